// REST replacement of the app's server (stubs/rest): the routes of ShowService (favourites, comments, replies, likes,
// flags, ratings, polls, trending hashtags).
package stubs.rest;

import static stubs.rest.RestServer.fail;
import static stubs.rest.RestServer.j;
import static stubs.rest.RestServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.rest.RestServer.Req;
import stubs.rest.RestServer.Route;
import stubs.rest.Store.Comment;
import stubs.rest.Store.User;

final class ShowRoutes {
    private ShowRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("POST like_show", q -> favourite(q, true));
        r.put("POST unlike_show", q -> favourite(q, false));
        r.put("POST show/delete/comment", q -> {
            Comment c = own(q);
            if (c == null) return fail("You can only delete your own comments");
            q.st.comments.values().removeIf(x -> x == c || x.parent == c.id);
            return ok("Comment deleted");
        });
        r.put("POST show/delete/comment_img", q -> {
            Comment c = own(q);
            if (c == null) return fail("You can only delete photos of your own comments");
            c.image = "";
            return ok("Photo deleted");
        });
        r.put("POST show/comment/add/action", q -> {
            User me = q.me();
            Comment c = q.st.comments.get(q.id("comment_id"));
            String action = q.s("action");
            if (c == null || !(action.equals("like") || action.equals("dislike"))) return fail("Comment not found");
            if (action.equals(c.actions.get(me.id))) c.actions.remove(me.id);
            else c.actions.put(me.id, action);
            return ok(c.actions.containsKey(me.id) ? "You " + action + "d this comment" : "Your " + action + " is removed");
        });
        r.put("POST show/comment/add/flag", q -> {
            User me = q.me();
            Comment c = q.st.comments.get(q.id("comment_id"));
            if (c == null) return fail("Comment not found");
            c.flags.add(new String[]{String.valueOf(me.id), q.s("flag_type"), q.s("flag_comment")});
            return ok("Thank you, the comment has been reported");
        });
        r.put("POST show-rating", q -> {
            User me = q.me();
            Store.Show s = q.st.shows.get(q.id("show_id"));
            int rating = (int) Math.round(Double.parseDouble("0" + q.s("rating").replaceAll("[^\\d.]", "")));
            if (s == null || rating < 1 || rating > 5) return fail("Please give a rating from 1 to 5");
            q.st.ratings.computeIfAbsent(s.id, x -> new HashMap<>()).put(me.id, rating);
            return ok("Thank you for rating " + s.title).with("data", j("show_rating", s.rating, "user_rating", rating));
        });
        r.put("POST show/comment/list", q -> comments(q, q.me()));
        r.put("POST show/comment/list/guest", q -> comments(q, null));
        r.put("POST show/add/comment", ShowRoutes::addComment);
        r.put("POST category/list", ChannelRoutes::categories);
        r.put("POST add-poll-vote", q -> {
            User me = q.me();
            Store.Poll p = q.st.polls.get(q.id("poll_id"));
            int vote = q.id("vote");
            if (p == null || vote < 1 || vote > p.options.split(",").length) return fail("Poll not found");
            if (Store.now().compareTo(p.to) > 0) return fail("This poll is closed");
            p.votes.put(me.id, vote);
            return ok("Thank you for voting").with("data", Collections.singletonList(q.st.pollJson(p, me)));
        });
        r.put("GET currentTrends", q -> {
            List<RestServer.J> t = q.st.trends();
            return (t.isEmpty() ? fail("Nothing is trending yet") : ok("")).with("data", j("current_trends", t));
        });
    }

    private static Object favourite(Req q, boolean add) {
        User me = q.me();
        Store.Show s = q.st.shows.get(q.id("show_id"));
        if (s == null) return fail("Show not found");
        if (add) q.st.set(q.st.favourites, me.id).add(s.id);
        else q.st.set(q.st.favourites, me.id).remove(s.id);
        return ok(s.title + (add ? " is added to your favourites" : " is removed from your favourites"));
    }

    private static Comment own(Req q) {
        Comment c = q.st.comments.get(q.id("comment_id"));
        return c != null && c.user == q.me().id ? c : null;
    }

    /** A show's page: views (this one counted), ratings, poll and the comments, latest or most liked first. */
    private static Object comments(Req q, User me) {
        Store.Show s = q.st.shows.get(q.id("show_id"));
        if (s == null) return fail("Show not found");
        int views = q.st.showViews.merge(s.id, 1, Integer::sum);
        List<Comment> main = new ArrayList<>();
        for (Comment c : q.st.comments.values()) if (c.show == s.id && c.parent == 0) main.add(0, c);
        if (q.s("sort").equals("popular"))
            main.sort(Comparator.comparingInt((Comment c) -> Collections.frequency(c.actions.values(), "dislike")
                    - Collections.frequency(c.actions.values(), "like")));
        List<Object> list = new ArrayList<>();
        for (Comment c : main) list.add(q.st.commentJson(c, me));
        List<Object> poll = new ArrayList<>();
        if (s.poll != null) poll.add(q.st.pollJson(s.poll, me));
        return ok("").with("data", j("total_views", views, "show_rating", s.rating,
                "user_rating", me == null ? 0 : q.st.rating(s.id, me.id), "poll", poll, "comment_list", list));
    }

    /** A comment or (is_reply "1") a reply to parent_id, with text, a photo or both; hashtags in it feed the trends. */
    private static Object addComment(Req q) {
        User me = q.me();
        Store.Show s = q.st.shows.get(q.id("show_id"));
        Comment parent = q.st.comments.get(q.id("parent_id"));
        if (s == null) return fail("Show not found");
        if (q.s("is_reply").equals("1") && parent == null) return fail("Comment not found");
        if (q.s("comment").isEmpty() && q.file("comment_image") == null) return fail("Please write a comment");
        String image = q.file("comment_image") == null ? "" : q.st.saveMedia("comment", q.file("comment_image"));
        int parentId = !q.s("is_reply").equals("1") ? 0 : parent.parent != 0 ? parent.parent : parent.id;
        Comment c = q.st.addComment(s.id, me.id, parentId, q.s("comment"), image);
        return ok(parentId == 0 ? "Your comment is posted" : "Your reply is posted").with("data", q.st.commentJson(c, me));
    }
}
