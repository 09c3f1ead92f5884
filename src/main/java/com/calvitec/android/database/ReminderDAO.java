/*
 * Declares the Room queries for the reminder table. A row is addressed either by its reminderId
 * primary key or by the pair showTime and showId, which the alarm receiver uses to look up and
 * remove a reminder. findUserById and getAllReminders return RxJava types that run their query on
 * subscription, while the other methods run immediately.
 */
package com.calvitec.android.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface ReminderDAO {

    /**
     * REPLACE overwrites a row whose reminderId already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ModelReminder... ModelReminders);


    /**
     * With no conflict strategy given, the default aborts on a duplicate reminderId and throws a
     * constraint exception.
     */
    @Insert
    void insert(ModelReminder modelReminder);

    @Query("UPDATE reminder SET reminderTime= :reminderTime WHERE showTime =:showTime AND showId =:showId")
    void updateReminder(long reminderTime, long showTime, int showId);

    @Query("DELETE FROM reminder")
    void deleteAll();

    @Query("DELETE FROM reminder WHERE showTime  =:showTime AND showId =:showId")
    void deleteReminder(long showTime, int showId);

    @Query("SELECT * FROM reminder where reminderId =:reminderId")
    ModelReminder findById(int reminderId);

    /**
     * Returns null when no row matches. If several rows share the pair, only the first one is
     * returned.
     */
    @Query("SELECT * FROM reminder where showTime =:showTime AND showId =:showId")
    ModelReminder findByShowTime(long showTime, int showId);


    @Query("SELECT * FROM reminder where reminderId =:reminderId")
    Maybe<ModelReminder> findUserById(int reminderId);

    /**
     * The Flowable emits the whole list again, highest id first, each time the reminder table
     * changes.
     */
    @Query("SELECT * FROM reminder ORDER BY reminderId DESC")
    Flowable<List<ModelReminder>> getAllReminders();
}
