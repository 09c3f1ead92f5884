/*
 * Ties the date-time row holder's text view to an inflated row view, and unbind clears that
 * reference so the holder stops holding the view.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class PrivateChatAdapter$ViewHolderDateTime_ViewBinding implements Unbinder {
  private PrivateChatAdapter.ViewHolderDateTime target;

  @UiThread
  public PrivateChatAdapter$ViewHolderDateTime_ViewBinding(PrivateChatAdapter.ViewHolderDateTime target,
      View source) {
    this.target = target;

    // This is a required lookup: the library throws if tvDateTime is missing or is not a TextView,
    // so the field is never left null.
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatAdapter.ViewHolderDateTime target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateTime = null;
  }
}
