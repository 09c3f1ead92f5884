package android.xmpp.com.libxmpp.database;

import android.arch.persistence.room.Room;
import android.content.Context;

public class DatabaseHelper {

    private static DatabaseHelper instance;

    private final ChatDatabase chatDatabase;

    private DatabaseHelper(Context context) {
        chatDatabase = Room.databaseBuilder(context.getApplicationContext(), ChatDatabase.class,
                ChatDatabase.DB_NAME).build();
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public ChatDatabase getChatDatabase() {
        return chatDatabase;
    }
}
