/*
 * Builds the Room open helper that creates, drops and checks the Chat, User and Groups tables. It
 * also clears all three tables in one transaction and lazily creates one DAO of each kind per
 * database instance. Table creation and validation both depend on one identity hash string, and
 * validation compares each table's live layout with the expected one. onOpen has to run before the
 * invalidation tracker can watch the three tables that createInvalidationTracker lists.
 */
package android.xmpp.com.libxmpp.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class ChatDatabase_Impl extends ChatDatabase {

    /**
     * Written once under the lock and read without it; volatile ensures that a thread taking the
     * unlocked fast path sees a fully built DAO.
     */
    private volatile ChatDAO _chatDAO;

    private volatile UserDAO _userDAO;

    private volatile GroupDAO _groupDAO;

    /**
     * Room calls this once while building the database; the returned helper is what later opens
     * the SQLite file with the delegate below.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the Delegate must equal the version in the @Database annotation, or Room
        // treats the stored schema as out of date.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // _id is an AUTOINCREMENT key, so inserting with _id 0 lets SQLite assign the next
                // id; columns for Java primitives are NOT NULL, and object fields may hold NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Chat` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `receiptId` TEXT, `conversationId` TEXT, `conversationType` TEXT, `receiverUser` TEXT, `senderUser` TEXT, `localPath` TEXT, `thumb` TEXT, `status` TEXT, `isSender` INTEGER NOT NULL, `type` TEXT, `value` TEXT, `time` INTEGER NOT NULL, `read` INTEGER NOT NULL, `userImage` TEXT, `duration` TEXT, `userName` TEXT, `latlong` TEXT, `isPlaying` INTEGER NOT NULL, `messageID` TEXT, `isFromUser` TEXT, `senderName` TEXT)");
                // The unique index on receiptId is what makes REPLACE inserts and status updates
                // by receiptId touch at most one row; several rows may still have a NULL
                // receiptId.
                _db.execSQL("CREATE UNIQUE INDEX `index_Chat_receiptId` ON `Chat` (`receiptId`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` INTEGER NOT NULL, `jabberId` TEXT, `name` TEXT, `status` TEXT, `lastMessage` TEXT, `lastMessageUserId` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `read` INTEGER NOT NULL, `count` INTEGER NOT NULL, `profileImage` TEXT, `isBlock` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Groups` (`groupId` INTEGER NOT NULL, `name` TEXT, `lastMessage` TEXT, `lastMessageUserId` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `lastSyncTime` INTEGER NOT NULL, `read` INTEGER NOT NULL, `count` INTEGER NOT NULL, `profileImage` TEXT, PRIMARY KEY(`groupId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42 of room_master_table; it has to match the
                // string passed to RoomOpenHelper below, or opening an existing file fails the
                // identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3d397e30719d5c693db2e4fd8d79a10e\")");
            }

            // Drops only the three entity tables; room_master_table stays and gets overwritten on
            // the next create.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Chat`");
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                _db.execSQL("DROP TABLE IF EXISTS `Groups`");
            }

            // Runs the registered callbacks only for a newly created file, after the tables exist;
            // a null mCallbacks means none were registered.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ChatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ChatDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Keeps the opened handle as the database's active connection before anything else
            // uses it, then starts table tracking so Flowable queries are notified of writes.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                ChatDatabase_Impl.this.mDatabase = _db;
                ChatDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ChatDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = ChatDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ChatDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Checks each table after a migration by comparing the expected TableInfo with what
            // TableInfo.read finds in the file; any difference in columns, types, nullability,
            // keys or indexes throws.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The capacity 22 matches the 22 Chat columns; the last Column argument is the
                // primary-key position, 1 for _id and 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsChat = new HashMap<String, TableInfo.Column>(22);
                _columnsChat.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsChat.put("receiptId", new TableInfo.Column("receiptId", "TEXT", false, 0));
                _columnsChat.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0));
                _columnsChat.put("conversationType", new TableInfo.Column("conversationType", "TEXT", false, 0));
                _columnsChat.put("receiverUser", new TableInfo.Column("receiverUser", "TEXT", false, 0));
                _columnsChat.put("senderUser", new TableInfo.Column("senderUser", "TEXT", false, 0));
                _columnsChat.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0));
                _columnsChat.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0));
                _columnsChat.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                // The true flag records NOT NULL, which these INTEGER columns carry because they
                // back primitive fields.
                _columnsChat.put("isSender", new TableInfo.Column("isSender", "INTEGER", true, 0));
                _columnsChat.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsChat.put("value", new TableInfo.Column("value", "TEXT", false, 0));
                _columnsChat.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsChat.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
                _columnsChat.put("userImage", new TableInfo.Column("userImage", "TEXT", false, 0));
                _columnsChat.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
                _columnsChat.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
                _columnsChat.put("latlong", new TableInfo.Column("latlong", "TEXT", false, 0));
                _columnsChat.put("isPlaying", new TableInfo.Column("isPlaying", "INTEGER", true, 0));
                _columnsChat.put("messageID", new TableInfo.Column("messageID", "TEXT", false, 0));
                _columnsChat.put("isFromUser", new TableInfo.Column("isFromUser", "TEXT", false, 0));
                _columnsChat.put("senderName", new TableInfo.Column("senderName", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChat = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChat = new HashSet<TableInfo.Index>(1);
                // The expected index has to keep the same name, be unique and cover just
                // receiptId, otherwise validation fails.
                _indicesChat.add(new TableInfo.Index("index_Chat_receiptId", true, Arrays.asList("receiptId")));
                final TableInfo _infoChat = new TableInfo("Chat", _columnsChat, _foreignKeysChat, _indicesChat);
                final TableInfo _existingChat = TableInfo.read(_db, "Chat");
                // The message shows the expected and found layouts side by side, so a mismatched
                // column can be spotted directly.
                if (!_infoChat.equals(_existingChat)) {
                    throw new IllegalStateException("Migration didn't properly handle Chat(android.xmpp.com.libxmpp.database.ModelChat).\n"
                            + " Expected:\n" + _infoChat + "\n"
                            + " Found:\n" + _existingChat);
                }
                // User uses userId as its single primary key, and the index set is empty.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
                _columnsUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
                _columnsUser.put("jabberId", new TableInfo.Column("jabberId", "TEXT", false, 0));
                _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsUser.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsUser.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
                _columnsUser.put("lastMessageUserId", new TableInfo.Column("lastMessageUserId", "INTEGER", true, 0));
                _columnsUser.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0));
                _columnsUser.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
                _columnsUser.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                _columnsUser.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0));
                _columnsUser.put("isBlock", new TableInfo.Column("isBlock", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(_db, "User");
                if (!_infoUser.equals(_existingUser)) {
                    throw new IllegalStateException("Migration didn't properly handle User(android.xmpp.com.libxmpp.database.ModelUser).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // The table is named Groups, not Group, and validation reads it under that exact
                // name.
                final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(9);
                _columnsGroups.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1));
                _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsGroups.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0));
                _columnsGroups.put("lastMessageUserId", new TableInfo.Column("lastMessageUserId", "INTEGER", true, 0));
                _columnsGroups.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0));
                _columnsGroups.put("lastSyncTime", new TableInfo.Column("lastSyncTime", "INTEGER", true, 0));
                _columnsGroups.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
                _columnsGroups.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                _columnsGroups.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroups = new TableInfo("Groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
                final TableInfo _existingGroups = TableInfo.read(_db, "Groups");
                if (!_infoGroups.equals(_existingGroups)) {
                    throw new IllegalStateException("Migration didn't properly handle Groups(android.xmpp.com.libxmpp.database.ModelGroup).\n"
                            + " Expected:\n" + _infoGroups + "\n"
                            + " Found:\n" + _existingGroups);
                }
            }
        }, "3d397e30719d5c693db2e4fd8d79a10e");
        // Joins the file name from the configuration with the RoomOpenHelper callback, so the
        // factory's helper sends create, open and migration events to the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Deletes every row from all three tables while keeping the schema, then tries to reclaim file
     * space.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM can block for a long
        // time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes run in one transaction, so they either all take effect or, when
            // any throws, none do, because success is never marked.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Chat`");
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `Groups`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction even when a delete throws, then runs a full WAL checkpoint so
            // the deleted pages reach the main file before VACUUM.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Names the tables whose writes invalidate observers; a table left off this list would not
     * refresh Flowable queries that read it.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "Chat", "User", "Groups");
    }

    /**
     * Double-checked lazy creation: the unlocked read serves every call after the first, and the
     * locked second check stops two threads from each building a ChatDAO_Impl.
     */
    @Override
    public ChatDAO getChatDAO() {
        if (_chatDAO != null) {
            return _chatDAO;
        } else {
            synchronized (this) {
                if(_chatDAO == null) {
                    _chatDAO = new ChatDAO_Impl(this);
                }
                return _chatDAO;
            }
        }
    }

    /**
     * Same lazy, lock-guarded creation as getChatDAO, so each database instance hands out a single
     * UserDAO_Impl.
     */
    @Override
    public UserDAO getUserDAO() {
        if (_userDAO != null) {
            return _userDAO;
        } else {
            synchronized (this) {
                if(_userDAO == null) {
                    _userDAO = new UserDAO_Impl(this);
                }
                return _userDAO;
            }
        }
    }

    /**
     * Same pattern again: the first caller builds the GroupDAO_Impl under the lock, and later
     * callers take the volatile fast path.
     */
    @Override
    public GroupDAO getGroupDAO() {
        if (_groupDAO != null) {
            return _groupDAO;
        } else {
            synchronized (this) {
                if(_groupDAO == null) {
                    _groupDAO = new GroupDAO_Impl(this);
                }
                return _groupDAO;
            }
        }
    }
}
