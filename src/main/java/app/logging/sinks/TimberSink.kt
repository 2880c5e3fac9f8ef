/*
 * Forwards log entries to Timber, tagging each with category and action joined by a space. log
 * picks a writer by entry type. Each writer maps the six levels to Timber's d, i, w, e, v and wtf
 * methods, passing the exception, the message with its format args, or both.
 */
package app.logging.sinks

import app.logging.core.LogEntry
import app.logging.core.LogLevel
import app.logging.core.MessageLogEntry
import app.logging.core.ThrowableLogEntry
import app.logging.core.ThrowableMessageLogEntry
import timber.log.Timber

/** Logging sink for Timber. */
internal object TimberSink {
  private fun write(entry: ThrowableLogEntry) {
    // Timber uses this tag only for the next log call, so it must come right before the level
    // switch.
    Timber.tag("${entry.category} ${entry.action}")
    when (entry.level) {
      LogLevel.DEBUG -> {
        Timber.d(entry.exception)
      }
      LogLevel.INFO -> {
        Timber.i(entry.exception)
      }
      LogLevel.WARNING -> {
        Timber.w(entry.exception)
      }
      LogLevel.ERROR -> {
        Timber.e(entry.exception)
      }
      LogLevel.VERBOSE -> {
        Timber.v(entry.exception)
      }
      LogLevel.ASSERT -> {
        Timber.wtf(entry.exception)
      }
    }
  }

  private fun write(entry: ThrowableMessageLogEntry) {
    Timber.tag("${entry.category} ${entry.action}")
    when (entry.level) {
      LogLevel.DEBUG -> {
        // Timber formats the message with args and appends the exception's stack trace.
        Timber.d(entry.exception, entry.message, *entry.args)
      }
      LogLevel.INFO -> {
        Timber.i(entry.exception, entry.message, *entry.args)
      }
      LogLevel.WARNING -> {
        Timber.w(entry.exception, entry.message, *entry.args)
      }
      LogLevel.ERROR -> {
        Timber.e(entry.exception, entry.message, *entry.args)
      }
      LogLevel.VERBOSE -> {
        Timber.v(entry.exception, entry.message, *entry.args)
      }
      LogLevel.ASSERT -> {
        Timber.wtf(entry.exception, entry.message, *entry.args)
      }
    }
  }

  private fun write(entry: MessageLogEntry) {
    Timber.tag("${entry.category} ${entry.action}")
    when (entry.level) {
      LogLevel.DEBUG -> {
        // For example, message "user %s" with args [42] logs "user 42" at debug.
        Timber.d(entry.message, *entry.args)
      }
      LogLevel.INFO -> {
        Timber.i(entry.message, *entry.args)
      }
      LogLevel.WARNING -> {
        Timber.w(entry.message, *entry.args)
      }
      LogLevel.ERROR -> {
        Timber.e(entry.message, *entry.args)
      }
      LogLevel.VERBOSE -> {
        Timber.v(entry.message, *entry.args)
      }
      LogLevel.ASSERT -> {
        Timber.wtf(entry.message, *entry.args)
      }
    }
  }

  @JvmStatic
  public fun log(entry: LogEntry) {
    // ThrowableMessageLogEntry is checked before ThrowableLogEntry, which it extends; any other
    // entry is ignored.
    when (entry) {
      is MessageLogEntry -> this.write(entry)
      is ThrowableMessageLogEntry -> this.write(entry)
      is ThrowableLogEntry -> this.write(entry)
    }
  }
}
