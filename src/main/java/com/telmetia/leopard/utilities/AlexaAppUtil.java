package com.telmetia.leopard.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells whether the installed Alexa app can take the app-to-app account linking.
 */
public class AlexaAppUtil {

    private static final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    // The first Alexa app version with app-to-app account linking, as Amazon documents it.
    private static final long REQUIRED_MINIMUM_VERSION_CODE = 866607211L;

    public static boolean doesAlexaAppSupportAppToApp(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(ALEXA_PACKAGE_NAME, 0);
            return packageInfo.getLongVersionCode() > REQUIRED_MINIMUM_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
