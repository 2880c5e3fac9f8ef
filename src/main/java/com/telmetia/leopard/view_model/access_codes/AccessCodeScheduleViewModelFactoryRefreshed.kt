/*
 * Builds the schedule-editing view model for one device's access code, turning the two optional
 * recurring schedules and the temporary schedule it is given into the forms the view model is
 * constructed with. create only accepts the view model class or one of its supertypes and hands
 * off to assignParamsAndCreateViewModel. That method first settles which schedules to keep: a
 * temporary schedule with both dates set, or any all-day, all-time schedule, collapses the
 * recurring pair into a single all-day schedule. It then wraps each kept schedule in a
 * RecurringSchedule, whose default times and days are replaced by the schedule's own values when
 * one is present.
 */
package com.telmetia.leopard.view_model.access_codes

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telmetia.leopard.R
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.schedulelock.RecurringSchedule
import com.telmetia.leopard.model.schedulelock.ScheduleTime
import com.telmetia.leopard.model.schedulelock.ScheduleUpdateList
import com.telmetia.leopard.model.schedulelock.TemporarySchedule
import com.telmetia.leopard.rx.RxOptional

class AccessCodeScheduleViewModelFactoryRefreshed(
    private val applicationContext: Context,
    private val senseDevice: SenseDevice,
    private val recurringSchedule1Rx: RxOptional<AccessCode.Schedule>,
    private val recurringSchedule2Rx: RxOptional<AccessCode.Schedule>,
    private val temporarySchedule: TemporarySchedule,
    private val scheduleUpdateList: ScheduleUpdateList,
    private val validateRecurringScheduleUseCase: ValidateRecurringScheduleUseCase,
    private val validateTemporaryScheduleUseCase: ValidateTemporaryScheduleUseCase
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AccessCodeScheduleViewModelRefreshed::class.java)) {
            // The unchecked cast holds because the check above only passes for
            // AccessCodeScheduleViewModelRefreshed or a supertype of it.
            return assignParamsAndCreateViewModel() as T
        }

        // Any other requested class fails here instead of returning a wrongly typed object.
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }

    /**
     * The two optionals start as the given ones and are kept unchanged when the first recurring
     * schedule has no value.
     */
    private fun assignParamsAndCreateViewModel(): AccessCodeScheduleViewModelRefreshed {

        // With start and end date set, the recurring schedule is all day every day
        var firstOptionalRecurringSchedule: RxOptional<AccessCode.Schedule> = recurringSchedule1Rx
        var secondOptionalRecurringSchedule: RxOptional<AccessCode.Schedule> = recurringSchedule2Rx
        var temporarySchedule: TemporarySchedule

        // Both dates are needed. A temporary schedule with only one date falls to the else branch
        // and has both dates cleared.
        if (startDateEndDateNotNull()) {
            firstOptionalRecurringSchedule = RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule())
            secondOptionalRecurringSchedule = RxOptional.empty()
            // A fresh TemporarySchedule is built from the input's two dates.
            temporarySchedule = TemporarySchedule(startDate = this.temporarySchedule.startDate, endDate = this.temporarySchedule.endDate)
        } else {
            recurringSchedule1Rx.ifPresent { firstSchedule ->
                if (firstSchedule != null) {
                    // Both schedules present
                    recurringSchedule2Rx.ifPresent { secondSchedule ->
                        if (secondSchedule != null) {
                            // Example: a weekday 9:00 to 17:00 schedule paired with an all-time
                            // schedule leaves a single all-day schedule and an empty second slot.
                            if (listOf(firstSchedule, secondSchedule).any { it.isAllDayAllTimeAccess }) {
                                //if any schedule is all day all time access use a single all day 24/7 schedule
                                firstOptionalRecurringSchedule = RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule())
                                secondOptionalRecurringSchedule = RxOptional.empty()
                            } else {
                                // Neither schedule is all-time, so both given schedules are passed
                                // on as they are.
                                firstOptionalRecurringSchedule = recurringSchedule1Rx
                                secondOptionalRecurringSchedule = recurringSchedule2Rx
                            }
                        }
                    }
                        .ifNotPresent {
                            // Only the first schedule present
                            firstOptionalRecurringSchedule = if (firstSchedule.isAllDayAllTimeAccess) RxOptional.maybe(AccessCode.Schedule.getAllDayAllDaysSchedule()) else recurringSchedule1Rx
                            // With no second schedule, slot two is set empty even though the first
                            // schedule is kept.
                            secondOptionalRecurringSchedule = RxOptional.empty()
                        }
                }
            }

            // Start or end date is missing, so no temporary schedule is set
            temporarySchedule = TemporarySchedule(startDate = null, endDate = null)

        }

        // Defaults of 00:00 to 23:59 with no days ticked stay in place when the first optional has
        // no value.
        val recurringSchedule1 =
            RecurringSchedule(
                scheduleId = 1,
                scheduleName = applicationContext.getString(R.string.schedule_1),
                startTime = ScheduleTime(0, 0),
                endTime = ScheduleTime(23, 59),
                days = arrayOf(false, false, false, false, false, false, false),
                schedule = firstOptionalRecurringSchedule
            )
        // The schedule's own start, end and days replace the defaults. For the all-day schedule
        // these come from getAllDayAllDaysSchedule.
        firstOptionalRecurringSchedule.ifPresent {
            if (it != null) {
                val startTime = ScheduleTime(it.startHour, it.startMinute)
                val endTime = ScheduleTime(it.endHour, it.endMinute)
                recurringSchedule1.startTime = startTime
                recurringSchedule1.endTime = endTime
                recurringSchedule1.days = it.days
            }
        }

        val recurringSchedule2 =
            RecurringSchedule(
                scheduleId = 2,
                scheduleName = applicationContext.getString(R.string.schedule_2),
                startTime = ScheduleTime(0, 0),
                endTime = ScheduleTime(23, 59),
                days = arrayOf(false, false, false, false, false, false, false),
                schedule = secondOptionalRecurringSchedule
            )
        // Same copy as for slot one. It runs only when a second schedule survived the checks
        // above.
        secondOptionalRecurringSchedule.ifPresent {
            if (it != null) {
                val startTime = ScheduleTime(it.startHour, it.startMinute)
                val endTime = ScheduleTime(it.endHour, it.endMinute)
                recurringSchedule2.startTime = startTime
                recurringSchedule2.endTime = endTime
                recurringSchedule2.days = it.days
            }
        }


        return AccessCodeScheduleViewModelRefreshed(device = senseDevice,
            recurringSchedule1 = recurringSchedule1,
            recurringSchedule2 = recurringSchedule2,
            temporarySchedule = temporarySchedule,
            scheduleUpdateList = scheduleUpdateList,
            validateRecurringScheduleUseCase = validateRecurringScheduleUseCase,
            validateTemporaryScheduleUseCase = validateTemporaryScheduleUseCase
        )

    }

    /**
     * True only when the temporary schedule passed to the factory has both a start and an end
     * date.
     */
    private fun startDateEndDateNotNull(): Boolean {
        return  temporarySchedule.startDate != null && temporarySchedule.endDate != null
    }

}
