package com.calvitec.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that stops where the finger leaves it (no fling).
 */
public class HorizontalScrollViewNoFling extends HorizontalScrollView {

    public HorizontalScrollViewNoFling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityX) {
    }
}
