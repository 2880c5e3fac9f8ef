/*
 * Static helpers for time and date handling. They format an hour and minute in the device's 12- or
 * 24-hour setting and compare two times of day. They also convert between Date, Instant and
 * strings. Invalid times are logged through ExceptionHandlerUtility before an
 * IllegalArgumentException is thrown. Parsing with a custom format falls back to the current time
 * instead of throwing.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class DateUtility {
    /**
     * The T and Z are quoted literals, so a value in this pattern is not zone-parsed; callers must
     * set UTC on the formatter themselves.
     */
    public static final String CLOUD_FORMAT_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String TIME_FORMAT_24_HOUR = "HH:mm";
    public static final String TIME_FORMAT_12_HOUR = "hh:mm a";

    public static  final String DATE_FORMAT_TYPE = "MM/dd/yyyy";

    public static String convert24HrTimeInSystemFormat(Context context, LocalDateTime localDateTime) {
        if (localDateTime == null) {
            IllegalArgumentException exception = new IllegalArgumentException("Invalid date & time value");
            ExceptionHandlerUtility.logException(exception, "Time conversion", "convert24HrTimeInSystemFormat", "DateUtility", null);
            throw exception;
        }

        // The system 12/24-hour setting chooses the pattern; 13:05 becomes "13:05" or "01:05 PM".
        // The AM/PM text follows the default locale.
        return DateFormat.is24HourFormat(context)?
                localDateTime.format(DateTimeFormatter.ofPattern(TIME_FORMAT_24_HOUR)):
                localDateTime.format(DateTimeFormatter.ofPattern(TIME_FORMAT_12_HOUR));
    }

    public static String convert24HrTimeInSystemFormat(Context context, int hourOfDay, int minute) {
        // Hours must be 0 to 23 and minutes 0 to 59; anything else is logged and thrown before
        // formatting.
        if (hourOfDay < 0 || hourOfDay >= 24 || minute < 0 || minute >= 60) {
            IllegalArgumentException exception = new IllegalArgumentException("Invalid time value");
            ExceptionHandlerUtility.logException(exception, "Time conversion", "convert24HrTimeInSystemFormat", "DateUtility", null);
            throw exception;
        }
        // Uses today's date at the given hour and minute; the seconds stay from the current time
        // but the pattern does not show them.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(java.util.Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(java.util.Calendar.MINUTE, minute);
        return DateFormat.is24HourFormat(context)?
                DateFormat.format(TIME_FORMAT_24_HOUR, calendar).toString():
                DateFormat.format(TIME_FORMAT_12_HOUR, calendar).toString();
    }

    /**
     * Returns negative, zero or positive as the target time is earlier than, equal to, or later
     * than the source, so compareTime(9, 30, 10, 0) is negative.
     */
    public static int compareTime( int targetHour, int targetMinute, int sourceHour, int sourceMinute) {
        java.util.Calendar targetCalendar, sourceCalendar;
        if (targetHour < 0 || targetHour >= 24 || targetMinute < 0 || targetMinute >= 60) {
            IllegalArgumentException exception = new IllegalArgumentException("Invalid time value");
            ExceptionHandlerUtility.logException(exception, "Start Time Compare", "compareTime", "DateUtility", null);
            throw exception;
        }
        if (sourceHour < 0 || sourceHour >= 24 || sourceMinute < 0 || sourceMinute >= 60) {
            IllegalArgumentException exception = new IllegalArgumentException("Invalid time value");
            ExceptionHandlerUtility.logException(exception, "End Time Compare", "compareTime", "DateUtility", null);
            throw exception;
        }
        targetCalendar = java.util.Calendar.getInstance();
        // Starting both calendars from epoch zero gives them the same date and zero seconds and
        // milliseconds, so only hour and minute decide the comparison.
        targetCalendar.setTimeInMillis(0);
        targetCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
        targetCalendar.set(Calendar.MINUTE, targetMinute);
        sourceCalendar = java.util.Calendar.getInstance();
        sourceCalendar.setTimeInMillis(0);
        sourceCalendar.set(Calendar.HOUR_OF_DAY, sourceHour);
        sourceCalendar.set(Calendar.MINUTE, sourceMinute);
        return targetCalendar.compareTo(sourceCalendar);
    }

    public static boolean equals(Date date1, Date date2){
        // Null on either side, including both null, counts as not equal.
        if(date1 == null || date2 == null) return false;
        return date1.equals(date2);
    }

    public static Date getDate(String isoDateString) {
        // Expects an ISO-8601 instant ending in Z; other input makes Instant.parse throw.
        return new Date(Instant.parse(isoDateString).toEpochMilli());
    }

    public static String getDateString(Instant date) {
        // ISO_INSTANT always writes UTC with a trailing Z, whatever the device zone.
        return DateTimeFormatter.ISO_INSTANT.withLocale(Locale.US).format(date);
    }

    public static Date getDate(String date, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        // The string is read as UTC, whatever the device's default zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return dateFormat.parse(date);
        } catch (ParseException ex) {
            Timber.e("Parse Exception [Date String: %s];[Date Format: %s] ", date, format);
            // A parse failure is logged and yields the current time, which callers cannot tell
            // apart from a successful parse.
            return new Date();// Current date
        }
    }

    public static String getDateString(Date date, String format) {
        return getDateString(date, format, null);
    }

    public static String getDateString(Date date, String format, TimeZone timeZone) {
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        // Without a zone the formatter keeps the JVM default zone.
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        return simpleDateFormat.format(date);
    }
}
