package app.analytics.config.appcenter

import android.app.Application

/**
 * What App Center starts with: the application, its app secret, whether crashes are reported too,
 * and whether events are also written to the log.
 */
data class AppCenterConfiguration(
    val application: Application,
    val appSecretKey: String,
    val trackCrashes: Boolean,
    val enableLogger: Boolean,
)
