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
public interface UserDAO {

    @Query("SELECT * FROM User ORDER BY lastTime DESC")
    Flowable<List<ModelUser>> getAll();

    /**
     * Get users by userIds.
     */
    @Query("SELECT * FROM User WHERE userId IN(:userId) ORDER BY lastTime DESC")
    Flowable<List<ModelUser>> getAvailableUsers(int[] userId);

    @Query("SELECT * FROM User")
    Single<List<ModelUser>> getAllUsers();


    @Query("SELECT * FROM User WHERE count > 0")
    Single<List<ModelUser>> getNotificationUsers();

    @Query("SELECT * FROM User where userId =:userId")
    Single<ModelUser> findUserById(int userId);

    @Query("SELECT * FROM User where userId =:userId")
    ModelUser findById(int userId);

    /**
     * Insert a user in the database. If the user already exists, replace it.
     *
     * @param user the user to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ModelUser... user);

    @Update
    void updateAll(ModelUser... user);

    /**
     * Delete all users.
     */
    @Query("DELETE FROM User")
    void deleteAll();

    @Query("DELETE FROM User WHERE userId NOT IN(:userId)")
    void deleteUsers(int[] userId);

    @Query("UPDATE User SET lastMessage= :lastMessage, lastMessageUserId= :lastMessageUserId, lastTime= :lastTime, read= :read WHERE userId = :userId")
    void updateUser(int userId,String lastMessage, int lastMessageUserId,long lastTime, int read);

    @Query("UPDATE User SET read= :read, count= :count, lastMessage= :lastMessage, lastMessageUserId= :lastMessageUserId WHERE lastTime <= :timeInMillis")
    void updateUserLastMessage(long timeInMillis,int read, int count,String lastMessage, int lastMessageUserId);

    @Query("UPDATE User SET read= :read, count= :count WHERE userId = :userId")
    void updateUserRead(int userId, int read, int count);

    @Query("UPDATE User SET count = count + 1, lastMessage= :lastMessage, lastMessageUserId= :lastMessageUserId,lastTime= :lastTime, read= :read WHERE userId = :userId")
    void updateUserReadCount(int userId,String lastMessage, int lastMessageUserId,long lastTime, int read);

    @Query("UPDATE User SET status= :status")
    void updateUserSetOffline(String status);

    @Query("UPDATE User SET status= :status WHERE userId = :userId")
    void updateUserStatus(int userId,String status);

    @Query("UPDATE User SET status= :status, name= :name, profileImage= :profileImage, isBlock= :isBlock WHERE userId = :userId")
    void updateUserDetail(int userId,String status, String name, String profileImage, boolean isBlock);

    @Query("UPDATE User SET isBlock= :isBlock")
    void updateUserBlock(boolean isBlock);

}
