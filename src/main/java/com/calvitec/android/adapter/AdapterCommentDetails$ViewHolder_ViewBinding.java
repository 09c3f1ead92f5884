/*
 * Connects one comment row's views to the fields and click handlers of
 * AdapterCommentDetails.ViewHolder, then undoes that connection. The constructor looks up each
 * view by id in the row's root view. It stores the typed view in the holder field where one
 * exists, and it attaches a debounced click listener that forwards to the holder's onClick or
 * viewOnClick. Views that carry a listener are also kept in this object's own fields, so unbind
 * can later remove those listeners after it has nulled every holder field.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class AdapterCommentDetails$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  private AdapterCommentDetails.ViewHolder target;

  /**
   * Each of these View fields holds a view that got a click listener, so unbind can detach the
   * listener without a second lookup.
   */
  private View ivUserAvatarView;

  private View tvReplyView;

  private View tvReportView;

  private View btnCommentView;

  private View ivCommentImageView;

  /**
   * This field and the two below belong to views that exist only as click targets; the holder has
   * no field for them, so this is the only reference kept.
   */
  private View llCommentImageReplyView;

  private View ivCommentImageDeleteView;

  private View ivShareCommentView;

  /**
   * Every lookup here is required: ButterKnife's Utils throws if the id is missing from source or
   * the view has the wrong type, and the quoted description names the field or method in that
   * error.
   */
  @UiThread
  public AdapterCommentDetails$ViewHolder_ViewBinding(final AdapterCommentDetails.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // When a view is both a field and a click target, the untyped view is found first so the same
    // instance can be cast into the holder field, stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar' and method 'onClick'");
    target.ivUserAvatar = Utils.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'", ImageView.class);
    ivUserAvatarView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // reaches the holder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only fields use findRequiredViewAsType, which does the lookup and the cast in
    // one call and keeps no local reference.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTimeStamp = Utils.findRequiredViewAsType(source, R.id.tvTimeStamp, "field 'tvTimeStamp'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tbCommentLike = Utils.findRequiredViewAsType(source, R.id.tbCommentLike, "field 'tbCommentLike'", ToggleButton.class);
    target.tbCommentUnLike = Utils.findRequiredViewAsType(source, R.id.tbCommentUnLike, "field 'tbCommentUnLike'", ToggleButton.class);
    target.tvCommentLikeCount = Utils.findRequiredViewAsType(source, R.id.tvCommentLikeCount, "field 'tvCommentLikeCount'", TextView.class);
    target.tvCommentUnLikeCount = Utils.findRequiredViewAsType(source, R.id.tvCommentUnLikeCount, "field 'tvCommentUnLikeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvReply, "field 'tvReply' and method 'onClick'");
    target.tvReply = Utils.castView(view, R.id.tvReply, "field 'tvReply'", TextView.class);
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReport, "field 'tvReport' and method 'onClick'");
    target.tvReport = Utils.castView(view, R.id.tvReport, "field 'tvReport'", TextView.class);
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    // btnComment is the only view routed to viewOnClick; every other clickable view goes to
    // onClick.
    view = Utils.findRequiredView(source, R.id.btnComment, "field 'btnComment' and method 'viewOnClick'");
    target.btnComment = Utils.castView(view, R.id.btnComment, "field 'btnComment'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.llSubCommentDetails = Utils.findRequiredViewAsType(source, R.id.llSubCommentDetails, "field 'llSubCommentDetails'", LinearLayout.class);
    target.cvCommentImage = Utils.findRequiredViewAsType(source, R.id.cvCommentImage, "field 'cvCommentImage'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivCommentImage, "field 'ivCommentImage' and method 'onClick'");
    target.ivCommentImage = Utils.castView(view, R.id.ivCommentImage, "field 'ivCommentImage'", ImageView.class);
    ivCommentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCommentCameraReply = Utils.findRequiredViewAsType(source, R.id.ivCommentCameraReply, "field 'ivCommentCameraReply'", ImageView.class);
    target.ivCommentImageReply = Utils.findRequiredViewAsType(source, R.id.ivCommentImageReply, "field 'ivCommentImageReply'", ImageView.class);
    target.rlCommentImage = Utils.findRequiredViewAsType(source, R.id.rlCommentImage, "field 'rlCommentImage'", RelativeLayout.class);
    // Only a listener is attached here, because the holder declares no field for
    // llCommentImageReply.
    view = Utils.findRequiredView(source, R.id.llCommentImageReply, "method 'onClick'");
    llCommentImageReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCommentImageDelete, "method 'onClick'");
    ivCommentImageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShareComment, "method 'onClick'");
    ivShareCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Callers must not invoke this twice: the first call nulls target, so a second call throws
   * IllegalStateException before anything else is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdapterCommentDetails.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the views are released, so a failure part way through still leaves
    // the binding marked as cleared.
    this.target = null;

    // Every holder field set in the constructor is reset to null here, so the holder stops
    // referring to the row's views.
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvTimeStamp = null;
    target.tvComment = null;
    target.tbCommentLike = null;
    target.tbCommentUnLike = null;
    target.tvCommentLikeCount = null;
    target.tvCommentUnLikeCount = null;
    target.tvReply = null;
    target.tvReport = null;
    target.llComment = null;
    target.edtComment = null;
    target.btnComment = null;
    target.llSubCommentDetails = null;
    target.cvCommentImage = null;
    target.ivCommentImage = null;
    target.ivCommentCameraReply = null;
    target.ivCommentImageReply = null;
    target.rlCommentImage = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the holder, and a view that outlives the binding would otherwise keep the holder
    // reachable.
    ivUserAvatarView.setOnClickListener(null);
    ivUserAvatarView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    ivCommentImageView.setOnClickListener(null);
    ivCommentImageView = null;
    llCommentImageReplyView.setOnClickListener(null);
    llCommentImageReplyView = null;
    ivCommentImageDeleteView.setOnClickListener(null);
    ivCommentImageDeleteView = null;
    ivShareCommentView.setOnClickListener(null);
    ivShareCommentView = null;
  }
}
