/*
 * Shows groups from the base adapter's list as rows with a circular Glide-loaded photo and a name,
 * and lets one group be marked as selected. A tap on rlGroup calls setCheckUnCheckArrow with the
 * position captured at bind time. That method sets selected on that group, clears it on all the
 * others, writes the list back through setItems and redraws every row. getGroups exposes the same
 * list, so a caller can read which group is selected.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvitec.android.R;
import com.calvitec.android.api.response.chat.GroupDetails;
import com.calvitec.android.base.BaseAdapter;
import com.calvitec.android.base.BaseViewHolder;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

public class AdapterGroupList extends BaseAdapter<GroupDetails, AdapterGroupList.ViewHolderItem> {

    private static final String TAG = AdapterGroupList.class.getSimpleName();
    private Context mContext;

    public AdapterGroupList(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public ViewHolderItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_group, parent, false);
        return new ViewHolderItem(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderItem holder, final int position) {
        GroupDetails group = getListItem(position);

        // The placeholder shows while the photo loads and again on failure, so a group without a
        // usable photo still shows the default profile image.
        RequestOptions requestOptions = new RequestOptions().circleCrop()
                .placeholder(R.drawable.ic_place_holder_profile).error(R.drawable.ic_place_holder_profile);
        Glide.with(mContext).load(group.getGroupPhoto())
                .apply(requestOptions).into(holder.ivGroupProfile);

        holder.tvGroupName.setText(group.getGroupName());
        holder.ivGroupSelect.setVisibility(group.isSelected() ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind so that the captured position matches the row's
        // current item.
        holder.rlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckUnCheckArrow(position);
            }
        });

    }

    // marks only the group at the given position as selected
    private void setCheckUnCheckArrow(int position) {
        ArrayList<GroupDetails> groups = getList();
        // Selection is exclusive. For example, with three groups and position 1, the flags become
        // false, true, false.
        for(int i = 0; i < groups.size(); i ++) {
            if (i == position) {
                groups.get(i).setSelected(true);
            } else {
                groups.get(i).setSelected(false);
            }
        }

        setItems(groups);
        notifyDataSetChanged();
    }

    public ArrayList<GroupDetails> getGroups() {
        return getList();
    }

    public class ViewHolderItem extends BaseViewHolder  implements  View.OnClickListener{
        @BindView(R.id.tvGroupName)
        CustomTextView tvGroupName;
        @BindView(R.id.ivGroupProfile)
        ImageView ivGroupProfile;
        @BindView(R.id.ivGroupSelect)
        ImageView ivGroupSelect;
        @BindView(R.id.rlGroup)
        RelativeLayout rlGroup;

        public ViewHolderItem(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getListItem(getAdapterPosition()), getAdapterPosition());
            }
        }
    }
}
