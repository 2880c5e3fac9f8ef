/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging's
 * FirebaseMessaging; the rest of that library, its messaging service among it, stays served). The
 * real client gets its token from Firebase's servers through Google Play services, neither of which
 * is here. This one makes a token of its own the first time it is asked, keeps it in the app's
 * preferences for the install (cleared app data, or a new install, gets a new one) and hands it out.
 * Only the members that the app and the served library call: the served component registrar
 * creates it as Firebase starts, and getInstance finds it there.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {

    private final FirebaseApp app;

    /** As FirebaseMessagingRegistrar (served) creates it; only the app is kept. */
    FirebaseMessaging(FirebaseApp app, FirebaseInstanceIdInternal iid, Provider<?> userAgent, Provider<?> heartBeat,
                      FirebaseInstallationsApi installations, Provider<?> transport, Subscriber subscriber) {
        this.app = app;
    }

    public static synchronized FirebaseMessaging getInstance() {
        return FirebaseApp.getInstance().get(FirebaseMessaging.class);
    }

    /** This install's token: made once, then the same until the app's data is cleared. */
    public Task<String> getToken() {
        SharedPreferences kept = app.getApplicationContext().getSharedPreferences("standin.firebase.messaging", Context.MODE_PRIVATE);
        String token = kept.getString("token", null);
        if (token == null) {
            byte[] random = new byte[32];
            new SecureRandom().nextBytes(random);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
            kept.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }
}
