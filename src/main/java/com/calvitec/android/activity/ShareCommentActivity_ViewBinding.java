/*
 * Binds ShareCommentActivity's image view on top of the bindings the base activity binding sets
 * up. It clears them in reverse order: this class's field first, then the base class's fields
 * through super.unbind.
 */
package com.calvitec.android.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class ShareCommentActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private ShareCommentActivity target;

  @UiThread
  public ShareCommentActivity_ViewBinding(ShareCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCommentActivity_ViewBinding(ShareCommentActivity target, View source) {
    // Base fields are bound from the same source before this class's own field.
    super(target, source);

    this.target = target;

    target.ivPictureForShare = Utils.findRequiredViewAsType(source, R.id.ivPictureForShare, "field 'ivPictureForShare'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareCommentActivity target = this.target;
    // Guards against a second unbind, which would otherwise also run super.unbind again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPictureForShare = null;

    super.unbind();
  }
}
