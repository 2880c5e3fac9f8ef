/*
 * Declares image upload, update, delete and fetch calls under a home, plus suspend calls for
 * downloads by full URL and for marketing images.
 */
package com.telmetia.leopard.api.address.retrofit_api

import com.telmetia.leopard.model.image.UploadImageRequest
import com.telmetia.leopard.model.image.UploadImageResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ImageAPI {
    @POST("homes/{id}/images")
    fun uploadImage(
        @Path("id") id: String,
        @Body uploadImageRequest: UploadImageRequest
    ): Single<Response<UploadImageResponse>>

    @PUT("homes/{homeId}/images/{imageId}")
    fun updateImage(
        @Path("homeId") homeId: String,
        @Path("imageId") imageId: String,
        @Body uploadImageRequest: UploadImageRequest
    ): Single<Response<Void>>

    @DELETE("homes/{homeId}/images/{imageId}")
    fun deleteImage(
        @Path("homeId") homeId: String,
        @Path("imageId") imageId: String
    ): Single<Response<Void>>

    /**
     * Returns ResponseBody without a Response wrapper, so a non-2xx status fails the Single;
     * Streaming leaves the body unbuffered, so the subscriber must read and close it.
     */
    @Streaming
    @GET("homes/{homeId}/images/{imageId}")
    fun getImage(
        @Path("homeId") homeId: String,
        @Path("imageId") imageId: String
    ): Single<ResponseBody>

    /**
     * The Url parameter replaces the base URL entirely.
     */
    @Streaming
    @GET
    suspend fun downloadImage(@Url imageUrl: String?): ResponseBody

    /**
     * A null region drops the query parameter from the request.
     */
    @GET("marketing/images")
    suspend fun getBannerAdsData(
        @Query("region") region: String?
    ): ResponseBody
}
