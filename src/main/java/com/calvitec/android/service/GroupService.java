package com.calvitec.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.service.XMPPService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.response.chat.GroupDetails;
import com.calvitec.android.api.response.chat.GroupListResponse;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GroupService extends IntentService {
    private static final String TAG = GroupService.class.getSimpleName();

    public GroupService() {
        super("fetch-groups");
    }

    public static Intent getStartServiceIntent(Context context) {
        return new Intent(context, GroupService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        callFetchGroups();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }

    private void callFetchGroups() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkToast(this);
            return;
        }

        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(ChatService.class).getGroupList(getRequest()),
                new RxJava2ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        LogUtils.LOGE(TAG, "onSuccess: " + jsonObject.toString());

                        GroupListResponse response = new Gson().fromJson(jsonObject, GroupListResponse.class);
                        if (response.getStatus().equals("1")) {
                            ArrayList<ModelGroup> chatUserList = new ArrayList<>();
                            for (GroupDetails groupDetails : response.getData()) {

                                //Create Group Object
                                ModelGroup chatGroup = new ModelGroup();
                                chatGroup.setGroupId(groupDetails.getGroupChatMasterId());
                                chatGroup.setName(groupDetails.getGroupName());
                                chatGroup.setProfileImage(groupDetails.getGroupPhoto());
                                chatGroup.setLastSyncTime(DateTimeUtils.parseTimestamp(groupDetails.getCreatedAt()).getTime());

                                chatUserList.add(chatGroup);

                                //Save Group Object
                                Flowable.just(chatGroup).map(new Function<ModelGroup, Object>() {
                                    @Override
                                    public Object apply(ModelGroup modelGroup) throws Exception {
                                        ModelGroup findModelGroup = DatabaseHelper.getInstance(getApplicationContext()).getChatDatabase().getGroupDAO().findById(modelGroup.getGroupId());
                                        Log.d(TAG, "Find ModelGroup called: " + (findModelGroup != null));
                                        if (findModelGroup != null) {
                                            Log.d(TAG, "Find User Update");
                                            long lastSyncTime = modelGroup.getLastSyncTime() > findModelGroup.getLastSyncTime() ? modelGroup.getLastSyncTime() : findModelGroup.getLastSyncTime();
                                            DatabaseHelper.getInstance(GroupService.this).getChatDatabase().getGroupDAO().
                                                    updateGroupDetail(findModelGroup.getGroupId(), modelGroup.getName(), modelGroup.getProfileImage(),
                                                            lastSyncTime);

                                        } else {
                                            Log.d(TAG, "Find User Insert");
                                            modelGroup.setRead(1);
                                            modelGroup.setLastTime(System.currentTimeMillis());
                                            DatabaseHelper.getInstance(GroupService.this).getChatDatabase().getGroupDAO().insertAll(modelGroup);
                                        }

                                        //Join XMPP Group chat
                                        startService(XMPPService.getIntializeGroupChatIntent(GroupService.this, modelGroup));
                                        LogUtils.LOGE(TAG, "Insert/Replace Group: " + modelGroup.getName());

                                        return modelGroup;
                                    }
                                }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.LOGE(TAG, "Save Group failed: " + throwable.getMessage());
                                    }
                                });


                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        LogUtils.LOGE(TAG, "onFailed: " + throwable.getMessage());
                    }
                });
    }

    private UserIdRequest getRequest() {
        UserIdRequest request = new UserIdRequest();
        UserIdRequest.Data data = new UserIdRequest().new Data();
        if (UserPreference.getInstance(this).getUserData() != null) {
            data.setUserId(String.valueOf(UserPreference.getInstance(this).getUserData().getIdentity()));
        }
        request.setData(data);
        return request;
    }
}
