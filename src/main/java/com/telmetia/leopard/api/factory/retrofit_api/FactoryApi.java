/*
 * Two forms of the same GET on devices, keyed by device type and physical ID: one returns an Rx
 * Single and the other a plain Call.
 */
package com.telmetia.leopard.api.factory.retrofit_api;

import com.telmetia.leopard.model.factory.Payload0;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FactoryApi {

    @GET("devices")
    Single<Payload0> getPayloadZeroRx(@Query("deviceType") String deviceType, @Query("physicalId") String physicalId);

    @GET("devices")
    Call<Payload0> getPayloadZero(@Query("deviceType") String deviceType, @Query("physicalId") String physicalId);
    
}
