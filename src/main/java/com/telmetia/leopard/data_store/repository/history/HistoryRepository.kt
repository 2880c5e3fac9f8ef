package com.telmetia.leopard.data_store.repository.history

import com.telmetia.leopard.data_store.persistence.HistoryLogEntry
import com.telmetia.leopard.model.history.FilterList
import com.telmetia.leopard.utilities.extension.dateFormatter
import java.io.Closeable
import java.util.Date

/**
 * The [HistoryRepository] is the accessor to the history database and
 * provides methods for accessing locally-stored history log data in
 * a variety of ways.
 */
interface HistoryRepository : Closeable {

    /**
     * Clears all data from the device history database.
     */
    fun clear()

    /**
     * Gets all history log entries, by date.
     *
     * @return the history log entries keyed by date.
     */
    fun getAllHistoryLogEntries(): Map<String, List<HistoryLogEntry>>

    /**
     * Gets the history log entries for the given device whose event dates
     * fall between the current time shifted by the given number of days
     * and now, by date.
     *
     * @param deviceUuid the lock device id.
     * @param numDays the number of days added to the current time to get the
     * start of the range, e.g., -7.
     * @return the history log entries keyed by date.
     */
    fun getDeviceHistoryLogEntriesForLatestNumDays(
            deviceUuid: String,
            numDays: Int
    ): Map<String, List<HistoryLogEntry>>

    /**
     * Gets the history log entries matching the selected user, virtual key
     * and security event filters, by date.
     *
     * @param selectedFilterList the selected filters.
     * @return the filtered history log entries keyed by date.
     */
    fun getFilteredHistoryLog(selectedFilterList: HashMap<Int, FilterList>): LinkedHashMap<String, List<HistoryLogEntry>>

    /**
     * Gets history log entries for the given device, by date.
     *
     * @param deviceUuid the identifier of the device for which we'll get
     * a history entry list.
     * @return the history log entries keyed by date.
     */
    fun getHistoryLogEntriesForDevice(deviceUuid: String): Map<String, List<HistoryLogEntry>>

    /**
     * Gets the history log entries of the given user, by date.
     *
     * @param userName the user name for which to filter.
     * @return the history log entries keyed by date.
     */
    fun getHistoryLogEntriesForUser(userName: String): Map<String, List<HistoryLogEntry>>

    /**
     * Gets the number of history entry events for each possible logged date.
     *
     * @return the number of entries keyed by date.
     */
    fun getNumHistoryLogEntriesByDate(): Map<String, Long>

    /**
     * Gets the oldest date on which an event occurred for the given
     * device.  If no events are found, the empty string is returned.
     *
     * @param deviceUuid the lock device id.
     * @return the oldest entry date for the device, as a string.
     */
    fun getOldestEventDate(deviceUuid: String): String

    /**
     * Gets the last of the event dates recorded between the current time
     * shifted by the given number of days and now.
     *
     * @param deviceUuid the id of the device.
     * @param numDays the integer value representing the number of days in the past from
     * today, e.g., -30.
     * @return the last event date in that range, or the empty string if there is none.
     */
    fun getOldestEventDateOfMonth(deviceUuid: String, numDays: Int): String

    /**
     * Records all given history log entry instances.
     *
     * @param historyLogEntries the list of history log entries to be
     * inserted into the database.
     */
    fun recordHistoryLogEntries(historyLogEntries: List<HistoryLogEntry>)

    /**
     * Records a single history log entry instance.
     *
     * @param historyLogEntry the [HistoryLogEntry] to be recorded.
     * @return returns true to indicate success and false otherwise.
     */
    fun recordHistoryLogEntry(historyLogEntry: HistoryLogEntry): Boolean

    /**
     * Removes the history log entries for all days that are more than
     * 30 days old.
     *
     * @return the number of entries removed from the database.
     */
    fun removeHistoryLogEntriesOlderThan30Days(): Int

    /**
     * Sets the string representing "today."
     *
     * @param localizedToday the localized string representing the current
     * date, i.e., "Today."
     * @return the given string.
     */
    fun setLocalisedToday(localizedToday: String): String

    /**
     * Kept on the interface so the factory can pass it as the today-replacement function without
     * needing a repository instance.
     */
    companion object {
        /**
         * Returns localizedToday when formattedEventDate equals the current date formatted with
         * the shared dateFormatter, otherwise returns the input unchanged. Both strings must come
         * from that same formatter, because the match is an exact string comparison.
         */
        fun replaceTodaysDateWithToday(formattedEventDate: String, localizedToday: String): String {
            // The current date is read on every call, so the same input can give different results
            // before and after midnight.
            val formattedCurrentDate = dateFormatter.format(Date())
            // An event string that differs from the formatted current date only in spacing,
            // padding or case is not replaced.
            return if (formattedCurrentDate == formattedEventDate) {
                localizedToday
            } else {
                formattedEventDate
            }
        }
    }

}
