/*
 * Wraps a database cursor and turns its current row into a HistoryLogEntry, looking up each column
 * by name through the bridge helpers. The caller positions the cursor on a row before reading
 * historyLogEntry; the wrapper itself never moves it.
 */
package com.telmetia.leopard.data_store.persistence

import android.database.Cursor
import android.database.CursorWrapper
import app.reflect.CursorColumnIndexBridge
import app.reflect.CursorStringBridge
import app.reflect.HistoryCursorIntReader
import app.reflect.HistoryCursorLongReader
import com.telmetia.leopard.model.lock_logs.LockLog
import java.util.Date

class HistoryLogEntryCursorWrapper
/**
 * @param cursor
 * *              The database cursor that history log entries are read from
 */
(cursor: Cursor) : CursorWrapper(cursor) {

    /**
     * This method converts the current cursor into a HistoryLogEntry instance
     */
    val historyLogEntry: HistoryLogEntry
        get() {
            // A null event id or device id becomes an empty string, matching the data class
            // defaults.
            val eventId = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "event_id")) ?: ""
            val deviceId = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "device_uuid")) ?: ""
            // The stored long is taken as milliseconds since the epoch, so 0 gives the same
            // Date(0) as the default.
            val eventTime = Date(HistoryCursorLongReader.readLong(this, CursorColumnIndexBridge.findColumnIndex(this, "event_time")))
            // The stored int is used as an enum ordinal, e.g. 0 picks the first declared Action;
            // values outside the array throw, and reordering the enum changes how old rows read.
            val eventAction = LockLog.Action.values()[HistoryCursorIntReader.readInt(this, CursorColumnIndexBridge.findColumnIndex(this, "event_action"))]
            val eventType = LockLog.Event.values()[HistoryCursorIntReader.readInt(this, CursorColumnIndexBridge.findColumnIndex(this, "event_type"))]
            val userName = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "user_name"))
            val accessCode = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "access_code"))
            val description = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "description"))
            val accessorUUID = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "accessorUuid"))
            val keyPadUUID = CursorStringBridge.getCursorString(this, CursorColumnIndexBridge.findColumnIndex(this, "keypadUuid"))
            val displayTime = Date(HistoryCursorLongReader.readLong(this, CursorColumnIndexBridge.findColumnIndex(this, "display_time")))
            // The remaining five text columns must be non-null, since the !! assertions below
            // throw NullPointerException otherwise.
            return HistoryLogEntry(
                eventId,
                deviceId,
                eventTime,
                eventAction,
                eventType,
                userName!!,
                accessCode!!,
                description!!,
                accessorUUID!!,
                keyPadUUID!!,
                displayTime
            )
        }
}
