package com.calvitec.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The guide's time rules: server times (UTC) shown in the user's zone, the day after a date, and
 * the gap between two shows.
 */
public class DateTimeUtilsTest {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    @Test
    public void guideTimesFollowTheUsersZone() {
        assertEquals("2024-01-15 07:00:00", DateTimeUtils.getFormattedTimeAccordingToTimeZone("2024-01-15 12:00:00", FULL, "EST", FULL));
        assertEquals("2024-01-14 20:30:00", DateTimeUtils.getFormattedTimeAccordingToTimeZone("2024-01-15 03:30:00", FULL, "PDT", FULL));
        assertEquals("06:00:00", DateTimeUtils.getFormattedTimeAccordingToTimeZone("12:00:00", "HH:mm:ss", "MDT", "HH:mm:ss"));
        assertEquals("EST", DateTimeUtils.setTimezoneString(0));
        assertEquals("MST", DateTimeUtils.setTimezoneString(3));
        assertEquals("2024-03-01", DateTimeUtils.getNextDate("2024-02-29"));
        assertEquals(30 * 60 * 1000L, DateTimeUtils.getDifferenceInMilliseconds("10:00:00", "10:30:00"));
        assertEquals(0L, DateTimeUtils.getDifferenceInMilliseconds("10:30:00", "10:30:00"));
    }
}
