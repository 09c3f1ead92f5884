// Stand-in for motionviews' TextEntity (team.uptech.motionviews): a MotionEntity that draws a TextLayer's text in its font, centred, over as many lines as it has.
package team.uptech.motionviews.widget.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import team.uptech.motionviews.utils.FontProvider;
import team.uptech.motionviews.viewmodel.Font;
import team.uptech.motionviews.viewmodel.TextLayer;

public class TextEntity extends MotionEntity {

    private final TextLayer layer;
    private final int canvasWidth;
    private final FontProvider fontProvider;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout textLayout;

    public TextEntity(TextLayer layer, int canvasWidth, int canvasHeight, FontProvider fontProvider) {
        this.layer = layer;
        this.canvasWidth = canvasWidth;
        this.fontProvider = fontProvider;
        updateEntity();
    }

    public TextLayer getLayer() {
        return layer;
    }

    /** Lays the layer's text out again after its text or font changed; the centre stays where it is. */
    public void updateEntity() {
        Font font = layer.getFont();
        paint.setTextSize(font.getSize() * canvasWidth);
        paint.setColor(font.getColor());
        paint.setTypeface(fontProvider.getTypeface(font.getTypeface()));
        if (font.getShadow() != null) {
            paint.setShadowLayer(font.getShadow().getRadius(), font.getShadow().getDx(), font.getShadow().getDy(),
                    font.getShadow().getColor());
        } else {
            paint.clearShadowLayer();
        }
        String text = layer.getText() != null ? layer.getText() : "";
        // an empty text still gets room, so that it can be seen selected and touched
        float width = Math.max(paint.getTextSize() * 3, Math.min(Layout.getDesiredWidth(text, paint), canvasWidth));
        textLayout = new StaticLayout(text, paint, (int) Math.ceil(width), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    public float getWidth() {
        return textLayout.getWidth();
    }

    @Override
    public float getHeight() {
        return textLayout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        textLayout.draw(canvas);
    }
}
