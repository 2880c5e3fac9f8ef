/*
 * Builds the display models for one date group of the history log map, pairing every entry with a
 * previous and a next event. Constructor arguments go into companion fields shared by all
 * instances, and the private lookups read that shared map, while formHeaderChildItemsList uses the
 * instance's own position to pick the group. Neighbours come from the same group where they exist,
 * and otherwise from the nearest non-empty earlier or later group, with an empty HistoryLogEntry
 * when none exists. Entries accepted by the locked check get a later unlocked event as their next
 * event instead of the adjacent entry.
 */
package com.telmetia.leopard.ui.adapter.history

import app.reflect.HistoryKeysAccessor
import app.reflect.HistoryListAccessor
import app.reflect.HistoryLockedChecker
import app.reflect.HistoryUnlockedChecker

import com.telmetia.leopard.data_store.persistence.HistoryLogEntry
import com.telmetia.leopard.model.history.HistoryItemDataModel
import com.telmetia.leopard.model.lock_logs.LockLog

class HistoryUtility(
    historyLogsData: Map<String, MutableList<HistoryLogEntry>>,
    private val position: Int
) {
    companion object {
        private lateinit var mHistoryLogsData: Map<String, MutableList<HistoryLogEntry>>
        private var mPosition: Int = 0
    }

    init {
        mHistoryLogsData = historyLogsData
        mPosition = position
    }

    /**
     * Throws if position is outside the key array, and getValue throws if the key is absent from
     * the map.
     */
    private fun getHistoryListByKey(position: Int) = mHistoryLogsData.getValue(
        HistoryKeysAccessor.getHistoryKeys(this)[position]
    )
    
    private fun getKeys() = mHistoryLogsData.keys.toTypedArray()

    /**
     * Scans groups position + 1 through the last and returns the first entry of the first
     * non-empty one. Example: with four groups, position 1 and group 2 empty, it returns the first
     * entry of group 3; at the last group it returns an empty HistoryLogEntry.
     */
    private fun getNextMapFirstItem(position: Int): HistoryLogEntry {
        return if (position < HistoryKeysAccessor.getHistoryKeys(this).size - 1) {
            for (item in position..<HistoryKeysAccessor.getHistoryKeys(this).size - 1) {
                val historyList = HistoryListAccessor.getHistoryList(this, item + 1)
                if (historyList.isNotEmpty()) {
                    return historyList.first()
                }
            }
            HistoryLogEntry()
        } else {
            HistoryLogEntry()
        }
    }

    /**
     * Walks earlier groups from position - 1 down to 0 and returns the last entry of the nearest
     * non-empty one. Example: at position 3, with group 2 empty and group 1 not, this returns the
     * last entry of group 1. Position 0, or no non-empty earlier group, gives an empty
     * HistoryLogEntry.
     */
    private fun getPreviousMapLastItem(position: Int): HistoryLogEntry {
        return if (position != 0) {
            for (item in position downTo 1) {
                val historyList = HistoryListAccessor.getHistoryList(this, item - 1)
                if (historyList.isNotEmpty()) {
                    return historyList.last()
                }
            }
            HistoryLogEntry()
        } else {
            HistoryLogEntry()
        }
    }

    /**
     * PASSAGE_MODE_DEACTIVATED counts as locked here, and any event type outside this set is not
     * locked.
     */
    private fun locked(historyLogEntry: HistoryLogEntry): Boolean {
        return when (historyLogEntry.eventType) {
            LockLog.Event.LOCKED_BY_KEYPAD,
            LockLog.Event.LOCKED_BY_SCHLAGE_BUTTON,
            LockLog.Event.LOCKED_BY_MOBILE_DEVICE,
            LockLog.Event.LOCKED_BY_TIME,
            LockLog.Event.SCHEDULE_LOCKING,
            LockLog.Event.LOCKED_BY_THUMBTURN,
            LockLog.Event.LOCKED_BY_APPLE_KEY,
            LockLog.Event.PASSAGE_MODE_DEACTIVATED -> true

            else -> false
        }
    }

    /**
     * PASSAGE_MODE_ACTIVATED counts as unlocked, and event types in neither this set nor the
     * locked set match neither check.
     */
    private fun unlocked(historyLogEntry: HistoryLogEntry): Boolean {
        return when (historyLogEntry.eventType) {
            LockLog.Event.UNLOCKED_BY_KEYPAD,
            LockLog.Event.UNLOCKED_BY_THUMBTURN,
            LockLog.Event.UNLOCKED_BY_APPLE_KEY,
            LockLog.Event.UNLOCKED_BY_TIME,
            LockLog.Event.PASSAGE_MODE_ACTIVATED,
            LockLog.Event.UNLOCKED_BY_MOBILE_DEVICE -> true

            else -> false
        }
    }

    /**
     * Returns the first entry that the unlocked check accepts, searching from listItemIndex onward
     * in that group and then through each later group in key order, or an empty HistoryLogEntry if
     * none is found. Example: for group [A locked, B unlocked] starting at 0, it returns B.
     */
    private fun searchForLastUnlockedEvent(listIndex: Int, listItemIndex: Int): HistoryLogEntry {

        val items = getHistoryListByKey(listIndex)

        for (item in listItemIndex..<items.size) {
            if (HistoryUnlockedChecker.isUnlocked(this, items[item])) {
                return items[item]
            }
        }

        for (item in listIndex + 1..<getKeys().size) {
            val innerItems = HistoryListAccessor.getHistoryList(this, item)
            for (element in innerItems) {
                if (HistoryUnlockedChecker.isUnlocked(this, element)) {
                    return element
                }
            }
        }
        return HistoryLogEntry()
    }

    fun formHeaderChildItemsList(): List<HistoryItemDataModel> {

        val headerChildItemList: MutableList<HistoryItemDataModel> = mutableListOf()

        val items = mHistoryLogsData.getValue(
            HistoryKeysAccessor.getHistoryKeys(this)[position]
        )

        for (item in items.indices) {

            // The first entry of a group borrows the last entry of the nearest non-empty earlier
            // group.
            val previousEvent = if (item == 0) {
                getPreviousMapLastItem(position)

            } else {
                items[item - 1]
            }

            var nextEvent: HistoryLogEntry

            // Example: for group [A, B, C] where the locked check accepts only B and the unlocked
            // check accepts C, B's next event is C via the search, and A's next event is simply B.
            // The last entry falls through to the first entry of the next non-empty group.
            if (HistoryLockedChecker.isLocked(this, items[item])) {
                nextEvent = searchForLastUnlockedEvent(position, item)
            } else {

                nextEvent = if (item == items.size - 1) {
                    getNextMapFirstItem(position)
                } else {

                    items[item + 1]
                }
            }




            val modelData =
                HistoryItemDataModel.fromHistoryLogEntry(
                    previousEvent,
                    items[item],
                    nextEvent
                )

            headerChildItemList.add(modelData)

        }
        return headerChildItemList
    }
}
