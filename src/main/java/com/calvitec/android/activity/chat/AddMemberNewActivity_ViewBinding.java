/*
 * Connects AddMemberNewActivity's fields to the toolbar, the contact search box, the recent-chat
 * and contact lists, the two empty-state texts, the recent header and the selected-contact chip
 * list. Each lookup throws if its id is missing or the view has another type. The tvNoRecent and
 * tvRecentHeader fields are bound from underscore ids. No click listeners are set here, so unbind
 * only has to clear the fields before calling the superclass.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.utils.MaxHeightRecyclerView;
import com.calvitec.android.view.CustomTextView;

public class AddMemberNewActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value afterwards marks this binding as released.
   */
  private AddMemberNewActivity target;

  @UiThread
  public AddMemberNewActivity_ViewBinding(AddMemberNewActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberNewActivity_ViewBinding(AddMemberNewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edSearchContact = Utils.findRequiredViewAsType(source, R.id.edSearchContact, "field 'edSearchContact'", AppCompatEditText.class);
    target.rvRecentChatList = Utils.findRequiredViewAsType(source, R.id.rvRecentChatList, "field 'rvRecentChatList'", RecyclerView.class);
    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rvContactList, "field 'rvContactList'", RecyclerView.class);
    target.tvNoEntries = Utils.findRequiredViewAsType(source, R.id.tvNoEntries, "field 'tvNoEntries'", TextView.class);
    target.tvNoRecent = Utils.findRequiredViewAsType(source, R.id.tv_no_recent, "field 'tvNoRecent'", TextView.class);
    target.tvRecentHeader = Utils.findRequiredViewAsType(source, R.id.tv_recent_header, "field 'tvRecentHeader'", CustomTextView.class);
    target.rvSelectedContactChips = Utils.findRequiredViewAsType(source, R.id.rvSelectedContactChips, "field 'rvSelectedContactChips'", MaxHeightRecyclerView.class);
  }

  @Override
  public void unbind() {
    AddMemberNewActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edSearchContact = null;
    target.rvRecentChatList = null;
    target.rvContactList = null;
    target.tvNoEntries = null;
    target.tvNoRecent = null;
    target.tvRecentHeader = null;
    target.rvSelectedContactChips = null;

    super.unbind();
  }
}
