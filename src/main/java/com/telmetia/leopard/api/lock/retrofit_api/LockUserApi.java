/*
 * Removes or updates one user's access on a device through the devices/{id}/users/{id} path. Each
 * operation exists as a Call for callback use and as an RxJava variant with identical URLs and
 * bodies, so either can be used.
 */
package com.telmetia.leopard.api.lock.retrofit_api;

import com.telmetia.leopard.model.invite.LockUser;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface LockUserApi {

    @DELETE("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Call<Void> removeLockUser(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                             @Path(value = "urlencoded_userId", encoded = true) String userId);

    /**
     * The Completable form ignores any response body and reports only success or error.
     */
    @DELETE("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Completable removeLockUserRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                 @Path(value = "urlencoded_userId", encoded = true) String userId);

    /**
     * The update sends the whole LockUser as the body and returns the server's copy.
     */
    @PUT("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Call<LockUser> updateLockUser(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                  @Path(value = "urlencoded_userId", encoded = true) String userId,
                                  @Body LockUser bodyData);

    @PUT("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Single<LockUser> updateLockUserRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                  @Path(value = "urlencoded_userId", encoded = true) String userId,
                                  @Body LockUser bodyData);
}
