/*
 * Wraps the home endpoints of HomeAPI to create, read one or all, update and delete homes. Each
 * call maps the raw reply into the app's Response type, using mapVoidResponse for delete. It then
 * runs the request on the RxJava IO scheduler and hands the result to the Android main thread.
 */
package com.telmetia.leopard.api.home

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.retrofit_api.HomeAPI
import com.telmetia.leopard.model.home.data.api.GetHomeResponse
import com.telmetia.leopard.model.home.data.api.UpdateHomeRequest

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeService(private val homeAPI: HomeAPI) {

    /**
     * Creation sends the same UpdateHomeRequest type that updateHome uses and reads the new home
     * back as GetHomeResponse.
     */
    fun createHome(createHomeRequest: UpdateHomeRequest): Single<Response<GetHomeResponse>> {
        return homeAPI.createHome(createHomeRequest)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns Response<Void> because deletion yields no body.
     */
    fun deleteHome(homeId: String): Single<Response<Void>> {
        return homeAPI.deleteHome(homeId)
                .map { Response.mapVoidResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getHomeById(homeId: String): Single<Response<GetHomeResponse>> {
        return homeAPI.getHomeById(homeId)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches all homes in one call; the same mapResponse path handles the list type.
     */
    fun getHomes(): Single<Response<List<GetHomeResponse>>> {
        return homeAPI.getHomes()
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the changes for homeId and reads the updated home back.
     */
    fun updateHome(homeId: String, updateHomeRequest: UpdateHomeRequest): Single<Response<GetHomeResponse>> {
        return homeAPI.updateHome(homeId, updateHomeRequest)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
