/*
 * Stand-in for Amplitude's Configuration (com.amplitude:analytics-android, not served here):
 * the settings the app passes to its Amplitude client. Only the members the app calls.
 */
package com.amplitude.android

import android.content.Context

class Configuration(
    val apiKey: String,
    val context: Context,
    val flushIntervalMillis: Int,
    val flushQueueSize: Int,
    val autocapture: Set<AutocaptureOption>,
)
