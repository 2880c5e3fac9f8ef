/*
 * Retrofit interface for a lock's stored access codes and for access-code notifications. Access
 * codes are addressed under devices/{id}/storage/accesscode, and single-code operations add a code
 * id to that path. Notifications live at a top-level notifications path and are keyed by
 * notification id; only creating one names a device, and that is done as a query parameter. All
 * calls return RxJava Single or Completable, so nothing runs until a subscriber subscribes.
 */
package com.telmetia.leopard.api.lock.retrofitAPI;

import com.telmetia.leopard.model.AccessCode;
import com.telmetia.leopard.model.AccessCodeNotification;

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
    /**
     * The device id is inserted into the path without encoding, so it must already be URL-encoded.
     */
    @POST("devices/{urlencoded_deviceId}/storage/accesscode")
    Single<AccessCode> addAccessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Body AccessCode accessCode);

    /**
     * Both ids are path segments with encoded=true, so each must be URL-encoded by the caller.
     */
    @PUT("devices/{urlencoded_deviceId}/storage/accesscode/{urlencoded_accessCodeId}")
    Single<AccessCode> updateAccessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId,
                                                        @Path(value = "urlencoded_accessCodeId", encoded = true) String accessId,
                                                        @Body AccessCode accessCode);

    @GET("devices/{urlencoded_deviceId}/storage/accesscode")
    Single<ArrayList<AccessCode>> accessCodes(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    @GET("devices/{urlencoded_deviceId}/storage/accesscode/{urlencoded_accessCodeId}")
    Single<AccessCode> accessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_accessCodeId", encoded = true) String accessCodeId);

    @DELETE("devices/{urlencoded_deviceId}/storage/accesscode/{urlencoded_accessCodeId}")
    Completable deleteAccessCode(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId, @Path(value = "urlencoded_accessCodeId", encoded = true) String accessCodeId);

    /**
     * The path ends in a slash with no code id, so the DELETE targets the whole accesscode
     * collection for the device.
     */
    @DELETE("devices/{urlencoded_deviceId}/storage/accesscode/")
    Completable deleteAllAccessCodes(@Path(value = "urlencoded_deviceId", encoded = true) String deviceId);

    /**
     * This deviceId is a plain query parameter without encoded=true, so Retrofit URL-encodes it,
     * unlike the path ids elsewhere in this interface.
     */
    @POST("notifications")
    Single<AccessCodeNotification> addNotification(@Query("deviceId") String deviceId, @Body AccessCodeNotification notification);

    /**
     * No device id is sent, so this returns whatever notification list the server gives for the
     * request.
     */
    @GET("notifications")
    Single<List<AccessCodeNotification>> notifications();

    @DELETE("notifications/{urlencoded_notificationId}")
    Completable removeNotification(@Path(value = "urlencoded_notificationId", encoded = true) String notificationId);

    /**
     * The notification id is a pre-encoded path segment, and the body carries the updated
     * notification.
     */
    @PUT("notifications/{urlencoded_notificationId}")
    Single<AccessCodeNotification> updateNotification(@Path(value = "urlencoded_notificationId", encoded = true) String notificationId,
                                   @Body AccessCodeNotification notification);
}
