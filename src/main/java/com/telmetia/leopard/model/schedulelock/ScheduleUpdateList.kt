package com.telmetia.leopard.model.schedulelock

/**
 * A class which is used to collect temporary and recurring schedules that will then update
 * schedules for a given access code.
 */
class ScheduleUpdateList(
        val recurringScheduleUpdateList: MutableList<RecurringScheduleUpdate> = mutableListOf(),
        val temporaryScheduleUpdateList: MutableList<TemporaryScheduleUpdate> = mutableListOf()) {

    /**
     * Appends in call order with no duplicate check, so adding the same update twice keeps both.
     */
    fun addRecurringScheduleUpdate(recurringScheduleUpdate: RecurringScheduleUpdate) {
        recurringScheduleUpdateList.add(recurringScheduleUpdate)
    }

    /**
     * Appends in call order with no duplicate check.
     */
    fun addTemporaryScheduleUpdate(temporaryScheduleUpdate: TemporaryScheduleUpdate) {
        temporaryScheduleUpdateList.add(temporaryScheduleUpdate)
    }
}
