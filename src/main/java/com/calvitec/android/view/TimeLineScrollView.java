/*
 * Draws a red vertical line, with an arrow bitmap on its top end, over the content of a vertical
 * scroll view to mark the current time of day on a horizontally scrolling RecyclerView.
 * attachRecyclerView adds a scroll listener to that list. Every scroll event runs updateTimeLine,
 * which turns the minutes since midnight into the matching offset within the list's scroll range
 * and compares it with the list's present offset. The resulting x is kept in timePosX and the view
 * is invalidated. onDrawForeground then paints the line and arrow at timePosX, but only after
 * setShowLine(true).
 */
package com.calvitec.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.calvitec.android.R;
import com.calvitec.android.utils.DateTimeUtils;
import com.calvitec.android.utils.UserPreference;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeLineScrollView extends NestedScrollView {

    private static final String TAG = "TimeLineScrollView";

    /**
     * Line thickness in pixels for mLinePaint.
     */
    private final int STROKE_WIDTH = 3;

    /**
     * X position of the time line in this view's coordinates. It stays 0 until updateTimeLine
     * first runs, and is read by onDrawForeground and getTimePosition.
     */
    private float timePosX;

    private Paint mLinePaint;

    private RecyclerView mRecyclerView;

    private Context mContext;

    private Bitmap bitmap;

    private boolean isShowLine;

    private Handler handler;

    private int hours = 24;

    /**
     * The empty body means a vertical fling never starts a momentum scroll, so this view moves
     * only while it is dragged.
     */
    @Override
    public void fling(int velocityY) {

    }

    public TimeLineScrollView(Context context) {
        // Chaining to the two-argument constructor is what runs initView.
        this(context, null);
        this.mContext = context;
    }

    public TimeLineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // In the layout editor, bitmap, mLinePaint and handler stay null.
        if (isInEditMode())
            return;

        // Arrow drawn centred on the top end of the line; updateTimeLine also reads its width when
        // it hides the line.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_red_arrow);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#e74c3c"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(STROKE_WIDTH);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        handler = new Handler();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);

        // The line spans the full height of the scrolled child, not just the visible area, so it
        // reaches the bottom of the content. Drawing in the foreground puts it above the children.
        int height = getHeight();
        if (getChildCount() > 0) {
            height = getChildAt(0).getHeight();
        }

        if (isShowLine()) {
            canvas.drawLine(timePosX, 0, timePosX, height, mLinePaint);
            // Centred horizontally on timePosX and vertically on y = 0, so only the lower half of
            // the arrow lies inside the content.
            canvas.drawBitmap(bitmap, timePosX - (bitmap.getWidth() / 2), -(bitmap.getHeight() / 2), mLinePaint);
        }
    }

    /**
     * A null argument is ignored and any earlier list is kept. Each call adds one more listener.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateTimeLine();
            }
        });
    }

    private void updateTimeLine() {
        updateTimeLine(24);
    }

    private void updateTimeLine(int hours) {
        if (mRecyclerView == null) {
            return;
        }
        //Maximum horizontal scroll offset
        int scrollExtent = mRecyclerView.computeHorizontalScrollRange() - mRecyclerView.computeHorizontalScrollExtent();

        //Current scroll offset
        int scrollOffset = mRecyclerView.computeHorizontalScrollOffset();

        // Offset at which the current time lies: max offset × minutes since midnight / 1440. With
        // a max offset of 2880 at 06:00 (360 minutes) this gives 720.
        int currentValue = (int) getScrollValueFromTime(scrollExtent);

        int diff = getWidth();
        // The scroll offset at which the time mark sits at this view's right edge, one view width
        // before currentValue.
        int finalScrollValue = currentValue - diff;
        // The view width scaled by the same fraction of the day: a width of 1080 at 06:00 gives
        // 270.
        int extraPadding = (int) getScrollValueFromTime(diff);

        int diffOffset = scrollOffset - finalScrollValue;

        // calculate position of timeline w.r.t current scroll value
        if (scrollOffset > (finalScrollValue - extraPadding) && scrollOffset < (currentValue + extraPadding)) {
            // This reduces to currentValue + extraPadding − scrollOffset. With 720, 270 and an
            // offset of 600 it gives 390. It is 0 at the window's upper bound and width + 2 ×
            // extraPadding at its lower bound.
            timePosX = diff + extraPadding - (diffOffset);
        } else {
            // The line sits half an arrow width left of 0, so both the line and the arrow fall
            // just off the left edge and neither is visible.
            timePosX = -bitmap.getWidth() / 2;
        }

        // Asks for a redraw, and onDrawForeground picks up the new timePosX.
        invalidate();
    }

    private long getScrollValueFromTime(int value) {
        // "EST" is used when there is no user data. Otherwise DateTimeUtils builds the zone string
        // from the user's stored timezone.
        String timezone = "EST";
        if (UserPreference.getInstance(mContext).getUserData() != null) {
            timezone = DateTimeUtils.setTimezoneString(UserPreference.getInstance(mContext).getUserData().getTimezone());
        }

        Date date = DateTimeUtils.getStandardDayLightTime(timezone);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Milliseconds since midnight of the returned date. Midnight is taken in the device's
        // default zone, because Calendar.getInstance() uses that zone.
        long diff = date.getTime() - calendar.getTimeInMillis();

        long min = TimeUnit.MILLISECONDS.toMinutes(Math.abs(diff));

        // Long arithmetic scales value by the fraction of the 1440-minute day. For example, value
        // 2880 and 360 minutes give 720.
        return value * min / (60 * 24);
    }

    private long getScrollValueFromTime(int value, int hours) {

        String timezone = "EST";
        if (UserPreference.getInstance(mContext).getUserData() != null) {
            // A stored timezone of 0 maps to "EST" and any other value maps to "PST".
            timezone = UserPreference.getInstance(mContext).getUserData().getTimezone() == 0 ? "EST" : "PST";
        }

        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timezone));
        Log.d(TAG, "currentCalendar " + cal.getTimeInMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);


        Log.d(TAG, "calendar " + calendar.getTimeInMillis());

        // Milliseconds since today's midnight in the device's default zone.
        long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
        long min = TimeUnit.MILLISECONDS.toMinutes(diff);

        Log.d(TAG, "min" + String.valueOf(min));
        // The divisor is hours × 30, or 720 for 24 hours. So value 1000 at 360 minutes gives 500,
        // twice the one-argument version's result.
        return value * min / (hours * 30);
    }

    public int getCurrentTimeScrollOffset() {
        return getCurrentTimeScrollOffset(24);
    }

    /**
     * This method will return current scroll offset position
     */
    public int getCurrentTimeScrollOffset(int hours) {
        // Gives the same currentValue that updateTimeLine computes: the list offset that brings
        // the current time into place. attachRecyclerView must have been called first, since
        // mRecyclerView is read directly.
        return (int) (getScrollValueFromTime(mRecyclerView.computeHorizontalScrollRange() - mRecyclerView.computeHorizontalScrollExtent()));
    }

    public int getCurrentTimeScrollOffset1() {
        // Scales the list's visible extent, not its scroll range, by the fraction of the day.
        return (int) (getScrollValueFromTime(mRecyclerView.computeHorizontalScrollExtent()));
    }


    public boolean isShowLine() {
        return isShowLine;
    }

    /**
     * Does not invalidate, so the change shows on the next draw. Returns this so calls can be
     * chained.
     */
    public TimeLineScrollView setShowLine(boolean showLine) {
        this.isShowLine = showLine;
        return this;
    }

    /**
     * timePosX truncated to whole pixels. It is negative while the line is parked off screen.
     */
    public int getTimePosition() {
        return (int) timePosX;
    }
}
