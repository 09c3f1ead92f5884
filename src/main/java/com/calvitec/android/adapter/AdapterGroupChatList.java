/*
 * Shows a fixed group chat list: getItemCount always reports ten rows, and every row is bound with
 * the same group name. Each holder looks up its picture, name and availability views once. A row
 * tap passes the row view, its adapter position and that name to the OnGroupChatListItemClick set
 * through setOnGroupChatListItemClick, if one is set.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitec.android.R;
import com.calvitec.android.view.CircularImageView;

public class AdapterGroupChatList extends RecyclerView.Adapter<AdapterGroupChatList.GroupChatListViewHolder> {

    public Context mContext;
    private OnGroupChatListItemClick onGroupChatListItemClick;


    public AdapterGroupChatList(Context context) {
        this.mContext = context;
    }

    @Override
    public GroupChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_group_chat_list, parent, false);
        return new GroupChatListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupChatListViewHolder holder, int position) {
        // Only the name is bound; the picture and availability views keep their layout defaults.
        holder.tvName.setText("Friends Forever");
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    public void setOnGroupChatListItemClick(OnGroupChatListItemClick onGroupChatListItemClick) {
        this.onGroupChatListItemClick = onGroupChatListItemClick;
    }

    public class GroupChatListViewHolder extends RecyclerView.ViewHolder {

        CircularImageView civPicture;
        TextView tvName;
        ImageView ivChatAvailability;

        public GroupChatListViewHolder(final View itemView) {
            super(itemView);

            civPicture = itemView.findViewById(R.id.ivGroupProfilePic);
            tvName = itemView.findViewById(R.id.tvGroupName);
            ivChatAvailability = itemView.findViewById(R.id.ivChatAvailability);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check lets rows be tapped before any listener is set. The name
                    // passed is the same constant shown in every row.
                    if (onGroupChatListItemClick != null) {
                        onGroupChatListItemClick.onClick(itemView, getAdapterPosition(), "Friends Forever");
                    }

                }
            });

        }
    }

    /**
     * Callback for row taps: v is the tapped row, pos is its adapter position and groupName is the
     * displayed name.
     */
    public interface OnGroupChatListItemClick {
        void onClick(View v, int pos, String groupName);
    }

}
