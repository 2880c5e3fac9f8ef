/*
 * Starts the system image-capture activity from a fragment and goes through the runtime camera
 * permission when it has not yet been granted. openCameraWithPermission either launches the camera
 * at once or requests the permission under CAMERA_PERMISSION_REQUEST_CODE. The fragment must then
 * pass the grant results to onCameraPermissionRequestCode. That method launches the camera if the
 * permission was granted. If the permission was denied and the system will show no rationale, it
 * shows a dialog that can send the user to settings. The photo result comes back to the fragment
 * under REQUEST_IMAGE_CAPTURE.
 */
package com.telmetia.leopard.utilities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addhome.AddHomeAnalytics
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.analytics.home_settings.HomeSettingsAnalytics
import com.telmetia.leopard.interfaces.SendCameraAndGalleryEventToView
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.ui.fragments.generic.ViewModelBaseFragment
import app.logging.core.Logger

/** Opens the camera, asking for the camera permission first. */
object OpenCameraUtil {

    /**
     * The fragment's activity-result handling compares against this code to recognise the photo
     * result.
     */
    const val REQUEST_IMAGE_CAPTURE = 1

    /**
     * The fragment checks this code in onRequestPermissionsResult before calling
     * onCameraPermissionRequestCode, so it must differ from its other permission codes, such as
     * PermissionRequestCode's 0.
     */
    const val CAMERA_PERMISSION_REQUEST_CODE = 200

    /**
     * Only these two analytics types log a take-photo event; null or any other BaseAnalytics does
     * nothing.
     */
    private fun sendAnalytics(baseAnalytics: BaseAnalytics?) {
        when (baseAnalytics) {
            is HomeSettingsAnalytics ->
                baseAnalytics.trackImageAnalyticEvents(com.telmetia.leopard.R.string.take_photo_label)
            is AddHomeAnalytics ->
                baseAnalytics.trackImageAnalyticEvents(com.telmetia.leopard.R.string.take_photo_label)
        }
    }

    private fun showEnableCameraPermissionAlertDialog(fragment: ViewModelBaseFragment, sendEventToView: SendCameraAndGalleryEventToView) {
        fragment.showActionRequired(
            ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.preview_home_enable_camera_popup_title) },
                message = Text { context -> context.getString(R.string.preview_home_enable_camera_popup_message) },
                positiveButtonTitle = Text { context -> context.getString(R.string.preview_home_enable_camera_popup_positive_message) },
                positiveButtonClickListener = { _, _ ->
                    sendEventToView.startSettingsActivityEvent()
                },
                negativeButtonTitle = Text { context -> context.getString(R.string.preview_home_enable_camera_popup_negative_message) },
                negativeButtonClickListener = { dialog, _ ->
                    dialog.dismiss()
                }
            )
        )
    }

    private fun triggerCameraIntent(fragment: ViewModelBaseFragment, baseAnalytics: BaseAnalytics? = null, uri: Uri?) {
        sendAnalytics(baseAnalytics)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The output uri is attached only when a camera app resolves and a uri is given; without
        // EXTRA_OUTPUT the camera returns a small thumbnail in the result data instead of writing
        // to the uri.
        if (cameraIntent.resolveActivity(fragment.requireActivity().packageManager) != null && uri != null) {
            try {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        // The launch is tried even when nothing resolved, and the resulting
        // ActivityNotFoundException is logged rather than thrown.
        try {
            fragment.startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE)
        } catch (e: ActivityNotFoundException) {
            Logger.e(e)
        }
    }

    /** Call from the fragment's onRequestPermissionsResult() after openCameraWithPermission(). */
    fun onCameraPermissionRequestCode(permissionGrantResults: IntArray, uri: Uri?, fragment: ViewModelBaseFragment, sendEventToView: SendCameraAndGalleryEventToView) {
        // Only the first result is read, which matches the single camera permission requested. An
        // empty array means the request was cancelled, and nothing happens.
        if (permissionGrantResults.isEmpty()) return
        if ((permissionGrantResults[0]) == PackageManager.PERMISSION_GRANTED) {
            // No analytics object is passed on this path, so no photo event is tracked after a
            // grant.
            triggerCameraIntent(fragment, uri = uri)
        } else {
            val showRationale = fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            // False after a denial means the system dialog will not appear again, so the in-app
            // dialog points the user to settings; when it is true nothing is shown here.
            if (!showRationale) {
                showEnableCameraPermissionAlertDialog(fragment, sendEventToView)
            }
        }
    }

    fun openCameraWithPermission(fragment: ViewModelBaseFragment, baseAnalytics: BaseAnalytics? = null, uri: Uri?) {
        if (ContextCompat.checkSelfPermission(
                fragment.requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Fragment.requestPermissions delivers the result to this fragment's own
            // onRequestPermissionsResult.
            fragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE
            )
        } else {
            triggerCameraIntent(fragment, baseAnalytics, uri = uri)
        }
    }
}
