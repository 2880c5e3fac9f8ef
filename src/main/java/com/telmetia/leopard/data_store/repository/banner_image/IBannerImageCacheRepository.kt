package com.telmetia.leopard.data_store.repository.banner_image

import com.telmetia.leopard.model.image.BannerAdsURLList

/**
 * Returned lists leave out banners whose image could not be stored locally.
 */
interface IBannerImageCacheRepository {
    suspend fun getBannerData(
        countryRegion: String
    ): List<BannerAdsURLList>

    /**
     * Download message notification images
     * Update & Check if there are old or stale images clear the cache
     *
     */

    suspend fun syncBannerImages(
        newBannerList: List<BannerAdsURLList>
    ): List<BannerAdsURLList>
}
