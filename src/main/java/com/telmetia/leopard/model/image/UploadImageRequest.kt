/*
 * Request body sending an image as Base64 text in the "imageBase64" field.
 */
package com.telmetia.leopard.model.image

import com.google.gson.annotations.SerializedName

data class UploadImageRequest (@SerializedName("imageBase64") val imageBase64: String)
