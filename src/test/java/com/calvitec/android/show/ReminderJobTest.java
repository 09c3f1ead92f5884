package com.calvitec.android.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvitec.android.R;
import com.calvitec.android.activity.CommentActivity;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.broadcastreceiver.AlarmBroadcastReceiver;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.database.DatabaseHelper;
import com.calvitec.android.database.ModelReminder;
import com.calvitec.android.database.ReminderDAO;
import com.calvitec.android.fragment.RemindersFragment;
import com.calvitec.android.utils.UserPreference;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * A reminder set on the show page raises an alarm; the alarm shows a notification and
 * uses the reminder up; the reminder list shows a reminder and deletes it on a long press.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        ShowTestSupport.resetSingletons();
    }

    static ChannelShow show(int id, String title, long start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("US/Eastern")); // the guide's zone of a user of zone 0 or a guest
        ChannelShow show = new ChannelShow();
        show.setId(id);
        show.setTitle(title);
        show.setStartTime(format.format(start));
        show.setEndTime(format.format(start + 3600000L));
        show.setIsFavourite("0");
        return show;
    }

    @Test
    public void reminderFiresANotificationAndTheListShowsAndDeletesReminders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TimeZone.setDefault(TimeZone.getTimeZone("US/Pacific")); // a device away from the guide's zone
        UserPreference.getInstance(app).setUserData(new Gson().fromJson("{\"identity\":7,\"name\":\"Ann Lee\"}", LoginResponse.Response.class));
        long start = (System.currentTimeMillis() / 1000 + 7200) * 1000;
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                CommentActivity.getIntent(app, show(41, "Night News", start), 0, 0, false, false, "", "News 24", "24")).setup().get();

        ((Spinner) activity.findViewById(R.id.spnReminder)).setSelection(2); // 5 minutes before
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(start - 5 * 60000L, alarm.triggerAtTime);
        assertTrue(((TextView) activity.findViewById(R.id.tvReminder)).getText().toString().startsWith("Reminder at"));
        ReminderDAO dao = DatabaseHelper.getInstance(app).getReminderDatabase().getReminderDAO();
        assertNotNull(dao.findByShowTime(start, 41));

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Night News", shadowOf(notification).getContentTitle().toString());
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("Ann This is a gentle reminder"));
        assertNull(dao.findByShowTime(start, 41));

        dao.insertAll(ReminderDatabaseTest.reminder(5, 42, start));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, RemindersFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.rvReminders);
        ShowTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShowTestSupport.waitFor(() -> host.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertNull(dao.findByShowTime(start, 42));
    }

    @Test
    public void theAlarmOfARemovedReminderShowsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        new AlarmBroadcastReceiver().onReceive(app, AlarmBroadcastReceiver.getIntent(app, 9, ReminderDatabaseTest.reminder(9, 43, 5000000L)));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void theAlarmOfOneShowKeepsTheReminderOfAnotherShowAtTheSameTime() {
        Context app = RuntimeEnvironment.getApplication();
        ModelReminder first = ReminderDatabaseTest.reminder(9, 43, 5000000L);
        ModelReminder second = ReminderDatabaseTest.reminder(10, 44, 5000000L);
        DatabaseHelper.getInstance(app).getReminderDatabase().getReminderDAO().insertAll(first, second);
        new AlarmBroadcastReceiver().onReceive(app, AlarmBroadcastReceiver.getIntent(app, 9, first));
        new AlarmBroadcastReceiver().onReceive(app, AlarmBroadcastReceiver.getIntent(app, 10, second));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Show 44", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void theAlarmOfAGuestsReminderGreetsWithoutAName() {
        Context app = RuntimeEnvironment.getApplication();
        ModelReminder reminder = ReminderDatabaseTest.reminder(9, 43, 5000000L);
        DatabaseHelper.getInstance(app).getReminderDatabase().getReminderDAO().insertAll(reminder);
        new AlarmBroadcastReceiver().onReceive(app, AlarmBroadcastReceiver.getIntent(app, 9, reminder));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("This is a gentle reminder that you have your favourite show Show 43"));
    }
}
