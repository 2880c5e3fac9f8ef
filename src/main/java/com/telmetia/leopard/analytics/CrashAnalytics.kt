package com.telmetia.leopard.analytics

import android.app.Application
import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.analytics.sentry_config.SentryConfig
import com.telmetia.leopard.config.Environment.EnvironmentName
import com.telmetia.leopard.crypto.config.AppConfigDecryptor
import com.telmetia.leopard.utilities.RemoteConfigUtility
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.fragment.FragmentLifecycleIntegration
import io.sentry.android.replay.maskAllImages
import io.sentry.android.replay.maskAllText
import kotlin.jvm.JvmStatic

/** Sentry crash reporting setup */
object CrashAnalytics {

    /** Sentry network interceptor enabled flag */
    private var sentryInterceptorEnabled = false

    /** Whether the Sentry network interceptor is enabled */
    @JvmStatic
    val isSentryInterceptorEnabled: Boolean
        get() = sentryInterceptorEnabled

    /**
     * Initializes Sentry crash reporting
     * @param context: application context
     */
    @JvmStatic
    fun initializeSentry(context: Application) {
        // Falls back to the default SentryConfig when the remote config or its sentry section is
        // absent.
        val sentryOptions =
            RemoteConfigUtility.config?.sentry
                ?: SentryConfig()
        // Every option is applied inside this callback, before Sentry starts.
        SentryAndroid.init(context) { options -> setupSentryConfig(context, options, sentryOptions) }
    }

    /**
     * Filters out RxJava generic errors
     * @param sentryEvent: SentryEvent object to process
     */
    private fun isRxGenericError(sentryEvent: SentryEvent): Boolean {
        // A missing message or missing message text counts as not an RxJava error, so the event is
        // kept.
        return sentryEvent.message?.message?.contains("RxJavaPlugins caught") ?: false
    }

    /**
     * Converts EnvironmentName enum to Sentry environment
     * @param environmentName: EnvironmentName enum value
     * @return String representing the environment for Sentry
     */
    @Suppress("ktlint:standard:max-line-length")
    private fun sentryEnvironment(environmentName: EnvironmentName): String {
        // QA is reported as "test" and __EMPTY__ as "production". Any other name, including ones
        // added later, is reported as "dev".
        return when (environmentName) {
            EnvironmentName.PILOT -> "pilot"
            EnvironmentName.STAGING -> "staging"
            EnvironmentName.QA -> "test"
            EnvironmentName.__EMPTY__ -> "production"
            else -> "dev"
        }
    }

    /**
     * Configures Sentry with the options from the given SentryConfig
     */
    @Suppress("ktlint:standard:max-line-length")
    private fun setupSentryConfig(app: Application, anandroidOptions: SentryAndroidOptions,
                                 sentryOptions: SentryConfig) {

        // Stays false until this callback runs, so isSentryInterceptorEnabled reads false before
        // initializeSentry.
        this.sentryInterceptorEnabled = sentryOptions.enableNetworkInterceptor

        // DSN configuration
        val dsn = AppConfigDecryptor(BuildConfig.CONFIG.environment.environmentName).getSentryKey()
        // The DSN is derived from the build's environment name.
        anandroidOptions.dsn = dsn

        // Environment configuration
        anandroidOptions.environment = sentryEnvironment(BuildConfig.CONFIG.environment.environmentName)

        // Debug configuration - disable Sentry debug logs
        anandroidOptions.isDebug = false

        // Sample rates from config
        anandroidOptions.sampleRate = sentryOptions.sampleRate
        anandroidOptions.tracesSampleRate = sentryOptions.tracesSampleRate
        anandroidOptions.sessionReplay.onErrorSampleRate = sentryOptions.sessionReplayOnErrorSampleRate
        anandroidOptions.sessionReplay.sessionSampleRate = sentryOptions.sessionReplaySessionSampleRate

        // ANR configuration
        anandroidOptions.isAnrEnabled = sentryOptions.enableAnr
        anandroidOptions.isAttachAnrThreadDump = sentryOptions.enableAnrThreadDump

        // Network event breadcrumbs
        anandroidOptions.isEnableNetworkEventBreadcrumbs = sentryOptions.enableNetworkEventBreadcrumbs

        // User Interaction Tracing - Track user actions
        anandroidOptions.isEnableUserInteractionTracing = sentryOptions.enableUserInteractionTracing

        // Session replay configuration
        anandroidOptions.sessionReplay.maskAllText = sentryOptions.sessionReplayMaskAllText
        anandroidOptions.sessionReplay.maskAllImages = sentryOptions.sessionReplayMaskAllImages
        // Each listed view class is masked in replays on top of the maskAllText and maskAllImages
        // settings.
        sentryOptions.sessionReplayMaskedViewClasses.forEach {
            anandroidOptions.sessionReplay.addMaskViewClass(it)
        }

        // Auto session tracking
        anandroidOptions.isEnableAutoSessionTracking = sentryOptions.enableAutoSessionTracking

        // Lifecycle Integrations - Track activity and fragment lifecycle
        anandroidOptions.addIntegration(
            FragmentLifecycleIntegration(app, sentryOptions.enableFragmentLifecycleBreadcrumbs,
                sentryOptions.enableAutoFragmentLifecycleTracing),
        )
        anandroidOptions.isEnableActivityLifecycleBreadcrumbs = sentryOptions.enableActivityLifecycleBreadcrumbs
        anandroidOptions.isEnableAutoActivityLifecycleTracing = sentryOptions.enableAutoActivityLifecycleTracing

        // Set beforeSend hook to filter Timber logs and RxJava errors
        anandroidOptions.beforeSend =
            SentryOptions.BeforeSendCallback { sentryEvent, _ ->
                if (sentryEvent.logger == "Timber" || isRxGenericError(sentryEvent)) {
                    // Returning null drops the event, so Timber-logged events and events whose
                    // message contains "RxJavaPlugins caught" never reach Sentry.
                    null
                } else {
                    sentryEvent
                }
            }
    }
}
