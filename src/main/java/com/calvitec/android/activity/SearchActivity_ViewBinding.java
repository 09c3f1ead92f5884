/*
 * Connects SearchActivity's view fields to views in its layout and routes clicks on the cancel
 * text to onViewClick; unbind reverses all of it. Each lookup fails with the quoted field
 * description if an id is missing from the source view or the view has another type.
 */
package com.calvitec.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  private View tvSearchShowCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearchShow = Utils.findRequiredViewAsType(source, R.id.edtSearchShow, "field 'edtSearchShow'", CustomAppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tvSearchShowCancel, "field 'tvCountryCancel' and method 'onViewClick'");
    target.tvCountryCancel = Utils.castView(view, R.id.tvSearchShowCancel, "field 'tvCountryCancel'", CustomTextView.class);
    tvSearchShowCancelView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so onViewClick is not
    // run twice for a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.recyclerViewShowSearch = Utils.findRequiredViewAsType(source, R.id.recyclerViewShowSearch, "field 'recyclerViewShowSearch'", RecyclerView.class);
    target.tv_no_textview = Utils.findRequiredViewAsType(source, R.id.tv_no_textview, "field 'tv_no_textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearchShow = null;
    target.tvCountryCancel = null;
    target.recyclerViewShowSearch = null;
    target.tv_no_textview = null;

    tvSearchShowCancelView.setOnClickListener(null);
    tvSearchShowCancelView = null;
  }
}
