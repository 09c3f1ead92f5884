/*
 * Connects AddMemberActivity's annotated fields to views from its layout and wires the close
 * icon's click to onCloseClick. The one-argument constructor searches from the activity window's
 * decor view. Each lookup throws if its id is missing or the view has the wrong type. unbind
 * clears every field and the click listener, and it may run only once: a second call throws
 * IllegalStateException.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;
import com.wang.avi.AVLoadingIndicatorView;

public class AddMemberActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private AddMemberActivity target;

  /**
   * Kept so that unbind can remove the click listener afterwards.
   */
  private View ivCloseView;

  @UiThread
  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAvailableMember = Utils.findRequiredViewAsType(source, R.id.rvAvailableMember, "field 'rvAvailableMember'", RecyclerView.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.llMessage, "field 'llMessage'", LinearLayout.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", AVLoadingIndicatorView.class);
    target.edSearchFriend = Utils.findRequiredViewAsType(source, R.id.edSearchFriend, "field 'edSearchFriend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a click that arrives right after another one, then calls
    // onCloseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.tvEmptySearch = Utils.findRequiredViewAsType(source, R.id.tvEmptySearch, "field 'tvEmptySearch'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvAvailableMember = null;
    target.llMessage = null;
    target.progressBarLoading = null;
    target.edSearchFriend = null;
    target.ivClose = null;
    target.tvEmpty = null;
    target.tvEmptySearch = null;

    // Removing the listener stops a late click from reaching an activity whose fields are now
    // null.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // Hands over to the superclass once this class's own fields are cleared.
    super.unbind();
  }
}
