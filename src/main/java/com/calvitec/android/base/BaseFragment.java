package com.calvitec.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calvitec.android.R;
import com.calvitec.android.utils.DialogUtils;

/**
 * Base of the app's fragments: inflates getLayoutResource(), binds the views, and passes fragment
 * and session actions on to the hosting BaseAppCompatActivity.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseAppCompatActivity baseActivity;

    protected abstract int getLayoutResource();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseAppCompatActivity) {
            baseActivity = (BaseAppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.please_wait), false);
    }

    public void dismissProgressDialog() {
        DialogUtils.dismissProgressDialog();
    }

    public void hideKeyboard(FragmentActivity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setErrorWithFocus(TextInputLayout inputLayout, String error, int index) {
        inputLayout.getEditText().requestFocus();
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(error);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).replaceFragment(fragment, addToBackStack);
        }
    }

    /**
     * Creates the fragment of the given class with the arguments and shows it in the activity.
     */
    public void loadFragment(Class<? extends Fragment> fragmentClass, boolean addToBackStack, Bundle args) {
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
        replaceFragment(fragment, addToBackStack);
    }

    public void pushFragments(FragmentActivity activity, Fragment fragment, boolean shouldAnimate, boolean shouldAdd, String tag) {
        pushFragments(R.id.container, activity, fragment, shouldAnimate, shouldAdd, tag);
    }

    /**
     * Replaces the content of containerId with the fragment; shouldAdd puts it on the back stack.
     */
    public void pushFragments(int containerId, FragmentActivity activity, Fragment fragment, boolean shouldAnimate, boolean shouldAdd, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (shouldAnimate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(containerId, fragment, tag);
        if (shouldAdd) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void callLogout() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).callLogout();
        }
    }

    /**
     * Offers the app's share text to any app that can send it.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_share_text));
        startActivity(Intent.createChooser(intent, getString(R.string.str_invite_friend)));
    }
}
