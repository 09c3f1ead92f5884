/*
 * Binds CreateGroupActivity's fields by view id within a source view, which defaults to the
 * window's decor view. Clicks on the group-picture image go to the activity's onClick through a
 * debouncing listener. unbind nulls the fields and detaches that listener, and it may run only
 * once.
 */
package com.calvitec.android.activity.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseAppCompatActivity_ViewBinding;

public class CreateGroupActivity_ViewBinding extends BaseAppCompatActivity_ViewBinding {
  private CreateGroupActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its click listener.
   */
  private View view2131296566;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails fast when the id is missing from the layout or has the wrong
    // view type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvNewGroupContacts = Utils.findRequiredViewAsType(source, R.id.rvNewGroupContacts, "field 'rvNewGroupContacts'", RecyclerView.class);
    target.etGroupTitle = Utils.findRequiredViewAsType(source, R.id.etGroupTitle, "field 'etGroupTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivChangeGroupPic, "field 'ivChangeGroupPic' and method 'onClick'");
    target.ivChangeGroupPic = Utils.castView(view, R.id.ivChangeGroupPic, "field 'ivChangeGroupPic'", ImageView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CreateGroupActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvNewGroupContacts = null;
    target.etGroupTitle = null;
    target.ivChangeGroupPic = null;

    view2131296566.setOnClickListener(null);
    view2131296566 = null;

    // The parent binding is released only after this class's own fields are cleared.
    super.unbind();
  }
}
