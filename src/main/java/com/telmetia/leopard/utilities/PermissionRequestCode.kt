/*
 * Holds the request code used when asking for Bluetooth runtime permissions.
 */
package com.telmetia.leopard.utilities

object PermissionRequestCode {
    const val BLUETOOTH_PERMISSION_REQUEST_CODE = 0
}
