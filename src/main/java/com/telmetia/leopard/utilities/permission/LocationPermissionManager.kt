/*
 * Runs the fine-location permission flow through an inherited permission handler.
 * checkAndRequestPermission reports an existing grant at once. If a rationale is due, it shows a
 * snackbar and reports denial; otherwise it requests the permission under
 * ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE. onRequestPermissionsResult handles only that code,
 * and shouldCallSuper returns false for it alone. No step runs while the handler is not added.
 */
package com.telmetia.leopard.utilities.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity

import app.reflect.IsBelowOsVersionBridge

import com.telmetia.leopard.R
import com.telmetia.leopard.interfaces.PermissionResultListener

import app.logging.core.Logger

class LocationPermissionManager(
    permissionHandler: PermissionHandler,
    activity: FragmentActivity,
    permissionResultListener: PermissionResultListener?
) :
    PermissionManager(permissionHandler, activity, permissionResultListener) {

    @Throws(NoSuchMethodException::class)
    override fun checkAndRequestPermission() {
        if (permissionHandler.isAdded) {
            if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))
                permissionResultListener?.permissionGranted(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            else if (permissionHandler.shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // When a rationale is due, the permission is not requested again; a snackbar is
                // shown and denial is reported immediately.
                permissionHandler.showSnackBar(
                    R.string.location_services_bluetooth, 0
                )
                permissionResultListener?.permissionDenied(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                )
            } else {
                permissionHandler.requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE
                )
            }
        }
    }

    /**
     * True only when IsBelowOsVersionBridge.isBelowOsVersion(S) holds and fine location is not
     * granted.
     */
    @Throws(NoSuchMethodException::class)
    fun doesAppNeedLocationPermissionGranted() =
        IsBelowOsVersionBridge.isBelowOsVersion(Build.VERSION_CODES.S)
                && !isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    @Throws(NoSuchMethodException::class)
    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (permissionHandler.isAdded && requestCode == ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE) {
            // An empty result array is logged and dropped without any listener call.
            if (grantResults.isEmpty()) {
                Logger.e("LocationPermissionManager@onRequestPermissionResult result is empty")
                return
            }
            // Only one permission is requested, so the first entry is its result. Any value other
            // than PERMISSION_GRANTED is reported as denial before the snackbar appears.
            if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener?.permissionGranted(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            } else {
                permissionResultListener?.permissionDenied(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                permissionHandler.showSnackBar(
                    R.string.location_services_bluetooth, 0
                )
            }
        }
    }

    companion object {
        /**
         * Links requestPermissions, onRequestPermissionsResult and shouldCallSuper. It differs
         * from the code 2 used by BlePermissionManager, so each manager picks up only its own
         * results.
         */
        const val ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE = 200
    }

    override fun shouldCallSuper(requestCode: Int): Boolean {
        return requestCode != ACCESS_FINE_LOCATION_PERMISSION_REQUEST_CODE
    }
}
