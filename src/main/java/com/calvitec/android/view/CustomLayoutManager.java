package com.calvitec.android.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The guide's layout manager for the time header strip.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
