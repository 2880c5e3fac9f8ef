/*
 * Retrofit contract for entryways under a home, wrapping each result in Response so callers check
 * the HTTP status themselves.
 */
package com.telmetia.leopard.api.address.retrofit_api

import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayRequest
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.data.UpdateEntrywayResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface EntrywayAPI {
    /**
     * Sends a list of requests in one call but expects a single CreateEntrywayResponse back.
     */
    @POST("homes/{homeId}/entryways")
    fun createEntryways(
        @Path("homeId") homeId: String,
        @Body createEntrywayRequest: List<CreateEntrywayRequest>
    ): Single<Response<CreateEntrywayResponse>>

    /**
     * Reuses the create request type as the update body, while the reply is parsed as
     * UpdateEntrywayResponse.
     */
    @PUT("homes/{homeId}/entryways/{entrywayId}")
    fun updateEntryway(
        @Path("homeId") homeId: String,
        @Path("entrywayId") entrywayId: String,
        @Body updateEntrywayRequest: CreateEntrywayRequest
    ): Single<Response<UpdateEntrywayResponse>>

    @DELETE("homes/{homeId}/entryways/{entrywayId}")
    fun deleteEntryway(
        @Path("homeId") homeId: String,
        @Path("entrywayId") entrywayId: String
    ): Single<Response<Void>>
}
