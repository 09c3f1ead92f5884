/*
 * A small cancelable dialog with close, delete and mute options. A click on any of them passes the
 * clicked view's id to a listener the caller sets; the dialog itself neither dismisses nor acts.
 * It is sized to its content and drawn over a transparent background.
 */
package com.calvitec.android.fragment.chat;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment;

public class DialogChatOptionsFragment extends BaseDialogFragment {

    private OnDialogCloseListener mOnDialogCloseListener;

    public static DialogChatOptionsFragment getInstance() {
        DialogChatOptionsFragment dialogChatOptionsFragment = new DialogChatOptionsFragment();
        Bundle args = new Bundle();
        dialogChatOptionsFragment.setArguments(args);
        return dialogChatOptionsFragment;
    }

    /**
     * Optional; set it before the dialog is shown, because without it the option clicks do
     * nothing.
     */
    public void setmOnDialogCloseListener(OnDialogCloseListener mOnDialogCloseListener) {
        this.mOnDialogCloseListener = mOnDialogCloseListener;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // The window size is set in onStart because the dialog's window exists by then; the null
        // check covers the fragment being used without a dialog.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @OnClick({R.id.tvClose, R.id.tvDelete, R.id.tvMute})
    public void onClick(View view) {
        // The caller compares the id with R.id.tvClose, R.id.tvDelete or R.id.tvMute to decide
        // what to do, including whether to dismiss.
        if (mOnDialogCloseListener != null)
            mOnDialogCloseListener.onDialogClose(view.getId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cancelable means the back key or a tap outside closes the dialog without calling the
        // listener.
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dialog_chat_options;
    }

    public interface OnDialogCloseListener {
        void onDialogClose(int res);
    }
}
