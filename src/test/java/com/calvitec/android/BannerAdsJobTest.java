package com.calvitec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.calvitec.android.R;
import com.calvitec.android.activity.CommentActivity;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.fragment.ChangePasswordFragment;
import com.calvitec.android.fragment.ChannelProgramFragment;
import com.calvitec.android.fragment.MyFavoritesFragment;
import com.calvitec.android.fragment.MyProfileFragment;
import com.calvitec.android.fragment.SettingsFragment;
import com.calvitec.android.utils.UserPreference;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.rest.RestServer;

/**
 * The banner containers of the guide, profile, favourites, settings, change-password and show screens
 * hold the ad once the screen has started.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdsJobTest {

    @Test
    public void eachBannerScreenHoldsTheAd() throws Exception {
        RestServer.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        // a device starts the app's content providers with it (the Facebook SDK's initialises it); Robolectric on first use
        app.getContentResolver().acquireContentProviderClient("com.calvitec.android.FacebookInitProvider").close();
        String user = "ads" + System.nanoTime();
        Request signUp = new Request.Builder().url(app.getString(R.string.api_base_url) + "register")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"data\": {\"email\": \"" + user
                        + "@x.test\", \"username\": \"" + user + "\", \"password\": \"secret12\", \"full_name\": \"Ad Viewer\","
                        + " \"timezone\": \"0\"}}")).build();
        try (Response response = new OkHttpClient().newCall(signUp).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            UserPreference.getInstance(app).setUserData(new Gson().fromJson(body.get("response"), LoginResponse.Response.class));
        }
        UserPreference.getInstance(app).setUserLogin(true);

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertAd(shown(dashboard, ChannelProgramFragment.class).getView());
        dashboard.replaceFragment(MyProfileFragment.newInstance(), false);
        assertAd(shown(dashboard, MyProfileFragment.class).getView());
        dashboard.replaceFragment(MyFavoritesFragment.newInstance(), false);
        assertAd(shown(dashboard, MyFavoritesFragment.class).getView());
        dashboard.replaceFragment(SettingsFragment.newInstance(), false);
        View settings = shown(dashboard, SettingsFragment.class).getView();
        assertAd(settings);
        settings.findViewById(R.id.tvChangePassword).performClick();
        assertAd(shown(dashboard, ChangePasswordFragment.class).getView());

        ChannelShow show = new ChannelShow();
        show.setId(5);
        show.setTitle("Game Night Live");
        show.setStartTime("2030-01-01 20:00:00");
        show.setEndTime("2030-01-01 21:00:00");
        show.setIsFavourite("0");
        assertAd(Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.getIntent(app, show, 0, 0, false, false, "", "Sports One", "7")).setup().get()
                .findViewById(android.R.id.content));
    }

    private static Fragment shown(DashboardActivity dashboard, Class<? extends Fragment> screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment fragment = dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(screen, fragment.getClass());
        return fragment;
    }

    private static void assertAd(View screen) {
        ViewGroup container = screen.findViewById(R.id.adContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
