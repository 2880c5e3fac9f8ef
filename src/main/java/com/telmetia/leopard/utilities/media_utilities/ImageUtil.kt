package com.telmetia.leopard.utilities.media_utilities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.ImageView

import androidx.exifinterface.media.ExifInterface

import app.reflect.Base64Converter
import app.reflect.BundleParcelableReader

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException

import app.logging.core.Logger

/**
 *  Group of functions that helps utilizes images and bitmaps
 */
object ImageUtil {

    /**
     * The limit is checked against the length of the Base64 string in MB, not against the JPEG
     * byte count.
     */
    private const val MAX_HOME_IMAGE_SIZE_IN_MB = 5.0
    /**
     * The retry loop in getCompressedHomeImage steps down from 95 in 5s, so the qualities tried
     * are 90, 85, 80, 75 and 70.
     */
    private const val MIN_HOME_IMAGE_QUALITY = 70
    private const val MAX_HOME_IMAGE_QUALITY = 95

    /**
     * Calculates the sample size which will match the one assigned to the InSampleSize of the
     * BitmapFactory.options in order to meet the required size. The new size is the largest power of 2 that ensures both,
     * height and width, larger than the requested height and width.
     *
     * @param options   The BitmapFactory.options which contains size information.
     * @param reqWidth  Requested width.
     * @param reqHeight Requested height.
     * @return The calculated sample size.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        // With a 4000x3000 source and a 1000x750 request, halves are 2000x1500. The loop doubles
        // to 2, then 4, and stops at 8 (250 < 750), so the decode is 1000x750.
        var inSampleSize = 1

        // Failed bound reads leave -1 sizes, which fail this check and keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    /**
     * JPEG has no alpha channel, so any transparency in the bitmap is lost.
     */
    private fun compressImage(bitmap: Bitmap, imageQuality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        // Compress the image further
        bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, stream)
        val compressedImageFile = stream.toByteArray()

        // Close the stream
        stream.close()

        return compressedImageFile
    }

    /**
     * Get bitmap from a byte array, the bitmap is loaded at the target view size.
     * @param image Byte array for the bitmap.
     * @param imageView Image view used for loading a bitmap at the specific size.
     * @return configured bitmap object.
     */
    private fun getBitMapFromByteArray(image: ByteArray?, imageView: ImageView): Bitmap? {
        // A null array returns null without decoding.
        return image?.let { image ->
            BitmapFactory.Options().run {
                // This pass only fills outWidth and outHeight; it returns null and allocates no
                // pixels.
                inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(image, 0, image.size, this)

                // The view size is the target, so the view needs a nonzero size by now for
                // sampling to apply.
                inSampleSize = calculateInSampleSize(this, imageView.width, imageView.height)
                // The same options are reused, so this flag must be cleared or the second decode
                // also returns only bounds.
                inJustDecodeBounds = false
                BitmapFactory.decodeByteArray(image, 0, image.size, this)
            }
        }
    }

    /**
     * Calculates the size of the provided byte array imageFile in MB.
     * @param image ByteArray of the target image.
     * @return Pair object containing the image size in MB as a double and BaseString.
     */
    private fun getBitMapSizeInMb(image: ByteArray): Pair<Double, String> {
        // The encoded string is returned alongside the size so callers do not need to encode
        // again.
        val encodedString = Base64Converter.toBase64(image)
        // Dividing by 1024 twice gives MB; a 5,242,880-character string is exactly 5.0 MB.
        val actualStringSizeInMb = encodedString.length.toDouble() / 1024 / 1024
        return Pair(actualStringSizeInMb, encodedString)
    }

    fun getBitMapFromBase64String(image: String, imageView: ImageView?): Bitmap? {
        // width is a non-null Int, so this line only returns null for a null view.
        imageView?.width ?: return null
        var byteBitmap: Bitmap? = null
        // An empty string skips decoding and returns null.
        if (image.isNotEmpty()) {
            BitmapFactory.Options().run {
                inJustDecodeBounds = true
                //Get encoded string in byte array
                val decodeString = Base64.decode(image, Base64.DEFAULT)

                // Read only the bounds of the image into the options
                BitmapFactory.decodeStream(ByteArrayInputStream(decodeString), null, this)
                inSampleSize = calculateInSampleSize(this, imageView.width, imageView.height)

                // A fresh ByteArrayInputStream is built for this pass because the bounds pass
                // consumed the previous one.
                inJustDecodeBounds = false
                // Convert the byte array image to bitmap of new size and assign it to the layout image
                byteBitmap = BitmapFactory.decodeStream(
                    ByteArrayInputStream(decodeString),
                    null,
                    this
                )
            }
        }
        return byteBitmap
    }

    /**
     * Runs compression logic on the source bitmap in order to decrease its size below
     * MAX_HOME_IMAGE_SIZE_IN_MB.
     * @param image Source bitmap.
     * @return A pair of the compressed byte array and string of the source bitmap, or a
     * compressed byte array of size 0 and empty string in case a lower quality bitmap was required.
     */
    fun getCompressedHomeImage(image: Bitmap): Pair<ByteArray, String> {
        // Try the highest quality first; if it already fits, the loop is skipped.
        var compressedImage = compressImage(image, MAX_HOME_IMAGE_QUALITY)
        var bitMapSizeObject = getBitMapSizeInMb(compressedImage)
        // Make sure that the image is smaller than the home profile image size which is (MAX_HOME_IMAGE_SIZE_IN_MB) Megs.
        if (bitMapSizeObject.first > MAX_HOME_IMAGE_SIZE_IN_MB) {
            // Each attempt recompresses the original bitmap, not the previous output, so quality
            // loss does not compound.
            for (qualityPercentage in (MAX_HOME_IMAGE_QUALITY - 5) downTo MIN_HOME_IMAGE_QUALITY step 5) {
                compressedImage = compressImage(image, qualityPercentage)
                bitMapSizeObject = getBitMapSizeInMb(compressedImage)
                if (bitMapSizeObject.first <= MAX_HOME_IMAGE_SIZE_IN_MB) {
                    Logger.d("getCompressedHomeImage: Home Image Size: ${bitMapSizeObject.first} MB")
                    break
                }
            }
        }
        // If even quality 70 is too large, an empty array and empty string are returned, and
        // callers must treat that as "too large".
        return if (bitMapSizeObject.first <= MAX_HOME_IMAGE_SIZE_IN_MB)
            Pair(compressedImage, bitMapSizeObject.second)
        else
            Pair(byteArrayOf(), "")
    }

    /**
     * Get bitmap from intent
     * @param data which is intent
     * @return configured bitmap object.
     */
    fun getImageFromIntent(data: Intent): Bitmap? {
        return try {
            // The bitmap is read from key "data" inside the "CROPPED" bundle. A missing bundle
            // yields null, and any exception is logged and also yields null.
            val cropped: Bundle? = data.getBundleExtra("CROPPED")
            cropped?.run { BundleParcelableReader.read(this, "data", Bitmap::class.java) as Bitmap? }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    /**
     * Loads a bitmap from the given URI, corrects its orientation based on EXIF data,
     * and optionally downscales it to approximately the specified target dimensions.
     *
     * This method performs a two-pass decoding process:
     * 1. Reads the image bounds to determine the original size.
     * 2. Decodes a sub-sampled version of the bitmap (based on targetWidth/targetHeight).
     *
     * The result is a [Bitmap] whose dimensions are roughly fitted within the provided target size
     * and properly oriented according to the EXIF metadata.
     *
     * @param context [Context] used to access the [android.content.ContentResolver].
     * @param uri [Uri] pointing to the image file to load.
     * @param targetWidth The desired target width in pixels (used for downsampling).
     * @param targetHeight The desired target height in pixels (used for downsampling).
     *
     * @return A [Bitmap] representing the loaded image, or `null` if the image could not be read or decoded.
     *
     * @throws FileNotFoundException If the URI cannot be opened.
     * @throws IOException If an I/O error occurs while reading the file.
     *
     * **Behavior details:**
     * - The method first reads the EXIF orientation tag to correct image rotation (90°, 180°, 270°).
     * - Then, it calculates an appropriate `inSampleSize` using [calculateInSampleSize].
     * - The bitmap is decoded in ARGB_8888 format.
     * - The corrected and sampled bitmap is returned.
     *
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun loadBitmapFromUri(
        context: Context,
        uri: Uri,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {

        //  Read EXIF orientation information
        val matrix = Matrix()

        // Each pass opens its own stream from the URI, because every read consumes the stream it
        // is given.
        val exifStream = context.contentResolver.openInputStream(uri) ?: return null
        val exifInterface = exifStream.use { ExifInterface(it) }
        // Any other orientation value, including the flipped and transposed ones, leaves the
        // matrix as identity.
        when (exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> {
                // No orientation, do nothing
                Logger.d("No orientation, do nothing")
            }
        }
        exifStream.close()

        // 2. Decode bitmap bounds (dimensions)
        val boundsStream = context.contentResolver.openInputStream(uri) ?: return null
        val optionsBounds = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        BitmapFactory.decodeStream(boundsStream, null, optionsBounds)
        boundsStream.close()
        // BitmapFactory reports -1 dimensions when the data cannot be decoded as an image.
        if (optionsBounds.outWidth == -1 || optionsBounds.outHeight == -1) return null
        val options = BitmapFactory.Options().apply {
            // Sampling compares the stored, pre-rotation dimensions, so for 90° and 270° images
            // the target width is compared against what becomes the height.
            inSampleSize = calculateInSampleSize(optionsBounds, targetWidth, targetHeight)
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }

        // 3. Decode the actual bitmap
        val bitmapStream = context.contentResolver.openInputStream(uri) ?: return null
        val originalBitmap = BitmapFactory.decodeStream(bitmapStream, null, options)
        if (originalBitmap == null) {
            bitmapStream.close()
            return null
        }

        //  4. Rotate the bitmap according to EXIF orientation
        val rotatedBitmap = Bitmap.createBitmap(
            originalBitmap,
            0, 0,
            originalBitmap.width, originalBitmap.height,
            matrix,
            true
        )
        bitmapStream.close()
        return rotatedBitmap
    }

    fun loadImageFromByteArrayWithImageViewSize(imageView: ImageView, byteArray: ByteArray) {
        // Posting defers the decode to the view's queue, so it usually runs once layout has given
        // the view the size used for sampling.
        imageView.post {
            imageView.setImageBitmap(getBitMapFromByteArray(byteArray, imageView))
        }
    }
}
