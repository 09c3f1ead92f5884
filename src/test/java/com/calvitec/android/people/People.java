package com.calvitec.android.people;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.xmpp.com.libxmpp.util.XmppPreference;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.LoginActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.api.response.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.rest.RestServer;

/** What the people tests share: the REST replacement, users made through it, the app's screens. */
public final class People {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private People() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The REST replacement, and a fresh process as a device would start one for each test. */
    static void startRest() throws Exception {
        RestServer.ensureRunning();
        // a device starts the app's content providers with it (the Facebook SDK's initialises it)
        app().getContentResolver().acquireContentProviderClient("com.calvitec.android.FacebookInitProvider").close();
        clearStatic(ApiFactory.class, "sInstance");
        clearStatic(XmppPreference.class, "instance");
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(DialogUtils.class, "progressDialog");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** POST with a JSON body, or GET when json is null; the token names the caller. */
    static JsonObject rest(String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(app().getString(R.string.api_base_url) + path);
        if (token != null) b.header("token", token);
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response r = HTTP.newCall(b.build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        }
    }

    /** A new account (unique e-mail and username); its "response" holds identity and token. */
    static JsonObject signUp(String name, String phone) throws Exception {
        String u = "u" + System.nanoTime() + SEQ.incrementAndGet();
        return rest("register", null, "{\"data\": {\"email\": \"" + u + "@mail.test\", \"username\": \"" + u
                + "\", \"password\": \"secret1\", \"full_name\": \"" + name + "\", \"phone\": \"" + phone
                + "\", \"timezone\": \"0\"}}").getAsJsonObject("response");
    }

    static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    static int id(JsonObject user) {
        return user.get("identity").getAsInt();
    }

    /** Stores the user as the app does after a login. */
    static void logIn(JsonObject user) {
        LoginActivity.onUserLoggedIn(app(), new Gson().fromJson(user, LoginResponse.Response.class), 0);
    }

    static void comment(JsonObject user, String text) throws Exception {
        rest("show/add/comment", token(user), "{\"data\": {\"show_id\": \"1\", \"comment\": \"" + text
                + "\", \"is_reply\": \"0\", \"parent_id\": \"\", \"share_on_fb\": \"0\"}}");
    }

    static JsonObject profile(JsonObject viewer, JsonObject user) throws Exception {
        return rest("user_profile", token(viewer), "{\"data\": {\"user_id\": \"" + id(user) + "\"}}")
                .getAsJsonObject("response");
    }

    /** The dashboard, showing the fragment as its drawer does. */
    static DashboardActivity open(Fragment fragment) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        activity.replaceFragment(fragment, false);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (RxJava's results arrive there) until the condition holds, at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Presses the positive button of the confirm dialog on screen. */
    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The phone's address book: rows of ContactsContract.Data as ContactSyncService reads them. */
    public static class Contacts extends ContentProvider {
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DATA1, ContactsContract.CommonDataKinds.Phone.TYPE});
            int id = 0;
            for (String[] r : rows) {
                String type = r[1].contains("@") ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                        : ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                c.addRow(new Object[]{type, ++id, r[0], r[1], 2});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
