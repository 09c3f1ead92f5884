/*
 * Shows a bottom sheet offering to take a photo, pick one from the gallery or cancel, and reports
 * the choice to a caller-set listener as an integer code. onCreate picks a titleless style and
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

public class CustomBottomSheetImageOptionDialogFragment extends DialogFragment {
  public static final String TAG = LogUtils.makeLogTag(CustomBottomSheetImageOptionDialogFragment.class);
  private CustomTextView tvTakePhotos, tvChoosePhotos , tvClose ;

  private View contentView = null;
  /**
   * Stays null unless setOnItemSelectedListener is called; a tap then only dismisses.
   */
  onItemSelectListener onItemSelectedListener;

  public CustomBottomSheetImageOptionDialogFragment() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
  }

  @Override
  public void setupDialog(final Dialog dialog, int style) {
    contentView = View.inflate(getContext(), R.layout.layout_bottomsheet_image_option, null);
    dialog.setContentView(contentView);

    tvTakePhotos = ButterKnife.findById(contentView, R.id.tvTakePicture);
    tvChoosePhotos = ButterKnife.findById(contentView, R.id.tvChooseFromGallery);
    // The layout ids differ from the field names: tvTakePicture, tvChooseFromGallery and tvCancel.
    tvClose = ButterKnife.findById(contentView, R.id.tvCancel);

    tvClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemSelectedListener != null) {
          // Codes: 3 cancel, 1 choose from gallery, 2 take picture; unlike the action sheet, where
          // 1 and 2 mean remove and change.
          onItemSelectedListener.onSelected(3);
        }
        dialog.dismiss();
      }
    });

    tvChoosePhotos.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onItemSelectedListener != null) {
          onItemSelectedListener.onSelected(1);
        }
        dialog.dismiss();
      }
    });

    tvTakePhotos.setOnClickListener(new View.OnClickListener() {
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
