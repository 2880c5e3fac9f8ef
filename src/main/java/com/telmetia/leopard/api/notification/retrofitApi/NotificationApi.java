/*
 * Retrofit endpoints for push registration and per-device notification preferences: register or
 * remove clients, list a device's preferences and change one by its id.
 */
package com.telmetia.leopard.api.notification.retrofitApi;

import com.telmetia.leopard.api.notification.model.NotificationPreference;
import com.telmetia.leopard.api.notification.model.RegisterNotification;
import com.telmetia.leopard.api.notification.model.UpdateNotification;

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

public interface NotificationApi {

    @POST("clients")
    Single<RegisterNotification> registerNotifications(@Body RegisterNotification registerNotification);

    /**
     * Unlike unregisterNotification it takes no client id, so the DELETE targets the whole clients
     * path.
     */
    @DELETE("clients")
    Completable globalUnregistration();

    @DELETE("clients/{clientId}")
    Completable unregisterNotification(@Path("clientId") String id);

    /**
     * deviceId is sent as a query parameter, so an id of abc gives notifications?deviceId=abc.
     */
    @GET("notifications")
    Single<List<NotificationPreference>> getLockNotificationPreferences(@Query("deviceId") String deviceId);

    /**
     * The body is UpdateNotification, so only the active flag is sent; the reply is parsed as a
     * NotificationPreference.
     */
    @PUT("notifications/{notificationId}")
    Single<NotificationPreference> updateLockNotificationPreference(@Path("notificationId") String notificationId, @Body UpdateNotification body);

}
