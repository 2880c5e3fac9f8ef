/*
 * Opens and versions the history_database_v2 SQLite file. A fresh install gets the full version 2
 * table from onCreate. A database at version 1 is brought forward by adding the display_time
 * column. Table and column names come from HistoryDatabaseSchemaV2.
 */
package com.telmetia.leopard.data_store.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class HistoryDatabaseHelper(context: Context) : SQLiteOpenHelper(context, HistoryDatabaseSchemaV2.DATABASE_NAME, null, HistoryDatabaseSchemaV2.DATABASE_VERSION) {
    /**
     * The column order here (_id first, display_time last) is what the ColumnIndexes positions in
     * HistoryDataBase assume.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.apply {
            // CREATE Database Schema V2
            execSQL("create table ${HistoryDatabaseSchemaV2.TABLE_NAME} ( _id INTEGER primary key autoincrement, ${HistoryDatabaseSchemaV2.EVENT_ID} TEXT, ${HistoryDatabaseSchemaV2.DEVICE_UUID} TEXT, ${HistoryDatabaseSchemaV2.EVENT_TIME} INTEGER, ${HistoryDatabaseSchemaV2.EVENT_DATE} TEXT, ${HistoryDatabaseSchemaV2.EVENT_ACTION} INTEGER, ${HistoryDatabaseSchemaV2.EVENT_TYPE} INTEGER, ${HistoryDatabaseSchemaV2.USER_NAME} TEXT, ${HistoryDatabaseSchemaV2.ACCESS_CODE} TEXT, ${HistoryDatabaseSchemaV2.DESCRIPTION} TEXT, ${HistoryDatabaseSchemaV2.ACCESSOR_UUID} TEXT, ${HistoryDatabaseSchemaV2.KEYPAD_UUID} TEXT, ${HistoryDatabaseSchemaV2.DISPLAY_EVENT_TIME} INTEGER)")
        }
    }

    /**
     * Only the step from version 1 exists. Rows stored before the upgrade hold NULL in
     * display_time.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 2 && db != null) {
            db.execSQL("ALTER TABLE ${HistoryDatabaseSchemaV2.TABLE_NAME} ADD COLUMN ${HistoryDatabaseSchemaV2.DISPLAY_EVENT_TIME} INTEGER")
        }
    }
}
