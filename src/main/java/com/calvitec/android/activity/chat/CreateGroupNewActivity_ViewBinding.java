package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class CreateGroupNewActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private CreateGroupNewActivity target;

    private View ivGroupImageView;

    @UiThread
    public CreateGroupNewActivity_ViewBinding(CreateGroupNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateGroupNewActivity_ViewBinding(final CreateGroupNewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.ivGroupImage, "field 'ivGroupImage' and method 'onClick'");
        target.ivGroupImage = Utils.castView(view, R.id.ivGroupImage, "field 'ivGroupImage'", ImageView.class);
        ivGroupImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etGroupTitle = Utils.findRequiredViewAsType(source, R.id.etGroupTitle, "field 'etGroupTitle'", EditText.class);
        target.etGroupTopic = Utils.findRequiredViewAsType(source, R.id.etGroupTopic, "field 'etGroupTopic'", EditText.class);
        target.llGroupType = Utils.findRequiredViewAsType(source, R.id.llGroupType, "field 'llGroupType'", LinearLayout.class);
        target.swClosedGroup = Utils.findRequiredViewAsType(source, R.id.swClosedGroup, "field 'swClosedGroup'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        CreateGroupNewActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.toolbar = null;
        target.ivGroupImage = null;
        target.etGroupTitle = null;
        target.etGroupTopic = null;
        target.llGroupType = null;
        target.swClosedGroup = null;
        ivGroupImageView.setOnClickListener(null);
        ivGroupImageView = null;
        super.unbind();
    }
}
