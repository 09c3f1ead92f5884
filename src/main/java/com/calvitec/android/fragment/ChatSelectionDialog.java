package com.calvitec.android.fragment;

import android.view.View;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment;
import com.calvitec.android.listener.OnItemClickListener;

/**
 * The dashboard's chat choice: position 1 opens the chat list, position 2 a new direct message.
 * The host activity is told through its OnItemClickListener.
 */
public class ChatSelectionDialog extends BaseDialogFragment {

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_chat_selection;
    }

    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        dismiss();
        if (getActivity() instanceof OnItemClickListener) {
            ((OnItemClickListener<Object>) getActivity()).onItemClick(view, null, view.getId() == R.id.tvChatList ? 1 : 2);
        }
    }
}
