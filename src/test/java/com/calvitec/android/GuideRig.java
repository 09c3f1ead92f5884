package com.calvitec.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.request.ChannelRequest;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.service.ChannelService;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.rest.RestServer;

/** What the guide tests share: the REST replacement, a signed-in user's zone, waiting for the app's calls. */
public final class GuideRig {

    private GuideRig() {
    }

    public static void startRest() throws Exception {
        RestServer server = RestServer.ensureRunning();
        if (server != null) server.reset();
    }

    /** Stores a user of the given zone code (0 EST, 1 PST, 2 CST, 3 MST) as the app does after login. */
    public static void signIn(Context context, int timezone) {
        UserPreference.getInstance(context).setUserData(new Gson().fromJson(
                "{\"identity\": 0, \"token\": \"\", \"timezone\": " + timezone + "}", LoginResponse.Response.class));
        UserPreference.getInstance(context).setUserLogin(true);
    }

    /** Runs the main looper (and its clock) until the condition holds; the app's calls run on real io threads. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(5);
        }
    }

    /** The replacement's guide of one day ("yyyy-MM-dd") in a zone, asked the way the guide screen asks. */
    public static List<ChannelResponse> guide(Context context, String date, int timezone) {
        ChannelRequest request = new ChannelRequest();
        request.withData(request.new Data().withUserId("0").withDate(date).withTimezone(String.valueOf(timezone)));
        return ApiFactory.getInstance(context).provideService(ChannelService.class)
                .getChannelShowList(request).blockingFirst().getData();
    }

    /** Binds row position of the list into a fresh holder, so rows off the screen can be read too. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
