package com.calvitec.android.utils;

import android.content.Context;

public class DisplayUtils {

    public static float convertDpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
