// REST replacement of the app's server (stubs/rest): the routes of UserService (accounts, profiles, follows, blocks).
package stubs.rest;

import static stubs.rest.RestServer.fail;
import static stubs.rest.RestServer.j;
import static stubs.rest.RestServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.rest.RestServer.Req;
import stubs.rest.RestServer.Route;
import stubs.rest.Store.User;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("POST login", UserRoutes::login);
        r.put("POST register", UserRoutes::signUp);
        r.put("POST social_login", UserRoutes::socialLogin);
        r.put("POST forgot_password", q -> q.st.byLogin(q.s("email")) == null ? fail("No account with this email")
                : ok("A link to reset your password has been sent to " + q.s("email")));
        r.put("POST change_password", UserRoutes::changePassword);
        r.put("POST user/setting", UserRoutes::settings);
        r.put("GET logout", q -> {
            q.st.tokens.values().remove(q.me().id);
            return ok("You have been logged out");
        });
        r.put("GET genre", q -> {
            List<Object> g = new ArrayList<>();
            for (int i = 0; i < q.st.genres.size(); i++) g.add(j("id", i + 1, "name", q.st.genres.get(i)));
            return ok("").with("response", g);
        });
        r.put("GET following-user", q -> {
            List<Object> list = new ArrayList<>();
            for (int id : q.st.set(q.st.follows, q.me().id)) list.add(q.st.profileJson(q.st.users.get(id), q.user));
            return (list.isEmpty() ? fail("You are not following anyone yet") : ok("")).with("data", list);
        });
        r.put("GET favourtite_shows", q -> {
            List<Object> list = new ArrayList<>();
            for (int id : q.st.set(q.st.favourites, q.me().id)) {
                Store.Show s = q.st.shows.get(id);
                Store.Channel c = q.st.channels.get(s.channel);
                list.add(j("show_id", s.id, "title", s.title, "channel_name", c.name, "channel_number", c.number,
                        "channel_image", c.image, "category_name", q.st.categories.get(c.category - 1)));
            }
            return (list.isEmpty() ? fail("No favourite shows yet") : ok("")).with("data", list);
        });
        r.put("POST user_profile", q -> {
            User me = q.me(), u = q.st.users.get(q.id("user_id") == 0 ? me.id : q.id("user_id"));
            if (u == null) return fail("User not found");
            if (u != me) u.views++;
            return ok("").with("response", q.st.profileJson(u, me));
        });
        r.put("POST user/change_profile", q -> {
            User me = q.me();
            if (q.file("profile_image") == null) return fail("Please choose a photo");
            me.image = q.st.saveMedia("user_" + me.id, q.file("profile_image"));
            return ok("Profile photo updated").with("response", q.st.userJson(me, null));
        });
        r.put("POST block-user", UserRoutes::block);
        r.put("POST follow-user", q -> {
            User me = q.me(), u = q.st.users.get(q.id("user_id"));
            if (u == null || u == me) return fail("User not found");
            if (q.st.blocked(me.id, u.id)) return fail("You can not follow this user");
            q.st.set(q.st.follows, me.id).add(u.id);
            Xmpp.roster(me.id, u.id, true);
            return ok("You are now following " + u.name);
        });
        r.put("POST unfollow-user", q -> {
            User me = q.me(), u = q.st.users.get(q.id("user_id"));
            if (u == null) return fail("User not found");
            q.st.set(q.st.follows, me.id).remove(u.id);
            if (!q.st.follows(u.id, me.id)) Xmpp.roster(me.id, u.id, false);
            return ok("You unfollowed " + u.name);
        });
        r.put("GET add-invited-user-in-group", q -> {
            int n = 0;
            for (Store.Invite i : invitesOf(q)) {
                Store.Group g = q.st.groups.get(i.group);
                if (i.grouped || g == null) continue;
                i.grouped = true;
                if (g.members.putIfAbsent(q.user.id, new Store.Member()) == null) n++;
            }
            return ok("Added to " + n + " group(s)");
        });
        r.put("GET add-invited-user-in-buddylist", q -> {
            int n = 0;
            for (Store.Invite i : invitesOf(q)) {
                if (i.buddied || q.st.blocked(i.by, q.user.id)) continue;
                i.buddied = true;
                if (q.st.set(q.st.follows, i.by).add(q.user.id)) n++;
                Xmpp.roster(i.by, q.user.id, true);
            }
            return ok("Added to " + n + " buddy list(s)");
        });
        r.put("GET block-user-list", q -> {
            List<Object> list = new ArrayList<>();
            for (int id : q.st.set(q.st.blocks, q.me().id)) {
                User u = q.st.users.get(id);
                list.add(j("identity", u.id, "id", u.id, "name", u.name, "image", u.image));
            }
            return (list.isEmpty() ? fail("You have not blocked anyone") : ok("")).with("data", list);
        });
    }

    private static Object login(Req q) {
        User u = q.st.byLogin(q.s("email"));
        if (u == null || !u.password.equals(q.s("password"))) return fail("Invalid email or password");
        Xmpp.account(u.id);
        return ok("Login successful").with("response", q.st.userJson(u, q.st.issueToken(u)));
    }

    private static Object signUp(Req q) {
        if (q.s("email").isEmpty() || q.s("username").isEmpty() || q.s("password").isEmpty())
            return fail("Email, username and password are required");
        if (q.st.byLogin(q.s("email")) != null) return fail("This email is already registered");
        if (q.st.byLogin(q.s("username")) != null) return fail("This username is already taken");
        User u = q.st.newUser();
        u.email = q.s("email");
        u.username = q.s("username");
        u.password = q.s("password");
        apply(q, u);
        if (q.file("profile_image") != null) u.image = q.st.saveMedia("user_" + u.id, q.file("profile_image"));
        Xmpp.account(u.id);
        return ok("Registration successful").with("response", q.st.userJson(u, q.st.issueToken(u)));
    }

    private static Object socialLogin(Req q) {
        String key = q.s("auth_provider") + ":" + q.s("auth_id");
        User u = null;
        for (User x : q.st.users.values()) if (x.authKey.equals(key)) u = x;
        if (u == null && !q.s("email").isEmpty()) u = q.st.byLogin(q.s("email"));
        if (u == null) {
            u = q.st.newUser();
            u.email = q.s("email");
            u.name = q.s("full_name");
            u.image = q.s("profile_image");
            u.username = (u.email.isEmpty() ? "user" : u.email.replaceAll("@.*", "")) + u.id;
        }
        u.authKey = key;
        Xmpp.account(u.id);
        return ok("Login successful").with("response", q.st.userJson(u, q.st.issueToken(u)));
    }

    private static Object changePassword(Req q) {
        User me = q.me();
        if (!me.password.equals(q.s("current_password"))) return fail("Your current password is not correct");
        me.password = q.s("new_password");
        return ok("Your password has been changed");
    }

    private static Object settings(Req q) {
        User me = q.me();
        apply(q, me);
        return ok("Your settings have been saved").with("response", q.st.userJson(me, null));
    }

    /** Profile fields present in the request: sign-up, settings and profile edit share them. */
    private static void apply(Req q, User u) {
        if (q.data.has("full_name")) u.name = q.s("full_name");
        if (q.data.has("phone")) u.phone = q.s("phone");
        if (q.data.has("gender")) u.gender = q.s("gender");
        if (q.data.has("dob")) u.dob = q.s("dob");
        if (q.data.has("timezone")) u.timezone = Math.min(3, Math.max(0, Store.id(q.s("timezone"))));
        if (q.data.has("notify")) u.notify = Store.id(q.s("notify")) == 1 ? 1 : 0;
        if (q.data.has("genre")) {
            u.genres.clear();
            for (String g : q.s("genre").split(",")) if (Store.id(g) > 0) u.genres.add(Store.id(g));
        }
        if (q.data.has("favourite")) {
            u.favourites.clear();
            for (String f : Arrays.asList(q.s("favourite").split(",")))
                if (!f.trim().isEmpty() && u.favourites.size() < 5) u.favourites.add(f.trim());
        }
    }

    /** block-user toggles: a block drops the follows both ways and the roster items; again it unblocks. */
    private static Object block(Req q) {
        User me = q.me(), u = q.st.users.get(q.id("user_id"));
        if (u == null || u == me) return fail("User not found");
        if (q.st.set(q.st.blocks, me.id).remove(u.id)) return ok(u.name + " is unblocked");
        q.st.set(q.st.blocks, me.id).add(u.id);
        q.st.set(q.st.follows, me.id).remove(u.id);
        q.st.set(q.st.follows, u.id).remove(me.id);
        Xmpp.roster(me.id, u.id, false);
        return ok(u.name + " is blocked");
    }

    private static List<Store.Invite> invitesOf(Req q) {
        User me = q.me();
        List<Store.Invite> list = new ArrayList<>();
        for (Store.Invite i : q.st.invites)
            if (q.st.byPhoneOrEmail(i.phone, i.email) == me) list.add(i);
        return list;
    }
}
