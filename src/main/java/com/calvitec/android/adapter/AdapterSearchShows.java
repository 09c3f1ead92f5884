/*
 * Lists shows by title and narrows the list as the user types, using Android's Filter machinery.
 * originalCountryList holds the full list and showList holds the rows currently shown. The
 * constructor and setShowList point both fields at the same list, and the filter replaces only
 * showList. performFiltering matches titles over the full list, and publishResults swaps in the
 * result, tells the value-change listener whether anything matched, and refreshes the rows. A tap
 * on a row passes its show and position to the item click listener.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.calvitec.android.R;
import com.calvitec.android.api.response.channel.ChannelShow;
import com.calvitec.android.viewholder.CountryListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterSearchShows extends RecyclerView.Adapter<CountryListItemViewHolder>  implements Filterable {
    /**
     * Rows currently shown, replaced by each filter result, so this can be a subset of
     * originalCountryList.
     */
    private ArrayList<ChannelShow> showList;
    private Context context;
    private OnValueChangeListener mValueChangeListener;
    private List<ChannelShow> originalCountryList;
    private CountryFilter showFilter = null;
    private OnItemClickListener onItemClickListener;

    public AdapterSearchShows(Context context, ArrayList<ChannelShow> countryList) {
        this.context = context;
        this.originalCountryList = countryList;
        showList = countryList;
    }


    @Override
    public int getItemCount() {
        // A null list, as when the constructor was given null, shows as an empty list.
        if (showList== null)
            return 0;
        else
            return showList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so the id of a show changes when filtering removes rows above it.
        return position;
    }

    @Override
    public CountryListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_country, parent, false);
        return new CountryListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryListItemViewHolder holder, int position) {
        bindViewHolderData(holder, position);

    }

    private void bindViewHolderData(CountryListItemViewHolder holder, final int position) {
        // The show and position are captured when the row is bound, and the click reports those
        // captured values.
        final ChannelShow show = showList.get(position);
        holder.tv_item_country.setText(show.getTitle());


        // set on item click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(show,position);
            }
        });


    }

    /**
     * Resets both the full list and the shown list to the new list, so earlier filter text no
     * longer applies until the filter runs again.
     */
    public void setShowList(ArrayList<ChannelShow> mItemList) {
        this.showList = mItemList;
        this.originalCountryList = mItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // One filter is created on first request and reused on every later call.
        if (showFilter == null) {
            showFilter = new CountryFilter();
        }
        return showFilter;
    }

    public void SetOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.mValueChangeListener = valueChangeListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ChannelShow value,int position);
    }

    private class CountryFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread. Null or empty text returns the full list.
            // Otherwise only titles containing the text, ignoring case, are kept in their original
            // order; for example "news" matches "Evening News Hour" but not "Nightly Report".
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.length() != 0) {
                List<ChannelShow> tempList = new ArrayList<>();
                //search content in  list
                for (ChannelShow country : originalCountryList) {
                    // Both the title and the text are lowercased with the default locale before
                    // the substring test.
                    if (country.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(country);
                    }
                }
                results.values = tempList;
                results.count = tempList.size();
            } else {
                results.values = originalCountryList;
                results.count = originalCountryList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread with the list built by performFiltering.
            showList = (ArrayList<ChannelShow>) results.values;
            // An empty result calls onValueChange and a non-empty one calls onValueAdded, and the
            // rows are refreshed either way.
            if (showList.size() == 0) {
                if (mValueChangeListener != null)
                    mValueChangeListener.onValueChange();

            } else {
                if (mValueChangeListener != null) {
                    mValueChangeListener.onValueAdded();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Told after each filter run whether rows remain: onValueAdded when at least one matches,
     * onValueChange when none do.
     */
    public interface OnValueChangeListener {
        void onValueAdded();

        void onValueChange();
    }
}
