/*
 * Declares one address-validation POST that carries the key as a query parameter and the package
 * and certificate values as headers.
 */
package com.telmetia.leopard.api.address.retrofit_api

import com.telmetia.leopard.model.addresssValidation.AddressValidationRequest
import com.telmetia.leopard.model.addresssValidation.AddressValidationResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressValidationAPI {
    /**
     * The leading "./" stops the colon from being read as a URL scheme, so the path resolves
     * against the base URL.
     */
    @POST("./v1:validateAddress")
    fun validateAddress(
        @Query("key") key: String,
        @Header("X-Android-Package") androidPackage: String?,
        @Header("X-Android-Cert") androidCert: String?,
        @Body addressDetails: AddressValidationRequest
    ): Single<Response<AddressValidationResponse>>
}
