/*
 * Declares the media upload calls as Retrofit multipart POSTs returning RxJava Observables. Two of
 * them share the "chat/send-media" path.
 */
package com.calvitec.android.api.service;

import com.google.gson.JsonObject;
import com.calvitec.android.api.ProgressRequestBody;
import com.calvitec.android.api.response.FileUploadResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUpload {
    @Multipart
    @POST("chat/send-media")
    Observable<JsonObject> fileUpload(@Part MultipartBody.Part file);

    @Multipart
    @POST("upload")
    Observable<FileUploadResponse> fileVideoUpload(@Part("video") ProgressRequestBody video, @Part("slideImage") ProgressRequestBody slideImage);

    @Multipart
    @POST("chat/send-media")
    Observable<JsonObject> fileVideoUpload(@Part MultipartBody.Part video, @Part MultipartBody.Part slideImage);


}
