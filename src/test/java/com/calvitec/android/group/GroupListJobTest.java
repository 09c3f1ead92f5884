package com.calvitec.android.group;

import static com.calvitec.android.group.GroupRig.*;
import static com.calvitec.android.people.People.await;
import static com.calvitec.android.people.People.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.GroupListActivity;
import com.calvitec.android.api.response.contacts.ContactData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** From a contact's page, pick one of my groups and the contact joins it. */
@RunWith(RobolectricTestRunner.class)
public class GroupListJobTest {

    @Test
    public void addsTheContactToThePickedGroup() throws Exception {
        startRest();
        JsonObject ann = signUp("Ann");
        JsonObject bob = signUp("Bob");
        group(ann, "Book club");
        int second = group(ann, "Runners");
        logIn(ann);
        ContactData contact = new ContactData();
        contact.setIdentity(String.valueOf(id(bob)));
        contact.setName("Bob");
        // as ContactDetailActivity's "add to group" starts it
        Intent next = GroupListActivity.getActivityIntent(app()).putExtra("DATA", contact);

        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, next).setup().get();
        RecyclerView list = groups.findViewById(R.id.rvGroupList);
        await(() -> list.getAdapter().getItemCount() == 2);
        int runners = "Runners".equals(((android.widget.TextView) row(list, 0).findViewById(R.id.tvGroupName)).getText().toString()) ? 0 : 1;
        row(list, runners).findViewById(R.id.rlGroup).performClick();
        idle();
        assertEquals(android.view.View.VISIBLE, row(list, runners).findViewById(R.id.ivGroupSelect).getVisibility());
        groups.onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        await(groups::isFinishing);
        assertEquals("0", role(ann, second, bob));
    }
}
