package com.calvitec.android.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitec.android.R;
import com.calvitec.android.activity.DashboardActivity;
import com.calvitec.android.activity.LoginActivity;
import com.calvitec.android.adapter.CountryAdapter;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.SignUpRequest;
import com.calvitec.android.api.response.GenreResponse;
import com.calvitec.android.api.response.SignUpResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseFragment;
import com.calvitec.android.model.CountryModel;
import com.calvitec.android.tagedittext.TagsEditText;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.FileUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CircularImageView;
import com.calvitec.android.view.CustomAppCompatButton;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomCheckBox;
import com.calvitec.android.view.CustomRadioButton;
import com.calvitec.android.view.CustomTextInputLayout;
import com.calvitec.android.view.CustomTextView;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sign-up form inside LoginActivity: profile picture, name, user name, e-mail, phone with country
 * code, password, gender, birth date, timezone, favourite shows and genres, terms. A new account
 * is signed in at once, as after a login.
 */
public class SignUpFragment extends BaseFragment {

    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final int REQUEST_PICK_IMAGE = 1;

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
    @BindView(R.id.radioButtonMale)
    CustomRadioButton radioButtonMale;
    @BindView(R.id.radioButtonFemale)
    CustomRadioButton radioButtonFemale;
    @BindView(R.id.radioButtonTimeZoneEST)
    CustomRadioButton radioButtonTimeZoneEST;
    @BindView(R.id.radioButtonTimeZonePST)
    CustomRadioButton radioButtonTimeZonePST;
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
    @BindView(R.id.tv_spinner_text)
    TextView tvSpinnerText;
    @BindView(R.id.tv_terms_conditions)
    CustomCheckBox tvTermsConditions;
    @BindView(R.id.editChoices)
    EditText editChoices;
    @BindView(R.id.inputLayoutDob)
    CustomTextInputLayout inputLayoutDob;
    @BindView(R.id.editDob)
    EditText editDob;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.radioGroupGender)
    RadioGroup radioGroupGender;
    @BindView(R.id.sp_country)
    AppCompatSpinner spCountry;
    @BindView(R.id.tvCancel)
    CustomTextView tvCancel;
    @BindView(R.id.tagsEditText)
    TagsEditText tagsEditText;

    private boolean isFromSplash;
    private File mImageFile;
    private GenreResponse mGenreResponse;
    private boolean[] mSelectedGenres;
    private List<CountryModel> mCountries = new ArrayList<>();
    private Disposable disposable;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFromSplash = getArguments().getBoolean(EXTRA_DATA, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof LoginActivity && ((LoginActivity) getActivity()).getLoginToolBar() != null) {
            ((LoginActivity) getActivity()).getLoginToolBar().setVisibility(View.GONE);
        }
        if (isFromSplash) {
            tvCancel.setVisibility(View.GONE);
        }
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        };
        ivBack.setOnClickListener(back);
        tvSignIn.setOnClickListener(back);
        mCountries.clear();
        for (String country : getResources().getStringArray(R.array.countries)) {
            String[] parts = country.split("\\|");
            mCountries.add(new CountryModel(parts[0], parts[1]));
        }
        spCountry.setAdapter(new CountryAdapter(getContext(), mCountries));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                if (isUserInputValid()) {
                    if (NetworkUtils.isInternetAvailable(getContext())) {
                        callSignUpAPI();
                    } else {
                        NetworkUtils.showNetworkAlert(getContext());
                    }
                }
                break;
            case R.id.btnFaceboook:
            case R.id.btnGoogle:
                if (getActivity() instanceof LoginActivity) {
                    ((LoginActivity) getActivity()).onClick(view);
                }
                break;
            case R.id.tv_spinner_text:
                spCountry.performClick();
                break;
            case R.id.editChoices:
                showGenres();
                break;
            case R.id.editDob:
                showDatePicker();
                break;
            case R.id.relativeLayoutUserImage:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
                break;
        }
    }

    public void viewOnClick() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            mImageFile = FileUtils.getFile(getContext(), data.getData());
            ivProfilePicture.setImageURI(data.getData());
        }
    }

    private void showDatePicker() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -13);
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                editDob.setText(new SimpleDateFormat(Constants.DATE_FORMAT_DOB, Locale.US).format(calendar.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showGenres() {
        if (mGenreResponse != null) {
            showGenreDialog();
            return;
        }
        if (!NetworkUtils.isInternetAvailable(getContext())) {
            NetworkUtils.showNetworkAlert(getContext());
            return;
        }
        showProgressDialog();
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext()).provideService(UserService.class).getGenre(),
                new RxJava2ApiCallback<GenreResponse>() {
                    @Override
                    public void onSuccess(GenreResponse response) {
                        dismissProgressDialog();
                        if (Constants.API_SUCCESS.equals(response.getStatus()) && response.getResponse() != null) {
                            mGenreResponse = response;
                            mSelectedGenres = new boolean[response.getResponse().size()];
                            showGenreDialog();
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        dismissProgressDialog();
                        showToast(getString(R.string.some_thing_went_wrong));
                    }
                });
    }

    private void showGenreDialog() {
        String[] names = new String[mGenreResponse.getResponse().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mGenreResponse.getResponse().get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.str_options_choices)
                .setMultiChoiceItems(names, mSelectedGenres, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        mSelectedGenres[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editChoices.setText(TextUtils.join(", ", getSelectedGenres(true)));
                    }
                })
                .show();
    }

    private List<String> getSelectedGenres(boolean names) {
        List<String> selected = new ArrayList<>();
        for (int i = 0; mSelectedGenres != null && i < mSelectedGenres.length; i++) {
            if (mSelectedGenres[i]) {
                selected.add(names ? mGenreResponse.getResponse().get(i).getName()
                        : String.valueOf(mGenreResponse.getResponse().get(i).getId()));
            }
        }
        return selected;
    }

    private boolean isUserInputValid() {
        String fullName = editFullName.getText().toString().trim();
        if (fullName.length() < 2 || fullName.length() > 50) {
            setErrorWithFocus(inputLayoutFullName, getString(R.string.error_full_name_msg_min_max), 2);
            return false;
        }
        if (TextUtils.isEmpty(editUserName.getText().toString().trim())) {
            setErrorWithFocus(inputLayoutUserName, getString(R.string.error_username_msg_valid_full_name), 2);
            return false;
        }
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(editEmail.getText().toString().trim()).matches()) {
            setErrorWithFocus(inputLayoutEmail, getString(R.string.error_username_msg_valid_email), 2);
            return false;
        }
        String phone = editPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !android.util.Patterns.PHONE.matcher(phone).matches()) {
            setErrorWithFocus(inputLayoutPhone, getString(R.string.error_valid_phone_number), 2);
            return false;
        }
        String password = editPassword.getText().toString();
        if (password.length() < Constants.PASSWORD_MIN || password.length() > Constants.PASSWORD_MAX) {
            setErrorWithFocus(inputLayoutPassword, getString(R.string.error_sign_up_password_msg_min_max), 2);
            return false;
        }
        if (!password.equals(editConfirmPassword.getText().toString())) {
            setErrorWithFocus(inputLayoutConfirmPassword, getString(R.string.error_password_confirm_msg_valid), 2);
            return false;
        }
        if (tagsEditText.getTags().size() > Constants.MAX_FAV_SHOW_LENGTH) {
            showToast(getString(R.string.str_max_items));
            return false;
        }
        if (!tvTermsConditions.isChecked()) {
            showToast(getString(R.string.error_accept_terms));
            return false;
        }
        return true;
    }

    private void callSignUpAPI() {
        String phone = editPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && spCountry.getSelectedItemPosition() >= 0) {
            phone = mCountries.get(spCountry.getSelectedItemPosition()).getDial_code() + phone;
        }
        SignUpRequest.Data data = new SignUpRequest().new Data()
                .withFullName(editFullName.getText().toString().trim())
                .withUsername(editUserName.getText().toString().trim())
                .withEmail(editEmail.getText().toString().trim())
                .withPhone(phone)
                .withGender(radioButtonMale.isChecked() ? "male" : radioButtonFemale.isChecked() ? "female" : "")
                .withDob(editDob.getText().toString())
                .withTimezone(String.valueOf(radioButtonTimeZonePST.isChecked() ? Constants.TIMEZONE.PST : Constants.TIMEZONE.EST))
                .withPassword(editPassword.getText().toString())
                .withDeviceType(Constants.DEVICE_TYPE)
                .withDeviceToken(UserPreference.getInstance(getContext()).getDeviceToken())
                .withGenre(TextUtils.join(",", getSelectedGenres(false)))
                .withFavourite(TextUtils.join(", ", tagsEditText.getTags()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(new SignUpRequest().withData(data)));
        MultipartBody.Part file = mImageFile == null ? null : MultipartBody.Part.createFormData("profile_image",
                mImageFile.getName(), RequestBody.create(MediaType.parse("image/*"), mImageFile));

        DialogUtils.showProgressDialog(getContext(), "", getString(R.string.please_wait), false);
        disposable = RxJava2ApiCallHelper.call(ApiFactory.getInstance(getContext()).provideService(UserService.class).signup(file, body),
                new RxJava2ApiCallback<SignUpResponse>() {
                    @Override
                    public void onSuccess(SignUpResponse response) {
                        DialogUtils.dismissProgressDialog();
                        if (Constants.API_SUCCESS.equals(response.getStatus())) {
                            LoginActivity.onUserLoggedIn(getContext(), response.getResponse(), 0);
                            if (isFromSplash) {
                                startActivity(new Intent(getContext(), DashboardActivity.class));
                            } else {
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                            getActivity().finish();
                        } else {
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

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
