/*
 * Shows recent chats as a list in which entries can be picked. The adapter owns listFiltered, and
 * setRecentData and clear replace or empty its contents. onBindViewHolder draws an initials badge,
 * or a check mark when the chat is selected. A tap on a row hands the chat and its position to
 * OnChatItemClickListener. The adapter never changes the selected flag itself.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.R;
import com.calvitec.android.api.response.chat.CombineChatResponse;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

public class AdapterAddNewMemberRecentList extends RecyclerView.Adapter<AdapterAddNewMemberRecentList.BuddyListHolder> {
    private Context mContext;
    private ArrayList<CombineChatResponse.CombineChatData> listFiltered;
    private OnChatItemClickListener onChatItemClickListener;

    public AdapterAddNewMemberRecentList(Context context) {
        this.mContext = context;
        // Starts with an empty list, so the adapter can be attached before any data arrives.
        listFiltered = new ArrayList<>();
    }

    @NonNull
    @Override
    public BuddyListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_add_member_recent_chat, viewGroup, false);
        return new BuddyListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuddyListHolder buddyListHolder, int i) {
        // Sets the initials and the name on every bind, even when the badge is then hidden, so a
        // recycled row never shows the previous chat's text.
        buddyListHolder.tvRecentHeader.setText(GeneralUtils.getShortName(listFiltered.get(i).getName()));
        buddyListHolder.tvRecentName.setText(listFiltered.get(i).getName());
        // A selected chat swaps the initials badge for the check mark, and an unselected chat
        // shows the reverse. Both views are set in each branch because rows are reused.
        if (listFiltered.get(i).isSelected()) {
            buddyListHolder.tvRecentHeader.setVisibility(View.GONE);
            buddyListHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            buddyListHolder.ivSelect.setVisibility(View.GONE);
            buddyListHolder.tvRecentHeader.setVisibility(View.VISIBLE);
        }

        if (listFiltered.get(i).isSelected()) {
            buddyListHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            buddyListHolder.ivSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    public class BuddyListHolder extends RecyclerView.ViewHolder {
        private CustomTextView tvRecentHeader;
        private CustomTextView tvRecentName;
        private ImageView ivSelect;

        public BuddyListHolder(@NonNull View itemView) {
            super(itemView);
            tvRecentHeader = itemView.findViewById(R.id.tv_recent_header);
            tvRecentName = itemView.findViewById(R.id.tv_recent_name);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips the tap when there is no listener or the row has no adapter position.
                    // This avoids reading the list with position -1.
                    if (onChatItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onChatItemClickListener.onChatItemClick(v, listFiltered.get(position), position);
                    }
                }
            });
        }
    }

    /**
     * clear the list
     */
    public void clear() {
        // Empties the adapter's own list and redraws, so the RecyclerView shows no rows.
        listFiltered.clear();        // clear list
        notifyDataSetChanged();
    }

    /**
     * Recent chats list
     *
     * @param recentData recent chat data
     */
    public void setRecentData(ArrayList<CombineChatResponse.CombineChatData> recentData) {
        // Copies the caller's chats into the adapter's own list after clearing it. Later changes
        // to the caller's list do not show until this is called again. A null argument fails in
        // addAll.
        this.listFiltered.clear();
        listFiltered.addAll(recentData);
        notifyDataSetChanged();
    }

    public void setOnChatItemClickListener(OnChatItemClickListener onChatItemClickListener) {
        this.onChatItemClickListener = onChatItemClickListener;
    }

    public interface OnChatItemClickListener {
        public void onChatItemClick(View view, CombineChatResponse.CombineChatData item, int pos);
    }
}
