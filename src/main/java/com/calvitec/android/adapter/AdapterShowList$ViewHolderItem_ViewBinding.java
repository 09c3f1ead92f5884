/*
 * Binds the favourite icon, time text, title text and parent layout of a show row into
 * AdapterShowList.ViewHolderItem, and clears them on unbind. Each lookup fails at once if the id
 * is missing or the view has another type. unbind may run once per binding.
 */
package com.calvitec.android.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitec.android.R;

public class AdapterShowList$ViewHolderItem_ViewBinding implements Unbinder {
  private AdapterShowList.ViewHolderItem target;

  @UiThread
  public AdapterShowList$ViewHolderItem_ViewBinding(AdapterShowList.ViewHolderItem target,
      View source) {
    this.target = target;

    target.ivFavShow = Utils.findRequiredViewAsType(source, R.id.ivFavShow, "field 'ivFavShow'", ImageView.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tvTiming, "field 'tvTiming'", TextView.class);
    target.tvShowName = Utils.findRequiredViewAsType(source, R.id.tvShowName, "field 'tvShowName'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the stored target first means any later unbind finds nothing and throws.
    AdapterShowList.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFavShow = null;
    target.tvTiming = null;
    target.tvShowName = null;
    target.llParent = null;
  }
}
