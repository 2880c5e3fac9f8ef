/*
 * Binds a context and an optional sense device to a VirtualKeyAnalytics, so callers can report
 * create, edit and delete outcomes for virtual keys by passing only the error, if there is one.
 * Each method forwards to the matching VirtualKeyAnalytics method with the stored context and
 * device.
 */
package com.telmetia.leopard.analytics.virtual_key

import android.content.Context
import com.telmetia.leopard.model.lock.data.SenseDevice

class VirtualKeyAnalyticsWithContext(
    private val context: Context,
    private val virtualKeyAnalytics: VirtualKeyAnalytics,
    private val senseDevice: SenseDevice?
) {

    /**
     * A null error is passed through unchanged.
     */
    fun trackDeleteVirtualKeyError(error: Throwable?) {
        virtualKeyAnalytics.trackDeleteVirtualKeyError(context, senseDevice, error)
    }

    fun trackDeleteVirtualKeySuccess() {
        virtualKeyAnalytics.trackDeleteVirtualKeySuccess(context, senseDevice)
    }

    fun trackEditVirtualKeyError(error: Throwable?) {
        virtualKeyAnalytics.trackEditVirtualKeyError(context, senseDevice, error)
    }

    fun trackEditVirtualKeySuccess() {
        virtualKeyAnalytics.trackEditVirtualKeySuccess(context, senseDevice)
    }

    fun trackNewVirtualKeyError(error: Throwable?) {
        virtualKeyAnalytics.trackNewVirtualKeyError(context, senseDevice, error)
    }

    fun trackNewVirtualKeySuccess() {
        virtualKeyAnalytics.trackNewVirtualKeySuccess(context, senseDevice)
    }

}
