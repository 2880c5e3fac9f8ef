/*
 * A base activity that gives subclasses two update helpers. checkForUpdate lazily builds one
 * shared update component, asks its update manager for update info and hands the result to a
 * success listener bound to this activity. getForceUpdateInfo reads a JSON string from remote
 * config and parses it with the app's Gson into ForceUpdateInfo. If parsing raises either caught
 * exception, it returns a default ForceUpdateInfo(-1L, 3).
 */
package com.telmetia.leopard.activities.generic;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.ActivityCallback;
import unnamed.AppUpdateComponent;
import unnamed.AppUpdateComponentHolder;
import unnamed.ComponentBuilder;
import unnamed.ContextModule;
import com.telmetia.leopard.model.firebaseremoteconfig.ForceUpdateInfo;
import unnamed.JsonReadException;
import unnamed.LazyProvider;
import unnamed.NullChecks;
import unnamed.PrimitiveTypes;
import unnamed.RemoteConfigSource;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import unnamed.UpdateInfoTask;
import unnamed.UpdateManager;

/**
 * A custom activity that could be forcefully updated from the Play Store.
 */
public class AppUpdatableActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Checks for the forceful updates.
     */
    public final void checkForUpdate() {
        AppUpdateComponent component;
        // Lazily creates the shared update component.
        synchronized (AppUpdateComponentHolder.class) {
            if (AppUpdateComponentHolder.instance == null) {
                ComponentBuilder builder = new ComponentBuilder(0, null);
                Context context = getApplicationContext();
                // Prefers the application context so the shared component does not hold this
                // activity; it falls back to this only when that context is null.
                ContextModule contextModule = new ContextModule(context == null ? this : context, 8);
                builder.contextModule = contextModule;
                AppUpdateComponentHolder.instance = new AppUpdateComponent(contextModule);
            }
            component = AppUpdateComponentHolder.instance;
        }

        UpdateManager appUpdateManager = (UpdateManager) ((LazyProvider) component.managerProvider).get();
        UpdateInfoTask appUpdateInfoTask = appUpdateManager.requestUpdateInfo();
        // Fails before a listener is attached if the manager returned no task.
        NullChecks.checkNotNullValue(appUpdateInfoTask, "appUpdateManager.appUpdateInfo");
        // The update info arrives later, through the ActivityCallback, not as a return value.
        appUpdateInfoTask.addSuccessListener(new ActivityCallback(this));
    }

    public final ForceUpdateInfo getForceUpdateInfo(@NonNull final RemoteConfigSource firebaseRemoteConfig) {

        final String remoteConfigJString = firebaseRemoteConfig.getString("android_force_update_info");
        ForceUpdateInfo forceUpdateInfo;

        try {
            // Gson converts the JSON into ForceUpdateInfo, and the result is cast through the
            // class's wrapped type. Malformed JSON or a null along the way lands in the catch
            // below, as long as it surfaces as one of the two caught exceptions.
            final Object cast = PrimitiveTypes.wrap(ForceUpdateInfo.class).cast(SenseRetrofitBuilder.getGson().fromJson(remoteConfigJString, ForceUpdateInfo.class));
            NullChecks.checkNotNullValue(cast, "{\n            SenseRetrofitBuilder.getGson().fromJson(remoteConfigJsonString, ForceUpdateInfo::class.java)\n        }");
            forceUpdateInfo = (ForceUpdateInfo) cast;

        } catch (JsonReadException | NullPointerException ex) {
            // The remote configuration string is missing or not an acceptable JSON value.
            forceUpdateInfo = new ForceUpdateInfo(-1L, 3);
        }

        return forceUpdateInfo;
    }
}
