/*
 * Connects ChangePasswordFragment's annotated fields to the views in its inflated layout and
 * routes button taps to onChangePassword. The constructor looks up each id in source and casts it,
 * failing at once if a view is missing or has the wrong type. unbind reverses this by nulling
 * every field and removing the click listener. Each binding can be unbound only once.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextInputLayout;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  private View btnChangePasswordView;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    target.edtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.edt_current_password, "field 'edtCurrentPassword'", CustomAppCompatEditText.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_new_password, "field 'edtNewPassword'", CustomAppCompatEditText.class);
    target.inputLayoutUserName = Utils.findRequiredViewAsType(source, R.id.inputLayoutUserName, "field 'inputLayoutUserName'", CustomTextInputLayout.class);
    target.edtConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_confirm_new_password, "field 'edtConfirmNewPassword'", CustomAppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btnChangePassword, "field 'btnChangePassword' and method 'onChangePassword'");
    target.btnChangePassword = Utils.castView(view, R.id.btnChangePassword, "field 'btnChangePassword'", CustomAppCompatButton.class);
    // Keeps the button view itself, so unbind can still remove the listener after target's field
    // has been nulled.
    btnChangePasswordView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a fast double tap calls onChangePassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassword();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCurrentPassword = null;
    target.edtNewPassword = null;
    target.inputLayoutUserName = null;
    target.edtConfirmNewPassword = null;
    target.btnChangePassword = null;
    target.adContainer = null;

    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
  }
}
