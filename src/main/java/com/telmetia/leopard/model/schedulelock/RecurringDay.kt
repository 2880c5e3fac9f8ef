/*
 * Contract for a weekday choice: a display label plus a mutable selected flag.
 */
package com.telmetia.leopard.model.schedulelock

interface RecurringDay {
    val day: String
    var isSelected: Boolean
}
