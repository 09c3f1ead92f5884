/*
 * Each call is a Retrofit method returning an RxJava Observable that performs the request on
 * subscription. Most POST a JSON body and parse a typed response. addRatingForShow and
 * getCurrentTrends hand back a raw JsonObject instead, and getAddCommentAPI sends a multipart
 * form.
 */
package com.calvitec.android.api.service;

import com.google.gson.JsonObject;
import com.calvitec.android.api.request.AddActionRequest;
import com.calvitec.android.api.request.AddCommentRequest;
import com.calvitec.android.api.request.AddFlagRequest;
import com.calvitec.android.api.request.AddVoteInPollRequest;
import com.calvitec.android.api.request.CommentRequest;
import com.calvitec.android.api.request.DeleteCommentRequest;
import com.calvitec.android.api.request.GiveRatingRequest;
import com.calvitec.android.api.request.LikeDisLikeRequest;
import com.calvitec.android.api.response.AddCommentResponse;
import com.calvitec.android.api.response.AddPollVoteResponse;
import com.calvitec.android.api.response.CategoryResponse;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.response.DeleteCommentResponse;
import com.calvitec.android.api.response.comments.CommentListResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * ShowService: responsible for the API calls of shows like rating, likes, comments etc.
 */
public interface ShowService {

    /**
     * Takes the same LikeDisLikeRequest as getDisLikeShowReqest; the path alone selects like or
     * unlike.
     */
    @POST("like_show")
    Observable<CommonStatusResponse> getLikeShowReqest(@Body LikeDisLikeRequest request);

    @POST("unlike_show")
    Observable<CommonStatusResponse> getDisLikeShowReqest(@Body LikeDisLikeRequest request);

    /**
     * deleteCommentImage also takes DeleteCommentRequest, but it targets a different path and
     * parses a DeleteCommentResponse.
     */
    @POST("show/delete/comment")
    Observable<CommonStatusResponse> getDeleteCommentAPI(@Body DeleteCommentRequest request);

    @POST("show/comment/add/action")
    Observable<CommonStatusResponse> getAddActionAPI(@Body AddActionRequest request);

    @POST("show/comment/add/flag")
    Observable<CommonStatusResponse> getAddFlagAPI(@Body AddFlagRequest request);

    @POST("show-rating")
    Observable<JsonObject> addRatingForShow(@Body GiveRatingRequest request);

    /**
     * The guest variant takes the same CommentRequest and returns the same type; only the path
     * differs.
     */
    @POST("show/comment/list")
    Observable<CommentListResponse> getCommentListAPI(@Body CommentRequest request);

    @POST("show/comment/list/guest")
    Observable<CommentListResponse> getCommentListGuestAPI(@Body CommentRequest request);

    /**
     * The AddCommentRequest "data" part is serialized by Retrofit's configured converter, unlike
     * the RequestBody "data" parts that callers build themselves in other services.
     */
    @Multipart
    @POST("show/add/comment")
    Observable<AddCommentResponse> getAddCommentAPI(@Part MultipartBody.Part file, @Part("data") AddCommentRequest request);

    /**
     * Uses POST with no body, while ChannelService calls "category/list" with GET and parses it as
     * a different response type.
     */
    @POST("category/list")
    Observable<CategoryResponse> getCategoryList();

    @POST("add-poll-vote")
    Observable<AddPollVoteResponse> addVoteInPOllRequest(@Body AddVoteInPollRequest request);

    @GET("currentTrends")
    Observable<JsonObject> getCurrentTrends();

    @POST("show/delete/comment_img")
     Observable<DeleteCommentResponse> deleteCommentImage(@Body DeleteCommentRequest request);
}
