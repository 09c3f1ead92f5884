/*
 * Shows a bottom sheet with remove-photo, change-photo and cancel rows and reports the tapped row
 * to a caller-set listener as an integer code. onCreate picks a titleless style and
 * onActivityCreated sets the window animation. setupDialog inflates the layout and gives each row
 * a click handler that reports its code and then dismisses the dialog. The listener is read at
 * click time, so it may be set any time before a tap.
 */
package com.calvitec.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import butterknife.ButterKnife;

import com.calvitec.android.R;
import com.calvitec.android.utils.LogUtils;
import com.calvitec.android.view.CustomTextView;

public class CustomBottomSheetImageActionDialogFragment extends DialogFragment {
  public static final String TAG = LogUtils.makeLogTag(CustomBottomSheetImageActionDialogFragment.class);
  private CustomTextView tvRemovePhoto, tvChangePhoto, tvClose;

  private View contentView = null;
  /**
   * Stays null unless setOnItemSelectedListener is called; each click checks it, so with no
   * listener a tap only closes the dialog.
   */
  onItemSelectListener onItemSelectedListener;

  public CustomBottomSheetImageActionDialogFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs once the dialog exists, so its window can take the animation style.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
  }

  @Override
  public void setupDialog(final Dialog dialog, int style) {
    contentView = View.inflate(getContext(), R.layout.layout_bottomsheet_image_action, null);
    dialog.setContentView(contentView);

    tvRemovePhoto = ButterKnife.findById(contentView, R.id.tvRemovePhoto);
    tvChangePhoto = ButterKnife.findById(contentView, R.id.tvChangePhoto);
    // The cancel row has layout id tvCancel and is kept in tvClose.
    tvClose = ButterKnife.findById(contentView, R.id.tvCancel);

    tvClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemSelectedListener != null) {
          // Codes: 3 for cancel, 1 for remove photo, 2 for change photo; the listener runs before
          // dismiss.
          onItemSelectedListener.onSelected(3);
        }
        dialog.dismiss();
      }
    });

    tvRemovePhoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemSelectedListener != null) {
          onItemSelectedListener.onSelected(1);
        }
        dialog.dismiss();
      }
    });

    tvChangePhoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemSelectedListener != null) {
          onItemSelectedListener.onSelected(2);
        }
        dialog.dismiss();
      }
    });


  }

  public interface onItemSelectListener {
    void onSelected(int code);
  }

  public void setOnItemSelectedListener(onItemSelectListener onItemSelectListener) {
    onItemSelectedListener = onItemSelectListener;
  }
}
