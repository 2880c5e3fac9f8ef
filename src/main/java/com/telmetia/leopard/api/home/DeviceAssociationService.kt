/*
 * Wraps the device association endpoints of DeviceAssociationAPI for a home and device, turning
 * each raw reply into the app's Response type through Response.mapResponse, or mapVoidResponse
 * where no body comes back. Every call subscribes on the RxJava IO scheduler and delivers its
 * result on the Android main thread, so subscribers can touch the UI directly. No state is kept
 * between calls.
 */
package com.telmetia.leopard.api.home

import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.retrofit_api.DeviceAssociationAPI
import com.telmetia.leopard.model.lock.data.DeviceAssociationRequest
import com.telmetia.leopard.model.lock.data.DeviceAssociationResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeviceAssociationService (private val deviceAssociationAPI: DeviceAssociationAPI){
    fun createDeviceAssociation(homeId: String, deviceId: String, deviceAssociationRequest: DeviceAssociationRequest): Single<Response<DeviceAssociationResponse>> {
        // subscribeOn puts the request on an IO thread and observeOn moves the mapped Response to
        // the main thread; the map runs on the IO side because it comes before observeOn.
        return deviceAssociationAPI.createDeviceAssociation(homeId, deviceId, deviceAssociationRequest)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletion returns no body, so the reply goes through mapVoidResponse and yields
     * Response<Void>.
     */
    fun deleteDeviceAssociation(homeId: String, deviceId: String): Single<Response<Void>> {
        return deviceAssociationAPI.deleteDeviceAssociation(homeId, deviceId)
                .map { Response.mapVoidResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Looks up the association by home alone, with no device id.
     */
    fun getDeviceAssociation(homeId: String): Single<Response<DeviceAssociationResponse>> {
        return deviceAssociationAPI.getDeviceAssociation(homeId)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the same request type as create, but through the API's update call.
     */
    fun updateDeviceAssociation(homeId: String, deviceId: String, deviceAssociationRequest: DeviceAssociationRequest): Single<Response<DeviceAssociationResponse>> {
        return deviceAssociationAPI.updateDeviceAssociation(homeId, deviceId, deviceAssociationRequest)
                .map { Response.mapResponse(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
