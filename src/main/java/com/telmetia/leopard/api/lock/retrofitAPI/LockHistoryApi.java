/*
 * Retrofit interface for a lock's log history. readLogs fetches entries for one device with a
 * limit and a sort string sent as query parameters. clearAllHistory deletes that device's logs.
 */
package com.telmetia.leopard.api.lock.retrofitAPI;

import com.telmetia.leopard.model.lock_logs.LockLog;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LockHistoryApi {
    /**
     * limit and sort are encoded by Retrofit. The device id is not, so it must already be
     * URL-encoded.
     */
    @GET("devices/{urlencoded_deviceId}/logs")
    Single<ArrayList<LockLog>> readLogs(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Query("limit") int limit, @Query("sort") String sort);

    @DELETE("devices/{urlencoded_deviceId}/logs")
    Completable clearAllHistory(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);
}
