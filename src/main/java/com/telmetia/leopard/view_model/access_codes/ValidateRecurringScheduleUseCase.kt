/*
 * Checks a recurring schedule as a Single, testing the hours first and then that at least one day
 * is chosen. On success it emits the schedule's updatedSchedule.
 */
package com.telmetia.leopard.view_model.access_codes

import app.reflect.DateUtilityComparer

import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.schedulelock.RecurringSchedule
import com.telmetia.leopard.model.schedulelock.RecurringScheduleValidationException
import com.telmetia.leopard.model.schedulelock.ScheduleTime
import com.telmetia.leopard.rx.RxOptional

import io.reactivex.Single

class ValidateRecurringScheduleUseCase {
  operator fun invoke(recurringSchedule: RecurringSchedule): Single<RxOptional<AccessCode.Schedule>> {
    return Single.create<RxOptional<AccessCode.Schedule>> { emitter ->
      try {
        // A comparison result of zero or above is rejected with InvalidHoursException.
        if (DateUtilityComparer.compareTime(
            recurringSchedule.startTime.hour,
            recurringSchedule.startTime.minute,
            recurringSchedule.endTime.hour,
            recurringSchedule.endTime.minute
          ) >= 0
        ) {
          emitter.onError(RecurringScheduleValidationException.InvalidHoursException)
        }
      } catch (exception: IllegalArgumentException) {
        // Times that cannot be compared are rejected
        emitter.onError(RecurringScheduleValidationException.InvalidHoursException)
        return@create
      }

      // After onError the emitter reports itself disposed, so this check also ends the body after
      // a bad-hours error.
      if (emitter.isDisposed) {
        return@create
      }

      // The first true day emits and stops. If the days are all false or empty,
      // NoDaysSelectedException follows; for example, seven false flags fail.
      recurringSchedule.days.forEach {
        if (it) {
          emitter.onSuccess(recurringSchedule.updatedSchedule)
          return@create
        }
      }
      emitter.onError(RecurringScheduleValidationException.NoDaysSelectedException)
    }
  }
}
