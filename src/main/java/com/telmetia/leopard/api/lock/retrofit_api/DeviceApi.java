/*
 * Retrofit endpoints for the devices resource and for websocket topic lookups. Locks and bridges
 * share the devices path and are told apart only by the query filter or by the response type each
 * method declares. Most operations come twice, as a Call to enqueue or as an RxJava Single or
 * Completable. Path ids are declared encoded, so callers pass pre-encoded strings.
 */
package com.telmetia.leopard.api.lock.retrofit_api;

import com.telmetia.leopard.model.lock.data.AcceptInvite;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.Topics;
import com.telmetia.leopard.model.lock.data.WebBridge;
import com.telmetia.leopard.model.schedulelock.ScheduledLockingRequestBody;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface provides APIs for managing devices.
 */

public interface DeviceApi {
    // region DEVICES

    @GET("devices?devicetypeId=be479")
    Call<List<SenseDevice>> getLocks();

    @GET("devices?devicetypeId=br400")
    Call<List<WebBridge>> getBridges();

    /**
     * Unlike getLocks, which filters by devicetypeId, this Rx variant filters by archetype=lock,
     * so the two can return different sets.
     */
    @GET("devices?archetype=lock")
    Single<ArrayList<SenseDevice>> getLocksRx();

    @GET("devices?devicetypeId=br400")
    Single<ArrayList<WebBridge>> getBridgesRx();

    @GET("devices/{urlencoded_deviceId}")
    Call<SenseDevice> get(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);

    /**
     * getAdapterRx, getBridgeRx and getLockRx all hit the same device URL and differ only in how
     * the JSON body is parsed.
     */
    @GET("devices/{urlencoded_deviceId}")
    Single<WebBridge> getAdapterRx(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);

    @GET("devices/{urlencoded_deviceId}")
    Single<WebBridge> getBridgeRx(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);

    @GET("devices/{urlencoded_deviceId}")
    Single<SenseDevice> getLockRx(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);

    @POST("devices")
    Single<SenseDevice> addLockRx(@Body SenseDevice bodyData);

    @POST("devices")
    Call<SenseDevice> add(@Body SenseDevice bodyData);

    /**
     * This overload of add posts an AcceptInvite body to the same devices endpoint instead of a
     * SenseDevice.
     */
    @POST("devices")
    Call<SenseDevice> add(@Body AcceptInvite bodyData);

    @POST("devices")
    Single<SenseDevice> addLockWithInviteRx(@Body AcceptInvite bodyData);

    /**
     * Sends the scheduled-locking settings as a PUT to the device URL, the same endpoint as update
     * but with a different body type.
     */
    @PUT("devices/{userDeviceId}")
    Single<SenseDevice> saveScheduleLockingSettings(@Path(value = "userDeviceId", encoded = true) String userDeviceId, @Body ScheduledLockingRequestBody bodyData);

    @PUT("devices/{urlencoded_deviceId}")
    Call<SenseDevice> update(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId,
                             @Body SenseDevice bodyData);

    @PUT("devices/{urlencoded_deviceId}")
    Single<SenseDevice> updateRx(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId,
                             @Body SenseDevice bodyData);

    @DELETE("devices/{urlencoded_deviceId}")
    Call<Void> delete(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);

    /**
     * The Completable drops any response body and only reports success or error.
     */
    @DELETE("devices/{urlencoded_deviceId}")
    Completable deleteRx(@Path(value = "urlencoded_deviceId", encoded = true) String urlEncodedDeviceId);
    // endregion

    @GET("wss")
    Single<Topics> topics(@Query(value = "deviceId", encoded = true) String deviceId);

    /**
     * Wrapping the result in Response gives the caller the status code and headers, and a non-2xx
     * reply arrives as a value rather than as an error.
     */
    @GET("users/wss")
    Single<Response<Topics>> topicsForUser();
}
