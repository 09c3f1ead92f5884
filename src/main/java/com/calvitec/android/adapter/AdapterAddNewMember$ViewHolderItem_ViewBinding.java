/*
 * Fills the six view fields of AdapterAddNewMember's contact row holder from the inflated row, and
 * clears them again on unbind. Each lookup is required and checked against its type. The holder's
 * constructor then uses rlContact right away, so these fields have to be set before that code
 * runs. After unbind the holder keeps no references to the row's views. A second unbind throws.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class AdapterAddNewMember$ViewHolderItem_ViewBinding implements Unbinder {
  private AdapterAddNewMember.ViewHolderItem target;

  @UiThread
  public AdapterAddNewMember$ViewHolderItem_ViewBinding(AdapterAddNewMember.ViewHolderItem target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from list_item_add_member_contact or
    // the view has another type, so a layout change shows up here first.
    target.tvContactShort = Utils.findRequiredViewAsType(source, R.id.tvContactShort, "field 'tvContactShort'", CustomTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", CustomTextView.class);
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    target.ivContactProfile = Utils.findRequiredViewAsType(source, R.id.ivContactProfile, "field 'ivContactProfile'", ImageView.class);
    target.llContactShortName = Utils.findRequiredViewAsType(source, R.id.llContactShortName, "field 'llContactShortName'", LinearLayout.class);
    target.ivNewGroupMember = Utils.findRequiredViewAsType(source, R.id.ivNewGroupMember, "field 'ivNewGroupMember'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before nulling the field, so the clearing below still has the
    // holder to work on.
    AdapterAddNewMember.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view means a holder that outlives its row does not keep the view tree
    // alive.
    target.tvContactShort = null;
    target.tvContactName = null;
    target.rlContact = null;
    target.ivContactProfile = null;
    target.llContactShortName = null;
    target.ivNewGroupMember = null;
  }
}
