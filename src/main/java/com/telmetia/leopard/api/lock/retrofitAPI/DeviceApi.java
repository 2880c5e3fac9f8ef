/*
 * Retrofit interface for the device endpoints. It covers listing, adding, reading, updating and
 * deleting locks, fetching Topics for a device, and reading bridges. Most operations come in two
 * forms: a Call for blocking or callback use, and an RxJava Single or Completable form whose name
 * ends in Rx. Every path id is declared with encoded=true, so Retrofit inserts it unchanged and
 * callers must URL-encode ids themselves.
 */
package com.telmetia.leopard.api.lock.retrofitAPI;

import com.telmetia.leopard.api.lock.model.AcceptInvite;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.api.lock.model.Topics;
import com.telmetia.leopard.api.lock.model.WebBridge;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceApi {
    /**
     * This list is filtered by archetype=lock, while getLocks filters by devicetypeId. The two
     * calls therefore send different queries and need not return the same devices.
     */
    @GET("devices?archetype=lock")
    Single<ArrayList<SenseDevice>> getLocksRx();

    @GET("devices?devicetypeId=be479")
    Call<List<SenseDevice>> getLocks();

    @POST("devices")
    Call<SenseDevice> add(@Body SenseDevice senseDevice);

    /**
     * Same POST as the SenseDevice overload, but the body is an AcceptInvite. Java picks the
     * overload from the argument type.
     */
    @POST("devices")
    Call<SenseDevice> add(@Body AcceptInvite invite);

    @POST("devices")
    Single<SenseDevice> addLockWithInviteRx(@Body AcceptInvite invite);

    @POST("devices")
    Single<SenseDevice> addLockRx(@Body SenseDevice senseDevice);

    @GET("devices/{urlencoded_deviceId}")
    Single<SenseDevice> getLockRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    @GET("devices/{urlencoded_deviceId}")
    Call<SenseDevice> get(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    @PUT("devices/{urlencoded_deviceId}")
    Call<SenseDevice> update(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body SenseDevice senseDevice);

    @PUT("devices/{urlencoded_deviceId}")
    Single<SenseDevice> updateRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body SenseDevice senseDevice);

    @DELETE("devices/{urlencoded_deviceId}")
    Completable deleteRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    @DELETE("devices/{urlencoded_deviceId}")
    Call<Void> delete(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    /**
     * The deviceId query value is also marked encoded, so it is sent exactly as passed.
     */
    @GET("wss")
    Single<Topics> topics(@Query(value = "deviceId", encoded = true) String deviceId);

    // Bridge
    @GET("devices?devicetypeId=br400")
    Single<ArrayList<WebBridge>> getBridgesRx();

    @GET("devices?devicetypeId=br400")
    Call<List<WebBridge>> getBridges();

    /**
     * getBridgeRx and getAdapterRx send identical requests and both parse the result as WebBridge.
     */
    @GET("devices/{urlencoded_deviceId}")
    Single<WebBridge> getBridgeRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    @GET("devices/{urlencoded_deviceId}")
    Single<WebBridge> getAdapterRx(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);
}
