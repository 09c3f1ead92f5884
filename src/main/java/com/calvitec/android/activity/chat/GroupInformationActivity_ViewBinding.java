package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class GroupInformationActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private GroupInformationActivity target;

    private View ivGroupPicInfoView;
    private View ivEditGroupNameView;
    private View ivSaveGroupNameView;
    private View llAddMemberView;
    private View llDeleteGroupView;
    private View llLeftGroupView;

    @UiThread
    public GroupInformationActivity_ViewBinding(GroupInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupInformationActivity_ViewBinding(final GroupInformationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ivGroupPicInfo, "field 'ivGroupPicInfo' and method 'onClick'");
        target.ivGroupPicInfo = Utils.castView(view, R.id.ivGroupPicInfo, "field 'ivGroupPicInfo'", ImageView.class);
        ivGroupPicInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etGroupTitleInfo = Utils.findRequiredViewAsType(source, R.id.etGroupTitleInfo, "field 'etGroupTitleInfo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivEditGroupName, "field 'ivEditGroupName' and method 'onClick'");
        target.ivEditGroupName = Utils.castView(view, R.id.ivEditGroupName, "field 'ivEditGroupName'", ImageView.class);
        ivEditGroupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSaveGroupName, "field 'ivSaveGroupName' and method 'onClick'");
        target.ivSaveGroupName = Utils.castView(view, R.id.ivSaveGroupName, "field 'ivSaveGroupName'", ImageView.class);
        ivSaveGroupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvGroupMembers = Utils.findRequiredViewAsType(source, R.id.rvGroupMembers, "field 'rvGroupMembers'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llAddMember, "field 'llAddMember' and method 'onClick'");
        target.llAddMember = Utils.castView(view, R.id.llAddMember, "field 'llAddMember'", LinearLayout.class);
        llAddMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDeleteGroup, "field 'llDeleteGroup' and method 'onClick'");
        target.llDeleteGroup = Utils.castView(view, R.id.llDeleteGroup, "field 'llDeleteGroup'", LinearLayout.class);
        llDeleteGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.tvPlaceHolder, "field 'tvPlaceHolder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llLeftGroup, "field 'llLeftGroup' and method 'onClick'");
        target.llLeftGroup = Utils.castView(view, R.id.llLeftGroup, "field 'llLeftGroup'", LinearLayout.class);
        llLeftGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
        target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        GroupInformationActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbar = null;
        target.ivGroupPicInfo = null;
        target.etGroupTitleInfo = null;
        target.ivEditGroupName = null;
        target.ivSaveGroupName = null;
        target.rvGroupMembers = null;
        target.llAddMember = null;
        target.llDeleteGroup = null;
        target.tvPlaceHolder = null;
        target.llLeftGroup = null;
        target.llMessage = null;
        target.progressBarLoading = null;
        ivGroupPicInfoView.setOnClickListener(null);
        ivGroupPicInfoView = null;
        ivEditGroupNameView.setOnClickListener(null);
        ivEditGroupNameView = null;
        ivSaveGroupNameView.setOnClickListener(null);
        ivSaveGroupNameView = null;
        llAddMemberView.setOnClickListener(null);
        llAddMemberView = null;
        llDeleteGroupView.setOnClickListener(null);
        llDeleteGroupView = null;
        llLeftGroupView.setOnClickListener(null);
        llLeftGroupView = null;
        super.unbind();
    }
}
