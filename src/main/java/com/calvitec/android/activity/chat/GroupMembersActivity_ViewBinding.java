/*
 * Looks up the toolbar, app bar, add-members button and both member grids in a root view and
 * stores them in GroupMembersActivity's fields. Clicks on the add-members button are routed to
 * onViewClicked through a debouncing listener. unbind nulls the fields and detaches that listener.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class GroupMembersActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private GroupMembersActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnAddMembersView;

  @UiThread
  public GroupMembersActivity_ViewBinding(GroupMembersActivity target) {
    // Uses the activity window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMembersActivity_ViewBinding(final GroupMembersActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The button is found once and cast separately because the same view serves both the field and
    // the click handler; the message names both for the error when it is missing.
    view = Utils.findRequiredView(source, R.id.btn_add_members, "field 'btnAddMembers' and method 'onViewClicked'");
    target.btnAddMembers = Utils.castView(view, R.id.btn_add_members, "field 'btnAddMembers'", Button.class);
    btnAddMembersView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap starts
    // AddMemberNewActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcvAdmins = Utils.findRequiredViewAsType(source, R.id.rcv_admins, "field 'rcvAdmins'", RecyclerView.class);
    target.rcvMembers = Utils.findRequiredViewAsType(source, R.id.rcv_members, "field 'rcvMembers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMembersActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.btnAddMembers = null;
    target.rcvAdmins = null;
    target.rcvMembers = null;

    // Detaching the listener drops its reference to the activity before the stored view is
    // cleared.
    btnAddMembersView.setOnClickListener(null);
    btnAddMembersView = null;

    super.unbind();
  }
}
