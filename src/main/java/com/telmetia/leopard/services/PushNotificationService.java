package com.telmetia.leopard.services;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.utilities.NotificationUtility;

/**
 * Receives the cloud's push messages. While a lock screen is shown, its view model listens here
 * and hears of every message text (a lock's state changed); the platform shows the notification
 * itself. A new push token is registered again when this device had registered one.
 */
public class PushNotificationService extends FirebaseMessagingService {

    /**
     * Told on the main thread of each message received while it is set.
     */
    public interface PushNotificationListener {
        void onLockStateChanged(String notificationMessage);
    }

    private static volatile PushNotificationListener pushNotificationListener;

    public static void setPushNotificationListener(PushNotificationListener listener) {
        pushNotificationListener = listener;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        final String message = remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getBody()
                : null;
        if (message == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            PushNotificationListener listener = pushNotificationListener;
            if (listener != null) {
                listener.onLockStateChanged(message);
            }
        });
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        if (!TextUtils.isEmpty(MainApp.getSettingsInstance().getClientRegistrationId())) {
            NotificationUtility.initNotificationRegistration(getApplicationContext());
        }
    }
}
