/*
 * Binds MyBuddiesFragment's three view fields from the inflated layout and sends clicks on the
 * group chat and single chat rows to the fragment's onClick; unbind reverses both. Construction
 * fails if any required id is missing from source. The two click target views are kept so unbind
 * can remove their listeners.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class MyBuddiesFragment_ViewBinding implements Unbinder {
    private MyBuddiesFragment target;

    private View view2131296670;
    private View view2131296671;

    @UiThread
    public MyBuddiesFragment_ViewBinding(final MyBuddiesFragment target, View source) {
        this.target = target;

        View view;
        target.rvBuddyList = Utils.findRequiredViewAsType(source, R.id.rvBuddyList, "field 'rvBuddyList'", RecyclerView.class);
        target.tvNoEntries = Utils.findRequiredViewAsType(source, R.id.tvNoEntries, "field 'tvNoEntries'", TextView.class);
        target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onClick'");
        view2131296670 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // two chats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onClick'");
        view2131296671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBuddiesFragment target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBuddyList = null;
        target.tvNoEntries = null;
        target.llOptionMenuChat = null;

        // Removing the listeners drops the references the views hold, through this binding, to the
        // fragment.
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
        view2131296671.setOnClickListener(null);
        view2131296671 = null;
    }
}
