/*
 * Retrofit interface for updating or removing a user on a lock. Each operation comes in two forms:
 * a Call for blocking or callback use, and an RxJava form named with Rx. Both forms send the same
 * request to devices/{deviceId}/users/{userId}. Both ids are declared with encoded=true, so
 * callers must pass them already URL-encoded.
 */
package com.telmetia.leopard.api.lock.retrofitAPI;

import com.telmetia.leopard.api.lock.model.LockUser;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface LockUserApi {
    /**
     * PUT sends the whole LockUser as the body, and the server's returned LockUser is parsed as
     * the result.
     */
    @PUT("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Call<LockUser> updateLockUser(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_userId", encoded = true) String userId, @Body LockUser user);

    @PUT("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Single<LockUser> updateLockUserRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_userId", encoded = true) String userId, @Body LockUser user);

    @DELETE("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Call<Void> removeLockUser(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_userId", encoded = true) String userId);

    /**
     * The Completable only signals success or error. No response body is read.
     */
    @DELETE("devices/{urlencoded_deviceId}/users/{urlencoded_userId}")
    Completable removeLockUserRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_userId", encoded = true) String userId);
}
