/*
 * Wraps the image endpoints of ImageAPI in two styles. Delete, get, update and upload return
 * RxJava Singles that run on the IO scheduler and deliver on the Android main thread. Download and
 * banner data are suspend functions that run in the caller's coroutine context. getImage and
 * getBannerAdsData parse raw bodies themselves instead of going through Response.mapResponse, and
 * both turn a failure to read the body into an empty result rather than an error.
 */
package com.telmetia.leopard.api.home

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.retrofit_api.ImageAPI
import com.telmetia.leopard.model.image.AdsBannerData
import com.telmetia.leopard.model.image.GetImageResponse
import com.telmetia.leopard.model.image.UploadImageRequest
import com.telmetia.leopard.model.image.UploadImageResponse
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedReader
import java.io.InputStreamReader

import okhttp3.ResponseBody

import org.json.JSONObject

class ImageService(private val imageAPI: ImageAPI) {

    /**
     * Deletion returns no body, hence mapVoidResponse.
     */
    fun deleteImage(homeId: String, imageId: String): Single<Response<Void>> {
        return imageAPI.deleteImage(homeId, imageId)
                .map { Response.mapVoidResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the raw body unparsed; the caller owns it and has to close it.
     */
    suspend fun downloadImage(imageUrl: String): ResponseBody {
        return imageAPI.downloadImage(imageUrl)
    }

    suspend fun getBannerAdsData(countryRegion: String): AdsBannerData {
        try {
            // Any exception from the request, from reading the body or from Gson parsing is caught
            // below, so callers get the fallback instead of an error.
            val responseBody: ResponseBody =  imageAPI.getBannerAdsData( countryRegion)
            // string() reads the whole body into memory and closes it.
            val responseString = responseBody.string()
            return  Gson().fromJson(responseString, AdsBannerData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fallback with an empty banner list, reached only when something above threw.
        return  AdsBannerData(listOf())
    }
    /**
     * The map step reads the body on the IO thread, and responseBody.use closes it when parsing
     * ends, whether or not parsing succeeded.
     */
    fun getImage(homeId: String, imageId: String): Single<Response<GetImageResponse>> {
        return imageAPI.getImage(homeId, imageId)
                .map { responseBody ->
                    val getImageResponse = responseBody.use {
                        try {
                            val inputStream = it.byteStream()
                            val inputStreamReader = InputStreamReader(inputStream)
                            val bufferedReader = BufferedReader(inputStreamReader)

                            val sb = StringBuilder()
                            var line: String?

                            while (bufferedReader.readLine().also { line = it } != null) {
                                // readLine strips line breaks, so the lines are joined with
                                // nothing between them; outside strings JSON treats those breaks
                                // only as whitespace.
                                sb.append(line)
                            }
                            // For a body {"imageBase64":"abc"} this yields
                            // GetImageResponse("abc").
                            GetImageResponse(JSONObject(sb.toString()).getString("imageBase64"))
                        } catch (e: Exception) {
                            // A missing imageBase64 key or malformed JSON lands here and gives an
                            // empty image string.
                            GetImageResponse("")
                        }
                    }
                    // The result is wrapped as success even after a failed parse, so an empty
                    // imageBase64 is the only sign of one.
                    Response.success(getImageResponse)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Replacing an existing image returns no body, hence mapVoidResponse.
     */
    fun updateImage(homeId: String, imageId: String, uploadImageRequest: UploadImageRequest): Single<Response<Void>> {
        return imageAPI.updateImage(homeId, imageId, uploadImageRequest)
                .map { Response.mapVoidResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Posts an image for homeId without an image id; unlike updateImage, the reply is mapped with
     * an UploadImageResponse body.
     */
    fun uploadImage(homeId: String, uploadImageRequest: UploadImageRequest): Single<Response<UploadImageResponse>> {
        return imageAPI.uploadImage(homeId, uploadImageRequest)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
