/*
 * Binds RemindersFragment's list and empty-message views from the source view, and unbind nulls
 * them again; unbind may be called only once.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class RemindersFragment_ViewBinding implements Unbinder {
  private RemindersFragment target;

  @UiThread
  public RemindersFragment_ViewBinding(RemindersFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view has a different type.
    target.rvReminders = Utils.findRequiredViewAsType(source, R.id.rvReminders, "field 'rvReminders'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindersFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReminders = null;
    target.tvEmpty = null;
  }
}
