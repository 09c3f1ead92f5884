/*
 * Binds the four annotated fields of AdapterGroupList.ViewHolderItem to views in its row layout by
 * id, and unbind() sets them back to null.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class AdapterGroupList$ViewHolderItem_ViewBinding implements Unbinder {
  private AdapterGroupList.ViewHolderItem target;

  @UiThread
  public AdapterGroupList$ViewHolderItem_ViewBinding(AdapterGroupList.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. A layout change that
    // drops tvGroupName, ivGroupProfile, ivGroupSelect or rlGroup therefore fails when the holder
    // is created, not later at bind time.
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", CustomTextView.class);
    target.ivGroupProfile = Utils.findRequiredViewAsType(source, R.id.ivGroupProfile, "field 'ivGroupProfile'", ImageView.class);
    target.ivGroupSelect = Utils.findRequiredViewAsType(source, R.id.ivGroupSelect, "field 'ivGroupSelect'", ImageView.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rlGroup, "field 'rlGroup'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGroupList.ViewHolderItem target = this.target;
    // Because target is cleared first, a second unbind() throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.ivGroupProfile = null;
    target.ivGroupSelect = null;
    target.rlGroup = null;
  }
}
