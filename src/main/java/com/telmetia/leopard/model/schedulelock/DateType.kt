/*
 * Marks whether a picked date is the start or the end of a range.
 */
package com.telmetia.leopard.model.schedulelock

enum class DateType {
    START_DATE,
    END_DATE
}
