/*
 * Converts a time zone's next two daylight-saving transitions into byte-array records.
 * getDSTTransitionTimes asks the threetenbp zone rules for the first transition after now and the
 * one after that. It hands each one to DstNextTransitionInvoker and then orders the pair by
 * whether the zone is in daylight time right now. getNextTransitionTime builds a record as month,
 * day of week, week of month and DST-adjusted hour. A missing transition is filled with a record
 * of four -1 bytes.
 */
package com.telmetia.leopard.utilities.date_time;

import app.reflect.DayOfWeekCalculator;
import app.reflect.DstHourCalculator;
import app.reflect.DstNextTransitionInvoker;
import app.reflect.WeeksInMonthCalculator;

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

    private DSTUtility() {
    }

    /**
     * ISO numbering runs from 1 for Monday to 7 for Sunday, so only Sunday is remapped, giving 0
     * for Sunday through 6 for Saturday; for example WEDNESDAY stays 3.
     */
    private static byte calculateDayOfWeek(DayOfWeek dayOfWeek){
        byte daynumber = (byte) dayOfWeek.getValue();

        if (daynumber == 7){
            daynumber = 0;
        }
        return daynumber;
    }
    private static byte calculateHourWithDSTOffset(TimeZone timeZone, int hourNumber, Calendar newCal){
        // Shift the hour by one depending on whether DST is in effect at the calendar's time.
        int whereDaylight = timeZone.getOffset(newCal.getTimeInMillis());
        // Subtracting the raw offset leaves the daylight saving in force, in whole hours. A New
        // York summer offset of -4h against a raw -5h gives 1, so hour 2 becomes 1. Any other
        // result, including 0, adds one instead.
        if ((whereDaylight - timeZone.getRawOffset()) / (1000 * 60 * 60) == 1) {
            hourNumber = hourNumber - 1;
        } else  {
            hourNumber = hourNumber +1;
        }
        return (byte) hourNumber;
    }

    private static byte calculateNumberOfWeeksInMonth(Calendar newCal){
        // Weeks are counted from Sunday; WEEK_OF_MONTH also depends on the calendar's
        // minimal-days-in-first-week setting.
        newCal.setFirstDayOfWeek(Calendar.SUNDAY);
        return  (byte) newCal.get(Calendar.WEEK_OF_MONTH);
    }

    public static List<byte[]> getDSTTransitionTimes(final TimeZone tz) throws Throwable {
        // Sentinel record used where the zone rules have no transition to report.
        byte[] DSTNever = {-1, -1, -1, -1};
        List<byte[]> dstTimeEvent = new ArrayList<>();

        // A zone with no daylight saving yields an empty list rather than sentinel records.
        if (tz.getDSTSavings() == 0
        ){
            return dstTimeEvent;
        } else {

            ZoneId zoneId = ZoneId.of(tz.getID());
            ZoneRules rules = zoneId.getRules();

            // Gets the current transition time.
            ZoneOffsetTransition CurrDSTTransitionEventTime = rules.nextTransition(Instant.now());
            // nextTransition returns null when the rules hold no later transition.
            if (CurrDSTTransitionEventTime == null) {
                return Arrays.asList(DSTNever, DSTNever);
            }

            // populates the current transition time to dstHour.
            ZonedDateTime dstHour = CurrDSTTransitionEventTime.getInstant().atZone(zoneId);
            byte[] firstTransition = DstNextTransitionInvoker.getNextDstTransitionTime(tz, dstHour);

            // Gets the next transition time.
            ZoneOffsetTransition secondTransitionTimeLocal = rules.nextTransition(CurrDSTTransitionEventTime.getInstant());
            // Searching from the first transition's instant finds the transition strictly after
            // it, never the same one again.
            if (secondTransitionTimeLocal == null) {
                return Arrays.asList(firstTransition, DSTNever);
            }
            // populates the next transition time to dstHour.
            dstHour = secondTransitionTimeLocal.getInstant().atZone(zoneId);
            byte[] secondTransition = DstNextTransitionInvoker.getNextDstTransitionTime(tz, dstHour);

            //if false, then happened sequence is first, second
            // else second, first

            boolean currentlyInDst = tz.inDaylightTime(new Date(System.currentTimeMillis()));
            // In July in London the first transition found is October's and the second is March's,
            // so the swap returns March then October.
            if (currentlyInDst){
                // the transition into daylight-savings-time is always listed first.
                return Arrays.asList(secondTransition, firstTransition);
            } else {
                return Arrays.asList(firstTransition, secondTransition);
            }
        }
    }

    private static byte[] getNextTransitionTime(final TimeZone timeZone, final ZonedDateTime nextTransitionTime)throws Throwable  {
        // set changes only year, month and day, so the calendar keeps the current time of day; the
        // hour check therefore uses the transition date at today's clock time.
        final Calendar newCal = Calendar.getInstance(timeZone, Locale.UK);
        // Calendar months are zero-based, so March (3) is set as 2.
        newCal.set(nextTransitionTime.getYear(), nextTransitionTime.getMonthValue() - 1, nextTransitionTime.getDayOfMonth());

        byte[] transitionTime = new byte[4];

        // month of transition
        transitionTime[0] = (byte)nextTransitionTime.getMonthValue();
        // day of week of transition
        transitionTime[1] = DayOfWeekCalculator.calculateDayOfWeek(nextTransitionTime.getDayOfWeek());
        // number of week in the month in which transition happens
        transitionTime[2] = WeeksInMonthCalculator.calculateWeeksInMonth(newCal);
        // hour of transition
        transitionTime[3] = DstHourCalculator.calculateHourWithDstOffset(timeZone, nextTransitionTime.getHour(),newCal);

        return transitionTime;

    }

}
