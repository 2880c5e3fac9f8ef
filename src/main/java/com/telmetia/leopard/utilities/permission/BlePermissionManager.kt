/*
 * Runs the Bluetooth connect and scan permission flow through an inherited permission handler.
 * checkAndRequestPermission reports a grant at once if either permission is held. Otherwise it
 * shows a rationale dialog or requests both permissions under request code 2.
 * onRequestPermissionsResult takes results only for that code: it records a grant in settings, or
 * shows the rationale or settings dialog. shouldCallSuper returns false just for code 2, so all
 * three uses of that code must stay equal.
 */
package com.telmetia.leopard.utilities.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity

import app.reflect.SystemVersionCheck

import com.telmetia.leopard.R
import com.telmetia.leopard.interfaces.PermissionResultListener
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text

import app.logging.core.Logger

class BlePermissionManager(
    permissionHandler: PermissionHandler,
    activity: FragmentActivity,
    private val settings: Settings,
    permissionResultListener: PermissionResultListener?
) :
    PermissionManager(permissionHandler, activity, permissionResultListener) {

    /**
     * Shown while the system says a rationale is due. The positive button asks again for both
     * permissions under code 2, so the answer returns to onRequestPermissionsResult. The negative
     * button reports only BLUETOOTH_CONNECT as denied and closes the dialog.
     */
    private fun showBluetoothConnectPermissionRationale() {
        permissionHandler.showActionRequired(
            ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.bluetooth_permission_denied_title) },
                message = Text { context -> context.getString(R.string.bluetooth_permission_rationale) },
                positiveButtonTitle = Text { context -> context.getString(R.string.ble_permission_grant_button) },
                positiveButtonClickListener = { _, _ ->
                    permissionHandler.requestPermissions(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN
                        ), 2
                    )
                },
                negativeButtonTitle = Text { context -> context.getString(R.string.ble_permission_cancel_button) },
                negativeButtonClickListener = { dialogInterface, _ ->
                    permissionResultListener?.permissionDenied(
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                    )
                    dialogInterface.dismiss()
                }
            )
        )
    }

    /**
     * Shown after a refusal when no rationale is due. Its positive button opens settings through
     * the inherited startSettingsActivity instead of requesting again, and the listener gets no
     * call on that path.
     */
    private fun showBluetoothReconsiderDialog() {
        permissionHandler.showActionRequired(
            ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.bluetooth_permission_denied_title) },
                message = Text { context -> context.getString(R.string.bluetooth_permission_required_message) },
                positiveButtonTitle = Text { context -> context.getString(R.string.ble_permission_settings_button) },
                positiveButtonClickListener = { _, _ -> startSettingsActivity() },
                negativeButtonTitle = Text { context -> context.getString(R.string.ble_permission_cancel_button) },
                negativeButtonClickListener = { dialogInterface, _ ->
                    permissionResultListener?.permissionDenied(
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                    )
                    dialogInterface.dismiss()
                }
            )
        )
    }

    override fun checkAndRequestPermission() {
        // Nothing happens while the handler is not added, so the listener hears nothing in that
        // case.
        if (permissionHandler.isAdded) {
            // Either permission alone counts as granted. This matches
            // doesAppNeedBlePermissionGranted, which reports a need only when both are missing.
            if (isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT) || isPermissionGranted(
                    Manifest.permission.BLUETOOTH_SCAN
                )
            ) {
                // This class only ever sets the flag to true, and only when a grant is seen.
                settings.blePermissionFlag = true
                permissionResultListener?.permissionGranted(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
            } else
                if (permissionHandler.shouldShowRequestPermissionRationale(
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                ) {
                    showBluetoothConnectPermissionRationale()
                } else {
                    // Both permissions are requested together in this order, so the first result
                    // entry belongs to BLUETOOTH_CONNECT.
                    permissionHandler.requestPermissions(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN
                        ), 2
                    )
                }
        }
    }

    /**
     * True only when SystemVersionCheck.isAboveOsVersion(S) holds and neither permission is held.
     */
    fun doesAppNeedBlePermissionGranted() =
        SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)
                && !isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT)
                && !isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results with other request codes, or results arriving while the handler is not added,
        // are ignored here.
        if (permissionHandler.isAdded && requestCode == 2) {
            // An empty result array is logged and dropped without telling the listener.
            if (grantResults.isEmpty()) {
                Logger.e("BlePermissionManager@onRequestPermissionResult result is empty")
                return
            }
            // Only the first entry decides the outcome. For example, [GRANTED, DENIED] counts as
            // granted and [DENIED, GRANTED] as refused.
            when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> {
                    settings.blePermissionFlag = true
                    permissionResultListener?.permissionGranted(
                        arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
                    )
                }
                else -> {
                    // A refusal returns to the rationale dialog while the system still offers one;
                    // otherwise the user is sent toward settings.
                    if (permissionHandler.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                        showBluetoothConnectPermissionRationale()
                    } else {
                        showBluetoothReconsiderDialog()
                    }
                }
            }
        }
    }

    /**
     * Returns false only for code 2, the code this class requests with, and true for every other
     * code.
     */
    override fun shouldCallSuper(requestCode: Int): Boolean {
        return requestCode != 2
    }
}
