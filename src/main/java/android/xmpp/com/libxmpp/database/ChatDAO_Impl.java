/*
 * Stores chat messages in the SQLite table Chat through Room and reads them back as reactive
 * lists. The constructor builds one insert adapter, one update adapter and six reusable
 * single-statement writers, all tied to the same RoomDatabase. Every write method runs its work
 * inside a transaction on that database. Each ModelChat maps to 22 columns in one fixed order,
 * with booleans stored as 1 or 0 and null strings bound as SQL NULL. The three queries bind their
 * arguments up front and return Flowables that re-run the query and rebuild the whole ModelChat
 * list each time the Chat table changes.
 */
package android.xmpp.com.libxmpp.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class ChatDAO_Impl implements ChatDAO {
    /**
     * The one database that every adapter, shared statement and query in this class runs against.
     * The transactions opened by the write methods belong to this object, so they cover whatever
     * the adapters execute while one is open.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole ModelChat rows with INSERT OR REPLACE. Because the field is private, insertAll
     * is its only user here.
     */
    private final EntityInsertionAdapter __insertionAdapterOfModelChat;
    /**
     * Rewrites every column of an existing row chosen by _id. updateAll is its only user.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfModelChat;
    /**
     * Each shared statement holds one SQL text and hands out a compiled statement through acquire.
     * It takes that statement back through release, so later calls can reuse it. Every method
     * below releases in a finally block for that reason.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatByType;
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatByConversationId;
    /**
     * The _1 suffix separates this two-argument delete from the one-argument one above. Its SQL
     * matches rows on either of two conversation ids.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatByConversationId_1;
    private final SharedSQLiteStatement __preparedStmtOfDeleteChatById;
    /**
     * Sets status on rows chosen by receiptId rather than by _id. A single call can therefore
     * change several rows that share one receipt id.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateChatStatus;

    /**
     * Only stores the database and builds the SQL factories. Each adapter's createQuery is asked
     * for its text when a statement is first needed, so nothing is executed against the database
     * here.
     */
    public ChatDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfModelChat = new EntityInsertionAdapter<ModelChat>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind below: _id is
                // 1, receiptId is 2, and so on up to senderName at 22. nullif(?, 0) turns an id of
                // 0 into NULL, so an entity whose id is still 0 is not written with an explicit
                // key of 0. Any other id, such as 42, is written as given. OR REPLACE then removes
                // an existing row that clashes with the new one on a key or unique constraint
                // before inserting.
                return "INSERT OR REPLACE INTO `Chat`(`_id`,`receiptId`,`conversationId`,`conversationType`,`receiverUser`,`senderUser`,`localPath`,`thumb`,`status`,`isSender`,`type`,`value`,`time`,`read`,`userImage`,`duration`,`userName`,`latlong`,`isPlaying`,`messageID`,`isFromUser`,`senderName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelChat value) {
                // The id is bound with no null branch. Its zero case is handled by nullif in the
                // SQL, not here.
                stmt.bindLong(1, value.getId());
                // Every nullable string follows this pattern: bindNull for null, bindString
                // otherwise. The Android bindString rejects a null argument with an exception, so
                // the branch cannot be dropped.
                if (value.getReceiptId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReceiptId());
                }
                if (value.getConversationId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getConversationId());
                }
                if (value.getConversationType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getConversationType());
                }
                if (value.getReceiverUser() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getReceiverUser());
                }
                if (value.getSenderUser() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderUser());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLocalPath());
                }
                if (value.getThumb() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumb());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStatus());
                }
                final int _tmp;
                // SQLite has no boolean type, so isSender is stored as 1 for true and 0 for false.
                // The queries read any nonzero value back as true.
                _tmp = value.isSender() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                if (value.getType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getType());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getValue());
                }
                // time and read are bound as numbers with no null branch. A message therefore
                // always carries a numeric time, which the history query's >= filter and all three
                // orderings rely on.
                stmt.bindLong(13, value.getTime());
                stmt.bindLong(14, value.getRead());
                if (value.getUserImage() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUserImage());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDuration());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getUserName());
                }
                if (value.getLatlong() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLatlong());
                }
                final int _tmp_1;
                // isPlaying uses the same 1/0 encoding as isSender, at placeholder 19.
                _tmp_1 = value.isPlaying() ? 1 : 0;
                stmt.bindLong(19, _tmp_1);
                if (value.getMessageID() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getMessageID());
                }
                if (value.getIsFromUser() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getIsFromUser());
                }
                if (value.getSenderName() == null) {
                    stmt.bindNull(22);
                } else {
                    // senderName fills placeholder 22, the last one. Adding a column means
                    // extending both the SQL list and this bind sequence, keeping the same
                    // numbering.
                    stmt.bindString(22, value.getSenderName());
                }
            }
        };
        this.__updateAdapterOfModelChat = new EntityDeletionOrUpdateAdapter<ModelChat>(__db) {
            @Override
            public String createQuery() {
                // Uses the same 22 columns in the same order as the insert, plus a 23rd
                // placeholder in WHERE that picks the row. _id is also set, to that same id, so
                // the key of the row never changes. OR ABORT makes a constraint clash fail the
                // statement with an exception instead of replacing another row.
                return "UPDATE OR ABORT `Chat` SET `_id` = ?,`receiptId` = ?,`conversationId` = ?,`conversationType` = ?,`receiverUser` = ?,`senderUser` = ?,`localPath` = ?,`thumb` = ?,`status` = ?,`isSender` = ?,`type` = ?,`value` = ?,`time` = ?,`read` = ?,`userImage` = ?,`duration` = ?,`userName` = ?,`latlong` = ?,`isPlaying` = ?,`messageID` = ?,`isFromUser` = ?,`senderName` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelChat value) {
                // Placeholders 1 to 22 are bound exactly as in the insert adapter. Both follow the
                // same column list, so a change to one bind sequence must be mirrored in the
                // other.
                stmt.bindLong(1, value.getId());
                if (value.getReceiptId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getReceiptId());
                }
                if (value.getConversationId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getConversationId());
                }
                if (value.getConversationType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getConversationType());
                }
                if (value.getReceiverUser() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getReceiverUser());
                }
                if (value.getSenderUser() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderUser());
                }
                if (value.getLocalPath() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLocalPath());
                }
                if (value.getThumb() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getThumb());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStatus());
                }
                // Same 1/0 encoding for isSender as on insert, so an updated row reads back the
                // same way as an inserted one.
                final int _tmp;
                _tmp = value.isSender() ? 1 : 0;
                stmt.bindLong(10, _tmp);
                if (value.getType() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getType());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getValue());
                }
                // time is bound as a plain number here too. An update therefore always overwrites
                // it, even with 0 if the entity was never given a time.
                stmt.bindLong(13, value.getTime());
                stmt.bindLong(14, value.getRead());
                if (value.getUserImage() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getUserImage());
                }
                if (value.getDuration() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDuration());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getUserName());
                }
                if (value.getLatlong() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLatlong());
                }
                final int _tmp_1;
                _tmp_1 = value.isPlaying() ? 1 : 0;
                stmt.bindLong(19, _tmp_1);
                if (value.getMessageID() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getMessageID());
                }
                if (value.getIsFromUser() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getIsFromUser());
                }
                if (value.getSenderName() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getSenderName());
                }
                // Placeholder 23 is the WHERE key. Because it is the entity's own id, an entity
                // whose id matches no row updates nothing and raises no error.
                stmt.bindLong(23, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of Chat. There is nothing to bind.
                final String _query = "DELETE FROM Chat";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteChatByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One placeholder. Passing null matches nothing, because type = NULL is never true
                // in SQL.
                final String _query = "DELETE FROM Chat WHERE type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteChatByConversationId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One placeholder compared with conversationId. All messages sharing that id are
                // removed together.
                final String _query = "DELETE FROM Chat WHERE conversationId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteChatByConversationId_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both placeholders are compared with the same column. Rows whose conversationId
                // equals either value are removed, so two related ids can be cleared in one
                // statement.
                final String _query = "DELETE FROM Chat WHERE conversationId = ? OR conversationId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteChatById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Chat WHERE conversationId = ? OR conversationId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateChatStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new status and placeholder 2 the receipt id. The method
                // that uses this statement must bind them in that order, not in its own parameter
                // order.
                final String _query = "UPDATE Chat SET status= ? WHERE receiptId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(ModelChat... model) {
        __db.beginTransaction();
        try {
            // The adapter binds and executes its single INSERT statement once per array element,
            // in array order. A later element that clashes with an earlier one replaces it because
            // of OR REPLACE.
            __insertionAdapterOfModelChat.insert((Object[]) model);
            // Success is marked only after every row has been written. endTransaction in the
            // finally block then commits, or rolls back when an exception skipped this line.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(ModelChat... model) {
        __db.beginTransaction();
        try {
            __updateAdapterOfModelChat.handleMultiple(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, but the count is discarded, so callers cannot
            // tell an empty table from a cleared one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteChatByType(String type) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatByType.acquire();
        __db.beginTransaction();
        try {
            // _argIndex is the placeholder position, counted from 1. A null type is bound as NULL,
            // so deleteChatByType(null) deletes no rows.
            int _argIndex = 1;
            if (type == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, type);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteChatByType.release(_stmt);
        }
    }

    @Override
    public void deleteChatByConversationId(String conversationId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatByConversationId.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null id binds NULL and therefore removes nothing, rather than removing rows whose
            // conversationId is NULL.
            if (conversationId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, conversationId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteChatByConversationId.release(_stmt);
        }
    }

    @Override
    public void deleteChatByConversationId(String conversationId, String sender) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatByConversationId_1.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (conversationId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, conversationId);
            }
            // The second placeholder takes sender. If both arguments are null, the delete matches
            // no rows.
            _argIndex = 2;
            if (sender == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sender);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteChatByConversationId_1.release(_stmt);
        }
    }

    @Override
    public void deleteChatById(String conversationId, String sender) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatById.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (conversationId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, conversationId);
            }
            _argIndex = 2;
            if (sender == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sender);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteChatById.release(_stmt);
        }
    }

    @Override
    public void updateChatStatus(String receiptId, String state) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (state == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, state);
            }
            _argIndex = 2;
            if (receiptId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, receiptId);
            }
            // The count of changed rows is discarded, so a receipt id with no stored message
            // passes silently.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateChatStatus.release(_stmt);
        }
    }

    @Override
    public Flowable<List<ModelChat>> getHistoryOfLast48Hours(String senderId,
                                                            String receiverId, long last48Hours_time) {
        // The parentheses matter: without them AND would bind tighter than OR, and the time filter
        // would apply only to the second conversation id.
        final String _sql = "SELECT * FROM Chat WHERE (conversationId = ? OR conversationId = ?) AND time >= ? order by time asc";
        // The 3 is the number of placeholders. acquire sizes its argument slots from it, so it
        // must change whenever a placeholder is added.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (senderId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderId);
        }
        _argIndex = 2;
        if (receiverId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, receiverId);
        }
        _argIndex = 3;
        // The cutoff is used exactly as given, with no arithmetic here. For example, a cutoff of
        // 1000 keeps rows with time 1000 and 1500 and drops 999.
        _statement.bindLong(_argIndex, last48Hours_time);
        // The table-name array tells Room which table's invalidation should trigger a re-query. A
        // write to any Chat row re-runs this query, even one outside these conversations.
        return RxRoom.createFlowable(__db, new String[]{"Chat"}, new Callable<List<ModelChat>>() {
            @Override
            public List<ModelChat> call() throws Exception {
                // Each emission re-executes the same bound statement. The cursor is closed in
                // finally even if the column lookup or the mapping throws.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per run, not once per row.
                    // getColumnIndexOrThrow throws if any of the expected columns is missing from
                    // the result.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfReceiptId = _cursor.getColumnIndexOrThrow("receiptId");
                    final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
                    final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
                    final int _cursorIndexOfReceiverUser = _cursor.getColumnIndexOrThrow("receiverUser");
                    final int _cursorIndexOfSenderUser = _cursor.getColumnIndexOrThrow("senderUser");
                    final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
                    final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("isSender");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
                    final int _cursorIndexOfUserImage = _cursor.getColumnIndexOrThrow("userImage");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
                    final int _cursorIndexOfLatlong = _cursor.getColumnIndexOrThrow("latlong");
                    final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
                    final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("messageID");
                    final int _cursorIndexOfIsFromUser = _cursor.getColumnIndexOrThrow("isFromUser");
                    final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
                    // Sized from getCount so the list does not grow while the rows are copied in.
                    final List<ModelChat> _result = new ArrayList<ModelChat>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ModelChat _item;
                        _item = new ModelChat();
                        final int _tmpId;
                        // _id is read as an int and written straight into the entity. The entity
                        // can be passed to updateAll later and reach the same row.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpReceiptId;
                        _tmpReceiptId = _cursor.getString(_cursorIndexOfReceiptId);
                        _item.setReceiptId(_tmpReceiptId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        _item.setConversationId(_tmpConversationId);
                        final String _tmpConversationType;
                        _tmpConversationType = _cursor.getString(_cursorIndexOfConversationType);
                        _item.setConversationType(_tmpConversationType);
                        final String _tmpReceiverUser;
                        _tmpReceiverUser = _cursor.getString(_cursorIndexOfReceiverUser);
                        _item.setReceiverUser(_tmpReceiverUser);
                        final String _tmpSenderUser;
                        _tmpSenderUser = _cursor.getString(_cursorIndexOfSenderUser);
                        _item.setSenderUser(_tmpSenderUser);
                        final String _tmpLocalPath;
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        _item.setLocalPath(_tmpLocalPath);
                        final String _tmpThumb;
                        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
                        _item.setThumb(_tmpThumb);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final boolean _tmpIsSender;
                        final int _tmp;
                        // Decodes the 1/0 storage: any nonzero value, not only 1, becomes true.
                        _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                        _tmpIsSender = _tmp != 0;
                        _item.setSender(_tmpIsSender);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        final long _tmpTime;
                        // time is read as a long, matching the bindLong used when the row was
                        // written.
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        final int _tmpRead;
                        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
                        _item.setRead(_tmpRead);
                        final String _tmpUserImage;
                        _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
                        _item.setUserImage(_tmpUserImage);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _item.setUserName(_tmpUserName);
                        final String _tmpLatlong;
                        _tmpLatlong = _cursor.getString(_cursorIndexOfLatlong);
                        _item.setLatlong(_tmpLatlong);
                        final boolean _tmpIsPlaying;
                        final int _tmp_1;
                        // isPlaying is decoded the same way as isSender.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
                        _tmpIsPlaying = _tmp_1 != 0;
                        _item.setPlaying(_tmpIsPlaying);
                        final String _tmpMessageID;
                        _tmpMessageID = _cursor.getString(_cursorIndexOfMessageID);
                        _item.setMessageID(_tmpMessageID);
                        final String _tmpIsFromUser;
                        _tmpIsFromUser = _cursor.getString(_cursorIndexOfIsFromUser);
                        _item.setIsFromUser(_tmpIsFromUser);
                        final String _tmpSenderName;
                        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        _item.setSenderName(_tmpSenderName);
                        _result.add(_item);
                    }
                    // No matching rows gives an empty list, not null, so subscribers always
                    // receive a list.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned to Room's pool only when the garbage collector
                // finalizes this callable. That timing exists because the Flowable may re-run the
                // query any number of times before then.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<ModelChat>> getImageVideoList(String roomId, String roomId2) {
        // The two type values are literals in the SQL, so only the ids are bound. The parentheses
        // keep the type test applied to both conversation ids.
        final String _sql = "SELECT * FROM Chat WHERE (conversationId = ? OR conversationId = ?) AND (type = 'video' OR type = 'image') order by time asc";
        // Two slots, one for each conversation id placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        _argIndex = 2;
        if (roomId2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId2);
        }
        // Re-runs on any change to Chat, such as a status update on a text message, and emits the
        // filtered list again.
        return RxRoom.createFlowable(__db, new String[]{"Chat"}, new Callable<List<ModelChat>>() {
            @Override
            public List<ModelChat> call() throws Exception {
                // A new cursor is opened on every re-run and closed in the finally block below.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfReceiptId = _cursor.getColumnIndexOrThrow("receiptId");
                    final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
                    final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
                    final int _cursorIndexOfReceiverUser = _cursor.getColumnIndexOrThrow("receiverUser");
                    final int _cursorIndexOfSenderUser = _cursor.getColumnIndexOrThrow("senderUser");
                    final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
                    final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("isSender");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
                    final int _cursorIndexOfUserImage = _cursor.getColumnIndexOrThrow("userImage");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
                    final int _cursorIndexOfLatlong = _cursor.getColumnIndexOrThrow("latlong");
                    final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
                    final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("messageID");
                    final int _cursorIndexOfIsFromUser = _cursor.getColumnIndexOrThrow("isFromUser");
                    final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
                    // The list holds at most the row count of this one run. Each emission is a
                    // separate list.
                    final List<ModelChat> _result = new ArrayList<ModelChat>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ModelChat _item;
                        _item = new ModelChat();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpReceiptId;
                        _tmpReceiptId = _cursor.getString(_cursorIndexOfReceiptId);
                        _item.setReceiptId(_tmpReceiptId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        _item.setConversationId(_tmpConversationId);
                        final String _tmpConversationType;
                        _tmpConversationType = _cursor.getString(_cursorIndexOfConversationType);
                        _item.setConversationType(_tmpConversationType);
                        final String _tmpReceiverUser;
                        _tmpReceiverUser = _cursor.getString(_cursorIndexOfReceiverUser);
                        _item.setReceiverUser(_tmpReceiverUser);
                        final String _tmpSenderUser;
                        _tmpSenderUser = _cursor.getString(_cursorIndexOfSenderUser);
                        _item.setSenderUser(_tmpSenderUser);
                        final String _tmpLocalPath;
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        _item.setLocalPath(_tmpLocalPath);
                        final String _tmpThumb;
                        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
                        _item.setThumb(_tmpThumb);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final boolean _tmpIsSender;
                        final int _tmp;
                        // Stored 1/0 values become booleans again; for example, 1 gives true and 0
                        // gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                        _tmpIsSender = _tmp != 0;
                        _item.setSender(_tmpIsSender);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        final int _tmpRead;
                        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
                        _item.setRead(_tmpRead);
                        final String _tmpUserImage;
                        _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
                        _item.setUserImage(_tmpUserImage);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _item.setUserName(_tmpUserName);
                        final String _tmpLatlong;
                        _tmpLatlong = _cursor.getString(_cursorIndexOfLatlong);
                        _item.setLatlong(_tmpLatlong);
                        final boolean _tmpIsPlaying;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
                        _tmpIsPlaying = _tmp_1 != 0;
                        _item.setPlaying(_tmpIsPlaying);
                        final String _tmpMessageID;
                        _tmpMessageID = _cursor.getString(_cursorIndexOfMessageID);
                        _item.setMessageID(_tmpMessageID);
                        final String _tmpIsFromUser;
                        _tmpIsFromUser = _cursor.getString(_cursorIndexOfIsFromUser);
                        _item.setIsFromUser(_tmpIsFromUser);
                        final String _tmpSenderName;
                        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        _item.setSenderName(_tmpSenderName);
                        _result.add(_item);
                    }
                    // The list is returned even when empty, so a conversation with no media emits
                    // an empty list.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing only at finalization keeps the bound ids available for every re-run of
                // the query.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<ModelChat>> getAll(String roomId, String roomId2) {
        // No parentheses are needed here, because the WHERE holds only the OR of two equality
        // tests.
        final String _sql = "SELECT * FROM Chat WHERE conversationId = ? OR conversationId = ? order by time asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (roomId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId);
        }
        _argIndex = 2;
        if (roomId2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, roomId2);
        }
        // Room runs this callable on subscription and again after each invalidation of Chat.
        return RxRoom.createFlowable(__db, new String[]{"Chat"}, new Callable<List<ModelChat>>() {
            @Override
            public List<ModelChat> call() throws Exception {
                // The query runs through the same database that the write methods use, so it sees
                // their committed changes.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
                    final int _cursorIndexOfReceiptId = _cursor.getColumnIndexOrThrow("receiptId");
                    final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversationId");
                    final int _cursorIndexOfConversationType = _cursor.getColumnIndexOrThrow("conversationType");
                    final int _cursorIndexOfReceiverUser = _cursor.getColumnIndexOrThrow("receiverUser");
                    final int _cursorIndexOfSenderUser = _cursor.getColumnIndexOrThrow("senderUser");
                    final int _cursorIndexOfLocalPath = _cursor.getColumnIndexOrThrow("localPath");
                    final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfIsSender = _cursor.getColumnIndexOrThrow("isSender");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
                    final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
                    final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
                    final int _cursorIndexOfUserImage = _cursor.getColumnIndexOrThrow("userImage");
                    final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
                    final int _cursorIndexOfLatlong = _cursor.getColumnIndexOrThrow("latlong");
                    final int _cursorIndexOfIsPlaying = _cursor.getColumnIndexOrThrow("isPlaying");
                    final int _cursorIndexOfMessageID = _cursor.getColumnIndexOrThrow("messageID");
                    final int _cursorIndexOfIsFromUser = _cursor.getColumnIndexOrThrow("isFromUser");
                    final int _cursorIndexOfSenderName = _cursor.getColumnIndexOrThrow("senderName");
                    // The full 22-column row is copied into a new ModelChat for each cursor row,
                    // in the cursor's time order.
                    final List<ModelChat> _result = new ArrayList<ModelChat>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ModelChat _item;
                        _item = new ModelChat();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpReceiptId;
                        _tmpReceiptId = _cursor.getString(_cursorIndexOfReceiptId);
                        _item.setReceiptId(_tmpReceiptId);
                        final String _tmpConversationId;
                        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                        _item.setConversationId(_tmpConversationId);
                        final String _tmpConversationType;
                        _tmpConversationType = _cursor.getString(_cursorIndexOfConversationType);
                        _item.setConversationType(_tmpConversationType);
                        final String _tmpReceiverUser;
                        _tmpReceiverUser = _cursor.getString(_cursorIndexOfReceiverUser);
                        _item.setReceiverUser(_tmpReceiverUser);
                        final String _tmpSenderUser;
                        _tmpSenderUser = _cursor.getString(_cursorIndexOfSenderUser);
                        _item.setSenderUser(_tmpSenderUser);
                        final String _tmpLocalPath;
                        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        _item.setLocalPath(_tmpLocalPath);
                        final String _tmpThumb;
                        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
                        _item.setThumb(_tmpThumb);
                        final String _tmpStatus;
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        final boolean _tmpIsSender;
                        final int _tmp;
                        // isSender is rebuilt from its 1/0 storage, so a message inserted with
                        // isSender true reads back true.
                        _tmp = _cursor.getInt(_cursorIndexOfIsSender);
                        _tmpIsSender = _tmp != 0;
                        _item.setSender(_tmpIsSender);
                        final String _tmpType;
                        _tmpType = _cursor.getString(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final String _tmpValue;
                        _tmpValue = _cursor.getString(_cursorIndexOfValue);
                        _item.setValue(_tmpValue);
                        final long _tmpTime;
                        // time comes back as the same long that was bound, which keeps the
                        // ascending order stable across an insert followed by a read.
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        final int _tmpRead;
                        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
                        _item.setRead(_tmpRead);
                        final String _tmpUserImage;
                        _tmpUserImage = _cursor.getString(_cursorIndexOfUserImage);
                        _item.setUserImage(_tmpUserImage);
                        final String _tmpDuration;
                        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        _item.setDuration(_tmpDuration);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _item.setUserName(_tmpUserName);
                        final String _tmpLatlong;
                        _tmpLatlong = _cursor.getString(_cursorIndexOfLatlong);
                        _item.setLatlong(_tmpLatlong);
                        final boolean _tmpIsPlaying;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlaying);
                        _tmpIsPlaying = _tmp_1 != 0;
                        _item.setPlaying(_tmpIsPlaying);
                        final String _tmpMessageID;
                        _tmpMessageID = _cursor.getString(_cursorIndexOfMessageID);
                        _item.setMessageID(_tmpMessageID);
                        final String _tmpIsFromUser;
                        _tmpIsFromUser = _cursor.getString(_cursorIndexOfIsFromUser);
                        _item.setIsFromUser(_tmpIsFromUser);
                        final String _tmpSenderName;
                        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        _item.setSenderName(_tmpSenderName);
                        _result.add(_item);
                    }
                    // Two unknown ids, or both arguments null, give an empty list rather than an
                    // error.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the two-slot pooled query to Room once nothing can run this callable
                // again.
                _statement.release();
            }
        });
    }
}
