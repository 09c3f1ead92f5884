/*
 * Two outcomes: the result on success, or the failure's Throwable.
 */
package com.calvitec.android.api;

public interface RxJava2ApiCallback<T> {
    void onSuccess(T result);

    void onFailed(Throwable error);
}
