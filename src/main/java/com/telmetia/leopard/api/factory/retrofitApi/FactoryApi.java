/*
 * Declares the devices lookup on the factory service, filtered by deviceType and physicalId query
 * parameters, once as a Retrofit Call and once as an RxJava Single.
 */
package com.telmetia.leopard.api.factory.retrofitApi;

import com.telmetia.leopard.api.factory.model.Payload0;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FactoryApi {

    @GET("devices")
    Call<Payload0> getPayloadZero(@Query("deviceType") String deviceType, @Query("physicalId") String physicalId);

    @GET("devices")
    Single<Payload0> getPayloadZeroRx(@Query("deviceType") String deviceType, @Query("physicalId") String physicalId);
}
