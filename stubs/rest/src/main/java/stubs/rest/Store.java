// REST replacement of the app's server (stubs/rest): the in-memory store and the TV guide made from rest-guide.json.
package stubs.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final String[] ZONE_NAMES = {"EST", "PST", "CST", "MST"};
    static final ZoneId[] ZONES = {ZoneId.of("America/New_York"), ZoneId.of("America/Los_Angeles"),
            ZoneId.of("America/Chicago"), ZoneId.of("America/Denver")};

    static final class User {
        int id, timezone, notify = 1, views;
        String email = "", username = "", password = "", name = "", phone = "", gender = "", dob = "", image = "",
                authKey = "", since;
        List<Integer> genres = new ArrayList<>();
        List<String> favourites = new ArrayList<>();
    }

    static final class Channel {
        int number, category;
        String name, description, image;
        List<LocalTime> starts = new ArrayList<>();
        List<Integer> shows = new ArrayList<>();
    }

    static final class Show {
        int id, channel, rating;
        String title;
        Poll poll;
    }

    static final class Poll {
        int id, show;
        String question, options, from, to;
        Map<Integer, Integer> votes = new HashMap<>();
    }

    static final class Comment {
        int id, show, user, parent;
        String text, image, created;
        Map<Integer, String> actions = new HashMap<>();
        List<String[]> flags = new ArrayList<>();
    }

    static final class Group {
        int id;
        String name, topic = "", image = "", closed = "0", created;
        Map<Integer, Member> members = new LinkedHashMap<>();
    }

    static final class Member {
        boolean admin;
        int mute;
        String clearedAt = "";
    }

    static final class Invite {
        int by, group;
        String name, phone, email;
        boolean buddied, grouped;
    }

    final String mediaBase;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, Set<Integer>> follows = new HashMap<>(), blocks = new HashMap<>(), favourites = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> ratings = new HashMap<>();
    final Map<Integer, Integer> showViews = new HashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<Invite> invites = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<String, String> mediaTypes = new HashMap<>();
    final List<String> genres = new ArrayList<>(), categories = new ArrayList<>();
    final Map<Integer, Channel> channels = new TreeMap<>();
    final Map<Integer, Show> shows = new LinkedHashMap<>();
    final Map<Integer, Poll> polls = new LinkedHashMap<>();
    private int nextUser = 1, nextComment = 1, nextGroup = 1, nextMedia = 1;

    Store(String mediaBase) {
        this.mediaBase = mediaBase;
        JsonObject d = new JsonParser().parse(new InputStreamReader(
                Store.class.getResourceAsStream("/rest-guide.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : d.getAsJsonArray("genres")) genres.add(e.getAsString());
        for (JsonElement e : d.getAsJsonArray("categories")) categories.add(e.getAsString());
        for (JsonElement e : d.getAsJsonArray("shows")) {
            JsonObject o = e.getAsJsonObject();
            Show s = new Show();
            s.id = o.get("id").getAsInt();
            s.title = o.get("title").getAsString();
            s.rating = o.get("rating").getAsInt();
            if (o.has("poll")) {
                Poll p = new Poll();
                p.id = polls.size() + 1;
                p.show = s.id;
                p.question = o.getAsJsonArray("poll").get(0).getAsString();
                p.options = o.getAsJsonArray("poll").get(1).getAsString();
                p.from = LocalDate.now().minusDays(1).atStartOfDay().format(TS);
                p.to = LocalDate.now().plusDays(7).atStartOfDay().format(TS);
                polls.put(p.id, s.poll = p);
            }
            shows.put(s.id, s);
        }
        for (JsonElement e : d.getAsJsonArray("channels")) {
            JsonObject o = e.getAsJsonObject();
            Channel c = new Channel();
            c.number = o.get("number").getAsInt();
            c.category = o.get("category").getAsInt();
            c.name = o.get("name").getAsString();
            c.description = o.get("description").getAsString();
            c.image = saveMedia("channel_" + c.number + ".png", "image/png", png(o.get("color").getAsString()));
            for (JsonElement slot : o.getAsJsonArray("day")) {
                JsonArray a = slot.getAsJsonArray();
                c.starts.add(LocalTime.parse(a.get(0).getAsString()));
                c.shows.add(a.get(1).getAsInt());
                Show s = shows.get(a.get(1).getAsInt());
                if (s != null && s.channel == 0) s.channel = c.number;
            }
            channels.put(c.number, c);
        }
    }

    private static byte[] png(String color) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException ignored) {
        }
        return out.toByteArray();
    }

    // ---- ids, accounts, media

    /** A member id as the app sends it ("12", "12_viewchat", "12_chatapp") read by its number; 0 when none. */
    static int id(String s) {
        String n = s == null ? "" : s.trim().replaceAll("_.*$", "");
        return n.matches("\\d{1,9}") ? Integer.parseInt(n) : 0;
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TS);
    }

    /** Digits of a phone number, the last ten only, so numbers with and without a country code match. */
    static String phoneKey(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    User newUser() {
        User u = new User();
        u.id = nextUser++;
        u.since = LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
        users.put(u.id, u);
        return u;
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User byLogin(String login) {
        for (User u : users.values())
            if (!login.isEmpty() && (login.equalsIgnoreCase(u.email) || login.equalsIgnoreCase(u.username))) return u;
        return null;
    }

    User byPhoneOrEmail(String phone, String email) {
        for (User u : users.values())
            if ((!phoneKey(phone).isEmpty() && phoneKey(phone).equals(phoneKey(u.phone)))
                    || (email != null && !email.isEmpty() && email.equalsIgnoreCase(u.email))) return u;
        return null;
    }

    String saveMedia(String name, String type, byte[] body) {
        media.put(name, body);
        mediaTypes.put(name, type);
        return mediaBase + name;
    }

    String saveMedia(String prefix, RestServer.Part p) {
        String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')).replaceAll("[^.\\w]", "") : "";
        return saveMedia(prefix + "_" + nextMedia++ + ext, p.type, p.body);
    }

    // ---- people

    Set<Integer> set(Map<Integer, Set<Integer>> m, int k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    boolean follows(int a, int b) {
        return set(follows, a).contains(b);
    }

    boolean blocked(int a, int b) {
        return set(blocks, a).contains(b) || set(blocks, b).contains(a);
    }

    int points(User u) {
        int p = 0;
        for (Comment c : comments.values())
            if (c.user == u.id) p += 10 + Collections.frequency(c.actions.values(), "like");
        return p;
    }

    RestServer.J userJson(User u, String token) {
        return RestServer.j("identity", u.id, "token", token, "name", u.name, "username", u.username, "email", u.email,
                "phone", u.phone, "gender", u.gender, "dob", u.dob, "image", u.image, "timezone", u.timezone,
                "notify", u.notify);
    }

    RestServer.J profileJson(User u, User viewer) {
        List<Object> g = new ArrayList<>();
        for (int id : u.genres) if (id >= 1 && id <= genres.size()) g.add(RestServer.j("id", id, "name", genres.get(id - 1)));
        long count = comments.values().stream().filter(c -> c.user == u.id).count();
        int v = viewer == null ? 0 : viewer.id;
        return RestServer.j("identity", u.id, "name", u.name, "username", u.username, "email", u.email, "dob", u.dob,
                "gender", u.gender, "phone", u.phone, "image", u.image, "member_since", u.since,
                "total_comments", String.valueOf(count), "total_views", String.valueOf(u.views),
                "total_points", String.valueOf(points(u)), "favourites", u.favourites, "genre", g,
                "is_following", follows(v, u.id) ? "1" : "0", "is_blocked", set(blocks, v).contains(u.id) ? "1" : "0");
    }

    // ---- guide

    static int zone(String name) {
        int i = Arrays.asList(ZONE_NAMES).indexOf(name.toUpperCase(Locale.US));
        return Math.max(i, 0);
    }

    /**
     * Shows of one channel on one day of the given zone. The daily schedule is in Eastern time, so a day elsewhere
     * is cut from the Eastern days around it. grid: every show overlapping the day, cut to 00:00..24:00, off-air
     * times as "No Show" (id -1); else: the shows starting on that day.
     */
    List<RestServer.J> day(Channel c, LocalDate day, int tz, User u, boolean grid) {
        ZoneId z = ZONES[tz];
        ZonedDateTime from = day.atStartOfDay(z), to = day.plusDays(1).atStartOfDay(z);
        LocalDate src = from.withZoneSameInstant(ZONES[0]).toLocalDate().minusDays(1);
        List<RestServer.J> out = new ArrayList<>();
        for (int k = 0; k < 3; k++) {
            LocalDate d = src.plusDays(k);
            for (int i = 0; i < c.starts.size(); i++) {
                ZonedDateTime s = d.atTime(c.starts.get(i)).atZone(ZONES[0]);
                ZonedDateTime e = (i + 1 < c.starts.size() ? d.atTime(c.starts.get(i + 1))
                        : d.plusDays(1).atTime(c.starts.get(0))).atZone(ZONES[0]);
                Show show = shows.get(c.shows.get(i));
                if (grid) {
                    if (!e.isAfter(from) || !s.isBefore(to)) continue;
                    if (s.isBefore(from)) s = from;
                    if (e.isAfter(to)) e = to;
                } else if (show == null || !s.withZoneSameInstant(z).toLocalDate().equals(day)) continue;
                s = s.withZoneSameInstant(z);
                e = e.withZoneSameInstant(z);
                out.add(RestServer.j("id", show == null ? -1 : show.id, "title", show == null ? "No Show" : show.title,
                        "start_time", s.format(TS), "end_time", e.format(TS), "start", s.format(HMS), "end", e.format(HMS),
                        "time_difference", Math.max(0, java.time.Duration.between(s.toLocalDateTime(), e.toLocalDateTime()).toMinutes()),
                        "is_favourite", show != null && u != null && set(favourites, u.id).contains(show.id) ? "1" : "0",
                        "channel_name", c.name, "channel_number", String.valueOf(c.number)));
            }
        }
        return out;
    }

    RestServer.J channelJson(Channel c, LocalDate day, int tz, User u) {
        return RestServer.j("channel_number", c.number, "channel_name", c.name, "channel_image", c.image,
                "channel_description", c.description, "category_id", c.category,
                "category_name", categories.get(c.category - 1), "shows", day(c, day, tz, u, true));
    }

    // ---- comments, polls, trends

    int rating(int show, int user) {
        return ratings.computeIfAbsent(show, x -> new HashMap<>()).getOrDefault(user, 0);
    }

    Comment addComment(int show, int user, int parent, String text, String image) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.show = show;
        c.user = user;
        c.parent = parent;
        c.text = text;
        c.image = image;
        c.created = now();
        comments.put(c.id, c);
        return c;
    }

    RestServer.J commentJson(Comment c, User viewer) {
        User a = users.get(c.user);
        RestServer.J j = RestServer.j("id", c.id, "user_id", c.user, "full_name", a == null ? "" : a.name,
                "profile_image", a == null ? "" : a.image, "comment_description", c.text,
                c.parent == 0 ? "comment_image" : "comment_reply_image", c.image,
                "comment_likes", Collections.frequency(c.actions.values(), "like"),
                "comment_dislikes", Collections.frequency(c.actions.values(), "dislike"),
                "user_action", viewer == null ? "" : c.actions.getOrDefault(viewer.id, ""), "created_at", c.created);
        if (c.parent == 0) {
            List<RestServer.J> subs = new ArrayList<>();
            for (Comment r : comments.values()) if (r.parent == c.id) subs.add(0, commentJson(r, viewer));
            j.put("sub_comments", subs);
        }
        return j;
    }

    RestServer.J pollJson(Poll p, User viewer) {
        int[] n = new int[4];
        for (int v : p.votes.values()) n[v]++;
        return RestServer.j("poll_id", p.id, "poll_que", p.question, "poll_opt", p.options, "poll_from", p.from,
                "poll_to", p.to, "totalVote", p.votes.size(), "vote_opt1", n[1], "vote_opt2", n[2], "vote_opt3", n[3],
                "user_vote", viewer == null ? 0 : p.votes.getOrDefault(viewer.id, 0));
    }

    /** Hashtags of the comments of the last 24 hours, most used first. */
    List<RestServer.J> trends() {
        String since = LocalDateTime.now(ZoneOffset.UTC).minusDays(1).format(TS);
        Map<String, String> shown = new HashMap<>();
        Map<String, Integer> count = new HashMap<>();
        Pattern tag = Pattern.compile("#\\w+");
        for (Comment c : comments.values()) {
            if (c.created.compareTo(since) < 0 || c.text == null) continue;
            Matcher m = tag.matcher(c.text);
            while (m.find()) {
                String k = m.group().toLowerCase(Locale.ROOT);
                shown.putIfAbsent(k, m.group());
                count.merge(k, 1, Integer::sum);
            }
        }
        List<String> keys = new ArrayList<>(count.keySet());
        keys.sort(Comparator.comparing((String k) -> -count.get(k)).thenComparing(k -> k));
        List<RestServer.J> out = new ArrayList<>();
        for (String k : keys.subList(0, Math.min(10, keys.size())))
            out.add(RestServer.j("id", out.size() + 1, "hashtag", shown.get(k), "count", String.valueOf(count.get(k))));
        return out;
    }

    // ---- groups

    Group newGroup() {
        Group g = new Group();
        g.id = nextGroup++;
        g.created = now();
        groups.put(g.id, g);
        return g;
    }

    /** Adds members given as ids ("12", "12_viewchat") or as chips {identity, name, phone}; unknown phones are invited. */
    int addMembers(Group g, JsonArray members, User by) {
        int added = 0;
        if (members == null) return 0;
        for (JsonElement e : members) {
            User u;
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                String phone = o.has("phone") ? o.get("phone").getAsString() : "";
                u = users.get(id(o.has("identity") ? o.get("identity").getAsString() : ""));
                if (u == null) u = byPhoneOrEmail(phone, null);
                if (u == null && !phoneKey(phone).isEmpty()) {
                    Invite i = new Invite();
                    i.by = by.id;
                    i.group = g.id;
                    i.name = o.has("name") ? o.get("name").getAsString() : "";
                    i.phone = phone;
                    i.email = "";
                    invites.add(i);
                }
            } else u = users.get(id(e.getAsString()));
            if (u != null && !g.members.containsKey(u.id) && !blocked(u.id, by.id)) {
                g.members.put(u.id, new Member());
                added++;
            }
        }
        return added;
    }

    RestServer.J groupJson(Group g, User viewer) {
        List<RestServer.J> ms = new ArrayList<>();
        for (Map.Entry<Integer, Member> m : g.members.entrySet()) {
            User u = users.get(m.getKey());
            ms.add(RestServer.j("id", String.valueOf(u.id), "name", u.name, "is_admin", m.getValue().admin ? "1" : "0",
                    "phone", u.phone, "profile_picture", u.image));
        }
        Member me = viewer == null ? null : g.members.get(viewer.id);
        return RestServer.j("group_id", g.id, "group_name", g.name, "group_image", g.image, "created_at", g.created,
                "is_mute", me == null ? 0 : me.mute, "is_closed", g.closed, "group_topic", g.topic, "members", ms);
    }
}
