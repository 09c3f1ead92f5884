package com.calvitec.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class GeneralUtils {

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Initials: the first letter of each of the first two words, upper-cased; "jane doe" gives
     * "JD". Extra spaces are ignored and a blank name gives an empty string.
     */
    public static String getShortName(String name) {
        String[] words = name.trim().split("\\s+");
        String shortName = words.length > 1 ? words[0].substring(0, 1) + words[1].substring(0, 1)
                : words[0].isEmpty() ? "" : words[0].substring(0, 1);
        return shortName.toUpperCase();
    }

    /**
     * Whether a service of this class of the app is running.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
