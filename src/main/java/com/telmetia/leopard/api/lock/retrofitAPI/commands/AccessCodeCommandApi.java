/*
 * Declares Retrofit endpoints that post access-code commands for one device. All four methods use
 * the same commands path, so only the RemoteAccessCodeCommand body tells the server which action
 * to run. Add returns a parsed AccessCode; edit, delete and delete-all report only completion or
 * error.
 */
package com.telmetia.leopard.api.lock.retrofitAPI.commands;

import com.telmetia.leopard.api.lock.model.commands.access_code.RemoteAccessCodeCommand;
import com.telmetia.leopard.model.AccessCode;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccessCodeCommandApi {

    /**
     * encoded = true stops Retrofit from escaping the device id, so callers must pass it already
     * URL-encoded, as in every method here.
     */
    @POST("devices/{urlencoded_deviceId}/commands")
    Single<AccessCode> sendAddCommand(@Path(value = "urlencoded_deviceId", encoded = true) String id,
                                      @Body RemoteAccessCodeCommand command);

    @POST("devices/{urlencoded_deviceId}/commands")
    Completable sendEditCommand(@Path(value = "urlencoded_deviceId", encoded = true) String id,
                                @Body RemoteAccessCodeCommand command);

    @POST("devices/{urlencoded_deviceId}/commands")
    Completable sendDeleteCommand(@Path(value = "urlencoded_deviceId", encoded = true) String id,
                                  @Body RemoteAccessCodeCommand command);

    @POST("devices/{urlencoded_deviceId}/commands")
    Completable sendDeleteAllCommand(@Path(value = "urlencoded_deviceId", encoded = true) String id,
                                     @Body RemoteAccessCodeCommand command);

}
