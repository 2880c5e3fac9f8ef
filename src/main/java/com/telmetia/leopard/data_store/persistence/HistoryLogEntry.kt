/*
 * Holds one lock history event as an immutable value whose fields all have defaults.
 */
package com.telmetia.leopard.data_store.persistence

import com.telmetia.leopard.model.lock_logs.LockLog
import java.util.Date

data class HistoryLogEntry(
    val eventId: String = "",
    val deviceUuid: String = "",
    val eventTime: Date = Date(0),
    val eventAction: LockLog.Action = LockLog.Action.UNKNOWN,
    val eventType: LockLog.Event = LockLog.Event.UNKNOWN,
    val userName: String = "",
    val accessCode: String = "",
    val description: String = "",
    val accessorUUID: String = "",
    val keyPadUUID: String = "",
    val displayTime: Date = Date(0) // The time that this log entry should be shown in the UI
) {
    /**
     * Each access builds a new instance with all defaults: empty strings, epoch Date(0) times and
     * UNKNOWN action and event.
     */
    val emptyHistoryLogEntry: HistoryLogEntry
        get() = HistoryLogEntry()
}
