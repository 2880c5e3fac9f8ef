/*
 * Writes analytics events to Timber, using the event category as the tag. Screen events pass their
 * action and args to Timber as a format pattern and its arguments. Property events use a fixed
 * pattern that adds serialized properties and default properties from the filters matching the
 * entry. Other entry types are ignored.
 */
package app.logging.sinks

import com.app.logging.DefaultProperties
import app.analytics.EventType
import app.analytics.PropertyEvent
import app.analytics.ScreenEvent
import app.analytics.ScreenEventType
import app.logging.core.LogEntry
import app.logging.extras.collectPairs
import timber.log.Timber

/** Analytics sink that logs events through Timber. */
internal object AnalyticsSink {
  /**
   * Three %s slots: action, event properties, then matching default properties, each on its own
   * line.
   */
  private const val EVENT_MESSAGE_FORMAT = "%s\nprops: %s\nuser: %s"

  private fun write(entry: ScreenEvent) {
    // The tag is set just before logging so it applies to the Timber call that follows.
    Timber.tag(entry.category)
    when (entry.type) {
      ScreenEventType.INFO -> Timber.i(entry.action, *entry.args)
      ScreenEventType.FAILURE -> Timber.e(entry.action, *entry.args)
      ScreenEventType.SUCCESS -> Timber.i(entry.action, *entry.args)
      ScreenEventType.SCREEN -> Timber.i(entry.action, *entry.args)
    }
  }

  private fun write(entry: PropertyEvent) {
    val userProperties = DefaultProperties.properties.collectPairs(entry).serialize()

    Timber.tag(entry.category)
    when (entry.type) {
      EventType.INFO -> {
        Timber.i(
          EVENT_MESSAGE_FORMAT,
          entry.action,
          entry.properties.serialize(),
          userProperties,
        )
      }
      EventType.FAILURE -> {
        Timber.e(
          EVENT_MESSAGE_FORMAT,
          entry.action,
          entry.properties.serialize(),
          userProperties,
        )
      }
      EventType.SUCCESS -> {
        Timber.i(
          EVENT_MESSAGE_FORMAT,
          entry.action,
          entry.properties.serialize(),
          userProperties,
        )
      }
    }
  }

  @JvmStatic
  internal fun log(entry: LogEntry) {
    // With no else branch, entries of any other type are dropped silently.
    when (entry) {
      is ScreenEvent -> this.write(entry)
      is PropertyEvent -> this.write(entry)
    }
  }
}
