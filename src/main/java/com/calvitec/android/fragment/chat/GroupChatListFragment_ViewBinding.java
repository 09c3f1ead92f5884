package com.calvitec.android.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the group list fragment's RecyclerView, new-group button, empty-state text, message
 * container and loading indicator into its fields, and sends clicks on the button to onViewClick.
 * The constructor fills the fields. unbind empties them and removes the click listener, and may be
 * called only once.
 */
public class GroupChatListFragment_ViewBinding implements Unbinder {
    private GroupChatListFragment target;

    private View view2131296486;

    @UiThread
    public GroupChatListFragment_ViewBinding(final GroupChatListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has a different type, so layout
        // mismatches fail when the fragment is bound.
        target.rvGroupChat = Utils.findRequiredViewAsType(source, R.id.rvChatList, "field 'rvGroupChat'", RecyclerView.class);
        // The button is looked up once as a plain View, so the same reference serves both the
        // typed field and the click listener.
        view = Utils.findRequiredView(source, R.id.fabNewGroup, "field 'fabNewGroup' and method 'onViewClick'");
        target.fabNewGroup = Utils.castView(view, R.id.fabNewGroup, "field 'fabNewGroup'", FloatingActionButton.class);
        view2131296486 = view;
        // DebouncingOnClickListener ignores a second click that comes straight after the first, so
        // a fast double tap does not open CreateGroupActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvNoEntries = Utils.findRequiredViewAsType(source, R.id.tvNoEntries, "field 'tvNoEntries'", TextView.class);
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupChatListFragment target = this.target;
        // Clearing target before the fields means any repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the fragment's view fields are null, so any later code that uses them fails
        // with a NullPointerException.
        target.rvGroupChat = null;
        target.fabNewGroup = null;
        target.tvNoEntries = null;
        target.llMessage = null;
        target.progressBarLoading = null;

        view2131296486.setOnClickListener(null);
        view2131296486 = null;
    }
}
