/*
 * Shows reminders as rows with the show name and its start and end times, each time formatted as
 * hours and minutes. Items come from the BaseAdapter list through getListItem. Each row is
 * inflated from list_item_reminders, and its views reach the holder's fields through ButterKnife's
 * @BindView. A long press on a row passes the reminder at the row's current adapter position to
 * the adapter's onItemLongClickListener, if one is set.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAdapter;
import com.calvitec.android.base.BaseViewHolder;
import com.calvitec.android.database.ModelReminder;
import com.calvitec.android.view.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AdapterReminders extends BaseAdapter<ModelReminder, AdapterReminders.ReminderViewHolder> {

    private String DATE_FORMAT = "HH:mm";

    public AdapterReminders(Context context) {
        super(context);
    }

    /**
     * Turns an epoch-millisecond time into text with the given SimpleDateFormat pattern in the
     * device's default time zone. For example, with "HH:mm" a time of 13:05 local yields "13:05".
     * A new formatter is built on each call.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_reminders, parent, false);
        return new ReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        ModelReminder reminder = getListItem(position);
        holder.tvShowName.setText(reminder.getShowName());
        // Start and end both use DATE_FORMAT, so only the time of day is shown and not the date.
        holder.tvStartTime.setText(getDate(reminder.getShowTime(), DATE_FORMAT));
        holder.tvEndTime.setText(getDate(reminder.getShowEndTime(), DATE_FORMAT));

    }

    public class ReminderViewHolder extends BaseViewHolder {
        @BindView(R.id.tvShowName)
        CustomTextView tvShowName;
        @BindView(R.id.tvStartTime)
        CustomTextView tvStartTime;
        @BindView(R.id.tvEndTime)
        CustomTextView tvEndTime;

        public ReminderViewHolder(View itemView) {
            super(itemView);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The listener is read when the press happens, so a listener set after the
                    // holder was created still gets the event.
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(v, getListItem(getAdapterPosition()), getAdapterPosition());
                    }
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });

        }
    }
}
