/*
 * Binds OnetoOneChatActivity's toolbar, message list, message input and send button to views in
 * its layout. Clicks on the attach-media view are forwarded to the activity's onClick. Only the
 * attach view is kept in a field, because it is the one view whose listener unbind has to remove.
 * unbind then clears the four activity fields and throws if it is called a second time.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.AnimButton;

public class OnetoOneChatActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private OnetoOneChatActivity target;

    private View ivAttachMediaView;

    @UiThread
    public OnetoOneChatActivity_ViewBinding(OnetoOneChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnetoOneChatActivity_ViewBinding(final OnetoOneChatActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rvMessageList, "field 'rvMessageList'", RecyclerView.class);
        target.edtSendMessage = Utils.findRequiredViewAsType(source, R.id.edtSendMessage, "field 'edtSendMessage'", EditText.class);
        // The send button is found by the id iv_group_chat_send and must be an AnimButton; no
        // listener is set on it here.
        target.imageSend = Utils.findRequiredViewAsType(source, R.id.iv_group_chat_send, "field 'imageSend'", AnimButton.class);
        View view;
        // This view is not stored in the activity; it is looked up only to receive the click
        // listener.
        view = Utils.findRequiredView(source, R.id.ivAttachMedia, "method 'onClick'");
        ivAttachMediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OnetoOneChatActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target first makes any repeated unbind call throw.
        this.target = null;

        target.toolbar = null;
        target.rvMessageList = null;
        target.edtSendMessage = null;
        target.imageSend = null;
        ivAttachMediaView.setOnClickListener(null);
        ivAttachMediaView = null;
        super.unbind();
    }
}
