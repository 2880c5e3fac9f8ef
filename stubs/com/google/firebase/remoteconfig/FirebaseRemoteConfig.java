/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
 * here serves. The config server can't be reached: fetchAndActivate fails (no network), and
 * getString reads the app's own defaults, which the app sets none of (so ""), exactly as the
 * real client does before a first fetch. The app then keeps its built-in fallbacks.
 * Only the members the app calls.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IOException("Remote Config server unreachable"));
    }

    /** The value of key in the app's defaults: the app sets none, so the empty string. */
    public String getString(String key) {
        return "";
    }
}
