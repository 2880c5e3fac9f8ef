/*
 * Stand-in for Amplitude's AutocaptureOption (com.amplitude:analytics-android, not served
 * here): the events the app asks to capture by itself. Only the values the app names.
 */
package com.amplitude.android

enum class AutocaptureOption { APP_LIFECYCLES, SESSIONS, DEEP_LINKS }
