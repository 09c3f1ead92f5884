/*
 * Connects EditImageActivity's view fields and click handlers to views found under a root view,
 * and disconnects them in unbind. The one-argument constructor uses the decor view of the
 * activity's window as that root. Every click goes through a DebouncingOnClickListener. ivBack
 * calls the no-argument onClick. The color, add-text and save views pass the clicked view to
 * onClick(View), which switches on its id. The clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.calvitec.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;

import team.uptech.motionviews.widget.MotionView;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  private View view2131296562;

  private View view2131297008;

  private View view2131296932;

  private View view2131296998;

  @UiThread
  public EditImageActivity_ViewBinding(EditImageActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent or the view is of
    // another type.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.relImage = Utils.findRequiredViewAsType(source, R.id.relImageViewMotion, "field 'relImage'", MotionView.class);
    target.toolbarEditImage = Utils.findRequiredViewAsType(source, R.id.toolbarEditImage, "field 'toolbarEditImage'", Toolbar.class);
    // The same local variable is reused for each clickable view, and it is copied into its own
    // field before the listener is attached.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTextColor, "method 'onClick'");
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddText, "method 'onClick'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onClick'");
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditImageActivity target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from referring to views after unbind.
    target.ivImage = null;
    target.relImage = null;
    target.toolbarEditImage = null;

    // Listeners are removed so the views no longer reach the activity through them.
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
  }
}
