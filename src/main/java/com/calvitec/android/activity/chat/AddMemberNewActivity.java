/*
 * Lets the user pick people to add to a chat group, either while creating a new group or when
 * adding to an existing one; the intent's screen-name extra picks the flow. On start it loads
 * saved contacts and fetches recent individual chats, hiding people already in the group when
 * updating. Tapping a contact, a recent chat or a chip keeps three things in step: the contacts'
 * selected flags, the recent chats' selected flags, and the chip list. The chip list is what the
 * menu action sends to the server, either as a new group with an optional image or as added
 * members.
 */
package com.calvitec.android.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.R;
import com.calvitec.android.adapter.AdapterAddNewMember;
import com.calvitec.android.adapter.AdapterAddNewMemberRecentList;
import com.calvitec.android.adapter.AdapterContactChip;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.chat.AddNewMembersInGroupRequest;
import com.calvitec.android.api.request.chat.CreateGroupRequest;
import com.calvitec.android.api.request.chat.NewGroupRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.CombineChatResponse;
import com.calvitec.android.api.response.chat.CountryCodeIpResponse;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.api.response.chat.NewGroupResponse;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.OnCreateGroupEvent;
import com.calvitec.android.eventbus.OnMemberAddedEvent;
import com.calvitec.android.model.ModelContactsHeader;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.MaxHeightRecyclerView;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Used to add member on different group flows
 */

public class AddMemberNewActivity extends BaseAppCompatActivity implements AdapterAddNewMember.OnContactItemClickListener, AdapterAddNewMemberRecentList.OnChatItemClickListener, AdapterContactChip.OnItemClickListener {

    /**
     * Log tag; no log call here reads it.
     */
    public static final String TAG = "AddMemberNewActivity";

    /**
     * Intent key for the existing group's details, read only in the update flow.
     */
    public static final String EXTRA_GROUP_DETAILS = "EXTRA_GROUP_DETAILS";
    /**
     * Chooses the flow: true makes the menu action create a group, false makes it add members and
     * filter out people already in the group.
     */
    private boolean mIsCreateGroup = false;
    /**
     * Loaded from resources in initView; each entry is split on a comma by getCountryZipCode, so
     * it must be filled before any contact tap adds a phone number.
     */
    String[] countryCodeArray;

    /**
     * Builds the intent for the create flow; initView treats it as that flow only if the passed
     * name equals the create-group string resource, ignoring case.
     */
    public static Intent getIntent(Context context, String createGroup, NewGroupRequest newGroupRequest) {
        Intent intent = new Intent(context, AddMemberNewActivity.class);
        intent.putExtra("EXTRA_SCREEN_NAME", createGroup);
        intent.putExtra("EXTRA_DATA", newGroupRequest);
        return intent;
    }

    /**
     * Builds the intent for the update flow. The group details must carry the member list, because
     * the filtering methods walk it without a null check.
     */
    public static Intent getIntent(Context context, String updateGroup, GroupFullDetailsResponse groupFullDetailsResponse) {
        Intent intent = new Intent(context, AddMemberNewActivity.class);
        intent.putExtra("EXTRA_SCREEN_NAME", updateGroup);
        intent.putExtra(AddMemberNewActivity.EXTRA_GROUP_DETAILS, groupFullDetailsResponse);
        return intent;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rvContactList)
    RecyclerView rvContactList;

    @BindView(R.id.edSearchContact)
    AppCompatEditText edSearchContact;

    @BindView(R.id.rvSelectedContactChips)
    MaxHeightRecyclerView rvSelectedContactChips;

    @BindView(R.id.rvRecentChatList)
    RecyclerView rvRecentChatList;

    @BindView(R.id.tv_recent_header)
    CustomTextView tvRecentHeader;

    @BindView(R.id.tvNoEntries)
    TextView tvNoEntries;

    @BindView(R.id.tv_no_recent)
    TextView tvNoRecent;
    //Adapter of contacts
    private AdapterAddNewMember adapterAddNewMember;

    //Adapter of recent chats
    private AdapterAddNewMemberRecentList adapterAddNewMemberRecentList;

    /**
     * Contacts from UserPreference. In the update flow they are narrowed in place to non-members;
     * search reads them and selection flags are set on them.
     */
    private ArrayList<ContactData> contactSyncDataArrayList;

    /**
     * Cleared on each search and replaced when the chat list loads. Click handlers use it in place
     * of individualChatList only when it is non-empty.
     */
    private ArrayList<CombineChatResponse.CombineChatData> filteredChatList = new ArrayList<>();

    private AdapterContactChip adapterContactChip;

    /**
     * Selected people shown as chips and sent as the members of the request. Contacts enter with
     * type 0 and recent chats with type 1.
     */
    private ArrayList<Member> chipContactDataSet;

    /**
     * Holds the chat-list and country-code calls so onDestroy can dispose them. The create and add
     * calls are not added to it.
     */
    private CompositeDisposable mCompositeDisposable;

    private NewGroupRequest mNewGroupRequest;

    private GroupFullDetailsResponse mGroupFullDetailsResponse;

    /**
     * Set in onCreate before initView, so the network helpers and ApiFactory calls can use it.
     */
    private Context mContext;
    //Individual chat list
    private ArrayList<CombineChatResponse.CombineChatData> individualChatList = new ArrayList<>();

    //Text watcher for search contact functionality
    TextWatcher textWatcher = new TextWatcher() {
        // Runs twice per edit, here and in afterTextChanged. Each run clears the adapter before
        // refilling it, so the shown list still holds one copy of the matches.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Empty
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterData(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            filterData(s.toString());
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_new_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is expected to inflate and bind views here, since initView uses the bound
        // toolbar and lists right after.
        super.onCreate(savedInstanceState);
        mContext = AddMemberNewActivity.this;
        initView();
    }

    /**
     * Order matters: the flow and its data are read from the intent before the contacts are
     * filtered, the chip adapter exists before any click can reach it, and the country codes are
     * loaded before the chat list call returns.
     */
    private void initView() {

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setTitle(R.string.members);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without the extra, or with a name matching neither string, mIsCreateGroup stays false
        // and mGroupFullDetailsResponse stays null.
        if (getIntent().hasExtra("EXTRA_SCREEN_NAME")) {

            if (getIntent().getStringExtra("EXTRA_SCREEN_NAME").equalsIgnoreCase(getString(R.string.str_create_group))) {

                mIsCreateGroup = true;
                mNewGroupRequest = getIntent().getParcelableExtra("EXTRA_DATA");

            } else if (getIntent().getStringExtra("EXTRA_SCREEN_NAME").equalsIgnoreCase(getString(R.string.str_update_group))) {

                mIsCreateGroup = false;
                mGroupFullDetailsResponse = getIntent().getParcelableExtra(EXTRA_GROUP_DETAILS);

            }
        }

        adapterAddNewMember = new AdapterAddNewMember(this);
        adapterAddNewMember.setOnContactItemClickListener(this);
        rvContactList.setLayoutManager(new LinearLayoutManager(this));

        rvContactList.setNestedScrollingEnabled(false);
        rvContactList.setAdapter(adapterAddNewMember);
        rvContactList.setNestedScrollingEnabled(false);

        mCompositeDisposable = new CompositeDisposable();

        // Chips are centred with at most four per row and can scroll; the height limit comes from
        // MaxHeightRecyclerView.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(4)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();

        chipContactDataSet = new ArrayList<>();
        adapterContactChip = new AdapterContactChip(this);
        adapterContactChip.setOnChatItemClickListener(this);
        rvSelectedContactChips.setLayoutManager(chipsLayoutManager);
        rvSelectedContactChips.setAdapter(adapterContactChip);

        // Contacts come from local storage, with no network call. A null or empty list skips the
        // contact section, so the no-entries view keeps its layout visibility.
        contactSyncDataArrayList = UserPreference.getInstance(this).getContactList();

        //Handling existing and new addition member logic. Purpose is to not let existing one created again

        if (contactSyncDataArrayList != null && contactSyncDataArrayList.size() > 0) {
            // Update flow: drop contacts who are already members before showing the list. Create
            // flow: show all contacts, and setAdapter true also writes the cleaned list back to
            // storage.
            if (!mIsCreateGroup) {
                filterAvailableContactMembers();
            } else {
                setData(contactSyncDataArrayList, true);
            }
        }

        edSearchContact.addTextChangedListener(textWatcher);

        adapterAddNewMemberRecentList = new AdapterAddNewMemberRecentList(this);
        adapterAddNewMemberRecentList.setOnChatItemClickListener(this);
        rvRecentChatList.setAdapter(adapterAddNewMemberRecentList);
        rvRecentChatList.setNestedScrollingEnabled(false);

        countryCodeArray = getResources().getStringArray(R.array.CountryCodes);

        // The recent-chat list is fetched from the server after the contact views are ready.
        callForGroupListApi();

    }

    /**
     * Keeps a contact only if no member matches both its identity and its name, ignoring case. A
     * contact with identity 42 is dropped only when a member has id 42 and the same name. A
     * same-named person with another id stays.
     */
    private void filterAvailableContactMembers() {
        ArrayList<ContactData> nonMemberContacts = new ArrayList<>();
        boolean isPresent = false;
        for (int j = 0; j < contactSyncDataArrayList.size(); j++) {
            isPresent = false;
            for (int i = 0; i < mGroupFullDetailsResponse.getData().getMembers().size(); i++) {

                if (contactSyncDataArrayList.get(j).getIdentity().equalsIgnoreCase(String.valueOf(mGroupFullDetailsResponse.getData().getMembers().get(i).getId()))
                        && contactSyncDataArrayList.get(j).getName().equalsIgnoreCase(String.valueOf(mGroupFullDetailsResponse.getData().getMembers().get(i).getName()))) {
                    isPresent = true;
                }

            }

            if (!isPresent) {
                nonMemberContacts.add(contactSyncDataArrayList.get(j));
            }

        }

        // The shared list is replaced in place, so search and the click handlers later see only
        // the non-members.
        contactSyncDataArrayList.clear();
        contactSyncDataArrayList.addAll(nonMemberContacts);
        setData(contactSyncDataArrayList, false);

    }

    /**
     * Unlike the contact filter, this matches on id alone, compared as strings ignoring case. Any
     * chat whose id equals a member id is hidden, whatever its name.
     */
    private void filterAvailableRecentChatMembers() {
        ArrayList<CombineChatResponse.CombineChatData> nonMemberChats = new ArrayList<>();
        boolean isPresent = false;
        for (int j = 0; j < individualChatList.size(); j++) {
            isPresent = false;
            for (int i = 0; i < mGroupFullDetailsResponse.getData().getMembers().size(); i++) {

                if (String.valueOf(individualChatList.get(j).getId()).equalsIgnoreCase(mGroupFullDetailsResponse.getData().getMembers().get(i).getId())) {
                    isPresent = true;
                }
            }

            if (!isPresent) {
                nonMemberChats.add(individualChatList.get(j));
            }
        }

        individualChatList.clear();
        individualChatList.addAll(nonMemberChats);
        adapterAddNewMemberRecentList.setRecentData(individualChatList);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuCreate) {
            // The create or add call runs only when at least one chip is chosen; otherwise valid
            // shows an error toast.
            if (valid()) {
                if (mIsCreateGroup)
                    createGroupApiCall();
                else
                    addMembersInExistingGroup();
            }
        }
        return true;
    }

    private boolean valid() {
        if (chipContactDataSet.size() == 0) {
            showToast(getString(R.string.error_select_member));
            return false;
        } else {
            return true;
        }
    }

    /**
     * The group's title, topic and closed flag come from the create-flow request, so
     * mNewGroupRequest and its data must be non-null here.
     */
    private void createGroupApiCall() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }

        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        CreateGroupRequest createGroupRequest = new CreateGroupRequest();
        CreateGroupRequest.Data data = createGroupRequest.new Data();
        data.setMembers(chipContactDataSet);
        data.setGroupTitle(mNewGroupRequest.getData().getGroupTitle());
        data.setGroupTopic(mNewGroupRequest.getData().getGroupTopic());
        data.setIsClosed(mNewGroupRequest.getData().getIsClosed());

        createGroupRequest.setData(data);

        // The whole request is serialised to JSON with Gson and sent as one multipart text part
        // next to the optional image part.
        RequestBody requestJson = RequestBody.create(MediaType.parse("multipart/form-data"),
                new Gson().toJson(createGroupRequest));

        // Stays null when no image path is set, and is passed to the service as null in that case.
        MultipartBody.Part body = null;
        if (mNewGroupRequest.getData() != null && mNewGroupRequest.getData().getGroupImage() != null) {
            // The stored group image is a file path; the part is named group_image and uses the
            // file's own name.
            File file = new File(mNewGroupRequest.getData().getGroupImage());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            body = MultipartBody.Part.createFormData("group_image", file.getName(), requestBody);
        }

        Observable<JsonObject> createGroupObservable = ApiFactory.getInstance(this)
                .provideService(ChatService.class).createNewGroup(body, requestJson);

        // This call is not added to mCompositeDisposable, so it is not cancelled in onDestroy.
        RxJava2ApiCallHelper.call(createGroupObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();
                GeneralResponse generalResponse = new Gson().fromJson(response.toString(), GeneralResponse.class);
                // Status "1" counts as success: other screens are told via the event bus and the
                // caller gets RESULT_OK. Any other status only shows the server message, if it has
                // one.
                if (generalResponse.getStatus().equals("1")) {
                    // The parsed group response is not read afterwards.
                    NewGroupResponse groupResponse = new Gson().fromJson(response.toString(), NewGroupResponse.class);
                    EventBus.getDefault().post(new OnCreateGroupEvent());
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else if (generalResponse.getMessage() != null) {
                    showToast(generalResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                // The failure reaches the user as the throwable's message shown in a toast.
                showToast(throwable.getMessage());
            }
        });
    }


    //Api call to add new member in existing group
    private void addMembersInExistingGroup() {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }

        // Only the group id and the chips are sent; the id is read from the group details given
        // with the intent.
        AddNewMembersInGroupRequest mAddNewMembersInGroupRequest = new AddNewMembersInGroupRequest();

        AddNewMembersInGroupRequest.Data data = mAddNewMembersInGroupRequest.new Data();
        data.setGroupId(String.valueOf(mGroupFullDetailsResponse.getData().getGroupId()));
        data.setMembers(chipContactDataSet);
        mAddNewMembersInGroupRequest.setData(data);

        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        Observable<JsonObject> createGroupObservable = ApiFactory.getInstance(mContext)
                .provideService(ChatService.class).addNewMembersInExistingGroup(mAddNewMembersInGroupRequest);

        RxJava2ApiCallHelper.call(createGroupObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();
                GeneralResponse generalResponse = new Gson().fromJson(response, GeneralResponse.class);
                // On status "1" an event is posted and the screen closes without setting a result,
                // unlike the create flow.
                if (generalResponse.getStatus().equals("1")) {
                    EventBus.getDefault().post(new OnMemberAddedEvent());
                    finish();
                } else if (generalResponse.getMessage() != null) {
                    showToast(generalResponse.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Sorts the passed list in place, then builds a mixed list of letter headers and contacts.
     * Contacts whose name is null or empty are skipped. With names Alice, Amy and Bob the result
     * is header A, Alice, Amy, header B, Bob. A header is added the first time an upper-cased
     * first letter appears.
     */
    private void setData(ArrayList<ContactData> list, boolean setAdapter) {
        final ArrayList<Object> items = new ArrayList<>();

        final ArrayList<String> sortHeaderArray = new ArrayList<>();
        final ArrayList<ContactData> contactDataArrayList = new ArrayList<>();

        Collections.sort(list, ContactData.BY_NAME);

        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getName() != null && !TextUtils.isEmpty(list.get(i).getName()) && list.get(i).getName().length() > 0) {
                String nameHeader = list.get(i).getName();
                contactDataArrayList.add(list.get(i));
                // The short name is written onto the contact object itself, so it also changes the
                // shared list's entries.
                list.get(i).setShortName(GeneralUtils.getShortName(list.get(i).getName()));

                if (!sortHeaderArray.contains(nameHeader.substring(0, 1).toUpperCase())) {
                    String capital = nameHeader.substring(0, 1).toUpperCase();
                    ModelContactsHeader header = new ModelContactsHeader(capital);
                    items.add(header);
                    sortHeaderArray.add(capital);
                }

                items.add(list.get(i));
            }
        }

        // Only the first load in the create flow writes back to storage, keeping only contacts
        // that have a name; search and the update filter do not.
        if (setAdapter)
            UserPreference.getInstance(this).setContactList(contactDataArrayList);

        if (items.isEmpty()) {
            rvContactList.setVisibility(View.GONE);
            tvNoEntries.setVisibility(View.VISIBLE);
        } else {
            rvContactList.setVisibility(View.VISIBLE);
            tvNoEntries.setVisibility(View.GONE);
            // addItems appends, so callers that redraw must clear the adapter first, as filterData
            // does.
            adapterAddNewMember.addItems(items);
        }

    }

    /**
     * Turns a recent chat into a contact, keeping its selection, image and name and using its id
     * as the identity. No phone is set.
     */
    private ContactData getFormattedDataObject(CombineChatResponse.CombineChatData response) {
        ContactData contactData = new ContactData();
        contactData.setSelected(response.isSelected());
        contactData.setImage(response.getImage());
        contactData.setName(response.getName());
        contactData.setIdentity(String.valueOf(response.getId()));
        return contactData;
    }

    /**
     * Case-insensitive substring match on name or phone; a null field counts as empty. An empty
     * query matches every contact, so clearing the search box restores the full list.
     */
    private void filterData(String query) {

        query = query.toLowerCase();

        final ArrayList<ContactData> filteredListData = new ArrayList<>();

        for (int i = 0; i < contactSyncDataArrayList.size(); i++) {
            String name = contactSyncDataArrayList.get(i).getName();
            String phone = contactSyncDataArrayList.get(i).getPhone();
            String text = name != null ? name.toLowerCase() : "";
            String number = phone != null ? phone.toLowerCase() : "";
            if (text.contains(query) || number.contains(query)) {
                filteredListData.add(contactSyncDataArrayList.get(i));
            }
        }
        // Clearing the filtered chats makes the click handlers fall back to individualChatList.
        filteredChatList.clear();
        adapterAddNewMember.clear();
        setData(filteredListData, false);
    }

    /**
     * Keeps only chats whose group flag is false, since only individual people can be added. The
     * list is replaced by a new one on each success.
     */
    public void callForGroupListApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        Observable<JsonObject> getCombineListObservable = ApiFactory.getInstance(mContext)
                .provideService(ChatService.class).getCombineChatList();

        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(getCombineListObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();

                CombineChatResponse combineChatResponse = new Gson().fromJson(response, CombineChatResponse.class);
                individualChatList = new ArrayList<>();
                filteredChatList = new ArrayList<>();

                // Status "1" fills the recent list, status "0" shows the empty-recent view, and
                // any other status leaves the recent views as they are.
                if (combineChatResponse.getStatus().equals("1")) {
                    for (CombineChatResponse.CombineChatData mData : combineChatResponse.getData()) {
                        if (mData.getIsGroup() == false) {
                            individualChatList.add(mData);
                        }
                    }

                    // Update flow: members are hidden from recent chats too, matched by id only.
                    if (!mIsCreateGroup)
                        filterAvailableRecentChatMembers();
                    else
                        adapterAddNewMemberRecentList.setRecentData(individualChatList);


                } else if (combineChatResponse.getStatus().equals("0")) {
                    showEmptyRecent();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On failure only the dialog closes; the recent list stays as it was.
                DialogUtils.dismissProgressDialog();
            }
        }));
    }

    private void showEmptyRecent() {
        rvRecentChatList.setVisibility(View.GONE);
        tvNoRecent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Disposes the chat-list and country-code calls still running so their callbacks do not
        // touch the finished screen.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        super.onDestroy();


    }

    /**
     * The adapter's position is used in whichever chat list is showing: filteredChatList when it
     * is non-empty, otherwise individualChatList. The matching contact's flag is changed by name.
     */
    @Override
    public void onChatItemClick(View view, CombineChatResponse.CombineChatData data, int position) {
        if (!filteredChatList.isEmpty()) {
            if (filteredChatList.get(position).isSelected()) {
                filteredChatList.get(position).setSelected(false);

                if (contactSyncDataArrayList != null) {
                    toggleContactSelectionOnChatItemClick(position, false);
                }

            } else {
                filteredChatList.get(position).setSelected(true);
                if (contactSyncDataArrayList != null) {
                    toggleContactSelectionOnChatItemClick(position, true);
                }
            }
            adapterAddNewMemberRecentList.setRecentData(filteredChatList);
        } else {
            if (individualChatList.get(position).isSelected()) {
                individualChatList.get(position).setSelected(false);

                if (contactSyncDataArrayList != null) {
                    toggleContactSelectionOnChatItemClick(position, false);
                }
            } else {
                individualChatList.get(position).setSelected(true);
                if (contactSyncDataArrayList != null) {
                    toggleContactSelectionOnChatItemClick(position, true);
                }
            }
            adapterAddNewMemberRecentList.setRecentData(individualChatList);
        }

        // Push the changed contact flags so the contact list shows the same selection as the
        // recent chats.
        adapterAddNewMember.setContactData(contactSyncDataArrayList);

        // The chip step reads the new flag at this position in individualChatList. Removal needs
        // identity, name and phone to all match, ignoring case; only the first match is removed.
        if (!individualChatList.get(position).isSelected()) {
            for (int i = 0; i < chipContactDataSet.size(); i++) {
                if (chipContactDataSet.get(i).getIdentity().equalsIgnoreCase(String.valueOf(data.getId())) &&
                        chipContactDataSet.get(i).getName().equalsIgnoreCase(data.getName()) &&
                        chipContactDataSet.get(i).getPhone().equalsIgnoreCase(data.getPhone())) {
                    chipContactDataSet.remove(chipContactDataSet.get(i));
                    break;
                }
            }
        } else {
            // Recent chats join the chips with their id as identity and type 1; contacts use type
            // 0.
            chipContactDataSet.add(new Member(String.valueOf(data.getId()), data.getName(), data.getPhone(), 1));
        }
        adapterContactChip.setItems(chipContactDataSet);
    }

    /**
     * Matches on the first contact whose name equals the chat's name, ignoring case, and reads the
     * chat from individualChatList at the given position.
     */
    private void toggleContactSelectionOnChatItemClick(int position, boolean selection) {
        for (int i = 0; i < contactSyncDataArrayList.size(); i++) {
            if (contactSyncDataArrayList.get(i).getName().equalsIgnoreCase(individualChatList.get(position).getName())) {
                contactSyncDataArrayList.get(i).setSelected(selection);
                break;
            }
        }
    }

    /**
     * A contact whose flag reads unselected has its chip removed, matched by identity and by name
     * or phone. Otherwise a chip is added with its phone given an international prefix. A contact
     * with an empty phone adds no chip.
     */
    @Override
    public void onContactItemClick(ContactData contactData, boolean selection) {
        try {
            if (!contactData.isSelected()) {
                for (int i = 0; i < chipContactDataSet.size(); i++) {
                    if (chipContactDataSet.get(i).getIdentity().equalsIgnoreCase(String.valueOf(contactData.getIdentity())) &&
                            (chipContactDataSet.get(i).getName().equalsIgnoreCase(contactData.getName()) ||
                                    chipContactDataSet.get(i).getPhone().equalsIgnoreCase(contactData.getPhone())
                            )) {
                        chipContactDataSet.remove(chipContactDataSet.get(i));
                        break;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(contactData.getPhone())) {
                    // A number that has a plus sign is kept as it is.
                    if (contactData.getPhone().contains("+")) {
                        chipContactDataSet.add(new Member(contactData.getIdentity(), contactData.getName(), contactData.getPhone(), 0));
                    } else {
                        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        // The network's country ISO, upper-cased, gives the prefix. For example,
                        // with an ISO of gb the entry whose second field is GB supplies the prefix
                        // that goes before the number.
                        String countryCodeValue = tm.getNetworkCountryIso();
                        if (!TextUtils.isEmpty(countryCodeValue)) {
                            String code = getCountryZipCode(countryCodeValue.toUpperCase());
                            chipContactDataSet.add(new Member(contactData.getIdentity(), contactData.getName(), code + contactData.getPhone(), 0));
                        } else {
                            // With no network country the chip first gets +1, then
                            // callCountryCodeIpApi may replace it with a prefix looked up from the
                            // device's IP.
                            chipContactDataSet.add(new Member(contactData.getIdentity(), contactData.getName(), "+1" + contactData.getPhone(), 0));
                            callCountryCodeIpApi(contactData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the chip step are printed and swallowed, so the adapter refresh
            // below still runs.
            e.printStackTrace();
        }

        adapterAddNewMember.setContactData(contactSyncDataArrayList);
        // Recent chats with the same name, ignoring case, get the same flag as the contact, so a
        // person shown in both lists shows one state.
        if (!filteredChatList.isEmpty()) {
            for (int i = 0; i < filteredChatList.size(); i++) {
                if (filteredChatList.get(i).getName().equalsIgnoreCase(contactData.getName())) {
                    filteredChatList.get(i).setSelected(selection);
                }
            }
            adapterAddNewMemberRecentList.setRecentData(filteredChatList);
        } else {
            for (int i = 0; i < individualChatList.size(); i++) {
                if (individualChatList.get(i).getName().equalsIgnoreCase(contactData.getName())) {
                    individualChatList.get(i).setSelected(selection);
                }
            }
            adapterAddNewMemberRecentList.setRecentData(individualChatList);
        }
        adapterContactChip.setItems(chipContactDataSet);
    }

    /**
     * Removing a chip clears the flag on every contact and recent chat whose name matches,
     * ignoring case, before the chip itself is removed.
     */
    @Override
    public void onItemClick(View imageView, Member chipContactData, int position) {
        //Used to remove selected contacts

        for (int i = 0; i < contactSyncDataArrayList.size(); i++) {
            if (contactSyncDataArrayList.get(i).getName().equalsIgnoreCase(chipContactData.getName())) {
                contactSyncDataArrayList.get(i).setSelected(false);
            }
        }

        adapterAddNewMember.setContactData(contactSyncDataArrayList);

        if (!filteredChatList.isEmpty()) {
            for (int i = 0; i < filteredChatList.size(); i++) {
                if (filteredChatList.get(i).getName().equalsIgnoreCase(chipContactData.getName())) {
                    filteredChatList.get(i).setSelected(false);
                }
            }
            adapterAddNewMemberRecentList.setRecentData(filteredChatList);
        } else {
            for (int i = 0; i < individualChatList.size(); i++) {
                if (individualChatList.get(i).getName().equalsIgnoreCase(chipContactData.getName())) {
                    individualChatList.get(i).setSelected(false);
                }
            }
            adapterAddNewMemberRecentList.setRecentData(individualChatList);
        }

        // Removes by object equality, so the exact chip the adapter passed back is taken out.
        chipContactDataSet.remove(chipContactData);
        adapterContactChip.setItems(chipContactDataSet);
    }

    //call country code ip api
    private void callCountryCodeIpApi(ContactData content) {

        // With no network the +1 prefix set by the caller stays.
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        // Uses the country-code service from ApiFactory, not the chat service used by the other
        // calls.
        Observable<JsonObject> callCountryCodeIpObservable = ApiFactory.getInstance(mContext)
                .countryCodeIpService(ChatService.class).getCountryCodeFromIpApi();

        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(callCountryCodeIpObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();

                CountryCodeIpResponse countryCodeIpResponse = new Gson().fromJson(response, CountryCodeIpResponse.class);
                // An empty country code from the response falls back to US inside
                // getCountryZipCode.
                String countrycode = getCountryZipCode(countryCodeIpResponse.getCountryCode());
                chipContactDataSet.get(chipContactDataSet.size() - 1).setPhone(countrycode + content.getPhone());
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On failure the chip keeps its +1 prefix.
                DialogUtils.dismissProgressDialog();
            }
        }));
    }


    /**
     * Splits each resource entry on its first comma and compares the second field, trimmed, to the
     * country id. On a match the first field, untrimmed, is returned; with no match the result is
     * +1. An empty id is treated as US; a null id is not allowed, as isEmpty is called on it.
     */
    private String getCountryZipCode(String CountryID) {
        CountryID = CountryID.isEmpty() ? "US" : CountryID;
        String code = "+1";
        for (int i = 0; i < countryCodeArray.length; i++) {
            String[] temp = countryCodeArray[i].split(",");
            if (temp[1].trim().equals(CountryID.trim())) {
                code = temp[0];
                break;
            }
        }
        return code;
    }
}
