/*
 * Retrofit description of the HTTP endpoints a bridge serves during commissioning: Wi-Fi
 * registration, network listing, commissioning start, bridge info and status, BLE scan results and
 * an early MCU firmware update. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the interface, so the same interface serves both the pre-commissioned
 * address and a discovered bridge URL.
 */
package com.telmetia.leopard.api.bridge.commission.retrofit_api;

import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.model.bridge.MDNSBridge;
import com.telmetia.leopard.model.bridge.ScannedDevices;
import com.telmetia.leopard.model.factory.FwLocation;
import com.telmetia.leopard.model.factory.Payload0;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BridgeApi {

    ////////////////////////////////////////////
    // MDNS Bridge Commissioning APIs
    ////////////////////////////////////////////

    @POST("v2/prov/registration")
    Completable connectToWifiRx(@Body RequestBody senseNetworks);

    /**
     * Same endpoint as the Rx variant, returned as a plain Call that the caller must execute or
     * enqueue.
     */
    @POST("v2/prov/registration")
    Call<Void> connectToWifi(@Body RequestBody senseNetworks);

    @GET("v1/prov/networks")
    Single<AccessPoint> getAvailableNetworksRx();

    @POST("bridge/v2/commission/start")
    Completable startBridgeCommissionRx(@Body Payload0 payload);

    @GET("bridge/info")
    Single<MDNSBridge> getConnectedBridgeInfoRx();

    @GET("bridge/v1/commission/status")
    Single<MDNSBridge> getCommissioningStatus();

    @GET("bridge/ble/scan")
    Single<ScannedDevices> getBleDevicesFromBridge();

    @POST("bridge/update_mcu")
    Completable startEarlyFwUpdate(@Body FwLocation payload);
}
