/*
 * Binds CommentActivity's view fields and click handlers to views found under a root view, and
 * undoes both in unbind. Every handler is a DebouncingOnClickListener, which drops rapid repeat
 * clicks. Most forward to the activity's onClick(View), which must tell the views apart by id.
 * tv_submit_comment calls onViewClicked with no argument, and the two chat-start layouts call
 * onOptionClick. The view fields keep each clickable view so unbind can remove its listener.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.calvitec.android.view.CircularImageView;

public class CommentActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private CommentActivity target;

  /**
   * Each of these keeps a view that has a listener. Five of them, from llCommentImage to
   * llStartSingleChat, have no field on the activity and are reachable only through this binding.
   */
  private View viewTvTemp;
  private View viewBtSubmitRating;
  private View viewIvPollImage;
  private View viewTvSubmitComment;
  private View viewLlCommentImage;
  private View viewIvCommentSend;
  private View viewRlReminderLayout;
  private View viewLlStartGroupChat;
  private View viewLlStartSingleChat;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookup and cast are separate steps because the same view becomes both the activity field and
    // the listener host. The message names the field and the method, for the exception thrown when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_temp, "field 'tvTemp' and method 'onClick'");
    target.tvTemp = Utils.castView(view, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    viewTvTemp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups bind a field without a listener and throw if the id is missing or of the wrong
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spnSort = Utils.findRequiredViewAsType(source, R.id.spnSort, "field 'spnSort'", Spinner.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    target.imageViewNavHeader = Utils.findRequiredViewAsType(source, R.id.imageViewNavHeader, "field 'imageViewNavHeader'", CircularImageView.class);
    target.checkBoxShareFacebook = Utils.findRequiredViewAsType(source, R.id.checkBoxShareFacebook, "field 'checkBoxShareFacebook'", CheckBox.class);
    target.swipeComments = Utils.findRequiredViewAsType(source, R.id.swipeComments, "field 'swipeComments'", SwipeRefreshLayout.class);
    target.tvShowViewCount = Utils.findRequiredViewAsType(source, R.id.tvShowViewCount, "field 'tvShowViewCount'", TextView.class);
    target.rbShowRatingByAdmin = Utils.findRequiredViewAsType(source, R.id.rbShowRatingByAdmin, "field 'rbShowRatingByAdmin'", RatingBar.class);
    target.rbShowRatingByYou = Utils.findRequiredViewAsType(source, R.id.rbShowRatingByYou, "field 'rbShowRatingByYou'", RatingBar.class);
    // The rating submit button feeds the same onClick as tvTemp, so that method must branch on the
    // view's id.
    view = Utils.findRequiredView(source, R.id.btSubmitRating, "field 'btSubmitRating' and method 'onClick'");
    target.btSubmitRating = Utils.castView(view, R.id.btSubmitRating, "field 'btSubmitRating'", Button.class);
    viewBtSubmitRating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPollImage, "field 'ivPollImage' and method 'onClick'");
    target.ivPollImage = Utils.castView(view, R.id.ivPollImage, "field 'ivPollImage'", ImageView.class);
    viewIvPollImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCommentImage = Utils.findRequiredViewAsType(source, R.id.ivCommentImage, "field 'ivCommentImage'", ImageView.class);
    target.ivCommentCamera = Utils.findRequiredViewAsType(source, R.id.ivCommentCamera, "field 'ivCommentCamera'", ImageView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvChannelNumber = Utils.findRequiredViewAsType(source, R.id.tvChannelNumber, "field 'tvChannelNumber'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tvReminder, "field 'tvReminder'", TextView.class);
    target.spnReminder = Utils.findRequiredViewAsType(source, R.id.spnReminder, "field 'spnReminder'", Spinner.class);
    target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
    // The comment submit text calls onViewClicked, which receives no view, unlike the other
    // handlers.
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onViewClicked'");
    target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    viewTvSubmitComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // This view has a handler but no activity field, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.llCommentImage, "method 'onClick'");
    viewLlCommentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment_send, "method 'onClick'");
    viewIvCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReminderLayout, "method 'onClick'");
    viewRlReminderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both chat-start layouts call onOptionClick with the clicked view, which is how that method
    // tells group from single chat.
    view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onOptionClick'");
    viewLlStartGroupChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onOptionClick'");
    viewLlStartSingleChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled so the activity no longer holds the views.
    target.tvTemp = null;
    target.toolbar = null;
    target.spnSort = null;
    target.rvComment = null;
    target.edtComment = null;
    target.imageViewNavHeader = null;
    target.checkBoxShareFacebook = null;
    target.swipeComments = null;
    target.tvShowViewCount = null;
    target.rbShowRatingByAdmin = null;
    target.rbShowRatingByYou = null;
    target.btSubmitRating = null;
    target.ivPollImage = null;
    target.ivCommentImage = null;
    target.ivCommentCamera = null;
    target.adContainer = null;
    target.tvChannelName = null;
    target.tvChannelNumber = null;
    target.tvReminder = null;
    target.spnReminder = null;
    target.llOptionMenuChat = null;
    target.tvSubmitComment = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the activity.
    viewTvTemp.setOnClickListener(null);
    viewTvTemp = null;
    viewBtSubmitRating.setOnClickListener(null);
    viewBtSubmitRating = null;
    viewIvPollImage.setOnClickListener(null);
    viewIvPollImage = null;
    viewTvSubmitComment.setOnClickListener(null);
    viewTvSubmitComment = null;
    viewLlCommentImage.setOnClickListener(null);
    viewLlCommentImage = null;
    viewIvCommentSend.setOnClickListener(null);
    viewIvCommentSend = null;
    viewRlReminderLayout.setOnClickListener(null);
    viewRlReminderLayout = null;
    viewLlStartGroupChat.setOnClickListener(null);
    viewLlStartGroupChat = null;
    viewLlStartSingleChat.setOnClickListener(null);
    viewLlStartSingleChat = null;

    // The base binding is released last, after this class's fields and listeners.
    super.unbind();
  }
}
