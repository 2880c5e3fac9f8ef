/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry
 * here serves. The config server is a file on this machine: the JSON object of keys and values
 * that the setting (system property) remoteconfig.file names (the keys the app reads, such as
 * android_Configurations and bazar_preference). fetchAndActivate reads it and activates its values; with no
 * setting (a fresh install that reached no server: no values), or a file that can't be read, the
 * fetch fails as it does with no network. getString
 * answers an activated value (an object or array as its JSON text), else "" as the real client
 * does for a key with no default (the app sets none). Only the members the app calls.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private JsonObject active = new JsonObject();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file", "");
        try {
            if (file.isEmpty()) {
                active = new JsonObject();
                throw new IOException("Remote Config server unreachable");
            }
            JsonObject fetched = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean changed = !fetched.equals(active);
            active = fetched;
            return Tasks.forResult(changed);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e instanceof IOException ? e : new IOException(e));
        }
    }

    /** The activated value of key, or "" where none is. */
    public String getString(String key) {
        JsonElement value = active.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
