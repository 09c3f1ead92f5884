/*
 * Declares the Room queries on the Chat table. Reads return Flowable lists, which Room emits again
 * whenever the table changes. Writes run directly on the caller's thread. Several queries take two
 * conversation ids and match rows stored under either one.
 */
package android.xmpp.com.libxmpp.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChatDAO {

    /**
     * Rows for both ids are merged into a single list sorted by time ascending, so the oldest
     * message comes first.
     */
    @Query("SELECT * FROM Chat WHERE conversationId = :id1 OR conversationId = :id2 order by time asc")
    Flowable<List<ModelChat>> getAll(String id1, String id2);

    /**
     * The parentheses make the id match apply to both type tests, so only 'video' or 'image' rows
     * from the two conversations pass.
     */
    @Query("SELECT * FROM Chat WHERE (conversationId = :id1 OR conversationId = :id2) AND (type = 'video' OR type = 'image') order by time asc")
    Flowable<List<ModelChat>> getImageVideoList(String id1, String id2);

    /**
     * The cutoff is whatever millisecond value the caller passes; the query computes no window
     * itself, and rows whose time equals the cutoff are included.
     */
    @Query("SELECT * FROM Chat WHERE (conversationId = :id1 OR conversationId = :id2) AND time >= :timeInMillis order by time asc")
    Flowable<List<ModelChat>> getHistoryOfLast48Hours(String  id1,String id2, long timeInMillis);

    /**
     * With REPLACE, a row whose receiptId or _id collides with an existing one deletes that row
     * and takes its place instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ModelChat... modelChats);

    @Update
    void updateAll(ModelChat... modelChats);

    /**
     * receiptId is uniquely indexed, so at most one row changes; passing null updates nothing,
     * because = never matches NULL.
     */
    @Query("UPDATE Chat SET status= :status WHERE receiptId = :receiptId")
    void updateChatStatus(String status, String receiptId);

    @Query("DELETE FROM Chat WHERE conversationId = :id1 OR conversationId = :id2")
    void deleteChatById(String id1,String id2);

    @Query("DELETE FROM Chat WHERE conversationId = :conversationId")
    void deleteChatByConversationId(String conversationId);

    @Query("DELETE FROM Chat WHERE conversationId = :conversationId OR conversationId = :conversationIdReverse")
    void deleteChatByConversationId(String conversationId,String conversationIdReverse);

    @Query("DELETE FROM Chat")
    void deleteAll();

    @Query("DELETE FROM Chat WHERE type = :type")
    void deleteChatByType(String type);

}
