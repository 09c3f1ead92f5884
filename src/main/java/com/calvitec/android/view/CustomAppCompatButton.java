package com.calvitec.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button.
 */
public class CustomAppCompatButton extends AppCompatButton {

    public CustomAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
