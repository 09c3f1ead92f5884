/*
 * Turns fling gestures on a view into four direction callbacks that subclasses override. Touch
 * events go to a GestureDetector whose listener classifies each fling by its dominant axis, its
 * distance and its speed.
 */
package com.calvitec.android.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, which marks an event handled when a gesture is recognised
        // and for every down event, since the inner listener accepts all of those.
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // The down event must be claimed; otherwise the detector never sees the rest of the
            // gesture and onFling never fires.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            //true means fling is success
            // else false
            boolean isSuccess = false;
            try {
                //difference between e2 touch position and e1 touch position vertically
                float diffY = e2.getY() - e1.getY();
                //difference between e2 touch position and e1 touch position horizontally
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, and that displacement must exceed 100 px
                // with a speed over 100 px/s. Example: a move from (50,100) to (300,140) gives
                // diffX 250 and diffY 40, so a fast enough fling calls onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        isSuccess = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeBottom();
                    } else {
                        onSwipeTop();
                    }
                    isSuccess = true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return isSuccess;
        }
    }
}
