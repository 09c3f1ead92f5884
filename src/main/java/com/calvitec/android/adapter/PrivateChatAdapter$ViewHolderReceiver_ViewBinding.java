/*
 * Binds the receiver message row. The constructor looks up each required view in source and stores
 * it on the holder. It also hooks a debounced click on the image frame to the holder's
 * onClickProfileVid. unbind undoes all of this by nulling the holder's fields and detaching the
 * listener, and each binding object allows it only once.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class PrivateChatAdapter$ViewHolderReceiver_ViewBinding implements Unbinder {
  private PrivateChatAdapter.ViewHolderReceiver target;

  /**
   * Kept in its own field so that unbind can still reach the clicked view after target.layoutImage
   * has been nulled.
   */
  private View layoutImageView;

  @UiThread
  public PrivateChatAdapter$ViewHolderReceiver_ViewBinding(final PrivateChatAdapter.ViewHolderReceiver target,
      View source) {
    this.target = target;

    target.tvReceiverMessage = Utils.findRequiredViewAsType(source, R.id.tvReceiverMessage, "field 'tvReceiverMessage'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tvTimestamp, "field 'tvTimestamp'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    // Looked up as a plain View first, because the same object fills the FrameLayout field and
    // also receives the click listener; castView then checks the type.
    View view = Utils.findRequiredView(source, R.id.layoutImage, "field 'layoutImage' and method 'onClickProfileVid'");
    target.layoutImage = Utils.castView(view, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    layoutImageView = view;
    // The debouncing listener lets only one click through from a burst of fast taps, so
    // onClickProfileVid runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickProfileVid(clicked);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatAdapter.ViewHolderReceiver target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the check above rather than partway
    // through.
    this.target = null;

    target.tvReceiverMessage = null;
    target.tvTimestamp = null;
    target.ivImage = null;
    target.ivVideoThumb = null;
    target.layoutImage = null;
    target.mProgressBar = null;
    target.layoutAudio = null;

    // The anonymous listener captures target, so it must be detached here; otherwise the view
    // would keep the unbound holder reachable.
    layoutImageView.setOnClickListener(null);
    layoutImageView = null;
  }
}
