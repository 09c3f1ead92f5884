package com.calvitec.android.fragment;

import static com.calvitec.android.GuideRig.row;
import static com.calvitec.android.GuideRig.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvitec.android.GuideRig;
import com.calvitec.android.R;
import com.calvitec.android.activity.ChannelDetailActivity;
import com.calvitec.android.activity.CommentActivity;
import com.calvitec.android.activity.SearchActivity;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.model.ModelTitle;
import com.calvitec.android.utils.DialogUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The program guide of today and the next six days, and the archive of the last 14 days. */
@RunWith(RobolectricTestRunner.class)
public class ChannelProgramFragmentTest {

    /** A plain activity that shows one fragment. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
        }
    }

    private Context context;
    private Host host;
    private ChannelProgramFragment guide;

    @Before
    public void setUp() throws Exception {
        GuideRig.startRest();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        DialogUtils.dismissProgressDialog();
    }

    @Test
    public void browsesTodaysGuideAndTheNextSixDays() throws Exception {
        GuideRig.signIn(context, 0);
        open(ChannelProgramFragment.newHomeInstance(), day(0), 0);

        assertEquals("Today", guide.tvCalendar.getText().toString());
        assertTrue(guide.timeLineScrollView.isShowLine());
        List<ModelTitle> labels = ((com.calvitec.android.adapter.AdapterTitle) guide.rvTopHeader.getAdapter()).getItems();
        String zone = " " + zoneLabel("US/Eastern", "EST", "EDT");
        assertEquals(48, labels.size());
        assertEquals("12:00 AM" + zone, labels.get(0).getTitle());
        assertEquals("02:30 PM" + zone, labels.get(29).getTitle());

        // a show cell opens its show page, a channel logo the channel's week, the menu's search the search screen
        row(row(guide.rvChannelShow, 0).itemView.findViewById(R.id.rvPrograms), firstShow(0)).itemView.performClick();
        assertEquals(CommentActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        guide.rvChannel.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent channel = shadowOf(host).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(day(0), channel.getStringExtra("EXTRA_DATE").split(" ")[0]);
        guide.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        DatePickerDialog picker = openDatePicker();
        assertEquals(day(0), dayOf(picker.getDatePicker().getMinDate()));
        assertEquals(day(6), dayOf(picker.getDatePicker().getMaxDate()));
        pick(picker, 1);
        assertEquals("Tomorrow", guide.tvCalendar.getText().toString());
    }

    @Test
    public void browsesTheArchiveOfTheLastFourteenDays() throws Exception {
        GuideRig.signIn(context, 0);
        open(ChannelProgramFragment.newArchiveInstance(), day(0), 0);
        assertFalse(guide.timeLineScrollView.isShowLine());

        DatePickerDialog picker = openDatePicker();
        assertEquals(day(-14), dayOf(picker.getDatePicker().getMinDate()));
        assertEquals(day(0), dayOf(picker.getDatePicker().getMaxDate()));
        pick(picker, -14);
        assertEquals(new SimpleDateFormat("dd/MM", Locale.US).format(calendar(-14).getTime()),
                guide.tvCalendar.getText().toString());

        pick(openDatePicker(), -1);
        assertEquals("Yesterday", guide.tvCalendar.getText().toString());
    }

    @Test
    public void guideIsInTheUsersZoneAndEasternForGuests() throws Exception {
        GuideRig.signIn(context, 1);
        open(ChannelProgramFragment.newHomeInstance(), day(0), 1);
        assertNotEquals(expected(day(0), 0), grid());
        String pacific = " " + zoneLabel("US/Pacific", "PST", "PDT");
        assertTrue(((com.calvitec.android.adapter.AdapterTitle) guide.rvTopHeader.getAdapter()).getItems().get(0).getTitle().endsWith(pacific));

        host.finish();
        com.calvitec.android.utils.UserPreference.getInstance(context).clearUserDetails();
        open(ChannelProgramFragment.newHomeInstance(), day(0), 0);
        String eastern = " " + zoneLabel("US/Eastern", "EST", "EDT");
        assertTrue(((com.calvitec.android.adapter.AdapterTitle) guide.rvTopHeader.getAdapter()).getItems().get(0).getTitle().endsWith(eastern));
    }

    @Test
    public void categoryKeepsItsChannelsAndTheirNumberBands() throws Exception {
        GuideRig.signIn(context, 0);
        open(ChannelProgramFragment.newHomeInstance(), day(0), 0);
        List<ChannelResponse> all = GuideRig.guide(context, day(0), 0);
        int category = all.get(all.size() - 1).getCategoryId();
        List<String> rows = new ArrayList<>();
        int highest = 0;
        for (ChannelResponse c : all)
            if (c.getCategoryId() == category) {
                rows.add(line(c));
                highest = c.getChannelNumber();
            }

        guide.spnCategory.setSelection(category);
        waitUntil("the category's channels", () -> grid().equals(rows));
        RecyclerView bands = guide.rvChannelBand;
        assertEquals(highest / 10 + 1, bands.getAdapter().getItemCount());
        assertEquals(String.valueOf(highest / 10 * 10),
                ((TextView) row(bands, highest / 10).itemView.findViewById(R.id.tvChannelBand)).getText().toString());
    }

    @Test
    public void leavingTheGuideWhileItLoads() throws Exception {
        GuideRig.signIn(context, 0);
        guide = ChannelProgramFragment.newHomeInstance();
        host = Robolectric.buildActivity(Host.class).setup().get();
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // a device's app would crash on these
        try {
            host.getSupportFragmentManager().beginTransaction().add(R.id.container, guide).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(guide).commitNow();
            Thread.sleep(1000); // the category request answers after the screen is gone
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    // ---- helpers

    private void open(ChannelProgramFragment fragment, String date, int timezone) throws Exception {
        guide = fragment;
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        List<String> expected = expected(date, timezone);
        waitUntil("the guide of " + date, () -> grid().equals(expected));
    }

    private DatePickerDialog openDatePicker() {
        guide.relativeDatePicker.performClick();
        return (DatePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the day that many days from today and waits for its guide. */
    private void pick(DatePickerDialog picker, int days) throws Exception {
        Calendar c = calendar(days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> expected = expected(day(days), 0);
        waitUntil("the guide of " + day(days), () -> grid().equals(expected));
    }

    /** The grid as rows "channel: title columns, …" (a cell spans one column per half hour, at least one). */
    private List<String> grid() {
        List<String> rows = new ArrayList<>();
        RecyclerView programs = guide.rvChannelShow;
        if (programs == null || programs.getAdapter().getItemCount() != guide.rvChannel.getAdapter().getItemCount())
            return rows;
        float column = context.getResources().getDimension(R.dimen.col_width);
        float divider = context.getResources().getDimension(R.dimen.divider_width);
        for (int i = 0; i < programs.getAdapter().getItemCount(); i++) {
            StringBuilder text = new StringBuilder(((TextView) row(guide.rvChannel, i).itemView
                    .findViewById(R.id.tvChannelNo)).getText() + ":");
            RecyclerView cells = row(programs, i).itemView.findViewById(R.id.rvPrograms);
            for (int j = 0; j < cells.getAdapter().getItemCount(); j++) {
                RecyclerView.ViewHolder cell = row(cells, j);
                String title = ((TextView) cell.itemView.findViewById(R.id.tvShowName)).getText().toString();
                int width = cell.itemView.findViewById(R.id.cardProgramCell).getLayoutParams().width;
                text.append(' ').append(title.split(" \\.\\.\\. ")[0]).append(' ')
                        .append(Math.round((width + divider) / (column + divider)));
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private List<String> expected(String date, int timezone) {
        List<String> rows = new ArrayList<>();
        for (ChannelResponse c : GuideRig.guide(context, date, timezone)) rows.add(line(c));
        return rows;
    }

    private static String line(ChannelResponse c) {
        StringBuilder text = new StringBuilder(c.getChannelNumber() + ":");
        for (ChannelShow s : c.getChannelShows())
            text.append(' ').append(s.getTitle()).append(' ').append(Math.max(1, (s.getTimeDifference() + 29) / 30));
        return text.toString();
    }

    private int firstShow(int channel) {
        ChannelResponse c = ((com.calvitec.android.adapter.AdapterChannel) guide.rvChannel.getAdapter()).getAll().get(channel);
        for (int i = 0; i < c.getChannelShows().size(); i++) if (c.getChannelShows().get(i).getId() != -1) return i;
        throw new AssertionError("no show on channel " + c.getChannelNumber());
    }

    private static Calendar calendar(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    private static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar(days).getTime());
    }

    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String zoneLabel(String zone, String standard, String daylight) {
        return TimeZone.getTimeZone(zone).inDaylightTime(new Date()) ? daylight : standard;
    }
}
