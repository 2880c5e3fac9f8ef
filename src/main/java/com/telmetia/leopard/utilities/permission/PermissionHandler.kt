/*
 * Lists what a permission manager needs from its host: resources, UI messages, permission requests
 * and whether the host is still attached.
 */
package com.telmetia.leopard.utilities.permission

import android.app.Activity
import com.telmetia.leopard.model.generic.ShowActionRequiredParams

interface PermissionHandler {
    fun requireActivity(): Activity
    fun shouldShowRequestPermissionRationale(permission: String): Boolean
    fun requestPermissions(permissions: Array<String>, requestCode: Int)
    fun getString(resId: Int): String
    fun showActionRequired(params: ShowActionRequiredParams)
    fun showSnackBar(message: Int, duration: Int)
    /**
     * NotificationPermissionManager checks this before it requests anything or handles a result.
     */
    val isAdded: Boolean
}
