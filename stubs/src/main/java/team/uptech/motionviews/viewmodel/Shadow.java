// Stand-in for motionviews' Shadow (team.uptech.motionviews): the shadow drawn under a text entity's letters.
package team.uptech.motionviews.viewmodel;

public class Shadow {
    private final float radius = 3f;
    private final float dx = 1.5f;
    private final float dy = 1.5f;
    private final int color = 0x66000000;

    public float getRadius() {
        return radius;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public int getColor() {
        return color;
    }
}
