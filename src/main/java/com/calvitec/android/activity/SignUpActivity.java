package com.calvitec.android.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.SignUpRequest;
import com.calvitec.android.api.response.SignUpResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomRadioButton;
import com.calvitec.android.view.CustomTextInputLayout;
import com.calvitec.android.view.CustomTextView;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The sign-up form as a screen of its own (from the forgot-password screen). A new account is
 * signed in at once and goes to the dashboard.
 */
public class SignUpActivity extends BaseAppCompatActivity {

    private static final String EXTRA_IS_FROM_SPLASH = "EXTRA_IS_FROM_SPLASH";
    private static final int REQUEST_PICK_IMAGE = 1;

    @BindView(R.id.radioButtonTimeZoneCST)
    CustomRadioButton radioButtonTimeZoneCST;
    @BindView(R.id.radioButtonTimeZoneMST)
    CustomRadioButton radioButtonTimeZoneMST;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.editEmail)
    CustomAppCompatEditText editEmail;
    @BindView(R.id.editUserName)
    CustomAppCompatEditText editUserName;
    @BindView(R.id.inputLayoutEmail)
    CustomTextInputLayout inputLayoutEmail;
    @BindView(R.id.editPassword)
    CustomAppCompatEditText editPassword;
    @BindView(R.id.inputLayoutPassword)
    CustomTextInputLayout inputLayoutPassword;
    @BindView(R.id.buttonLogin)
    CustomAppCompatButton buttonLogin;
    @BindView(R.id.tv_sign_in)
    CustomTextView tvSignIn;
    @BindView(R.id.ivProfilePicture)
    CircularImageView ivProfilePicture;
    @BindView(R.id.editFullName)
    CustomAppCompatEditText editFullName;
    @BindView(R.id.radioButtonTimeZoneEST)
    CustomRadioButton radioButtonTimeZoneEST;
    @BindView(R.id.radioButtonTimeZonePST)
    CustomRadioButton radioButtonTimeZonePST;
    @BindView(R.id.radioButtonMale)
    CustomRadioButton radioButtonMale;
    @BindView(R.id.radioButtonFemale)
    CustomRadioButton radioButtonFemale;
    @BindView(R.id.btnFaceboook)
    ImageView btnFaceboook;
    @BindView(R.id.btnGoogle)
    ImageView btnGoogle;
    @BindView(R.id.inputLayoutUserName)
    CustomTextInputLayout inputLayoutUserName;
    @BindView(R.id.inputLayoutFullName)
    CustomTextInputLayout inputLayoutFullName;
    @BindView(R.id.editConfirmPassword)
    CustomAppCompatEditText editConfirmPassword;
    @BindView(R.id.inputLayoutConfirmPassword)
    CustomTextInputLayout inputLayoutConfirmPassword;
    @BindView(R.id.editPhone)
    CustomAppCompatEditText editPhone;
    @BindView(R.id.inputLayoutPhone)
    CustomTextInputLayout inputLayoutPhone;
    @BindView(R.id.inputLayoutDob)
    CustomTextInputLayout inputLayoutDob;
    @BindView(R.id.editDob)
    EditText editDob;
    @BindView(R.id.tv_terms_conditions)
    CustomTextView tvTermsConditions;
    @BindView(R.id.editChoices)
    EditText editChoices;
    @BindView(R.id.tagsEditText)
    TagsEditText tagsEditText;

    private File mImageFile;

    public static Intent getIntent(Context context, boolean isFromSplash) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SPLASH, isFromSplash);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle(R.string.str_sign_up);
        setSupportActionBar(toolbar);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginActivity.getIntent(SignUpActivity.this, getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false), null));
                finish();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                if (isUserInputValid()) {
                    if (NetworkUtils.isInternetAvailable(this)) {
                        callSignUpAPI();
                    } else {
                        NetworkUtils.showNetworkAlert(this);
                    }
                }
                break;
            case R.id.btnFaceboook:
            case R.id.btnGoogle:
                startActivity(LoginActivity.getIntent(this, getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false), null));
                finish();
                break;
            case R.id.editDob:
                final Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -13);
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(year, month, day);
                        editDob.setText(new SimpleDateFormat(Constants.DATE_FORMAT_DOB, Locale.US).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.relativeLayoutUserImage:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            mImageFile = FileUtils.getFile(this, data.getData());
            ivProfilePicture.setImageURI(data.getData());
        }
    }

    private boolean isError(CustomTextInputLayout layout, boolean error, int message) {
        layout.setError(error ? getString(message) : null);
        if (error) {
            layout.getEditText().requestFocus();
        }
        return error;
    }

    private boolean isUserInputValid() {
        String password = editPassword.getText().toString();
        return !(isError(inputLayoutFullName, TextUtils.isEmpty(editFullName.getText().toString().trim()), R.string.error_full_name_msg_min_max)
                || isError(inputLayoutUserName, TextUtils.isEmpty(editUserName.getText().toString().trim()), R.string.error_username_msg_valid_full_name)
                || isError(inputLayoutEmail, !Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString().trim()).matches(), R.string.error_username_msg_valid_email)
                || isError(inputLayoutPassword, password.length() < Constants.PASSWORD_MIN || password.length() > Constants.PASSWORD_MAX, R.string.error_sign_up_password_msg_min_max)
                || isError(inputLayoutConfirmPassword, !password.equals(editConfirmPassword.getText().toString()), R.string.error_password_confirm_msg_valid));
    }

    private int getTimezone() {
        return radioButtonTimeZonePST.isChecked() ? Constants.TIMEZONE.PST : radioButtonTimeZoneCST.isChecked() ? Constants.TIMEZONE.CST
                : radioButtonTimeZoneMST.isChecked() ? Constants.TIMEZONE.MST : Constants.TIMEZONE.EST;
    }

    private void callSignUpAPI() {
        SignUpRequest.Data data = new SignUpRequest().new Data()
                .withFullName(editFullName.getText().toString().trim())
                .withUsername(editUserName.getText().toString().trim())
                .withEmail(editEmail.getText().toString().trim())
                .withPhone(editPhone.getText().toString().trim())
                .withGender(radioButtonMale.isChecked() ? "male" : radioButtonFemale.isChecked() ? "female" : "")
                .withDob(editDob.getText().toString())
                .withTimezone(String.valueOf(getTimezone()))
                .withPassword(editPassword.getText().toString())
                .withDeviceType(Constants.DEVICE_TYPE)
                .withDeviceToken(UserPreference.getInstance(this).getDeviceToken())
                .withGenre("")
                .withFavourite(TextUtils.join(", ", tagsEditText.getTags()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new SignUpRequest().withData(data)));
        MultipartBody.Part file = mImageFile == null ? null : MultipartBody.Part.createFormData("profile_image",
                mImageFile.getName(), RequestBody.create(MediaType.parse("image/*"), mImageFile));
        showProgressDialog();
        RxJava2ApiCallHelper.call(ApiFactory.getInstance(this).provideService(UserService.class).signup(file, body),
                new RxJava2ApiCallback<SignUpResponse>() {
                    @Override
                    public void onSuccess(SignUpResponse response) {
                        hideProgressDialog();
                        if (Constants.API_SUCCESS.equals(response.getStatus())) {
                            LoginActivity.onUserLoggedIn(SignUpActivity.this, response.getResponse(), 0);
                            startActivity(new Intent(SignUpActivity.this, DashboardActivity.class));
                            finish();
                        } else {
                            DialogUtils.showAlertDialog(SignUpActivity.this, "", response.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        hideProgressDialog();
                        showToast(getString(R.string.some_thing_went_wrong));
                    }
                });
    }
}
