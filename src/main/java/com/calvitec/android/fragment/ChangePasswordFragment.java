/*
 * Lets a user change their password from inside DashboardActivity and shows a banner ad below the
 * form. Tapping the button runs onChangePassword, which checks the three fields in order and stops
 * at the first problem with a toast. If the device is online, callChangePassword then sends the
 * current and new password through UserService. The response status decides the outcome: "1"
 * clears the form and goes back, "2" hands over to callLogout, and anything else shows the server
 * message. The disposable field holds the in-flight call, and disposeCall releases it as soon as
 * either callback runs.
 */
package com.calvitec.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.ChangePasswordRequest;
import com.calvitec.android.api.response.CommonStatusResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.ToolbarUtils;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextInputLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class ChangePasswordFragment extends BaseFragment {
    /**
     * Holds only the latest change-password call; disposeCall clears it when that call reports
     * back.
     */
    private Disposable disposable;
    @BindView(R.id.edt_current_password)
    CustomAppCompatEditText edtCurrentPassword;
    @BindView(R.id.edt_new_password)
    CustomAppCompatEditText edtNewPassword;
    @BindView(R.id.inputLayoutUserName)
    CustomTextInputLayout inputLayoutUserName;
    @BindView(R.id.edt_confirm_new_password)
    CustomAppCompatEditText edtConfirmNewPassword;
    @BindView(R.id.btnChangePassword)
    CustomAppCompatButton btnChangePassword;
    @BindView(R.id.adContainer)
    LinearLayout adContainer;
    private AdView mAdView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host is cast to DashboardActivity three times, so this fragment must be attached to
        // that activity or this line throws ClassCastException.
        ToolbarUtils.setInnerToolbar((DashboardActivity) getActivity(), ((DashboardActivity) getActivity()).getToolbar(), ((DashboardActivity) getActivity()).getDrawerLayout(), getString(R.string.change_password));
        initAdView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_change_password;
    }

    @OnClick(R.id.btnChangePassword)
    public void onChangePassword() {
        // A fully empty form gets one combined toast instead of a per-field error. Otherwise the
        // && chain stops at the first failing check, so each tap shows at most one error toast and
        // moves focus once.
        if (isAllPasswordisEmpty())
            showToast(getString(R.string.str_all_pwd_empty));
        else if (isPasswordValid(edtCurrentPassword) && isPasswordValid(edtNewPassword) && isPasswordValid(edtConfirmNewPassword) && isPasswordMatches(edtNewPassword, edtConfirmNewPassword))
            if (NetworkUtils.isInternetAvailable(getContext()))
                callChangePassword();
            else
                NetworkUtils.showNetworkAlert(getContext());

    }

    private boolean isAllPasswordisEmpty() {
        return TextUtils.isEmpty(edtCurrentPassword.getText().toString()) && TextUtils.isEmpty(edtNewPassword.getText().toString()) && TextUtils.isEmpty(edtConfirmNewPassword.getText().toString());
    }

    private void callChangePassword() {
        // The dialog is not cancelable (last argument false), so both callbacks below must dismiss
        // it.
        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
        final UserService userService = ApiFactory.getInstance(getContext()).provideService(UserService.class);
        Observable<CommonStatusResponse> changePassword = userService.getChangePassword(getChangePasswordRequest());
        disposable = RxJava2ApiCallHelper.call(changePassword, new RxJava2ApiCallback<CommonStatusResponse>() {

            @Override
            public void onSuccess(CommonStatusResponse commonStatusResponse) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                // Status "1" means success; the fields are cleared and the keyboard hidden before
                // onBackPressed leaves this screen.
                if (commonStatusResponse.getStatus().equals("1")) {
                    showToast(commonStatusResponse.getMessage());
                    hideKeyboard(getActivity());
                    clearData();
                    getActivity().onBackPressed();
                } else if (commonStatusResponse.getStatus().equals("2")) {
                    // Status "2" goes to callLogout instead of showing the server message.
                    callLogout();
                } else
                    showToast(commonStatusResponse.getMessage());
            }

            @Override
            public void onFailed(Throwable throwable) {
                DialogUtils.dismissProgressDialog();
                disposeCall();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });

    }

    private void clearData() {
        edtConfirmNewPassword.setText("");
        edtCurrentPassword.setText("");
        edtNewPassword.setText("");
        edtCurrentPassword.requestFocus();
    }

    /**
     * Emptiness is checked before length, so an empty field shows the plain "valid" message rather
     * than the min/max one. On failure the field takes focus. The method is static and needs only
     * the field's own context.
     */
    public static boolean isPasswordValid(CustomAppCompatEditText editText) {
        Context context = editText.getContext();

        if (isBlank(editText)) {
            Toast.makeText(context, context.getString(R.string.error_password_msg_valid), Toast.LENGTH_SHORT).show();
            editText.requestFocus();
            return false;
        }

        if (!isPasswordLengthValid(editText)) {
            Toast.makeText(context, context.getString(R.string.error_password_msg_min_max), Toast.LENGTH_SHORT).show();
            editText.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Compares the exact text, case-sensitive; on a mismatch focus goes to the confirmation field,
     * not the first one.
     */
    public static boolean isPasswordMatches(CustomAppCompatEditText editText, CustomAppCompatEditText confirmPassEditText) {
        Context context = editText.getContext();

        if (!editText.getText().toString().equals(confirmPassEditText.getText().toString())) {
            Toast.makeText(context, context.getString(R.string.error_password_confirm_msg_valid), Toast.LENGTH_SHORT).show();
            confirmPassEditText.requestFocus();
            return false;
        }

        return true;
    }

    private static boolean isPasswordLengthValid(EditText editText) {
        // Counts characters in the field: lengths 5 and 16 pass, while 4 and 17 fail.
        return (editText.length() >= 5 && editText.length() <= 16);
    }

    public static boolean isBlank(EditText editText) {
        return TextUtils.isEmpty(editText.getText());
    }

    private ChangePasswordRequest getChangePasswordRequest() {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        // The confirmation field is sent as the new password; it equals edtNewPassword because
        // isPasswordMatches has already passed.
        return changePasswordRequest.withData(changePasswordRequest.new Data().withCurrentPassword(edtCurrentPassword.getText().toString()).withNewPassword(edtConfirmNewPassword.getText().toString()));
    }

    private void disposeCall() {
        // Does nothing when no call has started or the call is already disposed, so calling it
        // repeatedly has no further effect.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onDestroyView() {
        disposeCall();
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }

    private void initAdView() {
        mAdView = new AdView(getContext());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The AdView is placed in adContainer before the request is built and loaded, so it is
        // already in the layout when loading starts.
        adContainer.addView(mAdView);
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);
    }
}
