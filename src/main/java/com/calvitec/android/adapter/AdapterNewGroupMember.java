/*
 * Shows candidate members with a name, a circular picture and a toggle, and writes each toggle
 * change into the matching ModelNewGroupMember's isAvailableInGroup flag. setItems copies the
 * entries into the adapter's own list, but the model objects are shared, so the flags set by the
 * toggles are visible on the caller's objects too. getSelectedContacts scans the same list and
 * returns the ids whose flag is set. Its result therefore reflects every toggle made since the
 * last setItems.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.model.ModelNewGroupMember;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;

public class AdapterNewGroupMember extends RecyclerView.Adapter<AdapterNewGroupMember.GroupMemberViewHolder>{
    private Context mContext;
    /**
     * Owned by the adapter: setItems copies references into it, so later changes to the caller's
     * list do not change the row count until setItems runs again.
     */
    private ArrayList<ModelNewGroupMember> friendNames = new ArrayList<>();

    public AdapterNewGroupMember(Context context) {
        this.mContext = context;
    }

    public void setItems(ArrayList<ModelNewGroupMember> model) {
        // Clearing first makes this a replacement rather than an append; an empty argument leaves
        // no rows.
        friendNames.clear();
        friendNames.addAll(model);
        notifyDataSetChanged();
    }

    @Override
    public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_create_group_member, parent, false);
        return new GroupMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupMemberViewHolder holder, final int position) {
        holder.tvGroupMemberName.setText(friendNames.get(position).getName());
        // Restores the toggle from the model before the listener below is attached; the previous
        // listener from a recycled holder is detached first, so the restore cannot reach any
        // model.
        holder.tbGroupMember.setOnCheckedChangeListener(null);
        holder.tbGroupMember.setChecked(friendNames.get(position).isAvailableInGroup());
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .circleCrop()

                .placeholder(R.drawable.ic_place_holder_profile);

        Glide.with(mContext)
                .load(friendNames.get(position).getProfilePic())
                .apply(requestOptions)
                .into(holder.ivGroupMemberDp);

        // The listener uses the position captured at this bind; setItems calls
        // notifyDataSetChanged, which rebinds the rows so the captured index matches the list
        // again.
        holder.tbGroupMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both branches store the toggle's new state: true when checked, false otherwise.
                if (compoundButton.isChecked()){
                    friendNames.get(position).setAvailableInGroup(compoundButton.isChecked());
                }else {
                    friendNames.get(position).setAvailableInGroup(false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friendNames.size();
    }

    public class GroupMemberViewHolder extends RecyclerView.ViewHolder {
        public CircularImageView ivGroupMemberDp;
        public TextView tvGroupMemberName;
        public ToggleButton tbGroupMember;

        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            ivGroupMemberDp = itemView.findViewById(R.id.ivNewGroupMemberDp);
            tvGroupMemberName = itemView.findViewById(R.id.tvNewGroupMemberName);
            tbGroupMember = itemView.findViewById(R.id.tbNewGroupMember);
        }
    }

    /**
     * Keeps list order; for three models flagged true, false, true it returns the first and third
     * ids, and with no items or no flags set it returns an empty list.
     */
    public ArrayList<String> getSelectedContacts() {
        ArrayList<String> ids=new ArrayList<>();
        for (ModelNewGroupMember model : friendNames) {
            if (model.isAvailableInGroup()) {
                ids.add(model.getId());
            }
        }
        return  ids;
    }

}
