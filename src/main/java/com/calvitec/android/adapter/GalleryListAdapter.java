/*
 * Shows chat media items as images in a RecyclerView, loading each one with Glide and passing taps
 * to an OnItemClickListener. The adapter keeps the caller's list reference rather than a copy.
 * setData swaps that reference and triggers a full rebind. Each bound row picks its image source
 * from the item type: the thumbnail for videos, the value otherwise. It also shows or hides a play
 * overlay to match.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.xmpp.com.libxmpp.database.ModelChat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.listener.OnItemClickListener;

import java.util.ArrayList;

public class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.GroupMemberViewHolder> {

    private OnItemClickListener listener;
    /**
     * The list is shared with the caller, so changes made to it outside the adapter show up only
     * after a notify call such as the one in setData.
     */
    private ArrayList<ModelChat> mDataSet;
    private Context mContext;

    public GalleryListAdapter(Context context, ArrayList<ModelChat> mDataSet, OnItemClickListener listener) {
        mContext = context;
        this.mDataSet = mDataSet;
        this.listener = listener;
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GroupMemberViewHolder holder, final int position) {
        String imageUrl = "";
        // The type match ignores case, so "Video" and "VIDEO" both show the play overlay.
        // Visibility is set in both branches because a recycled holder keeps the previous row's
        // state.
        if (mDataSet.get(position).getType().equalsIgnoreCase("video")) {
            imageUrl = mDataSet.get(position).getThumb(); // for video, thumbnail has used
            holder.ivVideoThumb.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideoThumb.setVisibility(View.GONE);
            imageUrl = mDataSet.get(position).getValue();
        }

        // One drawable serves as the placeholder while loading and as the fallback when a load
        // fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_place_holder_profile)
                .error(R.drawable.ic_place_holder_profile);

        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(holder.ivGallery);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public void setData(ArrayList<ModelChat> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivGallery,ivVideoThumb;

        public GroupMemberViewHolder(View view) {
            super(view);
            ivGallery = view.findViewById(R.id.iv_gallery);
            ivVideoThumb = view.findViewById(R.id.iv_play_video);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time through getAdapterPosition, so it
                    // reflects rows inserted or removed since binding.
                    if (listener != null) {
                        listener.onItemClick(view, mDataSet.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }
}
