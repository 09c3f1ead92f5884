/*
 * Binds ChannelProgramFragment's view fields to the views with matching ids in source and attaches
 * three click handlers. The date-picker row calls onCalendarClick. The group-chat and single-chat
 * rows both call onMenuClick with the tapped view, so that method must tell them apart by the view
 * it receives. unbind clears the fields and the listeners, and it throws if called twice.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.HorizontalScrollViewNoFling;
import com.calvitec.android.view.TimeLineScrollView;

public class ChannelProgramFragment_ViewBinding implements Unbinder {
  private ChannelProgramFragment target;

  private View relativeDatePickerView;

  private View llStartGroupChatView;

  private View llStartSingleChatView;

  @UiThread
  public ChannelProgramFragment_ViewBinding(final ChannelProgramFragment target, View source) {
    this.target = target;

    View view;
    target.rvTopHeader = Utils.findRequiredViewAsType(source, R.id.rvTopHeader, "field 'rvTopHeader'", RecyclerView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rvChannel, "field 'rvChannel'", RecyclerView.class);
    target.rvChannelShow = Utils.findRequiredViewAsType(source, R.id.rvChannelShow, "field 'rvChannelShow'", RecyclerView.class);
    target.rvChannelBand = Utils.findRequiredViewAsType(source, R.id.rvChannelBand, "field 'rvChannelBand'", RecyclerView.class);
    target.timeLineScrollView = Utils.findRequiredViewAsType(source, R.id.timeLineScrollView, "field 'timeLineScrollView'", TimeLineScrollView.class);
    target.spnCategory = Utils.findRequiredViewAsType(source, R.id.spnCategory, "field 'spnCategory'", Spinner.class);
    target.tvCalendar = Utils.findRequiredViewAsType(source, R.id.tvCalendar, "field 'tvCalendar'", TextView.class);
    // relativeDatePicker is both a field and a click source, so the found view is cast into the
    // field and also kept in relativeDatePickerView.
    view = Utils.findRequiredView(source, R.id.relativeDatePicker, "field 'relativeDatePicker' and method 'onCalendarClick'");
    target.relativeDatePicker = Utils.castView(view, R.id.relativeDatePicker, "field 'relativeDatePicker'", RelativeLayout.class);
    relativeDatePickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalendarClick();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.layoutHidden = Utils.findRequiredViewAsType(source, R.id.layoutHidden, "field 'layoutHidden'", FrameLayout.class);
    target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", HorizontalScrollViewNoFling.class);
    // llStartGroupChat has no field in the fragment; the view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onMenuClick'");
    llStartGroupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes p0, the clicked view, so onMenuClick can branch on its id.
        target.onMenuClick(p0);
      }
    });
    // Same shared handler as the group-chat row; only the view passed in differs.
    view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onMenuClick'");
    llStartSingleChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelProgramFragment target = this.target;
    // The fields are cleared through the local copy after this.target is set to null, so a later
    // call fails at this check instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopHeader = null;
    target.rvChannel = null;
    target.rvChannelShow = null;
    target.rvChannelBand = null;
    target.timeLineScrollView = null;
    target.spnCategory = null;
    target.tvCalendar = null;
    target.relativeDatePicker = null;
    target.adContainer = null;
    target.layoutHidden = null;
    target.llOptionMenuChat = null;
    target.horizontalScrollView = null;

    // Listeners are removed through the kept views, because the two chat rows have no fragment
    // field to reach them through.
    relativeDatePickerView.setOnClickListener(null);
    relativeDatePickerView = null;
    llStartGroupChatView.setOnClickListener(null);
    llStartGroupChatView = null;
    llStartSingleChatView.setOnClickListener(null);
    llStartSingleChatView = null;
  }
}
