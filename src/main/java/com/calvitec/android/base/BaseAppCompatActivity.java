package com.calvitec.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.xmpp.com.libxmpp.service.XMPPService;
import android.xmpp.com.libxmpp.util.XmppPreference;

import butterknife.ButterKnife;

import com.calvitec.android.R;
import com.calvitec.android.activity.LoginActivity;
import com.calvitec.android.service.DatabaseDeleteService;
import com.calvitec.android.service.GroupService;
import com.calvitec.android.social.SocialLogin;
import com.calvitec.android.utils.DialogUtils;
import com.calvitec.android.utils.UserPreference;

/**
 * Base of the app's activities: sets the layout from getLayoutResource(), binds the views, and
 * offers progress, toast, keyboard, fragment and session helpers.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected BaseAppCompatActivity mBaseActivity;

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivity = this;
        setContentView(getLayoutResource());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        DialogUtils.dismissProgressDialog();
        super.onDestroy();
    }

    public void showProgressDialog() {
        DialogUtils.showProgressDialog(this, "", getString(R.string.please_wait), false);
    }

    public void hideProgressDialog() {
        DialogUtils.dismissProgressDialog();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageId) {
        showToast(getString(messageId));
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the fragment in the activity's R.id.container, optionally on the back stack.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fetches the signed-in user's groups and joins their chat rooms.
     */
    public void startGroupService() {
        if (UserPreference.getInstance(this).isUserLogin()) {
            startService(GroupService.getStartServiceIntent(this));
        }
    }

    public void startApiService(Intent intent) {
        startService(intent);
    }

    /**
     * A guest (skip login) browses without an account.
     */
    public boolean isSkeepLogin() {
        return UserPreference.getInstance(this).getIsUserSkipLogin();
    }

    /**
     * Ends the session on this device (after a logout or an expired token): leaves the chat server,
     * deletes the stored chats, signs out of Facebook, and opens the login screen on a fresh task.
     */
    public void callLogout() {
        stopService(new Intent(this, XMPPService.class));
        XmppPreference.getInstance(this).clear();
        startService(DatabaseDeleteService.getStartServiceIntent(this));
        SocialLogin.getInstance().logoutFacebook();
        UserPreference.getInstance(this).clear();
        UserPreference.getInstance(this).setIsUserSkipLogin(false);
        UserPreference.getInstance(this).setIsSocialLogin(false);
        Intent intent = LoginActivity.getIntent(this, true, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
