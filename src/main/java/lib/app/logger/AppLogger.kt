package lib.app.logger

import app.logging.core.Logger
import timber.log.Timber

/** The application's logger: plants the debug tree once, then logs through [Logger]. */
object AppLogger {
    @Volatile
    private var initialized = false

    /** Plants a Timber debug tree (logcat) the first time it is called. */
    @JvmStatic
    @Synchronized
    fun initialize() {
        if (!initialized) {
            Timber.plant(Timber.DebugTree())
            initialized = true
        }
    }

    @JvmStatic fun d(message: String?) = Logger.d(message)
    @JvmStatic fun e(message: String?) = Logger.e(message)
    @JvmStatic fun e(t: Throwable?) = Logger.e(t)
}
