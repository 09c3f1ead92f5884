/*
 * Runs a fullscreen screen that checks an email address, sends it to the forgot-password API and
 * reports the result. Tapping reset runs isUserInputValid, then checks connectivity before
 * callForgotPasswordAPI. The call shows a progress dialog. Its callbacks dismiss the dialog, then
 * either toast the server message and go back when status is "1", or show the message in an alert.
 * The Disposable from the call is kept in a field so it can be disposed on success and in
 * onDestroy. setSignUpClickable turns the trailing "Sign Up" of tvSignUp into a bold,
 * primary-colored link to SignUpActivity.
 */
package com.calvitec.android.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.ForgotPasswordRequest;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;

import io.reactivex.disposables.Disposable;

public class ForgotPasswordActivity extends AppCompatActivity {
    @BindView(R.id.editEmail)
    CustomAppCompatEditText editEmail;
    @BindView(R.id.inputLayoutEmail)
    TextInputLayout inputLayoutEmail;
    @BindView(R.id.tv_sign_up)
    CustomTextView tvSignUp;
    private static final String TAG = LogUtils.makeLogTag(ForgotPasswordActivity.class);
    /**
     * Handle to the request in flight; disposed on success and in onDestroy, but not on failure.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.forgot_password_activity);
        ButterKnife.bind(this);

        //click on sign-up link
        setSignUpClickable();
    }

    @OnClick({R.id.btn_reset_password, R.id.ivBack})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_reset_password) {
            // Invalid input only shows the field error; with valid input but no connection, the
            // network alert is shown instead of calling the API.
            if (isUserInputValid())
                if (NetworkUtils.isInternetAvailable(this))
                    callForgotPasswordAPI();
                else
                    NetworkUtils.showNetworkAlert(this);
        } else if (id == R.id.ivBack) {
            onBackPressed();
        }
    }

    private void callForgotPasswordAPI() {
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
        // Data is an inner class, so it is created through a second ForgotPasswordRequest
        // instance; the email is sent exactly as typed.
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest()
                .withData(new ForgotPasswordRequest().new Data()
                        .withEmail(editEmail.getText().toString()));


        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(ForgotPasswordActivity.this).provideService(UserService.class).forgotPassword(forgotPasswordRequest), new RxJava2ApiCallback<CommonStatusResponse>() {
            @Override
            public void onSuccess(CommonStatusResponse data) {
                DialogUtils.dismissProgressDialog();
                disposeCall();

                // Only status "1" counts as success: the server message is toasted and the screen
                // closes. Any other status shows the message in an alert, unless the activity is
                // already finishing.
                if (data.getStatus().equals("1")) {
                    Toast.makeText(ForgotPasswordActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                    onBackPressed();
                } else {
                    if (!isFinishing())
                        DialogUtils.showAlertDialog(ForgotPasswordActivity.this, "", data.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Every failure shows the same generic message; the throwable itself is not
                // reported.
                DialogUtils.dismissProgressDialog();
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Disposes only when a call exists and is still live, so it can run after success and again in
     * onDestroy.
     */
    private void disposeCall() {
        if ((disposable != null) && (!disposable.isDisposed()))
            disposable.dispose();
    }

    /**
     * An empty field and a malformed address give the same message. Example: "user@" is non-empty
     * but fails Patterns.EMAIL_ADDRESS, so it returns false.
     */
    private boolean isUserInputValid() {
        if (TextUtils.isEmpty(editEmail.getText().toString())) {
            setErrorWithFocus(inputLayoutEmail, getString(R.string.error_username_msg_valid_email), 2);
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString()).matches()) {
            setErrorWithFocus(inputLayoutEmail, getString(R.string.error_username_msg_valid_email), 2);
            return false;
        }
        return true;
    }

    /**
     * Moves focus to the layout's EditText and enables its error state. Flag 1 sets a single-space
     * error, which marks the field without readable text; any other flag shows msg. Both callers
     * here pass 2.
     */
    public void setErrorWithFocus(TextInputLayout inputLayout, String msg, int flag) {
        inputLayout.getEditText().requestFocus();
        inputLayout.setErrorEnabled(true);
        if (flag == 1)
            inputLayout.setError(" ");
        else
            inputLayout.setError(msg);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops the callbacks from touching the activity after it
        // is gone.
        disposeCall();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the pop animations to every back navigation, including the one after a
        // successful reset.
        overridePendingTransition(R.anim.pop_enter, R.anim.pop_exit);
    }

    /**
     * All three spans run from the last occurrence of "Sign Up" to the end of the text. Example:
     * if that occurrence starts at index 23 of a 30-character text, indices 23 to 30 become the
     * bold, colored link.
     */
    private void setSignUpClickable() {
        String text = tvSignUp.getText().toString();
        SpannableString mSpannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // toggle below value to enable/disable
                // the underline shown below the clickable text
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View textView) {
                // Opens SignUpActivity using the intent from its getIntent, with the enter and
                // exit animations.
                startActivity(SignUpActivity.getIntent(ForgotPasswordActivity.this, true));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        };

        // Characters from the last "Sign Up" till the end of the
        // string are set to detect clicks
        mSpannableString.setSpan(clickableSpan, text.lastIndexOf("Sign Up"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The same part is drawn bold and in the primary color
        mSpannableString.setSpan(new StyleSpan(Typeface.BOLD), text.lastIndexOf("Sign Up"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), text.lastIndexOf("Sign Up"), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignUp.setText(mSpannableString);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan.
        tvSignUp.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
