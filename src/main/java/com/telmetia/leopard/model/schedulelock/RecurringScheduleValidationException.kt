package com.telmetia.leopard.model.schedulelock

/**
 * An exception which occurs when a recurring schedule does not pass validation.
 */
sealed class RecurringScheduleValidationException : Throwable() {

    /**
     * An exception indicating that the schedule cannot be validated because it does not have
     * any days selected.
     */
    object NoDaysSelectedException : RecurringScheduleValidationException()

    /**
     * An exception indicating that the schedule cannot be validated because its hours are invalid.
     */
    object InvalidHoursException : RecurringScheduleValidationException()
}
