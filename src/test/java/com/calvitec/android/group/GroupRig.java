package com.calvitec.android.group;

import static com.calvitec.android.people.People.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.CreateGroupNewActivity;
import com.calvitec.android.fragment.CustomBottomSheetImageOptionDialogFragment;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.utils.SharedPreferenceUtils;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import stubs.rest.RestServer;

/** What the group tests share: users and groups made through the REST replacement, a logged-in app. */
final class GroupRig {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private GroupRig() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void startRest() throws Exception {
        RestServer.ensureRunning();
    }

    /** POST with a JSON body; the token names the caller. */
    static JsonObject rest(String path, JsonObject user, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(app().getString(R.string.api_base_url) + path);
        if (user != null) b.header("token", user.get("token").getAsString());
        b.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response r = HTTP.newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /** A new account; holds identity and token. */
    static JsonObject signUp(String name) throws Exception {
        String u = "g" + System.nanoTime() + SEQ.incrementAndGet();
        return rest("register", null, "{\"data\": {\"email\": \"" + u + "@mail.test\", \"username\": \"" + u
                + "\", \"password\": \"secret1\", \"full_name\": \"" + name + "\", \"phone\": \"+1555"
                + (1000000 + SEQ.get()) + "\", \"timezone\": \"0\"}}").getAsJsonObject("response");
    }

    static int id(JsonObject user) {
        return user.get("identity").getAsInt();
    }

    /** Stores the user as the app does after a login (DashboardActivity keeps "user_id" too). */
    static void logIn(JsonObject user) {
        UserPreference.getInstance(app()).setUserData(new Gson().fromJson(user, LoginResponse.Response.class));
        UserPreference.getInstance(app()).setUserLogin(true);
        SharedPreferenceUtils.getInstance(app()).setValue("user_id", String.valueOf(id(user)));
    }

    /** A group of the admin with the members; returns its id. */
    static int group(JsonObject admin, String title, JsonObject... members) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JsonObject m : members) ids.append(ids.length() > 0 ? "," : "").append('"').append(id(m)).append('"');
        return rest("chat/create/group", admin, "{\"data\": {\"group_title\": \"" + title + "\", \"group_topic\": \"\", "
                + "\"is_closed\": \"0\", \"members\": [" + ids + "]}}").getAsJsonObject("data").get("group_id").getAsInt();
    }

    static JsonObject details(JsonObject user, int groupId) throws Exception {
        return rest("chat/get/group/details", user, "{\"data\": {\"group_id\": \"" + groupId + "\"}}");
    }

    /** The member's is_admin in the group ("1"/"0"), or null when not a member. */
    static String role(JsonObject user, int groupId, JsonObject member) throws Exception {
        JsonObject d = details(user, groupId).getAsJsonObject("data");
        if (d == null) return null;
        for (com.google.gson.JsonElement e : d.getAsJsonArray("members"))
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id(member))))
                return e.getAsJsonObject().get("is_admin").getAsString();
        return null;
    }

    /** A small image file; the picker and the crop hand it back in turn; returns its bytes. */
    static byte[] pickPhoto(Activity screen, String name) throws Exception {
        File photo = new File(app().getCacheDir(), name);
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', (byte) name.length(), 2, 3};
        Files.write(photo.toPath(), bytes);
        for (int i = 0; i < 2; i++)
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return bytes;
    }

    /** On the group form: the photo, "choose from gallery", then the pick and the crop. */
    static byte[] groupPhoto(CreateGroupNewActivity form) throws Exception {
        form.findViewById(R.id.ivGroupImage).performClick();
        idle();
        ((CustomBottomSheetImageOptionDialogFragment) form.getSupportFragmentManager().findFragmentByTag(
                CustomBottomSheetImageOptionDialogFragment.TAG)).getDialog().findViewById(R.id.tvChooseFromGallery).performClick();
        return pickPhoto(form, "group" + SEQ.incrementAndGet() + ".png");
    }

    static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs a blocking call (Room, HTTP) and fails the test on an exception. */
    interface Call<T> {
        T run() throws Exception;
    }

    static <T> T quietly(Call<T> call) {
        try {
            return call.run();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
