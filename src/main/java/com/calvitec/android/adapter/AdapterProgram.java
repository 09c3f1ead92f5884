/*
 * Lays out a horizontal program row in which each ChannelShow becomes a card whose width grows
 * with the show's length, with the title repeated so it spans wider cards. The length value d is
 * getTimeDifference() divided by 60. Cards with d at or above SHOW_THRESHOLD get ceil(d / 0.5)
 * columns of col_width plus one divider_width between each pair, and shorter ones get a single
 * col_width. Shows with id -1 are drawn in gray, and a favourite flag of "1" shows ivLike. A click
 * finds its show through the position stored in the row's tag at bind time and goes to the
 * optional OnItemClickListener.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvitec.android.R;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.utils.UserPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AdapterProgram extends RecyclerView.Adapter<AdapterProgram.ViewHolder> {
    private ArrayList<ChannelShow> mChanelChannelShowArrayList;
    private Context context;
    private OnItemClickListener<ChannelShow> onItemClickListener;
    /**
     * Below this d value a card keeps one column and the title is shown once.
     */
    private static final float SHOW_THRESHOLD = 1.0f;

    public AdapterProgram(Context context) {
        this.context = context;
        mChanelChannelShowArrayList = new ArrayList<>();
    }


    public void setOnItemClickListener(OnItemClickListener<ChannelShow> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<ChannelShow> model) {
        mChanelChannelShowArrayList.clear();
        mChanelChannelShowArrayList.addAll(model);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<ChannelShow> model) {
        mChanelChannelShowArrayList.addAll(model);
        notifyDataSetChanged();
    }

    public void addItem(ChannelShow model) {
        mChanelChannelShowArrayList.add(model);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_layout_chanel_show, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ChannelShow channelList = mChanelChannelShowArrayList.get(position);
        float minuteshShow;
        // The value goes through its string form; if getTimeDifference returns null, the text
        // "null" fails to parse and a NumberFormatException is thrown.
        float sq = Float.parseFloat(channelList.getTimeDifference() + "");
        minuteshShow = sq / 60f;
        String showName = String.valueOf(channelList.getTitle());
        float totalWidth = 0;

        // longer shows repeat the title so it fills the wider cell
        if(minuteshShow >= SHOW_THRESHOLD){
            float totalSpaces = minuteshShow / 2;
            // Example: a difference of 90 gives d = 1.5, totalSpaces = 0.75 and ceil(2.75) = 3, so
            // the title appears four times, joined by " ...   ".
            int repeats = (int) Math.ceil(totalSpaces + 2);
            StringBuilder repeatedName = new StringBuilder(showName);
            for (int i = 0; i < repeats; i++) {
                repeatedName.append(" ...   ").append(showName);
            }
            showName = repeatedName.toString();
        }
        holder.tvShowName.setText(String.valueOf(showName));
        // An id of -1 turns the text gray; other shows get the layout's original text colors back.
        if(channelList.getId() == -1){
            holder.tvShowName.setTextColor(ContextCompat.getColor(context,R.color.gray));
        } else {
            holder.tvShowName.setTextColor(holder.defaultTextColors);
        }

        // Only the string "1", in any case, shows ivLike; null or any other value hides it, and
        // both branches set visibility because holders are reused.
        if(channelList.getIsFavourite() !=null && channelList.getIsFavourite().equalsIgnoreCase("1")){
            ((AdapterProgram.ViewHolder)holder).ivLike.setVisibility(View.VISIBLE);
        }else {
            ((AdapterProgram.ViewHolder)holder).ivLike.setVisibility(View.GONE);
        }

        // one column per half hour, with dividers between columns
        if (minuteshShow >= SHOW_THRESHOLD) {
            float totalCol = minuteshShow / 0.5f;
            // Example: d = 1.5 gives 3 columns, so the width is 3 × col_width + 2 × divider_width;
            // d = 1.2 gives 2.4, which also rounds up to 3 columns.
            long columns = (long) Math.ceil(totalCol);
            totalWidth = columns * context.getResources().getDimension(R.dimen.col_width)
                    + (columns - 1) * context.getResources().getDimension(R.dimen.divider_width);
        }
        // Shows below the threshold leave totalWidth at 0 and end up exactly one col_width wide.
        if (totalWidth < context.getResources().getDimension(R.dimen.col_width))
            totalWidth = context.getResources().getDimension(R.dimen.col_width);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) holder.cardProgramCell.getLayoutParams();
        if (params != null) {
            params.width = (int) totalWidth;
        }

        holder.itemView.setTag(position);

    }

    /**
     * Parses both timestamps in a zone chosen from the stored user's timezone field: 0 gives
     * "EST", any other value gives "PST", and "EST" is used when there is no user. It returns the
     * whole minutes between them divided by 30, so end 10:30:00 and start 09:00:00 give 3. A parse
     * failure is printed and the result is 0.
     */
    private float getTotalHours(String endDate, String startDate) {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // need to pass timezone,
        if (UserPreference.getInstance(context).getUserData() != null)
            parser.setTimeZone(TimeZone.getTimeZone(UserPreference.getInstance(context).getUserData().getTimezone() == 0 ? "EST" : "PST"));
        else parser.setTimeZone(TimeZone.getTimeZone("EST"));
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = parser.parse(endDate);
            date2 = parser.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 != null && date2 != null) {
            long difference = date1.getTime() - date2.getTime();
            // toMinutes truncates, so leftover seconds are dropped before the division; an end
            // before the start yields a negative result.
            return TimeUnit.MILLISECONDS.toMinutes(difference) / 30f;
        }
        return 0;
    }

    /**
     * Returns the span from start to end as whole minutes divided by 60. When either string has
     * the date part 0000-00-00, only the text after the first space of each string is parsed as
     * HH:mm:ss, so both times share one day. Otherwise the full timestamps are parsed in the
     * default zone. Example: start "0000-00-00 10:00:00" and end "0000-00-00 11:30:00" give 90 /
     * 60 = 1.5; a parse failure gives 0.
     */
    private float getTotalHoursBasedOnTime(String gridEndTime, String gridStartTime) {
        if (gridStartTime.contains("0000-00-00") || gridEndTime.contains("0000-00-00")) {
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // A string without a space has no element 1 here and throws
            // ArrayIndexOutOfBoundsException.
            String startTime = gridStartTime.split(" ")[1];
            String endTime = gridEndTime.split(" ")[1];
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = parser.parse(startTime);
                date2 = parser.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date1 != null && date2 != null) {
                long difference = date2.getTime() - date1.getTime();
                return TimeUnit.MILLISECONDS.toMinutes(difference) / 60f;
            }
        } else {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = parser.parse(gridStartTime);
                date2 = parser.parse(gridEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date1 != null && date2 != null) {
                long difference = date2.getTime() - date1.getTime();
                return TimeUnit.MILLISECONDS.toMinutes(difference) / 60f;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mChanelChannelShowArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements
            View.OnClickListener {
        private RelativeLayout llProgramCell;
        private CardView cardProgramCell;
        private AppCompatTextView tvShowName;
        private ImageView ivLike;
        private ColorStateList defaultTextColors;

        public ViewHolder(View v) {
            super(v);
            cardProgramCell = v.findViewById(R.id.cardProgramCell);
            llProgramCell = v.findViewById(R.id.llProgramCell);
            tvShowName = v.findViewById(R.id.tvShowName);
            // Captured right after inflation, before any bind can turn the text gray, so
            // onBindViewHolder can restore the layout's colors on reused holders.
            defaultTextColors = tvShowName.getTextColors();
            ivLike = v.findViewById(R.id.ivLike);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // Both the item and the position passed come from the tag set at bind time, not
                // from getAdapterPosition.
                onItemClickListener.onItemClick(view, mChanelChannelShowArrayList.get((Integer) view.getTag()), (Integer) view.getTag());
            }
        }
    }

}
