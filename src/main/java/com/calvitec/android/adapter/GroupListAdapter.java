/*
 * Lists chat groups by name and photo, with a case-insensitive name search. setItems fills both
 * the displayed list and a saved full list. filter always searches the saved full list on a
 * background thread and posts the matches back to the UI thread, where the displayed list is
 * replaced and the view refreshed. Clicks report the GroupDetails at the tapped row through an
 * optional listener.
 */
package com.calvitec.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.api.response.chat.GroupDetails;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.GroupListViewHolder> {

    /**
     * These are the displayed rows, which may be a filtered subset of originalGroupList.
     */
    private ArrayList<GroupDetails> chatList = new ArrayList<>();
    // full list kept so that filter() can restore it
    private ArrayList<GroupDetails> originalGroupList = new ArrayList<>();
    private OnGroupListItemClickListner onGroupListItemClickListner;
    private Context mContext;

    public GroupListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public GroupListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_list, parent, false);
        return new GroupListViewHolder(view);
    }

    /**
     * Copies the given list into both lists, so later changes to the caller's list do not reach
     * the adapter. Calling this also drops any active filter.
     */
    public void setItems(ArrayList<GroupDetails> list) {
        chatList.clear();
        chatList.addAll(list);
        originalGroupList.clear();
        originalGroupList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GroupListViewHolder holder, int position) {
        holder.tvUserName.setText(chatList.get(position).getGroupName());
        // The photo is loaded only when its URL is non-empty. Otherwise any pending Glide request
        // on the recycled view is cleared first, so an earlier row's image cannot arrive after the
        // placeholder is set.
        if (!TextUtils.isEmpty(chatList.get(position).getGroupPhoto())) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile);
            Glide.with(mContext)
                    .load(chatList.get(position).getGroupPhoto())
                    .apply(options)
                    .into(holder.ivProfilePic);
        } else {
            Glide.with(mContext).clear(holder.ivProfilePic);
            holder.ivProfilePic.setImageResource(R.drawable.ic_place_holder_profile);
        }
        // The availability icon is hidden for every group row.
        holder.ivChatAvailability.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    public void setOnGroupListItemClickListner(OnGroupListItemClickListner onGroupListItemClickListner) {
        this.onGroupListItemClickListner = onGroupListItemClickListner;
    }

    public interface OnGroupListItemClickListner {
        void onItemClick(View view, GroupDetails details);
    }

    public class GroupListViewHolder extends RecyclerView.ViewHolder {

        private CircularImageView ivProfilePic;
        private TextView tvUserName;
        private ImageView ivChatAvailability;

        public GroupListViewHolder(View view) {
            super(view);
            ivProfilePic = view.findViewById(R.id.ivProfilePic);
            tvUserName = view.findViewById(R.id.tvUserName);
            ivChatAvailability = view.findViewById(R.id.ivChatAvailability);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onGroupListItemClickListner != null) {
                        // The row is looked up in chatList, so after filtering the click reports
                        // the filtered item, not the one at the same index in the full list.
                        onGroupListItemClickListner.onItemClick(view, chatList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * mContext must be an Activity, since it is cast to reach runOnUiThread. Both the name and the
     * search text are lowercased before contains, so "ch" matches "Chess Club" and "Rich Friends".
     */
    public void filter(final String searchText) {
        // The snapshot is taken on the calling thread, so the worker never reads originalGroupList
        // while setItems may be changing it.
        final ArrayList<GroupDetails> source = new ArrayList<>(originalGroupList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<GroupDetails> filtered = new ArrayList<>();
                // Null or empty text restores every group.
                if (TextUtils.isEmpty(searchText)) {
                    filtered.addAll(source);
                } else {
                    for (GroupDetails str : source) {
                        if (str.getGroupName().toLowerCase().contains(searchText.toLowerCase())) {
                            filtered.add(str);
                        }
                    }
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // chatList is changed only here on the UI thread, the same thread on which
                        // onBindViewHolder reads it.
                        chatList.clear();
                        chatList.addAll(filtered);
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
