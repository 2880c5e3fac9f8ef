/*
 * Groups settings for error sampling, tracing, session replay masking and automatic breadcrumbs
 * into one immutable value whose defaults leave nearly every feature off.
 */
package com.telmetia.leopard.analytics.sentry_config

import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.ui.fragments.settings.AccountInfoFragment

/**
 * Every rate defaults to 0.0 and every flag to false except enableNetworkEventBreadcrumbs; the
 * masked view list holds the fully qualified names of MapFragment and AccountInfoFragment, so
 * moving or renaming either class changes these strings.
 */
data class SentryConfig(
    val debug: Boolean = false,
    val sampleRate: Double = 0.0,
    val tracesSampleRate: Double = 0.0,
    val sessionReplayOnErrorSampleRate: Double = 0.0,
    val sessionReplaySessionSampleRate: Double = 0.0,
    val sessionReplayMaskAllText: Boolean = false,
    val sessionReplayMaskAllImages: Boolean = false,
    val sessionReplayMaskedViewClasses: List<String> =
        listOf(
            MapFragment::class.java.name,
            AccountInfoFragment::class.java.name,
        ),
    val enableAutoSessionTracking: Boolean = false,
    val enableAnr: Boolean = false,
    val enableAnrThreadDump: Boolean = false,
    val enableNetworkInterceptor: Boolean = false,
    val enableNetworkEventBreadcrumbs: Boolean = true,
    val enableFragmentLifecycleBreadcrumbs: Boolean = false,
    val enableAutoFragmentLifecycleTracing: Boolean = false,
    val enableActivityLifecycleBreadcrumbs: Boolean = false,
    val enableAutoActivityLifecycleTracing: Boolean = false,
    val enableUserInteractionTracing: Boolean = false,
)
