/*
 * Holds the table name, column names, database file name and version shared by
 * HistoryDatabaseHelper and HistoryDataBase. Raising DATABASE_VERSION makes the helper run
 * onUpgrade, and column values must match names already on disk.
 */
package com.telmetia.leopard.data_store.persistence

object HistoryDatabaseSchemaV2 {
    const val TABLE_NAME = "history_events"
    const val DATABASE_VERSION = 2

    const val EVENT_ID = "event_id"
    const val DEVICE_UUID = "device_uuid"
    const val EVENT_TIME = "event_time"
    const val EVENT_DATE = "event_date"
    const val EVENT_ACTION = "event_action"
    const val EVENT_TYPE = "event_type"
    const val USER_NAME = "user_name"
    const val ACCESS_CODE = "access_code"
    const val DESCRIPTION = "description"
    const val ACCESSOR_UUID = "accessorUuid"
    const val KEYPAD_UUID = "keypadUuid"
    const val DISPLAY_EVENT_TIME = "display_time"

    const val DATABASE_NAME = "history_database_v2"
}
