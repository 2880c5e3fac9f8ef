/*
 * Base class for permission managers, holding the handler, activity and optional listener shared
 * by subclasses. It also provides a helper that opens this app's system settings page and a
 * one-permission grant check.
 */
package com.telmetia.leopard.utilities.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.telmetia.leopard.interfaces.PermissionResultListener
import java.util.concurrent.atomic.AtomicBoolean

abstract class PermissionManager(
    protected val permissionHandler: PermissionHandler,
    protected val activity: FragmentActivity,
    protected val permissionResultListener: PermissionResultListener?
) : IPermissionManager {

    /**
     * Set to true only after the settings screen has been launched. Nothing here resets it.
     */
    var settingsActivityIntentTriggered: AtomicBoolean = AtomicBoolean(false)

    protected fun startSettingsActivity() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with this app's package name targets its own details screen.
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
        // Set after startActivity returns, so the flag stays false if the launch throws.
        settingsActivityIntentTriggered.set(true)
    }

    fun isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
