package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calvitec.android.view.AnimButton;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class GroupChatActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private GroupChatActivity target;

    private View ivGroupAttachMediaView;
    private View llNavGrpMembersView;
    private View llNavGrpGalleryView;
    private View llNavGrpSettingsView;

    @UiThread
    public GroupChatActivity_ViewBinding(GroupChatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", AVLoadingIndicatorView.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.tvGrpMembers = Utils.findRequiredViewAsType(source, R.id.tv_grp_members, "field 'tvGrpMembers'", TextView.class);
        target.ivNavGrpIcon = Utils.findRequiredViewAsType(source, R.id.iv_nav_grp_icon, "field 'ivNavGrpIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivGroupAttachMedia, "field 'ivGroupAttachMedia' and method 'onClick'");
        target.ivGroupAttachMedia = Utils.castView(view, R.id.ivGroupAttachMedia, "field 'ivGroupAttachMedia'", ImageView.class);
        ivGroupAttachMediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNavGroupName = Utils.findRequiredViewAsType(source, R.id.tv_nav_group_name, "field 'tvNavGroupName'", TextView.class);
        target.swNavGrpMute = Utils.findRequiredViewAsType(source, R.id.sw_nav_grp_mute, "field 'swNavGrpMute'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.ll_nav_grp_members, "field 'llNavGrpMembers' and method 'onViewClicked'");
        target.llNavGrpMembers = Utils.castView(view, R.id.ll_nav_grp_members, "field 'llNavGrpMembers'", LinearLayout.class);
        llNavGrpMembersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nav_grp_gallery, "field 'llNavGrpGallery' and method 'onViewClicked'");
        target.llNavGrpGallery = Utils.castView(view, R.id.ll_nav_grp_gallery, "field 'llNavGrpGallery'", LinearLayout.class);
        llNavGrpGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_nav_grp_settings, "field 'llNavGrpSettings' and method 'onViewClicked'");
        target.llNavGrpSettings = Utils.castView(view, R.id.ll_nav_grp_settings, "field 'llNavGrpSettings'", LinearLayout.class);
        llNavGrpSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.imageSend = Utils.findRequiredViewAsType(source, R.id.iv_group_chat_send, "field 'imageSend'", AnimButton.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edtGroupSendMessage = Utils.findRequiredViewAsType(source, R.id.edtSendGroupMessage, "field 'edtGroupSendMessage'", EditText.class);
        target.rvGroupMessageList = Utils.findRequiredViewAsType(source, R.id.rvGroupMessageList, "field 'rvGroupMessageList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupChatActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llMessage = null;
        target.progressBarLoading = null;
        target.navView = null;
        target.tvGrpMembers = null;
        target.ivNavGrpIcon = null;
        target.ivGroupAttachMedia = null;
        target.tvNavGroupName = null;
        target.swNavGrpMute = null;
        target.llNavGrpMembers = null;
        target.llNavGrpGallery = null;
        target.llNavGrpSettings = null;
        target.drawerLayout = null;
        target.imageSend = null;
        target.toolbar = null;
        target.edtGroupSendMessage = null;
        target.rvGroupMessageList = null;
        ivGroupAttachMediaView.setOnClickListener(null);
        ivGroupAttachMediaView = null;
        llNavGrpMembersView.setOnClickListener(null);
        llNavGrpMembersView = null;
        llNavGrpGalleryView.setOnClickListener(null);
        llNavGrpGalleryView = null;
        llNavGrpSettingsView.setOnClickListener(null);
        llNavGrpSettingsView = null;
        super.unbind();
    }
}
