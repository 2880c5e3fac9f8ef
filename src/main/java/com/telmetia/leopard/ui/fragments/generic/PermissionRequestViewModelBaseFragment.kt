/*
 * Connects a PermissionRequestViewModel to the fragment's runtime-permission calls. Three event
 * streams are observed on the view lifecycle: a plain request that opens the system dialog, a
 * check-then-request that first reports GRANTED or SHOW_RATIONALE, and a rationale check that
 * reports SHOW_RATIONALE or DENIED. These outcomes go back through PermissionRequestCheckInvoker.
 * The system's answer reaches onRequestPermissionsResult and is passed on through
 * PermissionRequestResultInvoker, together with fragmentHandler().
 */
package com.telmetia.leopard.ui.fragments.generic

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.reflect.EventConsumer
import app.reflect.PermissionRequestCheckInvoker
import app.reflect.PermissionRequestResultInvoker
import com.telmetia.leopard.model.enums.PermissionResult
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.base_viewmodel.PermissionRequestViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class PermissionRequestViewModelBaseFragment : ViewModelBaseFragment() {
    abstract val permissionRequestViewModel: PermissionRequestViewModel
    /**
     * Subclasses supply one view model, and it also serves as the base view model, so the base
     * observers and the permission observers act on the same instance.
     */
    override fun getViewModel(): BaseViewModel = permissionRequestViewModel

    private fun isPermissionAlreadyGranted(permissions: List<String>): Boolean {
        // all() is true for an empty list, so no permissions counts as granted; for [CAMERA,
        // LOCATION] with only CAMERA granted, the result is false.
        return permissions.all {
            ContextCompat.checkSelfPermission(requireActivity(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun shouldShowRequestPermissionRationaleForViewModel(permissions: List<String>): Boolean {
        // One permission that needs a rationale is enough; an empty list gives false.
        return permissions.any {
            shouldShowRequestPermissionRationale(it)
        }
    }

    override fun observeBaseLiveData() {
        // The base observers are registered first, so this subclass only adds the permission
        // streams on top of them.
        super.observeBaseLiveData()
        permissionRequestViewModel.observeRequestPermissionEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                requestPermissions(it.permissions.toTypedArray(), it.requestCode)
            }
        }

        permissionRequestViewModel.observeCheckAndRequestPermissionEvent().observe(viewLifecycleOwner) {
            EventConsumer.consumeEvent(it) {
                // The order matters: an already granted set never shows a dialog, and a needed
                // rationale comes before any system prompt.
                if (isPermissionAlreadyGranted(it.permissions)) {
                    PermissionRequestCheckInvoker.checkAndRequestPermission(permissionRequestViewModel, PermissionResult.GRANTED, fragmentHandler())
                } else if (shouldShowRequestPermissionRationaleForViewModel(it.permissions)) {
                    PermissionRequestCheckInvoker.checkAndRequestPermission(permissionRequestViewModel, PermissionResult.SHOW_RATIONALE, fragmentHandler())
                } else {
                    // The system answer later arrives in onRequestPermissionsResult with this same
                    // requestCode.
                    requestPermissions(it.permissions.toTypedArray(), it.requestCode)
                }
            }
        }

        permissionRequestViewModel.observeCheckShouldShowRequestPermissionRationaleEvent().observe(viewLifecycleOwner) {
            // This event carries a single permission string rather than a list with a request
            // code.
            EventConsumer.consumeEvent(it) { permission ->
                if (shouldShowRequestPermissionRationale(permission)) {
                    PermissionRequestCheckInvoker.checkAndRequestPermission(permissionRequestViewModel, PermissionResult.SHOW_RATIONALE, fragmentHandler())
                } else {
                    PermissionRequestCheckInvoker.checkAndRequestPermission(permissionRequestViewModel, PermissionResult.DENIED, fragmentHandler())
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissionsList: Array<out String>, permissionGrantResults: IntArray) {
        // The request code and both arrays are forwarded unchanged, and super is not called.
        PermissionRequestResultInvoker.onRequestPermissionResult(permissionRequestViewModel, requestCode, permissionsList, permissionGrantResults, fragmentHandler())
    }
}
