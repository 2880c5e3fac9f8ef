/*
 * Fetches geocoding results for a place ID, attaches the API key and the package and certificate
 * values, and converts the Retrofit reply into the app's Response type.
 */
package com.telmetia.leopard.api.address.services

import app.reflect.MapFingerprintGetter
import app.reflect.MapPackageNameGetter
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.retrofit_api.GeocodingApi
import com.telmetia.leopard.model.geocoding.GeocodingResponse
import com.telmetia.leopard.utilities.helper.map_helper.MapApiRequestHelper
import io.reactivex.Single

class GeocodingService(
    private val geocodingApi: GeocodingApi,
    private val apiKey: String,
    private val mapApiRequestHelper: MapApiRequestHelper
) {
    fun getGeocodingByPlaceId(placeId: String): Single<Response<GeocodingResponse>> {
        // Without a fingerprint no request is sent and an app-error Response is emitted; no
        // schedulers are set here, so unlike AddressValidationService the caller chooses the
        // threads.
        MapFingerprintGetter.getMapFingerprint(mapApiRequestHelper)?.also { mapFingerprint ->
            return geocodingApi
                .getGeocodingByPlaceId(
                    placeId,
                    MapPackageNameGetter.getMapPackageName(mapApiRequestHelper),
                    mapFingerprint,
                    apiKey
                )
                .map { Response.mapResponse(it) }
        } ?: return Single
            .just(Response.appError("Failed to get geocoding: certificate not found"))
    }

}
