/*
 * Retrofit contract for listing, creating, reading, updating and deleting homes; every call yields
 * the raw Response, so status handling stays with the caller.
 */
package com.telmetia.leopard.api.address.retrofit_api

import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.data.api.UpdateHomeRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface HomeAPI {

    @GET("homes")
    fun getHomes(): Single<Response<List<GetHomeResponse>>>

    /**
     * Creation uses the same UpdateHomeRequest body as updateHome.
     */
    @POST("homes")
    fun createHome(@Body createHomeRequest: UpdateHomeRequest): Single<Response<GetHomeResponse>>
    @PUT("homes/{homeId}")

    fun updateHome(
        @Path("homeId") homeId: String,
        @Body updateHomeRequest: UpdateHomeRequest
    ): Single<Response<GetHomeResponse>>

    /**
     * Deletion returns Void, so success is read from the status code alone.
     */
    @DELETE("homes/{homeId}")
    fun deleteHome(
        @Path("homeId") homeId: String
    ): Single<Response<Void>>

    @GET("homes/{homeId}")
    fun getHomeById(
        @Path("homeId") homeId: String
    ): Single<Response<GetHomeResponse>>
}
