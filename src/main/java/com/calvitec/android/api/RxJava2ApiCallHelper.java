package com.calvitec.android.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxJava2ApiCallHelper {

    private RxJava2ApiCallHelper() {

    }

    /**
     * Runs the call on the io scheduler and hands its result or error to the callback on the main thread.
     */
    public static <T> Disposable call(Observable<T> observable, final RxJava2ApiCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T result) {
                        callback.onSuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFailed(throwable);
                    }
                });
    }
}
