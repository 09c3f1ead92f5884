/*
 * Shows a frameless dialog whose content is the layout_options_choices layout, sliding in with the
 * shared dialog animation. A caller can register an onItemSelectListener taking an integer code;
 * setupDialog inflates the layout and makes it the dialog content.
 */
package com.calvitec.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.calvitec.android.R;
import com.calvitec.android.utils.LogUtils;

public class DialogFragmentProfileChoices extends DialogFragment {
  public static final String TAG = LogUtils.makeLogTag(DialogFragmentProfileChoices.class);

  private View contentView = null;
  onItemSelectListener onItemSelectedListener;

  public DialogFragmentProfileChoices() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Theme 0 lets DialogFragment choose its default theme for the frameless style.
    setStyle(DialogFragment.STYLE_NO_FRAME, 0);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs once the dialog exists, so its window can take the animation style.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
  }

  @Override
  public void setupDialog(final Dialog dialog, int style) {
    contentView = View.inflate(getContext(), R.layout.layout_options_choices, null);
    dialog.setContentView(contentView);


  }

  public interface onItemSelectListener {
    void onSelected(int code);
  }

  public void setOnItemSelectedListener(onItemSelectListener onItemSelectListener) {
    onItemSelectedListener = onItemSelectListener;
  }
}
