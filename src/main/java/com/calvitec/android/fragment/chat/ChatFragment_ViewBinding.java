/*
 * Binds the TabLayout with id tlChats into ChatFragment's tlChats field and nulls it on unbind.
 * The lookup fails on binding if that view is missing or not a TabLayout, and a second unbind
 * throws.
 */
package com.calvitec.android.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.tlChats = Utils.findRequiredViewAsType(source, R.id.tlChats, "field 'tlChats'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlChats = null;
  }
}
