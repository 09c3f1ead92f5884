/*
 * Connects AdapterContactList.ViewHolderItem to its row layout. The constructor looks up each
 * annotated view by id into the holder's fields and attaches a debounced click listener on
 * llInvite that calls onInviteClick. unbind() reverses this once by nulling the fields and
 * detaching that listener; a second call throws IllegalStateException.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class AdapterContactList$ViewHolderItem_ViewBinding implements Unbinder {
  private AdapterContactList.ViewHolderItem target;

  /**
   * Kept so that unbind() can still remove the invite listener after the holder's llInvite field
   * has been set to null.
   */
  private View llInviteView;

  @UiThread
  public AdapterContactList$ViewHolderItem_ViewBinding(final AdapterContactList.ViewHolderItem target,
      View source) {
    this.target = target;

    View view;
    target.tvContactShort = Utils.findRequiredViewAsType(source, R.id.tvContactShort, "field 'tvContactShort'", CustomTextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", CustomTextView.class);
    // The view is fetched as a plain View first because it serves both the field and the click
    // method. The description names both so that a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.llInvite, "field 'llInvite' and method 'onInviteClick'");
    target.llInvite = Utils.castView(view, R.id.llInvite, "field 'llInvite'", LinearLayout.class);
    llInviteView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the invite
    // area reaches onInviteClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInviteClick(clicked);
      }
    });
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rlContact, "field 'rlContact'", RelativeLayout.class);
    target.ivContactProfile = Utils.findRequiredViewAsType(source, R.id.ivContactProfile, "field 'ivContactProfile'", ImageView.class);
    target.llContactShortName = Utils.findRequiredViewAsType(source, R.id.llContactShortName, "field 'llContactShortName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContactList.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactShort = null;
    target.tvContactName = null;
    target.llInvite = null;
    target.rlContact = null;
    target.ivContactProfile = null;
    target.llContactShortName = null;

    llInviteView.setOnClickListener(null);
    llInviteView = null;
  }
}
