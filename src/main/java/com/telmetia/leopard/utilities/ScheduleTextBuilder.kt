/*
 * Turns access-code schedules into readable text: a short display string for each schedule type,
 * and a multi-line share text listing active days with their times. getAllDaysScheduleTime expands
 * a schedule into one entry per day flag, holding either the formatted start–end range or the
 * no-access text. getActiveTimeScheduleString picks the first time that is not no-access, and
 * buildAvailableSchedulesString appends that time and the names of the active days.
 * getScheduleShareText combines two schedules: it merges them into one line when their first
 * active times match, and otherwise writes one line per schedule. The methods rely on the exact
 * no-access resource text to mark a day without access, so it must stay the same across them.
 */
package com.telmetia.leopard.utilities

import android.content.Context
import app.reflect.DateUtilityDateTimeFormatter
import app.reflect.DateUtilityTimeFormatter
import com.telmetia.leopard.R
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.schedulelock.ScheduleType
import com.telmetia.leopard.rx.RxOptional
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.util.Collections
import java.util.Locale

class ScheduleTextBuilder(private val applicationContext: Context) {

    companion object {
        /**
         * Joins day names in the recurring display string, giving text such as "Mon, Wed".
         */
        const val SCHEDULE_DAY_DELIMITER = ", "
    }

    /**
     * An entry counts as active only when it is non-empty and differs from the no-access text;
     * getAllDaysScheduleTime fills entries with a time range, the all-day text, or that no-access
     * text.
     */
    private fun dayHasActiveSchedule(scheduleTime: String): Boolean {
        return scheduleTime.isNotEmpty() &&
            !scheduleTime.equals(applicationContext.getString(R.string.access_code_schedule_share_text_no_access))
    }

    /**
     * Builds each side from the short weekday name, the MM/dd/yyyy date and the time from
     * DateUtilityDateTimeFormatter, then joins the two sides with " - ".
     */
    private fun temporaryScheduleDisplayString(startDate: LocalDateTime?, endDate: LocalDateTime?): String {
        val sDate = startDate?.dayOfWeek?.getDisplayName(TextStyle.SHORT, Locale.getDefault()) + " " +
            startDate?.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " " +
            DateUtilityDateTimeFormatter.convert24HrTimeFromDateTime(applicationContext, startDate)
        val eDate = endDate?.dayOfWeek?.getDisplayName(TextStyle.SHORT, Locale.getDefault()) + " " +
            endDate?.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + " " +
            DateUtilityDateTimeFormatter.convert24HrTimeFromDateTime(applicationContext, endDate)
        return "$sDate - $eDate"
    }

    /**
     * Appends the first active time and then each day name whose entry at the same index is
     * active. daysString and scheduleTimes share indexes, so scheduleTimes needs at least as many
     * entries as daysString; getAllDaysScheduleTime supplies one per day flag. An empty
     * scheduleTimes returns scheduleStr unchanged. Example: only indexes 1 and 3 active with names
     * Mon and Wed gives "<time text> Mon, Wed" plus a newline.
     */
    fun buildAvailableSchedulesString(scheduleTimes: List<String>, scheduleStr: String, daysString: Array<String>): String {
        var schedule = scheduleStr
        if (scheduleTimes.isNotEmpty()) {
            getActiveTimeScheduleString(scheduleTimes)?.let { activeScheduleString ->
                schedule = "$schedule${applicationContext.getString(R.string.access_code_scheduled_time_on, activeScheduleString)}"
            }
            daysString.forEachIndexed { index, s ->
                if (dayHasActiveSchedule(scheduleTimes[index])) {
                    schedule = "$schedule $s,"
                }
            }
            // Drops the trailing comma, if any, then ends the line so a
            // second schedule can be appended after it.
            schedule = schedule.removeSuffix(",").trim() + "\n"
        }
        return schedule
    }

    /**
     * Lists the three-letter names of the days flagged true, followed by the start and end times.
     * Flags are matched by index to R.array.three_letter_day, so flags [true,false,true] over
     * names d0,d1,d2 give "d0, d2 <start> - <end>". An all-day-all-time schedule returns the
     * all-day text instead.
     */
    fun buildRecurringSchedule1DisplayString(schedule1: RxOptional<AccessCode.Schedule>): String {
        // When schedule1 holds nothing, or(...) supplies getAllDayAllDaysSchedule(), so an empty
        // input takes the all-day branch.
        val schedule1Val = schedule1.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()
        if (schedule1Val?.isAllDayAllTimeAccess() == true) {
            return applicationContext.getString(R.string.schedule_all_day_all_days)
        }
        val days = applicationContext.resources.getStringArray(R.array.three_letter_day)
        val scheduleArray = schedule1.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()?.days
        // orEmpty turns a null days array into an empty list, which leaves only the time range in
        // the result.
        val daysPairedList = scheduleArray?.mapIndexed { index, active -> Pair(days[index], active) }.orEmpty()
            .filter { it.second }.map { it.first }
        val daysStr = daysPairedList.joinToString(SCHEDULE_DAY_DELIMITER)
        return "$daysStr ${getStartTime(schedule1)} - ${getEndTime(schedule1)}"
    }

    /**
     * Returns null when the list is empty or every entry equals the no-access text. Unlike
     * dayHasActiveSchedule, this check treats an empty entry as active.
     */
    fun getActiveTimeScheduleString(scheduleTimes: List<String>): String? {
        val noAccess = applicationContext.getString(R.string.access_code_schedule_share_text_no_access)
        return scheduleTimes.find { scheduleTime -> !scheduleTime.equals(noAccess) }
    }

    /**
     * An all-day-all-time schedule returns seven copies of the all-day-access text. An empty
     * optional returns an empty list, and callers treat that as having no schedule.
     */
    fun getAllDaysScheduleTime(schedule: RxOptional<AccessCode.Schedule>): List<String> {
        val time: MutableList<String> = arrayListOf()
        // blockingGet waits for the isNotEmpty result on the calling thread.
        if (schedule.isNotEmpty.blockingGet()) {
            if (schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()!!.isAllDayAllTimeAccess()) {
                return Collections.nCopies(7, applicationContext.getString(R.string.access_code_schedule_all_day_access))
            }

            val operationScheduleArray = schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()!!.days
            // Start and end are formatted once and reused, because each active day of one schedule
            // shares the same time window.
            val startTime: String = getStartTime(schedule)
            val endTime: String = getEndTime(schedule)
            operationScheduleArray.forEach { count ->
                time.add( if (count) {
                    applicationContext.getString(R.string.access_code_share_schedule_time_format, startTime, endTime)
                } else applicationContext.getString(R.string.access_code_schedule_share_text_no_access))
            }
        }
        return time
    }

    /**
     * Formats endHour and endMinute; an empty optional takes the end time of the all-day fallback
     * schedule.
     */
    fun getEndTime(schedule: RxOptional<AccessCode.Schedule>): String = DateUtilityTimeFormatter.convert24HrTimeFromTime(
        applicationContext,
        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()!!.endHour,
        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()!!.endMinute
    )

    /**
     * ALWAYS gives fixed text and TEMPORARY gives the start and end dates. RECURRING gives the
     * "multiple" text when schedule2 is present, and otherwise the day and time summary of
     * schedule1.
     */
    fun getScheduleDisplayString(
        type: ScheduleType,
        schedule1: RxOptional<AccessCode.Schedule>,
        schedule2: RxOptional<AccessCode.Schedule>,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?
    ): String = when (type) {
        ScheduleType.ALWAYS -> {
            applicationContext.getString(R.string.schedule_always)
        }

        ScheduleType.RECURRING -> {
            schedule2.mapIfPresent {
                applicationContext.getString(R.string.multiple)
            }.mapIfNotPresent {
                buildRecurringSchedule1DisplayString(schedule1)
            }.or("").get()
        }

        ScheduleType.TEMPORARY -> {
            temporaryScheduleDisplayString(startDate, endDate)
        }
    }

    /**
     * Returns the no-times-listed text when schedule1, or its fallback, is all-day-all-time and
     * schedule2 is null. Otherwise it expands both schedules day by day and writes either one
     * merged line or one line per schedule.
     */
    fun getScheduleShareText(
        schedule1Rx: RxOptional<AccessCode.Schedule>,
        schedule2Rx: RxOptional<AccessCode.Schedule>
    ): String {
        val schedule1 = schedule1Rx.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()
        val schedule2 = schedule2Rx.blockingGet()

        val daysArray: Array<String> = applicationContext.resources.getStringArray(R.array.all_days)

        return if (schedule1?.isAllDayAllTimeAccess() == true && schedule2 == null) {
            "${applicationContext.getString(R.string.schedule_no_times_listed)}\n"
        } else {
            val allDayScheduleTimes1: List<String> = getAllDaysScheduleTime(schedule1Rx)
            val allDayScheduleTimes2: List<String> = getAllDaysScheduleTime(schedule2Rx)
            val a1TimeStr = getActiveTimeScheduleString(allDayScheduleTimes1)
            val a2TimeStr = getActiveTimeScheduleString(allDayScheduleTimes2)

            var scheduleStr: String;

            // account for intersecting schedules
            if (a1TimeStr != null && a2TimeStr != null && a1TimeStr.equals(a2TimeStr)) {
                var subScheduleStr = "";
                val mergeSchedule: MutableList<String> = arrayListOf()
                // For each day, the schedule1 entry wins if active, then the schedule2 entry;
                // otherwise the day gets the no-access text so that indexes stay aligned with
                // daysArray.
                daysArray.forEachIndexed { index, s ->
                    val mergedSchedule1 = allDayScheduleTimes1[index]
                    val mergedSchedule2 = allDayScheduleTimes2[index]
                    if (dayHasActiveSchedule(mergedSchedule1)) {
                        mergeSchedule.add(mergedSchedule1)
                    } else if (dayHasActiveSchedule(mergedSchedule2)) {
                        mergeSchedule.add(mergedSchedule2)
                    } else {
                        mergeSchedule.add(applicationContext.getString(R.string.access_code_schedule_share_text_no_access))
                    }
                }
                subScheduleStr = buildAvailableSchedulesString(mergeSchedule, subScheduleStr, daysArray)
                scheduleStr = subScheduleStr;
            } else {
                // Builds the schedule1 line from an empty start, then appends the schedule2 line
                // to it. An empty list from either schedule leaves that part out.
                scheduleStr = buildAvailableSchedulesString(
                    allDayScheduleTimes2,  buildAvailableSchedulesString(
                        allDayScheduleTimes1,
                        "",
                        daysArray
                    ),
                    daysArray)
            }
            scheduleStr
        }
    }

    /**
     * Formats startHour and startMinute, using the all-day fallback schedule when the optional is
     * empty.
     */
    fun getStartTime(schedule: RxOptional<AccessCode.Schedule>): String = DateUtilityTimeFormatter.convert24HrTimeFromTime(
        applicationContext,
        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()!!.startHour,
        schedule.or(AccessCode.Schedule.getAllDayAllDaysSchedule()).get()!!.startMinute)
}
