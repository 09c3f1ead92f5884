// REST replacement of the app's server (stubs/rest): the routes of ChatService (groups and members, invitations, the
// chat list, and the IP-country lookup the app makes against the same base URL).
package stubs.rest;

import static stubs.rest.RestServer.fail;
import static stubs.rest.RestServer.j;
import static stubs.rest.RestServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.rest.RestServer.Req;
import stubs.rest.RestServer.Route;
import stubs.rest.Store.Group;
import stubs.rest.Store.Member;
import stubs.rest.Store.User;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("GET json", q -> j("status", "success", "countryCode",
                Locale.getDefault().getCountry().isEmpty() ? "US" : Locale.getDefault().getCountry()));
        r.put("POST chat/group/delete", q -> {
            Group g = group(q, true);
            if (g == null) return notAllowed();
            q.st.groups.remove(g.id);
            Xmpp.destroyRoom(g.id);
            return ok(g.name + " is deleted");
        });
        r.put("POST chat/group/exit", q -> {
            Group g = group(q, false);
            if (g == null) return notAllowed();
            g.members.remove(q.user.id);
            leaveAdmin(q, g);
            return ok("You left " + g.name);
        });
        r.put("POST chat/group/rename", q -> {
            Group g = group(q, false);
            if (g == null) return notAllowed();
            if (q.s("group_name").isEmpty()) return fail("Please enter a group name");
            g.name = q.s("group_name");
            return ok("Group renamed").with("data", j("group_name", g.name));
        });
        r.put("POST chat/invite/user", ChatRoutes::invite);
        r.put("GET user-chat-list", ChatRoutes::chatList);
        r.put("POST chat/group/update/isClosed", q -> {
            Group g = group(q, true);
            if (g == null) return notAllowed();
            g.closed = q.s("is_closed").equals("1") ? "1" : "0";
            return ok(g.closed.equals("1") ? "Only admins can add members now" : "All members can add members now");
        });
        r.put("POST chat/group/update/isMute", q -> {
            Group g = group(q, false);
            if (g == null) return notAllowed();
            Member m = g.members.get(q.user.id);
            m.mute = q.id("is_mute") == 1 ? 1 : 0;
            return ok(m.mute == 1 ? "Notifications muted" : "Notifications turned on").with("is_mute", m.mute);
        });
        r.put("POST chat/group/update/type", q -> {
            Group g = group(q, true);
            if (g == null) return notAllowed();
            Member m = g.members.get(q.id("member"));
            if (m == null) return fail("Member not found");
            boolean admin = q.s("type").equals("admin");
            if (m.admin && !admin && admins(g) == 1) return fail("A group needs at least one admin");
            m.admin = admin;
            return ok(admin ? "Member is now an admin" : "Admin is now a member");
        });
        r.put("POST chat/group/add/members", q -> {
            Group g = group(q, false);
            if (g == null || (g.closed.equals("1") && !g.members.get(q.user.id).admin)) return notAllowed();
            return ok(q.st.addMembers(g, q.arr("members"), q.user) + " member(s) added");
        });
        r.put("POST chat/group/remove/members", ChatRoutes::removeMember);
        r.put("POST chat/create/group", ChatRoutes::create);
        r.put("POST chat/get/group/list", q -> {
            User me = q.me(), u = q.st.users.getOrDefault(q.id("user_id"), me);
            List<Object> list = new ArrayList<>();
            for (Group g : q.st.groups.values())
                if (g.members.containsKey(u.id))
                    list.add(j("group_chat_master_id", g.id, "group_name", g.name, "group_photo", g.image,
                            "created_at", g.created, "user_group_status", g.members.get(u.id).admin ? "admin" : "member"));
            return (list.isEmpty() ? fail("No groups yet") : ok("")).with("data", list);
        });
        r.put("POST chat/group/update/image", q -> {
            Group g = group(q, false);
            if (g == null) return notAllowed();
            g.image = q.file("group_image") == null ? "" : q.st.saveMedia("group_" + g.id, q.file("group_image"));
            return ok("Group photo updated").with("data", j("group_image", g.image));
        });
        r.put("POST chat/get/group/details", q -> {
            Group g = group(q, false);
            return g == null ? notAllowed() : ok("").with("data", q.st.groupJson(g, q.user));
        });
        r.put("POST chat/group/clear-history", q -> {
            Group g = group(q, false);
            if (g == null) return notAllowed();
            g.members.get(q.user.id).clearedAt = q.s("cleared_at");
            return ok("Chat history cleared");
        });
    }

    /** The group of the request if the caller is a member of it (and an admin, where asked); else null. */
    private static Group group(Req q, boolean admin) {
        int me = q.me().id;
        Group g = q.st.groups.get(q.id("group_id"));
        Member m = g == null ? null : g.members.get(me);
        return m != null && (m.admin || !admin) ? g : null;
    }

    private static Object notAllowed() {
        return fail("Only members (or admins) of this group can do this");
    }

    private static long admins(Group g) {
        return g.members.values().stream().filter(m -> m.admin).count();
    }

    /** A group whose last admin left gets its oldest member as admin; a group nobody is left in goes with its room. */
    private static void leaveAdmin(Req q, Group g) {
        if (g.members.isEmpty()) {
            q.st.groups.remove(g.id);
            Xmpp.destroyRoom(g.id);
        } else if (admins(g) == 0) g.members.values().iterator().next().admin = true;
    }

    private static Object removeMember(Req q) {
        Group g = group(q, false);
        User u = q.st.users.get(q.id("members"));
        if (g == null || (u != q.user && !g.members.get(q.user.id).admin)) return notAllowed();
        if (u == null) {
            boolean gone = q.st.invites.removeIf(i -> i.group == g.id && Store.phoneKey(i.phone).equals(Store.phoneKey(q.s("phone"))));
            return gone ? ok("Invitation removed") : fail("Member not found");
        }
        if (g.members.remove(u.id) == null) return fail("Member not found");
        leaveAdmin(q, g);
        return ok(u.name + " is removed from " + g.name);
    }

    private static Object create(Req q) {
        User me = q.me();
        if (q.s("group_title").isEmpty()) return fail("Please enter a group name");
        Group g = q.st.newGroup();
        g.name = q.s("group_title");
        g.topic = q.s("group_topic");
        g.closed = q.s("is_closed").equals("1") ? "1" : "0";
        Member m = new Member();
        m.admin = true;
        g.members.put(me.id, m);
        q.st.addMembers(g, q.arr("members"), me);
        if (q.file("group_image") != null) g.image = q.st.saveMedia("group_" + g.id, q.file("group_image"));
        Xmpp.createRoom(g.id, g.name);
        return ok(g.name + " is created").with("data", q.st.groupJson(g, me));
    }

    private static Object invite(Req q) {
        User me = q.me();
        List<String> names = new ArrayList<>();
        if (q.arr("invited_users") != null)
            for (JsonElement e : q.arr("invited_users")) {
                JsonObject o = e.getAsJsonObject();
                Store.Invite i = new Store.Invite();
                i.by = me.id;
                i.name = o.has("name") ? o.get("name").getAsString() : "";
                i.phone = o.has("phone") ? o.get("phone").getAsString() : "";
                i.email = o.has("email") ? o.get("email").getAsString() : "";
                q.st.invites.add(i);
                names.add(i.name.isEmpty() ? i.phone : i.name);
            }
        return names.isEmpty() ? fail("Nobody to invite") : ok("Invitation sent to " + String.join(", ", names));
    }

    /** The caller's groups, then everybody the caller follows or is followed by (not blocked): the 1:1 partners. */
    private static Object chatList(Req q) {
        User me = q.me();
        List<Object> list = new ArrayList<>();
        for (Group g : q.st.groups.values()) {
            if (!g.members.containsKey(me.id)) continue;
            List<Object> ms = new ArrayList<>();
            for (int id : g.members.keySet()) ms.add(j("id", id, "name", q.st.users.get(id).name));
            list.add(j("id", g.id, "is_group", true, "name", g.name, "image", g.image, "created_at", g.created, "members", ms));
        }
        for (User u : q.st.users.values())
            if (u != me && (q.st.follows(me.id, u.id) || q.st.follows(u.id, me.id)) && !q.st.blocked(me.id, u.id))
                list.add(j("id", u.id, "is_group", false, "name", u.name, "image", u.image, "phone", u.phone));
        return (list.isEmpty() ? fail("No chats yet") : ok("")).with("data", list);
    }
}
