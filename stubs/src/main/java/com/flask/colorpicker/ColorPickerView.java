// Stand-in for Flask colorpicker's ColorPickerView (com.flask.colorpicker): a wheel of colour dots (hue round it, saturation outwards) to tap a colour from.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 10;
    private float hue;
    private float saturation;
    private float lightness = 1f;

    public ColorPickerView(Context context) {
        super(context);
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    /** The number of rings of dots. */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        invalidate();
    }

    public float getLightness() {
        return lightness;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        invalidate();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(new float[]{hue, saturation, lightness});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : 6 * ring;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = radius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            float dot = step * (wheelType == WHEEL_TYPE.FLOWER ? 0.25f + 0.3f * ring / (density - 1) : 0.4f);
            for (int j = 0, n = dotsInRing(ring); j < n; j++) {
                double angle = 2 * Math.PI * j / n;
                paint.setColor(Color.HSVToColor(new float[]{(float) Math.toDegrees(angle),
                        (float) ring / (density - 1), lightness}));
                canvas.drawCircle(cx + (float) (step * ring * Math.cos(angle)),
                        cy + (float) (step * ring * Math.sin(angle)), dot, paint);
            }
        }
        double a = Math.toRadians(hue);
        float r = saturation * radius();
        marker.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), step * 0.5f, marker);
    }

    /** Picks the dot nearest the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / radius() * (density - 1)));
        int n = dotsInRing(ring);
        double angle = Math.atan2(dy, dx);
        int j = (int) Math.round((angle < 0 ? angle + 2 * Math.PI : angle) / (2 * Math.PI) * n) % n;
        hue = 360f * j / n;
        saturation = (float) ring / (density - 1);
        invalidate();
        return true;
    }
}
