/*
 * Stand-in for the Places SDK (com.google.android.libraries:places), which no registry here
 * serves. Google's Places servers can't be reached from here: the client made here answers from
 * the addresses that the stand-in's data holds (PlacesClient). Only the members the app calls.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initializeWithNewPlacesApiEnabled(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient();
    }
}
