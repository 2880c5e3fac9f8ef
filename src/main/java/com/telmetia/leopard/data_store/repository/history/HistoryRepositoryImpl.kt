/*
 * Answers history queries by grouping HistoryLogEntry rows under date strings in insertion-ordered
 * maps, with every read and write passed on to the injected HistoryPersistence. Each grouping
 * method first gets stored date strings or entries, then relabels a date through
 * maybeReplaceTodaysDate so the current day shows as localizeTodayString. The persistence lookups
 * keep using the unchanged stored date. localizeTodayString is the only mutable state:
 * setLocalisedToday swaps it, and only calls made after that see the new label. Time ranges are
 * worked out from the current clock in epoch milliseconds.
 */
package com.telmetia.leopard.data_store.repository.history

import com.telmetia.leopard.data_store.persistence.HistoryLogEntry
import com.telmetia.leopard.data_store.persistence.HistoryPersistence
import com.telmetia.leopard.model.history.FilterList
import com.telmetia.leopard.model.history.LockUserFilterRow
import com.telmetia.leopard.model.history.SecurityEventsFilterRow
import com.telmetia.leopard.model.history.VirtualKeyLockUser
import com.telmetia.leopard.utilities.extension.dateFormatter
import org.apache.commons.lang3.StringUtils
import java.io.IOException
import java.util.Date

class HistoryRepositoryImpl(private val historyPersistence: HistoryPersistence, private val localizedToday: String, private val maybeReplaceTodaysDate: (date: String, localizeTodayString: String) -> String) : HistoryRepository {

    /**
     * Seeded from the constructor argument; every map key built in this class is labelled with
     * this value at call time.
     */
    var localizeTodayString: String = localizedToday

    override fun clear() {
        historyPersistence.clear()
    }

    @Throws(IOException::class)
    override fun close() {
        historyPersistence.close()
    }

    override fun getAllHistoryLogEntries(): Map<String, List<HistoryLogEntry>> {
        // With no arguments this yields every stored date string, and each one is used both as a
        // lookup value and as the source of a key.
        val historyLogDates = historyPersistence.getHistoryLogDatesFilteredByField()

        val historyLogDatePairList = LinkedHashMap<String, List<HistoryLogEntry>>()

        historyLogDates.forEach {
            // Only the map key is relabelled; the query on the next line still passes the stored
            // date string it.
            val date = maybeReplaceTodaysDate(it, localizeTodayString)
            historyLogDatePairList[date] = historyPersistence.getHistoryLogEntriesForDate(it)
        }

        return historyLogDatePairList
    }

    override fun getDeviceHistoryLogEntriesForLatestNumDays(
        deviceUuid: String,
        numDays: Int
    ): Map<String, List<HistoryLogEntry>> {
        val latestEventDate = Date(System.currentTimeMillis())
        // Example: with numDays = -7 the start is now minus 7 * 86400000 = 604800000 ms, and the
        // range ends at now.
        val prevMonthEventDate = latestEventDate.plusDays(numDays).time

        val historyEventDates = historyPersistence.getHistoryEventDatesFilteredByBoundedField(
            "event_time",
            prevMonthEventDate,
            latestEventDate.time
        )

        val dateMap = LinkedHashMap<String, List<HistoryLogEntry>>()

        historyEventDates.forEach {
            // Each date fills one key of dateMap through the shared helper, in the order the
            // persistence returned the dates.
            getDeviceLogEntriesByDate(dateMap, it, deviceUuid)
        }

        return dateMap
    }

    override fun getFilteredHistoryLog(selectedFilterList: HashMap<Int, FilterList>): LinkedHashMap<String, List<HistoryLogEntry>> {
        var userNameList = ArrayList<String>()
        val virtualKeyNameList = ArrayList<String>()
        var eventTypeList = ArrayList<String>()

        // Map keys are ignored; filter rows are sorted into three lists by their runtime type, and
        // any other FilterList type is dropped. A null item type is added as an empty string, so
        // it still takes part in the filter.
        for ((_, value) in selectedFilterList) {
            when (value) {
                is LockUserFilterRow -> userNameList.add(value.getItemType() ?: "")
                is VirtualKeyLockUser -> virtualKeyNameList.add(value.getItemType() ?: "")
                is SecurityEventsFilterRow -> eventTypeList.add(value.getItemType() ?: "")
            }
        }

        var userName = ""
        var virtualKeyName = ""
        var eventType = ""

        // A category with no selected rows is passed to persistence as the empty string instead of
        // a quoted list.
        if (userNameList.isNotEmpty()) {
            // Example: ["Ann", "O'Neil"] becomes 'Ann','O''Neil'.
            userName = addComaSeparator(userNameList.toTypedArray())
        }

        if (virtualKeyNameList.isNotEmpty()) {
            virtualKeyName = addComaSeparator(virtualKeyNameList.toTypedArray())
        }

        if (eventTypeList.isNotEmpty()) {
            eventType = addComaSeparator(eventTypeList.toTypedArray())
        }

        val historyLogEntries = historyPersistence.getFilteredHistoryLog(userName, virtualKeyName, eventType)
        val filteredHistoryEntries = LinkedHashMap<String, List<HistoryLogEntry>>()

        if (!historyLogEntries.isNullOrEmpty()) {
            for (historyEntry in historyLogEntries) {
                // Entries are grouped by formatting their own eventTime, so keys appear in the
                // order each date is first seen in the returned list.
                var eventDate = dateFormatter.format(historyEntry.eventTime)
                setHashMap(maybeReplaceTodaysDate(eventDate, localizeTodayString), historyEntry, filteredHistoryEntries)
            }
        }
        return filteredHistoryEntries
    }

    // Builds a quoted, comma separated list ('a','b'); single quotes inside values are doubled.
    private fun addComaSeparator(list: Array<String>) =
            "'" + StringUtils.join(list.map { it.replace("'", "''") }.toTypedArray(), "','") + "'"

    override fun getHistoryLogEntriesForDevice(deviceUuid: String): Map<String, List<HistoryLogEntry>> {
        val historyLogDates = historyPersistence.getHistoryLogDatesFilteredByField(
                "device_uuid", deviceUuid
        )

        val dateMap = LinkedHashMap<String, List<HistoryLogEntry>>()

        historyLogDates.forEach {
            getDeviceLogEntriesByDate(dateMap, it, deviceUuid)
        }

        return dateMap
    }

    /**
     * Shared by the device queries; it writes into the caller's map and overwrites any list
     * already stored under the same label.
     */
    private fun getDeviceLogEntriesByDate(
        dateMap: LinkedHashMap<String, List<HistoryLogEntry>>,
        mappedDate: String,
        deviceUuid: String
    ) {

        val eventDate = maybeReplaceTodaysDate(mappedDate, localizeTodayString)
        // Matches on both the device and the stored date string, not the relabelled key.
        val historyEntries = historyPersistence.getHistoryFilteredByFields(
                arrayOf(
                        "device_uuid",
                        "event_date"
                ),
                arrayOf(deviceUuid, mappedDate)
        )

        dateMap[eventDate] = historyEntries
    }

    override fun getHistoryLogEntriesForUser(userName: String): Map<String, List<HistoryLogEntry>> {
        val historyLogDates = historyPersistence.getHistoryLogDatesFilteredByField(
                "user_name", userName
        )

        val dateMap = LinkedHashMap<String, List<HistoryLogEntry>>()

        historyLogDates.forEach {
            val eventDate = maybeReplaceTodaysDate(it, localizeTodayString)
            // Same two-field lookup as the device helper, using the user name and the stored date.
            val historyEntries = historyPersistence.getHistoryFilteredByFields(
                    arrayOf(
                            "user_name",
                            "event_date"
                    ),
                    arrayOf(userName, it)
            )

            dateMap[eventDate] = historyEntries
        }

        return dateMap
    }

    override fun getNumHistoryLogEntriesByDate(): Map<String, Long> {
        val historyLogDates = historyPersistence.getHistoryLogDatesFilteredByField()

        val historyLogDateCountPairList = LinkedHashMap<String, Long>()

        historyLogDates.forEach {
            val date = maybeReplaceTodaysDate(it, localizeTodayString)
            // Counts rows whose event_date equals the stored date string; the count is kept as a
            // Long.
            val historyLogDateCountPair = historyPersistence.getNumHistoryEventsFilteredByFields(
                    "event_date", it
            )
            historyLogDateCountPairList[date] = historyLogDateCountPair
        }

        return historyLogDateCountPairList
    }

    /**
     * numDays * 86400000L is Long arithmetic, so large offsets do not overflow Int. Days are fixed
     * 24-hour spans, not calendar days; -30 subtracts 2592000000 ms.
     */
    private fun Date.plusDays(numDays: Int) = Date(time + numDays * 86400000L)

    /**
     * Computed from the clock at each call, so the cutoff moves with the current time.
     */
    private fun thirtyDaysAgo() = Date().plusDays(-30)

    override fun getOldestEventDate(deviceUuid: String): String {
        // A null result from persistence becomes the empty string, as the interface requires.
        return historyPersistence.getOldestHistoryEventDateByDeviceId(deviceUuid) ?: ""
    }

    override fun getOldestEventDateOfMonth(deviceUuid: String, numDays: Int): String {
        val latestEventDate = Date(System.currentTimeMillis())
        // Builds the same [now + numDays, now] millisecond range as
        // getDeviceHistoryLogEntriesForLatestNumDays.
        val prevMonthEventDate = latestEventDate.plusDays(numDays).time

        val historyEventDates = historyPersistence.getHistoryEventDatesFilteredByBoundedField(
            "event_time",
            prevMonthEventDate,
            latestEventDate.time
        )

        // an empty date will be returned if there are no more entries from which to display.
        return if (historyEventDates.isNotEmpty()) historyEventDates[historyEventDates.size - 1] else ""
    }

    override fun recordHistoryLogEntries(historyLogEntries: List<HistoryLogEntry>) {
        historyPersistence.recordHistoryLogEntries(historyLogEntries)
    }

    /**
     * Succeeds only when persistence returns a positive Long.
     */
    override fun recordHistoryLogEntry(historyLogEntry: HistoryLogEntry) =
            historyPersistence.recordHistoryLogEntry(historyLogEntry) > 0L

    /**
     * Passes a cutoff of exactly 30 × 86400000 ms before the call, and returns whatever count
     * persistence reports.
     */
    override fun removeHistoryLogEntriesOlderThan30Days() =
            historyPersistence.removeHistoryLogEntriesOlderThan(thirtyDaysAgo())

    override fun setLocalisedToday(localizedToday: String): String {
        // Maps already returned keep their old labels; only later queries use the new one.
        this.localizeTodayString = localizedToday
        return localizedToday
    }


    /**
     * Appends one entry to the list for dateKey, or starts a new list for it. The cast to
     * ArrayList holds only because every list in this map is created by this method, so the map
     * must not be filled any other way.
     */
    private fun setHashMap(dateKey: String, historyEntry: HistoryLogEntry, filteredHistoryEntries: LinkedHashMap<String, List<HistoryLogEntry>>) {
        val entryList: MutableList<HistoryLogEntry> = ArrayList()
        if (filteredHistoryEntries.isNotEmpty()
                && filteredHistoryEntries.containsKey(dateKey)
        ) {
            val historyEntries = filteredHistoryEntries[dateKey] as ArrayList<HistoryLogEntry>
            historyEntries.add(historyEntry)
            filteredHistoryEntries[dateKey] = historyEntries
        } else {
            entryList.add(historyEntry)
            filteredHistoryEntries[dateKey] = entryList
        }
    }



}
