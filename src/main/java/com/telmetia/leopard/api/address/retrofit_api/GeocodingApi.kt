/*
 * Looks up a place by ID with a GET whose key and place ID travel as query parameters and whose
 * package and certificate values travel as headers.
 */
package com.telmetia.leopard.api.address.retrofit_api

import com.telmetia.leopard.model.geocoding.GeocodingResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GeocodingApi {
    @GET("maps/api/geocode/json")
    fun getGeocodingByPlaceId(
        @Query("place_id") placeId: String,
        @Header("X-Android-Package") androidPackage: String,
        @Header("X-Android-Cert") androidCert: String,
        @Query("key") key: String
    ): Single<Response<GeocodingResponse>>
}
