/*
 * Reads the installed app's version code and checks whether a forced update for the current
 * version has been declined as often as allowed.
 */
package com.telmetia.leopard.utilities.version_check

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.reflect.SystemVersionCheck
import app.reflect.VersionCheckCodeReader
import com.telmetia.leopard.MainApp
import app.logging.core.Logger
import kotlin.jvm.JvmStatic

object VersionCheckUtil {
    @JvmStatic
    fun getCurrentVersionCode(context: Context): Long {
        // Stays -1 when the package lookup throws NameNotFoundException, so callers get -1 instead
        // of an exception.
        var version: Long = -1

        // The branch taken above P reads longVersionCode; otherwise the int versionCode is widened
        // to Long.
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.P)) {
            try {
                version = context.applicationContext.packageManager
                    .getPackageInfo(context.applicationContext.packageName, 0).longVersionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.e(e)
            }

        } else {
            try {
                version = context.applicationContext.packageManager
                    .getPackageInfo(context.applicationContext.packageName, 0).versionCode.toLong()
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.e(e)
            }

        }

        return version
    }

    @JvmStatic
    fun hasReachedOverMaximumDeniedCount(context: Context, maxSkipCount: Int): Boolean {
        // The stored denied count is looked up by the code from VersionCheckCodeReader; a count of
        // 3 against maxSkipCount 3 gives true, and a count of 2 gives false.
        return MainApp.getSettingsInstance()
            .getForceUpdateDeniedCountByVersionCode(
                VersionCheckCodeReader.getCurrentVersionCode(
                    context
                )
            ) >= maxSkipCount

    }
}
