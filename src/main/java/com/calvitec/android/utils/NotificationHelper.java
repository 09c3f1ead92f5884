/*
 * Builds and posts app notifications through one shared helper bound to the application context.
 * Each public builder method gets the NotificationManager, registers or reuses the same channel on
 * Android O and later, and fills the notificationBuilder field with icons, text and a style. It
 * then hands off to sendNotification, which attaches a back-stack PendingIntent and posts the
 * notification under the caller's id. The builder is kept in a field between those two steps, so a
 * builder method must finish before another one starts. Two private methods cancel one posted
 * notification or all of them.
 */
package com.calvitec.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.calvitec.android.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();
    /**
     * Created once, on the first getInstance call; later calls ignore their context argument.
     */
    private static NotificationHelper sInstance;
    protected Context mContext;
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    private NotificationHelper(Context aContext) {
        this.mContext = aContext;
    }

    /**
     * Synchronized so two threads can't both see null and create two helpers. The application
     * context is stored so the singleton holds no activity.
     */
    public synchronized static NotificationHelper getInstance(Context aContext) {
        if (sInstance == null) {
            sInstance = new NotificationHelper(aContext.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Shows a notification whose expanded view lists each entry of messages as one inbox line; for
     * example, three messages give three lines under the heading. messages must be non-null.
     */
    public void setDataForCombinedNotification(final String body, final ArrayList<String> messages, String title, String content, final int mNotificationId, Intent intent) {
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id of the channel.
        String CHANNEL_ID = "w01";

        // The user-visible name of the channel.
        CharSequence name = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());

        // The user-visible description of the channel.
        String description = title;

        // Channels exist only from API 26. Creating a channel whose id already exists keeps that
        // channel, so both builder methods can share it. Older releases use the builder without a
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            // Configure the notification channel
            mChannel.setDescription(description);

            notificationManager.createNotificationChannel(mChannel);

            notificationBuilder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(mContext);
        }

        // Turns Java escape sequences in the text into real characters, so a body containing
        // backslash-n shows a line break.
        String mContent = StringEscapeUtils.unescapeJava(body);
        // Priority only has an effect below API 26; from O onward the channel importance decides.
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(mContent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentText(title);

        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
        inboxStyle.setBigContentTitle(mContent);

        for (int i = 0; i < messages.size(); i++) {
            inboxStyle.addLine(messages.get(i));
        }

        notificationBuilder.setStyle(inboxStyle);

        sendNotification(mNotificationId, intent);
    }

    /**
     * Shows a notification whose expanded view displays the full title text through BigTextStyle,
     * with the unescaped content as its heading.
     */
    public void setDataForExpandLayoutNotification(final String content, final String title, String body, final int mNotificationId, Intent intent) {
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id of the channel.
        String CHANNEL_ID = "w01";
        // The user-visible name of the channel.
        CharSequence name = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager());
        // The user-visible description of the channel.
        String description = title;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel
            mChannel.setDescription(description);
            notificationManager.createNotificationChannel(mChannel);
            notificationBuilder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            notificationBuilder = new Notification.Builder(mContext);
        }

        String mContent = StringEscapeUtils.unescapeJava(content);
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(mContent)
                .setStyle(new Notification.BigTextStyle().bigText(title))
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentText(title);

        sendNotification(mNotificationId, intent);
    }

    /**
     * Needs notificationManager and notificationBuilder to be set first by one of the builder
     * methods. The notification id also serves as the PendingIntent request code, and
     * FLAG_CANCEL_CURRENT drops any earlier PendingIntent with that code, so a tap always delivers
     * the newest intent.
     */
    private void sendNotification(final int mNotificationId, Intent intent) {
        // The stack builder object will contain an artificial back stack for the
        // started Activity.
        // This ensures that navigating backward from the Activity leads out of
        // your app to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);

        // Adds the back stack for the Intent.
        stackBuilder.addNextIntentWithParentStack(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Gets a PendingIntent containing the entire back stack.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(mNotificationId, PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder.setContentIntent(resultPendingIntent);
        Notification n = notificationBuilder.build();
        // Auto-cancel removes the notification once it is tapped. Sound is added on top of the
        // vibration default already set on the builder.
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        n.defaults |= Notification.DEFAULT_SOUND;

        notificationManager.notify(mNotificationId, n);
    }

    /**
     * Fetches the manager itself, so it works even if nothing has been posted through this helper
     * yet.
     */
    private void clearAllNotifications() {
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void clearNotifications(int mNotificationId) {
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(mNotificationId);
    }
}
