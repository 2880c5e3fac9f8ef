/*
 * Retrofit endpoints for sending commands to a lock device and checking a command's status, each
 * returned as an RxJava Single.
 */
package com.telmetia.leopard.api.lock.retrofitAPI.commands;

import com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse;
import com.telmetia.leopard.api.lock.model.commands.common.RemoteCommand;
import com.telmetia.leopard.api.lock.model.commands.common.RemoteCommandResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LockCommandApi {
    /**
     * The device id is placed in the path without re-encoding, so it must already be URL-encoded;
     * the whole reply is parsed into RemoteCommandResponse.
     */
    @POST("devices/{urlencoded_deviceId}/commands")
    Single<RemoteCommandResponse> sendCommand(@Path(value = "urlencoded_deviceId", encoded = true) String id,
                                          @Body RemoteCommand remoteCommand);

    /**
     * The status lookup also uses POST, with both the device and command ids passed pre-encoded.
     */
    @POST("devices/{urlencoded_deviceId}/commands/{urlencoded_commandId}")
    Single<RemoteCommand> commandStatusRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                          @Path(value = "urlencoded_commandId", encoded = true) String commandId);

    /**
     * The async=true query is fixed in the path template, so every call carries it, and the reply
     * is parsed as AsyncRemoteCommandResponse.
     */
    @POST("devices/{urlencoded_deviceId}/commands?async=true")
    Single<AsyncRemoteCommandResponse> sendAsyncCommand(@Path(value = "urlencoded_deviceId", encoded = true) String id,
                                                        @Body RemoteCommand remoteCommand);

}
