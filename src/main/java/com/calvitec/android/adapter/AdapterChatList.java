/*
 * Shows a list of users in a RecyclerView. Each row has the user's name, a green availability dot
 * when the status matches the localized "available" string, and a profile picture loaded through
 * Glide or a fixed placeholder. Callers replace the rows with setItems or empty them with clear,
 * and both force a full rebind. Row clicks go from each holder's listener to the optional callback
 * registered with setOnSingleChatListItemClick, which receives the row position and that user's
 * name.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.xmpp.com.libxmpp.database.ModelUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> For showing all the users </p>
 */
public class AdapterChatList extends RecyclerView.Adapter<AdapterChatList.ChatListViewHolder> {

    /**
     * The adapter's own backing list. setItems copies entries into it, so later additions or
     * removals on the caller's list are not seen until setItems is called again.
     */
    public List<ModelUser> mNameArrayList = new ArrayList<>();
    public Context mContext;
    public OnSingleChatListItemClick onSingleChatListItemClick;

    public AdapterChatList(Context context) {
        mContext = context;
    }

    /**
     * The list must be non-null, because ArrayList.addAll throws on null. notifyDataSetChanged
     * rebinds every visible row instead of animating individual changes.
     */
    public void setItems(List<ModelUser> list) {
        mNameArrayList.clear();
        mNameArrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_list, parent, false);
        return new ChatListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatListViewHolder holder, int position) {
        holder.tvName.setText(mNameArrayList.get(position).getName());

        // Compared case-insensitively against a localized resource, so "Available" and "available"
        // both match; the status must be non-null for this call.
        if (mNameArrayList.get(position).getStatus().equalsIgnoreCase(mContext.getString(R.string.str_available))) {
            holder.ivChatAvailability.setVisibility(View.VISIBLE);
            holder.ivChatAvailability.setColorFilter(ContextCompat.getColor(mContext, android.R.color.holo_green_dark));
        } else {
            // Holders are recycled, so the dot must be hidden explicitly or a row could keep the
            // dot from an earlier user.
            holder.ivChatAvailability.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mNameArrayList.get(position).getProfileImage())) {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder_profile);
            Glide.with(mContext).load(mNameArrayList.get(position).getProfileImage()).apply(requestOptions)
                    .into(holder.civPicture);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so a late
            // image cannot replace the placeholder set on the next line.
            Glide.with(mContext).clear(holder.civPicture);
            holder.civPicture.setImageResource(R.drawable.ic_place_holder_profile);
        }
    }

    public void clear() {
        mNameArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mNameArrayList.size();
    }

    public void setOnSingleChatListItemClick(OnSingleChatListItemClick onSingleChatListItemClick) {
        this.onSingleChatListItemClick = onSingleChatListItemClick;
    }

    public class ChatListViewHolder extends RecyclerView.ViewHolder {
        CircularImageView civPicture;
        TextView tvName;
        ImageView ivChatAvailability;

        public ChatListViewHolder(View itemView) {
            super(itemView);
            civPicture = itemView.findViewById(R.id.ivProfilePic);
            tvName = itemView.findViewById(R.id.tvUserName);
            ivChatAvailability = itemView.findViewById(R.id.ivChatAvailability);

            // The listener is attached once when the holder is created. It reads the position at
            // click time, so it follows the holder as it is rebound to other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSingleChatListItemClick != null) {
                        // The name is read from the backing list at the holder's current adapter
                        // position, so it matches whatever row the holder is showing now.
                        onSingleChatListItemClick.onClick(v, getAdapterPosition(), mNameArrayList.get(getAdapterPosition()).getName());
                    }
                }
            });
        }
    }

    public interface OnSingleChatListItemClick {
        /**
         * For single click chat item
         *
         * @param v        Reference of caller
         * @param position Position of caller
         * @param userName User name value of user
         */
        void onClick(View v, int position, String userName);
    }
}
