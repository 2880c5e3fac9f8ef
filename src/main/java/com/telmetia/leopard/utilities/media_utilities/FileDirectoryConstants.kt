package com.telmetia.leopard.utilities.media_utilities

/**
 * Keep the leading slash: getFilePath appends these directly after DIRECTORY_PICTURES.
 */
object FileDirectoryConstants {
    // Define your image directory path as a constant
    const val HOME_IMAGES_DIRECTORY = "/Home_Images"
    const val BANNER_IMAGES_DIRECTORY = "/Marketing_Notifications"
}
