/*
 * Holds a lock's wifi-check state; LockWifiConnectionDetailsMap keeps one per device id.
 */
package com.telmetia.leopard.model.lockconnection

/**
 * Every field is a var with a default.
 */
data class LockConnectionDetailsModel (
        var firstTimeFocused: Boolean = false,
        var fiveMinutesTimeFrame: Long = 0,
        var isPingInvokedEarlier: Boolean = false,
        var lockConnectedWifiStatus: String? = null)
