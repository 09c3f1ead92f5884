package com.calvitec.android.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseDialogFragment_ViewBinding;

public class ChatSelectionDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  private ChatSelectionDialog target;

  private View viewTvChatList;

  private View viewTvDirectMessage;

  @UiThread
  public ChatSelectionDialog_ViewBinding(final ChatSelectionDialog target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvChatList, "method 'onClick'");
    viewTvChatList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDirectMessage, "method 'onClick'");
    viewTvDirectMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSelectionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewTvChatList.setOnClickListener(null);
    viewTvChatList = null;
    viewTvDirectMessage.setOnClickListener(null);
    viewTvDirectMessage = null;

    super.unbind();
  }
}
