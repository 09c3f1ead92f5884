package com.calvitec.android.api;

import android.app.Application;
import android.content.Context;

import com.calvitec.android.R;
import com.calvitec.android.api.service.FileUpload;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static ApiFactory sInstance;

    private final Application mApplication;
    private final Retrofit mRetrofit;
    private final Retrofit mCountryRetrofit;

    private ApiFactory(Application application) {
        mApplication = application;
        String baseUrl = application.getString(R.string.api_base_url);
        mRetrofit = buildRetrofit(baseUrl, OkClientFactory.provideOkHttpClient(application));
        mCountryRetrofit = buildRetrofit(baseUrl, new OkHttpClient());
    }

    /**
     * One factory per application; a new application (as each Robolectric test has) gets a new one.
     */
    public static synchronized ApiFactory getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (sInstance == null || sInstance.mApplication != application)
            sInstance = new ApiFactory(application);
        return sInstance;
    }

    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T provideService(Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T provideServiceComment(Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T countryCodeIpService(Class<T> service) {
        return mCountryRetrofit.create(service);
    }

    /**
     * Chat media upload; uses the factory made by an earlier getInstance call.
     */
    public static FileUpload fileUploadService() {
        return sInstance.provideService(FileUpload.class);
    }
}
