/*
 * Lists blocked users with a name and a profile image, using the chat list row layout. The adapter
 * holds the caller's list itself, not a copy. Rows read it by adapter position, and taps and long
 * presses pass the user at that position to the listeners set through the two setters.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.api.response.BlockedUserDetails;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.listener.OnItemLongClickListener;

import java.util.ArrayList;

public class AdapterBlockedList extends RecyclerView.Adapter<AdapterBlockedList.BlockedListHolder> {

    private Context mContext;
    private ArrayList<BlockedUserDetails> mBuddyList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onLongItemClickListener;

    public AdapterBlockedList(Context context, ArrayList<BlockedUserDetails> buddyList) {
        this.mContext = context;
        // Keeps a reference, not a copy. If the caller changes the list, it must notify the
        // adapter before the next bind.
        this.mBuddyList = buddyList;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onLongItemClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    public BlockedListHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Reuses the chat list row, whose availability indicator is then hidden in
        // onBindViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_list, parent, false);
        return new BlockedListHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BlockedListHolder holder, int position) {
        holder.tvName.setText(mBuddyList.get(position).getName());

        // The placeholder appears while the image loads. No error image is set, so what a failed
        // load shows is left to Glide.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_place_holder_profile);
        Glide.with(mContext).load(mBuddyList.get(position).getImage()).apply(requestOptions).into(holder.civPicture);

        // Blocked users never show availability, so the indicator is hidden on each bind.
        holder.ivChatAvailability.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mBuddyList.size();
    }

    public class BlockedListHolder extends RecyclerView.ViewHolder {
        ImageView civPicture;
        TextView tvName;
        ImageView ivChatAvailability;

        public BlockedListHolder(@NonNull View itemView) {
            super(itemView);
            civPicture = itemView.findViewById(R.id.ivProfilePic);
            tvName = itemView.findViewById(R.id.tvUserName);
            ivChatAvailability = itemView.findViewById(R.id.ivChatAvailability);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemClickListener != null) {
                        // Looks up the user at the current adapter position when the event
                        // arrives, so the row reports whichever user it is bound to now.
                        onLongItemClickListener.onItemLongClick(v, mBuddyList.get(getAdapterPosition()), getAdapterPosition());
                    }
                    // Returns false when no listener is set, so the long press is not consumed and
                    // the view's normal click handling can still run.
                    return onLongItemClickListener != null;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, mBuddyList.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnLongItemClickListener {
        public void onLongItemClick(View view, BlockedUserDetails response, int adapterPosition);
    }
}
