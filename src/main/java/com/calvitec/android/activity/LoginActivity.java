package com.calvitec.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.xmpp.com.libxmpp.model.VCardUser;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppPreference;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.api.ApiFactory;
import com.calvitec.android.api.RxJava2ApiCallHelper;
import com.calvitec.android.api.RxJava2ApiCallback;
import com.calvitec.android.api.request.LoginRequest;
import com.calvitec.android.api.request.SocialLoginRequest;
import com.calvitec.android.api.response.LoginResponse;
import com.calvitec.android.api.service.UserService;
import com.calvitec.android.base.BaseAppCompatActivity;
import com.calvitec.android.fragment.ForgotPasswordFragment;
import com.calvitec.android.fragment.SignUpFragment;
import com.calvitec.android.social.FacebookSignInCallback;
import com.calvitec.android.social.FacebookUser;
import com.calvitec.android.social.GoogleSignInCallback;
import com.calvitec.android.social.SocialLogin;
import com.calvitec.android.utils.Constants;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.NetworkUtils;
import com.calvitec.android.utils.UserPreference;
import com.calvitec.android.view.CustomAppCompatEditText;
import com.calvitec.android.view.CustomTextView;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * The login screen: e-mail (or user name) and password, Google or Facebook sign-in, or browsing as
 * a guest. It hosts the forgot-password and sign-up fragments. Opened from the splash it goes on
 * to the dashboard; opened by a guest it returns to the caller.
 */
public class LoginActivity extends BaseAppCompatActivity implements GoogleSignInCallback, FacebookSignInCallback {

    private static final String EXTRA_IS_FROM_SPLASH = "EXTRA_IS_FROM_SPLASH";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String XMPP_PASSWORD = "XMPP_PASSWORD_PLACEHOLDER";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.editEmail)
    CustomAppCompatEditText editEmail;
    @BindView(R.id.inputLayoutEmail)
    TextInputLayout inputLayoutEmail;
    @BindView(R.id.editPassword)
    CustomAppCompatEditText editPassword;
    @BindView(R.id.inputLayoutPassword)
    TextInputLayout inputLayoutPassword;
    @BindView(R.id.tvCancel)
    CustomTextView tvCancel;
    @BindView(R.id.btnFaceboook)
    ImageView btnFaceboook;
    @BindView(R.id.btnGoogle)
    ImageView btnGoogle;

    private boolean isFromSplash;
    private SocialLogin mSocialLogin;
    private Disposable disposable;

    public static Intent getIntent(Context context, boolean isFromSplash, Bundle extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SPLASH, isFromSplash);
        if (extras != null) {
            intent.putExtra(EXTRA_DATA, extras);
        }
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromSplash = getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false);
        toolbar.setTitle(R.string.title_login);
        setSupportActionBar(toolbar);
        tvCancel.setVisibility(isFromSplash ? View.GONE : View.VISIBLE);
        // the hosted fragments hide the toolbar; it comes back with the login form
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public Toolbar getLoginToolBar() {
        return toolbar;
    }

    @OnClick({R.id.buttonLogin, R.id.tvForgotPassword, R.id.tv_sign_up, R.id.tvSkipLogin, R.id.tvCancel,
            R.id.btnFaceboook, R.id.btnGoogle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                if (isUserInputValid()) {
                    if (NetworkUtils.isInternetAvailable(this)) {
                        callLoginAPI();
                    } else {
                        NetworkUtils.showNetworkAlert(this);
                    }
                }
                break;
            case R.id.tvForgotPassword:
                replaceFragment(ForgotPasswordFragment.getInstance(this, isFromSplash), true);
                break;
            case R.id.tv_sign_up:
                Bundle bundle = new Bundle();
                bundle.putBoolean(EXTRA_DATA, isFromSplash);
                SignUpFragment signUpFragment = new SignUpFragment();
                signUpFragment.setArguments(bundle);
                replaceFragment(signUpFragment, true);
                break;
            case R.id.tvSkipLogin:
                UserPreference.getInstance(this).setIsUserSkipLogin(true);
                if (isFromSplash) {
                    startActivity(new Intent(this, DashboardActivity.class));
                }
                finish();
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.btnFaceboook:
                signInWithFacebook();
                break;
            case R.id.btnGoogle:
                signInWithGoogle();
                break;
        }
    }

    private boolean isUserInputValid() {
        inputLayoutEmail.setError(null);
        inputLayoutPassword.setError(null);
        if (TextUtils.isEmpty(editEmail.getText().toString().trim())) {
            inputLayoutEmail.setError(getString(R.string.error_username_msg_valid_email));
            editEmail.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(editPassword.getText().toString())) {
            inputLayoutPassword.setError(getString(R.string.error_password_msg_valid));
            editPassword.requestFocus();
            return false;
        }
        return true;
    }

    private void callLoginAPI() {
        LoginRequest.Data data = new LoginRequest().new Data()
                .withEmail(editEmail.getText().toString().trim())
                .withPassword(editPassword.getText().toString())
                .withDeviceType(Constants.DEVICE_TYPE)
                .withDeviceToken(UserPreference.getInstance(this).getDeviceToken());
        callLogin(ApiFactory.getInstance(this).provideService(UserService.class)
                .login(new LoginRequest().withData(data)), 0);
    }

    private void signInWithGoogle() {
        mSocialLogin = SocialLogin.getInstance();
        mSocialLogin.setGoogleSignInCallback(this);
        mSocialLogin.signInWithGoogle(this);
    }

    private void signInWithFacebook() {
        mSocialLogin = SocialLogin.getInstance();
        mSocialLogin.setFacebookSignInCallback(this);
        mSocialLogin.initFacebookLogin(this, SocialLogin.FACEBOOK_DEFAULT_LOGIN_PERMISSIONS,
                SocialLogin.FACEBOOK_DEFAULT_REQUESTED_FIELDS);
        mSocialLogin.loginWithFacebook(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSocialLogin != null) {
            mSocialLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGoogleSignIn(GoogleSignInAccount acct) {
        callSocialLoginAPI(acct.getId(), Constants.AUTH_PROVIDER_GOOGLE, acct.getDisplayName(), acct.getEmail(),
                acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "", Constants.GOOGLE_LOGIN);
    }

    @Override
    public void onGoogleSignInFailed(int errorCode, String errorMessage) {
        showToast(TextUtils.isEmpty(errorMessage) ? getString(R.string.some_thing_went_wrong) : errorMessage);
    }

    @Override
    public void onSignOut() {
    }

    @Override
    public void onFacebookSignIn(FacebookUser facebookUser, JSONObject user) {
        callSocialLoginAPI(facebookUser.getId(), Constants.AUTH_PROVIDER_FACEBOOK, facebookUser.getName(),
                facebookUser.getEmail(), "https://graph.facebook.com/" + facebookUser.getId() + "/picture?type=large",
                Constants.FACEBOOK_LOGIN);
    }

    @Override
    public void onFacebookSignInFailed(String reason) {
        showToast(reason);
    }

    private void callSocialLoginAPI(String authId, String provider, String name, String email, String image, int loginType) {
        if (!NetworkUtils.isInternetAvailable(this)) {
            NetworkUtils.showNetworkAlert(this);
            return;
        }
        SocialLoginRequest.Data data = new SocialLoginRequest().new Data()
                .withAuthId(authId)
                .withAuthProvider(provider)
                .withFullName(name)
                .withEmail(email)
                .withProfileImage(image)
                .withDeviceType(Constants.DEVICE_TYPE)
                .withDeviceToken(UserPreference.getInstance(this).getDeviceToken());
        callLogin(ApiFactory.getInstance(this).provideService(UserService.class)
                .getSocialLoginAPI(new SocialLoginRequest().withData(data)), loginType);
    }

    private void callLogin(Observable<LoginResponse> call, final int loginType) {
        showProgressDialog();
        disposable = RxJava2ApiCallHelper.call(call, new RxJava2ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                hideProgressDialog();
                disposeCall();
                if (Constants.API_SUCCESS.equals(response.getStatus())) {
                    onUserLoggedIn(LoginActivity.this, response.getResponse(), loginType);
                    if (isFromSplash) {
                        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else {
                    DialogUtils.showAlertDialog(LoginActivity.this, "", response.getMessage());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                hideProgressDialog();
                disposeCall();
                showToast(getString(R.string.some_thing_went_wrong));
            }
        });
    }

    /**
     * Stores the signed-in user (with its token) and the chat account, signs in to chat and tells
     * the open screens. loginType is 0 for e-mail, else Constants.GOOGLE_LOGIN or FACEBOOK_LOGIN.
     */
    public static void onUserLoggedIn(Context context, LoginResponse.Response user, int loginType) {
        UserPreference userPreference = UserPreference.getInstance(context);
        userPreference.setUserData(user);
        userPreference.setUserLogin(true);
        userPreference.setIsUserSkipLogin(false);
        userPreference.setIsSocialLogin(loginType != 0);
        userPreference.setLoginType(loginType);

        String userId = String.valueOf(user.getIdentity());
        XmppPreference.getInstance(context).setUserId(userId);
        XmppPreference.getInstance(context).setPassword(XMPP_PASSWORD);
        XmppPreference.getInstance(context).setUserSession(true);
        VCardUser vCardUser = new VCardUser();
        vCardUser.setFirstname(user.getName());
        vCardUser.setProfileImage(user.getImage());
        XmppPreference.getInstance(context).setUserData(vCardUser);
        context.startService(XMPPService.getConnectIntent(context));

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.ACTION_USER_LOGIN));
    }

    private void disposeCall() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        disposeCall();
        super.onDestroy();
    }
}
