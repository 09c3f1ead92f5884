/*
 * Shows the settings screen inside the dashboard and sends timezone and email-notification changes
 * to the server through the user service. initViews first restores the saved user data into the
 * radio group and the toggle, and only then does setViewOnCheckChange attach listeners, so that
 * restoring the screen sends no request. Each later change goes through callSettingsAPI, which
 * stores the returned user data while keeping the old token. The toolbar chat menu slides a panel
 * of chat options in and out. Other rows open web pages, change password, blocked contacts and
 * contact sync, and logout goes through a confirm dialog and callLogoutAPI. One disposable field
 * is shared by the settings call and the logout call.
 */
package com.calvitec.android.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calvitec.android.R;
import com.calvitec.android.activity.BlockedContactsActivity;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.DirectMessageActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.SettingAndUserProfileUpdateRequest;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.contacts.ContactListResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.service.ContactSyncService;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomRadioButton;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles the contact-permission results through the EasyPermissions callbacks, using request code
 * 7 for the request and for both callbacks.
 */
public class SettingsFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.linerLayoutLogout)
    LinearLayout linerLayoutLogout;
    @BindView(R.id.cardViewSettings)
    CardView cardViewSettings;
    @BindView(R.id.tvLogout)
    CustomTextView tvLogout;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views must not be used after
     * that.
     */
    Unbinder unbinder;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    @BindView(R.id.toggleContactSync)
    ToggleButton toggleContactSync;
    @BindView(R.id.tvTermsAndConditions)
    CustomTextView tvTermsAndConditions;
    @BindView(R.id.toggleEmailNotification)
    ToggleButton toggleEmailNotification;
    @BindView(R.id.radioButtonTimeZoneEST)
    RadioButton radioButtonTimeZoneEST;
    @BindView(R.id.radioButtonTimeZonePST)
    RadioButton radioButtonTimeZonePST;
    @BindView(R.id.radioButtonTimeZoneCST)
    CustomRadioButton radioButtonTimeZoneCST;
    @BindView(R.id.radioButtonTimeZoneMST)
    CustomRadioButton radioButtonTimeZoneMST;
    @BindView(R.id.radioGroupTimeZone)
    RadioGroup radioGroupTimeZone;
    @BindView(R.id.tvChangePassword)
    CustomTextView tvChangePassword;
    @BindView(R.id.llOptionMenuChat)
    LinearLayout llOptionMenuChat;
    @BindView(R.id.llStartSingleChat)
    LinearLayout llStartSingleChat;
    @BindView(R.id.llStartGroupChat)
    LinearLayout llStartGroupChat;
    @BindView(R.id.rlBlockedContacts)
    RelativeLayout rlBlockedContacts;
    /**
     * Both permissions are checked together, so contact sync starts only when read and write
     * access are both granted.
     */
    private String[] contactPermissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    /**
     * Tracks whether the chat option panel is shown; only setAnimation changes it, and
     * onOptionsItemSelected reads it to pick slide-in or slide-out.
     */
    private boolean mIsChatMenuVisible = false;

    private AdView mAdView;
    /**
     * Holds whichever request started last, either the settings call or the logout call;
     * disposeCall disposes that one.
     */
    private Disposable disposable;

    /**
     * Sets an empty arguments bundle, so the fragment always has a non-null bundle for later
     * extras.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment mFragment = new SettingsFragment();
        Bundle args = new Bundle();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops a second registration, which EventBus would reject, when
        // onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        // Must run before setViewOnCheckChange below; if listeners were attached first, setting
        // the saved checked states would start a settings request.
        initViews();
        initAdView();
        // Users who skipped login have no session to end, so the logout row is hidden;
        // onCreateOptionsMenu hides the chat action for them too.
        if (UserPreference.getInstance(getContext()).getIsUserSkipLogin()) {
            linerLayoutLogout.setVisibility(View.GONE);
        }

        // Accounts from social login have no password here, so the change-password row is hidden.
        if (UserPreference.getInstance(getContext()).isSocialLogin()) {
            tvChangePassword.setVisibility(View.GONE);
        }
        setViewOnCheckChange();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_settings;
    }

    /**
     * Both rows first hide the chat panel; the cast assumes the host is DashboardActivity, unlike
     * the instanceof checks elsewhere in this class.
     */
    @OnClick({R.id.llStartGroupChat, R.id.llStartSingleChat})
    public void onClick(View view) {
        ((DashboardActivity) getActivity()).setPreviousMenuItemId(R.id.nav_chats);
        switch (view.getId()) {
            case R.id.llStartGroupChat:
                // Slides the panel up by its own height, for example from 0 to -120 px for a 120
                // px panel, and clears the visible flag.
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750L);
                llOptionMenuChat.setVisibility(View.GONE);
                Bundle args = new Bundle();
                // ChatListFragment reads this flag to open in group (channel) mode.
                args.putBoolean("EXTRA_IS_FROM_CHANNEL", true);
                replaceFragment(ChatListFragment.newInstance(args), false);
                break;
            case R.id.llStartSingleChat:
                setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750L);
                llOptionMenuChat.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), DirectMessageActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments so the share menu is not inflated twice.
        menu.clear();
        inflater.inflate(R.menu.menu_share, menu);
        menu.findItem(R.id.action_menu_chat).setVisible(!UserPreference.getInstance(getContext()).getIsUserSkipLogin());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_menu_chat:
                // When the flag is false the panel is made visible before sliding it down from
                // -height to 0, so the animation has a laid-out view to move.
                if (!mIsChatMenuVisible) {
                    llOptionMenuChat.setVisibility(View.VISIBLE);
                    setAnimation(true, -llOptionMenuChat.getHeight(), 0, 750L);
                } else {
                    setAnimation(false, 0, -llOptionMenuChat.getHeight(), 750L);
                    llOptionMenuChat.setVisibility(View.GONE);
                }
                break;

            case R.id.action_menu_share:
                if (getActivity() instanceof DashboardActivity) {
                    ((DashboardActivity) getActivity()).setInviteMenuSelected();
                }
                break;
        }
        // Returns true for every item, so no other handler sees any menu selection made here.
        return true;
    }

    /**
     * Also sets the timezone labels: each one gets its daylight name (EDT, PDT, CDT, MDT) or
     * standard name depending on whether the US/Alaska zone is in daylight time at the moment this
     * runs.
     */
    private void initAdView() {
        mAdView = new AdView(getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        // The banner is added to adContainer before the request is built and loaded.
        mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adContainer.addView(mAdView);
        AdRequest adRequest = adBuilder.build();
        mAdView.loadAd(adRequest);
        radioButtonTimeZoneEST.setText(TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date()) ? "EDT" : "EST");
        radioButtonTimeZonePST.setText(TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date()) ? "PDT" : "PST");
        radioButtonTimeZoneCST.setText(TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date()) ? "CDT" : "CST");
        radioButtonTimeZoneMST.setText(TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date()) ? "MDT" : "MST");
    }

    /**
     * Records the new visibility flag before animating; the translation moves only vertically, and
     * fromY and toY are pixel offsets.
     */
    private void setAnimation(boolean mIsChatVisible, float fromY, float toY, long duration) {
        mIsChatMenuVisible = mIsChatVisible;
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, fromY, toY);
        animation.setDuration(duration);
        // Keeps the panel at its end position once the animation finishes, instead of letting it
        // jump back.
        animation.setFillAfter(true);
        llOptionMenuChat.startAnimation(animation);
    }

    private void setViewOnCheckChange() {
        radioGroupTimeZone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // With no connection the network alert is shown and no request is sent.
                if (!NetworkUtils.isInternetAvailable(getContext())) {
                    NetworkUtils.showNetworkAlert(getContext());
                    restoreSavedTimeZone();
                } else {
                    // The new button id is mapped to a code from 0 to 3 and sent together with the
                    // current email toggle, so every request carries both settings.
                    callSettingsAPI(getTimeZone(checkedId), toggleEmailNotification.isChecked());
                }
            }
        });

        toggleEmailNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Offline, the toggle is set back to the value it had before the tap.
                if (!NetworkUtils.isInternetAvailable(getContext())) {
                    NetworkUtils.showNetworkAlert(getContext());
                    toggleEmailNotification.setChecked(!isChecked);
                } else {
                    // If no radio button is checked the id is -1, so getTimeZone returns an empty
                    // string and the request sends no timezone.
                    callSettingsAPI(getTimeZone(radioGroupTimeZone.getCheckedRadioButtonId()), toggleEmailNotification.isChecked());
                }
            }
        });
    }

    /**
     * Shows a modal progress dialog, builds the request, and keeps the call in disposable; each
     * result path dismisses the dialog and disposes the call.
     */
    private void callSettingsAPI(String timeZone, boolean value) {
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.updating_profile), false);

        UserService userService = ApiFactory.getInstance(getContext()).provideService(UserService.class);
        SettingAndUserProfileUpdateRequest settingsRequest = new SettingAndUserProfileUpdateRequest();
        SettingAndUserProfileUpdateRequest.Data data = settingsRequest.new Data();
        // An empty code leaves the timezone unset, and any non-empty code is one of 0 to 3 from
        // getTimeZone, so parseInt does not fail here.
        if (!timeZone.isEmpty())
            data.setTimezone(Integer.parseInt(timeZone));
        // Sends "1" or "0"; initViews checks the toggle only when the stored notify value equals
        // 1.
        data.setNotify(value ? "1" : "0");
        settingsRequest.setData(data);
        disposable = RxJava2ApiCallHelper.call(userService.getSettingProfile(settingsRequest), new RxJava2ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                // Status "1" means success, "2" leads to callLogout, and any other status goes to
                // the else branch below.
                if (response.getStatus().equals("1")) {
                    showToast(getString(R.string.user_settings_updated_successfully));
                    // The reply's user data replaces the stored copy, but the token is copied over
                    // from the stored copy first, so the session token is kept.
                    String token = UserPreference.getInstance(getContext()).getUserData().getToken();
                    response.getResponse().setToken(token);
                    UserPreference.getInstance(getContext()).setUserData(response.getResponse());
                } else if (response.getStatus().equals("2")) {
                    callLogout();
                } else {
                    restoreSavedTimeZone();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_error_occurred),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Retry sends the same timezone and notify values again, which
                                // shows a new progress dialog and stores a new disposable.
                                callSettingsAPI(timeZone, value);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.str_retry), getString(R.string.str_cancel));
            }
        });
    }

    /**
     * Sets the toolbar title only when the host is DashboardActivity, then copies the stored
     * notify flag and timezone into the controls.
     */
    private void initViews() {
        if (getActivity() instanceof DashboardActivity) {
            DashboardActivity baseActivity = (DashboardActivity) getActivity();
            ToolbarUtils.setToolbar(baseActivity, baseActivity.getToolbar(), baseActivity.getDrawerLayout(), getString(R.string.str_settings));
        }
        toggleEmailNotification.setChecked(UserPreference.getInstance(getContext()).getUserData().getNotify() == 1);
        checkSavedTimeZone();
    }

    /**
     * Safe to call more than once: a disposable that is null or already disposed is skipped.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Checks the radio button for the stored timezone without sending a settings request.
     */
    private void restoreSavedTimeZone() {
        radioGroupTimeZone.setOnCheckedChangeListener(null);
        radioGroupTimeZone.clearCheck();
        checkSavedTimeZone();
        setViewOnCheckChange();
    }

    /**
     * Codes match getTimeZone: 0 EST, 1 PST, 2 CST, 3 MST; any other value leaves no button
     * checked.
     */
    private void checkSavedTimeZone() {
        switch (UserPreference.getInstance(getContext()).getUserData().getTimezone()) {
            case 0:
                radioButtonTimeZoneEST.setChecked(true);
                break;
            case 1:
                radioButtonTimeZonePST.setChecked(true);
                break;
            case 2:
                radioButtonTimeZoneCST.setChecked(true);
                break;
            case 3:
                radioButtonTimeZoneMST.setChecked(true);
                break;
        }
    }

    /**
     * Handles every settings row except the chat-panel rows, not only logout.
     */
    @OnClick({R.id.rlBlockedContacts, R.id.tvContactUs, R.id.tvAboutViewChat, R.id.tvLogout, R.id.tvTermsAndConditions, R.id.tvChangePassword, R.id.toggleContactSync})
    public void onLogoutClick(View view) {
        switch (view.getId()) {
            case R.id.rlBlockedContacts:
                startActivity(BlockedContactsActivity.getIntent(getContext(), "Blocked List"));
                break;
            case R.id.tvLogout:
                DialogUtils.showConfirmDialog(getContext(), getString(R.string.str_logout_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Logout starts only after the user confirms; the negative button just
                        // closes the dialog.
                        callLogoutAPI();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.str_yes), getString(R.string.str_no));
                break;
            case R.id.tvContactUs:
                openUrl("https://www.company.example/home/contact");
                break;
            case R.id.tvAboutViewChat:
                openUrl("https://www.company.example/home/about-us?app=true");
                break;
            case R.id.tvTermsAndConditions:
                openUrl("https://www.company.example/home/terms-condition?app=true");
                break;
            case R.id.tvChangePassword:
                // Pushes the change-password screen onto the fragment back stack, using a log tag
                // made from its class as the tag.
                pushFragments(getActivity(), new ChangePasswordFragment(), true, true, LogUtils.makeLogTag(ChangePasswordFragment.class));
                break;
            case R.id.toggleContactSync:
                // Only switching sync on does anything here; switching it off starts and stops
                // nothing.
                if (toggleContactSync.isChecked()) {
                    if (EasyPermissions.hasPermissions(getActivity(), contactPermissions)) {
                        // The progress dialog stays up until onEvent receives a
                        // ContactListResponse from the sync.
                        DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.please_wait), false);
                        getActivity().startService(ContactSyncService.getStartServiceIntent(getActivity()));
                    } else {
                        // Request the contact permissions
                        EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_contact), 7,
                                contactPermissions);
                    }
                }
                break;

        }
    }

    /**
     * Opens the page in a Custom Tab whose toolbar uses the accent color, with the default share
     * item added to its menu.
     */
    private void openUrl(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        builder.addDefaultShareMenuItem();
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(getContext(), Uri.parse(url));
    }

    /**
     * Returns without a request when offline; otherwise the call is kept in the shared disposable
     * field.
     */
    private void callLogoutAPI() {
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }
        showProgressDialog();
        UserService userService = ApiFactory.getInstance(getContext()).provideService(UserService.class);
        disposable = RxJava2ApiCallHelper.call(userService.getLogoutService(), new RxJava2ApiCallback<CommonStatusResponse>() {
            @Override
            public void onSuccess(CommonStatusResponse response) {
                dismissProgressDialog();
                // Status "1" shows the server message and disposes the call before callLogout;
                // status "2" calls callLogout without a toast.
                if (response.getStatus().equals("1")) {
                    showToast(response.getMessage());
                    disposeCall();
                    callLogout();
                } else if (response.getStatus().equals("2")) {
                    callLogout();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                dismissProgressDialog();
                // A failed logout shows a generic error and leaves the user signed in.
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must happen here, before onViewCreated, because that method and initViews use
        // the bound views right away.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Checks both permissions again, since this callback can report only part of the requested set
     * as granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 7:
                if (EasyPermissions.hasPermissions(getActivity(), contactPermissions)) {
                    // Unlike the tap path, no progress dialog is shown here before the service
                    // starts.
                    getActivity().startService(ContactSyncService.getStartServiceIntent(getActivity()));
                } else {
                    // Request the contact permissions
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_contact), 7,
                            contactPermissions);
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 7:
                // A permanently denied permission can only be changed in system settings, so the
                // settings dialog is shown instead of asking again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                    // Request code 5 identifies the return from the settings screen, separate from
                    // the permission code 7.
                    new AppSettingsDialog.Builder(this)
                            .setRequestCode(5)
                            .setTitle(getString(R.string.title_settings_dialog))
                            .setRationale(getString(R.string.rationale_message_contact))
                            .setPositiveButton(getString(R.string.str_settings))
                            .build()
                            .show();

                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views so the listeners set in setViewOnCheckChange stop using views that no
        // longer exist.
        disposeCall();
        if (mAdView != null) {
            mAdView.destroy();
        }
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Maps a radio button id to its server code as a string, for example radioButtonTimeZoneCST
     * gives "2"; any other id, including -1, gives an empty string.
     */
    private String getTimeZone(int Id) {
        String timeZone = "";
        if (Id == R.id.radioButtonTimeZoneEST) {
            timeZone = "0";
        } else if (Id == R.id.radioButtonTimeZonePST) {
            timeZone = "1";
        } else if (Id == R.id.radioButtonTimeZoneCST) {
            timeZone = "2";
        } else if (Id == R.id.radioButtonTimeZoneMST) {
            timeZone = "3";
        }
        return timeZone;
    }

    /**
     * Runs on the main thread because it shows a Toast and closes the dialog opened when contact
     * sync was switched on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactListResponse response) {
        Toast.makeText(baseActivity, getString(R.string.contacts_sync_successfully), Toast.LENGTH_SHORT).show();
        // Closes the progress dialog shown before the sync service started.
        DialogUtils.dismissProgressDialog();
    }
}
