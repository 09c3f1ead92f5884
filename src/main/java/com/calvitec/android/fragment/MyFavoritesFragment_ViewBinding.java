/*
 * Binds MyFavoritesFragment's view fields and its two chat-start click handlers to views in the
 * inflated layout, then clears them on unbind. The constructor looks up each required view,
 * failing if one is missing or of the wrong type, and sends clicks through
 * DebouncingOnClickListener to target.onClick. unbind may run once per binding, since a second
 * call throws after target has been cleared.
 */
package com.calvitec.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitec.android.R;
import com.calvitec.android.view.CustomTextView;

public class MyFavoritesFragment_ViewBinding implements Unbinder
{
    private MyFavoritesFragment target;

    /**
     * The clicked views are kept so unbind can remove the listeners set on them.
     */
    private View view2131296670;
    private View view2131296671;

    @UiThread
    public MyFavoritesFragment_ViewBinding(final MyFavoritesFragment target, View source)
    {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not of the given class; the quoted text names
        // the field in that error.
        target.rvMyFavorite = Utils.findRequiredViewAsType(source, R.id.rvMyFavorite, "field 'rvMyFavorite'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", CustomTextView.class);
        target.linerLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.linerLayoutRefresh, "field 'linerLayoutRefresh'", LinearLayout.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
        target.llOptionMenuChat = Utils.findRequiredViewAsType(source, R.id.llOptionMenuChat, "field 'llOptionMenuChat'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.llStartGroupChat, "method 'onClick'");
        view2131296670 = view;
        // The debouncing listener drops rapid repeat clicks, so one tap does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.llStartSingleChat, "method 'onClick'");
        view2131296671 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyFavoritesFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMyFavorite = null;
        target.tvEmpty = null;
        target.linerLayoutRefresh = null;
        target.adContainer = null;
        target.llOptionMenuChat = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // click handlers.
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
        view2131296671.setOnClickListener(null);
        view2131296671 = null;
    }
}
