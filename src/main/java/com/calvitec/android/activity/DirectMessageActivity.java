/*
 * Screen for starting a one-to-one chat. It lists phone contacts cached in preferences under
 * alphabetical headers, filters them as the user types, and loads recent non-group chats from the
 * server. Tapping a contact already flagged as an app user opens their details. Any other contact
 * is invited after their number gets a dial-code prefix, taken from the device's network country
 * or, failing that, from an IP-based country lookup. Tapping a recent chat loads the matching user
 * from the local chat database and opens a private chat; every network call is tracked in one
 * CompositeDisposable and shows a blocking progress dialog.
 */
package com.calvitec.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelUser;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.activity.contact.ContactDetailActivity;
import com.calvitec.android.adapter.AdapterContactList;
import com.calvitec.android.adapter.AdapterRecentList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.InviteUserRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.CombineChatResponse;
import com.calvitec.android.api.response.chat.CountryCodeIpResponse;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.model.ItemType;
import com.calvitec.android.model.ModelContactsHeader;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomAppCompatEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class DirectMessageActivity extends BaseAppCompatActivity implements OnItemClickListener<ItemType>, AdapterRecentList.OnRecentChatClickListener {

    public static final String EXTRA_INVITE = "EXTRA_INVITE";
    private static final String TAG = DirectMessageActivity.class.getSimpleName();
    /**
     * Dial-code table loaded from resources in initView; getCountryZipCode splits each entry on a
     * comma and must not run before it is loaded.
     */
    String[] countryCodeArray;
    private Context mContext;
    private AdapterContactList adapterContactList;
    private AdapterRecentList adapterRecentList;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Full contact list read from preferences; searches always filter this list rather than the
     * displayed rows, so clearing the query restores every contact.
     */
    private ArrayList<ContactData> contactSyncDataArrayList;
    /**
     * Recent one-to-one chats, rebuilt from scratch on each successful chat-list response.
     */
    private ArrayList<CombineChatResponse.CombineChatData> individualChatList;
    @BindView(R.id.edSearchContact)
    CustomAppCompatEditText edSearchContact;
    @BindView(R.id.tvNoEntries)
    TextView tvNoEntries;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRecentChatList)
    RecyclerView rvRecentChatList;
    @BindView(R.id.rvContactList)
    RecyclerView rvContactList;
    @BindView(R.id.tv_no_recent)
    TextView tvNoRecent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_direct_message_new;
    }

    private void initView() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.new_direct_message);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        adapterContactList = new AdapterContactList(this);
        adapterContactList.setOnItemClickListener(this);
        rvContactList.setLayoutManager(new LinearLayoutManager(this));
        rvContactList.setAdapter(adapterContactList);
        rvContactList.setNestedScrollingEnabled(false);

        // Created before any request, because callForGroupListApi at the end of this method adds
        // its subscription here.
        mCompositeDisposable = new CompositeDisposable();

        /**
         * get contacts from shared prefs
         */
        contactSyncDataArrayList = UserPreference.getInstance(this).getContactList();
        // With nothing cached the contact list is not populated here, and filterData later does
        // nothing while this field is null.
        if (contactSyncDataArrayList != null && contactSyncDataArrayList.size() > 0)
            setData(contactSyncDataArrayList, true);

        edSearchContact.addTextChangedListener(textWatcher);
        adapterRecentList = new AdapterRecentList(this);
        adapterRecentList.setOnRecentChatClickListener(this);
        rvRecentChatList.setAdapter(adapterRecentList);
        rvRecentChatList.setNestedScrollingEnabled(false);
        // Loaded before any contact can be tapped, since the invite flow reads it through
        // getCountryZipCode.
        countryCodeArray = getResources().getStringArray(R.array.CountryCodes);
        callForGroupListApi();
    }


    /**
     * Rebuilds the contact rows. Contacts are sorted by name ignoring case, and contacts with
     * blank names are dropped. Each kept contact gets a short name, and a header with its first
     * character is inserted before the first contact that starts with it; for example, Carl, Ann,
     * Alex becomes header A, Alex, Ann, header C, Carl. Only the initial load passes true, so the
     * preference cache is never overwritten by search results. addItems appends, so callers must
     * clear the adapter first when it already holds rows.
     */
    private void setData(ArrayList<ContactData> contactList, boolean isSaveToPrefs) {
        ArrayList<Object> contactsList = new ArrayList<>();
        ArrayList<String> headerList = new ArrayList<>();

        ArrayList<ContactData> contactDataArrayList = new ArrayList<>();
        // Sorts the caller's list in place, so the first call also reorders
        // contactSyncDataArrayList itself.
        Collections.sort(contactList, ContactData.BY_NAME);
        for (int i = 0; i < contactList.size(); i++) {
            // Nameless contacts get no row and no header, and are left out of the list saved to
            // preferences.
            if (contactList.get(i).getName() != null && !TextUtils.isEmpty(contactList.get(i).getName()) && contactList.get(i).getName().length() > 0) {

                contactDataArrayList.add(contactList.get(i));
                contactDataArrayList.get(contactDataArrayList.size() - 1).setShortName(GeneralUtils.getShortName(contactList.get(i).getName()));
                // headerList records which first characters already have a header row, so each one
                // gets a single header placed before the first contact using it.
                String header = contactList.get(i).getName().substring(0, 1).toUpperCase();
                if (!headerList.contains(header)) {
                    ModelContactsHeader contactsHeader = new ModelContactsHeader(header);
                    contactsList.add(contactsHeader);
                    headerList.add(header);
                }
                contactsList.add(contactList.get(i));
            }
        }
        /**
         * save contacts to shared prefs
         */
        if (isSaveToPrefs)
            UserPreference.getInstance(this).setContactList(contactDataArrayList);
        // An empty result, including a search with no matches, hides the list and shows
        // tvNoEntries instead.
        if (contactsList.isEmpty()) {
            rvContactList.setVisibility(View.GONE);
            tvNoEntries.setVisibility(View.VISIBLE);
        } else {
            rvContactList.setVisibility(View.VISIBLE);
            tvNoEntries.setVisibility(View.GONE);
            adapterContactList.addItems(contactsList);
        }


    }

    /**
     * Both change callbacks call filterData, and filterData clears the adapter before adding rows,
     * so repeated calls replace the rows rather than duplicating them.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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

    /**
     * Matches the query as a case-insensitive substring of the name or phone against the full
     * cached list. An empty query matches every contact, because every string contains the empty
     * string, which restores the whole list.
     */
    private void filterData(String newText) {
        ArrayList<ContactData> searchArrayList = new ArrayList<>();
        if (contactSyncDataArrayList != null) {
            String query = newText.toLowerCase();
            for (int i = 0; i < contactSyncDataArrayList.size(); i++) {
                String name = contactSyncDataArrayList.get(i).getName();
                String phone = contactSyncDataArrayList.get(i).getPhone();
                if (name != null && name.toLowerCase().contains(query)
                        || phone != null && phone.toLowerCase().contains(query)) {
                    searchArrayList.add(contactSyncDataArrayList.get(i));
                }
            }
            adapterContactList.clear();
            setData(searchArrayList, false);
        }
    }

    /**
     * Fetches the combined chat list. Without a connection it only shows the network alert and
     * leaves the recent list as it was. The progress dialog is dismissed in both callbacks.
     */
    public void callForGroupListApi() {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);

            return;
        }

        Observable<JsonObject> dashboardListObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class).getCombineChatList();
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(dashboardListObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();
                CombineChatResponse combineChatResponse = new Gson().fromJson(response, CombineChatResponse.class);
                individualChatList = new ArrayList<>();
                // Status "1" carries data, and only non-group chats are kept for this screen.
                // Status "0" shows the empty-recent label; any other status changes nothing.
                if (combineChatResponse.getStatus().equals("1")) {
                    for (CombineChatResponse.CombineChatData combineChatData : combineChatResponse.getData()) {
                        if (!combineChatData.getIsGroup()) {
                            individualChatList.add(combineChatData);
                            adapterRecentList.setRecentData(individualChatList);
                        }
                    }
                } else if (combineChatResponse.getStatus().equals("0")) {
                    showEmptyRecent();
                }
            }

            @Override
            public void onFailed(Throwable error) {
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
        mCompositeDisposable.clear();
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and every item, handled or not, reports true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(View view, ItemType item, int position) {
        // The cast assumes the adapter reports only contacts, never header rows, to this listener.
        // A flag value of 1 marks an existing app user, who gets the details screen instead of an
        // invite.
        ContactData contactData = (ContactData) item;
        if (contactData.getViewchatUser() == 1) {
            startActivity(ContactDetailActivity.getActivityIntent(DirectMessageActivity.this, (ContactData) item));
        } else {
            checkForCountryCode(contactData);
        }
    }

    /**
     * Sends an invite for one contact and shows the server's message. withProgress is false when
     * callCountryCodeIpApi already shows a dialog; this call's callbacks then dismiss that dialog.
     */
    private void callInviteUserApi(ContactData contactData, boolean withProgress) {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            if (!withProgress)
                DialogUtils.dismissProgressDialog();
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        Observable<JsonObject> inviteUserObservable = ApiFactory.getInstance(mContext).provideService(ChatService.class).inviteUser(getInviteUser(contactData));
        if (withProgress)
            DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(inviteUserObservable, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                DialogUtils.dismissProgressDialog();
                GeneralResponse generalResponse = new Gson().fromJson(response, GeneralResponse.class);
                showToast(generalResponse.getMessage());
            }

            @Override
            public void onFailed(Throwable error) {
                DialogUtils.dismissProgressDialog();
                showToast(getResources().getString(R.string.some_thing_went_wrong));
            }
        }));

    }

    private InviteUserRequest getInviteUser(ContactData data) {
        ArrayList<ContactData> userArrayList = new ArrayList<>();
        userArrayList.add(data);
        InviteUserRequest inviteUserRequest = new InviteUserRequest();
        // Data is an inner class and needs an enclosing InviteUserRequest instance to be created,
        // so a separate one is built for that before the object is attached to inviteUserRequest.
        InviteUserRequest.Data object = new InviteUserRequest().new Data();
        object.setInvitedUsers(userArrayList);
        inviteUserRequest.setData(object);
        return inviteUserRequest;
    }

    /**
     * Looks up the local user for a recent chat and opens a private chat only if one is found; ids
     * of zero or less do nothing. subscribeOn(io) runs the query off the main thread, and the
     * final observeOn delivers the result on the UI thread, where startActivity runs.
     */
    private void getModelUser(Integer id) {
        if (id > 0) {
            DatabaseHelper.getInstance(this).getChatDatabase().getUserDAO().findUserById(id)
                    .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ModelUser>() {
                        @Override
                        public void accept(ModelUser modelUser) throws Exception {
                            if (modelUser != null) {
                                startActivity(PrivateChatActivity.getActivityIntent(DirectMessageActivity.this, modelUser));

                            }
                        }
                    });
        }
    }

    @Override
    public void onRecentChatClick(View view, CombineChatResponse.CombineChatData item, int position) {
        // A null id cannot be looked up, so a generic error toast is shown instead.
        if (item.getId() != null) {
            getModelUser(item.getId());
        } else {
            showToast(getResources().getString(R.string.some_thing_went_wrong));
        }
    }

    /**
     * Numbers containing "+" are taken as already international. Otherwise the network country ISO
     * code from TelephonyManager (lower case, such as "gb") is upper-cased, mapped to a dial code
     * and prepended. When the network reports no country, an IP lookup supplies it asynchronously.
     * Any exception, such as a null phone, is printed and the tap does nothing further.
     */
    private void checkForCountryCode(ContactData contactData) {
        try {
            if (contactData.getPhone().contains("+"))
                callInviteUserApi(contactData, true);
            else {

                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String deviceCountryCode = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(deviceCountryCode)) {
                    String zipCode = getCountryZipCode(deviceCountryCode.toUpperCase());

                    // Changes the contact object itself rather than a copy.
                    contactData.setPhone(zipCode + contactData.getPhone());
                    callInviteUserApi(contactData, true);
                } else {
                    callCountryCodeIpApi(contactData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void callCountryCodeIpApi(ContactData contactData) {
        if (!NetworkUtils.isInternetAvailable(mContext)) {
            NetworkUtils.showNetworkAlert(mContext);
            return;
        }
        // Uses the separate countryCodeIpService rather than the app's main API service.
        Observable<JsonObject> countryCode = ApiFactory.getInstance(mContext).countryCodeIpService(ChatService.class).getCountryCodeFromIpApi();

        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(countryCode, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                CountryCodeIpResponse data = new Gson().fromJson(response, CountryCodeIpResponse.class);
                String zipCode = getCountryZipCode(data.getCountryCode());

                // The progress dialog stays up here: the invite call starts with withProgress
                // false and dismisses this dialog when it finishes.
                contactData.setPhone(zipCode + contactData.getPhone());
                callInviteUserApi(contactData, false);
            }

            @Override
            public void onFailed(Throwable error) {
                DialogUtils.dismissProgressDialog();
            }
        }));
    }

    /**
     * Maps an ISO country code to its dial code in countryCodeArray. It returns "+1" when no entry
     * matches and treats an empty code as "US". For an entry "44,GB" and the input "GB" it returns
     * "44", because the code must equal the second field exactly after trimming.
     */
    private String getCountryZipCode(String deviceCountryCode) {
        String zipCode = "+1";
        if (deviceCountryCode.isEmpty())
            deviceCountryCode = "US";

        // each entry holds the dial code first and the ISO country code second
        for (int i = 0; i < countryCodeArray.length; i++) {
            String[] zipCodeSplitArray = countryCodeArray[i].split(",");
            if (zipCodeSplitArray[1].trim().equals(deviceCountryCode.trim())) {
                zipCode = zipCodeSplitArray[0];
                break;
            }
        }

        return zipCode;
    }
}
