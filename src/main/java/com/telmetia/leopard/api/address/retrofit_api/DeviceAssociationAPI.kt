/*
 * Retrofit contract for creating, reading, updating and deleting device associations under a home;
 * each call's Single emits the raw Response, so non-2xx statuses arrive as success values and only
 * transport failures become errors.
 */
package com.telmetia.leopard.api.address.retrofit_api

import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest
import com.telmetia.leopard.model.lock.data.DeviceAssociationResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface DeviceAssociationAPI {

    @POST("homes/{homeId}/devices/{deviceId}")
    fun createDeviceAssociation(
        @Path("homeId") homeId: String,
        @Path("deviceId") deviceId: String,
        @Body deviceAssociationRequest: DeviceAssociationRequest
    ): Single<Response<DeviceAssociationResponse>>

    /**
     * Takes only the home ID and yields one DeviceAssociationResponse, not a list.
     */
    @GET("homes/{homeId}/devices")
    fun getDeviceAssociation(
        @Path("homeId") homeId: String
    ): Single<Response<DeviceAssociationResponse>>

    @PUT("homes/{homeId}/devices/{deviceId}")
    fun updateDeviceAssociation(
        @Path("homeId") homeId: String,
        @Path("deviceId") deviceId: String,
        @Body deviceAssociationRequest: DeviceAssociationRequest
    ): Single<Response<DeviceAssociationResponse>>

    /**
     * The body is Void, so callers can judge the outcome only from the status code.
     */
    @DELETE("homes/{homeId}/devices/{deviceId}")
    fun deleteDeviceAssociation(
        @Path("homeId") homeId: String,
        @Path("deviceId") deviceId: String
    ): Single<Response<Void>>
}
