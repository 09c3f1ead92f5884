/*
 * Looks up the private chat screen's views under a root view, stores them in the activity's
 * fields, and routes clicks on the gallery row, the two drawer buttons and the attach-media icon
 * to the activity's onViewClicked and onClick handlers. The constructor must run after the
 * activity's layout is in place, because every lookup requires its view to exist. unbind reverses
 * each field assignment and listener in one pass. The parent binding handles whatever the base
 * class binds, both when binding and when unbinding.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.AnimButton;

public class PrivateChatActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    /**
     * Held only so unbind can clear the activity's fields; the first unbind sets it to null, which
     * makes any later call fail.
     */
    private PrivateChatActivity target;

    /**
     * These keep the views that received click listeners so unbind can detach them after the
     * activity fields are nulled.
     */
    private View view7f0901a8;
    private View view7f09006b;
    private View view7f09006a;
    /**
     * The attach-media view has no activity field, so this reference is the only way unbind can
     * reach its listener.
     */
    private View view7f090131;

    @UiThread
    public PrivateChatActivity_ViewBinding(PrivateChatActivity target) {
        // The window's decor view is used as the root so the search covers the whole activity;
        // call this only after the content view is set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivateChatActivity_ViewBinding(final PrivateChatActivity target, View source) {
        // The parent binding runs first, so its fields are bound before this class's.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and checks its class; the string names the
        // field in the error raised when the id is missing or the type does not match.
        target.rvPrivateChat = Utils.findRequiredViewAsType(source, R.id.rvMessageList, "field 'rvPrivateChat'", RecyclerView.class);
        target.editMessage = Utils.findRequiredViewAsType(source, R.id.edtSendMessage, "field 'editMessage'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageSend = Utils.findRequiredViewAsType(source, R.id.iv_group_chat_send, "field 'imageSend'", AnimButton.class);
        target.tvSingleUserName = Utils.findRequiredViewAsType(source, R.id.tv_single_user_name, "field 'tvSingleUserName'", TextView.class);
        target.ivSingleUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_single_user_icon, "field 'ivSingleUserIcon'", ImageView.class);
        // Views that are both fields and click sources are found once as a plain View, cast for
        // the field, then kept for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_single_user_gallery, "field 'llSingleUserGallery' and method 'onViewClicked'");
        target.llSingleUserGallery = Utils.castView(view, R.id.ll_single_user_gallery, "field 'llSingleUserGallery'", LinearLayout.class);
        view7f0901a8 = view;
        // The debouncing listener suppresses rapid repeated clicks, so one double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both drawer buttons share onViewClicked with the gallery row; the clicked view is passed
        // through unchanged, so the handler must tell them apart by its id.
        view = Utils.findRequiredView(source, R.id.btn_nav_clear_chat_history, "field 'btnNavClearChatHistory' and method 'onViewClicked'");
        target.btnNavClearChatHistory = Utils.castView(view, R.id.btn_nav_clear_chat_history, "field 'btnNavClearChatHistory'", Button.class);
        view7f09006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nav_block_user, "field 'btnBlockUser' and method 'onViewClicked'");
        target.btnBlockUser = Utils.castView(view, R.id.btn_nav_block_user, "field 'btnBlockUser'", Button.class);
        view7f09006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        // Only a listener is bound here; clicks on this icon go to onClick instead of
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivAttachMedia, "method 'onClick'");
        view7f090131 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrivateChatActivity target = this.target;
        // The target reference is cleared before anything else, so a second unbind always stops at
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.rvPrivateChat = null;
        target.editMessage = null;
        target.toolbar = null;
        target.imageSend = null;
        target.tvSingleUserName = null;
        target.ivSingleUserIcon = null;
        target.llSingleUserGallery = null;
        target.btnNavClearChatHistory = null;
        target.btnBlockUser = null;
        target.navView = null;
        target.drawerLayout = null;

        // Listeners are removed before the references are dropped; each anonymous listener holds
        // the activity, so the views would otherwise keep it reachable.
        view7f0901a8.setOnClickListener(null);
        view7f0901a8 = null;
        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
        view7f09006a.setOnClickListener(null);
        view7f09006a = null;
        view7f090131.setOnClickListener(null);
        view7f090131 = null;

        // Parent cleanup runs last, the reverse of the constructor's order.
        super.unbind();
    }
}
