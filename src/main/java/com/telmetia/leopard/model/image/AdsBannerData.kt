/*
 * Gson maps the JSON "banners" array onto a list of banner entries.
 */
package com.telmetia.leopard.model.image

import com.google.gson.annotations.SerializedName

data class AdsBannerData (@SerializedName("banners") var bannersDataList:List<BannerAdsURLList>)
