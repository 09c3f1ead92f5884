package com.calvitec.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.calvitec.android.ChatPair;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.chat.PrivateChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A message that comes while the app runs shows a notification that opens the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppChatNotificationReceiverTest {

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
    public void messageShowsNotificationThatOpensTheChat() throws Exception {
        pair = new ChatPair(true);
        pair.connectOther();
        int other = pair.other.getIdentity();
        pair.await(() -> pair.user(other) != null && pair.other.getName().equals(pair.user(other).getName()));
        pair.otherSends("message", "Are you watching?");

        NotificationManager manager = (NotificationManager) pair.context.getSystemService(Context.NOTIFICATION_SERVICE);
        pair.await(() -> shadowOf(manager).getNotification(102) != null);
        Notification notification = shadowOf(manager).getNotification(102);
        assertEquals(pair.other.getName(), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Are you watching?", notification.extras.getString(Notification.EXTRA_TEXT));

        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = intents[intents.length - 1];
        assertEquals(DashboardActivity.class.getName(), open.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, open).setup().get();
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other, ((ModelUser) chat.getSerializableExtra("DATA")).getUserId());
    }
}
