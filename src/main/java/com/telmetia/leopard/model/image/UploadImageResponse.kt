/*
 * Upload reply whose JSON field "imageId" identifies the image the upload produced.
 */
package com.telmetia.leopard.model.image

import com.google.gson.annotations.SerializedName

data class UploadImageResponse (@SerializedName("imageId") val imageId: String)
