/*
 * Stand-in for the Amplitude analytics client (com.amplitude:analytics-android, not served
 * here). Analytics is an outside service: this stand-in lets the app's code run and sends
 * nothing (no network). Only the members the app calls.
 */
package com.amplitude.android

import com.amplitude.common.Logger

open class Amplitude(val configuration: Configuration) {
    val logger: Logger = Logger()

    open fun track(eventType: String, eventProperties: Map<String, Any?>? = null) {
    }
}
