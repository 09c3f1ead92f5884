package com.calvitec.android.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over an ArrayList of items, with optional click and long-click listeners
 * for the view holders.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected OnItemClickListener<T> onItemClickListener;
    protected OnItemLongClickListener<T> onItemLongClickListener;
    private ArrayList<T> items = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getListItem(int position) {
        return items.get(position);
    }

    public ArrayList<T> getList() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void addItems(List<?> newItems) {
        items.addAll((List<T>) newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
