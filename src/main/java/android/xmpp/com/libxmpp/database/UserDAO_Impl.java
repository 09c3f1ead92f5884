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

public class UserDAO_Impl implements UserDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfModelUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfModelUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserReadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserRead;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserBlock;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserDetail;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserSetOffline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUserLastMessage;

  public UserDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModelUser = new EntityInsertionAdapter<ModelUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User`(`userId`,`jabberId`,`name`,`status`,`lastMessage`,`lastMessageUserId`,`lastTime`,`read`,`count`,`profileImage`,`isBlock`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelUser value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getJabberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJabberId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMessage());
        }
        stmt.bindLong(6, value.getLastMessageUserId());
        stmt.bindLong(7, value.getLastTime());
        stmt.bindLong(8, value.getRead());
        stmt.bindLong(9, value.getCount());
        if (value.getProfileImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileImage());
        }
        final int _tmp;
        _tmp = value.isBlock() ? 1 : 0;
        stmt.bindLong(11, _tmp);
      }
    };
    this.__updateAdapterOfModelUser = new EntityDeletionOrUpdateAdapter<ModelUser>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `User` SET `userId` = ?,`jabberId` = ?,`name` = ?,`status` = ?,`lastMessage` = ?,`lastMessageUserId` = ?,`lastTime` = ?,`read` = ?,`count` = ?,`profileImage` = ?,`isBlock` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModelUser value) {
        stmt.bindLong(1, value.getUserId());
        if (value.getJabberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJabberId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastMessage());
        }
        stmt.bindLong(6, value.getLastMessageUserId());
        stmt.bindLong(7, value.getLastTime());
        stmt.bindLong(8, value.getRead());
        stmt.bindLong(9, value.getCount());
        if (value.getProfileImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProfileImage());
        }
        final int _tmp;
        _tmp = value.isBlock() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindLong(12, value.getUserId());
      }
    };
    this.__preparedStmtOfUpdateUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET lastMessage= ?, lastMessageUserId= ?, lastTime= ?, read= ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserReadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET count = count + 1, lastMessage= ?, lastMessageUserId= ?,lastTime= ?, read= ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET read= ?, count= ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET status= ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserBlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET isBlock= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserDetail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET status= ?, name= ?, profileImage= ?, isBlock= ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserSetOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET status= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE User SET read= ?, count= ?, lastMessage= ?, lastMessageUserId= ? WHERE lastTime <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ModelUser... users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModelUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(ModelUser... users) {
    __db.beginTransaction();
    try {
      __updateAdapterOfModelUser.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(int id, String message, int messageUserId, long lastTime, int read) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUser.acquire();
    __db.beginTransaction();
    try {
      if (message == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, message);
      }
      _stmt.bindLong(2, messageUserId);
      _stmt.bindLong(3, lastTime);
      _stmt.bindLong(4, read);
      _stmt.bindLong(5, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUser.release(_stmt);
    }
  }

  @Override
  public void updateUserReadCount(int id, String message, int messageUserId, long lastTime,
      int read) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserReadCount.acquire();
    __db.beginTransaction();
    try {
      if (message == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, message);
      }
      _stmt.bindLong(2, messageUserId);
      _stmt.bindLong(3, lastTime);
      _stmt.bindLong(4, read);
      _stmt.bindLong(5, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserReadCount.release(_stmt);
    }
  }

  @Override
  public void updateUserRead(int id, int read, int count) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserRead.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, read);
      _stmt.bindLong(2, count);
      _stmt.bindLong(3, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserRead.release(_stmt);
    }
  }

  @Override
  public void updateUserStatus(int id, String status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserStatus.acquire();
    __db.beginTransaction();
    try {
      if (status == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, status);
      }
      _stmt.bindLong(2, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserStatus.release(_stmt);
    }
  }

  @Override
  public void updateUserBlock(boolean block) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserBlock.acquire();
    __db.beginTransaction();
    try {
      final int _tmp;
      _tmp = block ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserBlock.release(_stmt);
    }
  }

  @Override
  public void updateUserDetail(int id, String status, String name, String imagePath, boolean block) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserDetail.acquire();
    __db.beginTransaction();
    try {
      if (status == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, status);
      }
      if (name == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, name);
      }
      if (imagePath == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, imagePath);
      }
      final int _tmp;
      _tmp = block ? 1 : 0;
      _stmt.bindLong(4, _tmp);
      _stmt.bindLong(5, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserDetail.release(_stmt);
    }
  }

  @Override
  public void updateUserSetOffline(String status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserSetOffline.acquire();
    __db.beginTransaction();
    try {
      if (status == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, status);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserSetOffline.release(_stmt);
    }
  }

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

  @Override
  public void updateUserLastMessage(long lLastMessageTime, int nUnreadCount, int nReadCount,
      String sMessageBody, int lastMessageUserId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserLastMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, nUnreadCount);
      _stmt.bindLong(2, nReadCount);
      if (sMessageBody == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, sMessageBody);
      }
      _stmt.bindLong(4, lastMessageUserId);
      _stmt.bindLong(5, lLastMessageTime);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserLastMessage.release(_stmt);
    }
  }

  @Override
  public ModelUser findById(int id) {
    final String _sql = "SELECT * FROM User where userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfJabberId = _cursor.getColumnIndexOrThrow("jabberId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
      final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
      final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
      final int _cursorIndexOfIsBlock = _cursor.getColumnIndexOrThrow("isBlock");
      final ModelUser _result;
      if(_cursor.moveToFirst()) {
        _result = new ModelUser();
        _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
        _result.setJabberId(_cursor.getString(_cursorIndexOfJabberId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
        _result.setLastMessageUserId(_cursor.getInt(_cursorIndexOfLastMessageUserId));
        _result.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
        _result.setRead(_cursor.getInt(_cursorIndexOfRead));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
        _result.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
        _result.setBlock(_tmp != 0);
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
  public Single<ModelUser> findUserById(int id) {
    final String _sql = "SELECT * FROM User where userId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<ModelUser>() {
      @Override
      public ModelUser call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfJabberId = _cursor.getColumnIndexOrThrow("jabberId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final int _cursorIndexOfIsBlock = _cursor.getColumnIndexOrThrow("isBlock");
          final ModelUser _result;
          if(_cursor.moveToFirst()) {
            _result = new ModelUser();
            _result.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _result.setJabberId(_cursor.getString(_cursorIndexOfJabberId));
            _result.setName(_cursor.getString(_cursorIndexOfName));
            _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _result.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
            _result.setLastMessageUserId(_cursor.getInt(_cursorIndexOfLastMessageUserId));
            _result.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
            _result.setRead(_cursor.getInt(_cursorIndexOfRead));
            _result.setCount(_cursor.getInt(_cursorIndexOfCount));
            _result.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
            _result.setBlock(_tmp != 0);
          } else {
            _result = null;
          }
          if (_result != null) {
            return _result;
    } else  {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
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

  @Override
  public Single<List<ModelUser>> getAllUsers() {
    final String _sql = "SELECT * FROM User";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ModelUser>>() {
      @Override
      public List<ModelUser> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfJabberId = _cursor.getColumnIndexOrThrow("jabberId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final int _cursorIndexOfIsBlock = _cursor.getColumnIndexOrThrow("isBlock");
          final List<ModelUser> _result = new ArrayList<ModelUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelUser _item;
            _item = new ModelUser();
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setJabberId(_cursor.getString(_cursorIndexOfJabberId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
            _item.setLastMessageUserId(_cursor.getInt(_cursorIndexOfLastMessageUserId));
            _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
            _item.setRead(_cursor.getInt(_cursorIndexOfRead));
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
            _item.setBlock(_tmp != 0);
            _result.add(_item);
          }
          if(_result != null) {
            return _result;
    } else  {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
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

  @Override
  public Flowable<List<ModelUser>> getAll() {
    final String _sql = "SELECT * FROM User ORDER BY lastTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"User"}, new Callable<List<ModelUser>>() {
      @Override
      public List<ModelUser> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfJabberId = _cursor.getColumnIndexOrThrow("jabberId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final int _cursorIndexOfIsBlock = _cursor.getColumnIndexOrThrow("isBlock");
          final List<ModelUser> _result = new ArrayList<ModelUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelUser _item;
            _item = new ModelUser();
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setJabberId(_cursor.getString(_cursorIndexOfJabberId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
            _item.setLastMessageUserId(_cursor.getInt(_cursorIndexOfLastMessageUserId));
            _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
            _item.setRead(_cursor.getInt(_cursorIndexOfRead));
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
            _item.setBlock(_tmp != 0);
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

  @Override
  public Flowable<List<ModelUser>> getAvailableUsers(int[] usersId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM User WHERE userId IN(");
    final int _inputSize = usersId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY lastTime DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : usersId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    return RxRoom.createFlowable(__db, new String[]{"User"}, new Callable<List<ModelUser>>() {
      @Override
      public List<ModelUser> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfJabberId = _cursor.getColumnIndexOrThrow("jabberId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final int _cursorIndexOfIsBlock = _cursor.getColumnIndexOrThrow("isBlock");
          final List<ModelUser> _result = new ArrayList<ModelUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelUser _item;
            _item = new ModelUser();
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setJabberId(_cursor.getString(_cursorIndexOfJabberId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
            _item.setLastMessageUserId(_cursor.getInt(_cursorIndexOfLastMessageUserId));
            _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
            _item.setRead(_cursor.getInt(_cursorIndexOfRead));
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
            _item.setBlock(_tmp != 0);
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

  @Override
  public Single<List<ModelUser>> getNotificationUsers() {
    final String _sql = "SELECT * FROM User WHERE count > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ModelUser>>() {
      @Override
      public List<ModelUser> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfJabberId = _cursor.getColumnIndexOrThrow("jabberId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
          final int _cursorIndexOfLastMessageUserId = _cursor.getColumnIndexOrThrow("lastMessageUserId");
          final int _cursorIndexOfLastTime = _cursor.getColumnIndexOrThrow("lastTime");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfProfileImage = _cursor.getColumnIndexOrThrow("profileImage");
          final int _cursorIndexOfIsBlock = _cursor.getColumnIndexOrThrow("isBlock");
          final List<ModelUser> _result = new ArrayList<ModelUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModelUser _item;
            _item = new ModelUser();
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setJabberId(_cursor.getString(_cursorIndexOfJabberId));
            _item.setName(_cursor.getString(_cursorIndexOfName));
            _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
            _item.setLastMessage(_cursor.getString(_cursorIndexOfLastMessage));
            _item.setLastMessageUserId(_cursor.getInt(_cursorIndexOfLastMessageUserId));
            _item.setLastTime(_cursor.getLong(_cursorIndexOfLastTime));
            _item.setRead(_cursor.getInt(_cursorIndexOfRead));
            _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            _item.setProfileImage(_cursor.getString(_cursorIndexOfProfileImage));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsBlock);
            _item.setBlock(_tmp != 0);
            _result.add(_item);
          }
          if(_result != null) {
            return _result;
    } else  {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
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

  @Override
  public void deleteUsers(int[] usersId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM User WHERE userId NOT IN(");
    final int _inputSize = usersId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : usersId) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
