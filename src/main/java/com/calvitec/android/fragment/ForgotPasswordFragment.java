/*
 * Lets a user request a password reset by email and offers a link to sign up instead. getInstance
 * puts the splash flag into the arguments, onCreate reads it back, onViewCreated uses it to hide
 * tvCancel, and signUp passes it on. A reset tap runs isUserInputValid, then a network check, then
 * callForgotPasswordAPI. That call's callback closes the progress dialog and either goes back on
 * status "1" or shows the server message. The disposable field holds the pending call so
 * disposeCall can cancel it from the callback or from onDestroy.
 */
package com.calvitec.android.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.activity.LoginActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.ForgotPasswordRequest;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.disposables.Disposable;

public class ForgotPasswordFragment extends BaseFragment {


    /**
     * Argument key for the splash flag; signUp puts the flag under the same key in the bundle it
     * hands to loadFragment.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String TAG = LogUtils.makeLogTag(ForgotPasswordFragment.class);
    @BindView(R.id.editEmail)
    CustomAppCompatEditText editEmail;
    @BindView(R.id.inputLayoutEmail)
    TextInputLayout inputLayoutEmail;
    @BindView(R.id.tv_sign_up)
    CustomTextView tvSignUp;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvCancel)
    CustomTextView tvCancel;

    /**
     * Set from the arguments in onCreate, and false when no arguments exist; when true,
     * onViewCreated hides tvCancel.
     */
    private boolean isFromSplash;

    /**
     * Handle of the latest reset request; null until the first request and replaced on each later
     * one.
     */
    private Disposable disposable;

    /**
     * Only the boolean goes into the arguments bundle, so the flag is restored when the system
     * re-creates the fragment; the Context parameter is not read.
     */
    public static ForgotPasswordFragment getInstance(Context mContext, boolean isFromSplash) {
        Bundle extras = new Bundle();
        extras.putBoolean(EXTRA_DATA, isFromSplash);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSignUpClickable();
        // Casting the host to LoginActivity means this fragment must be shown inside that
        // activity; its toolbar is hidden only when one exists.
        if (((LoginActivity) getActivity()).getLoginToolBar() != null)
            ((LoginActivity) getActivity()).getLoginToolBar().setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        // When tvCancel stays visible, the user can leave through viewOnClick, which finishes the
        // whole activity.
        if (isFromSplash)
            tvCancel.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.forgot_password_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromSplash = getArguments().getBoolean(EXTRA_DATA, false);
        }
    }

    @OnClick({R.id.ivBack, R.id.btn_reset_password})
    public void onClick(View view) {
        // The back icon and the reset button both arrive here, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.btn_reset_password:
                // Validation comes first, so an invalid email never triggers the network alert or
                // a request.
                if (isUserInputValid()) {
                    if (NetworkUtils.isInternetAvailable(getContext())) {
                        callForgotPasswordAPI();
                    } else {
                        NetworkUtils.showNetworkAlert(getContext());
                    }
                }
                break;
            case R.id.ivBack:
                editEmail.setText("");
                getActivity().onBackPressed();
                break;
        }
    }

    private void callForgotPasswordAPI() {
        // The progress dialog cannot be cancelled by the user, so both callbacks dismiss it.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
        // Data is an inner class and needs an enclosing ForgotPasswordRequest instance. The email
        // is sent exactly as typed, the same string that passed validation.
        ForgotPasswordRequest.Data data = new ForgotPasswordRequest().new Data()
                .withEmail(editEmail.getText().toString());

        ForgotPasswordRequest request = new ForgotPasswordRequest().withData(data);
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext()).provideService(UserService.class)
                .forgotPassword(request), new RxJava2ApiCallback<CommonStatusResponse>() {
            @Override
            public void onSuccess(CommonStatusResponse response) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                // Status "1" is handled as success: the message is shown as a toast, the field is
                // cleared and the screen goes back. Any other status keeps the user here and shows
                // the server message in a dialog.
                if (response.getStatus().equals("1")) {
                    showToast(response.getMessage());
                    editEmail.setText("");
                    getActivity().onBackPressed();

                } else {
                    // Skips the dialog if the activity is already finishing, so nothing is shown
                    // on a closing window.
                    if (!getActivity().isFinishing())
                        DialogUtils.showAlertDialog(getActivity(), "", response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });

    }

    /**
     * Checks for null and for an already-disposed handle, so both onSuccess and onDestroy can call
     * it.
     */
    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    private boolean isUserInputValid() {
        if (TextUtils.isEmpty(editEmail.getText().toString())) {
            setErrorWithFocus(inputLayoutEmail, getString(R.string.error_username_msg_valid_email), 2);
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
            setErrorWithFocus(inputLayoutEmail, getString(R.string.error_username_msg_valid_email), 2);
            return false;
        }
        return true;
    }

    @Override
    public void setErrorWithFocus(TextInputLayout inputLayout, String error, int index) {
        inputLayout.getEditText().requestFocus();
        inputLayout.setErrorEnabled(true);

        if (index == 1) {
            inputLayout.setError(" ");
        } else {
            inputLayout.setError(error);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes a pending request before the fragment is destroyed, so its callback is not
        // delivered afterwards.
        disposeCall();
        super.onDestroy();

    }
    /**
     * Turns the text from the last "Sign Up" to the end into a bold, primary-coloured link that
     * calls signUp. Example: for "No account? Sign Up", all three spans cover indices 12 to 19.
     * The text must contain "Sign Up", or the start index would be -1.
     */
    private void setSignUpClickable() {
        String text = tvSignUp.getText().toString();
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the span's colour but removes the default link underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                signUp();
            }
        }, text.lastIndexOf("Sign Up"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new StyleSpan(Typeface.BOLD), text.lastIndexOf("Sign Up"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), text.lastIndexOf("Sign Up"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvSignUp.setText(ss);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvSignUp.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Clears the field, then forwards the splash flag under EXTRA_DATA so the next screen gets the
     * same flag.
     */
    private void signUp() {
        editEmail.setText("");
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_DATA, isFromSplash);
        loadFragment(SignUpFragment.class, false, bundle);

    }

    @OnClick({R.id.tvCancel})
    public void viewOnClick() {
        getActivity().finish();
    }
}
