/*
 * Turns a time zone's upcoming daylight-saving transitions into compact four-byte records. Each
 * record holds the month, the day of the week, the week of the month and the hour.
 * getDSTTransitionTimes finds the next two transitions with the ThreeTen zone rules and encodes
 * each with getNextTranstionTime. It then orders the pair so that spring forward always comes
 * first.
 */
package com.telmetia.leopard.utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.zone.ZoneOffsetTransition;
import org.threeten.bp.zone.ZoneRules;

public final class DSTUtility {

    /**
     * Get list of DST start and end dates, in month, day of week, week, hour order.
     *
     * @param timeZone the time zone to get the dates for. An empty list is returned if no DST.
     * @return in the order: spring forward time, fall back time.
     */
    public static List<byte[]> getDSTTransitionTimes(TimeZone timeZone) {
        // A zone with no daylight saving gets an empty list and never reaches the zone-rules
        // lookup.
        if (timeZone.getDSTSavings() == 0)
            return new ArrayList<>();

        // The java.util zone id must be one ThreeTen recognises, or ZoneId.of throws.
        ZoneId zoneId = ZoneId.of(timeZone.getID());
        ZoneRules zoneRules = zoneId.getRules();
        ZoneOffsetTransition zoneOffsetTransition = zoneRules.nextTransition(Instant.now());
        byte[] firstDate = getNextTranstionTime(timeZone, zoneOffsetTransition.getInstant().atZone(zoneId));
        // Searches from the first transition's instant, giving the transition right after it, so
        // the two are consecutive.
        zoneOffsetTransition = zoneRules.nextTransition(zoneOffsetTransition.getInstant());
        byte[] secondDate = getNextTranstionTime(timeZone, zoneOffsetTransition.getInstant().atZone(zoneId));

        // If daylight time is in effect now, the next transition is the fall back, so the pair is
        // swapped to keep spring forward first.
        if (timeZone.inDaylightTime(new Date(System.currentTimeMillis())))
            return Arrays.asList(secondDate, firstDate);
        else
            return Arrays.asList(firstDate, secondDate);
    }

    public static byte[] getNextTranstionTime(TimeZone timeZone, ZonedDateTime nextTransitionTime) {
        Calendar calendar = Calendar.getInstance(timeZone, Locale.UK);
        // Only year, month and day are set, so the calendar keeps the current time of day when the
        // offset is read below.
        calendar.set(nextTransitionTime.getYear(), nextTransitionTime.getMonthValue() - 1, nextTransitionTime.getDayOfMonth());

        byte month = (byte) nextTransitionTime.getMonthValue();
        // ISO numbering runs Monday=1 to Sunday=7; mapping Sunday to 0 gives 0=Sunday through
        // 6=Saturday.
        byte dayOfWeek = (byte) nextTransitionTime.getDayOfWeek().getValue();
        if (dayOfWeek == DayOfWeek.SUNDAY.getValue())
            dayOfWeek = 0;

        // Week of month is counted with weeks starting on Sunday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        byte weekOfMonth = (byte) calendar.get(Calendar.WEEK_OF_MONTH);
        int hour = nextTransitionTime.getHour();
        // Offset in effect on that date minus the standard offset, which is the daylight-saving
        // amount in milliseconds.
        int offset = timeZone.getOffset(calendar.getTimeInMillis()) - timeZone.getRawOffset();
        // With exactly one hour of DST in effect, one hour is subtracted, so a transition shown as
        // 03:00 becomes 2. Any other amount, including zero, adds one, so 01:00 also becomes 2.
        // Integer division makes a 30-minute saving count as zero.
        byte hourOfDay = (byte) ((offset / 3600000) == 1 ? hour - 1 : hour + 1);
        return new byte[]{month, dayOfWeek, weekOfMonth, hourOfDay};
    }
}
