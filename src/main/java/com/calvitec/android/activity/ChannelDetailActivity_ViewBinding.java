/*
 * Binds ChannelDetailActivity's six view fields to views found by id under a root view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as the
 * root.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class ChannelDetailActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * This is null after unbind, which is how a second unbind is detected.
   */
  private ChannelDetailActivity target;

  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTimeZone = Utils.findRequiredViewAsType(source, R.id.tvTimeZone, "field 'tvTimeZone'", TextView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvChannelNumber = Utils.findRequiredViewAsType(source, R.id.tvChannelNumber, "field 'tvChannelNumber'", TextView.class);
    target.ivChannelLogo = Utils.findRequiredViewAsType(source, R.id.ivChannelLogo, "field 'ivChannelLogo'", ImageView.class);
    target.rvShowList = Utils.findRequiredViewAsType(source, R.id.rvShowList, "field 'rvShowList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // Calling unbind twice throws rather than clearing an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTimeZone = null;
    target.tvChannelName = null;
    target.tvChannelNumber = null;
    target.ivChannelLogo = null;
    target.rvShowList = null;

    // The base binding is released only after this class's own fields are cleared.
    super.unbind();
  }
}
