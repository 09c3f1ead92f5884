/*
 * Wires the image, camera and video rows of the chat options dialog to the fragment's single
 * onClick handler, on top of the bindings the base dialog binding sets up. The constructor finds
 * and stores each row and attaches a listener that passes the clicked view on to onClick. unbind
 * detaches those listeners and then lets the base class release its part.
 */
package com.calvitec.android.fragment.chat;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment_ViewBinding;

public class DialogChatOptionsFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
    private DialogChatOptionsFragment target;

    private View view2131296782;

    private View view2131296774;

    private View view2131296786;

    @UiThread
    public DialogChatOptionsFragment_ViewBinding(final DialogChatOptionsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout has no rlImage view, so a renamed or removed row
        // fails when the dialog is bound rather than when it is tapped. The text names the method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.rlImage, "method 'onClick'");
        view2131296782 = view;
        // All three rows share target.onClick, which has to tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCamera, "method 'onClick'");
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlVideo, "method 'onClick'");
        view2131296786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first means any second unbind call throws here instead of touching views
        // that have already been released.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296782.setOnClickListener(null);
        view2131296782 = null;
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        view2131296786.setOnClickListener(null);
        view2131296786 = null;

        // The base bindings are released last, after this class's listeners are gone.
        super.unbind();
    }
}
