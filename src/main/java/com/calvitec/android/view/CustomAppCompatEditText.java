package com.calvitec.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field.
 */
public class CustomAppCompatEditText extends AppCompatEditText {

    public CustomAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
