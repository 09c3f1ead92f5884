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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.service.XMPPService;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.GroupChatActivity;
import com.calvitec.android.fragment.chat.DialogChatOptionsFragment;
import com.calvitec.android.model.ModelCombineChat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Group chat: history since the last sync, a member's message and photo, text and a photo sent to this group's room, members count, mute. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobTest {
    private static final String PASSWORD = "XMPP_PASSWORD_PLACEHOLDER";

    @Test
    public void chatsInItsOwnRoomShowsMembersAndMutes() throws Exception {
        assertEquals(0, new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor());
        startRest();
        JsonObject ann = signUp("Ann");
        JsonObject bob = signUp("Bob");
        int groupId = group(ann, "Garden", bob);
        int other = group(ann, "Hikers", bob);
        logIn(ann);
        for (int id : new int[]{groupId, other}) { // as GroupService stores my groups
            ModelGroup g = new ModelGroup();
            g.setGroupId(id);
            g.setName(id == groupId ? "Garden" : "Hikers");
            Executors.newSingleThreadExecutor().submit(() -> DatabaseHelper.getInstance(app()).getChatDatabase().getGroupDAO().insertAll(g)).get();
        }
        XMPPTCPConnection bobs = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(id(bob) + "_chatapp", PASSWORD).setXmppDomain("chat.example")
                .setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
        bobs.connect().login();
        List<String> inGarden = new CopyOnWriteArrayList<>();
        List<String> inHikers = new CopyOnWriteArrayList<>();
        MultiUserChat garden = room(bobs, groupId, inGarden);
        room(bobs, other, inHikers);
        garden.sendMessage(body(garden, "message", "Before I opened it", groupId));

        List<String> broadcasts = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("Authenticate"));
        ServiceController<XMPPService> xmpp = Robolectric.buildService(XMPPService.class).create();
        xmpp.withIntent(XMPPService.getAuthenticationIntent(app(), String.valueOf(id(ann)), PASSWORD)).startCommand(0, 1);
        await(() -> broadcasts.contains("Authenticate"));
        ModelCombineChat chat = new ModelCombineChat(groupId, "Garden", "", 0, "", 0, 0, 1, 0, "", 0, "", "", false, true);
        GroupChatActivity screen = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(app(), GroupChatActivity.class).putExtra("group_details", chat)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvGroupMessageList);
        ModelGroup hikers = new ModelGroup();
        hikers.setGroupId(other);
        forward(xmpp); // the screen's connect, chat and room join
        xmpp.withIntent(XMPPService.getIntializeGroupChatIntent(app(), hikers)).startCommand(0, 99); // then another group joins
        await(() -> shows(list, "Before I opened it"));
        garden.sendMessage(body(garden, "message", "Welcome", groupId));
        await(() -> shows(list, "Welcome"));
        assertEquals("2 " + app().getString(R.string.members), ((TextView) screen.findViewById(R.id.tv_grp_members)).getText().toString());

        EditText field = screen.findViewById(R.id.edtSendGroupMessage);
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE); // blank: nothing goes
        field.setText("Hello garden");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        forward(xmpp);
        await(() -> inGarden.stream().anyMatch(b -> b.contains("Hello garden")));
        assertTrue(inHikers.stream().noneMatch(b -> b.contains("Hello garden")));
        assertTrue(inGarden.stream().noneMatch(b -> b.contains("\"value\":\"\"")));

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ivGroupAttachMedia).performClick();
        idle();
        ((DialogChatOptionsFragment) screen.getSupportFragmentManager().findFragmentByTag(DialogChatOptionsFragment.class.getSimpleName()))
                .getView().findViewById(R.id.rlImage).performClick();
        byte[] photo = pickPhoto(screen, "photo.png");
        await(() -> {
            forward(xmpp);
            return inGarden.stream().anyMatch(b -> b.contains("\"image\""));
        });
        JsonObject sent = new JsonParser().parse(inGarden.stream().filter(b -> b.contains("\"image\"")).findFirst().get()).getAsJsonObject();
        assertEquals("image", sent.get("type").getAsString());
        assertArrayEquals(photo, download(sent.get("value").getAsString()));
        garden.sendMessage(body(garden, "image", "http://localhost:8380/media/bob.png", groupId));
        ResolveInfo viewer = new ResolveInfo(); // a device's image viewer
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer.app";
        viewer.activityInfo.name = "viewer.app.View";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("http://localhost:8380/media/bob.png"), "image/*"), viewer);
        await(() -> imageRow(list) != null);
        imageRow(list).performClick();
        assertEquals("http://localhost:8380/media/bob.png", shadowOf(screen).getNextStartedActivity().getData().toString());

        screen.findViewById(R.id.sw_nav_grp_mute).performClick();
        await(() -> quietly(() -> details(ann, groupId)).getAsJsonObject("data").get("is_mute").getAsInt() == 1);

        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null); // offline: no group details
        ActivityController<GroupChatActivity> offline = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(app(), GroupChatActivity.class).putExtra("group_details", chat)).setup();
        offline.get().findViewById(R.id.ll_nav_grp_members).performClick();
        idle();
        assertNull(shadowOf(offline.get()).getNextStartedActivity());
        offline.destroy();
        bobs.disconnect();
        xmpp.destroy();
    }

    private static MultiUserChat room(XMPPTCPConnection c, int groupId, List<String> bodies) throws Exception {
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(c).getMultiUserChat(JidCreate.entityBareFrom(groupId + "@conference.chat.example"));
        muc.addMessageListener(m -> bodies.add(String.valueOf(m.getBody())));
        muc.join(Resourcepart.from(c.getUser().getLocalpart() + "@chat.example"));
        return muc;
    }

    private static Message body(MultiUserChat muc, String type, String value, int groupId) {
        Message m = muc.createMessage();
        m.setBody("{\"value\": \"" + value + "\", \"type\": \"" + type + "\", \"thumb\": \"\", \"duration\": \"\", \"latlng\": \"\", "
                + "\"group_id\": \"" + groupId + "\", \"sender_name\": \"Bob\"}");
        return m;
    }

    /** Hands the intents the screen started to the running XMPPService, as the system would. */
    private static void forward(ServiceController<XMPPService> xmpp) {
        Intent i;
        int n = 2;
        while ((i = shadowOf(app()).getNextStartedService()) != null)
            if (XMPPService.class.getName().equals(i.getComponent().getClassName())) xmpp.withIntent(i).startCommand(0, n++);
    }

    /** The image of a member's media row, or null. */
    private static View imageRow(RecyclerView list) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View image = row(list, p).findViewById(R.id.layoutImage);
            if (row(list, p).findViewById(R.id.tvUserName) != null && image.getVisibility() == View.VISIBLE) return image;
        }
        return null;
    }

    private static boolean shows(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            TextView t = row(list, p).findViewById(R.id.tvReceiverMessage);
            if (t == null) t = row(list, p).findViewById(R.id.tvSenderMessage);
            if (t != null && text.contentEquals(t.getText())) return true;
        }
        return false;
    }
}
