/*
 * Contract for permission managers: start a check, handle a request result, and say per request
 * code whether the super call runs.
 */
package com.telmetia.leopard.utilities.permission

interface IPermissionManager {
    @Throws(NoSuchMethodException::class)
    fun checkAndRequestPermission()

    @Throws(NoSuchMethodException::class)
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    fun shouldCallSuper(requestCode: Int): Boolean
}
