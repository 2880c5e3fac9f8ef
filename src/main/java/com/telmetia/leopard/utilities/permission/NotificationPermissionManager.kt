/*
 * Runs the POST_NOTIFICATIONS runtime permission flow for a PermissionHandler and reports outcomes
 * to an optional PermissionResultListener. Nothing happens unless the TIRAMISU version check
 * passes. checkAndRequestPermission starts the flow: an existing grant is reported at once,
 * otherwise a rationale dialog or the system request is shown. The system's answer returns through
 * onRequestPermissionsResult, matched by NOTIFICATION_PERMISSIONS_REQ_CODE. That method reports a
 * grant, shows the rationale again, or offers a dialog that opens the app's settings. Several
 * paths clear MainActivity.shouldShowNotificationPopup, a static flag shared with that activity.
 */
package com.telmetia.leopard.utilities.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.reflect.SystemVersionCheck
import com.telmetia.leopard.R
import com.telmetia.leopard.interfaces.PermissionResultListener
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment
import com.telmetia.leopard.ui.fragments.map.MapFragment
import com.telmetia.leopard.utilities.DialogUtility

class NotificationPermissionManager(
    permissionHandler: PermissionHandler,
    activity: FragmentActivity,
    permissionResultListener: PermissionResultListener?
) : PermissionManager(permissionHandler, activity, permissionResultListener) {

    companion object {
        /**
         * The same code is passed to requestPermissions and checked in shouldCallSuper and
         * onRequestPermissionsResult, so a result is recognised as this manager's only when the
         * three agree.
         */
        const val NOTIFICATION_PERMISSIONS_REQ_CODE = 3
    }

    /**
     * Checks it should show the popup to reconsider permission from settings.
     * It is not shown when the handler is the homes grid or the map screen.
     */
    private fun shouldShowNotificationReconsiderDialog(): Boolean {
        return !(permissionHandler is HomesGridFragment || permissionHandler is MapFragment)
    }

    private fun showNotificationPermissionRationale() {
        // The shared popup flag is cleared here, in the reconsider dialog and on an existing
        // grant. Launching the system request directly does not clear it.
        MainActivity.shouldShowNotificationPopup = false
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
            // "Grant" starts the system request again with the same code, so its answer comes back
            // to onRequestPermissionsResult. "Cancel" reports a denial to the listener.
            DialogUtility.showActionRequired(activity,
                permissionHandler.getString(R.string.notification_permission_title),
                permissionHandler.getString(R.string.notification_permission_rationale_message),
                permissionHandler.getString(R.string.generic_grant),
                { _, _ ->
                    permissionHandler.requestPermissions(
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        NOTIFICATION_PERMISSIONS_REQ_CODE
                    )
                },
                permissionHandler.getString(R.string.generic_cancel),
                { _, _ ->
                    permissionResultListener?.permissionDenied(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                }
            )
        }
    }

    private fun showNotificationReconsiderDialog() {
        MainActivity.shouldShowNotificationPopup = false
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
            // For the homes grid and map handlers, no dialog is shown and the listener is told of
            // the denial at once.
            if (shouldShowNotificationReconsiderDialog()) {
                DialogUtility.showActionRequired(activity,
                    permissionHandler.getString(R.string.notification_permission_title),
                    permissionHandler.getString(R.string.notification_permission_reconsider_message),
                    permissionHandler.getString(R.string.generic_settings),
                    { _, _ -> startSettingsActivity() },
                    permissionHandler.getString(R.string.generic_cancel),
                    { _, _ ->
                        permissionResultListener?.permissionDenied(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                    }
                )
            } else {
                permissionResultListener?.permissionDenied(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }

    override fun checkAndRequestPermission() {
        // Below the version check, or when the handler is not added, the method returns without
        // calling the listener.
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU) && permissionHandler.isAdded) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                MainActivity.shouldShowNotificationPopup = false
                permissionResultListener?.permissionGranted(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            } else if (permissionHandler.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                showNotificationPermissionRationale()
            } else {
                // The answer to this request arrives in onRequestPermissionsResult.
                permissionHandler.requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    NOTIFICATION_PERMISSIONS_REQ_CODE
                )
            }
        }
    }

    /**
     * Returns false only for NOTIFICATION_PERMISSIONS_REQ_CODE; every other code returns true.
     */
    override fun shouldCallSuper(requestCode: Int): Boolean {
        return requestCode != NOTIFICATION_PERMISSIONS_REQ_CODE
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // An empty grantResults array, as on a cancelled request, is ignored with no callback.
        if (permissionHandler.isAdded && requestCode == NOTIFICATION_PERMISSIONS_REQ_CODE &&
            SystemVersionCheck.isAboveOsVersion(
                Build.VERSION_CODES.TIRAMISU
            ) && grantResults.isNotEmpty()
        ) {
            // Only one permission is requested, so the first entry is the whole answer.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionResultListener?.permissionGranted(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            } else if (permissionHandler.shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                showNotificationPermissionRationale()
            } else {
                // Denied with no rationale means the system will not prompt again. The only route
                // left is the settings dialog, or a silent denial for the excluded handlers.
                showNotificationReconsiderDialog()
            }
        }
    }
}
