/*
 * Posts lock commands to a device and reads back a command's state. The plain form returns a
 * RemoteCommandResponse, while the async=true form returns an AsyncRemoteCommandResponse.
 */
package com.telmetia.leopard.api.lock.retrofit_api.commands;

import com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LockCommandApi {
    @POST("devices/{urlencoded_deviceId}/commands")
    Single<RemoteCommandResponse> sendCommand(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body RemoteCommand bodyData);

    @POST("devices/{urlencoded_deviceId}/commands?async=true")
    Single<AsyncRemoteCommandResponse> sendAsyncCommand(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body RemoteCommand bodyData);

    /**
     * Status is fetched with a POST that has no body parameter, addressed by both the device id
     * and the command id.
     */
    @POST("devices/{urlencoded_deviceId}/commands/{urlencoded_commandId}")
    Single<RemoteCommand> commandStatusRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_commandId", encoded = true) String commandId);
}
