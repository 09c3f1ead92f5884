package com.calvitec.android.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.ChatPair;
import com.calvitec.android.R;
import com.calvitec.android.activity.chat.PrivateChatActivity;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversations screen between two people on the REST replacement and the local prosody.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {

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

    /** My group and my one-to-one chat, newest first, with the last message and the online dot; a tap opens the chat. */
    @Test
    public void showsConversationsWithLastMessageAndOnlineDot() throws Exception {
        pair = new ChatPair(true);
        pair.connectOther();
        int other = pair.other.getIdentity();
        pair.await(() -> pair.user(other) != null && "available".equals(pair.user(other).getStatus()));
        pair.otherSends("message", "Hi Ann");
        pair.await(() -> pair.user(other).getCount() > 0);
        ChatPair.rest("chat/create/group", pair.me.getToken(), "{\"group_title\": \"Film club\"}");

        AppCompatActivity host = open();
        RecyclerView list = host.findViewById(R.id.rvChatList);
        pair.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View group = list.findViewHolderForAdapterPosition(0).itemView;
        View chat = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Film club", text(group, R.id.tvUserName));
        assertEquals(View.GONE, group.findViewById(R.id.ivChatAvailability).getVisibility());
        assertEquals("Hi Ann", text(chat, R.id.tvLastMessage));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvLastMessage).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ivChatAvailability).getVisibility());

        chat.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other, ((ModelUser) intent.getSerializableExtra("DATA")).getUserId());
    }

    /** A contact's name and photo come from their profile (vCard), the dot follows their presence. */
    @Test
    public void contactNameAndPresenceFollowTheirProfileAndStatus() throws Exception {
        pair = new ChatPair(true);
        XMPPTCPConnection bob = pair.connectOther();
        VCard vCard = new VCard();
        vCard.setNickName("Bobby Tables");
        vCard.setMiddleName("http://localhost:8380/media/bobby.png");
        VCardManager.getInstanceFor(bob).saveVCard(vCard);
        bob.sendStanza(new Presence(Presence.Type.available));

        AppCompatActivity host = open();
        RecyclerView list = host.findViewById(R.id.rvChatList);
        pair.await(() -> list.getAdapter().getItemCount() == 1 && "Bobby Tables".equals(text(row(list), R.id.tvUserName))
                && row(list).findViewById(R.id.ivChatAvailability).getVisibility() == View.VISIBLE);
        assertEquals("http://localhost:8380/media/bobby.png", pair.user(pair.other.getIdentity()).getProfileImage());

        bob.disconnect();
        pair.await(() -> row(list).findViewById(R.id.ivChatAvailability).getVisibility() == View.GONE);
    }

    private AppCompatActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ChatListFragment.newInstance()).commitNow();
        return host;
    }

    private static View row(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
