package com.telmetia.leopard.model.schedulelock

import org.threeten.bp.LocalDateTime

/**
 * TemporarySchedule Model for temporary schedule param.
 *
 * @property endDate datetime
 * @property startDate datetime
 */
data class TemporarySchedule(
        var startDate: LocalDateTime?,
        var endDate: LocalDateTime?
)
