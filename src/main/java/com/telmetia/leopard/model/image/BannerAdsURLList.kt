/*
 * Banner entry pairing a navigation URL with an image URL, read from JSON key "bannersImageUrl";
 * both default empty.
 */
package com.telmetia.leopard.model.image

import com.google.gson.annotations.SerializedName

data class BannerAdsURLList(@SerializedName("navigationUrl")val navigationUrl:String="",
                            @SerializedName("bannersImageUrl")var bannerImageUrl:String="")
