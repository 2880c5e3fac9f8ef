/*
 * Declares Retrofit endpoints for a bridge record addressed by device id under
 * devices/{bridge_deviceid}, resolved against the Retrofit instance's base URL. GET, PUT and
 * DELETE act on the record itself. Every command method posts a RemoteCommand to the shared
 * commands sub-path, so only the body decides what the bridge is asked to do. Call methods run
 * only when the caller executes or enqueues them, while Single and Completable methods send the
 * request when subscribed.
 */
package com.telmetia.leopard.api.bridge.cloud.retrofitApi;

import com.telmetia.leopard.api.lock.model.WebBridge;
import com.telmetia.leopard.api.lock.model.commands.common.RemoteCommand;
import com.telmetia.leopard.api.lock.model.commands.common.RemoteCommandResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface CloudApi {
    /**
     * Same endpoint and parameters as linkLockToBridge, pingBridge, unlinkLockToBridge,
     * factoryResetBridge and linkLockToBridgeRx; only the RemoteCommand body differs.
     */
    @POST("devices/{bridge_deviceid}/commands")
    Call<RemoteCommandResponse> updateBridgeFirmware(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

    @POST("devices/{bridge_deviceid}/commands")
    Call<RemoteCommandResponse> linkLockToBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

    @GET("devices/{bridge_deviceid}")
    Call<WebBridge> getBridgeByDeviceId(@Path("bridge_deviceid") String bridgeDeviceId);

    @POST("devices/{bridge_deviceid}/commands")
    Single<RemoteCommandResponse> pingBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

    @PUT("devices/{bridge_deviceid}")
    Single<WebBridge> updateBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body WebBridge webBridge);

    @GET("devices/{bridge_deviceid}")
    Single<WebBridge> getBridgeByDeviceID(@Path("bridge_deviceid") String bridgeDeviceId);

    @POST("devices/{bridge_deviceid}/commands")
    Single<RemoteCommandResponse> unlinkLockToBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

    @DELETE("devices/{bridge_deviceid}")
    Completable deleteBridge(@Path("bridge_deviceid") String bridgeDeviceId);

    @POST("devices/{bridge_deviceid}/commands")
    Single<RemoteCommandResponse> factoryResetBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

    /**
     * Same PUT as updateBridge, but the response body is converted to RemoteCommandResponse rather
     * than WebBridge.
     */
    @PUT("devices/{bridge_deviceid}")
    Single<RemoteCommandResponse> updateTheBridgeName(@Path("bridge_deviceid") String bridgeDeviceId, @Body WebBridge webBridge);

    @POST("devices/{bridge_deviceid}/commands")
    Single<RemoteCommandResponse> linkLockToBridgeRx(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);
}
