/*
 * Implements GroupDAO over the Groups table of a Room database, where each method maps to one SQL
 * statement over nine columns: groupId, name, lastMessage, lastMessageUserId, lastTime,
 * lastSyncTime, read, count and profileImage. For writes, the constructor prepares adapters and
 * shared statements once; each write binds its arguments, runs inside a database transaction and
 * then returns the statement for reuse. For reads, a RoomSQLiteQuery is bound and every cursor row
 * is copied into a new ModelGroup. That happens immediately, on subscription for Single results,
 * or again after each change to Groups for Flowable results. The only state shared between calls
 * is the database handle and these statement holders.
 */
package android.xmpp.com.libxmpp.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types, so calls such as insert(obj) raise unchecked
 * warnings; this annotation silences them for the whole class.
 */
@SuppressWarnings("unchecked")
public class GroupDAO_Impl implements GroupDAO {
  /**
   * Every statement below compiles against this database, and every write method opens and closes
   * its transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Turns ModelGroup objects into rows with INSERT OR REPLACE; insertAll is its only user.
   */
  private final EntityInsertionAdapter __insertionAdapterOfModelGroup;

  /**
   * Rewrites every column of the rows matched by groupId; updateAll is its only user.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfModelGroup;

  /**
   * Each SharedSQLiteStatement field below holds one fixed SQL text that is compiled when acquired
   * and can be reused across calls. Only one caller may hold a given statement between acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupReadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupLastSyncTime;

  /**
   * Has no placeholders, so deleteAll binds nothing before running it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  /**
   * Changes only lastMessage and leaves the row in place; both placeholders are bound as text by
   * deleteGroupLastMessageById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupLastMessageById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupLastSyncTimeMessage;

  /**
   * Only the SQL texts and bind logic are fixed here. No query runs during construction, so
   * building the DAO costs no database work.
   */
  public GroupDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter that supplies both the SQL and the per-object binding;
    // EntityInsertionAdapter.insert calls bind once for each ModelGroup.
    this.__insertionAdapterOfModelGroup = new EntityInsertionAdapter<ModelGroup>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that conflicts on a unique or primary-key constraint deletes
        // the old row and writes the new one instead of failing. Inserting a group that already
        // exists therefore overwrites all nine columns.
        return "INSERT OR REPLACE INTO `Groups`(`groupId`,`name`,`lastMessage`,`lastMessageUserId`,`lastTime`,`lastSyncTime`,`read`,`count`,`profileImage`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelGroup value) {
        // Parameter positions 1 to 9 follow the column list in the INSERT text exactly. Reordering
        // either side without the other would put values into the wrong columns.
        stmt.bindLong(1, value.getGroupId());
        // Text columns are null-checked because bindString on an Android statement does not accept
        // null; bindNull stores SQL NULL instead. Numeric getters return primitives, so those
        // columns need no check.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastMessage());
        }
        // lastMessageUserId, read and count are stored through bindLong even though the reads
        // below take them back with getInt, so values must fit in an int to round-trip.
        stmt.bindLong(4, value.getLastMessageUserId());
        stmt.bindLong(5, value.getLastTime());
        stmt.bindLong(6, value.getLastSyncTime());
        stmt.bindLong(7, value.getRead());
        stmt.bindLong(8, value.getCount());
        if (value.getProfileImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfileImage());
        }
      }
    };
    // handleMultiple runs this statement once per object and binds it with the method below, so
    // each ModelGroup updates the row whose groupId it carries.
    this.__updateAdapterOfModelGroup = new EntityDeletionOrUpdateAdapter<ModelGroup>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement's changes and raise an error.
        // Inside updateAll's transaction, that exception skips setTransactionSuccessful, so the
        // whole batch rolls back.
        return "UPDATE OR ABORT `Groups` SET `groupId` = ?,`name` = ?,`lastMessage` = ?,`lastMessageUserId` = ?,`lastTime` = ?,`lastSyncTime` = ?,`read` = ?,`count` = ?,`profileImage` = ? WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelGroup value) {
        stmt.bindLong(1, value.getGroupId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastMessage());
        }
        stmt.bindLong(4, value.getLastMessageUserId());
        stmt.bindLong(5, value.getLastTime());
        stmt.bindLong(6, value.getLastSyncTime());
        stmt.bindLong(7, value.getRead());
        stmt.bindLong(8, value.getCount());
        if (value.getProfileImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProfileImage());
        }
        // The tenth placeholder is the WHERE key. Because SET groupId receives the same value,
        // this update never moves a row to a different id. An object whose groupId matches no row
        // changes nothing.
        stmt.bindLong(10, value.getGroupId());
      }
    };
    // Changes the preview fields of one group: lastMessage, lastTime, read and lastMessageUserId.
    // name, profileImage, lastSyncTime and count are left as they were.
    this.__preparedStmtOfUpdateGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Groups SET lastMessage= ?,lastTime= ?, read= ?, lastMessageUserId= ? WHERE groupId = ?";
        return _query;
      }
    };
    // Same preview fields as updateGroup plus a counter bump; the new count is computed inside
    // SQLite from the stored value, not passed in.
    this.__preparedStmtOfUpdateGroupReadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // count = count + 1 reads and writes in one statement, so two quick calls each add one: a
        // stored 3 becomes 4, then 5. If no row has the groupId, nothing is counted.
        final String _query = "UPDATE Groups SET count = count + 1, lastMessageUserId= ?, lastMessage= ?,lastTime= ?, read= ? WHERE groupId = ?";
        return _query;
      }
    };
    // Unlike the statement above, count is set to a caller-supplied value here. Passing 0 clears
    // the counter, which also drops the group from getNotificationGroups.
    this.__preparedStmtOfUpdateGroupRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Groups SET read= ?, count= ? WHERE groupId = ?";
        return _query;
      }
    };
    // Refreshes name, profileImage and lastSyncTime together, leaving the message preview and
    // counters untouched.
    this.__preparedStmtOfUpdateGroupDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Groups SET name= ?, profileImage= ?, lastSyncTime= ? WHERE groupId = ?";
        return _query;
      }
    };
    // Touches only lastSyncTime; used alone by updateGroupLastSyncTime.
    this.__preparedStmtOfUpdateGroupLastSyncTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Groups SET lastSyncTime= ? WHERE groupId = ?";
        return _query;
      }
    };
    // Removes every row of Groups, with no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Groups";
        return _query;
      }
    };
    // The single placeholder is bound as text by deleteGroupById and compared against groupId.
    this.__preparedStmtOfDeleteGroupById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Groups WHERE groupId = ?";
        return _query;
      }
    };
    // Holds the SQL for deleteGroupLastMessageById.
    this.__preparedStmtOfDeleteGroupLastMessageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Groups SET lastMessage= ? WHERE groupId = ?";
        return _query;
      }
    };
    // Sets lastMessage and lastSyncTime together for one groupId.
    this.__preparedStmtOfUpdateGroupLastSyncTimeMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Groups SET lastMessage= ?, lastSyncTime= ? WHERE groupId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole varargs array in one transaction, so a failure on any element leaves none of
   * them stored. An empty array commits without writing.
   */
  @Override
  public void insertAll(ModelGroup... obj) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelGroup.insert(obj);
      // Marking success before endTransaction is what makes the transaction commit. If insert
      // throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to every object in one transaction with the same all-or-nothing
   * outcome as insertAll.
   */
  @Override
  public void updateAll(ModelGroup... obj) {
    __db.beginTransaction();
    try {
      // handleMultiple runs one UPDATE per element. Elements whose groupId has no row are counted
      // as zero changes and raise no error.
      __updateAdapterOfModelGroup.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the message preview of a single group. If no row has this groupId the statement
   * changes nothing and no error is raised.
   */
  @Override
  public void updateGroup(int groupId, String lastMessage, long lastTime, int read,
      int lastMessageUserId) {
    // Acquired before the transaction starts; the finally block below returns it even when binding
    // or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroup.acquire();
    __db.beginTransaction();
    try {
      // Binding positions follow the placeholders in the SQL text, not the order of the method's
      // parameters; groupId is last because it sits in the WHERE clause.
      int _argIndex = 1;
      if (lastMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, lastTime);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, read);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, lastMessageUserId);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, groupId);
      // The returned count of changed rows is not used, so callers cannot tell whether the group
      // existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released so that the shared statement is not
      // handed to another caller while this write is still open.
      __db.endTransaction();
      __preparedStmtOfUpdateGroup.release(_stmt);
    }
  }

  /**
   * Records a new incoming message and raises the unread counter by one in the same statement.
   * Parameter order differs from updateGroup: lastMessageUserId binds first because it comes first
   * in this SQL text.
   */
  @Override
  public void updateGroupReadCount(int groupId, int lastMessageUserId, String lastMessage,
      long lastTime, int read) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupReadCount.acquire();
    __db.beginTransaction();
    try {
      // Position 1 is lastMessageUserId, position 2 is lastMessage (NULL when null is passed),
      // then lastTime, read and finally groupId in the WHERE clause.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastMessageUserId);
      _argIndex = 2;
      if (lastMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, lastTime);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, read);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, groupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupReadCount.release(_stmt);
    }
  }

  /**
   * Overwrites read and count with the given values for one group, for example read=1, count=0
   * after the group is opened.
   */
  @Override
  public void updateGroupRead(int groupId, int read, int count) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, read);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, count);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, groupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupRead.release(_stmt);
    }
  }

  /**
   * Null name or profileImage are stored as SQL NULL rather than skipped, so passing null erases
   * the stored value.
   */
  @Override
  public void updateGroupDetail(int groupId, String name, String profileImage, long lastSyncTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupDetail.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (profileImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileImage);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, lastSyncTime);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, groupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupDetail.release(_stmt);
    }
  }

  /**
   * Updates only lastSyncTime; the same acquire, transaction and release pattern as the other
   * single-statement writes applies.
   */
  @Override
  public void updateGroupLastSyncTime(int groupId, long lastSyncTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupLastSyncTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastSyncTime);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, groupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupLastSyncTime.release(_stmt);
    }
  }

  /**
   * Clears the table in a transaction. Any Flowable returned by getAll, getGroupHistory or
   * getAvailableGroups is then re-queried and emits an empty list.
   */
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The id is bound as text against groupId; a null id binds SQL NULL, and since NULL never
   * compares equal, nothing is deleted.
   */
  @Override
  public void deleteGroupById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupById.release(_stmt);
    }
  }

  /**
   * Sets lastMessage, possibly to NULL, on the row whose groupId equals id; the row itself stays.
   * Both values are bound as text.
   */
  @Override
  public void deleteGroupLastMessageById(String lastMessage, String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupLastMessageById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (lastMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupLastMessageById.release(_stmt);
    }
  }

  /**
   * Binds lastMessage first, then lastSyncTime, then groupId, matching the placeholder order of
   * the shared statement.
   */
  @Override
  public void updateGroupLastSyncTimeMessage(int groupId, long lastSyncTime, String lastMessage) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupLastSyncTimeMessage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (lastMessage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastMessage);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, lastSyncTime);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, groupId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupLastSyncTimeMessage.release(_stmt);
    }
  }

  /**
   * Runs synchronously on the calling thread and returns the matching group, or null when no row
   * has this groupId.
   */
  @Override
  public ModelGroup findById(int groupId) {
    final String _sql = "SELECT * FROM Groups where groupId =?";
    // Takes a pooled query object sized for one argument; it is returned to the pool in the
    // finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
      // result, so a schema without one of these nine columns fails here before any row is read.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
      final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
      final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
      final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
      final ModelGroup _result;
      // moveToFirst returns false on an empty result, which is how the null outcome is chosen.
      // Only the first row is read even if several matched.
      if(_cursor.moveToFirst()) {
        _result = new ModelGroup();
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        _result.setLastMessage(_tmpLastMessage);
        final int _tmpLastMessageUserId;
        _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
        _result.setLastMessageUserId(_tmpLastMessageUserId);
        final long _tmpLastTime;
        _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
        _result.setLastTime(_tmpLastTime);
        final long _tmpLastSyncTime;
        _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _result.setLastSyncTime(_tmpLastSyncTime);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        _result.setRead(_tmpRead);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final String _tmpProfileImage;
        _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
        _result.setProfileImage(_tmpProfileImage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as findById, but deferred: the query is bound now and executed only when the
   * Single is subscribed, on the subscriber's thread.
   */
  @Override
  public Single<ModelGroup> findByGroupId(int groupId) {
    final String _sql = "SELECT * FROM Groups where groupId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // fromCallable runs call() once per subscription, and an exception thrown inside becomes the
    // Single's error signal instead of propagating to the caller.
    return Single.fromCallable(new Callable<ModelGroup>() {
      @Override
      public ModelGroup call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final ModelGroup _result;
          if(_cursor.moveToFirst()) {
            _result = new ModelGroup();
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _result.setLastMessage(_tmpLastMessage);
            final int _tmpLastMessageUserId;
            _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
            _result.setLastMessageUserId(_tmpLastMessageUserId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _result.setLastTime(_tmpLastTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _result.setLastSyncTime(_tmpLastSyncTime);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _result.setRead(_tmpRead);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result.setCount(_tmpCount);
            final String _tmpProfileImage;
            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            _result.setProfileImage(_tmpProfileImage);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing group is reported as an
          // EmptyResultSetException error whose message includes the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is reused on every subscription, so it is returned to the pool only when
      // this callable object is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits a list holding the row for this groupId, newest lastTime first, and emits again each
   * time the Groups table changes. The list is empty when no row matches.
   */
  @Override
  public Flowable<List<ModelGroup>> getGroupHistory(int groupId) {
    final String _sql = "SELECT * FROM Groups where groupId =? ORDER BY lastTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    // createFlowable registers an observer on the named table and re-runs the callable after each
    // write to Groups, including writes made by this DAO's own methods.
    return RxRoom.createFlowable(__db, new String[]{"Groups"}, new Callable<List<ModelGroup>>() {
      @Override
      public List<ModelGroup> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          // Sized from the cursor's row count so the list is allocated once; rows are appended in
          // cursor order, which preserves the ORDER BY.
          final List<ModelGroup> _result = new ArrayList<ModelGroup>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty cursor skips the loop and an empty
          // list is emitted.
          while(_cursor.moveToNext()) {
            final ModelGroup _item;
            _item = new ModelGroup();
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.setLastMessage(_tmpLastMessage);
            final int _tmpLastMessageUserId;
            _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
            _item.setLastMessageUserId(_tmpLastMessageUserId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item.setLastSyncTime(_tmpLastSyncTime);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpProfileImage;
            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            _item.setProfileImage(_tmpProfileImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits, once per subscription, every group whose unread count is positive, in no specified
   * order. An empty table yields an empty list, not an error.
   */
  @Override
  public Single<List<ModelGroup>> getNotificationGroups() {
    // Rows reach this query only after updateGroupReadCount raises count, or an insert or
    // updateGroupRead writes a positive count.
    final String _sql = "SELECT * FROM Groups WHERE count > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ModelGroup>>() {
      @Override
      public List<ModelGroup> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final List<ModelGroup> _result = new ArrayList<ModelGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelGroup _item;
            _item = new ModelGroup();
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.setLastMessage(_tmpLastMessage);
            final int _tmpLastMessageUserId;
            _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
            _item.setLastMessageUserId(_tmpLastMessageUserId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item.setLastSyncTime(_tmpLastSyncTime);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpProfileImage;
            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            _item.setProfileImage(_tmpProfileImage);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits all groups ordered by lastTime descending, re-querying and re-emitting after each change
   * to Groups.
   */
  @Override
  public Flowable<List<ModelGroup>> getAll() {
    final String _sql = "SELECT * FROM Groups ORDER BY lastTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"Groups"}, new Callable<List<ModelGroup>>() {
      @Override
      public List<ModelGroup> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final List<ModelGroup> _result = new ArrayList<ModelGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelGroup _item;
            _item = new ModelGroup();
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.setLastMessage(_tmpLastMessage);
            final int _tmpLastMessageUserId;
            _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
            _item.setLastMessageUserId(_tmpLastMessageUserId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item.setLastSyncTime(_tmpLastSyncTime);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpProfileImage;
            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            _item.setProfileImage(_tmpProfileImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the groups whose ids appear in the given array, newest lastTime first, and re-emits on
   * every change to Groups. Ids without a row are simply absent from the list.
   */
  @Override
  public Flowable<List<ModelGroup>> getAvailableGroups(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Groups WHERE groupId IN(");
    final int _inputSize = ids.length;
    // One placeholder is appended per id, so the SQL text depends on the array length; for ids {4,
    // 9, 12} the query reads IN(?,?,?) and takes three arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastTime DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in array order at positions 1 to n; continuing the example, 4, 9 and 12 go to
    // positions 1, 2 and 3. The array is read here, so later changes to it do not affect the
    // query.
    for (int _item: ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return RxRoom.createFlowable(__db, new String[]{"Groups"}, new Callable<List<ModelGroup>>() {
      @Override
      public List<ModelGroup> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final List<ModelGroup> _result = new ArrayList<ModelGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelGroup _item;
            _item = new ModelGroup();
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.setLastMessage(_tmpLastMessage);
            final int _tmpLastMessageUserId;
            _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
            _item.setLastMessageUserId(_tmpLastMessageUserId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item.setLastSyncTime(_tmpLastSyncTime);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpProfileImage;
            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            _item.setProfileImage(_tmpProfileImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a one-shot snapshot of all groups, newest lastTime first, evaluated when the Single is
   * subscribed rather than when this method is called.
   */
  @Override
  public Single<List<ModelGroup>> getGroupJoins() {
    final String _sql = "SELECT * FROM Groups ORDER BY lastTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ModelGroup>>() {
      @Override
      public List<ModelGroup> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfLastSyncTime = _cursor.getColumnIndexOrThrow("lastSyncTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final List<ModelGroup> _result = new ArrayList<ModelGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelGroup _item;
            _item = new ModelGroup();
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLastMessage;
            _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            _item.setLastMessage(_tmpLastMessage);
            final int _tmpLastMessageUserId;
            _tmpLastMessageUserId = _cursor.getInt(_cursorIndexOfLastMessageUserId);
            _item.setLastMessageUserId(_tmpLastMessageUserId);
            final long _tmpLastTime;
            _tmpLastTime = _cursor.getLong(_cursorIndexOfLastTime);
            _item.setLastTime(_tmpLastTime);
            final long _tmpLastSyncTime;
            _tmpLastSyncTime = _cursor.getLong(_cursorIndexOfLastSyncTime);
            _item.setLastSyncTime(_tmpLastSyncTime);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            _item.setRead(_tmpRead);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpProfileImage;
            _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            _item.setProfileImage(_tmpProfileImage);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes every group whose id is absent from the given array, keeping only the listed ones. For
   * example, with rows 1, 2 and 3 and ids {2}, rows 1 and 3 are removed.
   */
  @Override
  public void deleteGroup(int[] ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // NOT IN inverts the filter of getAvailableGroups: the ids passed here are the groups to keep.
    _stringBuilder.append("DELETE FROM Groups WHERE groupId NOT IN(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL varies with the array length, so a fresh statement is compiled on each call instead
    // of using a shared one.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids bind in array order at positions 1 to n, matching the placeholders appended above.
    for (int _item: ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Only the delete itself runs inside the transaction; compiling and binding happen before it
    // begins.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
