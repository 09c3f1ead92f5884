/*
 * Turns an alarm broadcast into a notification for a stored show reminder. getIntent builds the
 * broadcast intent and carries the reminder inside a nested bundle. onReceive unpacks that
 * reminder and checks that it still exists in the database by show time and show id. It then posts
 * an expanded notification that opens the splash screen and deletes the row. Both methods must use
 * the same "bundle" extra key and REMINDER_OBJECT key.
 */
package com.calvitec.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calvitec.android.activity.SplashActivity;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.database.DatabaseHelper;
import com.calvitec.android.database.ModelReminder;
import com.calvitec.android.utils.NotificationHelper;
import com.calvitec.android.utils.UserPreference;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    private static final String REMINDER_OBJECT = "Reminder";
    private static final String ACTION = "com.calvitec.android.alarm";
    private static final String ARG_REMINDER_ID = "ReminderId";

    public AlarmBroadcastReceiver() {
    }

    /**
     * The reminder goes in as a Serializable inside a Bundle, and that Bundle is put under the
     * "bundle" extra. requestCode is stored under ARG_REMINDER_ID, but onReceive reads only the
     * reminder object.
     */
    public static Intent getIntent(Context context, long requestCode, ModelReminder reminder) {

        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.setAction(ACTION);
        Bundle bundle = new Bundle();
        bundle.putLong(ARG_REMINDER_ID, requestCode);
        bundle.putSerializable(REMINDER_OBJECT, reminder);
        intent.putExtra("bundle", bundle);
        return intent;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getBundleExtra("bundle");
        // An intent without the nested bundle only shows a short toast and does nothing else.
        if (bundle == null)
            Toast.makeText(context, "No bundle Received", Toast.LENGTH_SHORT).show();
        else {

            ModelReminder reminder = (ModelReminder) bundle.getSerializable(REMINDER_OBJECT);

            // Skip reminders that were removed from the database after the alarm was set
            ModelReminder storedReminder = DatabaseHelper.getInstance(context).getReminderDatabase().getReminderDAO()
                        .findByShowTime(reminder.getShowTime(),reminder.getShowId());
                // A null result means the row for this showTime and showId pair is gone, so no
                // notification is shown.
                if (storedReminder == null)
                    return;

            Intent intent1 = new Intent(context, SplashActivity.class);

            // NEW_TASK is needed to start an activity from a receiver context. Combined with
            // CLEAR_TASK it replaces any existing task, so tapping the notification starts again
            // from the splash screen.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            LoginResponse.Response user = UserPreference.getInstance(context).getUserData();
            // Only the first space-separated word of the stored name is kept, followed by a space;
            // for example "A B" becomes "A ". With no stored user the message starts directly with
            // the sentence.
            String userName = user == null ? "" : user.getName().split(" ")[0] + " ";
            String message = userName+"This is a gentle reminder that you have your favourite show " + reminder.getShowName() +" at "+reminder.getTime()+" - "+reminder.getTime();

            NotificationHelper.getInstance(context).setDataForExpandLayoutNotification(reminder.getShowName(), message, "", 1, intent1);

                // The row is deleted after notifying, so a later broadcast for the same showTime
                // and showId fails the lookup above and produces no second notification.
                DatabaseHelper.getInstance(context).getReminderDatabase().getReminderDAO()
                        .deleteReminder(reminder.getShowTime(), reminder.getShowId());

        }

    }
}
