// Stand-in for motionviews' Font (team.uptech.motionviews): colour, typeface name, size (a fraction of the canvas width) and shadow of a text layer.
package team.uptech.motionviews.viewmodel;

import android.graphics.Color;

public class Font {
    private int color = Color.BLACK;
    private String typeface;
    private float size = 0.075f;
    private Shadow shadow;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public void setShadow(Shadow shadow) {
        this.shadow = shadow;
    }
}
