/*
 * Declares the account, profile and social-graph HTTP calls for Retrofit, each returning an RxJava
 * Observable that sends its request when subscribed. Login, social login, settings update and
 * profile-image update all parse into LoginResponse, so callers can handle the user data they
 * return the same way. Registration and profile-image upload are multipart; the rest send a JSON
 * body or nothing. Plain GETs here carry no parameters, so which user they act on is not part of
 * these declarations.
 */
package com.calvitec.android.api.service;

import com.calvitec.android.api.request.BlockUserRequest;
import com.calvitec.android.api.request.ChangePasswordRequest;
import com.calvitec.android.api.request.FollowMemberRequest;
import com.calvitec.android.api.request.ForgotPasswordRequest;
import com.calvitec.android.api.request.LoginRequest;
import com.calvitec.android.api.request.SettingAndUserProfileUpdateRequest;
import com.calvitec.android.api.request.SocialLoginRequest;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.request.chat.UnfollowMemberRequest;
import com.calvitec.android.api.response.BlockListResponse;
import com.calvitec.android.api.response.BlockUserResponse;
import com.calvitec.android.api.response.BuddyListResponse;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.response.FavoriteShowListResponse;
import com.calvitec.android.api.response.FollowMemberResponse;
import com.calvitec.android.api.response.GenreResponse;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.SignUpResponse;
import com.calvitec.android.api.response.UnfollowMemberResponse;
import com.calvitec.android.api.response.userprofile.UserProfileResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * UserService: responsible for all the API calling related to user like login etc..
 */
public interface UserService {

    @POST("login")
    Observable<LoginResponse> login(@Body LoginRequest request);

    /**
     * The file part carries its own form name; the caller builds the "data" RequestBody with its
     * content type.
     */
    @Multipart
    @POST("register")
    Observable<SignUpResponse> signup(@Part MultipartBody.Part file, @Part("data") RequestBody request);

    @POST("social_login")
    Observable<LoginResponse> getSocialLoginAPI(@Body SocialLoginRequest request);

    @POST("forgot_password")
    Observable<CommonStatusResponse> forgotPassword(@Body ForgotPasswordRequest request);

    @POST("change_password")
    Observable<CommonStatusResponse> getChangePassword(@Body ChangePasswordRequest request);

    /**
     * Parses the same LoginResponse as login, so the settings endpoint's reply is read with the
     * login type.
     */
    @POST("user/setting")
    Observable<LoginResponse> getSettingProfile(@Body SettingAndUserProfileUpdateRequest request);

    @GET("logout")
    Observable<CommonStatusResponse> getLogoutService();

    @GET("genre")
    Observable<GenreResponse> getGenre();

    @GET("following-user")
    Observable<BuddyListResponse> getBuddyList();

    @GET("favourtite_shows")
    Observable<FavoriteShowListResponse> getFavoriteShows();

    /**
     * Takes the same UserIdRequest that ChatService.getGroupList uses.
     */
    @POST("user_profile")
    Observable<UserProfileResponse> getProfile(@Body UserIdRequest request);

    /**
     * Sends only the file part, with no "data" part, unlike signup.
     */
    @Multipart
    @POST("user/change_profile")
    Observable<LoginResponse> updateUserProfileImage(@Part MultipartBody.Part file);

    @POST("block-user")
    Observable<BlockUserResponse> blockUser(@Body BlockUserRequest request);

    @POST("follow-user")
    Observable<FollowMemberResponse> followOtherMember(@Body FollowMemberRequest request);

    /**
     * Takes no request body or parameters, like the buddy-list variant after it.
     */
    @GET("add-invited-user-in-group")
    Observable<CommonStatusResponse> getInvitedUserInGroup();

    @GET("add-invited-user-in-buddylist")
    Observable<CommonStatusResponse> getInvitedUserInBuddyList();

    @GET("block-user-list")
    Observable<BlockListResponse> getBlockedUserList();

    /**
     * Takes its request type from the chat request package, while followOtherMember uses
     * FollowMemberRequest from the general request package.
     */
    @POST("unfollow-user")
    Observable<UnfollowMemberResponse> unfollowMember(@Body UnfollowMemberRequest request);
}
