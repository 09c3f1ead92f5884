/*
 * Lists recent chats, each row showing GeneralUtils.getShortName of the chat name above the full
 * name, and filters them by name. Two lists are kept: individualChatList holds every chat and
 * listFiltered holds the rows on screen. Binding, counting and clicks all read listFiltered, so
 * the position handed to OnRecentChatClickListener indexes the filtered list. setRecentData points
 * both fields at the given list. The Filter from getFilter scans individualChatList in
 * performFiltering and swaps listFiltered in publishResults before a full redraw.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.calvitec.android.utils.GeneralUtils;
import com.calvitec.android.R;
import com.calvitec.android.api.response.chat.CombineChatResponse;
import com.calvitec.android.view.CustomTextView;

import java.util.ArrayList;

/**
 * Shows the recent chats and filters them by name.
 */

public class AdapterRecentList extends RecyclerView.Adapter<AdapterRecentList.BuddyListHolder> implements Filterable {
    private Context mContext;
    private ArrayList<CombineChatResponse.CombineChatData> individualChatList;
    /**
     * After setRecentData this is the same object as individualChatList; a non-empty filter
     * replaces it with a new list.
     */
    private ArrayList<CombineChatResponse.CombineChatData> listFiltered;
    private OnRecentChatClickListener onRecentChatClickListener;

    public AdapterRecentList(Context mContext) {
        this.mContext = mContext;
        individualChatList = new ArrayList<>();
        listFiltered = new ArrayList<>();
    }

    @Override
    public BuddyListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_recent_chat, parent, false);
        return new AdapterRecentList.BuddyListHolder(view);
    }

    public class BuddyListHolder extends RecyclerView.ViewHolder {
        CustomTextView tvRecentHeader;
        CustomTextView tvRecentName;

        public BuddyListHolder(View itemView) {
            super(itemView);
            tvRecentHeader = itemView.findViewById(R.id.tv_recent_header);
            tvRecentName = itemView.findViewById(R.id.tv_recent_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is skipped, which covers a tap on a holder that no longer maps
                    // to an item, such as after notifyDataSetChanged and before the next layout.
                    if (onRecentChatClickListener != null && position != RecyclerView.NO_POSITION) {
                        onRecentChatClickListener.onRecentChatClick(v, listFiltered.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final BuddyListHolder buddyListHolder, int position) {
        buddyListHolder.tvRecentHeader.setText(GeneralUtils.getShortName(listFiltered.get(position).getName()));
        buddyListHolder.tvRecentName.setText(listFiltered.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return listFiltered.size();
    }


    @Override
    public Filter getFilter() {
        // Each call builds a new Filter; Filter.filter runs performFiltering on a worker thread
        // and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A null constraint makes toString throw; an empty string is the way to show every
                // chat.
                String charString = charSequence.toString();
                ArrayList<CombineChatResponse.CombineChatData> result;
                if (charString.isEmpty()) {
                    // The full list object itself is reused, with no copy.
                    result = individualChatList;
                } else {
                    ArrayList<CombineChatResponse.CombineChatData> filteredList = new ArrayList<>();
                    for (CombineChatResponse.CombineChatData response : individualChatList) {

                        // case-insensitive match on the name
                        if (response.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(response);
                        }
                    }

                    // Kept local on the filter thread; publishResults assigns it on the UI thread
                    // before the refresh.
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast matches performFiltering above, where values is always set from a
                // variable typed ArrayList.
                listFiltered = (ArrayList<CombineChatResponse.CombineChatData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setRecentData(ArrayList<CombineChatResponse.CombineChatData> recentData) {
        // Both fields share the caller's list, so any filter text applied before is dropped until
        // filtering runs again.
        individualChatList = recentData;
        listFiltered = recentData;
        notifyDataSetChanged();
    }

    public void setOnRecentChatClickListener(OnRecentChatClickListener onRecentChatClickListener) {
        this.onRecentChatClickListener = onRecentChatClickListener;
    }


    public interface OnRecentChatClickListener {
        /**
         * position indexes the filtered list, not individualChatList.
         */
        void onRecentChatClick(View v, CombineChatResponse.CombineChatData individualChatList, int position);
    }
}
