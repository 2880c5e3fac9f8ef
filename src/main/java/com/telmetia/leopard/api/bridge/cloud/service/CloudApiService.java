/*
 * Static entry points that build a fresh Retrofit CloudApi client on each call with a chosen
 * timeout, then run bridge requests either as RxJava Singles and Completables or as Calls enqueued
 * with a CallbackWithRetry. Link and unlink requests carry a RemoteCommand built from the lock and
 * its owner's user id. Unlinking then also rewrites the lock's cloud attributes through
 * DeviceApiService. Pinging a WebBridge turns the outcome into a reachable flag instead of an
 * error.
 */
package com.telmetia.leopard.api.bridge.cloud.service;

import app.reflect.LockUserIdGetter;

import com.telmetia.leopard.api.bridge.cloud.retrofit_api.CloudApi;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.generic.error.CallbackWithRetry;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock.data.WebBridge;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class CloudApiService {
  private CloudApiService() {
  }

  // Replaces the lock's attributes with only its identifying fields and saves it to the cloud
  private static Single<SenseDevice> clearAttributes( final SenseDevice senseDevice) {

    SenseDevice cloudLockToUnlink = senseDevice.copy();
    SenseDeviceAttributes newAttributes = new SenseDeviceAttributes();

    // attributes().get() assumes the lock has attributes. Each kept field falls back to an empty
    // string when absent, so the saved record has all six fields set.
    newAttributes.modelName( senseDevice.attributes().get().modelName().or( "").get());
    newAttributes.serialNumber( senseDevice.attributes().get().serialNumber().or( "").get());
    newAttributes.macAddress( senseDevice.attributes().get().macAddress().or( "").get());
    newAttributes.deviceUid( senseDevice.attributes().get().deviceUid().or( "").get());
    newAttributes.sat( senseDevice.attributes().get().sat().or( "").get());
    newAttributes.cat( senseDevice.attributes().get().cat().or( "").get());
    cloudLockToUnlink.attributes( newAttributes);

    return DeviceApiService.getDeviceApi( true)
        .updateRx( senseDevice.deviceId().or( "").get(), cloudLockToUnlink);
  }

  //region Cloud api
  public static Completable deleteBridge( final String bridgeDeviceId) {
    // Builds its own client with timeout 10 rather than using getApi(), and sets no scheduler, so
    // the request runs on whichever thread subscribes.
    return new SenseRetrofitBuilder.Builder()
        .timeout( 10)
        .build()
        .create(CloudApi.class)
        .deleteBridge( bridgeDeviceId);
  }

  public static Single<RemoteCommandResponse> factoryResetBridge( final String bridgeDeviceId,
                                                                  final String labelNumber) {
    return getApi().factoryResetBridge( bridgeDeviceId,
        RemoteCommand.factoryResetBridge( labelNumber)).subscribeOn(Schedulers.io());
  }

  public static CloudApi getApi() {
    // A new client is built on every call. Callers that pass no timeout get 20, while the link and
    // unlink Rx calls use getApi(30).
    return new SenseRetrofitBuilder.Builder()
        .timeout( 20)
        .build()
        .create(CloudApi.class);
  }

  public static CloudApi getApi( int timeout) {
    return new SenseRetrofitBuilder.Builder()
        .timeout( timeout)
        .build()
        .create(CloudApi.class);
  }

  public static void getBridgeByDeviceIdASync( String deviceId, ApiCallback<WebBridge> callback) {
    getApi()
        .getBridgeByDeviceId( deviceId)
        .enqueue( new CallbackWithRetry<>( callback));
  }

  public static Single<WebBridge> getBridgeByDeviceIdSingle( String deviceId) {
    return new SenseRetrofitBuilder.Builder()
        .timeout( 5)
        .build()
        .create(CloudApi.class)
        .getBridgeByDeviceIdSingle( deviceId).subscribeOn( Schedulers.io());
  }

  public static void linkLockToBridge( String bridgeDeviceId, SenseDevice lock, ApiCallback<RemoteCommandResponse> callback) {
    getApi()
        .linkLockToBridge( bridgeDeviceId, RemoteCommand.link( lock,
            LockUserIdGetter.getLockUserId(lock.ownerLockUser())))
        .enqueue( new CallbackWithRetry<>( callback));
  }

  public static Single<RemoteCommandResponse> linkLockToBridgeRx( String bridgeDeviceId, SenseDevice lock) {
    return getApi( 30)
        .linkLockToBridgeRx( bridgeDeviceId, RemoteCommand.link( lock,
            LockUserIdGetter.getLockUserId(lock.ownerLockUser())))
        .subscribeOn( Schedulers.io());
  }

  public static Single<WebBridge> pingBridge( WebBridge bridge) {
    return new SenseRetrofitBuilder.Builder()
        .timeout( 5)
        .build()
        .create(CloudApi.class)
        .pingBridge( bridge.deviceId().or( "").get(), RemoteCommand.pingBridge())
        .map( remoteCommandResponse -> bridge.toBuilder().build().reachable( true))
        .onErrorResumeNext( throwable -> Single.just( bridge.reachable( false)))
        .subscribeOn( Schedulers.io());
  }

  public static Single<RemoteCommandResponse> pingBridge( String bridgeDeviceId) {
    // Unlike the WebBridge overload, this returns the raw response, passes errors through and sets
    // no scheduler.
    return new SenseRetrofitBuilder.Builder()
        .timeout(5)
        .build()
        .create(CloudApi.class)
        .pingBridge( bridgeDeviceId, RemoteCommand.pingBridge());
  }

  public static Single<RemoteCommandResponse> unlinkLockWithBridge( String bridgeDeviceId, SenseDevice lock) {
    return getApi( 30).unlinkLockToBridge( bridgeDeviceId, RemoteCommand.unlink( lock,
        LockUserIdGetter.getLockUserId(lock.ownerLockUser())))
        .flatMap( response -> clearAttributes( lock)
            .map( lockFromCloud-> response).onErrorReturnItem( response))
        .subscribeOn( Schedulers.io());
  }

  public static Single<WebBridge> updateBridge( WebBridge bridge) {
    // The bridge is both the body and, through its device id, the target. An absent id is sent as
    // an empty string.
    return getApi()
        .updateBridge( bridge.deviceId().or( "").get(), bridge)
        .subscribeOn( Schedulers.io());
  }

  public static void updateBridgeFirmware( String deviceId, String firmwareUrl, String verion,  ApiCallback<RemoteCommandResponse> callback) {
    getApi()
        .updateBridgeFirmware( deviceId, RemoteCommand.updateBridgeFirmware( verion, firmwareUrl))
        .enqueue( new CallbackWithRetry<>( callback));
  }
  //endregion
}
