package com.telmetia.leopard.utilities.date_time;

import android.content.Context;
import android.text.format.DateFormat;

import app.reflect.DateFormatter;
import app.reflect.DateParser;
import app.reflect.PatternDateStringFormatter;
import app.reflect.DateStringInvoker;
import app.reflect.DateUtilityAccessor;
import app.reflect.DateUtilityCurrentTimeGetter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.logging.core.Logger;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.DateTimeParseException;

/**
 * Static helpers for parsing, formatting and comparing dates and times. Most parse failures fall
 * back to the current time instead of returning null.
 */
public class DateUtility {
    public static final String TIME_FORMAT_12_HOUR = "hh:mm a";
    public static final String TIME_FORMAT_24_HOUR = "HH:mm";
    public static final String DATE_FORMAT_TYPE = "MM/dd/yyyy";
    public static final String DATE_FORMAT_TYPE_2 = "MMMM dd, yyyy";
    public static final String DATE_FORMAT_TYPE_3 = "MMM dd, yyyy";
    public static final String CLOUD_FORMAT_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String DATE_FORMATE_WITH_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private DateUtility() {
    }

    private static final String INVALID_TIME = "Invalid time value";
    private static final String PARSE_EXCEPTION = "Parse Exception [Date String: %s];[Date Format: %s] ";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    static final long TWENTY_FOUR_HRS = 86400000L;
    /**
     * 5 * 60 * 1000 = 300,000 ms.
     */
    static final long FIVE_MINUTES = (1000 * 60) * 5;

    /**
     * Inclusive bound, so exactly 24 hours after lastTime already counts as passed.
     */
    public static boolean isTwentyFourHourPassed(long lastTime) {
        return ((DateUtilityCurrentTimeGetter.getCurrentTime() - lastTime) >= TWENTY_FOUR_HRS);
    }

    public static boolean checkForFiveMinuteOver(long lastTime) {
        return ((System.currentTimeMillis() - lastTime) >= FIVE_MINUTES);
    }

    /**
     * @param context Application context
     * @param hour    HOUR of the day
     * @param minute  MINUTE of the HOUR
     * @return formatted time (HH:mm / hh:mm a) on basis of 24 hrs / 12 hrs format, Selected from System Settings
     */
    public static String convert24HrTimeInSystemFormat(final Context context, int hour, int minute) {
        // Accepts hours 0-23 and minutes 0-59. The failure is logged before it is thrown.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
            IllegalArgumentException exception = new IllegalArgumentException(INVALID_TIME);
            ExceptionHandlerUtility.logException(exception, "Time conversion", "convert24HrTimeInSystemFormat", null);
            throw exception;
        }
        // The date part is today, but only the hour and minute reach the output.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return DateFormat.is24HourFormat(context)
                ? DateFormat.format(TIME_FORMAT_24_HOUR, calendar).toString() : DateFormat.format(TIME_FORMAT_12_HOUR, calendar).toString();
    }

    /**
     * Convert a {@link LocalDateTime} to a string representation based on the system's 12-hour or 24-hour format.
     *
     * @param context The application context used to retrieve the system's time format preference.
     * @param time    The {@link LocalDateTime} to be converted to a string.
     * @return A string representing the time in either 24-hour format ("HH:mm") or 12-hour format ("hh:mm a")
     *         based on the user's system settings.
     * @throws IllegalArgumentException If the provided {@link LocalDateTime} is null.
     */
    public static String convert24HrTimeInSystemFormat(final Context context, LocalDateTime time) {
        if (time == null) {
            IllegalArgumentException exception = new IllegalArgumentException("Invalid date & time value");
            ExceptionHandlerUtility.logException(exception, "Time conversion", "convert24HrTimeInSystemFormat", null);
            throw exception;
        }
        return DateFormat.is24HourFormat(context)
                ? time.format(DateTimeFormatter.ofPattern(TIME_FORMAT_24_HOUR))
                : time.format(DateTimeFormatter.ofPattern(TIME_FORMAT_12_HOUR));
    }

    /**
     * Parses and re-formats with the same system-format pattern, so the input must already be in
     * that format. Unparseable input returns the literal text "Invalid time format" instead of
     * throwing.
     */
    public static String convertTo24HourFormat(Context context, String timeString) {
        try {
            DateTimeFormatter formatter = getFormattedTime(context);
            return LocalTime.parse(timeString, formatter)
                    .format(formatter);
        } catch (DateTimeParseException e) {
            return "Invalid time format";
        }
    }

    /**
     * Locale.US keeps the AM/PM markers parseable whatever the device language is.
     */
    private static DateTimeFormatter getFormattedTime(Context context) {
        return DateFormat.is24HourFormat(context)
                ? DateTimeFormatter.ofPattern(TIME_FORMAT_24_HOUR, Locale.US)
                : DateTimeFormatter.ofPattern(TIME_FORMAT_12_HOUR, Locale.US);
    }

    /**
     * @param context             Application context
     * @param existingTimeString Time stored in local buffer
     * @return integer HOUR of the day from either 24 hrs / 12 hrs format, Selected from System Settings
     */
    public static int getHour(Context context, String existingTimeString) {
        try {
            DateTimeFormatter formatter = getFormattedTime(context);
            return LocalTime.parse(existingTimeString, formatter).getHour();
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Invalid time format: " + e.getMessage(), e);
        }
    }

    /**
     * @param context             Application context
     * @param existingTimeString Time stored in local buffer
     * @return integer MINUTE from either 24 hrs / 12 hrs format, Selected from System Settings
     */
    public static int getMinute(Context context, String existingTimeString) {
        try {
            DateTimeFormatter formatter = getFormattedTime(context);
            return LocalTime.parse(existingTimeString, formatter).getMinute();
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Invalid time format: " + e.getMessage(), e);
        }
    }

    /**
     * Compares two time instances set from local buffer
     *
     * @param startTimeInHours   start time Hours
     * @param startTimeInMinutes start time Minutes
     * @param endTimeInHours     end time Hours
     * @param endTimeInMinutes   end time Minutes
     * @return negative, zero or positive if the start time is before, equal to or after the end time
     */
    @SuppressWarnings("MagicNumber")
    public static int compareTime(int startTimeInHours, int startTimeInMinutes, int endTimeInHours, int endTimeInMinutes) {
        // Both sides are range-checked separately so that the log names which one failed.
        if (startTimeInHours < 0 || startTimeInHours >= 24 || startTimeInMinutes < 0 || startTimeInMinutes >= 60) {
            IllegalArgumentException exception = new IllegalArgumentException(INVALID_TIME);
            ExceptionHandlerUtility.logException(exception, "Start Time Compare", "compareTime", null);
            throw exception;
        }
        if (endTimeInHours < 0 || endTimeInHours >= 24 || endTimeInMinutes < 0 || endTimeInMinutes >= 60) {
            IllegalArgumentException exception = new IllegalArgumentException(INVALID_TIME);
            ExceptionHandlerUtility.logException(exception, "End Time Compare", "compareTime", null);
            throw exception;
        }
        // Both calendars start from epoch 0 and only the hour and minute are changed, so the same
        // date is shared and the comparison reflects time of day. Example: 9:30 against 14:00
        // gives a negative result.
        Calendar startFromTime = Calendar.getInstance();
        startFromTime.setTimeInMillis(0);
        startFromTime.set(Calendar.HOUR_OF_DAY, startTimeInHours);
        startFromTime.set(Calendar.MINUTE, startTimeInMinutes);

        Calendar toFromTime = Calendar.getInstance();
        toFromTime.setTimeInMillis(0);
        toFromTime.set(Calendar.HOUR_OF_DAY, endTimeInHours);
        toFromTime.set(Calendar.MINUTE, endTimeInMinutes);
        return startFromTime.compareTo(toFromTime);
    }

    public static String getDateDefaultLocalString(Date date, String format) throws Throwable {

        return DateFormatter.formatDateDefaultLocal(date, format, null);

    }

    public static String format24HrTimeInSystemFormat(Context context, String time24Hr, String timeFormat) throws Throwable {

        boolean is24HrFormat = DateFormat.is24HourFormat(context);

        final Date date = DateParser.parseDate(time24Hr, timeFormat, null);

        final String format = is24HrFormat ? TIME_FORMAT_24_HOUR : TIME_FORMAT_12_HOUR;

        return DateStringInvoker.formatDate(date, format, null);

    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static boolean equals(Date date1, Date date2) {
        // False if either date is null, including when both are.
        return !(date1 == null || date2 == null) && date1.equals(date2);
    }

    /**
     * Always rendered in UTC with a trailing 'Z'.
     */
    public static String getDateString(Instant instant) {
        return DateTimeFormatter.ISO_INSTANT
                .withLocale(Locale.US)
                .format(instant);
    }

    /**
     * Expects an ISO-8601 instant; other text makes Instant.parse throw DateTimeParseException.
     * Anything finer than milliseconds is dropped.
     */
    public static Date getDate(String instant) {
        return new Date(Instant.parse(instant).toEpochMilli());
    }

    /**
     * The string is read as UTC. On a parse error this logs and returns the current time, never
     * null.
     */
    public static Date getDate(String date, String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date mDate;
        try {
            mDate = simpleDateFormat.parse(date);

        } catch (ParseException e) {
            mDate = new Date();

            Logger.e(PARSE_EXCEPTION, date, format);

        }

        return mDate;
    }

    /**
     * @param date date string to be parsed
     * @param format format
     * @param timeZone if provided, the string is parsed as UTC; parsed in the default timezone if is null
     * @return  parsed date, or the current date if parsing fails
     */
    public static Date getDate(String date, String format, TimeZone timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        // Only whether a zone was passed matters; the zone's own value is not used.
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date mDate;
        try {
            mDate = simpleDateFormat.parse(date);

        } catch (ParseException e) {
            mDate = new Date();

            Logger.e(PARSE_EXCEPTION, date, format);

        }
        return mDate;
    }

    /**
     * The default locale affects month and day names only; the string is still read as UTC.
     */
    public static Date getDateDefaultLocal(String date, String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date mDate;
        try {
            mDate = simpleDateFormat.parse(date);

        } catch (ParseException e) {
            mDate = new Date();

            Logger.e(PARSE_EXCEPTION, date, format);

        }

        return mDate;
    }

    public static Date covertDateFormat(Date date, String format) {

        final String dateS = PatternDateStringFormatter.formatDate(date, format);

        return DateUtilityAccessor.getDate(dateS, format);

    }

    public static String getDateString(Date date, String format) {

        return DateStringInvoker.formatDate(date, format, null);

    }

    /**
     * A null date gives an empty string, and a null zone leaves the JVM default zone.
     */
    public static String getDateString(Date date, String format, TimeZone timeZone) {
        if(date == null){
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * Same as the Locale.US variant, except that names follow the device's default locale.
     */
    public static String getDateDefaultLocalString(Date date, String format, TimeZone timeZone) {
        if(date == null){
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        if (timeZone != null) {
            simpleDateFormat.setTimeZone(timeZone);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * @return true if time is set and more than {@code iteration} minutes have elapsed since it, else false
     * */
    public static boolean getTimePeriodElapsed(long iteration, long time) {
        // Zero means the time is unset. Integer division floors to whole minutes, so with
        // iteration 5 at least 360,000 ms must have elapsed.
        return time != 0 && (new Date().getTime() - time) / 1000 / 60 > iteration;
    }

    public static String getDefaultScheduleLockingTime(final Context context) {
        return DateFormat.is24HourFormat(context)
                ? context.getString(R.string.default_time_constant_24_hours_22_00)
                : context.getString(R.string.time_constant_10_00_pm);
    }

}
