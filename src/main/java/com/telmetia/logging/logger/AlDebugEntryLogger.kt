package com.telmetia.logging.logger

import com.telmetia.logging.entry.IAlEntry
import com.telmetia.logging.entry.IAlExceptionEntry
import com.telmetia.logging.entry.IAlExceptionLogEntry
import com.telmetia.logging.entry.IAlLogEntry

import java.io.PrintWriter
import java.io.StringWriter
import java.util.MissingFormatArgumentException

/**
 * Logger for [IAlEntry]s that will write the information from those entries as a string using [println].
 *
 */
internal object AlDebugEntryLogger {

    /**
     * Writes the specified [IAlEntry] to the logs if it can be identified as an entry type that this logger supports.
     *
     */
    @JvmStatic
    fun writeEntry(entry: IAlEntry) {
        // The first matching branch wins, so an entry implementing several of these interfaces is
        // written once. Any other entry type is silently ignored.
        when (entry) {
            is IAlLogEntry -> write(entry)
            is IAlExceptionLogEntry -> write(entry)
            is IAlExceptionEntry -> write(entry)
            else -> {}
        }
    }

    /**
     * Writes the specified [entry] to the println
     *
     */
    fun write(entry: IAlLogEntry) {
        // The assembled line itself is the format string, so a '%' in level, category, action or
        // message is treated as a format specifier.
        val message = "${entry.level}/${entry.category}/${entry.action}: ${entry.message}"
        try {
            @Suppress("SpreadOperator")
            println(String.format(message, *entry.args))
        } catch (exc: MissingFormatArgumentException) {
            println("`$message` is missing arguments!! ${exc.message}")
        }
    }

    /**
     * Writes the specified [entry] to the println
     *
     */
    fun write(entry: IAlExceptionEntry) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        entry.exception?.printStackTrace(pw)
        // With no exception this prints "null" followed by an empty trace.
        val message = "${entry.level}/${entry.category}/${entry.action}: ${entry.exception?.message}\n" + sw
        println(message)
    }

    /**
     * Writes the specified [entry] to the println
     *
     */
    fun write(entry: IAlExceptionLogEntry) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        entry.exception?.printStackTrace(pw)
        // The stack trace is appended after formatting, so it is not parsed by String.format.
        val message = "${entry.level}/${entry.category}/${entry.action}: ${entry.message}"
        try {
            @Suppress("SpreadOperator")
            println(String.format(message, *entry.args) + "\n$sw")
        } catch (exc: MissingFormatArgumentException) {
            println("`$message\n$sw` is missing arguments!! ${exc.message}")
        }
    }
}
