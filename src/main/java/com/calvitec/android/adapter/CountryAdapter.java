/*
 * Supplies country entries to a spinner, showing each as its name followed by its dial code in the
 * platform's simple dropdown row layout. The closed spinner and its dropdown use the same row
 * view. Recycled rows keep their text view in a ViewHolder stored as the row's tag.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvitec.android.model.CountryModel;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryModel> {

    private Context mContext;
    private List<CountryModel> list;

    public CountryAdapter(@NonNull Context context, @LayoutRes List<CountryModel> list) {
        // The layout argument is 0 because getView inflates its own row layout instead of using
        // the ArrayAdapter one.
        super(context, 0, list);
        mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView,
                        @NonNull ViewGroup parent) {
        View listItem = convertView;
        ViewHolder viewHolder = null;
        // A row is inflated and tagged only when none is offered for reuse. A recycled row's tag
        // is taken to be this ViewHolder.
        if (listItem == null) {
            listItem = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            viewHolder = new ViewHolder(listItem);
            listItem.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) listItem.getTag();
        }
        CountryModel currentItem = list.get(position);
        // For example, a country named India with dial code +91 shows as "India +91".
        viewHolder.textView.setText(currentItem.getName() + " " + currentItem.getDial_code());

        return listItem;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Dropdown rows are built by getView, so they look the same as the selected row.
        return getView(position, convertView, parent);
    }

    static class ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            textView = view.findViewById(android.R.id.text1);
        }
    }
}
