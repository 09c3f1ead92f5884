/*
 * Shows a list of ModelTitle titles, one text row each, with "AM" and "PM" lowered to "am" and
 * "pm" when displayed. The adapter owns its list: setItems replaces the contents, addItems and
 * addItem append, and clearItems empties it. Each of these refreshes every row.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitec.android.R;
import com.calvitec.android.model.ModelTitle;

import java.util.ArrayList;

public class AdapterTitle extends RecyclerView.Adapter<AdapterTitle.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor and changed only in place. getItems hands out this same
     * list, so changes made through it reach the adapter without a refresh.
     */
    private ArrayList<ModelTitle> mChanelArrayList;

    public AdapterTitle(Context context) {
        this.context = context;
        mChanelArrayList = new ArrayList<>();
    }

    public void setItems(ArrayList<ModelTitle> channels) {
        // Entries are copied in, so later changes to the caller's list do not affect the adapter.
        mChanelArrayList.clear();
        mChanelArrayList.addAll(channels);
        notifyDataSetChanged();
    }
    public void addItems(ArrayList<ModelTitle> channels) {
        mChanelArrayList.addAll(channels);
        notifyDataSetChanged();
    }

    public void addItem(ModelTitle modelTitle) {
        mChanelArrayList.add(modelTitle);
        notifyDataSetChanged();
    }

    @Override
    public AdapterTitle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_title, parent, false);
        return new AdapterTitle.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterTitle.ViewHolder holder, final int position) {
        String titles=mChanelArrayList.get(position).getTitle();
        // Every uppercase occurrence is replaced, not just a trailing marker: "Morning Show 9:00
        // AM" becomes "Morning Show 9:00 am", and "AM" inside a word is lowered too.
        titles=titles.replace("AM","am");
        titles=titles.replace("PM","pm");
        holder.tvTitle.setText(titles);
    }

    public ArrayList<ModelTitle> getItems() {
        return mChanelArrayList;
    }

    @Override
    public int getItemCount() {
        return mChanelArrayList.size();
    }

    public void clearItems() {
        this.mChanelArrayList.clear();
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
