package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class BlockedContactsActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    private BlockedContactsActivity target;

    @UiThread
    public BlockedContactsActivity_ViewBinding(BlockedContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlockedContactsActivity_ViewBinding(BlockedContactsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvBlockedList = Utils.findRequiredViewAsType(source, R.id.rvBlockedList, "field 'rvBlockedList'", RecyclerView.class);
        target.tvNoEntries = Utils.findRequiredViewAsType(source, R.id.tvNoEntries, "field 'tvNoEntries'", TextView.class);
    }

    @Override
    public void unbind() {
        BlockedContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvBlockedList = null;
        target.tvNoEntries = null;

        super.unbind();
    }
}
