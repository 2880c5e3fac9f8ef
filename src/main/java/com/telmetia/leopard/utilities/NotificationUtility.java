/*
 * Registers this device for push notifications: it fetches a Firebase messaging token, builds a
 * registration record from the app package, version, device identifier, platform, model and OS
 * release, and sends it to the notification API. The client id returned by the server is saved in
 * the app settings. The token fetch is wrapped in a CompletableFuture so registration runs only
 * after a token arrives.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings.Secure;

import app.reflect.RegisterNotificationClientIdReader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.notification.service.NotificationApiService;
import com.telmetia.leopard.model.notification.RegisterNotification;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CompletableFuture;

import app.logging.core.Logger;

/**
 * NotificationUtility Class
 * <p>
 * Use to set up and initialize register the user device/client to the notification service
 */
public class NotificationUtility {

    /**
     * Cached copy of the latest token, written on each successful fetch; it starts empty.
     */
    private static String mFirebaseInstanceIdToken = "";
    private static final String DEVICE_PLATFORM = "android";
    /**
     * Manufacturer and model joined by one space, computed once when the class loads.
     */
    private static final String DEVICE_MODEL = Build.MANUFACTURER + " " + Build.MODEL;

    private NotificationUtility() {
    }

    /**
     * Gets the Firebase Instance Id Token
     * <p>
     * Will get the firebase push token id asynchronously
     *
     * @return Firebase Instance token id
     */
    public static CompletableFuture<String> getFirebaseInstanceId() {
        // Completed from the Firebase task listeners, so the future finishes with either the token
        // or the fetch exception.
        final CompletableFuture<String> future = new CompletableFuture<>();
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    mFirebaseInstanceIdToken = token;
                    future.complete(token);
                })
                .addOnFailureListener(exception -> {
                    Logger.e("Failed to get firebase instance id token with exception %s", exception);
                    future.completeExceptionally(exception);
                });
        return future;
    }

    /**
     * Init Notification Registration
     * <p>
     * Will generate and initialize Register the Notification client Json and register with
     * the server
     *
     * @param baseContext activity context
     */
    @SuppressWarnings({"OverlyBroadCatchBlock", "MethodCallInLoopCondition", "FeatureEnvy"})
    public static void initNotificationRegistration(final Context baseContext) {
        // thenAccept runs only on success; if the token fetch failed, registration is skipped and
        // the exception stays in the dependent future, which nothing here reads.
        getFirebaseInstanceId().thenAccept(token -> {
            try {
                // Throws PackageManager.NameNotFoundException if the package is not found, which
                // the catch below logs.
                final PackageInfo packageInfo = baseContext.getPackageManager().getPackageInfo(baseContext.getPackageName(), 0);
                final RegisterNotification registerNotification = new RegisterNotification(
                        baseContext.getApplicationContext().getPackageName(),
                        packageInfo.versionName,
                        Secure.getString(baseContext.getContentResolver(), Secure.ANDROID_ID),
                        DEVICE_PLATFORM,
                        DEVICE_MODEL,
                        Build.VERSION.RELEASE,
                        token);

                Logger.d("Device Token received");

                // The call is made on the io scheduler and its result handled on the main thread,
                // where the client id read through RegisterNotificationClientIdReader is stored;
                // errors are only logged.
                NotificationApiService.registerNotifications(registerNotification)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(registeredNotification -> MainApp.getSettingsInstance()
                                .setClientRegistrationId(RegisterNotificationClientIdReader.registeredClientId(registeredNotification)),
                                error -> Logger.e("FAILED TO SUBSCRIBE"));
            } catch (final Exception exception) {
                Logger.e(exception);
            }
        });
    }
}
