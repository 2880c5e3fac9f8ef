/*
 * Keeps decoded home image bitmaps in an in-memory LRU cache keyed by home ID and image ID, and
 * keeps a map of subscriptions that callers register so they can cancel them. On a cache miss,
 * loadHomeImage fetches the Base64 image string through homeRepository on the IO scheduler,
 * decodes and caches it, and delivers the result on the main thread. On a hit it emits the cached
 * bitmap straight away. homeRepository is lateinit, so it must be assigned before the first miss.
 * Cache eviction and subscription disposal are separate operations.
 */
package com.telmetia.leopard.ui.usecase

import android.graphics.Bitmap
import android.util.LruCache
import android.widget.ImageView
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.utilities.media_utilities.ImageUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.logging.core.Logger

object HomeImageLoaderCache {

    lateinit var homeRepository: IHomeRepository

    /**
     * Heap limit in KiB, for example a 256 MiB heap gives 262144.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    /**
     * One eighth of the heap in KiB, so 262144 gives a 32768 KiB cache budget.
     */
    private val cacheSize = maxMemory / 8

    private val imageByteArrayCache = object : LruCache<HomeImageRequestParam, Bitmap>(cacheSize) {
        // Entries are measured in KiB to match cacheSize, for example a 1000x1000 ARGB_8888 bitmap
        // is 4,000,000 bytes and counts as 3906.
        override fun sizeOf(key: HomeImageRequestParam, value: Bitmap): Int = value.byteCount / 1024
    }

    /**
     * Adding a second subscription for the same key replaces the stored Disposable.
     */
    private val disposables = mutableMapOf<HomeImageRequestParam, Disposable>()

    fun addImageRequest(homeImageRequestParam: HomeImageRequestParam, disposable: Disposable) {
        disposables[homeImageRequestParam] = disposable
    }


    fun cancelImageRequest(homeImageRequestParam: HomeImageRequestParam) {
        if (disposables.containsKey(homeImageRequestParam)) {
            disposables[homeImageRequestParam]?.dispose()
        }
    }

    fun clearAllImageCache() {
        imageByteArrayCache.evictAll()
    }

    fun clearDisposables() {
        disposables.forEach {
            it.value.dispose()
        }
        // The map is emptied after every entry is disposed, so later cancel calls find nothing to
        // dispose.
        disposables.clear()
    }

    fun clearHomeImageCache(homeImageRequestParam: HomeImageRequestParam) {
        imageByteArrayCache.remove(homeImageRequestParam)
    }


    /**
     * Loads an image from the specified [homeImageRequestParam] and returns a [Single] that emits the resulting [Bitmap].
     *
     * @param homeImageRequestParam The home image request parameters containing the home ID and image ID.
     * @param imageView Image view that we want to load our bitmap onto.
     * @return a [Single] that emits the loaded [Bitmap].
     */

    fun loadHomeImage(
        homeImageRequestParam: HomeImageRequestParam,
        imageView: ImageView?
    ): Single<Bitmap> {
        // Locks on the cache object while the hit or miss is decided and the Single is built.
        return synchronized(imageByteArrayCache) {
            if (imageByteArrayCache[homeImageRequestParam] == null) {
                homeRepository.getHomeImage(
                    homeImageRequestParam
                )
                    .doOnError {
                        Logger.e("Failed to load image: ${it.message}")
                    }
                    .map {
                        // The second element of the repository result is the Base64 image text.
                        val imageString = it.second
                        // An empty string skips decoding, so the cache entry for this key stays as
                        // it was.
                        if (imageString.isNotEmpty()) {
                            imageByteArrayCache.put(
                                homeImageRequestParam, ImageUtil.getBitMapFromBase64String(
                                    imageString, imageView
                                )
                            )
                        }
                        // Reads the entry back from the cache, so the value emitted is whatever
                        // the cache holds after the put.
                        imageByteArrayCache[homeImageRequestParam]
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                Single.just(imageByteArrayCache[homeImageRequestParam])
            }
        }
    }


    data class HomeImageRequestParam(
        val homeId: String,
        val imageId: String
    )
}
