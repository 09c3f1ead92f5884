/*
 * ButterKnife binding that finds rvSingleChatList in the given view and assigns it to the
 * fragment's field, throwing if the id is missing or the view has another type. unbind clears the
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.calvitec.android.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class SingleChatListFragmentNew_ViewBinding implements Unbinder {
  private SingleChatListFragmentNew target;

  @UiThread
  public SingleChatListFragmentNew_ViewBinding(SingleChatListFragmentNew target, View source) {
    this.target = target;

    target.rvSingleChatList = Utils.findRequiredViewAsType(source, R.id.rvSingleChatList, "field 'rvSingleChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleChatListFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSingleChatList = null;
  }
}
