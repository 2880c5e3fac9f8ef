/*
 * Reads and clears a device's lock log through its logs path, returning reads as an RxJava Single
 * list and clearing as a Completable.
 */
package com.telmetia.leopard.api.lock.retrofit_api;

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
     * limit and sort go into the query string; Retrofit leaves out a null sort.
     */
    @GET("devices/{urlencoded_deviceId}/logs")
    Single<ArrayList<LockLog>> readLogs(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                        @Query("limit") int limit, @Query("sort") String sort);

    @DELETE("devices/{urlencoded_deviceId}/logs")
    Completable clearAllHistory(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);
}
