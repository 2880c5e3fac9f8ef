/*
 * Sends a free-text address for validation with the API key plus package and certificate headers,
 * and converts Retrofit's Response into the app's Response type.
 */
package com.telmetia.leopard.api.address.services

import app.reflect.MapFingerprintGetter
import app.reflect.MapPackageNameGetter
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.retrofit_api.AddressValidationAPI
import com.telmetia.leopard.model.addresssValidation.AddressValidationRequest
import com.telmetia.leopard.model.addresssValidation.AddressValidationResponse
import com.telmetia.leopard.utilities.helper.map_helper.MapApiRequestHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressValidationService(
    private val addressValidationAPI: AddressValidationAPI,
    private val apiKey: String,
    private val certHelper: MapApiRequestHelper
) {
    fun  validateAddress(address: String): Single<Response<AddressValidationResponse>> {
        // With no fingerprint the call is never made: the return inside also exits the method, so
        // the elvis branch runs only on null and emits an app-error Response as a success value
        // rather than failing the Single.
        MapFingerprintGetter.getMapFingerprint(certHelper)?.also { mapFingerprint ->
            val addressDetails = AddressValidationRequest.from(address)
            // Runs the request on the IO scheduler and delivers the result on the Android main
            // thread.
            return addressValidationAPI.validateAddress(
                apiKey,
                MapPackageNameGetter.getMapPackageName(certHelper),
                mapFingerprint,
                addressDetails)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } ?: return Single
            .just(Response.appError("Failed to validate address: certificate not found"))
    }
}
