/*
 * Loads the app's configuration JSON from Firebase Remote Config, parses it with the shared Gson
 * into RemoteConfigurations and caches it in config for the limit getters. A locally stored value
 * is reused unless a forced fetch is requested. Otherwise fetchAndActivate runs, and the callback
 * fires once it completes.
 */
package com.telmetia.leopard.utilities

import com.telmetia.leopard.api.generic.SenseRetrofitBuilder
import com.telmetia.leopard.model.firebaseremoteconfig.RemoteConfigurations
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.logging.core.Logger

object RemoteConfigUtility {
    private const val remoteConfigKey = "android_Configurations"
    private val firebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance()
    }
    var config : RemoteConfigurations?  = null
        private set
    fun fetchRemoteConfig(canForceFetch: Boolean = false, onConfigFetched: (RemoteConfigurations?) -> Unit) {
        val storedRemoteConfig = firebaseRemoteConfig.getString(remoteConfigKey)
        // If parsing fails, the callback still receives config, which may then be the previous
        // value or null.
        if (storedRemoteConfig.isNotEmpty() && !canForceFetch) {
            Logger.d("RemoteConfigUtility: Remote Config Already fetched: $storedRemoteConfig")
            try {
                config = SenseRetrofitBuilder.getGson().fromJson(storedRemoteConfig, RemoteConfigurations::class.java)
            } catch (e: Exception) {
                Logger.e("Parsing error for Remote Config")
            }
            // On this path the callback runs synchronously, but on the other path it runs later,
            // from the fetch listener.
            onConfigFetched(config)
        } else {
            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    try {
                        val configurationData = firebaseRemoteConfig.getString(remoteConfigKey)
                        Logger.d("RemoteConfigUtility: Remote Config fetched: $configurationData")
                        config = SenseRetrofitBuilder.getGson().fromJson(configurationData, RemoteConfigurations::class.java)
                        onConfigFetched(config)
                    } catch (e: Exception) {
                        Logger.e("Parsing error for Remote Config")
                        onConfigFetched(config)
                    }
                } else {
                    Logger.e("Error while fetching Remote Config")
                    onConfigFetched(config)
                }
            }
        }
    }
    fun getAuditsFetchLimit(): Int {
        // The defaults of 1000 fetched and 250 displayed apply until a loaded config supplies
        // these fields.
        return config?.featureRemoteConfig?.historyAuditsFetchLimit ?: 1000
    }
    fun getAuditsDisplayLimit(): Int {
        return config?.featureRemoteConfig?.historyAuditsDisplayLimit ?: 250
    }
}
