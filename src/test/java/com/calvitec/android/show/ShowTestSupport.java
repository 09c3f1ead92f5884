package com.calvitec.android.show;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calvitec.android.R;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Test support: static state left by an earlier test, users made on the REST
 * replacement, and waiting for answers that come back on other threads.
 */
final class ShowTestSupport {

    private static int users;

    private ShowTestSupport() {
    }

    static void resetSingletons() throws Exception {
        reset("com.calvitec.android.database.DatabaseHelper", "sInstance");
        reset("com.calvitec.android.api.ApiFactory", "sInstance");
        reset("com.calvitec.android.utils.NotificationHelper", "sInstance");
        // ButterKnife takes no click until a post of the last one has run: a test that ends before
        // it runs would leave clicks off for the tests after it
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    private static void reset(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Signs a new user up on the REST replacement and stores the login as the app does.
     */
    static LoginResponse.Response login(Context context, String name) throws Exception {
        String email = "show" + (++users) + "_" + System.nanoTime() + "@example.test";
        JsonObject data = new JsonObject();
        data.addProperty("full_name", name);
        data.addProperty("username", email.substring(0, email.indexOf('@')));
        data.addProperty("email", email);
        data.addProperty("password", "secret1");
        data.addProperty("timezone", "0");
        JsonObject body = new JsonObject();
        body.add("data", data);
        RequestBody multipart = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", body.toString()).build();
        Request request = new Request.Builder().url(context.getString(R.string.api_base_url) + "register").post(multipart).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
            LoginResponse.Response user = new Gson().fromJson(json.get("response"), LoginResponse.Response.class);
            UserPreference.getInstance(context).setUserData(user);
            UserPreference.getInstance(context).setUserLogin(true);
            return user;
        }
    }

    static RequestBody json(String json) {
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    interface Condition {
        boolean met() throws Exception;
    }

    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.met(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("condition not met in time", condition.met());
    }
}
