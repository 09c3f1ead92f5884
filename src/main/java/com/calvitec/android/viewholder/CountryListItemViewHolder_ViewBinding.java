/*
 * Fills and clears the country holder's only view field. The constructor finds
 * R.id.tv_item_country in the source view as a CustomTextView, failing if it is missing or of
 * another type. unbind sets the field back to null.
 */
package com.calvitec.android.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class CountryListItemViewHolder_ViewBinding implements Unbinder {
    private CountryListItemViewHolder target;

    @UiThread
    public CountryListItemViewHolder_ViewBinding(CountryListItemViewHolder target, View source) {
        this.target = target;

        target.tv_item_country = Utils.findRequiredViewAsType(source, R.id.tv_item_country, "field 'tv_item_country'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryListItemViewHolder target = this.target;
        // A second unbind throws, because the first call already dropped target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_item_country = null;
    }
}
