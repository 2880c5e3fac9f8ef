/*
 * Declares the storage operations for lock history entries, covering writes, clearing, date
 * lookups, field filters and age-based removal; it extends Closeable, so owners can release it
 * with use or close.
 */
package com.telmetia.leopard.data_store.persistence

import java.io.Closeable
import java.util.Date

interface HistoryPersistence : Closeable {
    fun recordHistoryLogEntry(historyLogEntry: HistoryLogEntry): Long
    fun recordHistoryLogEntries(historyLogEntries: List<HistoryLogEntry>)
    fun clear()
    fun getAllHistoryLogEntries(): List<HistoryLogEntry>
    fun getLatestHistoryEventDate(): Date?
    fun getHistoryLogEntriesForDate(date: String): List<HistoryLogEntry>
    /**
     * Both filter arguments default to null, so the call can be made with no arguments.
     */
    fun getHistoryLogDatesFilteredByField(fieldName: String? = null, fieldValue: String? = null): List<String>
    fun getFilteredHistoryLog(
        accessCodeEvents: String,
        virtualKeyEvents: String,
        securityEvents: String
    ): List<HistoryLogEntry>

    /**
     * Type T is left to the caller, with both bounds sharing it.
     */
    fun <T> getHistoryEventDatesFilteredByBoundedField(fieldName: String, lowerBound: T, upperBound: T): List<String>
    fun getHistoryFilteredByFields(fieldNames: Array<String>, valuesToFilterBy: Array<String>): List<HistoryLogEntry>
    fun removeHistoryLogEntriesOlderThan(earliestDate: Date): Int
    fun getOldestHistoryEventDateByDeviceId(deviceUuid: String): String?
    fun getNumHistoryEventsFilteredByFields(fieldName: String, valueToMatch: String): Long
}
