/*
 * ButterKnife binding for SingleChatListFragment that finds four views by id in source and assigns
 * them to the fragment's fields, each lookup throwing if the id is absent or the view has another
 * type.
 */
package com.calvitec.android.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SingleChatListFragment_ViewBinding implements Unbinder {
  private SingleChatListFragment target;

  @UiThread
  public SingleChatListFragment_ViewBinding(SingleChatListFragment target, View source) {
    this.target = target;

    // Lookups run in the constructor, so the fields are set as soon as the binding object exists.
    target.rvSingleChatList = Utils.findRequiredViewAsType(source, R.id.rvSingleChatList, "field 'rvSingleChatList'", RecyclerView.class);
    target.tvNoEntries = Utils.findRequiredViewAsType(source, R.id.tvNoEntries, "field 'tvNoEntries'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of silently succeeding.
    this.target = null;

    target.rvSingleChatList = null;
    target.tvNoEntries = null;
    target.llMessage = null;
    target.progressBarLoading = null;
  }
}
