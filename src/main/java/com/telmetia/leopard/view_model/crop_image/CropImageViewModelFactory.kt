/*
 * Supplies CropImageViewModel to a ViewModelProvider with the Uri, image loader and result Bundle
 * given here. The same Bundle instance goes to every view model it creates, and any other class is
 * rejected with IllegalArgumentException.
 */
package com.telmetia.leopard.view_model.crop_image

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telmetia.leopard.utilities.media_utilities.ImageLoader

class CropImageViewModelFactory(
    private val uri: Uri?,
    private val imageLoader: ImageLoader,
    private val imageBundle: Bundle
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CropImageViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CropImageViewModel(uri, imageLoader, imageBundle) as T
        }
        throw IllegalArgumentException("Cannot instantiate $modelClass")
    }
}
