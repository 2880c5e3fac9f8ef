/*
 * Pairs which end of a date range is being picked with the currently shown date.
 */
package com.telmetia.leopard.model.schedulelock

import org.threeten.bp.LocalDateTime

data class DatePickerParams(
        val dateType: DateType,
        val currentDate: LocalDateTime
)
