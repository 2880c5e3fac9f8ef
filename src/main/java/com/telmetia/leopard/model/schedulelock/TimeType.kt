/*
 * Tells which end of a schedule's time range a value sets.
 */
package com.telmetia.leopard.model.schedulelock

enum class TimeType {
    START_TIME,
    END_TIME
}
