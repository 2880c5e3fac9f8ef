/*
 * Declares the Retrofit endpoints for push notification clients and per-device notification
 * preferences. Each method returns an RxJava Single or Completable, and the HTTP request runs when
 * that result is subscribed. NotificationApiService builds an implementation through
 * SenseRetrofitBuilder and forwards to these methods. Client registration uses the clients
 * resource. Lock battery-life and DPS preferences share the notifications resource and differ only
 * in the request and response body types.
 */
package com.telmetia.leopard.api.notification.retrofit_api;

import com.telmetia.leopard.model.notification.BatteryLifeNotificationRequest;
import com.telmetia.leopard.model.notification.DPSNotificationRequest;
import com.telmetia.leopard.model.notification.DisableDPSNotificationRequest;
import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.model.notification.RegisterNotification;
import com.telmetia.leopard.model.notification.UpdateNotification;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

@SuppressWarnings("WeakerAccess")
public interface NotificationApi {

    @POST("clients")
    Single<RegisterNotification> registerNotifications(@Body RegisterNotification registerNotification);

    /**
     * Completable because only success or failure is reported; no response body is delivered to
     * the caller.
     */
    @DELETE("clients/{clientId}")
    Completable unregisterNotification(@Path("clientId") String clientId);

    /**
     * Same resource as unregisterNotification but without a client id, so the DELETE targets the
     * whole clients collection.
     */
    @DELETE("clients")
    Completable globalUnregistration();

    /* Lock Notifications */
    @GET("notifications")
    Single<List<NotificationPreference>> getLockNotificationPreferences(@Query("deviceId") String deviceId);

    @PUT("notifications/{notificationId}")
    Single<NotificationPreference> updateLockNotificationPreference(@Path("notificationId") String notificationId,
                                                                    @Body UpdateNotification updateNotification);

    /**
     * deviceId travels as a query parameter and the preference goes in the body.
     * saveDPSNotificationPreference posts to the same path with a different body type.
     */
    @POST("notifications")
    Single<BatteryLifeNotificationRequest> addLockBatteryLifeNotificationPreference(@Query("deviceId") String deviceId,
                                                                                    @Body BatteryLifeNotificationRequest batteryLifeNotificationRequest);

    /**
     * Unlike updateLockNotificationPreference, this PUT also sends deviceId as a query parameter
     * alongside the notification id in the path.
     */
    @PUT("notifications/{notificationId}")
    Single<BatteryLifeNotificationRequest> updateLockBatteryLifeNotificationPreference(@Path("notificationId") String notificationId,
                                                                                       @Query("deviceId") String deviceId,
                                                                                       @Body BatteryLifeNotificationRequest batteryLifeNotificationRequest);

	/* Lock Notifications END */

	/* DPS Notifications */

    @POST("notifications")
    Single<DPSNotificationRequest> saveDPSNotificationPreference(@Query("deviceId") String deviceId,
                                                                 @Body DPSNotificationRequest dpsNotificationRequest);

    @PUT("notifications/{notificationId}")
    Single<DPSNotificationRequest> updateDPSNotificationPreference(@Path("notificationId") String notificationId,
                                                                   @Body DPSNotificationRequest dpsNotificationRequest);

    /**
     * Shares the PUT path of updateDPSNotificationPreference. Only the body type differs, so
     * disabling is sent as an update carrying a DisableDPSNotificationRequest payload.
     */
    @PUT("notifications/{notificationId}")
    Single<DisableDPSNotificationRequest> disableDPSNotificationPreference(@Path("notificationId") String notificationId,
                                                                           @Body DisableDPSNotificationRequest disableDPSNotificationRequest);

	/* DPS Notifications END */

}
