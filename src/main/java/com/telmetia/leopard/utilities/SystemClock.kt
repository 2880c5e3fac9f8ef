/*
 * Supplies Clock with the system wall-clock time in epoch milliseconds.
 */
package com.telmetia.leopard.utilities

import com.telmetia.leopard.utilities.date_time.Clock

class SystemClock : Clock {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }
}
