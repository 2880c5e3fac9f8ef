/*
 * Declares Retrofit calls made to a bridge over its local endpoints. They list Wi-Fi networks and
 * scanned devices, read commissioning status and bridge info, post credentials, start
 * commissioning and post a firmware URL.
 */
package com.telmetia.leopard.api.bridge.commission.retrofitApi;

import com.telmetia.leopard.api.bridge.commission.model.AccessPoint;
import com.telmetia.leopard.api.bridge.commission.model.MDNSBridge;
import com.telmetia.leopard.api.bridge.commission.model.ScannedDevices;
import com.telmetia.leopard.api.factory.model.FwLocation;
import com.telmetia.leopard.api.factory.model.Payload0;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BridgeApi {

    @GET("v1/prov/networks")
    Single<AccessPoint> getAvailableNetworksRx();

    @GET("bridge/ble/scan")
    Single<ScannedDevices> getBleDevicesFromBridge();

    @GET("bridge/v1/commission/status")
    Single<MDNSBridge> getCommissioningStatus();

    /**
     * Takes a raw RequestBody, so the converter is bypassed and the caller's bytes and content
     * type are sent as given. connectToWifi below posts to the same path.
     */
    @POST("v2/prov/registration")
    Completable connectToWifiRx(@Body RequestBody wifiPayload);

    @POST("v2/prov/registration")
    Call<Void> connectToWifi(@Body RequestBody wifiPayload);

    @GET("bridge/info")
    Single<MDNSBridge> getConnectedBridgeInfoRx();

    /**
     * Payload0 is sent as a JSON object with a single data key.
     */
    @POST("bridge/v2/commission/start")
    Completable startBridgeCommissionRx(@Body Payload0 myPayload);

    @POST("bridge/update_mcu")
    Completable startEarlyFwUpdate(@Body FwLocation fwLocation);
}
