package helpers;

import android.content.Context;

import app.reflect.VersionCheckCodeReader;

import com.telmetia.leopard.MainApp;

/**
 * Tells the force-update screen whether the user has skipped the update of the installed version
 * as often as allowed.
 */
public class DeniedCountChecker {

    public static boolean hasReachedOverMaximumDeniedCount(Context context, int allowedSkipCount) {
        long deniedCount = MainApp.getSettingsInstance()
                .getForceUpdateDeniedCountByVersionCode(VersionCheckCodeReader.getCurrentVersionCode(context));
        return deniedCount >= allowedSkipCount;
    }
}
