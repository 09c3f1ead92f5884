/*
 * Shows a list of Member entries as removable chips in a RecyclerView, each inflated from
 * item_chip with the member's name and a close button. The adapter owns its list; setItems,
 * addItems and addItem change it and then redraw every row. A click on a chip's close button
 * reports the member and its current position to the listener registered through
 * setOnChatItemClickListener.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.calvitec.android.R;
import com.calvitec.android.activity.chat.Member;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

public class AdapterContactChip extends RecyclerView.Adapter<AdapterContactChip.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor and never replaced, so getItems returns this live list;
     * changes made to it from outside appear only after the next notify call.
     */
    private ArrayList<Member> mDataSet;
    private OnItemClickListener onItemClickListener;

    public AdapterContactChip(Context context) {
        this.context = context;
        mDataSet = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than the list reference; items must not be null, since
     * ArrayList.addAll throws on null.
     */
    public void setItems(ArrayList<Member> items) {
        this.mDataSet.clear();
        this.mDataSet.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Member> items) {
        this.mDataSet.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(Member item) {
        this.mDataSet.add(item);
        notifyDataSetChanged();
    }

    public ArrayList<Member> getItems() {
        return mDataSet;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only the name is set per row; the close button needs no per-row binding because its listener
     * looks up the position when clicked.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get data from your mDataSet at this position
        // - replace the contents of the view with that mDataSet
        holder.tvContactName.setText(mDataSet.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * The listener may be left unset, in which case close clicks are ignored.
     */
    public void setOnChatItemClickListener(OnItemClickListener onChatItemClickListener) {
        this.onItemClickListener = onChatItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Member mEntities, int position);
    }

    // Provide a reference to the views for each data item
    class ViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView tvContactName;
        private ImageButton ibClose;

        public ViewHolder(View view) {
            super(view);
            tvContactName = view.findViewById(R.id.tvContactName);
            ibClose = view.findViewById(R.id.ibClose);

            ibClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than stored at bind time, so it
                    // reflects inserts since binding; NO_POSITION, for example while a layout is
                    // pending after notifyDataSetChanged, skips the callback.
                    int position = getAdapterPosition();
                    if (null != onItemClickListener && position != RecyclerView.NO_POSITION)
                        onItemClickListener.onItemClick(v, mDataSet.get(position), position);
                }
            });
        }
    }
}
