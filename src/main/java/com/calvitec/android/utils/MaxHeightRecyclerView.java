/*
 * A RecyclerView that grows with its content but never past a maximum height, which comes from a
 * layout attribute or defaults to 200 pixels.
 */
package com.calvitec.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.calvitec.android.R;

public class MaxHeightRecyclerView extends RecyclerView {

    // Default height
    private int mMaxHeight = 200;

    /**
     * This constructor skips initialize, so the 200 default applies.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // getLayoutDimension also accepts match_parent and wrap_content, which are negative and so
        // disable the cap.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap of 200, a 500-pixel list measures 200 and scrolls, while a 120-pixel list
        // stays 120.
        heightMeasureSpec = (mMaxHeight > 0) ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
