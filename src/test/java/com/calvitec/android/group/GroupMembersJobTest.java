package com.calvitec.android.group;

import static com.calvitec.android.group.GroupRig.*;
import static com.calvitec.android.people.People.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.AddMemberNewActivity;
import com.calvitec.android.activity.chat.GroupMembersActivity;
import com.calvitec.android.api.response.chat.GroupFullDetailsResponse;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** An admin makes and removes an admin, removes a member and adds one from the members screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersJobTest {
    private JsonObject ann;
    private JsonObject bob;
    private JsonObject cat;
    private JsonObject dan;
    private int groupId;

    @Before
    public void setUp() throws Exception {
        startRest();
        ann = signUp("Ann");
        bob = signUp("Bob");
        cat = signUp("Cat");
        dan = signUp("Dan");
        groupId = group(ann, "Quiz night", bob, cat);
        logIn(ann);
    }

    @Test
    public void adminChangesRolesRemovesAndAddsMembers() throws Exception {
        GroupMembersActivity screen = Robolectric.buildActivity(GroupMembersActivity.class,
                new Intent(app(), GroupMembersActivity.class).putExtra("group_details", groupId)).setup().get();
        RecyclerView admins = screen.findViewById(R.id.rcv_admins);
        RecyclerView members = screen.findViewById(R.id.rcv_members);
        await(() -> members.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_add_members).getVisibility());

        row(members, position(members, "Bob")).performClick();
        ListView choices = (ListView) sheet();
        choices.performItemClick(choices, 0, 0);                       // make admin
        await(() -> "1".equals(quietly(() -> role(ann, groupId, bob))));
        await(() -> admins.getAdapter().getItemCount() == 2);

        row(admins, position(admins, "Bob")).performClick();
        ((ViewGroup) sheet()).getChildAt(0).performClick();              // remove as admin
        await(() -> "0".equals(quietly(() -> role(ann, groupId, bob))));

        await(() -> members.getAdapter().getItemCount() == 2);
        row(members, position(members, "Cat")).performClick();
        choices = (ListView) sheet();
        choices.performItemClick(choices, 1, 1);                       // remove from group
        await(() -> quietly(() -> role(ann, groupId, cat)) == null);

        ContactData contact = new ContactData();
        contact.setIdentity(String.valueOf(id(dan)));
        contact.setName("Dan");
        contact.setPhone(dan.get("phone").getAsString());
        ArrayList<ContactData> contacts = new ArrayList<>();
        contacts.add(contact);
        UserPreference.getInstance(app()).setContactList(contacts);
        screen.findViewById(R.id.btn_add_members).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        AddMemberNewActivity add = Robolectric.buildActivity(AddMemberNewActivity.class, next).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());      // the recent chats have come
        RecyclerView list = add.findViewById(R.id.rvContactList);
        row(list, 1).findViewById(R.id.rlContact).performClick();
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        await(add::isFinishing);
        assertEquals("0", role(ann, groupId, dan));
        await(() -> members.getAdapter().getItemCount() == 2);
    }

    @Test
    public void addingMembersKeepsTheStoredContacts() throws Exception {
        ArrayList<ContactData> contacts = new ArrayList<>();
        for (JsonObject user : new JsonObject[]{bob, dan}) {
            ContactData contact = new ContactData();
            contact.setIdentity(String.valueOf(id(user)));
            contact.setName(user == bob ? "Bob" : "Dan");
            contacts.add(contact);
        }
        UserPreference.getInstance(app()).setContactList(contacts);
        GroupFullDetailsResponse group = new Gson().fromJson(details(ann, groupId), GroupFullDetailsResponse.class);
        Robolectric.buildActivity(AddMemberNewActivity.class,
                AddMemberNewActivity.getIntent(app(), app().getString(R.string.str_update_group), group)).setup();
        assertEquals(2, UserPreference.getInstance(app()).getContactList().size());
    }

    /** The content of the bottom sheet on screen. */
    private static View sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(BottomSheetDialog.class, dialog.getClass());
        return ((ViewGroup) dialog.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
    }

    private static int position(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.widget.TextView tv = row(list, i).findViewById(R.id.tv_grp_member_name);
            if (name.equals(tv.getText().toString())) return i;
        }
        throw new AssertionError(name + " not listed");
    }
}
