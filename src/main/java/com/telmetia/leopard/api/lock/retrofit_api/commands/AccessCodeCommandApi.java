/*
 * Sends access-code commands to a device. All four methods post to the same commands path, so the
 * action taken depends only on the RemoteAccessCodeCommand body the caller builds.
 */
package com.telmetia.leopard.api.lock.retrofit_api.commands;

import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.RemoteAccessCodeCommand;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AccessCodeCommandApi {


    /**
     * Only the add command returns a body, parsed as an AccessCode; edit, delete and delete-all
     * complete without one.
     */
    @POST("devices/{urlencoded_deviceId}/commands")
    Single<AccessCode> sendAddCommand(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                      @Body RemoteAccessCodeCommand bodyData);
    @POST("devices/{urlencoded_deviceId}/commands")
    Completable sendEditCommand(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body RemoteAccessCodeCommand bodyData);

    @POST("devices/{urlencoded_deviceId}/commands")
    Completable sendDeleteCommand(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body RemoteAccessCodeCommand bodyData);

    @POST("devices/{urlencoded_deviceId}/commands")
    Completable sendDeleteAllCommand(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body RemoteAccessCodeCommand bodyData);

}
