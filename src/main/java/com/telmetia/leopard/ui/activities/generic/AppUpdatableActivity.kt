package com.telmetia.leopard.ui.activities.generic

import android.content.Intent

import app.reflect.VersionCheckCodeReader

import com.telmetia.leopard.R
import com.telmetia.leopard.model.firebaseremoteconfig.ForceUpdateInfo
import com.telmetia.leopard.model.firebaseremoteconfig.RemoteConfigurations
import com.telmetia.leopard.ui.activities.ForceUpdateInformActivity
import com.telmetia.leopard.utilities.RemoteConfigUtility
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import dagger.hilt.android.AndroidEntryPoint

/**
 * Subclasses call checkPlayStoreForUpdate(). Only a successful Play Store lookup leads on to the
 * remote-config check; a failed lookup shows nothing.
 */
@AndroidEntryPoint
open class AppUpdatableActivity : Hilt_AppUpdatableActivity() {

    /**
     * Asks the Play Store for the available update info and then checks
     * whether a forced update has to be shown.
     * */
    fun checkPlayStoreForUpdate() {
        // Create an AppUpdateManager instance
        val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)
        // Fetches the update info from the Play Store.
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // Once the info is available, check for a forced update.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            checkForForcedUpdate(appUpdateInfo)
        }
    }

    /**
     * Fetches the remote config and, if a force update is required by its values,
     * displays the ForceUpdateInformActivity to the user.
     * **/
    private fun checkForForcedUpdate(appUpdateInfo: AppUpdateInfo) {

        // The callback may get a null config. getForceUpdateInfo then supplies fallback values, so
        // the check still runs.
        RemoteConfigUtility.fetchRemoteConfig { remoteConfig ->
            val forceUpdatePreviousVersionCode = getForceUpdateInfo(remoteConfig).forceUpdateCurrentVersionCode
            val skipCount = getForceUpdateInfo(remoteConfig).skipCount

            // Example with a remote code of 120: installed 110 and available 125 shows the screen.
            // Installed 120, or available 118, does not, so users are never pushed to a version
            // the store doesn't offer yet.
            if (shouldShowForceUpdate(
                    forceUpdateVersionCode =  forceUpdatePreviousVersionCode,
                    currentAppVersionCode =  VersionCheckCodeReader.getCurrentVersionCode(this@AppUpdatableActivity),
                    availableVersionCode =  appUpdateInfo.availableVersionCode().toLong()
                )
            ) {
                // Show the force update screen
                startForceUpdateInformActivity(forceUpdatePreviousVersionCode, skipCount)
            }
        }
    }

    /**
     * We perform the force update only when the current app version is less than the
     * previous known latest version and the available version is greater than or equal to the previous version.
     *
     * @param forceUpdateVersionCode version code fetched from the remote config.
     * @param currentAppVersionCode current installed application's version code
     * @param availableVersionCode latest available application version code present on the Play Store.
     */
    private fun shouldShowForceUpdate(forceUpdateVersionCode: Long, currentAppVersionCode:  Long, availableVersionCode:  Long): Boolean {
        // Both bounds are needed. The first skips users already at or past the remote code; the
        // second waits until the store actually offers that code.
        return currentAppVersionCode < forceUpdateVersionCode &&
                availableVersionCode >= forceUpdateVersionCode
    }

    /**
     * This function starts the ForceUpdateInformActivity.
     *
     * @param remoteAppVersionCode is the value fetched from the firebase remote config.
     * @param skipCount is the skip count fetched from the firebase remote config.
     */
    private fun startForceUpdateInformActivity(remoteAppVersionCode: Long, skipCount: Int) {
        val intent = Intent(this, ForceUpdateInformActivity::class.java)
        // Extras are keyed by string resources, so the receiving activity must read them with the
        // same keys.
        intent.putExtra(getString(R.string.analytics_key_remote_app_version), remoteAppVersionCode)
        intent.putExtra(getString(R.string.analytics_key_skip_count), skipCount)
        // REORDER_TO_FRONT brings an existing ForceUpdateInformActivity forward instead of
        // stacking another copy when the check runs again.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    private fun getForceUpdateInfo(firebaseRemoteConfig: RemoteConfigurations?): ForceUpdateInfo {
        // Fallback when the config or its forceUpdate entry is null. A version code of -1 can't
        // exceed an installed code, so no forced update is shown.
        return firebaseRemoteConfig?.forceUpdate ?: ForceUpdateInfo(-1, 3)
    }
}
