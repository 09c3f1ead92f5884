package com.calvitec.android.activity;

import static com.calvitec.android.GuideRig.row;
import static com.calvitec.android.GuideRig.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitec.android.GuideRig;
import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.request.ShowListRequest;
import com.calvitec.android.api.response.ChannelData;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.api.service.ChannelService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One channel's schedule, grouped by day, in the user's zone. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    private Context context;
    private String today;

    @Before
    public void setUp() throws Exception {
        GuideRig.startRest();
        context = RuntimeEnvironment.getApplication();
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Test
    public void showsTheChannelsWeekByDayAndOpensAShow() throws Exception {
        ChannelResponse channel = GuideRig.guide(context, today, 0).get(0);
        ChannelDetailActivity activity = open(channel);
        RecyclerView list = activity.findViewById(R.id.rvShowList);

        assertEquals(channel.getChannelName(), activity.getSupportActionBar().getTitle().toString());
        assertEquals("Channel : " + channel.getChannelNumber(),
                ((TextView) activity.findViewById(R.id.tvChannelNumber)).getText().toString());
        assertEquals(zoneLabel("US/Eastern", "EST", "EDT"), ((TextView) activity.findViewById(R.id.tvTimeZone)).getText().toString());
        List<String> shown = shown(list);
        assertEquals(rows(week(channel, "EST")), shown);
        assertEquals(7, shown.stream().filter(r -> !r.contains(":")).count());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void scheduleIsInTheUsersZone() throws Exception {
        GuideRig.signIn(context, 1);
        ChannelResponse channel = GuideRig.guide(context, today, 1).get(0);
        ChannelDetailActivity activity = open(channel);

        assertEquals(zoneLabel("US/Pacific", "PST", "PDT"), ((TextView) activity.findViewById(R.id.tvTimeZone)).getText().toString());
        List<String> shown = shown(activity.findViewById(R.id.rvShowList));
        assertEquals(rows(week(channel, "PST")), shown);
        assertNotEquals(rows(week(channel, "EST")), shown);
    }

    private static String zoneLabel(String zone, String standard, String daylight) {
        return TimeZone.getTimeZone(zone).inDaylightTime(new Date()) ? daylight : standard;
    }

    private ChannelDetailActivity open(ChannelResponse channel) throws Exception {
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class,
                ChannelDetailActivity.getIntent(context, channel, today + " 05:00:00")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvShowList);
        waitUntil("the channel's schedule", () -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The replacement's week of the channel, asked in the zone given by its label. */
    private List<ChannelData> week(ChannelResponse channel, String zone) {
        ShowListRequest request = new ShowListRequest();
        ShowListRequest.Data data = request.new Data();
        data.setChannelId(String.valueOf(channel.getChannelNumber()));
        data.setTimeZone(zone);
        data.setUserId("");
        data.setDate(today + " 05:00:00");
        request.setData(data);
        return ApiFactory.getInstance(context).provideService(ChannelService.class)
                .getChannelWiseShowList(request).blockingFirst().getResponse().getData();
    }

    /** The rows a day-grouped list of the week reads: a date line above each day's shows, "time title" per show. */
    private static List<String> rows(List<ChannelData> week) throws Exception {
        List<String> rows = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (ChannelData d : week) {
            if (d.getShows().isEmpty()) continue;
            rows.add(new SimpleDateFormat("dd MMM, yyyy", Locale.US).format(day.parse(d.getDate())));
            for (ChannelShow show : d.getShows())
                rows.add(new SimpleDateFormat("hh:mm aa", Locale.US).format(at.parse(show.getStartTime())) + " " + show.getTitle());
        }
        return rows;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(list, i);
            TextView date = holder.itemView.findViewById(R.id.tvShowDate);
            rows.add(date != null ? date.getText().toString()
                    : ((TextView) holder.itemView.findViewById(R.id.tvTiming)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.tvShowName)).getText());
        }
        return rows;
    }
}
