/*
 * Static facade over NotificationApi. Each public method gets a Retrofit-backed implementation
 * from getApi and returns the resulting Single or Completable to the caller. The request therefore
 * runs only when the caller subscribes, and errors arrive through the reactive stream rather than
 * as thrown exceptions. Only the lock preference query adds a step of its own, a filter on the
 * returned list. No state is kept between calls.
 */
package com.telmetia.leopard.api.notification.service;

import app.reflect.BooleanUtilBridge;

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.notification.retrofit_api.NotificationApi;
import com.telmetia.leopard.model.notification.BatteryLifeNotificationRequest;
import com.telmetia.leopard.model.notification.DPSNotificationRequest;
import com.telmetia.leopard.model.notification.DisableDPSNotificationRequest;
import com.telmetia.leopard.model.notification.NotificationPreference;
import com.telmetia.leopard.model.notification.RegisterNotification;
import com.telmetia.leopard.model.notification.UpdateNotification;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class NotificationApiService {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private NotificationApiService() {
    }

    // construct retrofit
    public static NotificationApi getApi() {
        // A new builder and Retrofit instance are created on every call and nothing is cached.
        // Each request pays the construction cost, and no instance is reused between calls.
        return (new SenseRetrofitBuilder.Builder())
                .build()
                .create(NotificationApi.class);
    }

    public static Single<RegisterNotification> registerNotifications(final RegisterNotification registerNotification) {
        return getApi().registerNotifications(registerNotification);
    }

    public static Completable unregisterNotification(final String clientId) {
        return getApi().unregisterNotification(clientId);
    }

    public static Completable globalUnregistration() {
        return getApi().globalUnregistration();
    }

    public static Single<List<NotificationPreference>> getLockNotificationPreferences(final String interestDeviceId) {
        // The filter predicate passes isEmpty() through BooleanUtilBridge.negateFlag. When the
        // predicate yields false, the Maybe from filter completes without a value, and toSingle()
        // then signals a NoSuchElementException instead of emitting the list. An error from the
        // GET itself passes through unchanged.
        return getApi().getLockNotificationPreferences(interestDeviceId)
                .filter(notificationPreferences -> BooleanUtilBridge.negateFlag(notificationPreferences.isEmpty()))
                .toSingle();
    }

    /* Lock Notifications */

    public static Single<NotificationPreference> updateLockNotificationPreference(final String notificationId,
                                                                                  final UpdateNotification updateNotification) {
        return getApi().updateLockNotificationPreference(notificationId, updateNotification);
    }

    public static Single<BatteryLifeNotificationRequest> addLockBatteryLifeNotificationPreference(final String deviceId,
                                                                                                  final BatteryLifeNotificationRequest batteryLifeNotificationRequest) {
        return getApi().addLockBatteryLifeNotificationPreference(deviceId, batteryLifeNotificationRequest);
    }

    public static Single<BatteryLifeNotificationRequest> updateLockBatteryLifeNotificationPreference(final String notificationId,
                                                                                                     final String deviceId,
                                                                                                     final BatteryLifeNotificationRequest batteryLifeNotificationRequest) {
        // Needs both the notification id (path) and the device id (query), unlike the generic lock
        // preference update, which takes only the id.
        return getApi().updateLockBatteryLifeNotificationPreference(notificationId, deviceId, batteryLifeNotificationRequest);
    }

	/* Lock Notifications */

	/* DPS Notification */

    public static Single<DPSNotificationRequest> saveDPSNotificationPreference(final String deviceId,
                                                                               final DPSNotificationRequest dpsNotificationRequest) {
        // Posts to the same notifications endpoint as addLockBatteryLifeNotificationPreference;
        // only the body type distinguishes the two.
        return getApi().saveDPSNotificationPreference(deviceId, dpsNotificationRequest);
    }

    public static Single<DPSNotificationRequest> updateDPSNotificationPreference(final String notificationId,
                                                                                 final DPSNotificationRequest dpsNotificationRequest) {
        return getApi().updateDPSNotificationPreference(notificationId, dpsNotificationRequest);
    }

    public static Single<DisableDPSNotificationRequest> disableDPSNotificationPreference(final String notificationId,
                                                                                         final DisableDPSNotificationRequest dpsNotificationRequest) {
        // Reuses the update PUT path with a DisableDPSNotificationRequest body and deserializes
        // the response as that same type.
        return getApi().disableDPSNotificationPreference(notificationId, dpsNotificationRequest);
    }

	/* DPS Notification */
}
