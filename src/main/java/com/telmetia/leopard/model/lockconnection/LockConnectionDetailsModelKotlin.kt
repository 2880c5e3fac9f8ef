package com.telmetia.leopard.model.lockconnection

/**
 * Holds the wifi connection check details of a lock.
 *
 * @property isPingInvokedEarlier: This field is used to check whether an attempt was already made to check the lock wifi state.
 *
 * @property firstTimeFocused: This field is used for checking initial focus of wifi status from locks.
 *
 * @property fiveMinutesTimeFrame: This field is used to record a time stamp during wifi status check.
 *
 * @property lockConnectedWifiStatus: This field will hold the connected status about which wifi SSID lock is connected to
 *
 * */
data class LockConnectionDetailsModelKotlin(
    var firstTimeFocused: Boolean = false,
    var fiveMinutesTimeFrame: Long = 0,
    var isPingInvokedEarlier: Boolean = false,
    var lockConnectedWifiStatus: String? = null
)
