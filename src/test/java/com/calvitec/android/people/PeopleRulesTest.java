package com.calvitec.android.people;

import static com.calvitec.android.people.People.app;
import static com.calvitec.android.people.People.await;
import static com.calvitec.android.people.People.comment;
import static com.calvitec.android.people.People.id;
import static com.calvitec.android.people.People.idle;
import static com.calvitec.android.people.People.logIn;
import static com.calvitec.android.people.People.open;
import static com.calvitec.android.people.People.rest;
import static com.calvitec.android.people.People.row;
import static com.calvitec.android.people.People.signUp;
import static com.calvitec.android.people.People.token;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.activity.contact.ContactDetailActivity;
import com.calvitec.android.adapter.AdapterContactList;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.fragment.ContactListFragment;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.fragment.MyProfileFragment;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the people jobs rest on: badge tiers, the five-genre limit, contact list and invite numbers, chat lookup, camera photo file. */
@RunWith(RobolectricTestRunner.class)
public class PeopleRulesTest {
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        People.startRest();
        me = signUp("Ann Lee", "");
        logIn(me);
    }

    @After
    public void tearDown() {
        idle();
    }

    /** 100 points (ten comments) is the top of Silver: the badge is Silver and its bar is full. */
    @Test
    public void badgeTierIncludesItsUpperBound() throws Exception {
        for (int i = 0; i < 10; i++) comment(me, "c" + i);
        DashboardActivity a = open(MyProfileFragment.newInstance());
        await(() -> "100".equals(((TextView) a.findViewById(R.id.tvTotalPoints)).getText().toString()));
        assertEquals("Silver", ((TextView) a.findViewById(R.id.tvBadgeName)).getText().toString());
        SeekBar bar = a.findViewById(R.id.sbProfileProgress);
        assertEquals(bar.getMax(), bar.getProgress());
    }

    /** Saved genres count toward the five: with three saved, two more can be ticked, the sixth is refused. */
    @Test
    public void atMostFiveGenresCountingTheSavedOnes() throws Exception {
        rest("user/setting", token(me), "{\"data\": {\"genre\": \"1,2,3\"}}");
        DashboardActivity a = open(MyProfileFragment.newInstance());
        MyProfileFragment f = PeopleJobsTest.profileLoaded(a);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        PeopleJobsTest.pickGenres(a, 3, 4, 5);
        assertEquals(app().getString(R.string.str_max_items), ShadowToast.getTextOfLatestToast());
        assertEquals("Action, Comedy, Drama, Documentary, Kids",
                ((TextView) a.findViewById(R.id.editChoices)).getText().toString());
    }

    /** One header per first letter, initials of the first two words, and the network country's dial code on an invite. */
    @Test
    public void contactListHeadersAndInviteNumber() throws Exception {
        ContactData ann = contact("Ann Marie Lee", "5550100111"), abe = contact("Abe", "5550100112"),
                zed = contact("Zed Ray", "5550100113");
        UserPreference.getInstance(app()).setContactList(new ArrayList<>(Arrays.asList(zed, ann, abe)));
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
        DashboardActivity a = open(new ContactListFragment());
        RecyclerView list = a.findViewById(R.id.rvContactList);
        AdapterContactList adapter = (AdapterContactList) list.getAdapter();
        assertEquals(5, adapter.getItemCount()); // "A", Abe, Ann Marie Lee, "Z", Zed Ray
        assertEquals("Z", ((TextView) row(list, 3).findViewById(R.id.tvContactHeader)).getText().toString());
        assertEquals("AM", ((TextView) row(list, 2).findViewById(R.id.tvContactShort)).getText().toString());
        row(list, 2).findViewById(R.id.llInvite).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("+445550100111", ((ContactData) adapter.getListItem(2)).getPhone());
    }

    /** A nameless contact is left out, a stray space gives no crash, and one header serves both cases of a letter. */
    @Test
    public void contactListTakesUntidyNames() throws Exception {
        ContactData nameless = new Gson().fromJson("{\"phone\": \"5550100114\"}", ContactData.class);
        UserPreference.getInstance(app()).setContactList(new ArrayList<>(Arrays.asList(
                contact("Bob ", "5550100115"), nameless, contact("alan", "5550100116"), contact("Abe", "5550100117"))));
        DashboardActivity a = open(new ContactListFragment());
        RecyclerView list = a.findViewById(R.id.rvContactList);
        assertEquals(5, list.getAdapter().getItemCount()); // "A", Abe, alan, "B", Bob
        assertEquals("B", ((TextView) row(list, 3).findViewById(R.id.tvContactHeader)).getText().toString());
        assertEquals("B", ((TextView) row(list, 4).findViewById(R.id.tvContactShort)).getText().toString());
    }

    /** A contact who is not in the local chat user table yet (offline) gets the chat on the first tap. */
    @Test
    public void directMessageBeforeTheRoster() throws Exception {
        JsonObject bob = signUp("Bob Stone", "");
        ContactData c = contact("Bob Stone", "");
        c.setIdentity(String.valueOf(id(bob)));
        ContactDetailActivity a = Robolectric.buildActivity(ContactDetailActivity.class,
                ContactDetailActivity.getActivityIntent(app(), c)).setup().get();
        a.findViewById(R.id.btnDirectMessage).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        ModelUser user = (ModelUser) chat.getSerializableExtra("DATA");
        assertEquals(id(bob) + "_chatapp@chat.example", user.getJabberId());
        assertEquals(id(bob), user.getUserId());
    }

    /** The camera writes into a file of the app's own, handed out by its FileProvider; that file is then cropped. */
    @Test
    public void cameraPhotoGoesThroughTheFileProvider() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        DashboardActivity a = open(MyProfileFragment.newInstance());
        PeopleJobsTest.profileLoaded(a).onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        idle();
        a.findViewById(R.id.relativeLayoutUserImage).performClick();
        idle();
        ((CustomBottomSheetImageOptionDialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(CustomBottomSheetImageOptionDialogFragment.TAG))
                .getDialog().findViewById(R.id.tvTakePicture).performClick();
        idle();
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.calvitec.android.fileprovider", output.getAuthority());
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(output.getLastPathSegment(), crop.getData().getLastPathSegment());
    }

    private static ContactData contact(String name, String phone) {
        return new Gson().fromJson("{\"name\": \"" + name + "\", \"phone\": \"" + phone + "\", \"viewchat_user\": 0}",
                ContactData.class);
    }
}
