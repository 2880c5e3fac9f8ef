package app.logging.core

import androidx.core.util.Pair
import app.analytics.EventType
import app.analytics.PropertyEventImpl
import app.analytics.ScreenEventImpl
import app.analytics.ScreenEventType
import app.logging.sinks.AnalyticsSink
import app.logging.sinks.TimberSink

/**
 * The app's static logging facade. Messages become log entries for [TimberSink] (so they reach
 * every planted Timber tree, the file logger included); analytics events go to [AnalyticsSink].
 * Messages are format strings only when arguments are given, as with Timber.
 */
object Logger {
    private const val CATEGORY = "app"
    private const val ACTION = "log"
    private const val SCREEN_CATEGORY = "screen"

    private fun log(level: LogLevel, t: Throwable?, message: String?, args: Array<out Any?>) {
        val formatArgs = args.map { it ?: "null" }.toTypedArray()
        when {
            message == null -> TimberSink.log(ThrowableLogEntryImpl(level, CATEGORY, ACTION, t))
            t == null -> TimberSink.log(SimpleMessageLogEntry(level, CATEGORY, ACTION, message, *formatArgs))
            else -> TimberSink.log(ThrowableMessageLogEntryImpl(level, CATEGORY, ACTION, t, message, *formatArgs))
        }
    }

    @JvmStatic fun v(message: String?, vararg args: Any?) = log(LogLevel.VERBOSE, null, message ?: "null", args)
    @JvmStatic fun v(t: Throwable?, message: String?, vararg args: Any?) = log(LogLevel.VERBOSE, t, message, args)
    @JvmStatic fun v(t: Throwable?) = log(LogLevel.VERBOSE, t, null, emptyArray())

    @JvmStatic fun d(message: String?, vararg args: Any?) = log(LogLevel.DEBUG, null, message ?: "null", args)
    @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = log(LogLevel.DEBUG, t, message, args)
    @JvmStatic fun d(t: Throwable?) = log(LogLevel.DEBUG, t, null, emptyArray())

    @JvmStatic fun i(message: String?, vararg args: Any?) = log(LogLevel.INFO, null, message ?: "null", args)
    @JvmStatic fun i(t: Throwable?, message: String?, vararg args: Any?) = log(LogLevel.INFO, t, message, args)
    @JvmStatic fun i(t: Throwable?) = log(LogLevel.INFO, t, null, emptyArray())

    @JvmStatic fun w(message: String?, vararg args: Any?) = log(LogLevel.WARNING, null, message ?: "null", args)
    @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = log(LogLevel.WARNING, t, message, args)
    @JvmStatic fun w(t: Throwable?) = log(LogLevel.WARNING, t, null, emptyArray())

    @JvmStatic fun e(message: String?, vararg args: Any?) = log(LogLevel.ERROR, null, message ?: "null", args)
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = log(LogLevel.ERROR, t, message, args)
    @JvmStatic fun e(t: Throwable?) = log(LogLevel.ERROR, t, null, emptyArray())

    /** Tag, message and cause, as in android.util.Log.e. */
    @JvmStatic fun e(tag: String, message: String, t: Throwable?) = log(LogLevel.ERROR, t, "$tag: $message", emptyArray())

    @JvmStatic fun wtf(message: String?, vararg args: Any?) = log(LogLevel.ASSERT, null, message ?: "null", args)
    @JvmStatic fun wtf(t: Throwable?) = log(LogLevel.ASSERT, t, null, emptyArray())

    @JvmStatic fun debug(message: String?, vararg args: Any?) = d(message, *args)

    @JvmStatic fun error(message: String?, vararg args: Any?) = e(message, *args)
    @JvmStatic fun error(t: Throwable?) = e(t)

    /** An analytics event with key/value properties. */
    @JvmStatic
    fun trackEvent(type: EventType, category: String, action: String, vararg properties: Pair<String, out Any?>) {
        val pairs = properties.map { Pair.create<String, Any?>(it.first, it.second) }.toTypedArray()
        AnalyticsSink.log(PropertyEventImpl(type, category, action, *pairs))
    }

    /** A screen viewed. */
    @JvmStatic
    fun trackScreen(screenName: String) {
        AnalyticsSink.log(ScreenEventImpl(ScreenEventType.SCREEN, SCREEN_CATEGORY, screenName))
    }

    /** Records a screen view under the given name. */
    @JvmStatic fun log(screenName: String) = trackScreen(screenName)
}
