package com.calvitec.android.group;

import static com.calvitec.android.group.GroupRig.*;
import static com.calvitec.android.people.People.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.xmpp.com.libxmpp.database.DatabaseHelper;
import android.xmpp.com.libxmpp.database.GroupDAO;
import android.xmpp.com.libxmpp.database.ModelGroup;
import android.xmpp.com.libxmpp.service.XMPPService;

import com.calvitec.android.service.GroupService;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GroupService stores my groups (new ones and renamed ones) and asks XMPPService to join each room. */
@RunWith(RobolectricTestRunner.class)
public class GroupServiceJobTest {

    @Test
    public void storesMyGroupsAndJoinsTheirRooms() throws Exception {
        startRest();
        JsonObject ann = signUp("Ann");
        int first = group(ann, "Old name");
        int second = group(ann, "Hikers");
        rest("chat/group/rename", ann, "{\"data\": {\"group_id\": \"" + first + "\", \"group_name\": \"Cyclists\"}}");
        logIn(ann);
        GroupDAO dao = DatabaseHelper.getInstance(app()).getChatDatabase().getGroupDAO();
        ModelGroup stale = new ModelGroup();
        stale.setGroupId(first);
        stale.setName("Old name");
        Executors.newSingleThreadExecutor().submit(() -> dao.insertAll(stale)).get();

        Robolectric.buildService(GroupService.class).create();
        Set<Integer> joined = new HashSet<>();
        await(() -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedService()) != null)
                if (XMPPService.class.getName().equals(i.getComponent().getClassName()))
                    joined.add(((ModelGroup) i.getSerializableExtra(i.getExtras().keySet().iterator().next())).getGroupId());
            return joined.size() == 2;
        });
        assertTrue(joined.contains(first) && joined.contains(second));
        assertEquals("Cyclists", Executors.newSingleThreadExecutor().submit(() -> dao.findById(first)).get().getName());
        assertEquals("Hikers", Executors.newSingleThreadExecutor().submit(() -> dao.findById(second)).get().getName());
    }
}
