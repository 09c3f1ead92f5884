package com.calvitec.android.people;

import static com.calvitec.android.people.People.app;
import static com.calvitec.android.people.People.await;
import static com.calvitec.android.people.People.comment;
import static com.calvitec.android.people.People.confirm;
import static com.calvitec.android.people.People.count;
import static com.calvitec.android.people.People.id;
import static com.calvitec.android.people.People.idle;
import static com.calvitec.android.people.People.logIn;
import static com.calvitec.android.people.People.open;
import static com.calvitec.android.people.People.profile;
import static com.calvitec.android.people.People.rest;
import static com.calvitec.android.people.People.row;
import static com.calvitec.android.people.People.signUp;
import static com.calvitec.android.people.People.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelUser;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppPreference;

import com.calvitec.android.R;
import com.calvitec.android.activity.BlockedContactsActivity;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.LoginActivity;
import com.calvitec.android.activity.chat.GroupListActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.activity.contact.ContactDetailActivity;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.fragment.ContactListFragment;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.fragment.DialogFragmentUserProfile;
import com.calvitec.android.fragment.InviteFriendsFragment;
import com.calvitec.android.fragment.MyBuddiesFragment;
import com.calvitec.android.fragment.MyProfileFragment;
import com.calvitec.android.fragment.SettingsFragment;
import com.calvitec.android.fragment.TrendingFragment;
import com.calvitec.android.service.ContactSyncService;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Trending, profile, settings, contacts, buddies, blocked list and invite, against the REST replacement. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        People.startRest();
        me = signUp("Ann Lee", "");
        logIn(me);
    }

    /** Lets ButterKnife's click debounce re-enable itself before the next test. */
    @After
    public void tearDown() {
        idle();
    }

    /** 25: the hashtags of the last day's comments, most used first, with rank and count. */
    @Test
    public void trendingHashtags() throws Exception {
        comment(me, "Kickoff #Trend" + id(me) + " now");
        comment(me, "Again #Trend" + id(me));
        DashboardActivity a = open(TrendingFragment.newInstance());
        RecyclerView list = a.findViewById(R.id.rvTrendings);
        await(() -> count(list) > 0);
        View first = row(list, 0);
        assertEquals("1", ((TextView) first.findViewById(R.id.tvRank)).getText().toString());
        assertEquals("#Trend" + id(me), ((TextView) first.findViewById(R.id.tvHashtag)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tvCounts)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tvEmpty).getVisibility());
    }

    /** 26: my profile with the counts, member since and the badge that the points give (6 comments = 60 = Silver). */
    @Test
    public void viewMyProfile() throws Exception {
        for (int i = 0; i < 6; i++) comment(me, "comment " + i);
        DashboardActivity a = open(MyProfileFragment.newInstance());
        await(() -> "60".equals(text(a, R.id.tvTotalPoints)));
        assertEquals("6", text(a, R.id.tvTotalComments));
        assertEquals(profile(me, me).get("member_since").getAsString(), text(a, R.id.tvMemberSince));
        assertEquals("Ann Lee", text(a, R.id.editFullName));
        assertEquals("Silver", text(a, R.id.tvBadgeName));
    }

    /** 27: edit name, phone, gender, favourite shows and genres; five of each at most reach the server. */
    @Test
    public void editMyProfile() throws Exception {
        DashboardActivity a = open(MyProfileFragment.newInstance());
        MyProfileFragment f = profileLoaded(a);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        ((TextView) a.findViewById(R.id.editFullName)).setText("Ann Marie Lee");
        ((TextView) a.findViewById(R.id.editPhone)).setText("5550100999");
        ((RadioButton) a.findViewById(R.id.radioButtonFemale)).setChecked(true);
        ((com.calvitec.android.tagedittext.TagsEditText) a.findViewById(R.id.tagsEditText))
                .setTags(new String[]{"A", "B", "C", "D", "E", "F"});
        pickGenres(a, 0, 1, 2, 3, 4, 5);
        a.findViewById(R.id.btnUpdateProfile).performClick();
        await(() -> "Ann Marie Lee".equals(UserPreference.getInstance(app()).getUserData().getName()));
        assertEquals("Ann Marie Lee", XmppPreference.getInstance(app()).getUserData().getFirstname());
        JsonObject p = profile(me, me);
        assertEquals("female", p.get("gender").getAsString());
        assertEquals("5550100999", p.get("phone").getAsString());
        assertEquals("[\"A\",\"B\",\"C\",\"D\",\"E\"]", p.get("favourites").toString());
        assertEquals(5, p.getAsJsonArray("genre").size());
    }

    /** 28: a photo from the gallery, cropped square, becomes the profile photo and the XMPP vCard is refreshed. */
    @Test
    public void changeProfilePhoto() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DashboardActivity a = open(MyProfileFragment.newInstance());
        profileLoaded(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        idle();
        a.findViewById(R.id.relativeLayoutUserImage).performClick();
        idle();
        CustomBottomSheetImageOptionDialogFragment sheet = (CustomBottomSheetImageOptionDialogFragment)
                a.getSupportFragmentManager().findFragmentByTag(CustomBottomSheetImageOptionDialogFragment.TAG);
        sheet.getDialog().findViewById(R.id.tvChooseFromGallery).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("picked"))));
        idle();
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(crop.getIntExtra("CROP_IMAGE_ASPECT_X", 0), crop.getIntExtra("CROP_IMAGE_ASPECT_Y", -1));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("cropped"))));
        await(() -> UserPreference.getInstance(app()).getUserData().getImage().contains("/media/"));
        assertEquals(UserPreference.getInstance(app()).getUserData().getImage(), profile(me, me).get("image").getAsString());
        assertEquals("Authenticate", lastStarted(XMPPService.class).getAction());
    }

    /** 28: after a new profile photo the chat still logs in with the account's password. */
    @Test
    public void chatLogsInAfterAProfilePhotoChange() throws Exception {
        DashboardActivity a = open(MyProfileFragment.newInstance());
        profileLoaded(a).onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png("cropped"))));
        await(() -> UserPreference.getInstance(app()).getUserData().getImage().contains("/media/"));
        List<String> events = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent.getAction());
            }
        }, new IntentFilter("Authenticate"));
        ServiceController<XMPPService> chat = Robolectric.buildService(XMPPService.class).create();
        try {
            chat.withIntent(lastStarted(XMPPService.class)).startCommand(0, 1);
            await(() -> events.contains("Authenticate"));
            assertEquals(LoginActivity.XMPP_PASSWORD, XmppPreference.getInstance(app()).getPassword());
        } finally {
            chat.destroy();
        }
    }

    /** 29: timezone and e-mail notifications are saved on the server and kept in the stored user. */
    @Test
    public void settingsTimezoneAndEmail() throws Exception {
        DashboardActivity a = open(SettingsFragment.newInstance());
        assertTrue(((RadioButton) a.findViewById(R.id.radioButtonTimeZoneEST)).isChecked());
        ToggleButton email = a.findViewById(R.id.toggleEmailNotification);
        assertTrue(email.isChecked());
        a.findViewById(R.id.radioButtonTimeZonePST).performClick();
        await(() -> UserPreference.getInstance(app()).getUserData().getTimezone() == 1);
        email.performClick();
        await(() -> UserPreference.getInstance(app()).getUserData().getNotify() == 0);
        JsonObject saved = rest("user/setting", token(me), "{\"data\": {}}").getAsJsonObject("response");
        assertEquals(1, saved.get("timezone").getAsInt());
        assertEquals(0, saved.get("notify").getAsInt());
    }

    /** 30: the phone's contacts go to the server, which marks those on the app; the list shows who is. */
    @Test
    public void syncContacts() throws Exception {
        JsonObject bob = signUp("Bob Stone", "5550100200");
        DashboardActivity a = syncFromSettings();
        ArrayList<ContactData> cached = UserPreference.getInstance(app()).getContactList();
        assertEquals(2, cached.size());
        ContactData b = byName(cached, "Bob Stone"), c = byName(cached, "Carol Ray");
        assertEquals(1, b.getViewchatUser());
        assertEquals(String.valueOf(id(bob)), b.getIdentity());
        assertEquals(0, c.getViewchatUser());
        a.replaceFragment(new ContactListFragment(), false);
        idle();
        RecyclerView list = a.findViewById(R.id.rvContactList);
        assertEquals(4, count(list)); // headers B and C, then each contact
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.llInvite).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.llInvite).getVisibility());
    }

    /** 31: an app user opens the contact page; one who is not gets an invitation, found when they sign up. */
    @Test
    public void browseContactsAndInvite() throws Exception {
        signUp("Bob Stone", "5550100200");
        DashboardActivity a = syncFromSettings();
        a.replaceFragment(new ContactListFragment(), false);
        idle();
        RecyclerView list = a.findViewById(R.id.rvContactList);
        row(list, 1).findViewById(R.id.rlContact).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Bob Stone", ((ContactData) detail.getParcelableExtra("DATA")).getName());
        idle();
        row(list, 3).findViewById(R.id.llInvite).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Carol Ray"));
        JsonObject carol = signUp("Carol Ray", "+15550100300");
        assertEquals("Added to 1 buddy list(s)", rest("add-invited-user-in-buddylist", token(carol), null).get("message").getAsString());
    }

    /** 32: direct message follows the contact and opens the chat; add to a group; block. */
    @Test
    public void contactDetail() throws Exception {
        JsonObject bob = signUp("Bob Stone", "5550100200");
        ModelUser roster = new ModelUser();
        roster.setJabberId(id(bob) + "_chatapp@chat.example");
        roster.setUserId(id(bob));
        roster.setName("Bob Stone");
        Thread t = new Thread(() -> DatabaseHelper.getInstance(app()).getChatDatabase().getUserDAO().insertAll(roster));
        t.start();
        t.join();
        ContactData contact = new ContactData();
        contact.setIdentity(String.valueOf(id(bob)));
        contact.setName("Bob Stone");
        ContactDetailActivity a = Robolectric.buildActivity(ContactDetailActivity.class,
                ContactDetailActivity.getActivityIntent(app(), contact)).setup().get();
        assertEquals("Bob Stone", a.getSupportActionBar().getTitle().toString());
        a.findViewById(R.id.btnDirectMessage).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PrivateChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", profile(me, bob).get("is_following").getAsString());
        idle();
        a.findViewById(R.id.btnAddToGroup).performClick();
        assertEquals(GroupListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idle();
        a.findViewById(R.id.btnBlock).performClick();
        confirm();
        await(() -> "Bob Stone is blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", profile(me, bob).get("is_blocked").getAsString());
    }

    /** 33: a buddy's profile (badge from points), unfollow and follow again, chat, block by long press. */
    @Test
    public void myBuddies() throws Exception {
        JsonObject bob = signUp("Bob Stone", "");
        for (int i = 0; i < 6; i++) comment(bob, "comment " + i);
        rest("follow-user", token(me), "{\"data\": {\"user_id\": \"" + id(bob) + "\"}}");
        DashboardActivity a = open(MyBuddiesFragment.newInstance());
        RecyclerView list = a.findViewById(R.id.rvBuddyList);
        await(() -> count(list) == 1);
        row(list, 0).performClick();
        MyBuddiesFragment buddies = (MyBuddiesFragment) a.getSupportFragmentManager().findFragmentByTag("MyBuddiesFragment");
        await(() -> buddies.getChildFragmentManager().findFragmentByTag(LogUtils.makeLogTag(DialogFragmentUserProfile.class)) != null);
        idle();
        View dialog = buddies.getChildFragmentManager().findFragmentByTag(LogUtils.makeLogTag(DialogFragmentUserProfile.class)).getView();
        assertEquals("60", ((TextView) dialog.findViewById(R.id.tvUserTotalPoints)).getText().toString());
        assertEquals("Silver", ((TextView) dialog.findViewById(R.id.tvUserBadgeName)).getText().toString());
        TextView follow = dialog.findViewById(R.id.btFollow);
        follow.performClick();
        await(() -> app().getString(R.string.str_follow).equals(follow.getText().toString()));
        assertEquals("0", profile(me, bob).get("is_following").getAsString());
        await(() -> a.findViewById(R.id.tvNoEntries).getVisibility() == View.VISIBLE);
        idle();
        follow.performClick();
        await(() -> app().getString(R.string.str_unfollow).equals(follow.getText().toString()));
        await(() -> count(list) == 1 && list.getVisibility() == View.VISIBLE);
        idle();
        dialog.findViewById(R.id.tvChatOption).performClick();
        assertEquals(PrivateChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        DashboardActivity again = open(MyBuddiesFragment.newInstance());
        RecyclerView list2 = again.findViewById(R.id.rvBuddyList);
        await(() -> count(list2) == 1);
        row(list2, 0).performLongClick();
        confirm();
        await(() -> "Bob Stone is blocked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", profile(me, bob).get("is_blocked").getAsString());
    }

    /** 34: the blocked list, and unblocking one of them. */
    @Test
    public void blockedContacts() throws Exception {
        JsonObject bob = signUp("Bob Stone", "");
        rest("block-user", token(me), "{\"data\": {\"user_id\": \"" + id(bob) + "\"}}");
        BlockedContactsActivity a = Robolectric.buildActivity(BlockedContactsActivity.class,
                BlockedContactsActivity.getIntent(app(), "Blocked List")).setup().get();
        RecyclerView list = a.findViewById(R.id.rvBlockedList);
        await(() -> count(list) == 1);
        View first = row(list, 0);
        assertEquals("Bob Stone", ((TextView) first.findViewById(R.id.tvUserName)).getText().toString());
        first.performClick();
        confirm();
        await(() -> a.findViewById(R.id.tvNoEntries).getVisibility() == View.VISIBLE);
        assertEquals("0", profile(me, bob).get("is_blocked").getAsString());
    }

    /** 35: share the app from the invite screen. */
    @Test
    public void inviteFriendsSharesTheApp() {
        DashboardActivity a = open(InviteFriendsFragment.newInstance());
        a.findViewById(R.id.btnShareApp).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).isEmpty());
    }

    /** 35: the drawer's share buttons hand the app's link to Google+, Twitter and Facebook. */
    @Test
    public void dashboardShareButtons() {
        DashboardActivity a = open(InviteFriendsFragment.newInstance());
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.ivGplusShare).performClick();
        Intent gplus = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, gplus.getAction());
        assertTrue(gplus.getStringExtra(Intent.EXTRA_TEXT).contains("developers.google.com"));
        idle();
        a.findViewById(R.id.ivTwitterShare).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent tweet = shadowOf(a).getNextStartedActivity();
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains(app().getString(R.string.str_share_text)));
        idle();
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET); // granted at install on a device
        a.findViewById(R.id.ivFbShare).performClick();
        assertEquals("com.facebook.FacebookActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static MyProfileFragment profileLoaded(DashboardActivity a) {
        await(() -> !text(a, R.id.tvMemberSince).isEmpty());
        return (MyProfileFragment) a.getSupportFragmentManager().findFragmentByTag("MyProfileFragment");
    }

    /** Opens the genre dialog, ticks the rows and presses OK. */
    static void pickGenres(DashboardActivity a, int... rows) {
        a.findViewById(R.id.editChoices).performClick();
        idle();
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int r : rows) d.getListView().performItemClick(null, r, r);
        d.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Settings' contact sync switch with Bob (on the app) and Carol (not) in the address book. */
    static DashboardActivity syncFromSettings() {
        People.Contacts.rows = new String[][]{{"Bob Stone", "555-010-0200"}, {"Carol Ray", "555 010 0300"},
                {"Carol Ray", "carol@mail.test"}};
        Robolectric.setupContentProvider(People.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        DashboardActivity a = open(SettingsFragment.newInstance());
        a.findViewById(R.id.toggleContactSync).performClick();
        Robolectric.buildService(ContactSyncService.class, lastStarted(ContactSyncService.class)).create();
        await(() -> app().getString(R.string.contacts_sync_successfully).equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    /** The last start of that service (the dashboard starts services of its own too). */
    static Intent lastStarted(Class<?> service) {
        Intent last = null;
        for (Intent i : shadowOf(app()).getAllStartedServices())
            if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) last = i;
        assertTrue(service.getSimpleName() + " not started", last != null);
        return last;
    }

    static ContactData byName(ArrayList<ContactData> list, String name) {
        for (ContactData c : list) if (name.equals(c.getName())) return c;
        throw new AssertionError(name);
    }

    static File png(String name) throws Exception {
        File f = new File(app().getCacheDir(), name + ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
