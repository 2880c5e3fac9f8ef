package app.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.bootstrap.AppContext;

/**
 * Reads the app's default shared preferences; the default value is returned before the
 * application context is known.
 */
public class SettingsStore {

    private static SharedPreferences preferences() {
        Context context = AppContext.get();
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBool(String key, boolean defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }
}
