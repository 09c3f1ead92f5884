/*
 * Room database holding the Chat, User and Groups tables and handing out one DAO for each.
 */
package android.xmpp.com.libxmpp.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * Schema version 1 with no exported schema file; changing an entity requires raising this version.
 */
@Database(entities = {ModelChat.class, ModelUser.class, ModelGroup.class}, version = 1, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {

    public static final String DB_NAME = "chat_db";
    public abstract ChatDAO getChatDAO();

    public abstract UserDAO getUserDAO();

    public abstract GroupDAO getGroupDAO();
}
