package com.calvitec.android.group;

import static com.calvitec.android.group.GroupRig.*;
import static com.calvitec.android.people.People.await;
import static com.calvitec.android.people.People.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.AddMemberNewActivity;
import com.calvitec.android.activity.chat.CreateGroupNewActivity;
import com.calvitec.android.adapter.AdapterNewGroupMember;
import com.calvitec.android.api.request.chat.NewGroupRequest;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.model.ModelNewGroupMember;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Create a group from the form (title, topic, closed, photo) and a contact picked on the members screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {
    private JsonObject ann;
    private JsonObject bob;

    @Before
    public void setUp() throws Exception {
        startRest();
        ann = signUp("Ann");
        bob = signUp("Bob");
        logIn(ann);
        ContactData contact = new ContactData();
        contact.setIdentity(String.valueOf(id(bob)));
        contact.setName("Bob");
        contact.setPhone(bob.get("phone").getAsString());
        ArrayList<ContactData> contacts = new ArrayList<>();
        contacts.add(contact);
        UserPreference.getInstance(app()).setContactList(contacts);
    }

    @Test
    public void createsTheGroupWithTheFormAndThePickedContact() throws Exception {
        CreateGroupNewActivity form = Robolectric.buildActivity(CreateGroupNewActivity.class).setup().get();
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        assertEquals(form.getString(R.string.error_group_title), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        byte[] photo = groupPhoto(form);

        ((EditText) form.findViewById(R.id.etGroupTitle)).setText("Film club");
        ((EditText) form.findViewById(R.id.etGroupTopic)).setText("Westerns");
        form.findViewById(R.id.swClosedGroup).performClick();
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AddMemberNewActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AddMemberNewActivity> members = Robolectric.buildActivity(AddMemberNewActivity.class, next).setup();
        await(() -> members.get().findViewById(R.id.tv_no_recent).getVisibility() == android.view.View.VISIBLE);
        RecyclerView contacts = members.get().findViewById(R.id.rvContactList);
        await(() -> contacts.getAdapter().getItemCount() == 2);
        row(contacts, 1).findViewById(R.id.rlContact).performClick();
        members.get().onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        await(() -> members.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(members.get()).getResultCode());

        JsonObject list = rest("chat/get/group/list", bob, "{\"data\": {\"user_id\": \"" + id(bob) + "\"}}");
        JsonObject group = list.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Film club", group.get("group_name").getAsString());
        JsonObject details = details(ann, group.get("group_chat_master_id").getAsInt()).getAsJsonObject("data");
        assertEquals("Westerns", details.get("group_topic").getAsString());
        assertEquals("1", details.get("is_closed").getAsString());
        assertEquals("1", role(ann, group.get("group_chat_master_id").getAsInt(), ann));
        assertTrue(details.getAsJsonArray("members").size() == 2);
        assertArrayEquals(photo, download(details.get("group_image").getAsString()));
    }

    @Test
    public void aCancelledCameraKeepsThePickedPhoto() throws Exception {
        CreateGroupNewActivity form = Robolectric.buildActivity(CreateGroupNewActivity.class).setup().get();
        byte[] photo = groupPhoto(form);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.ivGroupImage).performClick();
        idle();
        ((CustomBottomSheetImageOptionDialogFragment) form.getSupportFragmentManager().findFragmentByTag(
                CustomBottomSheetImageOptionDialogFragment.TAG)).getDialog().findViewById(R.id.tvTakePicture).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        ((EditText) form.findViewById(R.id.etGroupTitle)).setText("Film club");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        NewGroupRequest request = shadowOf(form).getNextStartedActivity().getParcelableExtra("EXTRA_DATA");
        assertArrayEquals(photo, Files.readAllBytes(new File(request.getData().getGroupImage()).toPath()));
    }

    @Test
    public void listsAContactWhoseNameEndsInASpace() {
        ArrayList<ContactData> contacts = UserPreference.getInstance(app()).getContactList();
        contacts.get(0).setName("Bob ");
        UserPreference.getInstance(app()).setContactList(contacts);
        AddMemberNewActivity members = Robolectric.buildActivity(AddMemberNewActivity.class,
                AddMemberNewActivity.getIntent(app(), app().getString(R.string.str_create_group), new NewGroupRequest())).setup().get();
        assertEquals(2, ((RecyclerView) members.findViewById(R.id.rvContactList)).getAdapter().getItemCount());
    }

    @Test
    public void listsARecentChatWhoseNameHasADoubledSpace() throws Exception {
        JsonObject dee = signUp("Dee  Lee");
        rest("follow-user", ann, "{\"data\": {\"user_id\": \"" + id(dee) + "\"}}");
        Intent next = AddMemberNewActivity.getIntent(app(), app().getString(R.string.str_create_group), new NewGroupRequest());
        AddMemberNewActivity members = Robolectric.buildActivity(AddMemberNewActivity.class, next).setup().get();
        RecyclerView recent = members.findViewById(R.id.rvRecentChatList);
        await(() -> recent.getAdapter().getItemCount() == 1);
        assertEquals("DL", ((TextView) row(recent, 0).findViewById(R.id.tv_recent_header)).getText().toString());
    }

    @Test
    public void aRecycledRowKeepsThePickOfItsEarlierMember() {
        AdapterNewGroupMember adapter = new AdapterNewGroupMember(app());
        adapter.setItems(new ArrayList<>(Arrays.asList(new ModelNewGroupMember("Bob", "bob", "2", "", false),
                new ModelNewGroupMember("Cat", "cat", "3", "", false))));
        AdapterNewGroupMember.GroupMemberViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(app()), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.tbGroupMember.setChecked(true);
        adapter.onBindViewHolder(holder, 1);                           // the row scrolled off is reused for Cat
        assertEquals(Arrays.asList("2"), adapter.getSelectedContacts());
    }
}
