/*
 * Builds the app's OkHttp client. It has a 50 MB disk cache in the app cache directory, long
 * connect, read and write timeouts, and an interceptor that adds the stored login token to
 * requests. The interceptor reads login state and the token from UserPreference on each request,
 * not once at build time. So a login or logout after the client is built applies from the next
 * call onward.
 */
package com.calvitec.android.api;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkClientFactory {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
    private static String TAG = LogUtils.makeLogTag(OkClientFactory.class);

    private OkClientFactory() {

    }

    @NonNull
    public static OkHttpClient provideOkHttpClient(final Application application) {
        File cacheFile = new File(application.getCacheDir(), "http");
        Cache cache = new Cache(cacheFile, DISK_CACHE_SIZE);
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().cache(cache);
        okBuilder.connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES);

        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request.Builder newRequest = chain.request().newBuilder();
                // When no user is logged in, the request is passed on with its headers unchanged.
                if (isUserLoggedIn(application)) {
                    // addHeader appends rather than replaces, so a request that already has a
                    // token header would carry both values.
                    newRequest.addHeader("token", getToken(application));
                    Log.d(TAG, "intercept: token header added");
                }
                return chain.proceed(newRequest.build());
            }
        });

        return okBuilder.build();
    }


    private static String getToken(Application application) {
        return UserPreference.getInstance(application).getUserData().getToken();
    }

    private static boolean isUserLoggedIn(Application application) {
        return UserPreference.getInstance(application).isUserLogin();
    }

}
