package com.calvitec.android.videocrop.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class TrimmerActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private TrimmerActivity target;

  private View view7f0900f1;

  @UiThread
  public TrimmerActivity_ViewBinding(TrimmerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrimmerActivity_ViewBinding(final TrimmerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vvTrimmer = Utils.findRequiredViewAsType(source, R.id.vvTrimmer, "field 'vvTrimmer'", VideoView.class);
    target.tvTrimRange = Utils.findRequiredViewAsType(source, R.id.tvTrimRange, "field 'tvTrimRange'", TextView.class);
    target.sbTrimStart = Utils.findRequiredViewAsType(source, R.id.sbTrimStart, "field 'sbTrimStart'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnTrimDone, "method 'onTrimClick'");
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrimClick();
      }
    });
  }

  @Override
  public void unbind() {
    TrimmerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vvTrimmer = null;
    target.tvTrimRange = null;
    target.sbTrimStart = null;

    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;

    super.unbind();
  }
}
