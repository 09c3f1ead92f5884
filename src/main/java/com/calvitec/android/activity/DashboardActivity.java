/*
 * Hosts the app's main drawer screen: it swaps content fragments chosen from a NavigationView menu
 * and adjusts that menu to whether the user skipped login. onCreate sets up the toolbar and
 * drawer, restyles the menu titles with a custom font, fills the drawer header from stored user
 * data and picks the first screen from intent extras. Local broadcasts refresh the header, while
 * EventBus redirect events queue a target that onResume applies through onNavigationItemSelected.
 * The activity also shares through Facebook, Google+ and Twitter and logs out through an API call.
 * It also runs the contact-permission flow that starts ContactSyncService, where request codes 7
 * and 5 link the permission request, the settings dialog and onActivityResult.
 */
package com.calvitec.android.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppPreference;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.GroupChatActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.eventbus.EventRedirectToScreen;
import com.calvitec.android.fragment.ChannelProgramFragment;
import com.calvitec.android.fragment.ChatSelectionDialog;
import com.calvitec.android.fragment.ContactListFragment;
import com.calvitec.android.fragment.InviteFriendsFragment;
import com.calvitec.android.fragment.MyBuddiesFragment;
import com.calvitec.android.fragment.MyFavoritesFragment;
import com.calvitec.android.fragment.MyProfileFragment;
import com.calvitec.android.fragment.RemindersFragment;
import com.calvitec.android.fragment.SettingsFragment;
import com.calvitec.android.fragment.TrendingFragment;
import com.calvitec.android.fragment.chat.ChatListFragment;
import com.calvitec.android.listener.OnInviteFriendListener;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.model.ModelCombineChat;
import com.calvitec.android.service.ContactSyncService;
import com.calvitec.android.social.FacebookSignInCallback;
import com.calvitec.android.social.FacebookUser;
import com.calvitec.android.social.SocialLogin;
import com.calvitec.android.social.TwitterSignInCallback;
import com.calvitec.android.utils.CustomTypefaceSpan;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.SharedPreferenceUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Besides being the drawer's item listener, the activity receives the Twitter and Facebook sign-in
 * callbacks, the EasyPermissions results, invite requests and item clicks, so all of these flows
 * end in methods of this class.
 */
public class DashboardActivity extends BaseAppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TwitterSignInCallback,
        FacebookSignInCallback, EasyPermissions.PermissionCallbacks, OnInviteFriendListener,
        OnItemClickListener {
    private static final String TAG = LogUtils.makeLogTag(DashboardActivity.class);
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both header views are looked up in initComponents from header view 0, and setUsersValue
     * writes to them, so they must be assigned before any broadcast can trigger a header refresh.
     */
    private CircularImageView imageViewNavHeader;
    private CustomTextView tvNavHeaderUserName;
    /**
     * Assigned only when Twitter sign-in starts or a logout call fails; onActivityResult forwards
     * results to it only when it is non-null.
     */
    private SocialLogin mSocialLogin;
    /**
     * Both permissions must be granted before ContactSyncService is started; a partial grant leads
     * to a new request.
     */
    private String[] contactPermissions =
            {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    /**
     * Id of the drawer item last acted on. Selecting the same id again only closes the drawer, so
     * this value decides whether a tap rebuilds the screen.
     */
    private int previousMenuItemId = R.id.nav_home;
    /**
     * An empty string means no redirect is pending; onRedirection sets it and onResume consumes it
     * and clears it.
     */
    private String redirectTo = "";

    /**
     * Holds the subscription of the logout request so that disposeCall can cancel it.
     */
    private Disposable disposable;
    /**
     * The action strings of these two filters must match the strings compared in
     * broadcastReceiver.onReceive.
     */
    private IntentFilter intentFilter = new IntentFilter("profilePicUpdated");
    private IntentFilter intentFilterUserLogin = new IntentFilter("user_login_success");
    /**
     * Recreated for every Facebook share and null until the first one, so onActivityResult skips
     * it before any share.
     */
    private CallbackManager callbackManager;
    private LocalBroadcastManager mLocalBroadcastManager;
    private IntentFilter xmppIntentFilter = null;
    private ShareDialog shareDialog;

    /**
     * On "profilePicUpdated" it only reloads the header. On "user_login_success" it first rebuilds
     * the menu for the logged-in state, which also stores "user_id", and then reloads the header
     * from the new user data.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("profilePicUpdated")) {
                setUsersValue();
            } else if (intent.getAction().equals("user_login_success")) {
                checkSkipLoginCondition();
                setUsersValue();
            }
        }
    };

    /**
     * Delivered on the main thread. It only records "chat" or "share" and leaves any other value
     * unchanged; the actual switch waits for onResume, so it happens while the activity is in
     * front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedirection(EventRedirectToScreen event) {
        if (event.getRedirectTo().equals("chat")) {
            redirectTo = "chat";
        } else if (event.getRedirectTo().equals("share")) {
            redirectTo = "share";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any pending value other than "chat" opens the invite item, so "share" ends up on the
        // invite screen. Clearing the field afterwards makes each redirect run once.
        if (!redirectTo.equals("")) {
            if (redirectTo.equals("chat")) {
                MenuItem chatItem = navigationView.getMenu().findItem(R.id.nav_chats);
                onNavigationItemSelected(chatItem);
                redirectTo = "";
            } else {
                MenuItem item = navigationView.getMenu().findItem(R.id.nav_invite);
                onNavigationItemSelected(item);
                redirectTo = "";
            }
        }
    }

    /**
     * initComponents uses the toolbar, drawer and navigation view at once, so the bound views must
     * exist when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initComponents(savedInstanceState);

        // Builds the Twitter SDK configuration with debug logging and auth values read from string
        // resources. Twitter is initialised here, before the user can tap any share icon.
        TwitterConfig config = new TwitterConfig.Builder(this)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(
                        getString(R.string.com_twitter_sdk_android_CONSUMER_KEY),
                        getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET)))
                .debug(true)
                .build();
        Twitter.initialize(config);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public DrawerLayout getDrawerLayout() {
        return this.drawerLayout;
    }

    /**
     * Lets other code sync the remembered drawer item, which controls whether the next tap on that
     * item reloads its screen or only closes the drawer.
     */
    public void setPreviousMenuItemId(int previousMenuItemId) {
        this.previousMenuItemId = previousMenuItemId;
    }

    private void initComponents(Bundle savedInstanceState) {

        // The title is cleared on both the toolbar and the support action bar, so neither shows
        // the default label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // The cast relies on the first child of the NavigationView being its NavigationMenuView,
        // which is a RecyclerView; adding the decoration draws vertical dividers between menu
        // rows.
        if (navigationView.getChildCount() > 0) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            RecyclerView.ItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
            navigationMenuView.addItemDecoration(dividerItemDecoration);
        }
        // A null tint list keeps each icon's own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        if (navigationView.getMenu() != null && navigationView.getMenu().size() > 0) {
            MenuItem lastMenuItem = navigationView.getMenu().getItem(navigationView.getMenu().size() - 1);
            // Every item returned by getItem gets the regular custom font. For example, a title
            // "Home" becomes a span covering positions 0 to 4.
            for (int position = 0; position < navigationView.getMenu().size(); position++) {
                MenuItem menuItem = navigationView.getMenu().getItem(position);
                Log.d(TAG, "initComponents: " + menuItem.getTitle());
                menuItem.setTitle(getSpannableNavigationItemTitle(menuItem.getTitle().toString()));
            }
        }

        // Created before any share click, because callFacebookGraphShare registers its callback on
        // this dialog.
        shareDialog = new ShareDialog(this);
        // Runs before the header views are found, which is possible because it only changes menu
        // items, preferences and permissions.
        checkSkipLoginCondition();

        tvNavHeaderUserName =
                navigationView.getHeaderView(0).findViewById(R.id.tvNavHeaderUserName);
        imageViewNavHeader =
                navigationView.getHeaderView(0).findViewById(R.id.imageViewNavHeader);
        // The header is filled only when user data is stored, since setUsersValue reads fields of
        // that data directly.
        if (UserPreference.getInstance(this).getUserData() != null) {
            setUsersValue();
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras the home channel screen is shown. With extras the "DATA" string picks the
        // first screen, and the chat branch may also start a chat activity on top of the chat
        // list.
        if (bundle == null) {
            replaceFragment(ChannelProgramFragment.newHomeInstance(), false);
        } else {
            String openTag = bundle.getString("DATA");
            if (openTag.equals("CHAT_TAG") || openTag.equals("GROUP_TAG")) {
                // Marking chats as the current item means a later tap on chats in the drawer only
                // closes it.
                previousMenuItemId = R.id.nav_chats;
                replaceFragment(ChatListFragment.newInstance(), false);
                if (bundle.containsKey("CHAT_DATA")
                        && bundle.getSerializable("CHAT_DATA") != null) {

                    if (openTag.equals("CHAT_TAG")) {
                        // For "CHAT_TAG" the "CHAT_DATA" extra is cast to ModelUser and opens the
                        // private chat directly.
                        startActivity(PrivateChatActivity.getActivityIntent(this,
                                (ModelUser) bundle.getSerializable("CHAT_DATA")));
                    } else if (openTag.equals("GROUP_TAG")) {
                        // For "GROUP_TAG" the extra is a ModelGroup, rebuilt into a
                        // ModelCombineChat passed as "group_details". Id, name, last message
                        // fields, read state, count and image come from the group; the remaining
                        // arguments are fixed values.
                        ModelGroup group =
                                (ModelGroup) bundle.getSerializable("CHAT_DATA");
                        Intent intent = new Intent(this, GroupChatActivity.class);
                        intent.putExtra("group_details",
                                new ModelCombineChat(group.getGroupId(), group.getName(),
                                        group.getLastMessage(), group.getLastMessageUserId(),
                                        "",
                                        group.getLastTime(), group.getLastSyncTime(), group.getRead(),
                                        group.getCount(), group.getProfileImage(), 0, "", "",
                                        false, true));
                        startActivity(intent);
                    }
                }
            } else if (bundle.containsKey("EXTRA_BUNDLE_SHOW_CHAT")) {
                // This route goes through onNavigationItemSelected, so it opens
                // ChatSelectionDialog over whatever content is shown instead of replacing the
                // fragment.
                MenuItem chatItem = navigationView.getMenu().findItem(R.id.nav_chats);
                onNavigationItemSelected(chatItem);
            } else if (bundle.containsKey("EXTRA_INVITE")) {
                replaceFragment(InviteFriendsFragment.newInstance(), false);
            } else {
                replaceFragment(ChannelProgramFragment.newHomeInstance(), false);
            }

        }
    }

    /**
     * Returns "You" only when lastMessageUserId equals the stored user's identity; otherwise it
     * returns an empty string.
     */
    private String getUserName(ModelGroup group, int lastMessageUserId) {
        String name = "";
        if (lastMessageUserId == UserPreference.getInstance(this).getUserData().getIdentity()) {
            name = "You";
        }
        return name;
    }

    @OnClick({R.id.ivFbShare, R.id.ivGplusShare, R.id.ivTwitterShare})
    public void onClick(View view) {
        // Each of the three share icons in the layout goes to its own network's share method.
        switch (view.getId()) {
            case R.id.ivFbShare:
                shareApplicationLinkOnFb();
                break;
            case R.id.ivGplusShare:
                shareApplicationLinkOnGplus();
                break;
            case R.id.ivTwitterShare:
                shareApplicationLinkOnTwitter();
                break;
        }
    }

    /**
     * Builds a plain-text Google+ share intent and starts it for a result with request code 0;
     * onActivityResult then passes the result to the social login and Facebook handlers when they
     * exist.
     */
    private void shareApplicationLinkOnGplus() {
        Intent shareIntent = new PlusShare.Builder(this)
                .setType("text/plain")
                .setText("Welcome to the Google+ platform.")
                .setContentUrl(Uri.parse("https://developers.google.com/+/"))
                .getIntent();
        startActivityForResult(shareIntent, 0);

    }

    private void shareApplicationLinkOnTwitter() {
        // An active Twitter session opens the tweet composer at once. Without one, sign-in starts
        // if the network is up, and the success callback then opens the same composer.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            Intent intent = new ComposerActivity.Builder(this)
                    .session(session)
                    .text(getString(R.string.str_share_text))
                    .hashtags("#twitter")
                    .createIntent();
            startActivity(intent);
        } else {
            if (NetworkUtils.isInternetAvailable(this)) {
                twitterSignIn();
            } else {
                NetworkUtils.showNetworkAlert(this);
            }
        }
    }

    private void twitterSignIn() {
        // This activity is registered as the callback before sign-in starts, so success and
        // failure arrive here. Keeping mSocialLogin lets onActivityResult forward the sign-in
        // result.
        mSocialLogin = SocialLogin.getInstance();
        mSocialLogin.setTwitterSignInCallback(this);
        mSocialLogin.signInWithTwitter(this);
    }

    private void shareApplicationLinkOnFb() {
        callFacebookGraphShare();
    }

    private void callFacebookGraphShare() {
        // Each call creates a new CallbackManager and registers it on shareDialog, replacing the
        // previous one. The share outcome (success, cancel or error) is reported as a toast.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://app-share.example/demo/"))
                .build();
        callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                showToast("Shared Successfully");
            }

            @Override
            public void onCancel() {
                showToast("Sharing Cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                showToast(error.toString());
            }
        });
        ShareDialog.show(this, content);
    }

    /**
     * Wraps the whole title in a CustomTypefaceSpan whose font is loaded from "fonts/" plus the
     * regular-font string resource. The typeface is created from assets again on every call.
     */
    private SpannableString getSpannableNavigationItemTitle(String title) {
        SpannableString titleColoredWordString = new SpannableString(title);
        Typeface montserrat = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.str_font_regular));
        titleColoredWordString.setSpan(new CustomTypefaceSpan("", montserrat), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return titleColoredWordString;
    }

    /**
     * The logout item also works as the login entry: when login was skipped it is titled login.
     * For a logged-in user the identity is stored as a string under "user_id", which the XMPP
     * Connect handling later reads, and the contact permission is checked.
     */
    private void checkSkipLoginCondition() {
        if (isSkeepLogin()) {
            navigationView.getMenu().findItem(R.id.nav_logout)
                    .setTitle(getSpannableNavigationItemTitle(getString(R.string.title_login)));
        } else {
            navigationView.getMenu().findItem(R.id.nav_logout)
                    .setTitle(getSpannableNavigationItemTitle(getString(R.string.logout)));
            SharedPreferenceUtils.getInstance(this)
                    .setValue("user_id",
                            String.valueOf(UserPreference.getInstance(this).getUserData().getIdentity()));
            SharedPreferenceUtils.getInstance(this).getStringValue("user_id", "").equals("");

            checkForContactPermission();
        }

        // Member-only entries are hidden while login is skipped and shown again when this method
        // runs after a login broadcast.
        navigationView.getMenu().findItem(R.id.nav_my_favourites).setVisible(!isSkeepLogin());
        navigationView.getMenu().findItem(R.id.nav_my_profile).setVisible(!isSkeepLogin());
        navigationView.getMenu().findItem(R.id.nav_trending).setVisible(!isSkeepLogin());
        navigationView.getMenu().findItem(R.id.nav_settings).setVisible(!isSkeepLogin());
        navigationView.getMenu().findItem(R.id.nav_chats).setVisible(!isSkeepLogin());
        navigationView.getMenu().findItem(R.id.nav_my_buddies).setVisible(!isSkeepLogin());
        navigationView.getMenu().findItem(R.id.nav_contacts).setVisible(!isSkeepLogin());
        // Highlight the last drawer entry in the primary color
        int lastposition = navigationView.getMenu().size() - 1;
        // The last item gets a new title with both a colour span and a font span over its full
        // length. Because setTitle replaces the earlier styled title, the font must be applied
        // again here. For example, a 6-letter title gets both spans from 0 to 6.
        MenuItem lastMenuItem = navigationView.getMenu().getItem(lastposition);
        String title = lastMenuItem.getTitle().toString();
        SpannableString s = new SpannableString(title);
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Typeface montserrat = Typeface.createFromAsset(getAssets(), "fonts/" + getString(R.string.str_font_regular));

        s.setSpan(new CustomTypefaceSpan("", montserrat), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastMenuItem.setTitle(s);
    }

    private void setUsersValue() {
        // Reads the stored user for the name and image. Glide shows the profile placeholder both
        // while loading and on error, and it uses the application context, so the request is not
        // tied to this activity's lifecycle.
        tvNavHeaderUserName.setText(UserPreference.getInstance(this).getUserData().getName());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_place_holder_profile)
                .error(R.drawable.ic_place_holder_profile)
                .priority(Priority.HIGH);
        Glide.with(getApplicationContext())
                .load(UserPreference.getInstance(this).getUserData().getImage())
                .apply(requestOptions)
                .into(imageViewNavHeader);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the default back
        // behaviour run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // When the tapped id matches previousMenuItemId, the drawer just closes; logout still
        // reopens its dialog but returns false, so it is never shown as selected. Otherwise the id
        // is recorded before the matching screen is shown. A true return tells NavigationView to
        // mark the item as selected.
        int currentFragmentId = item.getItemId();
        boolean handled = false;
        if (previousMenuItemId == currentFragmentId) {
            drawerLayout.closeDrawer(GravityCompat.START);

            if (currentFragmentId == R.id.nav_logout) {
                openLogoutDialog();
                return false;
            }
            return true;
        } else {
            previousMenuItemId = currentFragmentId;
        }

        if (currentFragmentId == R.id.nav_home) {
            replaceFragment(ChannelProgramFragment.newHomeInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_archived) {
            replaceFragment(ChannelProgramFragment.newArchiveInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_my_favourites) {
            replaceFragment(MyFavoritesFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_contacts) {
            replaceFragment(ContactListFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_my_profile) {
            replaceFragment(MyProfileFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_settings) {
            replaceFragment(SettingsFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_chats) {
            // Chats opens ChatSelectionDialog instead of a fragment, then resets
            // previousMenuItemId to 0. Example: after home, tapping chats shows the dialog and
            // stores 0, so a second tap on chats (0 is not nav_chats) shows the dialog again.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ChatSelectionDialog dialog = new ChatSelectionDialog();
            dialog.show(ft, "dialog");
            previousMenuItemId = 0;
            handled = true;
        } else if (currentFragmentId == R.id.nav_logout) {
            // Logout leaves handled false, so the item is not highlighted while the dialog is
            // open.
            openLogoutDialog();
        } else if (currentFragmentId == R.id.nav_my_buddies) {
            replaceFragment(MyBuddiesFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_invite) {
            replaceFragment(InviteFriendsFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_reminders) {
            replaceFragment(RemindersFragment.newInstance(), false);
            handled = true;
        } else if (currentFragmentId == R.id.nav_trending) {
            replaceFragment(TrendingFragment.newInstance(), false);
            handled = true;
        }
        // Every path that gets this far closes the drawer, whether or not an id matched.
        drawerLayout.closeDrawer(GravityCompat.START);

        return handled;
    }

    /**
     * Lets fragments open the chat choice through the same path as a drawer tap, including the
     * previousMenuItemId check.
     */
    public void setChatMenuSelected() {
        MenuItem chatItem = navigationView.getMenu().findItem(R.id.nav_chats);
        onNavigationItemSelected(chatItem);
    }

    public void setInviteMenuSelected() {
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_invite);
        onNavigationItemSelected(item);
    }

    /**
     * A logged-in user gets a yes/no confirmation; yes checks the network and then calls the
     * logout API, and no only dismisses the dialog. Otherwise LoginActivity is started for a
     * result with request code 349.
     */
    private void openLogoutDialog() {
        if (UserPreference.getInstance(this).isUserLogin()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.str_logout_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (NetworkUtils.isInternetAvailable(DashboardActivity.this)) {
                                callLogoutAPI();
                            } else {
                                NetworkUtils.showNetworkAlert(DashboardActivity.this);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, getString(R.string.str_yes), getString(R.string.str_no));
        } else {
            startActivityForResult(LoginActivity.getIntent(this, false, null), 349);
        }
    }

    private void callLogoutAPI() {
        // The network is checked again here because this method can also be reached without going
        // through the dialog.
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }
        showProgressDialog();
        UserService apiService =
                ApiFactory.getInstance(this).provideService(UserService.class);
        disposable = RxJava2ApiCallHelper.call(apiService.getLogoutService(),
                new RxJava2ApiCallback<CommonStatusResponse>() {
                    @Override
                    public void onSuccess(CommonStatusResponse response) {
                        hideProgressDialog();
                        // Status "1" shows the server message, cancels the subscription and logs
                        // out; "2" logs out without a message; any other status only shows the
                        // message and keeps the session.
                        if (response.getStatus().equals("1")) {
                            showToast(response.getMessage());
                            disposeCall();
                            callLogout();
                        } else if (response.getStatus().equals("2")) {
                            callLogout();
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // On a failed request the progress dialog is hidden and a generic error
                        // toast is shown; the user stays logged in.
                        hideProgressDialog();
                        showToast(getString(R.string.some_thing_went_wrong));
                        mSocialLogin = SocialLogin.getInstance();
                    }
                });
    }

    private void disposeCall() {
        // The null and isDisposed checks let this be called more than once, for example after a
        // successful logout and again in onDestroy.
        if (disposable != null && (!disposable.isDisposed())) {
            disposable.dispose();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void onStart() {
        super.onStart();
        startGroupService();
        // Unregistering first stops a second onStart from adding the receiver twice. The same
        // receiver is then registered under both filters, and it stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilterUserLogin);
        // EventBus rejects registering the same subscriber twice, so the registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void checkForContactPermission() {
        // Request code 7 links this request to onPermissionsGranted and onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, contactPermissions)) {
            startService(ContactSyncService.getStartServiceIntent(this));
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_message_contact),
                    7, contactPermissions);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Twitter sign-in helper and the Facebook callback manager
        // only once each has been created.
        if (mSocialLogin != null) {
            mSocialLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Code 5 is the settings dialog opened from onPermissionsDenied. Returning from system
        // settings therefore checks the contact permission again, but only for a logged-in user.
        if (requestCode == 5 && !isSkeepLogin()) {
            checkForContactPermission();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending logout request, then removes the broadcast and EventBus
        // registrations made in onStart.
        disposeCall();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    private void actionRegister() {
        // Listens for the four XMPP actions on the local broadcast manager and then asks
        // XMPPService to connect; the answers arrive in xmppActionReceiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        xmppIntentFilter = new IntentFilter();
        xmppIntentFilter.addAction("Connect");
        xmppIntentFilter.addAction("Disconnect");
        xmppIntentFilter.addAction("Authenticate");
        xmppIntentFilter.addAction("AuthenticateFailed");
        mLocalBroadcastManager.registerReceiver(xmppActionReceiver, xmppIntentFilter);

        startService(XMPPService.getConnectIntent(this));
    }


    private BroadcastReceiver xmppActionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            LogUtils.LOGD(TAG, "onReceive() called with: action = [" + action + "]");
            switch (action) {
                // On "Connect" an authentication intent is built from the "user_id" stored by
                // checkSkipLoginCondition, with "10" returned when that key is missing, and is
                // passed to startApiService.
                case "Connect": {
                    String recv_xmppUser =
                            SharedPreferenceUtils.getInstance(DashboardActivity.this).getStringValue("user_id", "10");
                    String xmppPum = "XMPP_PASSWORD_PLACEHOLDER";
                    Intent xmppAuthIntent =
                            XMPPService.getAuthenticationIntent(DashboardActivity.this, recv_xmppUser, xmppPum);
                    startApiService(xmppAuthIntent);
                    break;
                }
                case "Disconnect": {
                    // On "Disconnect" the stored XMPP preferences are cleared. "Authenticate" and
                    // "AuthenticateFailed" are received but trigger no action.
                    XmppPreference.getInstance(DashboardActivity.this).clear();
                    break;
                }

                case "Authenticate": {

                    break;
                }
                case "AuthenticateFailed": {

                    break;
                }
            }
        }
    };


    @Override
    public void success(Result<TwitterSession> result) {
        TwitterSession session = result.data;
        Intent intent = new ComposerActivity.Builder(this)
                .session(session)
                .text(getString(R.string.str_share_text))
                .hashtags("#twitter")
                .createIntent();
        startActivity(intent);
    }

    @Override
    public void failure(TwitterException exception) {
        showToast(exception.getMessage());
    }

    private void facebookSignIn() {
    }

    @Override
    public void onFacebookSignIn(FacebookUser user, JSONObject graphUserResponse) {
        // A completed Facebook sign-in goes straight into the link share dialog.
        callFacebookGraphShare();
    }

    @Override
    public void onFacebookSignInFailed(String message) {
        showToast(message);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == 7) {
            if (EasyPermissions.hasPermissions(this, contactPermissions)) {
                startService(ContactSyncService.getStartServiceIntent(this));
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(
                        this, getString(R.string.rationale_message_contact),
                        7, contactPermissions);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions with this activity as the receiver is what triggers
        // onPermissionsGranted and onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(
                requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (requestCode == 7) {
            // The settings dialog appears only if a contact permission is permanently denied; its
            // code 5 is then handled in onActivityResult when the user comes back. A plain denial
            // shows nothing.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
                new AppSettingsDialog.Builder(this)
                        .setRequestCode(5)
                        .setTitle(getString(R.string.title_settings_dialog)).setRationale(getString(R.string.rationale_message_contact))
                        .setPositiveButton(getString(R.string.str_settings)).build().show();
            }
        }
    }

    @Override
    public void onInviteFriend() {
        // Shows the invite screen directly, without going through onNavigationItemSelected.
        replaceFragment(InviteFriendsFragment.newInstance(), false);
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        // Position 1 shows the chat list fragment, and position 2 opens DirectMessageActivity. Any
        // other position, as well as the view and data arguments, is ignored.
        switch (position) {
            case 1:
                replaceFragment(ChatListFragment.newInstance(), false);
                break;
            case 2:
                startActivity(new Intent(this, DirectMessageActivity.class));
                break;
        }
    }
}
