/*
 * Shows current trends as rows of rank, hashtag and count. Items come from the BaseAdapter list,
 * and each row is inflated from list_item_current_trends. The views reach TrendingViewHolder's
 * fields through ButterKnife's @BindView, and no click or long-press handling is set up for these
 * rows.
 */
package com.calvitec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.api.response.trending.ModelTrending;
import com.calvitec.android.base.BaseAdapter;
import com.calvitec.android.base.BaseViewHolder;
import com.calvitec.android.view.CustomTextView;

public class AdapterTrending extends BaseAdapter<ModelTrending, AdapterTrending.TrendingViewHolder> {

    public AdapterTrending(Context context) {
        super(context);
    }

    @Override
    public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_current_trends, parent, false);
        return new TrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrendingViewHolder holder, int position) {
        ModelTrending modelTrending = getListItem(position);
        // The rank text comes from the item's id rather than from its row position.
        holder.tvRank.setText(String.valueOf(modelTrending.getId()));
        holder.tvHashtag.setText(modelTrending.getHashtag());
        holder.tvCounts.setText(modelTrending.getCount());
    }

    public class TrendingViewHolder extends BaseViewHolder {
        @BindView(R.id.tvRank)
        CustomTextView tvRank;
        @BindView(R.id.tvHashtag)
        CustomTextView tvHashtag;
        @BindView(R.id.tvCounts)
        CustomTextView tvCounts;

        public TrendingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
