/*
 * Declares the group-chat HTTP calls for Retrofit, each returning an RxJava Observable that sends
 * its request when subscribed. Every method answers with a raw Gson JsonObject, so callers must
 * read fields out of it themselves. Most calls POST a JSON body. createNewGroup and
 * updateGroupImage instead send multipart forms that pair a file part with a "data" part.
 */
package com.calvitec.android.api.service;

import com.google.gson.JsonObject;
import com.calvitec.android.api.request.InviteUserRequest;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.request.chat.AddMembersInGroupRequest;
import com.calvitec.android.api.request.chat.AddNewMembersInGroupRequest;
import com.calvitec.android.api.request.chat.ChangeRoleRequest;
import com.calvitec.android.api.request.chat.ClearHistoryRequest;
import com.calvitec.android.api.request.chat.ClosedRequest;
import com.calvitec.android.api.request.chat.DeleteGroupRequest;
import com.calvitec.android.api.request.chat.GroupFullDetailsRequest;
import com.calvitec.android.api.request.chat.GroupMuteStatusRequest;
import com.calvitec.android.api.request.chat.RemoveGroupMemberRequest;
import com.calvitec.android.api.request.chat.RenameGroupRequest;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ChatService {

    /**
     * The relative path "json" is resolved against whatever base URL the Retrofit instance was
     * built with.
     */
    @GET("json")
    Observable<JsonObject> getCountryCodeFromIpApi();

    /**
     * Shares DeleteGroupRequest with exitFromGroup; only the endpoint path tells the two actions
     * apart.
     */
    @POST("chat/group/delete")
    Observable<JsonObject> deleteGroup(@Body DeleteGroupRequest request);

    @POST("chat/group/exit")
    Observable<JsonObject> exitFromGroup(@Body DeleteGroupRequest request);

    @POST("chat/group/rename")
    Observable<JsonObject> renameGroup(@Body RenameGroupRequest request);

    @POST("chat/invite/user")
    Observable<JsonObject> inviteUser(@Body InviteUserRequest request);

    @GET("user-chat-list")
    Observable<JsonObject> getCombineChatList();

    @POST("chat/group/update/isClosed")
    Observable<JsonObject> callIsClosedApi(@Body ClosedRequest request);

    @POST("chat/group/update/isMute")
    Observable<JsonObject> callIsMuteApi(@Body GroupMuteStatusRequest request);

    @POST("chat/group/update/type")
    Observable<JsonObject> changeRoleCall(@Body ChangeRoleRequest request);

    /**
     * Both this method and addNewMembersInExistingGroup POST to the same path, so the server sees
     * only the body shape, AddMembersInGroupRequest or AddNewMembersInGroupRequest.
     */
    @POST("chat/group/add/members")
    Observable<JsonObject> addMembersInExistingGroup(@Body AddMembersInGroupRequest request);

    @POST("chat/group/add/members")
    Observable<JsonObject> addNewMembersInExistingGroup(@Body AddNewMembersInGroupRequest request);

    @POST("chat/group/remove/members")
    Observable<JsonObject> removeMemberFromGroup(@Body RemoveGroupMemberRequest request);

    /**
     * The file part carries its own form name; the caller builds the "data" RequestBody with its
     * content type.
     */
    @Multipart
    @POST("chat/create/group")
    Observable<JsonObject> createNewGroup(@Part MultipartBody.Part file, @Part("data") RequestBody data);

    @POST("chat/get/group/list")
    Observable<JsonObject> getGroupList(@Body UserIdRequest request);

    /**
     * Same multipart layout as createNewGroup: an image part plus a "data" part.
     */
    @Multipart
    @POST("chat/group/update/image")
    Observable<JsonObject> updateGroupImage(@Part MultipartBody.Part image, @Part("data") RequestBody data);

    @POST("chat/get/group/details")
    Observable<JsonObject>  getGroupDetails(@Body GroupFullDetailsRequest request);

    @POST("chat/group/clear-history")
    Observable<JsonObject> callClearChatHistory(@Body ClearHistoryRequest request);

}
