// Stand-in for MPAndroidChart's HorizontalBarChart (com.github.mikephil.charting): a view that draws its data as horizontal bars with axes, labels and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.Locale;

public class HorizontalBarChart extends View {

    private static final float BAR_WIDTH = 0.85f; // in units of x
    private static final int Y_STEPS = 4;

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean fitBars;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /** The value axis drawn along the top. */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** The value axis drawn along the bottom. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The stand-in does not zoom, so there is no scaling to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Whether the outer bars reach the chart's edges (else half a position is left free beyond them). */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float line = textPaint.getTextSize() * 1.5f;
        float gap = textPaint.getTextSize() / 2;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        float valueWidth = 0, labelWidth = 0;
        boolean any = false;
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getEntries()) {
                    any = true;
                    minX = Math.min(minX, e.getX());
                    maxX = Math.max(maxX, e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                    labelWidth = Math.max(labelWidth, textPaint.measureText(format(e.getX())));
                    if (set.isDrawValuesEnabled()) {
                        valueWidth = Math.max(valueWidth, textPaint.measureText(format(e.getY())));
                    }
                }
            }
        }
        if (!any) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        Float setMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : axisRight.getAxisMinimum();
        float yMin = setMin != null ? setMin : minY;
        float yMax = maxY > yMin ? maxY : yMin + 1;
        float pad = fitBars ? BAR_WIDTH / 2 : 0.5f;
        float xLo = minX - pad, xHi = maxX + pad;

        RectF c = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (legend.isEnabled()) c.bottom -= line;
        if (axisRight.isDrawLabelsEnabled()) c.bottom -= line;
        if (axisLeft.isDrawLabelsEnabled()) c.top += line;
        boolean labelsLeft = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isDrawLabelsEnabled()) {
            if (labelsLeft) c.left += labelWidth + gap; else c.right -= labelWidth + gap;
        }
        if (valueWidth > 0) c.right -= valueWidth + gap;
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }

        // grid lines
        paint.setColor(Color.LTGRAY);
        for (int k = 0; k <= Y_STEPS; k++) {
            float x = c.left + c.width() * k / Y_STEPS;
            if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
        }
        // bars, their values and the labels of their positions
        float zero = Math.max(yMin, Math.min(0, yMax));
        textPaint.setColor(Color.DKGRAY);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float top = py(e.getX() + BAR_WIDTH / 2, c, xLo, xHi);
                float bottom = py(e.getX() - BAR_WIDTH / 2, c, xLo, xHi);
                float from = px(Math.max(yMin, Math.min(zero, e.getY())), c, yMin, yMax);
                float to = px(Math.max(zero, e.getY()), c, yMin, yMax);
                float mid = py(e.getX(), c, xLo, xHi) + textPaint.getTextSize() / 3;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(c.left, (top + bottom) / 2, c.right, (top + bottom) / 2, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(from, top, to, bottom, paint);
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(format(e.getY()), to + gap / 2, mid, textPaint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    textPaint.setTextAlign(labelsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(format(e.getX()), labelsLeft ? c.left - gap / 2 : c.right + gap / 2 + valueWidth,
                            mid, textPaint);
                }
            }
        }
        // axes
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) {
            float x = labelsLeft ? c.left : c.right;
            canvas.drawLine(x, c.top, x, c.bottom, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.top, c.right, c.top, paint);
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k <= Y_STEPS; k++) {
            float x = c.left + c.width() * k / Y_STEPS;
            String label = format(yMin + (yMax - yMin) * k / Y_STEPS);
            if (axisLeft.isDrawLabelsEnabled()) canvas.drawText(label, x, c.top - gap / 2, textPaint);
            if (axisRight.isDrawLabelsEnabled()) canvas.drawText(label, x, c.bottom + line - gap / 2, textPaint);
        }
        // legend: a square of each data set's first colour and its label
        if (legend.isEnabled()) {
            float x = c.left;
            float y = getHeight() - getPaddingBottom() - gap / 2;
            float size = textPaint.getTextSize();
            textPaint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size + gap / 2;
                canvas.drawText(set.getLabel() == null ? "" : set.getLabel(), x, y, textPaint);
                x += textPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + gap;
            }
        }
    }

    private static float px(float y, RectF c, float yMin, float yMax) {
        return c.left + (y - yMin) / (yMax - yMin) * c.width();
    }

    private static float py(float x, RectF c, float xLo, float xHi) {
        return c.bottom - (x - xLo) / (xHi - xLo) * c.height();
    }

    private static String format(float v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
    }
}
