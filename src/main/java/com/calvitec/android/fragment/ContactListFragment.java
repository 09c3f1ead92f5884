/*
 * Shows the contacts cached in UserPreference as an alphabetic list, with a header before each new
 * first letter, and acts on a tapped contact. A contact whose getViewchatUser() is 1 opens
 * ContactDetailActivity, and anyone else is sent an invite. Before inviting, the phone number gets
 * an international prefix unless it already has one. That prefix comes from the mobile network's
 * country or, failing that, from an IP lookup. It is then mapped to a dialing code through the
 * CountryCodes array that initView loads, so initView must run before any tap is handled.
 */
package com.calvitec.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.contact.ContactDetailActivity;
import com.calvitec.android.adapter.AdapterContactList;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.InviteUserRequest;
import com.calvitec.android.api.response.GeneralResponse;
import com.calvitec.android.api.response.chat.CountryCodeIpResponse;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.api.service.ChatService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.listener.OnInviteFriendListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.model.ItemType;
import com.calvitec.android.model.ModelContactsHeader;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;

public class ContactListFragment extends BaseFragment implements OnItemClickListener<ItemType> {

    @BindView(R.id.rvContactList)
    RecyclerView rvContactList;

    private AdapterContactList adapterContactList;
    @BindView(R.id.tvEmpty)
    CustomTextView tvEmpty;
    /**
     * Holds the IP-lookup subscription made in callCountryCodeIpApi.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Each entry is split on a comma by getCountryZipCode: the first part is the dialing code, the
     * second the ISO country code it is matched against.
     */
    private String[] countryCodeArray;
    /**
     * Set in onAttach by casting the host context, so the host activity must implement
     * OnInviteFriendListener.
     */
    private OnInviteFriendListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ContactListFragment newInstance() {
        return new ContactListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (OnInviteFriendListener) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_contact_list;
    }

    /**
     * Initialization
     */
    private void initView() {

        // The toolbar is set only when the host is DashboardActivity; other hosts keep their own
        // toolbar.
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity activity = ((DashboardActivity) getActivity());
            ToolbarUtils.setToolbar(activity, activity.getToolbar(), activity.getDrawerLayout(), getString(R.string.str_contacts));
        }

        adapterContactList = new AdapterContactList(getContext());
        adapterContactList.setOnItemClickListener(this);
        rvContactList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContactList.setAdapter(adapterContactList);
        ArrayList<ContactData> rcvContactList = UserPreference.getInstance(getContext()).getContactList();

        // A null or empty cache shows tvEmpty and hides the list, and setData is not called.
        if (rcvContactList != null && rcvContactList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            rvContactList.setVisibility(View.VISIBLE);
            setData(rcvContactList);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            rvContactList.setVisibility(View.GONE);
        }
        mCompositeDisposable = new CompositeDisposable();
        // Loaded after the list is built; it is read only when an item is tapped.
        countryCodeArray = getResources().getStringArray(R.array.CountryCodes);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            DialogUtils.dismissProgressDialog();
        }
        super.onDestroyView();
    }

    private void setData(ArrayList<ContactData> rcvContactLists) {
        ArrayList<ItemType> arrayList = new ArrayList<>();
        ArrayList<String> initialList = new ArrayList<>();
        ArrayList<ContactData> contactLists = new ArrayList<>();
        // Sorting changes the cached list passed in and ignores case, so "alice" comes before
        // "Bob".
        Collections.sort(rcvContactLists, ContactData.BY_NAME);
        for (int i = 0; i < rcvContactLists.size(); i++) {
            // Contacts with a null or empty name are dropped from both the displayed items and the
            // list saved back to UserPreference.
            if (rcvContactLists.get(i).getName() != null && !TextUtils.isEmpty(rcvContactLists.get(i).getName()) && rcvContactLists.get(i).getName().length() > 0) {
                contactLists.add(rcvContactLists.get(i));
                rcvContactLists.get(i).setShortName(GeneralUtils.getShortName(rcvContactLists.get(i).getName()));
                // The header uses the upper-cased first character, so "adam" and "Alan" sort
                // together under one "A" header.
                String initial = rcvContactLists.get(i).getName().substring(0, 1).toUpperCase();
                if (!initialList.contains(initial)) {
                    arrayList.add(new ModelContactsHeader(initial));
                    initialList.add(initial);
                }
                arrayList.add(rcvContactLists.get(i));
            }
        }
        // Writes back only the named contacts, which now carry their short names.
        UserPreference.getInstance(getContext()).setContactList(contactLists);
        adapterContactList.addItems(arrayList);
    }

    @Override
    public void onItemClick(View view, ItemType item, int pos) {
        ContactData contactData = (ContactData) item;
        // Contacts flagged 1 open the detail screen; everyone else goes to the invite flow.
        if (contactData.getViewchatUser() == 1)
            startActivity(ContactDetailActivity.getActivityIntent(getContext(), contactData));
        else
            checkForCountryCode(contactData);
    }

    private void checkForCountryCode(ContactData contactData) {
        try {
            // A number containing "+" is treated as already international and is sent unchanged.
            if (contactData.getPhone().contains("+")) {
                callInviteUserApi(contactData, true);
            } else {
                final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
                // getNetworkCountryIso returns a lowercase ISO code such as "us", which is
                // upper-cased below to match the array entries.
                String countryCode = tm.getNetworkCountryIso();
                if (!TextUtils.isEmpty(countryCode)) {
                    String zipCode = getCountryZipCode(countryCode.toUpperCase());
                    // The dialing code is joined to the stored number with no separator and
                    // written back onto contactData before the invite is sent.
                    contactData.setPhone(zipCode + "" + contactData.getPhone());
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
        if (!NetworkUtils.isInternetAvailable(getActivity())) {
            NetworkUtils.showNetworkAlert(getActivity());
            return;
        }
        final ChatService service = ApiFactory.getInstance(getActivity()).countryCodeIpService(ChatService.class);
        Observable<JsonObject> countryCode = service.getCountryCodeFromIpApi();
        // The dialog shown here stays up through the lookup and is dismissed by the invite call's
        // callbacks, or by onFailed below.
        DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.please_wait), false);

        mCompositeDisposable.add(RxJava2ApiCallHelper.call(countryCode, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                CountryCodeIpResponse codeIpResponse = new Gson().fromJson(response, CountryCodeIpResponse.class);
                String zipCode = getCountryZipCode(codeIpResponse.getCountryCode());
                contactData.setPhone(zipCode + "" + contactData.getPhone());
                // Passes false because the dialog from the lookup is still showing, which avoids
                // opening a second one.
                callInviteUserApi(contactData, false);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // If the lookup fails, the dialog closes and no invite is sent.
                DialogUtils.dismissProgressDialog();
            }
        }));
    }

    private void callInviteUserApi(ContactData contactData, boolean isProgressShow) {
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            if (!isProgressShow)
                DialogUtils.dismissProgressDialog();
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }
        final ChatService inviteUser = ApiFactory.getInstance(getContext()).provideService(ChatService.class);
        Observable<JsonObject> inviteFriend = inviteUser.inviteUser(getInviteUser(contactData));
        // When true, a dialog is shown for the invite call; both callbacks dismiss whatever dialog
        // is up.
        if (isProgressShow)
            DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
        mCompositeDisposable.add(RxJava2ApiCallHelper.call(inviteFriend, new RxJava2ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject s) {
                DialogUtils.dismissProgressDialog();
                GeneralResponse inviteUserResponse = new Gson().fromJson(s, GeneralResponse.class);
                showToast(inviteUserResponse.getMessage());
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
            }
        }));
    }

    /**
     * Wraps the single contact in a one-element list because the request's invited users are set
     * as a list.
     */
    private InviteUserRequest getInviteUser(ContactData contactData) {
        ArrayList<ContactData> invitedContacts = new ArrayList<>();
        invitedContacts.add(contactData);
        InviteUserRequest inviteUserRequest = new InviteUserRequest();
        InviteUserRequest.Data inviteUserRequestData = inviteUserRequest.new Data();
        inviteUserRequestData.setInvitedUsers(invitedContacts);
        inviteUserRequest.setData(inviteUserRequestData);
        return inviteUserRequest;
    }

    private String getCountryZipCode(String initial) {
        // Falls back to "+1" when no entry matches; an empty code is replaced by "US" before the
        // search.
        String countryZipCode = "+1";
        if (initial.isEmpty())
            initial = "US";
        for (int i = 0; i < countryCodeArray.length; i++) {
            String[] g = countryCodeArray[i].split(",");
            // Compares the trimmed second part with the ISO code and returns the first match's
            // dialing code untrimmed.
            if (g[1].trim().equals(initial.trim())) {
                countryZipCode = g[0];
                break;
            }
        }
        return countryZipCode;
    }

}
