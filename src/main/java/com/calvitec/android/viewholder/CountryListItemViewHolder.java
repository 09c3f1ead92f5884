/*
 * Holds one country row for a RecyclerView. The constructor binds tv_item_country from the row
 * view through ButterKnife, so adapters can set its text right away.
 */
package com.calvitec.android.viewholder;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseViewHolder;
import com.calvitec.android.view.CustomTextView;

public class CountryListItemViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_item_country)
    public CustomTextView tv_item_country;

    public CountryListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
