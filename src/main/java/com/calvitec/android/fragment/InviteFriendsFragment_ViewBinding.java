/*
 * Connects InviteFriendsFragment to its layout. The constructor finds the chat panel for
 * llOptionMenuChat, wires both chat rows to onClick, and wires the share button to onShareClick.
 * The rows and the button have no fields in the fragment, so the three view fields keep them for
 * unbind. unbind clears llOptionMenuChat, detaches each listener, and throws if called a second
 * time.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
    private InviteFriendsFragment target;

    private View view7f0a0192;
    private View view7f0a0193;
    private View view7f0a0096;

    @UiThread
    public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time if the panel is missing or is not a LinearLayout.
        target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onClick'");
        view7f0a0192 = view;
        // Both chat rows forward to the same onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onClick'");
        view7f0a0193 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShareApp, "method 'onShareClick'");
        view7f0a0096 = view;
        // Debouncing suppresses rapid repeat taps on the share button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsFragment target = this.target;
        // The first unbind sets target to null, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOptionMenuChat = null;

        // Detaching the listeners removes the views' references to the fragment through the
        // anonymous listeners.
        view7f0a0192.setOnClickListener(null);
        view7f0a0192 = null;
        view7f0a0193.setOnClickListener(null);
        view7f0a0193 = null;
        view7f0a0096.setOnClickListener(null);
        view7f0a0096 = null;
    }
}
