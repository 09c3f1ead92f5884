/*
 * Binds the date text view of a show-list header row into AdapterShowList.ViewHolderHeader and
 * clears it on unbind. The lookup fails at once if the row has no tvShowDate TextView, and a
 * second unbind throws because the target has already been cleared.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class AdapterShowList$ViewHolderHeader_ViewBinding implements Unbinder {
  private AdapterShowList.ViewHolderHeader target;

  @UiThread
  public AdapterShowList$ViewHolderHeader_ViewBinding(AdapterShowList.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.tvShowDate = Utils.findRequiredViewAsType(source, R.id.tvShowDate, "field 'tvShowDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShowList.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShowDate = null;
  }
}
