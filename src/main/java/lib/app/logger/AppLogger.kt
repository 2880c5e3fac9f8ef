package lib.app.logger

import app.logging.core.Logger2
import timber.log.Timber

/** The application's logger: plants the debug tree once, then logs through [Logger2]. */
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

    @JvmStatic fun d(message: String?) = Logger2.d(message)
    @JvmStatic fun e(message: String?) = Logger2.e(message)
    @JvmStatic fun e(t: Throwable?) = Logger2.e(t)
}
