package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

public class LoginActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private LoginActivity target;

  private View viewButtonLogin;

  private View viewTvForgotPassword;

  private View viewTvSignUp;

  private View viewTvSkipLogin;

  private View viewTvCancel;

  private View viewBtnFaceboook;

  private View viewBtnGoogle;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", CustomAppCompatEditText.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", CustomAppCompatEditText.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.inputLayoutPassword, "field 'inputLayoutPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", CustomTextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFaceboook, "field 'btnFaceboook' and method 'onClick'");
    target.btnFaceboook = Utils.castView(view, R.id.btnFaceboook, "field 'btnFaceboook'", ImageView.class);
    viewBtnFaceboook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGoogle, "field 'btnGoogle' and method 'onClick'");
    target.btnGoogle = Utils.castView(view, R.id.btnGoogle, "field 'btnGoogle'", ImageView.class);
    viewBtnGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'onClick'");
    viewButtonLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onClick'");
    viewTvForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_up, "method 'onClick'");
    viewTvSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkipLogin, "method 'onClick'");
    viewTvSkipLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editEmail = null;
    target.inputLayoutEmail = null;
    target.editPassword = null;
    target.inputLayoutPassword = null;
    target.tvCancel = null;
    target.btnFaceboook = null;
    target.btnGoogle = null;

    viewButtonLogin.setOnClickListener(null);
    viewButtonLogin = null;
    viewTvForgotPassword.setOnClickListener(null);
    viewTvForgotPassword = null;
    viewTvSignUp.setOnClickListener(null);
    viewTvSignUp = null;
    viewTvSkipLogin.setOnClickListener(null);
    viewTvSkipLogin = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewBtnFaceboook.setOnClickListener(null);
    viewBtnFaceboook = null;
    viewBtnGoogle.setOnClickListener(null);
    viewBtnGoogle = null;

    super.unbind();
  }
}
