/*
 * Amplitude-only settings, log mode and autocapture options, layered over the shared analytics
 * configuration.
 */
package app.analytics.config

import com.amplitude.android.AutocaptureOption
import com.amplitude.common.Logger

interface AmplitudeConfig : AnalyticsConfig2 {
    val logLevel: Logger.LogMode
    val autoCaptureOption: Set<AutocaptureOption>
}
