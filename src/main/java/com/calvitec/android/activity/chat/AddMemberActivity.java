/*
 * Lets the user pick contacts from the server's buddy list and either create a new chat group with
 * them or add them to an existing group. Intent extras decide which of the two it does and supply
 * the existing group's details. initViews fetches the buddy list, and the results become list
 * models; anyone already in the group is removed, and the rest go to the adapter. Text typed in
 * the search box narrows that remaining list. The menu action checks that at least one contact is
 * selected and sends the matching API request; on success it posts an EventBus event and closes
 * the screen.
 */
package com.calvitec.android.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.xmpp.RosterEntryItem;
import android.xmpp.com.libxmpp.xmpp.XmppConnection;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterNewGroupMember;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.AddMembersInGroupRequest;
import com.calvitec.android.api.request.chat.NewGroupRequest;
import com.calvitec.android.api.response.BuddyListResponse;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.api.response.chat.NewGroupResponse;
import com.calvitec.android.api.response.userprofile.Response;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnCreateGroupEvent;
import com.calvitec.android.eventbus.OnMemberAddedEvent;
import com.calvitec.android.model.ModelNewGroupMember;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AddMemberActivity extends BaseAppCompatActivity {

    private static final String TAG = LogUtils.makeLogTag(AddMemberActivity.class);

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rvAvailableMember)
    RecyclerView rvAvailableMember;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.tvEmptySearch)
    TextView tvEmptySearch;

    @BindView(R.id.llMessage)
    LinearLayout llMessage;

    @BindView(R.id.progressBarLoading)
    AVLoadingIndicatorView progressBarLoading;

    private Context mContext;
    private AdapterNewGroupMember adapter;
    /**
     * Every buddy returned by the API, as list models. setUpRecyclerView appends to it, and
     * prepareListForAvailableMember later uses the same object as mRemainingFriendList, so
     * removals made there shrink this list too.
     */
    private ArrayList<ModelNewGroupMember> userNameList;
    /**
     * Buddies not already in the group; search filtering always starts from this list.
     */
    private ArrayList<ModelNewGroupMember> mRemainingFriendList;
    private AdapterNewGroupMember mAdapterNewGroup;

    /**
     * Set only when the intent carries members_list. Its member ids are left out of the list, and
     * its group id is sent when members are added.
     */
    private GroupFullDetailsResponse groupFullDetails;
    private ArrayList<GroupMember> groupMembers = new ArrayList<>();

    /**
     * Reused buffer for search matches; it is cleared and refilled on each text change and then
     * passed to the adapter.
     */
    private ArrayList<ModelNewGroupMember> mFilteredFriendList;
    private boolean isListAvailable = false;

    @BindView(R.id.edSearchFriend)
    EditText edSearchFriend;

    private IntentFilter xmppConnectionFilter = null;

    private XmppConnection xmppConnection;
    private ArrayList<RosterEntryItem> rosterEntryItems;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Chooses between creating a group and adding members when the menu action runs. It stays
     * false unless EXTRA_SCREEN_NAME equals the create-group string ignoring case, so a missing or
     * unrecognised screen name takes the add-members path.
     */
    private boolean mIsCreateGroup = false;

    /**
     * The layout must contain every id the view binding looks up, because a missing required view
     * makes binding throw.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before setSearch, since it creates the lists and the adapter that the
        // search listeners use, and it starts the buddy-list request.
        initViews();
        setSearch();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        rvAvailableMember.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvAvailableMember.getContext(), DividerItemDecoration.VERTICAL);
        rvAvailableMember.addItemDecoration(dividerItemDecoration);
    }

    @OnClick(R.id.ivClose)
    public void onCloseClick() {
        // Clearing the text fires onTextChanged with an empty string, which matches every name and
        // so brings back the full remaining list.
        hideKeyboard();
        edSearchFriend.getText().clear();
        ivClose.setVisibility(View.GONE);
    }

    private void initViews() {
        mContext = AddMemberActivity.this;

        userNameList = new ArrayList<>();
        mRemainingFriendList = new ArrayList<>();
        mFilteredFriendList = new ArrayList<>();

        // init toolbar
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.str_select_group_members);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent() != null) {
            if (getIntent().hasExtra("members_list")) {
                // group_details is read only when members_list is present, so the add-members flow
                // expects both extras together.
                groupMembers = getIntent().getParcelableArrayListExtra("members_list");
                groupFullDetails = getIntent().getParcelableExtra("group_details");
            }

            if (getIntent().hasExtra("EXTRA_SCREEN_NAME")) {
                String strScreenName = getIntent().getStringExtra("EXTRA_SCREEN_NAME");
                if (strScreenName.equalsIgnoreCase(getString(R.string.str_create_group))) {
                    mIsCreateGroup = true;
                } else if (strScreenName.equalsIgnoreCase(getString(R.string.str_update_group))) {
                    mIsCreateGroup = false;
                }
            }

        }

        mAdapterNewGroup = new AdapterNewGroupMember(mContext);
        rvAvailableMember.setAdapter(mAdapterNewGroup);
        // The request starts after the adapter is attached, so its results can be shown as soon as
        // they arrive.
        callApiToGetUsersList();
    }

    private void setSearch() {
        edSearchFriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearched = false;
                // Only the Done action with non-empty text is consumed by returning true. Every
                // other case returns false, which leaves the action to the widget's default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (edSearchFriend.getText().toString().isEmpty()) {
                        showToast("Please enter any friend name to search for");
                        isSearched = false;
                    } else {
                        hideKeyboard();
                        isSearched = true;
                    }
                } else {
                    isSearched = false;
                }
                return isSearched;
            }
        });

        edSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every text change, deletions included, so the list follows the
                // current text.
                setFilteredList(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // check editTxt is empty or not and hide or show cross icon
                ivClose.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Keeps the remaining friends whose user name contains the search text, ignoring case. For
     * example, the text "AD" matches "admin01" because both sides are lower-cased first. Empty
     * text matches every entry.
     */
    private void setFilteredList(CharSequence searchText) {
        mFilteredFriendList.clear();
        for (int i = 0; i < mRemainingFriendList.size(); i++) {
            if (mRemainingFriendList.get(i).getUserName().toLowerCase().contains(String.valueOf(searchText).toLowerCase())) {
                mFilteredFriendList.add(mRemainingFriendList.get(i));
            }
        }
        // With no match, only the empty-search message shows. The adapter keeps its previous
        // items, hidden, until a later search finds a match.
        if (mFilteredFriendList.size() == 0) { // when no match is found
            rvAvailableMember.setVisibility(View.GONE);
            tvEmptySearch.setVisibility(View.VISIBLE);
        } else {
            tvEmptySearch.setVisibility(View.GONE);
            rvAvailableMember.setVisibility(View.VISIBLE);
            mAdapterNewGroup.setItems(mFilteredFriendList);
        }
    }

    private void callApiToGetUsersList() {
        // Without a network connection it shows an alert and returns, leaving the list empty and
        // no request sent.
        if (!NetworkUtils.isInternetAvailable(AddMemberActivity.this)) {
            NetworkUtils.showNetworkAlert(AddMemberActivity.this);
            return;
        }

        Observable<BuddyListResponse> getResponse = ApiFactory.getInstance(mContext).provideService(UserService.class).getBuddyList();
        DialogUtils.showProgressDialog(mContext, getString(R.string.please_wait), "Getting buddy list", false);
        RxJava2ApiCallHelper.call(getResponse, new RxJava2ApiCallback<BuddyListResponse>() {
            @Override
            public void onSuccess(BuddyListResponse response) {
                DialogUtils.dismissProgressDialog();
                // A status of 1 means success. Any other value, like a failed call, hides the list
                // and shows the empty message.
                if (response.getStatus() == 1) {
                    setUpRecyclerView(response.getData());
                } else {
                    rvAvailableMember.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                    LogUtils.LOGE(TAG, response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                DialogUtils.dismissProgressDialog();
                rvAvailableMember.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
                LogUtils.LOGE(TAG, e.getMessage());

            }
        });
    }

    /**
     * Turns each API user into an unselected list model, using the user's identity converted to a
     * string as its id, then filters out existing members and shows the rest.
     */
    private void setUpRecyclerView(List<Response> userList) {
        for (Response user : userList) {
            ModelNewGroupMember model = new ModelNewGroupMember(user.getName(),
                    user.getUsername(),
                    String.valueOf(user.getIdentity()),
                    user.getImage(), false);
            userNameList.add(model);
        }

        prepareListForAvailableMember(userNameList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones not handled here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuCreate) {
            // valid() shows its own toast when nothing is selected, so no other feedback is needed
            // here.
            if (valid()) {

                // create a new group or add the members to the existing one
                if (mIsCreateGroup) {
                    createGroupApiCall();
                } else {
                    addMembersInExistingGroup();
                }
            }
        }
        return true;
    }

    /**
     * Sends the group data from the EXTRA_DATA request as a JSON multipart part, with the selected
     * contact ids set as its members, plus an image part when an image path is present.
     */
    private void createGroupApiCall() {
        if (!NetworkUtils.isInternetAvailable(AddMemberActivity.this)) {
            NetworkUtils.showNetworkAlert(AddMemberActivity.this);
            return;
        }
        showProgressDialog();
        // Stays null when the request has no group image, so the image part is added only when a
        // path is set.
        MultipartBody.Part body = null;

        NewGroupRequest newGroupRequest = getIntent().getParcelableExtra("EXTRA_DATA");
        newGroupRequest.getData().setMembers(mAdapterNewGroup.getSelectedContacts());

        Gson gson = new Gson();
        String dataString = gson.toJson(newGroupRequest);

        RequestBody dataPart = RequestBody.create(MediaType.parse("multipart/form-data"), dataString);


        // The group image value is used as a local file path, and its part is named group_image.
        if (newGroupRequest.getData().getGroupImage() != null) {
            File file = new File(newGroupRequest.getData().getGroupImage());

            // create RequestBody instance from file
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);

            body =
                    MultipartBody.Part.createFormData("group_image", file.getName(), requestFile);
        }

        Observable<JsonObject> getResponse = ApiFactory.getInstance(this).provideService(ChatService.class).createNewGroup(body, dataPart);
        RxJava2ApiCallHelper.call(getResponse, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                hideProgressDialog();
                Log.e(TAG, "response = " + response.toString());
                GeneralResponse generalResponse = new Gson().fromJson(response.toString(), GeneralResponse.class);
                // Here the status arrives as a string, so it is compared with "1", unlike the
                // numeric check used for the buddy list.
                if (generalResponse.getStatus().equals("1")) {
                    NewGroupResponse newGroupResponse = new Gson().fromJson(response.toString(), NewGroupResponse.class);
                    // Listeners learn that a group was created, and the caller receives RESULT_OK
                    // before the screen closes.
                    EventBus.getDefault().post(new OnCreateGroupEvent());
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast(generalResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressDialog();
                LogUtils.LOGE(TAG, e.getMessage());
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Returns false and shows an error toast when the adapter reports no selected contacts;
     * otherwise returns true.
     */
    private boolean valid() {

        boolean isValid = true;
        if (mAdapterNewGroup.getSelectedContacts().size() == 0) {
            isValid = false;
            showToast(getString(R.string.error_select_member));
        }
        return isValid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    /**
     * Removes every buddy whose id matches an existing group member, then shows the rest or the
     * empty message. Ids are compared as strings: a member with id 42 becomes "42" and matches a
     * model built from identity 42.
     */
    private void prepareListForAvailableMember(ArrayList<ModelNewGroupMember> userNameList) {
        // Assigns the same list object, not a copy.
        this.mRemainingFriendList = userNameList;
        if (groupFullDetails != null && groupFullDetails.getData().getMembers().size() != 0) {
            // remove all those group members from the name list
            Iterator<ModelNewGroupMember> iterator = mRemainingFriendList.iterator();
            while (iterator.hasNext()) {
                // remove group members from available friend list
                ModelNewGroupMember modelNewGroupMember = iterator.next();
                for (GroupMember tempMember : groupFullDetails.getData().getMembers()) {
                    if (String.valueOf(tempMember.getId()).equals(modelNewGroupMember.getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }

        }

        // The result is empty either when there were no buddies or when all of them are already in
        // the group.
        if (mRemainingFriendList.size() == 0) {
            rvAvailableMember.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            rvAvailableMember.setVisibility(View.VISIBLE);
            mAdapterNewGroup.setItems(mRemainingFriendList);
        }
    }

    private void setUpRecycler(ArrayList<RosterEntryItem> rosterEntryItems) {
    }

    private void getRosterEntries() {
        startService(XMPPService.getRosterIntent(mContext));
    }

    /**
     * Posts the selected contact ids and the current group's id to the add-members endpoint. It
     * shows the inline progress bar rather than a dialog.
     */
    private void addMembersInExistingGroup() {

        // Read before the network check; valid() has already confirmed these ids are not empty.
        ArrayList<String> arrMembersId = mAdapterNewGroup.getSelectedContacts();

        if (!NetworkUtils.isInternetAvailable(AddMemberActivity.this)) {
            NetworkUtils.showNetworkAlert(AddMemberActivity.this);
            return;
        }


        AddMembersInGroupRequest addMembersInGroupRequest = new AddMembersInGroupRequest();
        // Data is an inner class, so it has to be created through the outer request instance.
        AddMembersInGroupRequest.Data data = addMembersInGroupRequest.new Data();
        data.setGroupId(String.valueOf(groupFullDetails.getData().getGroupId()));
        data.setMembers(arrMembersId);

        addMembersInGroupRequest.setData(data);

        // show progress bar
        showProgressBar();

        Observable<JsonObject> getResponse = ApiFactory.getInstance(mContext).provideService(ChatService.class).addMembersInExistingGroup(addMembersInGroupRequest);
        RxJava2ApiCallHelper.call(getResponse, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                hideProgressBar();

                GeneralResponse generalResponse = new Gson().fromJson(response, GeneralResponse.class);
                if (generalResponse.getStatus().equals("1")) {
                    // On success it only posts an event and finishes, without setting an activity
                    // result, unlike group creation.
                    EventBus.getDefault().post(new OnMemberAddedEvent());
                    finish();
                } else {
                    showToast(generalResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                hideProgressBar();
                LogUtils.LOGE(TAG, e.getMessage());
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Shows the message container and the loading indicator together; hideProgressBar reverses
     * both.
     */
    private void showProgressBar() {
        llMessage.setVisibility(View.VISIBLE);
        progressBarLoading.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        llMessage.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.GONE);
    }
}
