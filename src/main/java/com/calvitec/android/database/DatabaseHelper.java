package com.calvitec.android.database;

import android.arch.persistence.room.Room;
import android.content.Context;

/**
 * Holds the one ReminderDatabase of the app. The reminder screens and the alarm receiver query it
 * from the main thread, so main-thread queries are allowed.
 */
public class DatabaseHelper {

    private static DatabaseHelper sInstance;
    private final ReminderDatabase mReminderDatabase;

    private DatabaseHelper(Context context) {
        mReminderDatabase = Room.databaseBuilder(context, ReminderDatabase.class, ReminderDatabase.DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public ReminderDatabase getReminderDatabase() {
        return mReminderDatabase;
    }
}
