/*
 * Wires a sent-message row holder to its views. Eight fields are looked up by id from the source
 * view, and layoutImage also gets a debounced click handler that calls the holder's
 * onClickProfileVid. unbind nulls every field, clears the layoutImage listener, and throws
 * IllegalStateException if called again.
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

public class GroupChatAdapter$ViewHolderSender_ViewBinding implements Unbinder {
  private GroupChatAdapter.ViewHolderSender target;

  /**
   * Saved so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296631;

  @UiThread
  public GroupChatAdapter$ViewHolderSender_ViewBinding(final GroupChatAdapter.ViewHolderSender target,
      View source) {
    this.target = target;

    View view;
    target.tvSenderMessage = Utils.findRequiredViewAsType(source, R.id.tvSenderMessage, "field 'tvSenderMessage'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tvTimestamp, "field 'tvTimestamp'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    // The raw View is fetched before casting so it can hold the listener. A missing id raises an
    // error naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.layoutImage, "field 'layoutImage' and method 'onClickProfileVid'");
    target.layoutImage = Utils.castView(view, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    view2131296631 = view;
    // Quick repeated taps are collapsed into a single onClickProfileVid call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfileVid(p0);
      }
    });
    // The field name and the id differ: tvStatus is read from R.id.tvMessageStatus, so renaming
    // either side means updating this line.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvMessageStatus, "field 'tvStatus'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatAdapter.ViewHolderSender target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a later unbind fail at the check above.
    this.target = null;

    target.tvSenderMessage = null;
    target.tvTimestamp = null;
    target.ivImage = null;
    target.ivVideoThumb = null;
    target.layoutImage = null;
    target.tvStatus = null;
    target.mProgressBar = null;
    target.layoutAudio = null;

    // The anonymous listener holds target, so clearing it lets the holder be released with the
    // view.
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
  }
}
