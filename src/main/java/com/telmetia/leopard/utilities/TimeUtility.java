package com.telmetia.leopard.utilities;

import android.content.Context;

import com.telmetia.leopard.R;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Functions for using with dates and times
 */
public final class TimeUtility {
    public static final String TIME_PATTERN_12_HR = "h:mm a";
    public static final String TIME_PATTERN_24_HR = "HH:mm";
    public static final String US_DATE_PATTERN = "MMM d, yyyy";
    public static final String EUROPE_PATTERN = "yyyy-MM-dd hh:mm a";
    /**
     * This is a sentinel in quarter hours. It is boxed, but comparing it with an int unboxes it,
     * so == compares values.
     */
    public static final Integer NO_TIMEZONE = -999;
    public static final int SECONDS_IN_HOUR = 3600;

    /**
     * Accepts drift in either direction, inclusive. A timestamp 10 s ahead passes, and one 11 s
     * behind fails.
     */
    public static boolean checkForTenSecondTimeDrift(long epochSeconds) {
        long timeSeconds = System.currentTimeMillis() / 1000L;
        long difference = (timeSeconds - epochSeconds);
        return (difference <= 10) && (difference >= -10);
    }

    /**
     * Format the date/time
     *
     * @param epochSeconds time in seconds
     * @return formatted Time
     */
    public static String formatTime(long epochSeconds) {
        // Seconds are converted to milliseconds. EUROPE_PATTERN uses 12-hour "hh" with an am/pm
        // marker, not 24-hour time.
        return formatTime(epochSeconds * 1000L, EUROPE_PATTERN, ZoneId.systemDefault());
    }

    public static String formatTimeInSecondOrMinute(Context context, int duration) {
        if (context == null) {
            // Without a context the text is always English seconds, even for 60 or more.
            return String.format("%s seconds", duration);
        }

        String timeValue;
        String timeType;
        // Integer division drops the remainder. 90 gives "1 minute", 150 gives "2 minutes", and 59
        // gives "59 seconds".
        if (duration >= 60) {
            timeValue = String.valueOf(duration / 60);
            timeType = context.getString(((duration / 60) > 1) ? R.string.minutes : R.string.minute);
        } else {
            timeValue = String.valueOf(duration);
            timeType = context.getString(R.string.seconds);
        }

        return String.format("%s %s", timeValue, timeType);
    }

    /**
     * Parse a timestamp in seconds and format it in the US-style: "MMM d, yyyy" plus " at " plus "h:mm a".
     *
     * @param seconds unix epoch timestamp in seconds
     * @return date and time: the date formatted like "Sep 22, 2018" is separated with " at " followed by a time like
     *         "2:33 PM"
     */
    public static String formatTimeUS(long seconds) {
        long milliseconds = seconds * 1000L;
        String result = formatTime(milliseconds, US_DATE_PATTERN, ZoneId.systemDefault()) +
                " at " + formatTime(milliseconds, TIME_PATTERN_12_HR, ZoneId.systemDefault());
        return result;
    }

    public static String formatTimeWithTimeZone(long epochSeconds, int timezoneOffset, DateTimeFormatter dateTimeFormatter) {
        try {
            Instant timeToParse = Instant.ofEpochSecond(epochSeconds);
            // Quarter hours are converted to seconds. For example, -20 gives -5 h (-18000 s), and
            // 22 gives 5.5 h (19800 s). Offsets beyond ±18 h, including NO_TIMEZONE, throw
            // DateTimeException and return "".
            double timeZoneOffSetInSeconds = (timezoneOffset / 4.0) * SECONDS_IN_HOUR;
            ZoneOffset zoneOffsetToFormatWith = ZoneOffset.ofTotalSeconds((int) timeZoneOffSetInSeconds);
            // The offset string, such as "+05:30" or "Z" for zero, is parsed back into a
            // fixed-offset zone.
            ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(timeToParse, ZoneId.of(zoneOffsetToFormatWith.toString()));
            return zonedDateTime.format(dateTimeFormatter);
        } catch (DateTimeException e) {
            Timber.e(e);
            return "";
        }
    }

    public static String getTimeZone(int quarterHours) {
        if (quarterHours == NO_TIMEZONE) {
            // The sentinel returns the device's own zone ID rather than a GMT offset.
            return TimeZone.getDefault().getID();
        } else {
            double timeZoneOffSetInSeconds = (quarterHours / 4.0) * SECONDS_IN_HOUR;
            ZoneOffset ZoneOffsetToFormatWith = ZoneOffset.ofTotalSeconds((int) timeZoneOffSetInSeconds);
            // 22 quarter hours gives "GMT+05:30". An offset beyond ±18 h throws DateTimeException
            // here, uncaught.
            return "GMT" + (ZoneOffsetToFormatWith.getTotalSeconds() == 0 ? "+00:00" : ZoneOffsetToFormatWith.toString());
        }
    }

    /**
     * Gets the timezone offset in 15 minute intervals.
     *
     * @param timeZone the 'default' timezone on the Android device
     * @return the offset of the timezone in quarter hour values 1hr in seconds /3600
     */
    public static int getTimeZoneOffset(TimeZone timeZone) {
        // The raw offset excludes daylight saving. For example, UTC+5:30 is 19800 s, which is 22
        // quarter hours. Offsets that are not whole quarters truncate toward zero.
        int timeZoneOffSetInSeconds = (int) TimeUnit.SECONDS.convert(timeZone.getRawOffset(), TimeUnit.MILLISECONDS);
        return (int) (timeZoneOffSetInSeconds * 4.0 / SECONDS_IN_HOUR);
    }

    /**
     * Takes in event time and client quarter hours offset and returns the date time in the form 'MMM d, yyyy at
     * h:mm a' i.e: Dec 16, 2019 at 3:10 am
     *
     * @param eventTime         the time of the event
     * @param timezoneOffsetQHR timezone offset in quarter hours 1hr = 4qhr
     * @return the date time of the event in the User's time zone
     */
    public static String getUSlockTime(long eventTime, int timezoneOffsetQHR) {
        // Each half is converted separately. If the offset is invalid, both halves are empty,
        // leaving " at ".
        return formatTimeWithTimeZone(eventTime, timezoneOffsetQHR,
                DateTimeFormatter.ofPattern(US_DATE_PATTERN)) + " at " + formatTimeWithTimeZone(eventTime,
                timezoneOffsetQHR, DateTimeFormatter.ofPattern(TIME_PATTERN_12_HR));
    }

    public static String formatTime(long milliSeconds, String pattern, ZoneId zoneId) {
        Instant instant = Instant.ofEpochMilli(milliSeconds);
        // A zone is required because an Instant has no date fields to format on its own.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern).withZone(zoneId);
        return formatter.format(instant);
    }

}
