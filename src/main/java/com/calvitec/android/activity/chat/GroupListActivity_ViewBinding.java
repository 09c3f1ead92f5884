/*
 * Looks up the toolbar, the group RecyclerView and the empty-state text view in a root view and
 * stores them in GroupListActivity's fields. unbind nulls those fields again.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.CustomTextView;

public class GroupListActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private GroupListActivity target;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Uses the activity window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'rvGroupList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    GroupListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvGroupList = null;
    target.tvEmpty = null;

    super.unbind();
  }
}
