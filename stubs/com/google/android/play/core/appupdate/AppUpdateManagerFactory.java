/*
 * Stand-in for the Play Store's side of Play Core's in-app updates: it replaces only the factory of
 * com.google.android.play:app-update (the rest stays served). The served client asks the Play Store
 * app, which is not on this phone, so its lookup fails; this factory hands the app the library's
 * own testing.FakeAppUpdateManager instead, set to what the store offers: the version code that the
 * setting (system property) playstore.version names, or no update where it names none.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        FakeAppUpdateManager store = new FakeAppUpdateManager(context);
        String offered = System.getProperty("playstore.version", "");
        if (offered.isEmpty()) {
            store.setUpdateNotAvailable();
        } else {
            store.setUpdateAvailable(Integer.parseInt(offered));
        }
        return store;
    }
}
