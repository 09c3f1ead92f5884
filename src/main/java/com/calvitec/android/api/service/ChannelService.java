/*
 * Declares the channel and show-listing HTTP calls for Retrofit, which supplies the
 * implementation; each paths is relative to the Retrofit base URL. Every call returns an RxJava
 * Observable, so nothing is sent until a caller subscribes.
 */
package com.calvitec.android.api.service;

import com.calvitec.android.api.request.ChannelListRequest;
import com.calvitec.android.api.request.ChannelRequest;
import com.calvitec.android.api.request.ShowListRequest;
import com.calvitec.android.api.response.ChannelCategoryResponse;
import com.calvitec.android.api.response.ChannelDetailResponse;
import com.calvitec.android.api.response.ChannelDetailResponseNew;
import com.calvitec.android.api.response.channel.ChannelListResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ChannelService {

    /**
     * Takes the same request body as getGuestChannelAPI; only the "user/" path prefix differs.
     */
    @POST("user/channel/filter/list")
    Observable<ChannelListResponse> getChannelAPI(@Body ChannelListRequest request);

    @POST("channel/filter/list")
    Observable<ChannelListResponse> getGuestChannelAPI(@Body ChannelListRequest request);

    @GET("category/list")
    Observable<ChannelCategoryResponse> getChannelCategory();

    @POST("channel/show/list")
    Observable<ChannelDetailResponse> getChannelWiseShowList(@Body ShowListRequest request);

    /**
     * Overloaded with the next method: this one is a GET to "all-show" with no body, while the
     * other POSTs a ChannelRequest to "all-shows".
     */
    @GET("all-show")
    Observable<ChannelDetailResponseNew> getChannelShowList();

    @POST("all-shows")
    Observable<ChannelDetailResponseNew> getChannelShowList(@Body ChannelRequest request);

}
