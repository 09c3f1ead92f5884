/*
 * Shows the current user's chat groups in a list and lets the user pick one group to add a contact
 * to. The contact comes from the launching intent as a parcelable under "DATA". On create, the
 * activity fetches the group list with the stored user identity. A status of "1" fills the
 * adapter; any other status or a failure hides the list and shows the empty view. The create menu
 * item reads the selected group from the adapter and sends an add-members request. On status "1"
 * it posts OnMemberAddedEvent on the default EventBus and closes.
 */
package com.calvitec.android.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterGroupList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.UserIdRequest;
import com.calvitec.android.api.request.chat.AddMembersInGroupRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupDetails;
import com.calvitec.android.api.response.chat.GroupListResponse;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnMemberAddedEvent;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class GroupListActivity extends BaseAppCompatActivity {

    @BindView(R.id.rvGroupList)
    RecyclerView rvGroupList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Owns the group rows, including each row's selected flag; onOptionsItemSelected reads the
     * selection back through getGroups().
     */
    private AdapterGroupList adapterGroupList;
    @BindView(R.id.tvEmpty)
    CustomTextView tvEmpty;

    /**
     * The returned intent carries no extras, so callers that can reach the create menu item must
     * also put a ContactData parcelable under "DATA" for callAddMemberToGroupApi.
     */
    public static Intent getActivityIntent(Context mContext) {
        return new Intent(mContext, GroupListActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The adapter is attached before the fetch starts, so the success callback always has an
     * adapter to fill.
     */
    private void initViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Groups");
        }
        adapterGroupList = new AdapterGroupList(this);
        rvGroupList.setAdapter(adapterGroupList);
        callGroupListApi();
    }

    /**
     * Without a network connection this only shows a toast: no progress dialog is opened and the
     * list and empty views keep their layout state.
     */
    private void callGroupListApi() {
        if (NetworkUtils.isInternetAvailable(this)) {
            Observable<JsonObject> groupListObservable = ApiFactory.getInstance(this).provideService(ChatService.class).getGroupList(getRequest());
            // The dialog opens just before the call is handed to the helper, and each callback
            // below hides it first.
            showProgressDialog();
            RxJava2ApiCallHelper.call(groupListObservable, new RxJava2ApiCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    hideProgressDialog();
                    GroupListResponse response = new Gson().fromJson(result, GroupListResponse.class);
                    // The status is compared with "1" ignoring case; any other value, such as "0",
                    // is treated as having no groups to show.
                    if (response.getStatus().equalsIgnoreCase("1")) {
                        tvEmpty.setVisibility(View.GONE);
                        rvGroupList.setVisibility(View.VISIBLE);
                        adapterGroupList.setItems(response.getData());
                    } else {
                        rvGroupList.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    hideProgressDialog();
                    rvGroupList.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    // Falls back to toString() when the exception has no message, so the toast
                    // always has some text.
                    showToast(e.getMessage() != null ? e.getMessage() : e.toString());
                }
            });
        } else NetworkUtils.showNetworkToast(this);
    }

    /**
     * Wraps the stored user's numeric identity, as a string, in the request's inner Data object;
     * request.new Data() ties that Data instance to this request.
     */
    private UserIdRequest getRequest() {
        UserIdRequest request = new UserIdRequest();
        UserIdRequest.Data data = request.new Data();
        data.setUserId(String.valueOf(UserPreference.getInstance(this).getUserData().getIdentity()));
        request.setData(data);
        return request;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuCreate) {
            String groupId = getSelectedGroupId(adapterGroupList.getGroups());
            // With an empty list getSelectedGroupId already returns "", so either check alone
            // blocks the call. Both must pass before the add request is sent.
            if (adapterGroupList.getGroups().size() != 0 && !TextUtils.isEmpty(groupId))
                callAddMemberToGroupApi(groupId);
            else
                showToast(R.string.please_select_group);
        }
        return true;
    }

    /**
     * Scans every row, and the last selected row wins. For example, if rows 0 and 2 are selected
     * with ids 5 and 9, this returns "9". With no selection it returns "".
     */
    private String getSelectedGroupId(ArrayList<GroupDetails> items) {
        String groupId = "";
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                groupId = String.valueOf(items.get(i).getGroupChatMasterId());
            }
        }
        return groupId;
    }

    /**
     * Adds the single contact from the launching intent to the chosen group. Unlike the list
     * fetch, no connectivity check is made before calling.
     */
    private void callAddMemberToGroupApi(String groupId) {
        // If the intent has no "DATA" extra this is null and contactData.getIdentity() below
        // throws a NullPointerException.
        ContactData contactData = getIntent().getParcelableExtra("DATA");
        AddMembersInGroupRequest request = new AddMembersInGroupRequest();
        AddMembersInGroupRequest.Data data = request.new Data();
        data.setGroupId(groupId);
        // The immutable singletonList is copied into an ArrayList so the request holds a mutable
        // list of one identity.
        data.setMembers(new ArrayList<>(Collections.singletonList(contactData.getIdentity())));
        request.setData(data);
        showProgressDialog();
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(ChatService.class).addMembersInExistingGroup(request), new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                hideProgressDialog();
                GeneralResponse response = new Gson().fromJson(result, GeneralResponse.class);
                // The server message is shown whatever the status, so the user sees failures as
                // well as success.
                showToast(response.getMessage());
                if (response.getStatus().equals("1")) {
                    // Posting before finish lets subscribers such as
                    // GroupMembersActivity.onEventRename reload their member list.
                    EventBus.getDefault().post(new OnMemberAddedEvent());
                    finish();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                showToast(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });
    }
}
