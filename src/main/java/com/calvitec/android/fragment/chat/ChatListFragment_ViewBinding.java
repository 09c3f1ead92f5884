/*
 * Connects ChatListFragment to its layout: each annotated field gets the view with the matching
 * id, and clicks on the new-group button are routed to onViewClick. unbind reverses this, clearing
 * the fields and removing the click listener.
 */
package com.calvitec.android.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  /**
   * Keeps the button itself so unbind can remove the click listener after the fragment's fields
   * have been cleared.
   */
  private View view2131296486;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rvChatList, "field 'rvChatList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fabNewGroup, "field 'fabNewGroup' and method 'onViewClick'");
    target.fabNewGroup = Utils.castView(view, R.id.fabNewGroup, "field 'fabNewGroup'", FloatingActionButton.class);
    view2131296486 = view;
    // The debouncing listener drops a second click that arrives too soon, so a double tap does not
    // start the create-group screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    // A second unbind throws; clearing target first makes the bindings one-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChatList = null;
    target.fabNewGroup = null;
    target.tvEmpty = null;
    target.llMessage = null;
    target.progressBarLoading = null;

    view2131296486.setOnClickListener(null);
    view2131296486 = null;
  }
}
