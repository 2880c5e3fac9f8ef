/*
 * Static helpers that build a bridge client and return the request as an Rx Completable or Single,
 * so nothing is sent until the caller subscribes. Methods taking bridgeUrl build a new Retrofit
 * client on each call, with the bearer token removed and a per-call timeout. connectToWifiRx and
 * getAvailableNetworksRx instead get their client from BridgeApiProvider. The class holds no
 * state.
 */
package com.telmetia.leopard.api.bridge.commission.service;

import app.reflect.BridgeApiProvider;
import app.reflect.FwLocationDataSetter;
import app.reflect.FwLocationFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.bridge.commission.retrofit_api.BridgeApi;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.model.bridge.AccessPoint;
import com.telmetia.leopard.model.bridge.MDNSBridge;
import com.telmetia.leopard.model.bridge.ScannedDevices;
import com.telmetia.leopard.model.factory.FwLocation;
import com.telmetia.leopard.model.factory.Payload0;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class BridgeApiService {

    private BridgeApiService(){}

    public static Completable connectToWifiRx(byte[] compressedNetworks) throws Throwable {
        // A null or empty payload returns an error Completable instead of throwing, so the failure
        // reaches the subscriber's onError and no request is made.
        if (compressedNetworks == null || compressedNetworks.length == 0)
            return Completable.error( new Throwable("BridgeApiService: connectToWifiRx :: Empty payload") );

        // The compressed bytes are sent as the raw request body and are not passed through a
        // converter.
        return BridgeApiProvider.getBridgeApi()
                .connectToWifiRx(
                        RequestBody.create(
                        compressedNetworks,
                        MediaType.parse("image")
        ));
    }

    /**
     * Builds a client for the pre-commissioned bridge URL from app settings, with no bearer token
     * and a timeout of 15.
     */
    public static BridgeApi getApi() {
        return new SenseRetrofitBuilder.Builder()
                .baseUrl(MainApp.getSettingsInstance().getBridgePreCommissionedUrl())
                .removeBearerToken()
                .timeout(15)
                .build()
                .create(BridgeApi.class);
    }

    // this api call will return the network access points that are being broadcasted by the bridge
    public static Single<AccessPoint> getAvailableNetworksRx() throws Throwable {
        return BridgeApiProvider.getBridgeApi().getAvailableNetworksRx();
    }

    /**
     * The scan uses the longest timeout in this class, 60, against 10 or 15 for the other calls.
     */
    public static Single<ScannedDevices> getBleDevicesFromBridge(String bridgeUrl) {
        return new SenseRetrofitBuilder.Builder()
                .baseUrl(bridgeUrl)
                .removeBearerToken()
                .timeout(60)
                .build()
                .create(BridgeApi.class)
                .getBleDevicesFromBridge();
    }

    public static Single<MDNSBridge> getCommissioningStatus(String bridgeUrl) {
        return new SenseRetrofitBuilder.Builder()
                .baseUrl(bridgeUrl)
                .removeBearerToken()
                .timeout(10)
                .build()
                .create(BridgeApi.class)
                .getCommissioningStatus();

    }

    public static Single<MDNSBridge> getProvisionedBridgeInfoRx(String bridgeUrl) {
        return new SenseRetrofitBuilder.Builder()
                .baseUrl(bridgeUrl)
                .removeBearerToken()
                .timeout(15)
                .build()
                .create(BridgeApi.class)
                .getConnectedBridgeInfoRx();
    }

    /**
     * No timeout is set here, so the builder's default applies.
     */
    public static Completable startBridgeCommissionRx(String bridgeUrl, Payload0 payload0) {
        BridgeApi api = new SenseRetrofitBuilder.Builder()
                .baseUrl(bridgeUrl)
                .removeBearerToken()
                .build()
                .create(BridgeApi.class);

        return api.startBridgeCommissionRx(payload0);
    }

    public static Completable startBridgeEarlyFirmwareRx(String bridgeUrl, String firmwareLocation) throws Throwable {
        BridgeApi api = new SenseRetrofitBuilder.Builder()
                .baseUrl(bridgeUrl)
                .removeBearerToken()
                .timeout(15)
                .build()
                .create(BridgeApi.class);

        // The payload comes from the factory and is then given the firmware location before it is
        // posted to the update endpoint.
        FwLocation payload = FwLocationFactory.createFwLocation();
        FwLocationDataSetter.setData(payload, firmwareLocation);

        return api.startEarlyFwUpdate(payload);
    }

}
