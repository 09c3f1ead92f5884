/*
 * Binds CommentDetailsActivity's views and click handlers to its layout using Butter Knife's
 * helpers, and later detaches them. The constructor looks up each required view in the source
 * hierarchy and writes it into the activity's fields. It also wires five clickable views to the
 * activity's handlers through debouncing listeners. Those clickable views are kept in fields
 * because unbind needs them to remove the listeners. unbind must run after the constructor and at
 * most once; it clears the activity's view fields before handing off to the base binding.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.CircularImageView;

public class CommentDetailsActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CommentDetailsActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can clear those listeners again.
   */
  private View view2131165356;

  private View view2131165365;

  private View view2131165366;

  private View view2131165361;

  private View view2131165338;

  @UiThread
  public CommentDetailsActivity_ViewBinding(CommentDetailsActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's full window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailsActivity_ViewBinding(final CommentDetailsActivity target, View source) {
    // The base binding runs first, so the fields it owns are bound before this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source or the view is not of the given
    // class; the string only names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCommentDetails = Utils.findRequiredViewAsType(source, R.id.rvCommentDetails, "field 'rvCommentDetails'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.imageViewNavHeader = Utils.findRequiredViewAsType(source, R.id.imageViewNavHeader, "field 'imageViewNavHeader'", CircularImageView.class);
    target.swipeComments = Utils.findRequiredViewAsType(source, R.id.swipeComments, "field 'swipeComments'", SwipeRefreshLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.checkBoxShareFacebook = Utils.findRequiredViewAsType(source, R.id.checkBoxShareFacebook, "field 'checkBoxShareFacebook'", CheckBox.class);
    target.ivCommentDetailCamera = Utils.findRequiredViewAsType(source, R.id.ivCommentDetailCamera, "field 'ivCommentDetailCamera'", ImageView.class);
    target.ivCommentDetailImage = Utils.findRequiredViewAsType(source, R.id.ivCommentDetailImage, "field 'ivCommentDetailImage'", ImageView.class);
    target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
    // The submit view is both stored in a field and clickable, so it is found once without a type
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onViewClicked'");
    target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    view2131165356 = view;
    // Debouncing drops clicks that arrive in quick succession, so a rapid double tap on submit
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCommentDetailImage, "method 'onClick'");
    view2131165365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler passes no view, unlike the later ones, so the image row calls the
        // no-argument onClick overload.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onClick'");
    view2131165366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both chat rows and the send icon share onClick(View); the activity tells them apart by
        // the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onClick'");
    view2131165361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_send, "method 'onClick'");
    view2131165338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailsActivity target = this.target;
    // A repeated unbind finds target already null and fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCommentDetails = null;
    target.edtComment = null;
    target.imageViewNavHeader = null;
    target.swipeComments = null;
    target.adContainer = null;
    target.checkBoxShareFacebook = null;
    target.ivCommentDetailCamera = null;
    target.ivCommentDetailImage = null;
    target.llOptionMenuChat = null;
    target.tvSubmitComment = null;

    // Removing the listeners stops the views from referencing the anonymous listeners that hold
    // the activity.
    view2131165356.setOnClickListener(null);
    view2131165356 = null;
    view2131165365.setOnClickListener(null);
    view2131165365 = null;
    view2131165366.setOnClickListener(null);
    view2131165366 = null;
    view2131165361.setOnClickListener(null);
    view2131165361 = null;
    view2131165338.setOnClickListener(null);
    view2131165338 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
