/*
 * Lists group members with a photo, a name and an admin badge. The name is replaced with "You" for
 * the member whose id matches the "user_id" stored in shared preferences. A long press reports the
 * row's position and member to an optional listener and always consumes the event. The list passed
 * to the constructor is held by reference, so outside changes need a notify call to show.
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
import com.calvitec.android.utils.SharedPreferenceUtils;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.GroupMemberViewHolder> {

    private OnMemberLongClickListner onMemberLongClickListner;
    private ArrayList<GroupMember> groupMemberList = new ArrayList<>();
    private Context mContext;

    public GroupMemberListAdapter(Context context, ArrayList<GroupMember> groups) {
        mContext = context;
        this.groupMemberList = groups;
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group_member, parent, false);
        return new GroupMemberViewHolder(view);
    }

    public void setOnMemberLongClickListner(OnMemberLongClickListner onMemberLongClickListner) {
        this.onMemberLongClickListner = onMemberLongClickListner;
    }

    @Override
    public void onBindViewHolder(final GroupMemberViewHolder holder, final int position) {
        // getIsAdmin is compared as a string. Only the exact value "1" shows the badge; anything
        // else, such as "0" or "true", hides it.
        if (groupMemberList.get(position).getIsAdmin().equals("1")) { // 1 for group admin
            holder.tvGroupAdmin.setVisibility(View.VISIBLE);
        } else {
            holder.tvGroupAdmin.setVisibility(View.GONE);
        }

        // The name is always set first so a recycled row never keeps "You" from a previous
        // binding. The check below then overrides it for the current user.
        holder.tvGroupMemberName.setText(groupMemberList.get(position).getName());

        // The member id goes through String.valueOf, so a numeric id 42 matches a stored "42".
        if (SharedPreferenceUtils.getInstance(mContext)
                .getStringValue("user_id", "")
                .equals(String.valueOf(groupMemberList.get(position).getId()))) {
            holder.tvGroupMemberName.setText("You");
        }

        // Only a placeholder is given, with no error drawable, and Glide is called for every row
        // whether or not a picture URL exists.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_place_holder_profile);

        Glide.with(mContext)
                .load(groupMemberList.get(position).getProfilePicture())
                .apply(options)
                .into(holder.ivGroupMemberDp);
    }

    @Override
    public int getItemCount() {
        return groupMemberList.size();
    }

    public interface OnMemberLongClickListner {
        void onMemberLongClick(View view, int position, GroupMember member);
    }

    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {

        public CircularImageView ivGroupMemberDp;
        public TextView tvGroupMemberName;
        public TextView tvGroupAdmin;

        public GroupMemberViewHolder(View view) {
            super(view);
            ivGroupMemberDp = view.findViewById(R.id.ivGroupMemberDp);
            tvGroupMemberName = view.findViewById(R.id.tvGroupMemberName);
            tvGroupAdmin = view.findViewById(R.id.tvGroupAdmin);

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read at press time, so it follows rows moved since binding.
                    if (onMemberLongClickListner != null)
                        onMemberLongClickListner.onMemberLongClick(v, getAdapterPosition(), groupMemberList.get(getAdapterPosition()));
                    // Returning true consumes the long press even when no listener is set, so no
                    // ordinary click fires after it.
                    return true;
                }
            });
        }
    }
}
