package com.calvitec.android.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvitec.android.database.DatabaseHelper;
import com.calvitec.android.database.ModelReminder;
import com.calvitec.android.database.ReminderDAO;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder table as ReminderDatabase_Impl creates and checks it, through the app's
 * DatabaseHelper: a reminder is keyed by its show time and show id.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderDatabaseTest {

    @After
    public void tearDown() throws Exception {
        ShowTestSupport.resetSingletons();
    }

    static ModelReminder reminder(long id, int showId, long showTime) {
        ModelReminder reminder = new ModelReminder();
        reminder.setReminderId(id);
        reminder.setShowId(showId);
        reminder.setShowName("Show " + showId);
        reminder.setTime("08:00 PM");
        reminder.setShowTime(showTime);
        reminder.setShowEndTime(showTime + 1800000L);
        reminder.setReminderTime(showTime - 300000L);
        return reminder;
    }

    @Test
    public void remindersAreFoundMovedListedNewestFirstAndDeletedByShowTime() {
        ReminderDAO dao = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReminderDatabase().getReminderDAO();
        dao.insert(reminder(1, 7, 1000000L));
        dao.insert(reminder(2, 8, 2000000L));

        assertNull(dao.findByShowTime(1000000L, 8));
        dao.updateReminder(400000L, 1000000L, 7);
        ModelReminder found = dao.findByShowTime(1000000L, 7);
        assertEquals(400000L, found.getReminderTime());
        assertEquals("Show 7", found.getShowName());
        assertEquals(1000000L + 1800000L, found.getShowEndTime());

        List<ModelReminder> all = dao.getAllReminders().blockingFirst();
        assertEquals(2, all.size());
        assertEquals(8, all.get(0).getShowId());

        dao.deleteReminder(2000000L, 8);
        assertNull(dao.findByShowTime(2000000L, 8));
        assertEquals(1, dao.getAllReminders().blockingFirst().size());
    }
}
