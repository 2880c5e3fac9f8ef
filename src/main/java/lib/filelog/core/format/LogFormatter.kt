package lib.filelog.core.format

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a log line: optional timestamp, optional thread name, level letter, the tag padded to
 * [tagWidth] characters, then the message.
 */
class LogFormatter(
    private val tagWidth: Int,
    private val withTimestamp: Boolean,
    private val withThread: Boolean,
) {
    fun format(priority: Int, tag: String?, message: String): String {
        val line = StringBuilder()
        if (withTimestamp) {
            line.append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())).append(' ')
        }
        if (withThread) {
            line.append('[').append(Thread.currentThread().name).append("] ")
        }
        line.append(levelLetter(priority)).append('/').append((tag ?: "").padEnd(tagWidth)).append(": ").append(message)
        return line.toString()
    }

    private fun levelLetter(priority: Int): Char = when (priority) {
        Log.VERBOSE -> 'V'
        Log.DEBUG -> 'D'
        Log.INFO -> 'I'
        Log.WARN -> 'W'
        Log.ERROR -> 'E'
        else -> 'A'
    }
}
