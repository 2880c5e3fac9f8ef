/*
 * Holds one named recurring time window with seven day flags and converts it to and from an
 * optional access-code schedule. schedule(...) loads times and days or resets them to defaults,
 * setDay changes one weekday, and reading updatedSchedule rebuilds the stored schedule from the
 * current fields.
 */
package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.rx.RxOptional
import java.util.Arrays
import app.logging.core.Logger
import org.threeten.bp.DayOfWeek

data class RecurringSchedule(
        val scheduleId: Int,
        val scheduleName: String,
        var startTime: ScheduleTime,
        var endTime: ScheduleTime,
        var days: Array<Boolean>,
        var schedule: RxOptional<AccessCode.Schedule>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RecurringSchedule

        if (scheduleId != other.scheduleId) return false
        if (scheduleName != other.scheduleName) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        // The days array is compared by element, because data-class equality would only compare
        // the array references.
        if (!Arrays.equals(days, other.days)) return false
        if (schedule != other.schedule) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scheduleId
        result = 31 * result + scheduleName.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + Arrays.hashCode(days)
        result = 31 * result + schedule.hashCode()
        return result
    }

    /**
     * A schedule is built only when at least one day is selected; otherwise the result is empty.
     * Each read also overwrites the schedule field.
     */
    val updatedSchedule: RxOptional<AccessCode.Schedule> get() {
        days.forEach {
            if (it) {
                val _schedule = AccessCode.Schedule()
                _schedule.startHour = startTime.hour
                _schedule.startMinute = startTime.minute
                _schedule.endHour = endTime.hour
                _schedule.endMinute = endTime.minute
                _schedule.days = days
                schedule = RxOptional.maybe(_schedule)
                return schedule
            }
        }
        schedule = RxOptional.empty()
        return schedule
    }

    fun schedule(schedule: RxOptional<AccessCode.Schedule>) {
        schedule.ifPresent { currentSchedule ->
            if (currentSchedule != null) {
                startTime = ScheduleTime(currentSchedule.startHour, currentSchedule.startMinute)
                endTime = ScheduleTime(currentSchedule.endHour, currentSchedule.endMinute)
                days = currentSchedule.days
            }
        }.ifNotPresent {
            // With no schedule present, the fields reset to the whole day, 00:00 to 23:59, with no
            // days selected.
            startTime = ScheduleTime(0, 0)
            endTime = ScheduleTime(23, 59)
            days = arrayOf(false, false, false, false, false, false, false)
        }
    }

    fun setDay(day: DayOfWeek, isChecked: Boolean) = try {
        // DayOfWeek.value runs from Monday=1 to Sunday=7, so Sunday maps to index 0 and SATURDAY
        // (6) maps to 6. An index that is out of range is logged rather than thrown.
        days[day.value % 7] = isChecked
    } catch (exception: IndexOutOfBoundsException) {
        Logger.e("Attempted to assign checked value to recurring schedule at an index out of bounds")
    }
}
