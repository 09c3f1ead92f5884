/*
 * Binds the three text views of a reminder row into AdapterReminders.ReminderViewHolder and clears
 * them again on unbind. The constructor looks each view up by id in the row and fails at once if
 * one is missing or is not a CustomTextView. A second unbind throws because the target is already
 * gone.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class AdapterReminders$ReminderViewHolder_ViewBinding implements Unbinder {
  private AdapterReminders.ReminderViewHolder target;

  @UiThread
  public AdapterReminders$ReminderViewHolder_ViewBinding(AdapterReminders.ReminderViewHolder target, View source) {
    this.target = target;

    target.tvShowName = Utils.findRequiredViewAsType(source, R.id.tvShowName, "field 'tvShowName'", CustomTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", CustomTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterReminders.ReminderViewHolder target = this.target;
    // Copying the target and nulling the field before the views are cleared is what makes a
    // repeated unbind fail here instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
