/*
 * Wraps the entryway endpoints of EntrywayAPI for a home, turning each raw reply into the app's
 * Response type. Unlike the other home services, it applies no subscribeOn or observeOn, so the
 * caller decides which threads the request and its result use.
 */
package com.telmetia.leopard.api.home

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.retrofit_api.EntrywayAPI
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayRequest
import com.telmetia.leopard.model.entrypoint.data.CreateEntrywayResponse
import com.telmetia.leopard.model.entrypoint.data.UpdateEntrywayResponse

import io.reactivex.Single

class EntrywayService(private val entrywayAPI: EntrywayAPI) {
    /**
     * Takes a list, so several entryways go out in one request and one CreateEntrywayResponse
     * comes back.
     */
    fun createEntryways(homeId: String, createEntrywayRequest: List<CreateEntrywayRequest>): Single<Response<CreateEntrywayResponse>> {
        return entrywayAPI.createEntryways(homeId, createEntrywayRequest)
                .map { Response.mapResponse(it) }
    }

    fun deleteEntryway(homeId: String, entrywayId: String): Single<Response<Void>> {
        return entrywayAPI.deleteEntryway(homeId, entrywayId)
                .map { Response.mapVoidResponse(it) }
    }

    /**
     * Update reuses CreateEntrywayRequest as the payload but reads the reply as
     * UpdateEntrywayResponse.
     */
    fun updateEntryway(homeId: String, entrywayId: String, updateEntrywayRequest: CreateEntrywayRequest): Single<Response<UpdateEntrywayResponse>>{
        return entrywayAPI.updateEntryway(homeId,entrywayId,updateEntrywayRequest)
                .map { Response.mapResponse(it) }
    }
}
