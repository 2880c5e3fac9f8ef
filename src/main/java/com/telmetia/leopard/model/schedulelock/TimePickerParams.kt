/*
 * Carries a picker's initial date, schedule id and start-or-end choice.
 */
package com.telmetia.leopard.model.schedulelock

import org.threeten.bp.LocalDateTime

data class TimePickerParams(
    val defaultDate: LocalDateTime,
    val scheduleId: Int,
    val timeType: TimeType
)
