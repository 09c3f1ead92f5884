/*
 * Connects ForgotPasswordFragment to its layout. The constructor looks up each required view,
 * assigns the annotated fields, and attaches click listeners: the back icon and the reset button
 * forward to onClick, which tells them apart by view id, and tvCancel forwards to viewOnClick. The
 * three view fields keep the clickable views so unbind can detach their listeners. unbind then
 * clears the target's fields and can succeed only once.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    private View view7f0a00c7;
    private View view7f0a008c;
    private View view7f0a0234;

    /**
     * Each findRequired helper fails at bind time if a view is missing or has the wrong type, and
     * the quoted description names the field or method in the error.
     */
    @UiThread
    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", CustomAppCompatEditText.class);
        target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.inputLayoutEmail, "field 'inputLayoutEmail'", TextInputLayout.class);
        target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f0a00c7 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'viewOnClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", CustomTextView.class);
        view7f0a0234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick();
            }
        });
        // The reset button has no field in the fragment; only this listener and view7f0a008c refer
        // to it.
        view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'onClick'");
        view7f0a008c = view;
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
        ForgotPasswordFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editEmail = null;
        target.inputLayoutEmail = null;
        target.tvSignUp = null;
        target.ivBack = null;
        target.tvCancel = null;

        // Removing each listener drops the anonymous listener's reference to the fragment held by
        // the view.
        view7f0a00c7.setOnClickListener(null);
        view7f0a00c7 = null;
        view7f0a0234.setOnClickListener(null);
        view7f0a0234 = null;
        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
    }
}
