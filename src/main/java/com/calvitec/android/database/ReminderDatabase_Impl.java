/*
 * Concrete Room database for the reminder table. It creates the SQLite open helper, builds the
 * schema on first creation and checks after a migration that the existing table matches the
 * expected columns. It also hands out one lazily created ReminderDAO_Impl. clearAllTables empties
 * the table and compacts the file. createInvalidationTracker registers the table whose changes
 * drive the Flowable query.
 */
package com.calvitec.android.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class ReminderDatabase_Impl extends ReminderDatabase {
    /**
     * Declared volatile so the double-checked creation in getReminderDAO hands a fully built DAO
     * to other threads.
     */
    private volatile ReminderDAO _reminderDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the @Database version. Room compares the trailing hash string
        // with the one stored in room_master_table to detect a schema that differs from this code.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // reminderId is the primary key, and only time and showName allow NULL, which
                // matches the null checks in the insert adapters.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`reminderId` INTEGER NOT NULL, `time` TEXT, `showId` INTEGER NOT NULL, `showName` TEXT, `reminderTime` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, `showEndTime` INTEGER NOT NULL, PRIMARY KEY(`reminderId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema hash so later opens can check it.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"01d979d4bc8bd150db5fdd7dce7051d6\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the reminder table; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `reminder`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the opened connection and sets up change tracking on it before the
                // registered callbacks run.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Describes the expected shape: seven columns, with 1 marking reminderId as the
                // first primary-key column and 0 for columns outside the key. There are no foreign
                // keys or indices.
                final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(7);
                _columnsReminder.put("reminderId", new TableInfo.Column("reminderId", "INTEGER", true, 1));
                _columnsReminder.put("time", new TableInfo.Column("time", "TEXT", false, 0));
                _columnsReminder.put("showId", new TableInfo.Column("showId", "INTEGER", true, 0));
                _columnsReminder.put("showName", new TableInfo.Column("showName", "TEXT", false, 0));
                _columnsReminder.put("reminderTime", new TableInfo.Column("reminderTime", "INTEGER", true, 0));
                _columnsReminder.put("showTime", new TableInfo.Column("showTime", "INTEGER", true, 0));
                _columnsReminder.put("showEndTime", new TableInfo.Column("showEndTime", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
                final TableInfo _existingReminder = TableInfo.read(_db, "reminder");
                // Any difference, such as a missing column or changed nullability, stops the
                // database from opening and reports both the expected and the found schema.
                if (! _infoReminder.equals(_existingReminder)) {
                    throw new IllegalStateException("Migration didn't properly handle reminder(com.calvitec.android.database.ModelReminder).\n"
                            + " Expected:\n" + _infoReminder + "\n"
                            + " Found:\n" + _existingReminder);
                }
            }
        }, "01d979d4bc8bd150db5fdd7dce7051d6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `reminder`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves the write-ahead log into the main file. VACUUM then compacts
            // the file, but only when no outer transaction is open, because VACUUM cannot run
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "reminder");
    }

    @Override
    public ReminderDAO getReminderDAO() {
        // Returns without locking once the DAO exists. The second null check inside the lock stops
        // two threads that both saw null from each creating a DAO.
        if (_reminderDAO != null) {
            return _reminderDAO;
        } else {
            synchronized(this) {
                if(_reminderDAO == null) {
                    _reminderDAO = new ReminderDAO_Impl(this);
                }
                return _reminderDAO;
            }
        }
    }
}
