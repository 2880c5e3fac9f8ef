/*
 * Holds the request codes shared by the Bluetooth permission flows.
 */
package com.telmetia.leopard.utilities.permission

object PermissionConstants {
    const val BLUETOOTH_PERMISSIONS_REQ_CODE = 2
    const val BLUETOOTH_ENABLE_REQUEST_CODE = 3
}
