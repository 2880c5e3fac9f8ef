/*
 * Formats epoch times, short durations and time-zone offsets for display, and builds a relative
 * "last updated" text for a lock. Offsets travel as integers in quarter hours, converted to and
 * from seconds by a private pair of helpers, and NO_TIMEZONE marks an absent offset. US-style
 * outputs join an upper-cased 12-hour time, stripped of a leading hour zero, with an M/d/yy date.
 * getLastUpdatedLockTime reads the device's connectivity timestamp and, for accepted lock states
 * only, turns it into PrettyTime text.
 */
package com.telmetia.leopard.utilities.date_time;

import android.content.Context;

import app.reflect.DateStringFormatInvoker;
import app.reflect.IsoDateParser;
import app.reflect.LocaleProvider;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.google.common.base.Strings;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.logging.core.Logger;

import org.ocpsoft.prettytime.PrettyTime;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

@SuppressWarnings({"MagicNumber", "Duplicates"})
public final class TimeUtility {
    public static final String TIME_PATTERN_24_HR           = "HH:mm";
    public static final String TIME_PATTERN_12_HR           = "hh:mm a";
    public static final String US_DATE_PATTERN              = "M/d/yy";
    public static final String EUROPE_PATTERN               = "yyyy-MM-dd hh:mm a";
    public static final String HISTORY_TIME_PATTERN         = "EEEE, MMMM d, yyyy";
    public static final int SECONDS_IN_HOUR                 = 3600; // 60*60
    public static final int NO_TIMEZONE                     = -999;

    private TimeUtility() {
    }

    // Takes epoch seconds; the window is inclusive on both sides, so with now at 1000, 990 passes
    // and 989 fails.
    public static boolean checkForTenSecondTimeDrift(long seconds){
        long diff = (System.currentTimeMillis()/1000) - seconds;
        return (diff <=10 && diff >= -10);
    }

    // Input is in epoch seconds, unlike the overload below which takes milliseconds; the pattern
    // uses a 12-hour clock with an AM/PM marker.
    public static String formatTime(long epoch){
        return formatTime(epoch*1000, EUROPE_PATTERN, ZoneId.systemDefault());
    }

    public static String formatTime(long milliseconds, String pattern, ZoneId zoneId){
        // An Instant has no calendar fields, so withZone supplies the zone needed to resolve the
        // pattern letters.
        return DateTimeFormatter.ofPattern(pattern).withZone(zoneId).format(Instant.ofEpochMilli(milliseconds));
    }

    // A null context always gives seconds. Otherwise 45 gives "45 seconds", 60 gives "1 minute",
    // and 150 gives "2 minutes" because integer division drops the remainder.
    public static String formatTimeInSecondOrMinute(Context context, int seconds){
        if (context == null) {
            return String.format("%s seconds", seconds);
        }
        // values of a minute or more are shown in whole minutes
        int value = seconds >= 60 ? seconds / 60 : seconds;
        String unit = seconds >= 60 ? (value > 1 ? "minutes" : "minute") : "seconds";
        return String.format("%s %s", value, unit);
    }

    public static String formatTimeUS(long seconds ){
        long milliseconds = seconds * 1000L;
        // Produces the time, then a space, then the date, both in the device zone, for example
        // "9:05 PM" followed by the short date.
        return removeLeadingZeroFromMinutes(formatTime(milliseconds,TIME_PATTERN_12_HR,ZoneId.systemDefault()).toUpperCase()) + " " + formatTime(milliseconds,US_DATE_PATTERN,ZoneId.systemDefault());
    }
    public static String getTimeZone(int timeZoneOffset){
        String timeZone = TimeZone.getDefault().getID();
        if(timeZoneOffset != NO_TIMEZONE){
            int offsetSeconds = getSecondsFromOffset(timeZoneOffset);
            // ZoneOffset prints zero as "Z", hence the explicit "+00:00"; an offset of 22 becomes
            // "GMT+05:30".
            timeZone = "GMT"+(offsetSeconds == 0 ? "+00:00" : ZoneOffset.ofTotalSeconds(offsetSeconds).toString());
        }
        return timeZone;
    }

    private static int getSecondsFromOffset(int timeZoneOffset){
        // Quarter hours to seconds: 22 / 4 = 5.5 h = 19800 s, and -20 gives -18000 s.
        double timeZoneInDecimalHours = ((double)timeZoneOffset)/4;
        return (int) (timeZoneInDecimalHours*SECONDS_IN_HOUR);
    }

    private static int getOffsetFromSeconds(int seconds){
        double timeZoneDecimalHour = (((double) seconds )/SECONDS_IN_HOUR);
        // Inverse of getSecondsFromOffset. The cast truncates toward zero, so 19800 s gives 22 and
        // 20700 s (5h45) gives 23.
        return (int) (timeZoneDecimalHour * 4);
    }

    public static int getTimeZoneOffset(TimeZone timeZone) {
        // The raw offset excludes daylight saving, so the result does not change in summer; a raw
        // -5h gives -20.
        return getOffsetFromSeconds((int) TimeUnit.SECONDS.convert(timeZone.getRawOffset(), TimeUnit.MILLISECONDS));
    }

    public static String formatTimeWithTimeZone(long seconds, int timeZoneOffset, DateTimeFormatter formatter){
        try {
            // ofTotalSeconds throws DateTimeException beyond ±18 hours, that is beyond ±72 quarter
            // hours. The catch turns that, or a formatting failure, into an empty string.
            ZoneOffset offset = ZoneOffset.ofTotalSeconds(getSecondsFromOffset(timeZoneOffset));
            Instant instant = Instant.ofEpochSecond(seconds);
            ZonedDateTime local = ZonedDateTime.ofInstant(instant, ZoneId.of(offset.toString()));
            return local.format(formatter);
        } catch (DateTimeException e){
            Logger.e(e);
        }

        return "";
    }

    public static String getUSlockTime(long seconds, int timeZoneOffset ){
        DateTimeFormatter date = DateTimeFormatter.ofPattern(US_DATE_PATTERN);
        // Date and time are formatted separately with the same offset; if one fails, only that
        // part is empty.
        String dateValue = formatTimeWithTimeZone(seconds, timeZoneOffset, date);
        DateTimeFormatter time = DateTimeFormatter.ofPattern(TIME_PATTERN_12_HR);
        String timeValue = formatTimeWithTimeZone(seconds, timeZoneOffset, time);
        // Upper-casing makes the AM/PM marker uniform before the hour zero is stripped.
        String unFormattedTime = timeValue.toUpperCase();

        return removeLeadingZeroFromMinutes(unFormattedTime) + " " + dateValue;
    }

    // Strips a leading hour zero and keeps the minutes two digits, so "09:05 PM" becomes "9:05 PM".
    // ":00" is kept because the digit must be 1-9.
    private static String removeLeadingZeroFromMinutes(String timeText){
        String regex = "^0([1-9])";
        String result = timeText.replaceAll(regex, "$1");
        String minuteRegex = ":0([1-9])";
        result = result.replaceAll(minuteRegex, ":0$1");
        return result;
    }

    private static String prettyTimeText(long milliseconds, Context context) {
        // Zero or negative times, and any exception while formatting, yield an empty string.
        if (milliseconds > 0) {
            try {
                Locale locale = LocaleProvider.getCurrentLocale(context);
                // Falls back to the JVM default locale when no current locale is provided.
                if (locale == null) {
                    locale = Locale.getDefault();
                }

                return DateStringFormatInvoker.formatRelative(new PrettyTime(locale), new Date(milliseconds));
            }catch (Exception ex){
                // formatting failures yield an empty text
            }
        }
        return "";
    }
    
    public  static  String getLastUpdatedLockTime(SenseDevice senseDevice, Context context){
        long lockUpdatedValue = senseDevice.connectivityUpdated()
                .mapIfPresent(lockUpdatedTime -> {
                    long temp = 0L;
                    // A null or empty timestamp counts as 0, the same as a missing one.
                    if (!Strings.isNullOrEmpty(lockUpdatedTime)) {
                        temp = IsoDateParser.parseDate(lockUpdatedTime).getTime();
                    }
                    return temp;
                })
                .mapIfNotPresent(() -> 0L)
                .get();

        // Zero means no usable timestamp, so no text is built.
        if (lockUpdatedValue > 0L) {
            String lastUpdatedTime = "";
            LockState lockState = DeviceAttributesUtilityKt.getLockState(senseDevice);

            // Only these six states show a relative time; a state in neither branch leaves the
            // text empty.
            if(lockState.is(LockState.LOCKED, LockState.UNLOCKED, LockState.DEADLOCKED, LockState.JAMMED, LockState.MOTOR_JAMMED, LockState.PASSAGE_MODE)){
                lastUpdatedTime = prettyTimeText(lockUpdatedValue, context);
            }else if(lockState.is(LockState.UNKNOWN, LockState.INVALID) && senseDevice.isRemote()) {
                lastUpdatedTime = prettyTimeText(lockUpdatedValue, context);
            }

            return lastUpdatedTime;


        } else {
            return "";
        }
    }
}
