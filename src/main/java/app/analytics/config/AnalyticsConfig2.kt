/*
 * Settings that every analytics backend config shares: the host application, the key and the flush
 * limits.
 */
package app.analytics.config

import android.app.Application

interface AnalyticsConfig2 {
    val application: Application
    val appSecretKey: String
    val flushAt: Int
    val flushInterval: Int
}
