// REST replacement of the app's server (stubs/rest): the route of ContactService (phone contacts matched to users).
package stubs.rest;

import static stubs.rest.RestServer.fail;
import static stubs.rest.RestServer.j;
import static stubs.rest.RestServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.rest.RestServer.Route;

final class ContactRoutes {
    private ContactRoutes() {
    }

    /** Each uploaded contact comes back, marked as a user of the app when its phone (last ten digits) or e-mail matches one. */
    static void register(Map<String, Route> r) {
        r.put("POST viewchat-user-contact-sync", q -> {
            Store.User me = q.me();
            List<Object> list = new ArrayList<>();
            if (q.list != null)
                for (JsonElement e : q.list) {
                    JsonObject o = e.getAsJsonObject();
                    String name = o.has("name") ? o.get("name").getAsString() : "";
                    String phone = o.has("mobile_number") ? o.get("mobile_number").getAsString() : "";
                    String email = o.has("email") ? o.get("email").getAsString() : "";
                    Store.User u = q.st.byPhoneOrEmail(phone, email);
                    boolean user = u != null && u != me && !q.st.blocked(me.id, u.id);
                    list.add(j("identity", user ? String.valueOf(u.id) : "", "name", name, "phone", phone, "email", email,
                            "image", user ? u.image : "", "viewchat_user", user ? 1 : 0,
                            "is_friend", user && q.st.follows(me.id, u.id) ? 1 : 0));
                }
            return (list.isEmpty() ? fail("No contacts to sync") : ok("")).with("data", list);
        });
    }
}
