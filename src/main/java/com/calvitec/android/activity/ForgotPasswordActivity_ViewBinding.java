/*
 * Attaches ForgotPasswordActivity's three view fields and its shared click handler to views found
 * under a root view, and detaches them in unbind. Without an explicit root, the decor view of the
 * activity's window is used. The reset button and the back icon both pass through a
 * DebouncingOnClickListener to onClick(View), which tells them apart by id. Both views are kept in
 * fields so unbind can clear their listeners.
 */
package com.calvitec.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131296364;

  private View view2131296562;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches the whole window by passing its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the quoted field, when the id is missing or the view has a
    // different type.
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", CustomAppCompatEditText.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", CustomTextView.class);
    // Both clickable views reuse one local variable, and each is stored in its own field before
    // getting a listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'onClick'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view2131296562 = view;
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
    ForgotPasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEmail = null;
    target.inputLayoutEmail = null;
    target.tvSignUp = null;

    // Removing the listeners drops the views' references to the activity.
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
  }
}
