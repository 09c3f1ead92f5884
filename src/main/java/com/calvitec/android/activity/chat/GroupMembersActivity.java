/*
 * Shows a group's members in two grids, admins and ordinary members. It lets a group admin
 * promote, demote or remove members through bottom sheets. The group id arrives as the int extra
 * "group_details". Each successful role change or removal, and each OnMemberAddedEvent, ends by
 * refetching the group details. That refetch recomputes whether the current user is admin, splits
 * the members and pushes both lists to the adapters. A member click stores which grid and position
 * were tapped, and the bottom sheet's chosen index then acts on that stored entry. API
 * subscriptions are held in a CompositeDisposable that onDestroy disposes.
 */
package com.calvitec.android.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterGroupMemberList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.ChangeRoleRequest;
import com.calvitec.android.api.request.chat.GroupFullDetailsRequest;
import com.calvitec.android.api.request.chat.RemoveGroupMemberRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.bottomsheet.BottomSheetHelper;
import com.calvitec.android.eventbus.OnMemberAddedEvent;
import com.calvitec.android.listener.OnCheckedChangeListener;
import com.calvitec.android.listener.OnGroupMemberclickListener;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupMembersActivity extends BaseAppCompatActivity {
    public static final String TAG = "GroupMembersActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.btn_add_members)
    Button btnAddMembers;
    @BindView(R.id.rcv_admins)
    RecyclerView rcvAdmins;
    @BindView(R.id.rcv_members)
    RecyclerView rcvMembers;
    private Context mContext;
    /**
     * Collects every API subscription so onDestroy can dispose the ones still pending.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * These two list objects are handed to the adapters and refilled in place by filterData.
     * bottomSheetListener indexes them with clickedPosition.
     */
    private List<GroupMember> listAdmins;
    private List<GroupMember> listMembers;
    private AdapterGroupMemberList adminAdapter;
    private AdapterGroupMemberList memberAdapter;
    private int currentUserId;
    /**
     * Stays 0 when the intent has no extras or no "group_details" key.
     */
    private int groupId;
    private GroupFullDetailsResponse groupFullDetails;
    /**
     * False until the first details load, so member clicks before then open no bottom sheet.
     */
    private boolean isCurrentUserAdmin;
    /**
     * Set by each member click and read later when a bottom sheet option is chosen; this is how
     * the two listeners share state.
     */
    private boolean isAdminAdapter;
    private int clickedPosition;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.members));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mCompositeDisposable = new CompositeDisposable();
        if (getIntent().getExtras() != null) {
            groupId = getIntent().getIntExtra("group_details", 0);
        }

        listAdmins = new ArrayList<>();
        listMembers = new ArrayList<>();
        rcvAdmins.setLayoutManager(new GridLayoutManager(this, 2));
        rcvMembers.setLayoutManager(new GridLayoutManager(this, 2));
        rcvAdmins.setNestedScrollingEnabled(false);
        rcvMembers.setNestedScrollingEnabled(false);
        // Both adapters share one click listener. The listener's isAdmin argument decides whether
        // listAdmins or listMembers is used.
        adminAdapter = new AdapterGroupMemberList(mContext, listAdmins, true, listener);
        memberAdapter = new AdapterGroupMemberList(mContext, listMembers, false, listener);
        rcvAdmins.setAdapter(adminAdapter);
        rcvMembers.setAdapter(memberAdapter);
        currentUserId = UserPreference.getInstance(this).getUserData().getIdentity();

        // The dialog opened here is dismissed by getGroupDetailsCall on success, on failure and
        // when offline.
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        getGroupDetailsCall();
    }

    /**
     * Clears both lists and splits the loaded members by their isAdmin flag. For example, flags
     * "1","0","1" give two admins and one member. Any value other than "1", compared ignoring
     * case, goes to members.
     */
    private void filterData() {
        listAdmins.clear();
        listMembers.clear();
        for (int i = 0; i < groupFullDetails.getData().getMembers().size(); i++) {
            if (groupFullDetails.getData().getMembers().get(i).getIsAdmin().equalsIgnoreCase("1")) {
                listAdmins.add(groupFullDetails.getData().getMembers().get(i));
            } else {
                listMembers.add(groupFullDetails.getData().getMembers().get(i));
            }
        }
    }

    @OnClick(R.id.btn_add_members)
    public void onViewClicked() {
        // Passes the loaded details on; groupFullDetails is still null if the first load has not
        // succeeded.
        startActivity(AddMemberNewActivity.getIntent(this, getString(R.string.str_update_group), groupFullDetails));
    }

    /**
     * Any OnMemberAddedEvent, including the one GroupListActivity posts, triggers a reload on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRename(OnMemberAddedEvent event) {
        getGroupDetailsCall();
    }

    /**
     * Call API to remove a member from the group
     */
    private void callRemoveMemberFromGroupApi(GroupMember member) {
        if (NetworkUtils.isInternetAvailable(mContext)) {
            List<String> listMember = new ArrayList<>();
            listMember.add(String.valueOf(member.getId()));
            RemoveGroupMemberRequest removeGroupMemberRequest = new RemoveGroupMemberRequest();
            RemoveGroupMemberRequest.Data data = removeGroupMemberRequest.new Data();
            data.setGroupId(String.valueOf(groupFullDetails.getData().getGroupId()));
            data.setType(member.getIsAdmin().equals("1") ? "admin" : "member");
            data.setPhone(member.getPhone());
            data.setMembers(member.getIsAdmin().equals("1") ? listMember.get(0) : listMember.get(0));
            removeGroupMemberRequest.setData(data);
            Observable<JsonObject> getGroupDetailsObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class).removeMemberFromGroup(removeGroupMemberRequest);
            DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
            mCompositeDisposable.add(RxJava2ApiCallHelper.call(getGroupDetailsObservable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "success: " + jsonObject.toString());
                    GeneralResponse generalResponse = new Gson().fromJson(jsonObject, GeneralResponse.class);
                    if (generalResponse.getStatus().equals("1")) {
                        getGroupDetailsCall();
                    } else {
                        DialogUtils.dismissProgressDialog();
                        showToast(generalResponse.getMessage());
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    DialogUtils.dismissProgressDialog();
                    showToast("Something went wrong");
                }
            }));
        } else {
            // Offline case: no dialog has been opened yet, so only the alert is shown.
            NetworkUtils.showNetworkAlert(mContext);
        }
    }

    /**
     * Fetches the full group details and rebuilds both grids. The same JSON is parsed twice, first
     * as GeneralResponse to read the status, then as GroupFullDetailsResponse only when the status
     * is "1". A non-"1" status with an empty message shows nothing.
     */
    private void getGroupDetailsCall() {
        if (NetworkUtils.isInternetAvailable(mContext)) {
            GroupFullDetailsRequest groupFullDetailsRequest = new GroupFullDetailsRequest();
            GroupFullDetailsRequest.Data data = groupFullDetailsRequest.new Data();
            data.setGroupId(String.valueOf(groupId));
            groupFullDetailsRequest.setData(data);
            Observable<JsonObject> getGroupDetailsObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class).getGroupDetails(groupFullDetailsRequest);
            mCompositeDisposable.add(RxJava2ApiCallHelper.call(getGroupDetailsObservable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    DialogUtils.dismissProgressDialog();
                    Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "success: " + jsonObject.toString());
                    GeneralResponse generalResponse = new Gson().fromJson(jsonObject, GeneralResponse.class);
                    if (generalResponse.getStatus().equals("1")) {
                        groupFullDetails = new Gson().fromJson(jsonObject, GroupFullDetailsResponse.class);
                        // Must run on the fresh details before the add-members button's visibility
                        // is chosen.
                        checkIfCurrentUserAdmin();
                        if (isCurrentUserAdmin) {
                            btnAddMembers.setVisibility(View.VISIBLE);
                        } else {
                            btnAddMembers.setVisibility(View.GONE);
                        }
                        filterData();
                        // filterData refilled these same list objects, and setData hands them to
                        // the adapters.
                        adminAdapter.setData(listAdmins);
                        memberAdapter.setData(listMembers);
                    } else if (!TextUtils.isEmpty(generalResponse.getMessage())) {
                        showToast(generalResponse.getMessage());
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    DialogUtils.dismissProgressDialog();
                    Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "onFailed: " + throwable.getMessage());
                }
            }));
        } else {
            DialogUtils.dismissProgressDialog();
            NetworkUtils.showNetworkAlert(mContext);
        }
    }

    /**
     * Resets to false, then sets true at the first member whose isAdmin is "1" and whose id equals
     * currentUserId as a string, ignoring case. For example, currentUserId 42 matches id "42".
     */
    private void checkIfCurrentUserAdmin() {
        isCurrentUserAdmin = false;
        for (int i = 0; i < groupFullDetails.getData().getMembers().size(); i++) {
            if (groupFullDetails.getData().getMembers().get(i).getIsAdmin().equals("1") && groupFullDetails.getData().getMembers().get(i).getId().equalsIgnoreCase(String.valueOf(currentUserId))) {
                isCurrentUserAdmin = true;
                break;
            }
        }
    }

    /**
     * Toggles a member's role. An admin is sent with type "member" and the plain id. A non-admin
     * is sent with type "admin" and the id plus "_viewchat", so member "17" becomes "17_viewchat".
     * An empty id shows the user_not_admin toast instead, and on status "1" the dialog is
     * dismissed by the reload.
     */
    private void changeRoleOfMemberApi(GroupMember groupMember) {
        if (NetworkUtils.isInternetAvailable(mContext)) {
            if (!groupMember.getId().equalsIgnoreCase("")) {
                String type = groupMember.getIsAdmin().equalsIgnoreCase("1") ? "member" : "admin";
                ChangeRoleRequest changeRoleRequest = new ChangeRoleRequest();
                ChangeRoleRequest.Data data = changeRoleRequest.new Data();
                data.setGroupId(String.valueOf(groupFullDetails.getData().getGroupId()));
                data.setMember(groupMember.getIsAdmin().equals("1") ? String.valueOf(groupMember.getId()) : groupMember.getId() + "_viewchat");
                data.setType(type);
                changeRoleRequest.setData(data);
                DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
                Observable<JsonObject> changeRoleObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class).changeRoleCall(changeRoleRequest);
                mCompositeDisposable.add(RxJava2ApiCallHelper.call(changeRoleObservable, new RxJava2ApiCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        Log.d(LogUtils.makeLogTag(GroupInformationActivity.class), "success: " + jsonObject.toString());
                        GeneralResponse generalResponse = new Gson().fromJson(jsonObject, GeneralResponse.class);
                        if (generalResponse.getStatus().equals("1")) {
                            getGroupDetailsCall();
                        } else {
                            DialogUtils.dismissProgressDialog();
                            showToast(generalResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        DialogUtils.dismissProgressDialog();
                    }
                }));
            } else {
                showToast(getResources().getString(R.string.user_not_admin));
            }
        } else {
            NetworkUtils.showNetworkAlert(mContext);
        }
    }

    /**
     * Returns true for every item, but only the up arrow does anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mCompositeDisposable != null) {
            // Disposing cancels pending calls so their callbacks do not run against this destroyed
            // screen.
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the launching intent with RESULT_OK every time. The member count is added only once
     * details have loaded, and finish() is called directly instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        final Intent intent = getIntent();
        if (groupFullDetails != null && groupFullDetails.getData() != null && groupFullDetails.getData().getMembers() != null) {
            intent.putExtra("", groupFullDetails.getData().getMembers().size());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Member click and bottom sheet listeners
     */

    OnGroupMemberclickListener listener = new OnGroupMemberclickListener() {
        @Override
        public void onGropMemberClick(boolean isAdmin, int position) {
            isAdminAdapter = isAdmin;
            clickedPosition = position;
            if (isCurrentUserAdmin) {
                if (isAdmin) {
                    BottomSheetHelper.showBottomSheetDialog(mContext, mContext.getResources().getStringArray(R.array.remove_admin_array), bottomSheetListener);
                } else {
                    if (isCurrentUserAdmin) {
                        BottomSheetHelper.showBottomSheetDialogWithList(mContext, mContext.getResources().getStringArray(R.array.make_admin_array), bottomSheetListener);
                    }
                }
            }
        }
    };

    /**
     * Index 0 changes the stored entry's role and index 1 removes it; other indexes and the str
     * argument are ignored. The entry is whatever sits at clickedPosition in the chosen list at
     * this moment.
     */
    OnCheckedChangeListener bottomSheetListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(String str, int position) {
            switch (position) {
                case 0:
                    if (isAdminAdapter) {
                        changeRoleOfMemberApi(listAdmins.get(clickedPosition));
                    } else {
                        changeRoleOfMemberApi(listMembers.get(clickedPosition));
                    }
                    break;
                case 1:
                    if (isAdminAdapter) {
                        callRemoveMemberFromGroupApi(listAdmins.get(clickedPosition));
                    } else {
                        callRemoveMemberFromGroupApi(listMembers.get(clickedPosition));
                    }
                    break;
            }
        }
    };
}
