/*
 * Stand-in for Amplitude's Logger (com.amplitude:analytics-android, not served here): the log
 * mode the app sets. Only the members the app calls.
 */
package com.amplitude.common

class Logger {
    var logMode: LogMode = LogMode.OFF

    enum class LogMode { OFF }
}
