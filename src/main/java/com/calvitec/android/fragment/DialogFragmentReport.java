package com.calvitec.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvitec.android.R;

public class DialogFragmentReport extends DialogFragment {

    private Unbinder unbinder;

    public static DialogFragmentReport newInstance() {
        return new DialogFragmentReport();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_fragment_report, null);
        builder.setView(dialogView);
        unbinder = ButterKnife.bind(dialogView);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
