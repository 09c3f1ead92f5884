/*
 * Room database holding only the reminder entity, at schema version 1; getReminderDAO gives access
 * to its queries.
 */
package com.calvitec.android.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {ModelReminder.class}, version = 1, exportSchema = false)
public abstract class ReminderDatabase extends RoomDatabase {

    public static final String DB_NAME = "reminder_db";
    public abstract ReminderDAO getReminderDAO();

}
