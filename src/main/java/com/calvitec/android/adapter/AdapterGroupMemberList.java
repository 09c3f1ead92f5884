/*
 * Binds a list of GroupMember records to rows that show each member's name and a profile picture
 * loaded through Glide. Row taps go to an OnGroupMemberclickListener together with the admin flag
 * given at construction. The logged-in user's id is read once from UserPreference in the
 * constructor and compared as a string with member ids when an admin taps. setData replaces the
 * list and redraws every row. The holder's click handler reads the adapter's current list at tap
 * time, so it sees any replacement.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.api.response.chat.GroupMember;
import com.calvitec.android.listener.OnGroupMemberclickListener;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;

import java.util.List;

public class AdapterGroupMemberList extends RecyclerView.Adapter<AdapterGroupMemberList.GroupMemberViewHolder> {
    private Context mContext;
    private List<GroupMember> listMembers;
    private boolean isAdmin;
    private OnGroupMemberclickListener listener;
    private int loggedInUserId;

    public AdapterGroupMemberList(Context context, List<GroupMember> membersList, boolean isAdmin, OnGroupMemberclickListener listener) {
        this.mContext = context;
        this.listMembers = membersList;
        this.isAdmin = isAdmin;
        this.listener = listener;
        // Read once here, so getUserData() must return a user when the adapter is created; a later
        // change to the stored user does not reach this adapter.
        loggedInUserId = UserPreference.getInstance(mContext).getUserData().getIdentity();
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_group_member_layout, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupMemberViewHolder holder, final int position) {
        holder.tvGroupMemberName.setText(listMembers.get(position).getName());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_place_holder_profile);

        Glide.with(mContext).load(listMembers.get(position).getProfilePicture())
                .apply(requestOptions)
                .into(holder.ivGroupMemberDp);
    }

    @Override
    public int getItemCount() {
        return listMembers.size();
    }

    public void setData(List<GroupMember> listMembers) {
        // Stores the caller's list reference without copying, so later edits to that list show
        // after the next notify call.
        this.listMembers = listMembers;
        notifyDataSetChanged();
    }

    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView ivGroupMemberDp;
        public TextView tvGroupMemberName;

        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            ivGroupMemberDp = itemView.findViewById(R.id.iv_group_member);
            tvGroupMemberName = itemView.findViewById(R.id.tv_grp_member_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // admins cannot act on themselves or on a group with a single member
                    if (isAdmin) {
                        // Example: with three members, a tap on the row whose id is "7" while
                        // loggedInUserId is 7 is dropped, because String.valueOf(7) gives "7" and
                        // the ids match; a tap on any other row is forwarded.
                        if (listMembers.size() > 1 && !listMembers.get(getAdapterPosition()).getId().equalsIgnoreCase(String.valueOf(loggedInUserId)))
                            listener.onGropMemberClick(isAdmin, getAdapterPosition());
                    } else {
                        // Non-admins forward every tap, including one on their own row.
                        listener.onGropMemberClick(isAdmin, getAdapterPosition());
                    }

                }

            });
        }
    }
}
