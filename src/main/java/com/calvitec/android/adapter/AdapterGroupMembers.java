/*
 * Fills a constant 20 rows with one fixed name and one bundled drawable, showing or hiding an
 * admin label by position. Long presses on a row are reported through the nested
 * OnMemberLongClickListner set with setOnMemberLongClick. Row contents depend only on the
 * position, so rows look the same apart from the label.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvitec.android.R;
import com.calvitec.android.view.CircularImageView;

import java.util.ArrayList;

public class AdapterGroupMembers extends RecyclerView.Adapter<AdapterGroupMembers.GroupMemberViewHolder> {
	private Context mContext;
	private ArrayList<String> mMemberList;
	private OnMemberLongClickListner onMemberLongClickListner;

	public AdapterGroupMembers(Context context, ArrayList<String> membersList) {
		this.mContext = context;
		mMemberList = membersList;
	}

	@Override
	public GroupMemberViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_group_member, parent, false);
		return new GroupMemberViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GroupMemberViewHolder holder, final int position) {
		holder.tvGroupMemberName.setText("Alice");
		// Rows 0, 5, 10 and 15 show the admin label; every other row hides it.
		if (position % 5 == 0) {
			holder.tvGroupAdmin.setVisibility(View.VISIBLE);
		} else {
			holder.tvGroupAdmin.setVisibility(View.GONE);
		}
		Glide.with(mContext).load(R.drawable.demo_img2).into(holder.ivGroupMemberDp);
	}
	
	/**
	 * Can be set or replaced at any time; each holder reads the field when a press happens, so
	 * existing rows pick up the new listener.
	 */
	public void setOnMemberLongClick(OnMemberLongClickListner onMemberLongClickListner) {
		this.onMemberLongClickListner = onMemberLongClickListner;
	}

	public interface OnMemberLongClickListner {
		/**
		 * position is the holder's adapter position at the moment of the press, and name is always
		 * the fixed string bound to every row.
		 */
		void onMemberLongClick(View view, int position, String name);
	}

	@Override
	public int getItemCount() {
		// Because the count is constant, positions in binding and in the long-press callback run
		// from 0 to 19.
		return 20;
	}

	public class GroupMemberViewHolder extends RecyclerView.ViewHolder {
		public CircularImageView ivGroupMemberDp;
		public TextView tvGroupMemberName;
		public TextView tvGroupAdmin;

		public GroupMemberViewHolder(View itemView) {
			super(itemView);
			ivGroupMemberDp = itemView.findViewById(R.id.ivGroupMemberDp);
			tvGroupMemberName = itemView.findViewById(R.id.tvGroupMemberName);
			tvGroupAdmin = itemView.findViewById(R.id.tvGroupAdmin);
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Without a listener the press is still consumed but nothing is reported.
					if (onMemberLongClickListner != null) {
						onMemberLongClickListner.onMemberLongClick(v, getAdapterPosition(), "Alice");
					}
					// Returning true marks the long press as handled, so the same gesture does not
					// also produce an ordinary click.
					return true;
				}
			});
		}
	}
	

}
