/*
 * Keeps a local folder of banner images in step with the banner list the image service returns for
 * a country region. getBannerData serves the list held in GlobalState. Only when that list is
 * empty does it fetch a fresh one and pass it through syncBannerImages. syncBannerImages downloads
 * each missing image through downloadBannerImage, drops banners whose download fails, then has
 * clearExistingCache delete stored files the list no longer names. The last region requested lives
 * in the companion object, so every instance shares it.
 */
package com.telmetia.leopard.data_store.repository.banner_image

import android.content.Context
import com.telmetia.leopard.api.home.ImageService
import com.telmetia.leopard.model.image.BannerAdsURLList
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.media_utilities.ensureDirectoryExists
import com.telmetia.leopard.utilities.media_utilities.getBannerImageFilePathWithName
import com.telmetia.leopard.utilities.media_utilities.getFileNameFromUrl
import com.telmetia.leopard.utilities.media_utilities.getImageFile
import com.telmetia.leopard.utilities.media_utilities.getStoredImageFilesNames
import app.logging.core.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.loader.FunctionDelegateComparator
import java.io.FileOutputStream

class BannerImageCacheRepository(
    private val context: Context,
    private val imageService: ImageService,
) : IBannerImageCacheRepository {

    companion object {
        const val TAG = "BannerImageCacheRepository"
        /**
         * Empty until the first getBannerData call, so the first call never clears the held list.
         */
        var mCurrentCountryRegion: String = ""
    }


    /**
     *
     * Delete cached banner images that are not in the new set
     *
     * */

    private fun clearExistingCache(
        storedImageFilenames: Set<String>,
        newImageFilenames: Set<String>
    ) {
        // Deletes only files missing from the new set; for example, stored {a.png, b.png} and new
        // {b.png} removes a.png alone.
        storedImageFilenames.filter { filename ->
            !newImageFilenames.contains(filename)
        }.forEach { filename ->
            val file = getBannerImageFilePathWithName(context, filename)
            if (file.exists()) file.delete()
        }
    }

    /**
     *
     *   Downloads an image from URL and saves it to the banner images folder.
     *
     * */
    suspend fun downloadBannerImage(imageUrl: String): Boolean {
        // Directory creation, the network read and the file write all run on the IO dispatcher,
        // off the caller's thread.
        return withContext(Dispatchers.IO) {
            // Create the folder if it doesn't exist
            ensureDirectoryExists(context, "/Marketing_Notifications")

            try {
                // Extract filename from URL
                val originalFilename = getFileNameFromUrl(imageUrl)

                // Create the full file path
                val outputFile = getBannerImageFilePathWithName(context, originalFilename)

                // Download and save to file
                val responseBody = imageService.downloadImage(imageUrl)
                // Each use block closes its stream even when reading or writing throws.
                responseBody.use { body ->
                    body.byteStream().use { input ->
                        FileOutputStream(outputFile).use { output ->
                            val buffer = ByteArray(4096)
                            var bytesRead: Int
                            // Copies in 4096-byte chunks until read returns -1 at end of stream,
                            // writing only bytesRead bytes of each chunk.
                            while (input.read(buffer).also { bytesRead = it } != -1) {
                                output.write(buffer, 0, bytesRead)
                            }
                            output.flush()
                        }
                    }
                }

                // Check if file was created successfully
                val success = outputFile.exists() && outputFile.length() > 0

                // A zero-length file counts as failure and is deleted, so no empty file stays in
                // the folder.
                if (success) {
                    Logger.d(TAG, "Image downloaded successfully: $originalFilename")
                } else {
                    Logger.e(TAG, "Image download failed: $originalFilename (file empty or missing)")
                    outputFile.delete()
                }
                success
            } catch (e: Exception) {
                Logger.e(TAG, "Error downloading image: ${e.message}", e)
                // Removes any partly written file; runCatching keeps a second failure, such as
                // filename extraction throwing again, from escaping the catch.
                runCatching {
                    getBannerImageFilePathWithName(context, getFileNameFromUrl(imageUrl)).delete()
                }
                false
            }
        }
    }

    override suspend fun getBannerData(countryRegion: String): List<BannerAdsURLList> {
        // Example: held region "X" and a call with "Y" empties the held list, so the fetch below
        // runs for "Y".
        if (mCurrentCountryRegion.isNotEmpty() && !FunctionDelegateComparator.areEqual(
                mCurrentCountryRegion,
                countryRegion
            )
        ) {
            GlobalState.adsBannerData.bannersDataList = listOf()
        }
        mCurrentCountryRegion = countryRegion

        return withContext(Dispatchers.IO) {
            // A non-empty held list is returned without a network call; an empty one, including
            // one emptied above, triggers a fetch and sync.
            GlobalState.adsBannerData.bannersDataList.takeIf { it.isNotEmpty() } ?: run {
                val data = imageService.getBannerAdsData(countryRegion)
                // Stores the synced list rather than the raw response, so banners whose images
                // failed are not served.
                GlobalState.adsBannerData.bannersDataList =
                    syncBannerImages(data.bannersDataList)
                GlobalState.adsBannerData.bannersDataList
            }
        }

    }

    /**
     * Download missing banner images and clear the stale ones
     *
     */

    override suspend fun syncBannerImages(
        newBannerList: List<BannerAdsURLList>
    ): List<BannerAdsURLList> {

        return withContext(Dispatchers.IO) {
            try {
                val storedImageFilenames = getStoredImageFilesNames(context, 
                    "/Marketing_Notifications"
                )
                val newImageFilenames = mutableSetOf<String>()
                val listOfItems = arrayListOf<BannerAdsURLList>()

                for (banner in newBannerList) {
                    val imageUrl = banner.bannerImageUrl

                    // Banners without an image URL are kept but add no filename, so they protect
                    // no stored file from deletion.
                    if (imageUrl.isNotEmpty()) {
                        val filename = getFileNameFromUrl(imageUrl)
                        val imageFile = getImageFile(imageUrl, context)

                        // The short-circuit downloads only when the file is not already present.
                        val downloadSuccess = imageFile.exists() || downloadBannerImage(imageUrl)

                        if (downloadSuccess) {
                            newImageFilenames.add(filename)
                            // Add item to continue the list
                            listOfItems.add(banner)
                        } else {
                            // The banner is dropped and its filename is not added, so a stored
                            // file under that name is deleted below.
                            Logger.w(TAG, "Failed to download image for banner: $imageUrl")
                        }
                    } else {
                        // Add item to continue the list
                        listOfItems.add(banner)
                    }
                }

                // Clear existing (not in new list)
                clearExistingCache(storedImageFilenames, newImageFilenames)

                listOfItems
            } catch (e: Exception) {
                Logger.e(TAG, "Error syncing images: ${e.message}", e)
                // On any exception the cleanup is skipped and an empty list is returned;
                // getBannerData stores it, so its next call fetches again.
                listOf()
            }
        }
    }
}
