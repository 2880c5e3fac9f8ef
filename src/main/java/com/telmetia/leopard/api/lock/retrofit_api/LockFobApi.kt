/*
 * Declares the Retrofit endpoints for a device's stored key fobs: list them up to a limit, replace
 * one fob by id, delete one, or delete all. Path segments are declared with encoded = true, so
 * callers must pass device and fob ids that are already URL-encoded.
 */
package com.telmetia.leopard.api.lock.retrofit_api

import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.CredentialRequest
import io.reactivex.Completable
import io.reactivex.Single
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface LockFobApi {

    @GET("devices/{urlencoded_deviceId}/storage/fob/")
    fun getFobs(
        @Path(value = "urlencoded_deviceId", encoded = true) deviceId: String,
        @Query(value = "limit", encoded = true) limit: Int
    ): Single<ArrayList<Credential>>

    /**
     * The return type is nullable, so callers must handle a null Single; LockFobApiService turns
     * that case into an error Single.
     */
    @PUT("devices/{urlencoded_deviceId}/storage/fob/{urlencoded_fobId}")
    fun updateFob(
        @Path(value = "urlencoded_deviceId", encoded = true) deviceId: String,
        @Path(value = "urlencoded_fobId", encoded = true) fobId: String,
        @Body credentialRequest: CredentialRequest
    ): Single<Credential>?

    @DELETE("devices/{urlencoded_deviceId}/storage/fob/{urlencoded_fobId}")
    fun deleteFob(
        @Path(value = "urlencoded_deviceId", encoded = true) deviceId: String,
        @Path(value = "urlencoded_fobId", encoded = true) fobId: String
    ): Completable

    @DELETE("devices/{urlencoded_deviceId}/storage/fob/")
    fun deleteAllFobs(
        @Path(value = "urlencoded_deviceId", encoded = true) deviceId: String
    ): Completable
}
