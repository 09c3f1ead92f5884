/*
 * Gives BaseFragment the layout to inflate and calls initView once the view exists. initView sets
 * nothing up, so the screen shows only the fragment_my_profile layout.
 */
package com.calvitec.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvitec.android.R;
import com.calvitec.android.base.BaseFragment;

public class CardsFragment extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**call initview method to initialise views*/
        initView();

    }

    @Override
    protected int getLayoutResource() {
        // BaseFragment inflates whichever layout id is returned here.
        return R.layout.fragment_my_profile;
    }

    /**
     * Initialization
     */
    private void initView() {

    }

}
