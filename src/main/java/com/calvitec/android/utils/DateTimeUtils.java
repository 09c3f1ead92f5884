package com.calvitec.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time formatting for the guide, comments and chats. Server times are
 * "yyyy-MM-dd HH:mm:ss" in UTC. The user's zone is a code: 0 EST, 1 PST, 2 CST, 3 MST.
 */
public class DateTimeUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * The zone label of a zone code: "EST", "PST", "CST" or "MST" (EST for an unknown code).
     */
    public static String setTimezoneString(int timezone) {
        switch (timezone) {
            case 1:
                return "PST";
            case 2:
                return "CST";
            case 3:
                return "MST";
            default:
                return "EST";
        }
    }

    /**
     * The zone label as it reads now: the daylight label (e.g. "EDT") while the zone keeps
     * daylight time, else the standard one.
     */
    public static String getStandardDayLightString(int timezone) {
        String label = setTimezoneString(timezone);
        if (getRegionZone(label).inDaylightTime(new Date())) {
            return label.charAt(0) + "DT";
        }
        return label;
    }

    /**
     * The current wall-clock time of the zone with this label, as a Date whose local fields read
     * that time.
     */
    public static Date getStandardDayLightTime(String label) {
        SimpleDateFormat zoneFormat = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        zoneFormat.setTimeZone(getRegionZone(label));
        return parse(zoneFormat.format(new Date()), SERVER_FORMAT, TimeZone.getDefault());
    }

    /**
     * Reads a UTC value in inPattern and writes it in outPattern in the zone of the label (EST,
     * EDT, PST, PDT, CST, CDT, MST, MDT: fixed offsets).
     */
    public static String getFormattedTimeAccordingToTimeZone(String value, String inPattern, String label, String outPattern) {
        Date date = parse(value, inPattern, TimeZone.getTimeZone("UTC"));
        if (date == null) {
            return value;
        }
        SimpleDateFormat out = new SimpleDateFormat(outPattern, Locale.US);
        out.setTimeZone(getFixedZone(label));
        return out.format(date);
    }

    public static String getFormattedTime(String value, String inPattern, String outPattern) {
        Date date = parse(value, inPattern, TimeZone.getDefault());
        return date == null ? value : new SimpleDateFormat(outPattern, Locale.US).format(date);
    }

    public static String getFormattedDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Writes a "yyyy-MM-dd" date in outPattern.
     */
    public static String getFormattedDate(String date, String outPattern) {
        return getFormattedTime(date, DATE_FORMAT, outPattern);
    }

    /**
     * Now in UTC, in the server format.
     */
    public static String getCurrentFormattedDate() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * The day after a "yyyy-MM-dd" date.
     */
    public static String getNextDate(String date) {
        Date day = parse(date, DATE_FORMAT, TimeZone.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    public static long getTimeInMilliSeconds(String dateTime) {
        Date date = parse(dateTime, SERVER_FORMAT, TimeZone.getDefault());
        return date == null ? 0 : date.getTime();
    }

    /**
     * How much later the second "HH:mm:ss" time is than the first.
     */
    public static long getDifferenceInMilliseconds(String first, String second) {
        Date from = parse(first, "HH:mm:ss", TimeZone.getDefault());
        Date to = parse(second, "HH:mm:ss", TimeZone.getDefault());
        if (from == null || to == null) {
            return 0;
        }
        return to.getTime() - from.getTime();
    }

    /**
     * A UTC server timestamp.
     */
    public static Date parseTimestamp(String timestamp) {
        Date date = parse(timestamp, SERVER_FORMAT, TimeZone.getTimeZone("UTC"));
        return date != null ? date : new Date();
    }

    /**
     * The local day of a time in milliseconds, e.g. "05 Mar 2024".
     */
    public static String parseDate(long time) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(time));
    }

    /**
     * A UTC server timestamp in milliseconds (the label is the user's zone; the instant does not
     * depend on it).
     */
    public static long formatDateStringToTimeinmilsUTCtoLocal(String timestamp, String label) {
        return parseTimestamp(timestamp).getTime();
    }

    /**
     * How long before now a time was, e.g. "just now", "5 minutes ago", "yesterday".
     */
    public static String getTimeAgo(long time, long now) {
        if (time > now || time <= 0) {
            return "just now";
        }
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < HOUR_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 2 * DAY_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    public static Date parse(String value, String pattern, TimeZone zone) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static TimeZone getRegionZone(String label) {
        switch (label.charAt(0)) {
            case 'P':
                return TimeZone.getTimeZone("US/Pacific");
            case 'C':
                return TimeZone.getTimeZone("US/Central");
            case 'M':
                return TimeZone.getTimeZone("US/Mountain");
            default:
                return TimeZone.getTimeZone("US/Eastern");
        }
    }

    private static TimeZone getFixedZone(String label) {
        int offset;
        switch (label.charAt(0)) {
            case 'P':
                offset = -8;
                break;
            case 'C':
                offset = -6;
                break;
            case 'M':
                offset = -7;
                break;
            default:
                offset = -5;
                break;
        }
        if (label.length() > 1 && label.charAt(1) == 'D') {
            offset += 1;
        }
        return TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset));
    }
}
