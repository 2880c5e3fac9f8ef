/*
 * Declares the Retrofit endpoints for cloud-side bridge devices, each addressed by a device id
 * substituted into the devices/{bridge_deviceid} path. Reads and updates use the device resource
 * itself. Linking, unlinking, pinging, firmware updates and factory reset all post a RemoteCommand
 * to the same commands endpoint, so only the body tells them apart. Methods returning Call are
 * used with enqueue, while Single and Completable ones run when subscribed.
 */
package com.telmetia.leopard.api.bridge.cloud.retrofit_api;

import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.WebBridge;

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
   * Both PUT methods hit the same URL with a WebBridge body and differ only in how the response
   * body is parsed.
   */
  @PUT( "devices/{bridge_deviceid}")
  Single<RemoteCommandResponse> updateTheBridgeName( @Path( "bridge_deviceid") String deviceId, @Body WebBridge webBridge);

  @PUT( "devices/{bridge_deviceid}")
  Single<WebBridge> updateBridge( @Path( "bridge_deviceid") String deviceId, @Body WebBridge webBridge);

  @POST( "devices/{bridge_deviceid}/commands")
  Single<RemoteCommandResponse> linkLockToBridgeRx(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

  @POST( "devices/{bridge_deviceid}/commands")
  Call<RemoteCommandResponse> linkLockToBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

  @POST( "devices/{bridge_deviceid}/commands")
  Single<RemoteCommandResponse> unlinkLockToBridge(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand remoteCommand);

  /**
   * This is the same GET as the Single variant below, but it returns a Call for callback-style
   * use.
   */
  @GET( "devices/{bridge_deviceid}")
  Call<WebBridge> getBridgeByDeviceId( @Path( "bridge_deviceid") String deviceId);

  @GET( "devices/{bridge_deviceid}")
  Single<WebBridge> getBridgeByDeviceIdSingle( @Path( "bridge_deviceid") String deviceId);

  @POST( "devices/{bridge_deviceid}/commands" )
  Single<RemoteCommandResponse> pingBridge( @Path( "bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand ping);

  @POST( "devices/{bridge_deviceid}/commands")
  Call<RemoteCommandResponse> updateBridgeFirmware(@Path("bridge_deviceid") String bridgeDeviceId, @Body RemoteCommand updateBridgeFirmware);

  /**
   * Returns a Completable, so a success response body is not read.
   */
  @DELETE( "devices/{bridge_deviceid}")
  Completable deleteBridge(@Path("bridge_deviceid") String bridgeDeviceId);

  @POST( "devices/{bridge_deviceid}/commands")
  Single<RemoteCommandResponse> factoryResetBridge( @Path( "bridge_deviceid") String devicedId, @Body RemoteCommand remoteCommand);
}
