/*
 * Prints log entries to standard output as level/category/action, followed by the message or the
 * exception text. log dispatches on the entry's type. Message text is run through String.format
 * with the entry args, and a missing argument prints a warning line instead of throwing.
 */
package app.logging.sinks

import app.logging.core.LogEntry
import app.logging.core.MessageLogEntry
import app.logging.core.ThrowableLogEntry
import app.logging.core.ThrowableMessageLogEntry
import java.io.PrintWriter
import java.io.StringWriter
import java.util.MissingFormatArgumentException

/** Logging sink for JVM console. */
public object ConsoleSink {

  private fun write(entry: ThrowableLogEntry) {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    // The stack trace is captured into a string; a null exception leaves it empty and prints null
    // as the message.
    entry.exception?.printStackTrace(printWriter)
    println(
      "${entry.level}/${entry.category}/${entry.action}: ${entry.exception?.message}\n" +
        stringWriter,
    )
  }

  private fun write(entry: ThrowableMessageLogEntry) {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    entry.exception?.printStackTrace(printWriter)
    val entryMessage = "${entry.level}/${entry.category}/${entry.action}: ${entry.message}\n"
    val toString = "$entryMessage$stringWriter"
    // Only MissingFormatArgumentException is caught. For example, message "id=%s" with no args
    // reaches the catch, while other format errors propagate.
    try {
      println(String.format(entryMessage, *entry.args.copyOf(entry.args.size)) + stringWriter)
    } catch (ignore: MissingFormatArgumentException) {
      println("`$toString` is missing arguments!! ${ignore.message}")
    }
  }

  private fun write(entry: MessageLogEntry) {
    val entryMessage = "${entry.level}/${entry.category}/${entry.action}: ${entry.message}"
    try {
      println(String.format(entryMessage, *entry.args.copyOf(entry.args.size)))
    } catch (ignore: MissingFormatArgumentException) {
      println("`$entryMessage` is missing arguments!! ${ignore.message}")
    }
  }

  @JvmStatic
  public fun log(entry: LogEntry) {
    // ThrowableMessageLogEntry must be tested before its supertype ThrowableLogEntry, or its
    // message and args would be lost.
    when (entry) {
      is MessageLogEntry -> this.write(entry)
      is ThrowableMessageLogEntry -> this.write(entry)
      is ThrowableLogEntry -> this.write(entry)
    }
  }
}
