package com.calvitec.android.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calvitec.android.R;
import com.calvitec.android.utils.DialogUtils;

/**
 * Base of the app's dialog fragments: inflates getLayoutResource() and binds the views.
 */
public abstract class BaseDialogFragment extends DialogFragment {


    public abstract int getLayoutResource();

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

    public void hideProgressDialog() {
        DialogUtils.dismissProgressDialog();
    }
}
