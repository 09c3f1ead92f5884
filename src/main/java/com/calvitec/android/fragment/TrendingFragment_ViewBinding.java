/*
 * Looks up three views in the inflated layout by id and stores them in a TrendingFragment's
 * fields, then nulls those fields on unbind. Each lookup casts to the field's type, so a missing
 * or wrongly typed view fails when binding rather than later on first use.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  @UiThread
  public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
    this.target = target;

    target.rvTrendings = Utils.findRequiredViewAsType(source, R.id.rvTrendings, "field 'rvTrendings'", RecyclerView.class);
    target.clHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'clHeader'", ConstraintLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragment target = this.target;
    // Unbind may run only once per binding, because the first call drops the target reference and
    // a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTrendings = null;
    target.clHeader = null;
    target.tvEmpty = null;
  }
}
