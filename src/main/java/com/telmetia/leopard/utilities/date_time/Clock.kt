package com.telmetia.leopard.utilities.date_time

/**
 * Implementations return milliseconds since the epoch in UTC, the same unit as
 * System.currentTimeMillis.
 */
interface Clock {
    /**
     * Gets the current milliseconds of the system clock in coordinated universal time
     * @return The system time in milliseconds.
     */
    fun currentTimeMillis(): Long
}
