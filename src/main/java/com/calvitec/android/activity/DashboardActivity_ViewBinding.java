/*
 * Connects DashboardActivity's toolbar, navigation view and drawer to their layout views, and
 * routes clicks on three share icons to the activity's onClick(View). unbind undoes all of this
 * and may be called only once, after the constructor has run.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class DashboardActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private DashboardActivity target;

  /**
   * Share icons are kept in fields only so unbind can strip their listeners.
   */
  private View view2131165400;

  private View view2131165404;

  private View view2131165403;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // Binds against the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the required id is missing or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFbShare, "method 'onClick'");
    view2131165400 = view;
    // All three icons reach the same onClick(View), which receives the tapped view to tell them
    // apart; the debouncer drops quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTwitterShare, "method 'onClick'");
    view2131165404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGplusShare, "method 'onClick'");
    view2131165403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    // Guards against a repeated unbind, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navigationView = null;
    target.drawerLayout = null;

    // Clearing the listeners lets the icons release the activity captured by the anonymous
    // listener classes.
    view2131165400.setOnClickListener(null);
    view2131165400 = null;
    view2131165404.setOnClickListener(null);
    view2131165404 = null;
    view2131165403.setOnClickListener(null);
    view2131165403 = null;

    super.unbind();
  }
}
