/*
 * Shows a list of integers as rows in a RecyclerView, each row a single TextView holding the
 * number. Callers fill the list with setItems, addItems or addItem, and every change redraws the
 * whole list. A tap on a row's text is passed, with its value and adapter position, to the
 * optional click listener.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitec.android.R;

import java.util.ArrayList;

public class AdapterChannelBand extends RecyclerView.Adapter<AdapterChannelBand.ViewHolder> {

    private Context context;
    /**
     * Created once in the constructor and never replaced, so setItems copies the caller's values
     * into it, and later changes to the caller's list do not reach the adapter.
     */
    private ArrayList<Integer> mChanelBandArrayList;

    private OnItemClickListener onItemClickListener;

    public AdapterChannelBand(Context context) {
        this.context = context;
        this.mChanelBandArrayList = new ArrayList<Integer>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(ArrayList<Integer> mChanelBandArrayList) {
        this.mChanelBandArrayList.clear();
        // Passing null throws from addAll after the clear has already emptied the list.
        this.mChanelBandArrayList.addAll(mChanelBandArrayList);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Integer> mChanelBandArrayList) {
        this.mChanelBandArrayList.addAll(mChanelBandArrayList);
        notifyDataSetChanged();
    }

    public void addItem(Integer mChanelBand) {
        this.mChanelBandArrayList.add(mChanelBand);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_channel_band, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Integer mChanelBand = mChanelBandArrayList.get(position);
        // String.valueOf on an Integer turns a null element into the text "null".
        holder.tvChannelBand.setText(String.valueOf(mChanelBand));
    }

    @Override
    public int getItemCount() {
        return mChanelBandArrayList.size();
    }

    public void clearItems() {
        this.mChanelBandArrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must be inside the list, or get throws; a null element throws when intValue is
     * called.
     */
    public int getValue(int positon){
        return mChanelBandArrayList.get(positon).intValue();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvChannelBand;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChannelBand = itemView.findViewById(R.id.tvChannelBand);
            // The listener sits on the TextView, not on the whole item view, so only taps that
            // land on the text count.
            tvChannelBand.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, mChanelBandArrayList.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, Integer data, int mPosition);
    }
}
