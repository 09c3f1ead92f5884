// Stand-in for motionviews' MotionView (team.uptech.motionviews): a FrameLayout that draws its entities over its children; a touch selects the entity under it, a drag moves it, and double tap and long press are reported.
package team.uptech.motionviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import team.uptech.motionviews.widget.entity.MotionEntity;

public class MotionView extends FrameLayout {

    public interface MotionViewCallback {
        void onEntitySelected(@Nullable MotionEntity entity);

        void onEntityDoubleTap(@NonNull MotionEntity entity);

        void onEntityLongPress(@NonNull MotionEntity entity);
    }

    private final List<MotionEntity> entities = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private MotionEntity selectedEntity;
    private MotionViewCallback motionViewCallback;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.rgb(33, 150, 243));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                MotionEntity hit = findEntityAtPoint(e.getX(), e.getY());
                if (hit != selectedEntity) {
                    selectEntity(hit);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (selectedEntity == null) {
                    return false;
                }
                PointF center = selectedEntity.absoluteCenter();
                center.offset(-distanceX, -distanceY);
                selectedEntity.moveCenterTo(center);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                MotionEntity hit = findEntityAtPoint(e.getX(), e.getY());
                if (hit != null && motionViewCallback != null) {
                    motionViewCallback.onEntityDoubleTap(hit);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                MotionEntity hit = findEntityAtPoint(e.getX(), e.getY());
                if (hit != null && motionViewCallback != null) {
                    motionViewCallback.onEntityLongPress(hit);
                }
            }
        });
    }

    public void setMotionViewCallback(MotionViewCallback callback) {
        motionViewCallback = callback;
    }

    public List<MotionEntity> getEntities() {
        return entities;
    }

    /** Adds the entity centred in this view and selects it. */
    public void addEntityAndPosition(MotionEntity entity) {
        entity.moveCenterTo(new PointF(getWidth() / 2f, getHeight() / 2f));
        entities.add(entity);
        selectEntity(entity);
    }

    public void selectEntity(@Nullable MotionEntity entity) {
        selectedEntity = entity;
        if (motionViewCallback != null) {
            motionViewCallback.onEntitySelected(entity);
        }
        invalidate();
    }

    /** Removes the entity; when it was the selected one, nothing is selected after. */
    public void deletedSelectedEntity(MotionEntity entity) {
        if (entities.remove(entity) && entity == selectedEntity) {
            selectEntity(null);
        }
        invalidate();
    }

    @Nullable
    private MotionEntity findEntityAtPoint(float x, float y) {
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).pointInLayerRect(x, y)) {
                return entities.get(i);
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (MotionEntity entity : entities) {
            entity.draw(canvas, entity == selectedEntity ? borderPaint : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
