package app.logging.core

/** Exception and message log entry with default implementation. */
@Suppress("ArrayInDataClass")
internal class ThrowableMessageLogEntryImpl(
  override val level: LogLevel,
  override val category: String,
  override val action: String,
  override val exception: Throwable?,
  override val message: String,
  override vararg val args: Any,
) : ThrowableMessageLogEntry
