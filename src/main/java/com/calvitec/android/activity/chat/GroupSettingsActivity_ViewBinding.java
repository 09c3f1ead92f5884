/*
 * Connects GroupSettingsActivity's annotated view fields to views found in its layout and sends
 * clicks on the edit, clear-history, exit and end-group views to its onViewClicked. The
 * constructor looks each view up by id and assigns it into the activity. It keeps the four
 * clickable views so that unbind can detach their listeners before clearing every field. A second
 * unbind call throws.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class GroupSettingsActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    /**
     * Set to null by unbind, which then serves as the guard against unbinding twice.
     */
    private GroupSettingsActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View llEditGroupView;
    private View btnClearChatHistoryView;
    private View btnExitGrpView;
    private View btnEndGroupView;

    @UiThread
    public GroupSettingsActivity_ViewBinding(GroupSettingsActivity target) {
        // The window's decor view is the lookup root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupSettingsActivity_ViewBinding(final GroupSettingsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws IllegalStateException if the id is missing from the layout or the view has the
        // wrong type, naming the field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_edit_group, "field 'llEditGroup' and method 'onViewClicked'");
        target.llEditGroup = Utils.castView(view, R.id.ll_edit_group, "field 'llEditGroup'", TextView.class);
        llEditGroupView = view;
        // The debouncing listener ignores a click that comes too soon after an earlier one, so one
        // quick double tap does not open two dialogs or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear_chat_history, "field 'btnClearChatHistory' and method 'onViewClicked'");
        target.btnClearChatHistory = Utils.castView(view, R.id.btn_clear_chat_history, "field 'btnClearChatHistory'", Button.class);
        btnClearChatHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit_grp, "field 'btnExitGrp' and method 'onViewClicked'");
        target.btnExitGrp = Utils.castView(view, R.id.btn_exit_grp, "field 'btnExitGrp'", Button.class);
        btnExitGrpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch gets no listener here; the activity attaches its own checked-change listener.
        target.swNavGrpMute = Utils.findRequiredViewAsType(source, R.id.sw_nav_grp_mute, "field 'swNavGrpMute'", SwitchCompat.class);
        target.llClosedContainer = Utils.findRequiredViewAsType(source, R.id.ll_closed_container, "field 'llClosedContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_end_group, "field 'btnEndGroup' and method 'onViewClicked'");
        target.btnEndGroup = Utils.castView(view, R.id.btn_end_group, "field 'btnEndGroup'", Button.class);
        btnEndGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupSettingsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared first, so any later unbind call fails the null check above.
        this.target = null;

        target.toolbar = null;
        target.llEditGroup = null;
        target.btnClearChatHistory = null;
        target.btnExitGrp = null;
        target.swNavGrpMute = null;
        target.llClosedContainer = null;
        target.btnEndGroup = null;
        // Listeners are removed so the views no longer hold references back to the activity.
        llEditGroupView.setOnClickListener(null);
        llEditGroupView = null;
        btnClearChatHistoryView.setOnClickListener(null);
        btnClearChatHistoryView = null;
        btnExitGrpView.setOnClickListener(null);
        btnExitGrpView = null;
        btnEndGroupView.setOnClickListener(null);
        btnEndGroupView = null;
        super.unbind();
    }
}
