package com.calvitec.android.group;

import static com.calvitec.android.group.GroupRig.*;
import static com.calvitec.android.people.People.await;
import static com.calvitec.android.people.People.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.xmpp.com.libxmpp.database.ChatDAO;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.ModelChat;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.CreateGroupNewActivity;
import com.calvitec.android.activity.chat.GroupSettingsActivity;
import com.calvitec.android.api.response.chat.GroupFullDetails;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Group settings: rename, photo, open or closed, clear history, exit, end the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsJobTest {

    @Test
    public void settingsRenameCloseClearExitAndEnd() throws Exception {
        startRest();
        JsonObject ann = signUp("Ann");
        JsonObject bob = signUp("Bob");
        int groupId = group(ann, "Garden", bob);

        GroupSettingsActivity settings = settings(ann, groupId);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_end_group).getVisibility());
        settings.findViewById(R.id.sw_nav_grp_mute).performClick();
        await(() -> "1".equals(quietly(() -> details(ann, groupId)).getAsJsonObject("data").get("is_closed").getAsString()));

        settings.findViewById(R.id.ll_edit_group).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        CreateGroupNewActivity form = Robolectric.buildActivity(CreateGroupNewActivity.class, edit).setup().get();
        EditText title = form.findViewById(R.id.etGroupTitle);
        await(() -> "Garden".equals(title.getText().toString()));
        title.setText("Garden club");
        byte[] photo = groupPhoto(form);
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menuCreate));
        await(form::isFinishing);
        JsonObject renamed = details(ann, groupId).getAsJsonObject("data");
        assertEquals("Garden club", renamed.get("group_name").getAsString());
        assertArrayEquals(photo, download(renamed.get("group_image").getAsString()));

        String room = groupId + "@conference.chat.example";
        ChatDAO chats = DatabaseHelper.getInstance(app()).getChatDatabase().getChatDAO();
        ModelChat chat = new ModelChat();
        chat.setConversationId(room);
        chat.setReceiptId("r" + groupId);
        chat.setType("message");
        Executors.newSingleThreadExecutor().submit(() -> chats.insertAll(chat)).get();
        settings.findViewById(R.id.btn_clear_chat_history).performClick();
        await(() -> settings.isFinishing() && quietly(() -> chats.getAll(room, room).blockingFirst()).isEmpty());

        GroupSettingsActivity bobs = settings(bob, groupId);
        assertEquals(View.GONE, bobs.findViewById(R.id.btn_end_group).getVisibility());
        bobs.findViewById(R.id.btn_exit_grp).performClick();
        confirm();
        await(bobs::isFinishing);
        assertNull(role(ann, groupId, bob));

        GroupSettingsActivity anns = settings(ann, groupId);
        anns.findViewById(R.id.btn_end_group).performClick();
        confirm();
        await(anns::isFinishing);
        assertEquals("0", details(ann, groupId).get("status").getAsString());
    }

    private static GroupSettingsActivity settings(JsonObject user, int groupId) throws Exception {
        logIn(user);
        GroupFullDetails details = new Gson().fromJson(details(user, groupId).get("data"), GroupFullDetails.class);
        return Robolectric.buildActivity(GroupSettingsActivity.class,
                new Intent(app(), GroupSettingsActivity.class).putExtra("group_details", details)).setup().get();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
