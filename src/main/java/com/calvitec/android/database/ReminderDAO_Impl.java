/*
 * Implements ReminderDAO on a RoomDatabase with bound SQLite statements. Writes use two insertion
 * adapters, one replacing and one aborting on conflict, plus three reusable shared statements.
 * Each write runs in a transaction that is committed only if setTransactionSuccessful runs before
 * endTransaction. Reads bind arguments into a pooled RoomSQLiteQuery, look up column indexes by
 * name and copy each cursor row, field by field, into a new ModelReminder. The column order in the
 * insert SQL, the bind positions and the table schema must stay in step.
 */
package com.calvitec.android.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ReminderDAO_Impl implements ReminderDAO {
    /**
     * This database is shared by every statement here; it runs the transactions and, for the
     * Flowable query, tracks table changes.
     */
    private final RoomDatabase __db;
    /**
     * Used by insertAll: INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter __insertionAdapterOfReminder;
    /**
     * Used by insert: INSERT OR ABORT.
     */
    private final EntityInsertionAdapter __insertionAdapterOfReminder_1;
    /**
     * A shared statement is compiled once and reused. Every acquire must be paired with a release
     * in a finally block, as each write method below does.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteReminder;

    public ReminderDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReminder = new EntityInsertionAdapter<ModelReminder>(__db) {
            @Override
            public String createQuery() {
                // The seven placeholders follow the column list, so bind positions 1 to 7 below
                // must keep this order.
                return "INSERT OR REPLACE INTO `reminder`(`reminderId`,`time`,`showId`,`showName`,`reminderTime`,`showTime`,`showEndTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelReminder value) {
                stmt.bindLong(1, value.getReminderId());
                // time and showName are the only nullable columns and get bindNull when empty. The
                // other five values are bound as longs from primitive getters.
                if (value.getTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTime());
                }
                stmt.bindLong(3, value.getShowId());
                if (value.getShowName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getShowName());
                }
                stmt.bindLong(5, value.getReminderTime());
                stmt.bindLong(6, value.getShowTime());
                stmt.bindLong(7, value.getShowEndTime());
            }
        };
        this.__insertionAdapterOfReminder_1 = new EntityInsertionAdapter<ModelReminder>(__db) {
            @Override
            public String createQuery() {
                // Uses the same columns and bindings as the replacing adapter; only the conflict
                // clause differs, so a duplicate reminderId makes the insert throw.
                return "INSERT OR ABORT INTO `reminder`(`reminderId`,`time`,`showId`,`showName`,`reminderTime`,`showTime`,`showEndTime`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelReminder value) {
                stmt.bindLong(1, value.getReminderId());
                if (value.getTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTime());
                }
                stmt.bindLong(3, value.getShowId());
                if (value.getShowName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getShowName());
                }
                stmt.bindLong(5, value.getReminderTime());
                stmt.bindLong(6, value.getShowTime());
                stmt.bindLong(7, value.getShowEndTime());
            }
        };
        this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders in order are reminderTime, showTime and showId, matching argument
                // indexes 1, 2 and 3 in updateReminder.
                String _query = "UPDATE reminder SET reminderTime= ? WHERE showTime =? AND showId =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM reminder";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteReminder = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // showTime binds at position 1 and showId at position 2.
                String _query = "DELETE FROM reminder WHERE showTime  =? AND showId =?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(ModelReminder... ModelReminders) {
        // The varargs array is inserted in one transaction. If any insert throws, endTransaction
        // runs without setTransactionSuccessful and every row is rolled back; for example, if the
        // second of three reminders fails, none of them is stored.
        __db.beginTransaction();
        try {
            __insertionAdapterOfReminder.insert(ModelReminders);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(ModelReminder modelReminder) {
        __db.beginTransaction();
        try {
            // A duplicate key aborts the insert, and the exception propagates after the
            // transaction ends without being committed.
            __insertionAdapterOfReminder_1.insert(modelReminder);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateReminder(long reminderTime, long showTime, int showId) {
        // The statement is acquired before the transaction begins. It is released only after
        // endTransaction, so the next caller can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, reminderTime);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, showTime);
            _argIndex = 3;
            // showId is an int and is widened to long for binding.
            _stmt.bindLong(_argIndex, showId);
            // The row count from executeUpdateDelete is discarded, so a pair that matches no row
            // changes nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateReminder.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row but keeps the table.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteReminder(long showTime, int showId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReminder.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, showTime);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, showId);
            // Deletes every row that matches both showTime and showId, which can be zero rows or
            // several.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteReminder.release(_stmt);
        }
    }

    @Override
    public ModelReminder findById(int reminderId) {
        final String _sql = "SELECT * FROM reminder where reminderId =?";
        // Takes a pooled query object sized for one argument. It is released in finally, after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, reminderId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a
            // schema mismatch fails here instead of reading a wrong index later.
            final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("reminderId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
            final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
            final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
            final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
            final int _cursorIndexOfShowEndTime = _cursor.getColumnIndexOrThrow("showEndTime");
            final ModelReminder _result;
            // Only the first row is read, and an empty result gives null.
            if(_cursor.moveToFirst()) {
                _result = new ModelReminder();
                final long _tmpReminderId;
                _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
                _result.setReminderId(_tmpReminderId);
                final String _tmpTime;
                _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final int _tmpShowId;
                // showId is read with getInt to match the int setter; the other numeric columns
                // are read as longs.
                _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
                _result.setShowId(_tmpShowId);
                final String _tmpShowName;
                _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
                _result.setShowName(_tmpShowName);
                final long _tmpReminderTime;
                _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime);
                _result.setReminderTime(_tmpReminderTime);
                final long _tmpShowTime;
                _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
                _result.setShowTime(_tmpShowTime);
                final long _tmpShowEndTime;
                _tmpShowEndTime = _cursor.getLong(_cursorIndexOfShowEndTime);
                _result.setShowEndTime(_tmpShowEndTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ModelReminder findByShowTime(long showTime, int showId) {
        final String _sql = "SELECT * FROM reminder where showTime =? AND showId =?";
        // Takes two arguments: showTime at 1 and showId at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, showTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, showId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("reminderId");
            final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
            final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
            final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
            final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
            final int _cursorIndexOfShowEndTime = _cursor.getColumnIndexOrThrow("showEndTime");
            final ModelReminder _result;
            // Later rows that share the same pair are ignored.
            if(_cursor.moveToFirst()) {
                _result = new ModelReminder();
                final long _tmpReminderId;
                _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
                _result.setReminderId(_tmpReminderId);
                final String _tmpTime;
                _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _result.setTime(_tmpTime);
                final int _tmpShowId;
                _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
                _result.setShowId(_tmpShowId);
                final String _tmpShowName;
                _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
                _result.setShowName(_tmpShowName);
                final long _tmpReminderTime;
                _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime);
                _result.setReminderTime(_tmpReminderTime);
                final long _tmpShowTime;
                _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
                _result.setShowTime(_tmpShowTime);
                final long _tmpShowEndTime;
                _tmpShowEndTime = _cursor.getLong(_cursorIndexOfShowEndTime);
                _result.setShowEndTime(_tmpShowEndTime);
            } else {
                // The alarm receiver checks for this null to skip reminders that are no longer
                // stored.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Maybe<ModelReminder> findUserById(int reminderId) {
        final String _sql = "SELECT * FROM reminder where reminderId =?";
        // The arguments are bound now, but the query runs only when the Maybe is subscribed, on
        // the subscriber's thread.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, reminderId);
        // Maybe.fromCallable completes empty when the callable returns null, so a missing id gives
        // an empty Maybe rather than an error.
        return Maybe.fromCallable(new Callable<ModelReminder>() {
            @Override
            public ModelReminder call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("reminderId");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
                    final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
                    final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
                    final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
                    final int _cursorIndexOfShowEndTime = _cursor.getColumnIndexOrThrow("showEndTime");
                    final ModelReminder _result;
                    if(_cursor.moveToFirst()) {
                        _result = new ModelReminder();
                        final long _tmpReminderId;
                        _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
                        _result.setReminderId(_tmpReminderId);
                        final String _tmpTime;
                        _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        _result.setTime(_tmpTime);
                        final int _tmpShowId;
                        _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
                        _result.setShowId(_tmpShowId);
                        final String _tmpShowName;
                        _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
                        _result.setShowName(_tmpShowName);
                        final long _tmpReminderTime;
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime);
                        _result.setReminderTime(_tmpReminderTime);
                        final long _tmpShowTime;
                        _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
                        _result.setShowTime(_tmpShowTime);
                        final long _tmpShowEndTime;
                        _tmpShowEndTime = _cursor.getLong(_cursorIndexOfShowEndTime);
                        _result.setShowEndTime(_tmpShowEndTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Each call closes only its own cursor. The statement stays bound, so
                    // subscribing again runs the same query again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<ModelReminder>> getAllReminders() {
        final String _sql = "SELECT * FROM reminder ORDER BY reminderId DESC";
        // The query has no arguments, so the pool size is zero.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // RxRoom watches the "reminder" table and reruns the callable after each change, emitting
        // a fresh list each time.
        return RxRoom.createFlowable(__db, new String[]{"reminder"}, new Callable<List<ModelReminder>>() {
            @Override
            public List<ModelReminder> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("reminderId");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfShowId = _cursor.getColumnIndexOrThrow("showId");
                    final int _cursorIndexOfShowName = _cursor.getColumnIndexOrThrow("showName");
                    final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminderTime");
                    final int _cursorIndexOfShowTime = _cursor.getColumnIndexOrThrow("showTime");
                    final int _cursorIndexOfShowEndTime = _cursor.getColumnIndexOrThrow("showEndTime");
                    // The capacity is preset from the row count. The loop starts before the first
                    // row with moveToNext, so an empty table gives an empty list, not null.
                    final List<ModelReminder> _result = new ArrayList<ModelReminder>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ModelReminder _item;
                        _item = new ModelReminder();
                        final long _tmpReminderId;
                        _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
                        _item.setReminderId(_tmpReminderId);
                        final String _tmpTime;
                        _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        final int _tmpShowId;
                        _tmpShowId = _cursor.getInt(_cursorIndexOfShowId);
                        _item.setShowId(_tmpShowId);
                        final String _tmpShowName;
                        _tmpShowName = _cursor.getString(_cursorIndexOfShowName);
                        _item.setShowName(_tmpShowName);
                        final long _tmpReminderTime;
                        _tmpReminderTime = _cursor.getLong(_cursorIndexOfReminderTime);
                        _item.setReminderTime(_tmpReminderTime);
                        final long _tmpShowTime;
                        _tmpShowTime = _cursor.getLong(_cursorIndexOfShowTime);
                        _item.setShowTime(_tmpShowTime);
                        final long _tmpShowEndTime;
                        _tmpShowEndTime = _cursor.getLong(_cursorIndexOfShowEndTime);
                        _item.setShowEndTime(_tmpShowEndTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released when the callable is finalized; the Flowable may rerun
                // the query many times before that.
                _statement.release();
            }
        });
    }
}
