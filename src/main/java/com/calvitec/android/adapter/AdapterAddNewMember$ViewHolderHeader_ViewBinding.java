/*
 * Binds and releases the single header label of AdapterAddNewMember's header holder. The
 * constructor looks up the label in the inflated header row, and unbind drops it again; unbind
 * works once per binding.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

/**
 * Keeps the holder it filled so that unbind can clear the same fields later.
 */
public class AdapterAddNewMember$ViewHolderHeader_ViewBinding implements Unbinder {
  private AdapterAddNewMember.ViewHolderHeader target;

  @UiThread
  public AdapterAddNewMember$ViewHolderHeader_ViewBinding(AdapterAddNewMember.ViewHolderHeader target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails at once if the row has no view with this id or it is
    // not a TextView, rather than leaving the field null.
    target.tvHeaderLabel = Utils.findRequiredViewAsType(source, R.id.tvContactHeader, "field 'tvHeaderLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAddNewMember.ViewHolderHeader target = this.target;
    // The target is nulled after the first call, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderLabel = null;
  }
}
