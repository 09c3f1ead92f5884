package android.xmpp.com.libxmpp.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface GroupDAO {

    @Query("SELECT * FROM Groups ORDER BY lastTime DESC")
    Flowable<List<ModelGroup>> getAll();


    @Query("SELECT * FROM Groups ORDER BY lastTime DESC")
    Single<List<ModelGroup>> getGroupJoins();

    @Query("SELECT * FROM Groups WHERE count > 0")
    Single<List<ModelGroup>> getNotificationGroups();

    /**
     * Get groups by groupIds.
     */
    @Query("SELECT * FROM Groups WHERE groupId IN(:groups) ORDER BY lastTime DESC")
    Flowable<List<ModelGroup>> getAvailableGroups(int[] groups);


    @Query("SELECT * FROM Groups where groupId =:groupId ORDER BY lastTime DESC")
    Flowable<List<ModelGroup>> getGroupHistory(int groupId);


    @Query("SELECT * FROM Groups where groupId =:groupId")
    Single<ModelGroup> findByGroupId(int groupId);

    @Query("SELECT * FROM Groups where groupId =:groupId")
    ModelGroup findById(int groupId);

    /**
     * Insert groups in the database. If a group already exists, replace it.
     *
     * @param groups the groups to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ModelGroup... groups);

    @Update
    void updateAll(ModelGroup... groups);

    /**
     * Delete all groups.
     */
    @Query("DELETE FROM Groups")
    void deleteAll();

    /**
     * Delete group by groupId
     */
    @Query("DELETE FROM Groups WHERE groupId = :id")
    void deleteGroupById(String id);


    @Query("DELETE FROM Groups WHERE groupId NOT IN(:groupId)")
    void deleteGroup(int[] groupId);

    @Query("UPDATE Groups SET lastMessage= :lastMessage,lastTime= :lastTime, read= :read, lastMessageUserId= :lastMessageUserId WHERE groupId = :groupId")
    void updateGroup(int groupId, String lastMessage, long lastTime, int read, int lastMessageUserId);

    @Query("UPDATE Groups SET read= :read, count= :count WHERE groupId = :groupId")
    void updateGroupRead(int groupId, int read, int count);

    @Query("UPDATE Groups SET count = count + 1, lastMessageUserId= :lastMessageUserId, lastMessage= :lastMessage,lastTime= :lastTime, read= :read WHERE groupId = :groupId")
    void updateGroupReadCount(int groupId, int lastMessageUserId, String lastMessage, long lastTime, int read);

    @Query("UPDATE Groups SET lastMessage= :lastMessage, lastSyncTime= :lastSyncTime WHERE groupId = :groupId")
    void updateGroupLastSyncTimeMessage(int groupId, long lastSyncTime, String lastMessage);

    @Query("UPDATE Groups SET lastSyncTime= :lastSyncTime WHERE groupId = :groupId")
    void updateGroupLastSyncTime(int groupId, long lastSyncTime);

    @Query("UPDATE Groups SET name= :name, profileImage= :profileImage, lastSyncTime= :lastSyncTime WHERE groupId = :groupId")
    void updateGroupDetail(int groupId, String name, String profileImage, long lastSyncTime);

    @Query("UPDATE Groups SET lastMessage= :lastMessage WHERE groupId = :groupId")
    void deleteGroupLastMessageById(String lastMessage, String groupId);


}
