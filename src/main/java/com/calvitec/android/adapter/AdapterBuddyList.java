/*
 * Lists buddy profiles with a name and a circular profile image in the chat list row layout. The
 * adapter holds the caller's list by reference. Taps and long presses look up the profile at the
 * current adapter position and pass it to the click listener or the long-click listener.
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
import com.calvitec.android.api.response.userprofile.Response;
import com.calvitec.android.listener.OnItemClickListener;
import com.calvitec.android.listener.OnItemLongClickListener;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;

public class AdapterBuddyList extends RecyclerView.Adapter<AdapterBuddyList.BuddyListHolder> {
    private Context mContext;
    private ArrayList<Response> mBuddyList;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onLongItemClickListener;

    public AdapterBuddyList(Context context, ArrayList<Response> buddyList) {
        this.mContext = context;
        // The list is not copied, so any change made outside must be followed by a notify call on
        // this adapter.
        this.mBuddyList = buddyList;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onLongItemClickListener = onItemLongClickListener;
    }

    @NonNull
    @Override
    public BuddyListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_chat_list, viewGroup, false);
        return new BuddyListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuddyListHolder buddyListHolder, int i) {

        buddyListHolder.tvName.setText(mBuddyList.get(i).getName());
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_place_holder_profile);
        // The profile placeholder shows until Glide finishes loading. The image view is the custom
        // circular view.
        Glide.with(mContext).load(mBuddyList.get(i).getImage()).apply(requestOptions).into(buddyListHolder.civPicture);


        // Hides the availability indicator on every bind.
        buddyListHolder.ivChatAvailability.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mBuddyList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class BuddyListHolder extends RecyclerView.ViewHolder {

        CircularImageView civPicture;
        TextView tvName;
        ImageView ivChatAvailability;

        public BuddyListHolder(@NonNull View itemView) {
            super(itemView);
            civPicture = itemView.findViewById(R.id.ivProfilePic);
            tvName = itemView.findViewById(R.id.tvUserName);
            ivChatAvailability = itemView.findViewById(R.id.ivChatAvailability);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Passes the profile that the adapter position points to at tap time,
                        // together with that position.
                        onItemClickListener.onItemClick(v, mBuddyList.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onLongItemClickListener != null) {
                        onLongItemClickListener.onItemLongClick(v, mBuddyList.get(getAdapterPosition()), getAdapterPosition());
                    }
                    // Always consumes the long press, even when no listener is set, so a long
                    // press never turns into an ordinary click.
                    return true;
                }
            });
        }
    }
}
