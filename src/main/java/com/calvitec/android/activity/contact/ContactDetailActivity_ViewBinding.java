/*
 * Binds the contact detail screen's toolbar, profile image and three action buttons into the
 * activity's fields, and sends clicks on all three buttons to the activity's single onClick, which
 * switches on the view id. The three view fields keep the buttons so unbind can detach their
 * listeners after clearing the activity fields. Binding must follow the layout being set, and
 * unbind may run only once.
 */
package com.calvitec.android.activity.contact;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.CustomAppCompatButton;

public class ContactDetailActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
    /**
     * The first unbind clears this reference, and any later call then throws.
     */
    private ContactDetailActivity target;

    private View view7f09005e;
    private View view7f090058;
    private View view7f090059;

    @UiThread
    public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
        // Binds against the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivContactProfile = Utils.findRequiredViewAsType(source, R.id.ivContactProfile, "field 'ivContactProfile'", ImageView.class);
        // Each button is found once, cast to CustomAppCompatButton for its field, and kept in a
        // view field for unbinding; the string names both the field and the method in any lookup
        // error.
        view = Utils.findRequiredView(source, R.id.btnDirectMessage, "field 'btnDirectMessage' and method 'onClick'");
        target.btnDirectMessage = Utils.castView(view, R.id.btnDirectMessage, "field 'btnDirectMessage'", CustomAppCompatButton.class);
        view7f09005e = view;
        // Debounced so a quick double tap does not start two requests or open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddToGroup, "field 'btnAddToGroup' and method 'onClick'");
        target.btnAddToGroup = Utils.castView(view, R.id.btnAddToGroup, "field 'btnAddToGroup'", CustomAppCompatButton.class);
        view7f090058 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBlock, "field 'btnBlock' and method 'onClick'");
        target.btnBlock = Utils.castView(view, R.id.btnBlock, "field 'btnBlock'", CustomAppCompatButton.class);
        view7f090059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactDetailActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivContactProfile = null;
        target.btnDirectMessage = null;
        target.btnAddToGroup = null;
        target.btnBlock = null;

        // The listeners hold the activity, so they are removed before the references are dropped.
        view7f09005e.setOnClickListener(null);
        view7f09005e = null;
        view7f090058.setOnClickListener(null);
        view7f090058 = null;
        view7f090059.setOnClickListener(null);
        view7f090059 = null;

        // Base bindings are released last.
        super.unbind();
    }
}
