package app.logging.core

/** Simple message log entry. */
@Suppress("ArrayInDataClass")
public class SimpleMessageLogEntry(
  override val level: LogLevel,
  override val category: String,
  override val action: String,
  override val message: String,
  override vararg val args: Any,
) : MessageLogEntry
