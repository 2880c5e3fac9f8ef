package com.telmetia.leopard.utilities.media_utilities

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.logging.core.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Clean files directory.
 *
 * @param activity The corresponding activity
 */
fun clearFilesDirectory(activity: Activity) {
    // Main is used only to hop to IO, so this returns before anything is deleted and callers
    // cannot wait for the deletion to finish.
    CoroutineScope(Dispatchers.Main).launch {
        withContext(Dispatchers.IO) { //Perform async task here
            clearImageDirectory(activity, FileDirectoryConstants.HOME_IMAGES_DIRECTORY)
            // Clear the documents directory
            clearDocumentDirectory(activity)
        }
    }
}


/**
 * Clear given directory inside files directory.
 *
 * @param activity The activity context
 * @param subDirectoryName The directory inside files folder which has to be cleared
 */
fun clearImageDirectory(activity: Activity, subDirectoryName: String) {
    val filePath = getFilePath(activity, subDirectoryName)
    if (filePath.exists() && filePath.isDirectory) {
        val files = filePath.listFiles()
        files?.forEach {
            // Only plain files are deleted. Subdirectories and the directory itself remain.
            if (it.isFile) {
                it.delete()
            }
        }
    }
}


/**
 * Clean documents directory.
 *
 * @param activity The corresponding activity
 */
private fun clearDocumentDirectory(activity: Activity) {
    // Get the app-specific files directory
    val filePath = File(activity.filesDir, Environment.DIRECTORY_DOCUMENTS)
    // As with images, nested directories are left in place; only top-level files go.
    if (filePath.isDirectory) {
        val files = filePath.listFiles()
        files?.forEach {
                file ->
            if (file.isFile) {
                file.delete()
            }
        }
    }
}


/**
 * Create an image file to store image inside files Folder.
 *
 * @param activity The corresponding activity
 * @return File Return the created file.
 */
fun createImageFile(activity: Activity): File? {
    // The timestamp has one-second resolution. createTempFile adds a random suffix, so calls in
    // the same second still get distinct names, e.g. JPEG_<yyyyMMdd_HHmmss>_<random>.jpg.
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "JPEG_${timeStamp}_"
    // Create the images directory if it doesn't exist
    val filePath = getFilePath(activity, FileDirectoryConstants.HOME_IMAGES_DIRECTORY)
    // If the directory cannot be created, createTempFile throws IOException and null is returned
    // below.
    if (!filePath.exists()) {
        filePath.mkdirs()
    }
    return try {
        File.createTempFile(imageFileName, ".jpg", filePath)
    } catch (e: IOException) {
        e.printStackTrace()
        null // Return null if creating the file fails
    }
}

/**
 * Get name of all images stored in given directory inside Files folder
 *
 * @param context The corresponding context
 * @param folderName The sub directory name inside files folder e.g /Home_Images
 * @return Set<String>  Returns the set of images name.
 */
fun getStoredImageFilesNames(context: Context, folderName: String): Set<String> {
    val filePath = getFilePath(context, folderName)
    if (filePath.exists() && filePath.isDirectory) {
        val files = filePath.listFiles()
        // A null from listFiles (I/O error) counts as empty. Names of subdirectories are included
        // too.
        return files?.map { it.name }?.toSet() ?: emptySet()
    }
    return emptySet()
}

/**
 * Function to convert file object to file path Uri
 *
 * @param context The corresponding context
 * @param file The file object which needs its file path.
 * @return Uri Returns the file path uri.
 */
fun getUriForFile(context: Context, file: File): Uri {
    // The authority must match the declared FileProvider, otherwise getUriForFile throws
    // IllegalArgumentException.
    return FileProvider.getUriForFile(
        context,
        "com.telmetia.leopard.fileprovider",
        file
    )
}

/**
 * Delete the image file.
 *
 * @param imageFile The file which needs to be deleted.
 */
fun deleteImageFile(imageFile: File?) {
    if (imageFile != null && imageFile.exists()) {
        imageFile.delete()
    }
}


/**
 * Create a zip file using the list images.
 *
 * @param context The corresponding context
 * @param zipFileName The name to be kept for zip file.
 * @param imageUris The Uris of selected images.
 * @param selectedImagesName The entry names of the selected images, in the order of [imageUris].
 */
fun createZipFileWithImages(context: Context, zipFileName: String, imageUris: List<Uri>, selectedImagesName : List<String>) {
    // This is the same directory clearFilesDirectory empties, so zips written here are removed on
    // the next clear.
    val documentsDir = File(context.filesDir, Environment.DIRECTORY_DOCUMENTS)
    if (!documentsDir.exists()) {
        documentsDir.mkdirs()
    }
    // An existing file with the same name is overwritten.
    val zipFile = File(documentsDir, zipFileName)
    try {
        FileOutputStream(zipFile).use { fos ->
        ZipOutputStream(fos).use { zos ->
        imageUris.forEachIndexed { index, uri ->
            context.contentResolver.openInputStream(uri).use { inputStream ->
            // selectedImagesName must be at least as long as imageUris. A shorter list throws
            // IndexOutOfBoundsException, which is not caught here.
            val imageFileName = selectedImagesName[index]
            // A repeated entry name throws ZipException (an IOException), which the catch below
            // logs.
            val entry = ZipEntry(imageFileName)
            zos.putNextEntry(entry)

            // If openInputStream returns null, the entry is still written, but empty.
            inputStream?.copyTo(zos)

            // Close the current entry in the zip file
            inputStream?.close()
            zos.closeEntry()
            }
        }
        zos.close()
        fos.close()
        }
        }
        Logger.d("Zip file created with selected images. $zipFileName")
    } catch (e: IOException) {
        e.printStackTrace()
        Logger.d("Error creating zip file")
    }
}
/**
 * function to get the file path where the image would be stored inside given directory relative to filesDir
 *
 * @param context The corresponding context
 * @param folderName  The directory name which has to be stored inside files folder.
 * @return File Returns the file
 */
fun getFilePath(context: Context, folderName: String): File {
    // This is plain concatenation, so folderName must start with a slash: "/Home_Images" gives
    // filesDir/Pictures/Home_Images.
    return File(context.filesDir, Environment.DIRECTORY_PICTURES + folderName)
}


/**
 * function to get the file path where the zip image would be stored inside files directory.
 *
 * @param context The corresponding context
 * @param zipFileName  The zip file name which has to be stored inside files folder.
 * @return File Returns the file
 */
fun getZipFilePath(context: Context, zipFileName: String): File {
    // Define the domain directory
    val documentsDir = File(context.filesDir, Environment.DIRECTORY_DOCUMENTS)
    // This must match the path built in createZipFileWithImages so the written zip can be found.
    if (!documentsDir.exists()) {
        documentsDir.mkdirs()
    }
    return File(documentsDir, zipFileName)
}


/**
 * Get the size of file corresponding to uri.
 *
 * @param context The corresponding context
 * @param uri  The uri whose file size is required
 * @return Long The size of file
 */
 fun getFileSize(context: Context, uri: Uri): Long {
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    // Returns 0 when there is no cursor or no row, so 0 also means the size is unknown.
    return if (cursor != null && cursor.moveToFirst()) {
        val size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
        cursor.close()
        size
    } else {
        cursor?.close()
        0L
    }
}

/**
 * function to get the file path where the image would be stored inside files directory e.g /Marketing_Notifications/image.png
 *
 * @param fileName  The image name e.g "image.png"
 * @param context The corresponding context
 * @return File Returns the file
 */
fun getBannerImageFilePathWithName(context: Context, fileName: String): File {
    // Create a File object for the downloaded image in the relative directory
    return File(context.filesDir,Environment.DIRECTORY_PICTURES + FileDirectoryConstants.BANNER_IMAGES_DIRECTORY + "/" + fileName)
}

/**
 * function to extract file name from an image url.
 *
 * @param url  The url of image from which name is extracted
 * @return String The image name extracted from image url
 */
fun getFileNameFromUrl(url: String): String {
    return try {
        val uri = Uri.parse(url)
        val path = uri.path ?: ""
        // Only the path is used, so query strings and fragments never reach the file name.
        val lastSegment = path.substring(path.lastIndexOf("/") + 1)
        // A path ending in "/" or empty falls back to a hash name. hashCode may be negative, e.g.
        // "image_-42".
        if (lastSegment.isNotEmpty()) lastSegment else "image_${url.hashCode()}"
    } catch (e: Exception) {
        "image_${url.hashCode()}"
    }
}

/**
 * Get the file path where where given image to be stored / is stored inside files directory  e.g /Marketing_Notifications/image.png
 *
 * @param imageUrl  The url of image from which name is extracted e.g "https://xyz.com/image.png"
 * @param context The corresponding context
 * @return File The image file
 */
fun getImageFile(imageUrl: String, context : Context): File {
    // The same url always gives the same path. Urls sharing a last segment share one file.
    val fileName = getFileNameFromUrl(imageUrl)
    return getBannerImageFilePathWithName(context, fileName)

}

/**
 * Create files directory if doesn't exist.
 *
 * @param imageFileName  The file name e.g "/Marketing_Notifications"
 * @param context The corresponding context
 */
fun ensureDirectoryExists(context : Context, imageFileName: String) {
    // The name goes through getFilePath, so it needs a leading slash as in
    // BANNER_IMAGES_DIRECTORY.
    val notificationImagesDir = getFilePath(context, imageFileName)
    if (!notificationImagesDir.exists()) {
        notificationImagesDir.mkdirs()
    }
}
