// REST replacement of the app's server (stubs/rest): the routes of ChannelService (categories, guide, one channel's week).
package stubs.rest;

import static stubs.rest.RestServer.fail;
import static stubs.rest.RestServer.j;
import static stubs.rest.RestServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.rest.RestServer.Req;
import stubs.rest.RestServer.Route;

final class ChannelRoutes {
    private ChannelRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("GET category/list", ChannelRoutes::categories);
        r.put("POST user/channel/filter/list", ChannelRoutes::filtered);
        r.put("POST channel/filter/list", ChannelRoutes::filtered);
        r.put("POST channel/show/list", ChannelRoutes::week);
        r.put("GET all-show", q -> guide(q, q.user, today(q.user == null ? 0 : q.user.timezone),
                q.user == null ? 0 : q.user.timezone));
        r.put("POST all-shows", q -> {
            Store.User u = q.user != null ? q.user : q.st.users.get(q.id("user_id"));
            int tz = q.data.has("timezone") ? Math.min(3, Store.id(q.s("timezone"))) : u == null ? 0 : u.timezone;
            return guide(q, u, date(q, tz), tz);
        });
    }

    static Object categories(Req q) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < q.st.categories.size(); i++) list.add(j("cat_id", i + 1, "category_name", q.st.categories.get(i)));
        return ok("").with("response", list);
    }

    private static LocalDate today(int tz) {
        return LocalDate.now(Store.ZONES[tz]);
    }

    private static LocalDate date(Req q, int tz) {
        return q.s("date").length() < 10 ? today(tz) : LocalDate.parse(q.s("date").substring(0, 10));
    }

    /** The guide of a day: every channel in number order, each with a gap-free day of shows in the zone. */
    private static Object guide(Req q, Store.User u, LocalDate day, int tz) {
        List<Object> list = new ArrayList<>();
        for (Store.Channel c : q.st.channels.values()) list.add(q.st.channelJson(c, day, tz, u));
        return ok("").with("data", list);
    }

    /** Guide of the request's day and category ("" = all), in the caller's zone (Eastern for guests). */
    private static Object filtered(Req q) {
        List<Object> list = new ArrayList<>();
        int tz = q.user == null ? 0 : q.user.timezone;
        for (Store.Channel c : q.st.channels.values())
            if (q.id("category_id") == 0 || c.category == q.id("category_id"))
                list.add(q.st.channelJson(c, date(q, tz), tz, q.user));
        return ok("").with("response", list);
    }

    /** One channel's shows for the seven days from the request's date, by day, in the named zone. */
    private static Object week(Req q) {
        Store.Channel c = q.st.channels.get(q.id("channel_id"));
        if (c == null) return fail("Channel not found");
        Store.User u = q.user != null ? q.user : q.st.users.get(q.id("user_id"));
        int tz = Store.zone(q.s("time_zone"));
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = date(q, tz).plusDays(i);
            days.add(j("date", d.toString(), "shows", q.st.day(c, d, tz, u, false)));
        }
        return ok("").with("response", j("data", days));
    }
}
