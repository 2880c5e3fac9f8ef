package com.telmetia.leopard.utilities.media_utilities

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.IOException

/**
 * Helper class to load Bitmap images from Android Content URI.
 */
class ImageLoader(private val context: Context) {

    /**
     * Delegates to ImageUtil with the stored context. IOException propagates to the caller.
     */
    @Throws(IOException::class)
    fun loadBitmapFromUri(
        uri: Uri,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        return ImageUtil.loadBitmapFromUri(context, uri, targetWidth, targetHeight)
    }
}
