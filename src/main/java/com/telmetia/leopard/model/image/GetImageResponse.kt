/*
 * Response carrying an image as Base64 text under the JSON key "imageBase64".
 */
package com.telmetia.leopard.model.image

import com.google.gson.annotations.SerializedName

data class GetImageResponse (@SerializedName("imageBase64") val imageBase64: String)
