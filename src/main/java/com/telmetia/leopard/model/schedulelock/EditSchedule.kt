/*
 * Bundles one device with up to two optional access-code schedules and optional start and end
 * dates, so they can be edited together.
 */
package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.rx.RxOptional
import org.threeten.bp.LocalDateTime

data class EditSchedule(
        val senseDevice: SenseDevice,
        val schedule1: RxOptional<AccessCode.Schedule>,
        val schedule2: RxOptional<AccessCode.Schedule>,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?
)
