package com.calvitec.android.fragment.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.calvitec.android.R;

/**
 * Tells the only admin of a group to make another member admin before leaving.
 */
public class AdminInfoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.str_make_admin_before_leaving)
                .setPositiveButton(R.string.str_ok, null)
                .create();
    }
}
