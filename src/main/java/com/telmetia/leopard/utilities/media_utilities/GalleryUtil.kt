package com.telmetia.leopard.utilities.media_utilities

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addhome.AddHomeAnalytics
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.analytics.home_settings.HomeSettingsAnalytics

object GalleryUtil {

    private fun sendAnalytics(fireBaseAnalytics: BaseAnalytics?) {
        // Only these two analytics types send the upload-photo event. Null or any other
        // BaseAnalytics is ignored.
        when (fireBaseAnalytics){
            is HomeSettingsAnalytics -> fireBaseAnalytics.trackImageAnalyticEvents(R.string.upload_photo_label)
            is AddHomeAnalytics -> fireBaseAnalytics.trackImageAnalyticEvents(R.string.upload_photo_label)
        }
    }

    /**
     * Opens the photo picker to allow the user to select an image.
     *
     * @param imagePickerLauncher The activity result launcher to handle the image selection result.
     * @param analytics The analytics used to track the upload photo event, if any.
     */
    fun openPhotoPicker(
        imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
        analytics: BaseAnalytics? = null
        ) {
        // The event is sent before launching, so it counts picker openings, not completed
        // selections.
        sendAnalytics(analytics)
        // ImageOnly limits the picker to images. The result arrives through the launcher's
        // registered callback.
        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

}
