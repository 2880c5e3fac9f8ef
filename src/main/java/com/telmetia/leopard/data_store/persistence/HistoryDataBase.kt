/*
 * Stores and queries history log entries in the SQLite history_events table. Full-row reads go
 * through getAllColumnsFromNonDistinctQuery, which joins where-clauses with AND and maps each row
 * through HistoryLogEntryCursorWrapper. Date lookups run distinct single-column queries on
 * event_date and read them with cursorToList. Results come back ordered by event_time. Several
 * methods check caller-given column names with validateColumnName before splicing them into SQL,
 * while values are bound as ? arguments. Writes store event_time and display_time as epoch
 * milliseconds and event_date as a formatted day string, which the date queries later match.
 */
package com.telmetia.leopard.data_store.persistence

import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import app.reflect.CursorIsAfterLastBridge
import app.reflect.CursorMoveToFirstBridge
import app.reflect.CursorMoveToNextBridge
import app.reflect.DateUtilityBridge
import app.reflect.HistoryDatabaseHelperFactory
import app.reflect.WritableDatabaseBridge
import java.text.DateFormat
import java.util.Date
import app.loader.FunctionDelegateComparator

/**
 * Every method goes through db, so after close() has closed the handle, later queries on it fail.
 */
class HistoryDataBase(private val db: SQLiteDatabase,
											private val dateFormatter : DateFormat) : HistoryPersistence {
	private object ColumnIndexes {
		// Positions of the history_events columns; position 0 is the _id column
		const val EVENT_ID_COLUMN_INDEX = 1
		const val DEVICE_UUID_COLUMN_INDEX = 2
		const val EVENT_TIME_COLUMN_INDEX = 3
		const val EVENT_DATE_COLUMN_INDEX = 4
		const val EVENT_ACTION_COLUMN_INDEX = 5
		const val EVENT_TYPE_COLUMN_INDEX = 6
		const val USER_UUID_COLUMN_INDEX = 7
		const val ACCESS_CODE_COLUMN_INDEX = 8
		const val DESCRIPTION_INDEX = 9
		const val ACCESSOR_UUID_INDEX = 10
		const val KEYPAD_UUID_INDEX = 11
		const val DISPLAY_EVENT_TIME_INDEX = 12
	}

	/**
	 * ORDER BY directions appended after event_time. getOldestHistoryEventDateByDeviceId also
	 * passes sortByAsc as sortTableBy, where any non-null value means ascending.
	 */
	private val sortByAsc = "ASC"
	private val sortByDesc = "DESC"

	/**
	 * Opens the database through the helper factory and hands the writable handle to the primary
	 * constructor.
	 */
	constructor(
		context: Context,
		dateFormatter: DateFormat
	) : this (
		WritableDatabaseBridge.getWritableDatabase(HistoryDatabaseHelperFactory.create(context)),
		dateFormatter
	)

	/**
	 * Reads only column 0 of each row, so it suits the single-column event_date projections;
	 * cursor.use closes the cursor even if reading throws.
	 */
	private fun cursorToList(cursor: Cursor, result: MutableList<String>) {
		cursor.use {
			it.moveToFirst()
			while (!it.isAfterLast) {
				result.add(it.getString(0))
				it.moveToNext()
			}
		}
	}

	/**
	 * The event_date column is written with this pattern (full weekday, month name, day,
	 * four-digit year), so any date string compared against event_date must be in the same form.
	 */
	private fun toTimeString(date: Date): String = DateUtilityBridge.formatDefaultLocalDate(date, "EEEE, MMMM d, yyyy")

	/**
	 * Splits a comma-separated list of single-quoted values. For example, "'a','b''c', d" yields
	 * [a, b'c, d]: quotes toggle inQuotes, a doubled quote inside quotes becomes one quote, and a
	 * comma outside quotes ends a value.
	 */
	private fun parseInList(list: String): List<String> {
		val values = mutableListOf<String>()
		val current = StringBuilder()
		var inQuotes = false
		var i = 0
		while (i < list.length) {
			val c = list[i]
			when {
				// Consumes both quote characters: the first is appended here and the loop's i++
				// skips the second. Without this, the pair would close and reopen the quoted
				// section and be lost.
				inQuotes && c == '\'' && i + 1 < list.length && list[i + 1] == '\'' -> { current.append('\''); i++ }
				c == '\'' -> inQuotes = !inQuotes
				!inQuotes && c == ',' -> { values.add(current.toString()); current.setLength(0) }
				// Whitespace is dropped only outside quotes, so "'a', 'b'" gives [a, b] while "'a
				// b'" keeps its inner space.
				!inQuotes && c.isWhitespace() -> {}
				else -> current.append(c)
			}
			i++
		}
		// The last value is always added, so an empty input gives one empty string and a trailing
		// comma gives a trailing empty value.
		values.add(current.toString())
		return values
	}


	/**
	 * Column names are placed straight into SQL text. This check accepts only these eight schema
	 * constants; any other name, such as access_code or keypadUuid, gives false.
	 */
	private fun validateColumnName(columnName: String): Boolean {
		return when (columnName) {
			HistoryDatabaseSchemaV2.EVENT_ID -> true
			HistoryDatabaseSchemaV2.DEVICE_UUID -> true
			HistoryDatabaseSchemaV2.EVENT_TIME -> true
			HistoryDatabaseSchemaV2.EVENT_DATE -> true
			HistoryDatabaseSchemaV2.EVENT_ACTION -> true
			HistoryDatabaseSchemaV2.EVENT_TYPE -> true
			HistoryDatabaseSchemaV2.USER_NAME -> true
			HistoryDatabaseSchemaV2.DESCRIPTION -> true
			else -> false
		}
	}

	/**
	 * True only when every name passes; an empty array passes because 0 equals 0.
	 */
	private fun validateColumnNames(columnNames: Array<out String>) : Boolean {
		return columnNames.filter { validateColumnName(it) }.size == columnNames.size
	}

	/**
	 * Both arrays null means an unfiltered query. Otherwise the result rests on lengthsMatch
	 * applied to the two sizes, where a null array contributes a null size.
	 */
	private fun validateWhereClauseAndParameters(whereClause: Array<out String>?, parameters: Array<out String>?) : Boolean {
		return (whereClause == null && parameters == null) || (FunctionDelegateComparator.lengthsMatch(whereClause?.size, parameters?.size))
	}

	/**
	 * Queries the database for history log entries that match the parameters and returns them
	 *
	 * @param selection the where clause to select on
	 * @param selectionArgs the values for the where clause
	 * @param numEntriesToReturn the max number of entries to return from the query
	 * @param sortTableBy null sorts descending, any other value sorts ascending
	 */
	fun getAllColumnsFromNonDistinctQuery(
		selection: Array<String>? = null,
		selectionArgs: Array<String>? = null,
		numEntriesToReturn: Int? = null,
		sortTableBy: String? = null
	): List<HistoryLogEntry> {
		val historyLogEntries = mutableListOf<HistoryLogEntry>()

		// A rejected pairing returns an empty list without touching the database.
		if (!validateWhereClauseAndParameters(selection, selectionArgs)) return historyLogEntries

		// For example, ["device_uuid = ?", "event_date = ?"] becomes "device_uuid = ? AND
		// event_date = ?"; null leaves the query unfiltered.
		val whereClause = selection?.joinToString(" AND ")

		// Passed as the LIMIT string; null means no limit.
		val numEntriesToQuery = numEntriesToReturn?.toString()

		val sortBy: String = if (sortTableBy == null) sortByDesc else sortByAsc

		// A null column list selects all columns in table order, which is what the cursor wrapper
		// reads by position.
		val cursor = db.query(
			HistoryDatabaseSchemaV2.TABLE_NAME,
			null,
			whereClause,
			selectionArgs,
			null,
			null,
			"${HistoryDatabaseSchemaV2.EVENT_TIME} $sortBy",
			numEntriesToQuery
		)
		// use closes the wrapper after the loop. Each row is turned into one HistoryLogEntry in
		// event_time order.
		HistoryLogEntryCursorWrapper(cursor).use {
			CursorMoveToFirstBridge.moveToFirst(it)
			while (!CursorIsAfterLastBridge.isAfterLast(it)) {
				val historyLogEntry = it.historyLogEntry
				historyLogEntries.add(historyLogEntry)
				CursorMoveToNextBridge.moveToNext(it)
			}
		}

		return historyLogEntries
	}

	/**
	 * A null where clause deletes every row of history_events.
	 */
	override fun clear() {
		db.delete(
			HistoryDatabaseSchemaV2.TABLE_NAME,
			null,
			null
		)
	}

	override fun close() {
		db.close()
	}

	/**
	 * No filter and no limit, so this returns every row, newest first.
	 */
	override fun getAllHistoryLogEntries(): List<HistoryLogEntry> {
		return getAllColumnsFromNonDistinctQuery()
	}

	/**
	 * Builds up to three OR'd groups. Security events match event_type directly. Access code
	 * events match keypadUuid and virtual key events match accessorUuid, each limited to its own
	 * fixed event_type set. For example, securityEvents "'3'" and virtualKeyEvents "'u1','u2'"
	 * give "event_type IN (?) OR (accessorUuid IN (?,?) AND event_type IN ('5','6','65'))" with
	 * args [3, u1, u2].
	 */
	override fun getFilteredHistoryLog(accessCodeEvents: String, virtualKeyEvents: String, securityEvents: String): MutableList<HistoryLogEntry> {
		val list: MutableList<HistoryLogEntry> = mutableListOf()
		var query: String
		var query1 = ""
		var query2 = ""
		val args = mutableListOf<String>()

		if (securityEvents.isNotEmpty()) {
			val values = parseInList(securityEvents)
			// One ? per parsed value; the values are appended to args in the same order so the
			// placeholders line up.
			query = "event_type IN (" + values.joinToString(",") { "?" } + ")"
			args.addAll(values)
		} else {
			query = ""
		}
		if (accessCodeEvents.isNotEmpty()) {
			val values = parseInList(accessCodeEvents)
			query1 =
				"${if (query.isNotEmpty()) "OR" else ""}  " + "(keypadUuid IN (" + values.joinToString(",") { "?" } + ") AND event_type IN ('0','1','64'))"
			args.addAll(values)
		}
		if (virtualKeyEvents.isNotEmpty()) {
			val values = parseInList(virtualKeyEvents)
			query2 = "${if (query.isNotEmpty() ||
				query1.isNotEmpty()
			) "OR" else ""}  " + "(accessorUuid IN (" + values.joinToString(",") { "?" } + ") AND event_type IN ('5','6','65'))"
			args.addAll(values)
		}
		// When all three inputs are empty, conditions is blank, the WHERE is omitted and every row
		// is returned, newest first.
		val conditions = "$query $query1 $query2".trim()
		val rawQuery =
			"SELECT * FROM history_events ${if (conditions.isNotEmpty()) "WHERE $conditions" else ""} ORDER BY event_time $sortByDesc"
		val cursor = db.rawQuery(rawQuery, args.toTypedArray())
		HistoryLogEntryCursorWrapper(cursor).use {
			CursorMoveToFirstBridge.moveToFirst(it)
			while (!CursorIsAfterLastBridge.isAfterLast(it)) {
				list.add(it.historyLogEntry)
				CursorMoveToNextBridge.moveToNext(it)
			}
		}
		return list
	}

	/**
	 * Returns the distinct event_date strings of rows whose fieldName lies between the two bounds,
	 * inclusive, newest first. The bounds are bound as their toString text.
	 */
	override fun <T> getHistoryEventDatesFilteredByBoundedField(
		fieldName: String,
		lowerBound: T,
		upperBound: T
	): List<String> {
		val dates = mutableListOf<String>()

		// An unrecognised field name returns an empty list instead of reaching SQL.
		if (!validateColumnName(fieldName)) return dates

		val cursor = db.query(
			true,
			HistoryDatabaseSchemaV2.TABLE_NAME,
			arrayOf(HistoryDatabaseSchemaV2.EVENT_DATE),
			"$fieldName " + "BETWEEN ? AND ?",
			arrayOf("$lowerBound", "$upperBound"),
			null,
			null,
			"${HistoryDatabaseSchemaV2.EVENT_TIME} $sortByDesc",
			null
		)
		cursorToList(cursor, dates)

		return dates
	}

	/**
	 * Each name becomes "name = ?" and the helper ANDs them. For example, [device_uuid,
	 * event_type] with [d1, 2] matches rows having both values. If the counts differ, the helper's
	 * pairing check decides.
	 */
	override fun getHistoryFilteredByFields(
		fieldNames: Array<String>,
		valuesToFilterBy: Array<String>
	): List<HistoryLogEntry> {
		if (!validateColumnNames(fieldNames)) return listOf()

		val whereClauses = fieldNames.mapTo(
			ArrayList(fieldNames.size)
		) { "$it = ?" }.toTypedArray()

		return getAllColumnsFromNonDistinctQuery(
			selection = whereClauses,
			selectionArgs = valuesToFilterBy
		)
	}

	/**
	 * A null fieldName drops the where clause, so every distinct event_date is returned. A null
	 * fieldValue passes no bound arguments.
	 */
	override fun getHistoryLogDatesFilteredByField(
		fieldName: String?,
		fieldValue: String?
	): List<String> {
		val dates = mutableListOf<String>()

		val whereClause = fieldName?.let { "$fieldName = ?" }
		val parameters = fieldValue?.let { arrayOf(fieldValue) }

		val cursor = db.query(
			true,
			HistoryDatabaseSchemaV2.TABLE_NAME,
			arrayOf(HistoryDatabaseSchemaV2.EVENT_DATE),
			whereClause,
			parameters,
			null,
			null,
			"${HistoryDatabaseSchemaV2.EVENT_TIME} $sortByDesc",
			null
		)
		cursorToList(cursor, dates)

		return dates
	}

	/**
	 * date must be formatted as toTimeString formats it, because that is how event_date is stored.
	 */
	override fun getHistoryLogEntriesForDate(date: String): List<HistoryLogEntry> {
		return getAllColumnsFromNonDistinctQuery(
			arrayOf("${HistoryDatabaseSchemaV2.EVENT_DATE} = ?"),
			arrayOf(date),
			null,
			null
		)
	}

	/**
	 * The default descending sort with a limit of 1 yields the newest row. An empty table gives
	 * null.
	 */
	override fun getLatestHistoryEventDate(): Date? {
		val historyLogEntries = getAllColumnsFromNonDistinctQuery(numEntriesToReturn = 1)
		return when (historyLogEntries.isNotEmpty()) {
			true -> historyLogEntries[0].eventTime
			false -> null
		}
	}

	/**
	 * An unrecognised column counts as 0 rather than reaching SQL.
	 */
	override fun getNumHistoryEventsFilteredByFields(fieldName: String, valueToMatch: String): Long {
		if (!validateColumnName(fieldName)) return 0L

		return DatabaseUtils.queryNumEntries(
			db,
			HistoryDatabaseSchemaV2.TABLE_NAME,
			"$fieldName = ?",
			arrayOf(valueToMatch)
		)
	}

	/**
	 * The non-null sortTableBy sorts ascending, so the limit of 1 picks the earliest row for the
	 * device. Its time is returned in the same format as event_date, or null when the device has
	 * no rows.
	 */
	override fun getOldestHistoryEventDateByDeviceId(deviceUuid: String): String? {
		val historyLogEntries = getAllColumnsFromNonDistinctQuery(
			selection = arrayOf("${HistoryDatabaseSchemaV2.DEVICE_UUID} = ?"),
			selectionArgs = arrayOf(deviceUuid),
			numEntriesToReturn = 1,
			sortTableBy = sortByAsc
		)
		return when (historyLogEntries.isNotEmpty()) {
			true -> toTimeString(historyLogEntries[0].eventTime)
			false -> null
		}
	}

	/**
	 * Inserts the whole list in one transaction, reusing one compiled statement. The ? positions
	 * follow the column list order, so both must change together.
	 */
	override fun recordHistoryLogEntries(historyLogEntries: List<HistoryLogEntry>) {
		val statement =
			db.compileStatement("INSERT INTO ${HistoryDatabaseSchemaV2.TABLE_NAME} (${HistoryDatabaseSchemaV2.EVENT_ID}, ${HistoryDatabaseSchemaV2.DEVICE_UUID}, ${HistoryDatabaseSchemaV2.EVENT_TIME}, ${HistoryDatabaseSchemaV2.EVENT_DATE}, ${HistoryDatabaseSchemaV2.EVENT_ACTION}, ${HistoryDatabaseSchemaV2.EVENT_TYPE}, ${HistoryDatabaseSchemaV2.USER_NAME}, ${HistoryDatabaseSchemaV2.ACCESS_CODE}, ${HistoryDatabaseSchemaV2.DESCRIPTION}, ${HistoryDatabaseSchemaV2.ACCESSOR_UUID}, ${HistoryDatabaseSchemaV2.KEYPAD_UUID}, ${HistoryDatabaseSchemaV2.DISPLAY_EVENT_TIME}) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?)")
		db.beginTransaction()
		try {
			for (historyLogEntry in historyLogEntries) {
				statement.apply {
					// Clears the previous entry's values so none carry over into this row.
					clearBindings()
					bindString(1, historyLogEntry.eventId)
					bindString(2, historyLogEntry.deviceUuid)
					bindLong(3, historyLogEntry.eventTime.time)
					bindString(4, toTimeString(historyLogEntry.eventTime))
					// Enums are stored by ordinal, so reordering their constants changes the
					// meaning of rows already stored.
					bindLong(5, historyLogEntry.eventAction.ordinal.toLong())
					bindLong(6, historyLogEntry.eventType.ordinal.toLong())
					bindString(7, historyLogEntry.userName)
					bindString(8, historyLogEntry.accessCode)
					bindString(9, historyLogEntry.description)
					bindString(9, historyLogEntry.description)
					bindString(10, historyLogEntry.accessorUUID)
					bindString(11, historyLogEntry.keyPadUUID)
					bindLong(12, historyLogEntry.displayTime.time)

					execute()
				}
			}
			// Reached only if every execute succeeded. If any insert throws, endTransaction rolls
			// back all rows of the batch.
			db.setTransactionSuccessful()
		} finally {
			// Runs on success and failure alike, releasing the statement and ending the
			// transaction.
			statement.close()
			db.endTransaction()
		}
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	override fun recordHistoryLogEntry(historyLogEntry: HistoryLogEntry): Long {
		return db.insert(
			HistoryDatabaseSchemaV2.TABLE_NAME,
			null,
			contentValuesOf(
				HistoryDatabaseSchemaV2.EVENT_ID to historyLogEntry.eventId,
				HistoryDatabaseSchemaV2.DEVICE_UUID to historyLogEntry.deviceUuid,
				HistoryDatabaseSchemaV2.EVENT_TIME to historyLogEntry.eventTime.time,
				HistoryDatabaseSchemaV2.EVENT_DATE to toTimeString(historyLogEntry.eventTime),
				HistoryDatabaseSchemaV2.EVENT_ACTION to historyLogEntry.eventAction.ordinal,
				HistoryDatabaseSchemaV2.EVENT_TYPE to historyLogEntry.eventType.ordinal,
				HistoryDatabaseSchemaV2.USER_NAME to historyLogEntry.userName,
				HistoryDatabaseSchemaV2.ACCESS_CODE to historyLogEntry.accessCode,
				HistoryDatabaseSchemaV2.DESCRIPTION to historyLogEntry.description,
				HistoryDatabaseSchemaV2.ACCESSOR_UUID to historyLogEntry.accessorUUID,
				HistoryDatabaseSchemaV2.KEYPAD_UUID to historyLogEntry.keyPadUUID,
				HistoryDatabaseSchemaV2.DISPLAY_EVENT_TIME to historyLogEntry.displayTime.time

			)
		)
	}

	/**
	 * The comparison is strict, so an entry timed exactly at earliestDate is kept. Returns the
	 * number of rows removed.
	 */
	override fun removeHistoryLogEntriesOlderThan(earliestDate: Date): Int {
		val numDeleted = db.delete(
			HistoryDatabaseSchemaV2.TABLE_NAME,
		"${HistoryDatabaseSchemaV2.EVENT_TIME}<?",
		arrayOf("${earliestDate.time}")
		)

		return numDeleted
	}
}
