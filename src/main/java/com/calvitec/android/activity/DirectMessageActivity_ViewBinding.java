/*
 * Fills DirectMessageActivity's @BindView fields from its layout and clears them on unbind. No
 * click listeners are attached here; the activity sets up its own adapters and text watcher on
 * these views. The constructor must run before the activity uses the fields, and unbind may be
 * called only once.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.CustomAppCompatEditText;

public class DirectMessageActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private DirectMessageActivity target;

  @UiThread
  public DirectMessageActivity_ViewBinding(DirectMessageActivity target) {
    // Resolves the ids against the full window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DirectMessageActivity_ViewBinding(DirectMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, so a mismatch between this
    // layout and these fields fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edSearchContact = Utils.findRequiredViewAsType(source, R.id.edSearchContact, "field 'edSearchContact'", CustomAppCompatEditText.class);
    target.rvRecentChatList = Utils.findRequiredViewAsType(source, R.id.rvRecentChatList, "field 'rvRecentChatList'", RecyclerView.class);
    target.rvContactList = Utils.findRequiredViewAsType(source, R.id.rvContactList, "field 'rvContactList'", RecyclerView.class);
    target.tvNoEntries = Utils.findRequiredViewAsType(source, R.id.tvNoEntries, "field 'tvNoEntries'", TextView.class);
    target.tvNoRecent = Utils.findRequiredViewAsType(source, R.id.tv_no_recent, "field 'tvNoRecent'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectMessageActivity target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edSearchContact = null;
    target.rvRecentChatList = null;
    target.rvContactList = null;
    target.tvNoEntries = null;
    target.tvNoRecent = null;

    super.unbind();
  }
}
