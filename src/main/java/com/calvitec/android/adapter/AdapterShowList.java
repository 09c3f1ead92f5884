/*
 * Lists a channel's shows grouped under date headers, held in one list of ItemType entries where
 * type 2 marks a header. getItemViewType returns each entry's type, onCreateViewHolder picks the
 * header or show layout from it, and onBindViewHolder casts the entry to ModelItemHeader or
 * ChannelShow to match. Show rows display the title, a favourite icon and a formatted start time.
 * A tap on a show row is passed to the adapter's onItemClickListener.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.base.BaseAdapter;
import com.calvitec.android.base.BaseViewHolder;
import com.calvitec.android.model.ItemType;
import com.calvitec.android.model.ModelItemHeader;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.UserPreference;

import java.util.Date;

public class AdapterShowList extends BaseAdapter<ItemType, RecyclerView.ViewHolder> {

    private Context mContext;

    public AdapterShowList(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 2 is the date header
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_show_header, parent, false);
            return new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_show, parent, false);
            return new ViewHolderItem(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type other than 2 is bound as a show row, so every such entry must be a ChannelShow
        // or the cast fails.
        if (getListItem(position).getType() == 2) {
            onBindViewHolderHeader((ViewHolderHeader) holder, position);
        } else {
            onBindViewHolderItem((ViewHolderItem) holder, position);
        }
    }

    private void onBindViewHolderHeader(ViewHolderHeader holder, int position) {
        ModelItemHeader showList = (ModelItemHeader) getListItem(position);
        // The header shows the date with the pattern of two-digit day, short month name, comma and
        // four-digit year.
        holder.tvShowDate.setText(DateTimeUtils.getFormattedDate(showList.getShowDate(), "dd MMM, yyyy"));
    }

    private void onBindViewHolderItem(ViewHolderItem holder, int position) {
        ChannelShow showList = (ChannelShow) getListItem(position);
        // A value of "1" in any letter case shows the heart icon. Any other value hides it with
        // GONE, so it takes no space. getIsFavourite must not return null here.
        if (showList.getIsFavourite().equalsIgnoreCase("1")) {
            holder.ivFavShow.setVisibility(View.VISIBLE);
        } else {
            holder.ivFavShow.setVisibility(View.GONE);
        }
        holder.tvShowName.setText(showList.getTitle());
        holder.tvTiming.setText(setTimeAccordingToTimeZone(showList.getStartTime()));
    }

    /**
     * Picks EST or PST from the user's stored timezone setting. In each branch it passes the start
     * time to DateTimeUtils.getFormattedTime with the input pattern "yyyy-MM-dd HH:mm:ss" and the
     * 12-hour output pattern "hh:mm aa".
     */
    private String setTimeAccordingToTimeZone(String timeStamp) {
        String TimeZone = "";
        int timezone = 0;
        //0:EST,1:PST
        if (UserPreference.getInstance(context).getUserData() != null)
            timezone = UserPreference.getInstance(context).getUserData().getTimezone();
        TimeZone = timezone == 0 ? "EST" : "PST";
        String time = "";
        if (TimeZone.equals("EST")) {
            if (java.util.TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                time = DateTimeUtils.getFormattedTime(timeStamp, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
            } else {
                time = DateTimeUtils.getFormattedTime(timeStamp, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
            }
        } else {
            if (java.util.TimeZone.getTimeZone("US/Alaska").inDaylightTime(new Date())) {
                time = DateTimeUtils.getFormattedTime(timeStamp, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
            } else {
                time = DateTimeUtils.getFormattedTime(timeStamp, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
            }

        }
        return time;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType that onCreateViewHolder receives, which keeps
        // the layout choice and the binding casts in step.
        return getListItem(position).getType();
    }

    /**
     * Holds the date text of a header row. Its onClick forwards the header entry at the current
     * adapter position to onItemClickListener when one is set.
     */
    public class ViewHolderHeader extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tvShowDate)
        TextView tvShowDate;

        public ViewHolderHeader(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getListItem(getAdapterPosition()), getAdapterPosition());
            }

        }
    }

    public class ViewHolderItem extends BaseViewHolder {
        @BindView(R.id.ivFavShow)
        ImageView ivFavShow;
        @BindView(R.id.tvTiming)
        TextView tvTiming;
        @BindView(R.id.tvShowName)
        TextView tvShowName;
        @BindView(R.id.llParent)
        LinearLayout llParent;


        public ViewHolderItem(View itemView) {
            super(itemView);

            // The position is read at tap time through getAdapterPosition, so rows moved by later
            // inserts or removals still report their current entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getListItem(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }

    }

}
