/*
 * Fills AdapterContactList.ViewHolderHeader's tvHeaderLabel from the row view when constructed,
 * and clears it in unbind(), which may run only once.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class AdapterContactList$ViewHolderHeader_ViewBinding implements Unbinder {
  private AdapterContactList.ViewHolderHeader target;

  @UiThread
  public AdapterContactList$ViewHolderHeader_ViewBinding(AdapterContactList.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Throws if the layout lacks tvContactHeader or that view is not a TextView, so the layout and
    // the field must change together.
    target.tvHeaderLabel = Utils.findRequiredViewAsType(source, R.id.tvContactHeader, "field 'tvHeaderLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContactList.ViewHolderHeader target = this.target;
    // Because target is cleared first, a second unbind() throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderLabel = null;
  }
}
