/*
 * Retrofit endpoints for a device's stored access codes and for access-code notifications. Codes
 * live under the device's storage/accesscode path, so every code call needs the device id.
 * Notifications sit at the top level and are addressed by notification id.
 */
package com.telmetia.leopard.api.lock.retrofit_api;

import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.AccessCodeNotification;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LockAccessCodeApi {

    @GET("devices/{urlencoded_deviceId}/storage/accesscode/{urlencoded_accessCodeId}")
    Single<AccessCode> accessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                     @Path(value = "urlencoded_accessCodeId", encoded = true) String code);

    /**
     * limit is an int, so it is always sent, e.g. ?limit=50, and callers cannot omit it.
     */
    @GET("devices/{urlencoded_deviceId}/storage/accesscode/")
    Single<ArrayList<AccessCode>> accessCodes(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                              @Query(value = "limit", encoded = true) int limit);

    /**
     * Creation posts to the collection path without the trailing slash that the list and
     * delete-all calls use.
     */
    @POST("devices/{urlencoded_deviceId}/storage/accesscode")
    Single<AccessCode> addAccessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                        @Body AccessCode bodyData);

    @PUT("devices/{urlencoded_deviceId}/storage/accesscode/{urlencoded_accessCodeId}")
    Single<AccessCode> updateAccessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                           @Path(value = "urlencoded_accessCodeId", encoded = true) String code,
                                           @Body AccessCode bodyData);


    @DELETE("devices/{urlencoded_deviceId}/storage/accesscode/{urlencoded_accessCodeId}")
    Completable deleteAccessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                    @Path(value = "urlencoded_accessCodeId", encoded = true) String code);


    /**
     * Targets the collection path itself rather than a single code id.
     */
    @DELETE("devices/{urlencoded_deviceId}/storage/accesscode/")
    Completable deleteAllAccessCodes(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    /**
     * Lists notifications with no device filter; a device is given only when a notification is
     * added.
     */
    @GET("notifications")
    Single<List<AccessCodeNotification>> notifications();

    /**
     * deviceId is a plain query parameter, not marked encoded, so Retrofit URL-encodes it, unlike
     * the path ids.
     */
    @POST("notifications")
    Single<AccessCodeNotification> addNotification(@Query("deviceId") String deviceId, @Body AccessCodeNotification bodyData);

    @PUT("notifications/{urlencoded_notificationId}")
    Single<AccessCodeNotification> updateNotification(@Path(value = "urlencoded_notificationId", encoded = true) String urlencodedNotificationId, @Body AccessCodeNotification bodyData);

    @DELETE("notifications/{urlencoded_notificationId}")
    Completable removeNotification(@Path(value = "urlencoded_notificationId", encoded = true) String urlencodedNotificationId);

}
