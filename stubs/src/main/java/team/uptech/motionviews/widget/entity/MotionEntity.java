// Stand-in for motionviews' MotionEntity (team.uptech.motionviews): something MotionView holds, placed by its centre, that draws itself and can be hit and moved.
package team.uptech.motionviews.widget.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class MotionEntity {

    private final PointF center = new PointF();

    public abstract float getWidth();

    public abstract float getHeight();

    /** Draws the content with its top left corner at 0,0. */
    protected abstract void drawContent(Canvas canvas);

    public PointF absoluteCenter() {
        return new PointF(center.x, center.y);
    }

    public void moveCenterTo(PointF point) {
        center.set(point.x, point.y);
    }

    public boolean pointInLayerRect(float x, float y) {
        return Math.abs(x - center.x) <= getWidth() / 2 && Math.abs(y - center.y) <= getHeight() / 2;
    }

    /** Draws the entity, framed with {@code borderPaint} unless that is null. */
    public void draw(Canvas canvas, Paint borderPaint) {
        canvas.save();
        canvas.translate(center.x - getWidth() / 2, center.y - getHeight() / 2);
        drawContent(canvas);
        if (borderPaint != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
        canvas.restore();
    }
}
