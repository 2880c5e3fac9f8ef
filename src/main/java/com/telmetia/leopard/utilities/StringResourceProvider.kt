/*
 * Resolves string resources through a context built from a configuration, which starts as a copy
 * of the application's current one; updateConfig swaps that context so later lookups use the new
 * configuration.
 */
package com.telmetia.leopard.utilities

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes

class StringResourceProvider(private val applicationContext: Context) {
    private val config: Configuration = Configuration(applicationContext.resources.configuration)
    private var configurationContext: Context = applicationContext.createConfigurationContext(config)

    fun getString(@StringRes resId: Int): String {
        return configurationContext.getString(resId)
    }

    fun updateConfig(newConfiguration: Configuration) {
        configurationContext = applicationContext.createConfigurationContext(newConfiguration)
    }
}
