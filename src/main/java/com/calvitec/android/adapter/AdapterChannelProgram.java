/*
 * Shows a vertical list of channels, each row holding a horizontal nested RecyclerView of that
 * channel's shows, filled by an AdapterProgram. All the nested lists use one RecycledViewPool
 * built in the constructor, so show views can be reused across channel rows. Tapping a show whose
 * id is not -1 opens CommentActivity with the show, both positions, the reminder date given
 * through setShowDateForReminder, and the channel's name and number. notifyItemLike changes one
 * show's favourite flag and rebinds only that channel row.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvitec.android.R;
import com.calvitec.android.activity.CommentActivity;
import com.calvitec.android.api.response.channel.ChannelResponse;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AdapterChannelProgram extends RecyclerView.Adapter<AdapterChannelProgram.ViewHolder> {

    private static final String TAG = "AdapterChannelProgram";
    private Context context;
    private String mSelectedDate = "";
    private ArrayList<ChannelResponse> mChanelProgramArrayList;
    /**
     * Shared by every holder: each ViewHolder constructor attaches it to its own nested list.
     */
    RecyclerView.RecycledViewPool viewPool;
    private RecyclerView.OnScrollListener onScrollListener;

    private String showDateForReminder;

    public AdapterChannelProgram(Context context) {
        this.context = context;
        this.mChanelProgramArrayList = new ArrayList<ChannelResponse>();
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    public void addItems(List<ChannelResponse> mChanelProgramArrayList, String date) {
        mSelectedDate =date;
        this.mChanelProgramArrayList.addAll(mChanelProgramArrayList);
        notifyDataSetChanged();
    }

    public void addItem(ChannelResponse mChanelProgram, String date) {
        mSelectedDate =date;
        this.mChanelProgramArrayList.add(mChanelProgram);
        // The item is appended, so its position is the last index; with five items after the add,
        // position 4 is announced.
        notifyItemInserted(mChanelProgramArrayList.size() - 1);
    }

    /**
     * Hands out the live list, not a copy, so a caller's edits to it skip the notify calls.
     */
    public ArrayList<ChannelResponse> getItems() {
        return this.mChanelProgramArrayList;
    }

    public void setItems(ArrayList<ChannelResponse> mChanelProgramArrayList,String date) {
        mSelectedDate =date;
        this.mChanelProgramArrayList.clear();
        this.mChanelProgramArrayList.addAll(mChanelProgramArrayList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_chanel_program, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int mPosition) {
        if (mChanelProgramArrayList == null || mChanelProgramArrayList.size() == 0) {
            return;
        }

        final ChannelResponse channelProgram = mChanelProgramArrayList.get(mPosition);
        holder.rvPrograms.setHasFixedSize(true);
        // Stops the inner horizontal list from sending nested scroll events to the scrolling
        // parents around it.
        holder.rvPrograms.setNestedScrollingEnabled(false);
        AdapterProgram adapterProgram;
        // Each holder builds its nested adapter once and keeps it, so a rebind only swaps the
        // shows.
        if (holder.rvPrograms.getAdapter() == null) {
            adapterProgram = new AdapterProgram(context);
            holder.rvPrograms.setAdapter(adapterProgram);
        } else {
            adapterProgram = (AdapterProgram) holder.rvPrograms.getAdapter();
        }
        // recycled holders must show the shows of the row they are bound to
        adapterProgram.setItems(channelProgram.getChannelShows());

        // A new listener is set on every bind, capturing this row's channel and the position it
        // was bound at.
        adapterProgram.setOnItemClickListener(new OnItemClickListener<ChannelShow>() {
            @Override
            public void onItemClick(View v, ChannelShow data, int showPosition) {
                if (data.getId() != -1) {
                    // showDateForReminder is read when the tap happens, not at bind time, so a
                    // later setShowDateForReminder also reaches rows already on screen.
                    context.startActivity(CommentActivity.getIntent(context, data, showPosition, mPosition, true,false, showDateForReminder,channelProgram.getChannelName(),String.valueOf(channelProgram.getChannelNumber())));
                }
            }
        });
    }

    /**
     * The flag is stored as text, so 1 becomes "1". set writes the same object back, and
     * notifyItemChanged rebinds the row, which passes the updated shows to the nested adapter.
     * Both positions must be in range.
     */
    public void notifyItemLike(int mPostion, int showPosition, int isFavourite) {
        ChannelResponse channelProgram = mChanelProgramArrayList.get(mPostion);
        channelProgram.getChannelShows().get(showPosition).setIsFavourite(String.valueOf(isFavourite));
        mChanelProgramArrayList.set(mPostion, channelProgram);
        notifyItemChanged(mPostion);
    }

    @Override
    public int getItemCount() {
        return mChanelProgramArrayList.size();
    }

    public void clearItems() {
        this.mChanelProgramArrayList.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvPrograms;

        public ViewHolder(View itemView) {
            super(itemView);
            rvPrograms = itemView.findViewById(R.id.rvPrograms);
            // Must happen before any views are created, so this row's show views come from the
            // shared pool.
            rvPrograms.setRecycledViewPool(viewPool);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mLayoutManager.setAutoMeasureEnabled(false);
            rvPrograms.setLayoutManager(mLayoutManager);
            rvPrograms.addItemDecoration(new SpacesItemDecoration(1));
        }
    }

    public void setShowDateForReminder(String showDateForReminder) {
        this.showDateForReminder=showDateForReminder;
    }
}
