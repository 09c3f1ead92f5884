package com.calvitec.android.show;

import java.lang.reflect.Field;

/**
 * Test support: the app keeps singletons that hold the Application of the test that made them.
 */
final class ShowTestSupport {

    private ShowTestSupport() {
    }

    static void resetSingletons() throws Exception {
        reset("com.calvitec.android.database.DatabaseHelper", "sInstance");
        reset("com.calvitec.android.api.ApiFactory", "sInstance");
        reset("com.calvitec.android.utils.NotificationHelper", "sInstance");
    }

    private static void reset(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }
}
