// Stand-in for motionviews' FontProvider (team.uptech.motionviews): names the default font and gives the Typeface of a font name.
package team.uptech.motionviews.utils;

import android.content.res.Resources;
import android.graphics.Typeface;

public class FontProvider {

    private static final String DEFAULT_FONT_NAME = "sans-serif";

    /** The stand-in uses the platform's font families, so it needs nothing from the resources. */
    public FontProvider(Resources resources) {
    }

    public String getDefaultFontName() {
        return DEFAULT_FONT_NAME;
    }

    public Typeface getTypeface(String fontName) {
        return Typeface.create(fontName != null ? fontName : DEFAULT_FONT_NAME, Typeface.NORMAL);
    }
}
