// Stand-in for AdMob's AdSize (com.google.android.gms.ads): the height of a banner placeholder.
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width, 50dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
