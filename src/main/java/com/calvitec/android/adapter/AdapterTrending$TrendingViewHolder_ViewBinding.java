/*
 * Binds the rank, hashtag and count text views of a trend row into
 * AdapterTrending.TrendingViewHolder and clears them on unbind. Each lookup fails at once if the
 * id is missing or the view is not a CustomTextView. A second unbind throws because the stored
 * target has already been cleared.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class AdapterTrending$TrendingViewHolder_ViewBinding implements Unbinder {
  private AdapterTrending.TrendingViewHolder target;

  @UiThread
  public AdapterTrending$TrendingViewHolder_ViewBinding(AdapterTrending.TrendingViewHolder target,
      View source) {
    this.target = target;

    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", CustomTextView.class);
    target.tvHashtag = Utils.findRequiredViewAsType(source, R.id.tvHashtag, "field 'tvHashtag'", CustomTextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.tvCounts, "field 'tvCounts'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTrending.TrendingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.tvHashtag = null;
    target.tvCounts = null;
  }
}
