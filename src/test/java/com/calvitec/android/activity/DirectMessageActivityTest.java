package com.calvitec.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.ChatPair;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.PrivateChatActivity;
import com.calvitec.android.activity.contact.ContactDetailActivity;
import com.calvitec.android.api.response.contacts.ContactData;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A direct message starts from a recent chat or a contact; a contact who is not a user is invited.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectMessageActivityTest {

    private ChatPair pair;

    @BeforeClass
    public static void startServers() throws Exception {
        ChatPair.startServers();
    }

    @After
    public void tearDown() {
        if (pair != null) {
            pair.close();
        }
    }

    @Test
    public void startsChatFromRecentOrContactAndInvitesNonUser() throws Exception {
        pair = new ChatPair(true);
        pair.await(() -> pair.user(pair.other.getIdentity()) != null);
        Gson gson = new Gson();
        UserPreference.getInstance(pair.context).setContactList(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"name\": \"Carl Non\", \"phone\": \"5550100\", \"viewchat_user\": 0}", ContactData.class),
                gson.fromJson("{\"identity\": \"" + pair.other.getIdentity() + "\", \"name\": \"" + pair.other.getName()
                        + "\", \"phone\": \"5550111\", \"viewchat_user\": 1, \"is_friend\": 1}", ContactData.class))));
        DirectMessageActivity activity = Robolectric.buildActivity(DirectMessageActivity.class).setup().get();

        RecyclerView recent = activity.findViewById(R.id.rvRecentChatList);
        pair.await(() -> recent.getAdapter().getItemCount() == 1);
        recent.measure(0, 0);
        recent.layout(0, 0, 480, 200);
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        pair.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(pair.other.getIdentity(), ((ModelUser) chat.getSerializableExtra("DATA")).getUserId());

        // rows: header B, Bob, header C, Carl
        RecyclerView contacts = activity.findViewById(R.id.rvContactList);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 480, 800);
        contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlContact).performClick();
        assertEquals(ContactDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        contacts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.llInvite).performClick();
        pair.await(() -> "Invitation sent to Carl Non".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactNamesWithExtraSpacesOrLowerCaseGetInitialsAndOneHeader() {
        Gson gson = new Gson();
        UserPreference.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setContactList(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"name\": \"Ann  Lee \", \"phone\": \"5550100\"}", ContactData.class),
                gson.fromJson("{\"name\": \"adam\", \"phone\": \"5550101\"}", ContactData.class))));
        DirectMessageActivity activity = Robolectric.buildActivity(DirectMessageActivity.class).setup().get();

        // rows: header A, adam, Ann Lee
        RecyclerView contacts = activity.findViewById(R.id.rvContactList);
        contacts.measure(0, 0);
        contacts.layout(0, 0, 480, 800);
        assertEquals(3, contacts.getAdapter().getItemCount());
        assertEquals("AL", ((android.widget.TextView) contacts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvContactShort)).getText().toString());
    }
}
