package com.calvitec.android.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The chat's send button with two states: 1 records audio, 2 sends text. The state is the image
 * level, so a level-list drawable shows each state.
 */
public class AnimButton extends AppCompatImageView {

    private int buttonImageState = 1;

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageLevel(buttonImageState);
    }

    public void goToState(int state) {
        buttonImageState = state;
        setImageLevel(state);
    }

    public int getButtonImageState() {
        return buttonImageState;
    }
}
