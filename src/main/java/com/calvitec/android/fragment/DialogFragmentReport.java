/*
 * Asks the user for a report: an alert dialog with a flag-type radio group and a comment field. On
 * the report button it hands the chosen type's text and the comment to a listener set by the
 * caller; cancel just closes the dialog.
 */
package com.calvitec.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvitec.android.R;

public class DialogFragmentReport extends DialogFragment {

    private Unbinder unbinder;
    private OnReportListener onReportListener;

    public interface OnReportListener {
        void onReport(String flagType, String flagComment);
    }

    public void setOnReportListener(OnReportListener onReportListener) {
        this.onReportListener = onReportListener;
    }

    public static DialogFragmentReport newInstance() {
        return new DialogFragmentReport();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_report, null);
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.str_report, (dialog, which) -> {
            // With nothing checked the group returns -1, findViewById finds no view, and the flag
            // type is sent as an empty string.
            RadioButton rbFlagType = dialogView.findViewById(((RadioGroup) dialogView.findViewById(R.id.rgFlagType)).getCheckedRadioButtonId());
            // Without a listener the report button only closes the dialog.
            if (onReportListener != null) {
                onReportListener.onReport(rbFlagType == null ? "" : rbFlagType.getText().toString(),
                        ((EditText) dialogView.findViewById(R.id.edtFlagComment)).getText().toString());
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        // The Unbinder is kept so onDestroy can release the binding.
        unbinder = ButterKnife.bind(dialogView);

        return builder.create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers destruction before onCreateDialog has run.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
