/*
 * Shows a grid or list of channels, each drawn as its number and its icon, with an optional
 * category filter. copyArrayList keeps the full set from setItems. filter rebuilds
 * mChanelArrayList, the list that is shown, from that set. A tap opens ChannelDetailActivity for
 * the tapped channel with the reminder date string last given to setShowDateForReminder.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.activity.ChannelDetailActivity;
import com.calvitec.android.api.response.channel.ChannelResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of Channels
 */
public class AdapterChannel extends RecyclerView.Adapter<AdapterChannel.ViewHolder> {

    private static final String TAG = AdapterChannel.class.getSimpleName();
    /**
     * Holds the visible rows. getAll, getItem and the row click all read from this list, not the
     * full set.
     */
    private ArrayList<ChannelResponse> mChanelArrayList;
    /**
     * Holds the full channel set from setItems. filter rebuilds the visible list from it.
     */
    private ArrayList<ChannelResponse> copyArrayList;
    private Context context;
    private int count = 0;
    private RecyclerView.OnScrollListener onsc;
    private String showDateForReminder;

    public AdapterChannel(Context context) {
        this.context = context;
        mChanelArrayList = new ArrayList<>();
        copyArrayList = new ArrayList<>();
    }

    public void setItems(List<ChannelResponse> arrayList, String searchQuery) {
        // Copies the input, so the caller can reuse its own list. Then filter applies the query at
        // once.
        copyArrayList = new ArrayList<>(arrayList);
        filter(searchQuery);
    }

    public ArrayList<ChannelResponse> getAll() {
        // Returns the live visible list itself, so changing it outside bypasses the adapter's
        // notify calls.
        return mChanelArrayList;
    }

    public void filter(String searchQuery) {
        mChanelArrayList.clear();
        // "0" selects every category, anything else is a category id
        if (searchQuery.equalsIgnoreCase("0")) {
            mChanelArrayList.addAll(copyArrayList);
        } else {
            for (ChannelResponse channelResponse : copyArrayList) {
                // The query is parsed again for every channel, and no parse happens when the full
                // set is empty. For example, "3" keeps only the channels whose categoryId is 3. A
                // non-numeric query throws NumberFormatException as soon as there is at least one
                // channel.
                if (Integer.parseInt(searchQuery) == (channelResponse.getCategoryId())) {
                    mChanelArrayList.add(channelResponse);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_layout_chanel, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ChannelResponse response = mChanelArrayList.get(i);

        viewHolder.tvChannelNo.setText(String.valueOf(response.getChannelNumber()));

        // Loads icons at high priority, with the channel placeholder shown both while loading and
        // on error.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_channel_place_holder)
                .error(R.drawable.ic_channel_place_holder)
                .priority(Priority.HIGH);

        Glide.with(context).load(response.getChannelImage())
                .apply(requestOptions)
                .into(viewHolder.ivChanelIcon);
    }


    public ChannelResponse getItem(int position) {
        // Returns null for any position outside the visible list, so callers must check for null.
        if (position >= 0 && position < mChanelArrayList.size()) {
            return mChanelArrayList.get(position);
        }
        return null;
    }

    public void setShowDateForReminder(String showDateForReminder) {
        this.showDateForReminder = showDateForReminder;
    }

    @Override
    public int getItemCount() {
        return mChanelArrayList.size();
    }

    public void clearItems() {
        // Clears only the visible rows. The full set is kept, so a later filter call can show the
        // channels again.
        mChanelArrayList.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivChanelIcon;
        private TextView tvChannelNo;

        public ViewHolder(View itemView) {
            super(itemView);

            ivChanelIcon = itemView.findViewById(R.id.ivChanelIcon);
            tvChannelNo = itemView.findViewById(R.id.tvChannelNo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the channel by layout position from the visible list. The reminder
                    // date is null unless setShowDateForReminder was called first.
                    context.startActivity(ChannelDetailActivity.getIntent(context,
                            getAll().get(getLayoutPosition()), showDateForReminder));
                }
            });
        }
    }
}
