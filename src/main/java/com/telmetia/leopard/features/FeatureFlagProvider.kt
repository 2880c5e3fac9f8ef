/*
 * Decides between an enabled and a disabled branch from feature state. Each perform method returns
 * whatever the chosen callback returns. The suspend variant can switch threads before running a
 * callback.
 */
package com.telmetia.leopard.features

interface FeatureFlagProvider {
    fun isFeatureEnabled(feature: Feature): Boolean
    fun <R> performIfAnyFeatureEnabled(features: List<Feature>, onFeatureEnabled: () -> R, onFeatureDisabled: () -> R): R
    fun <T, R> performIfFeatureEnabled(feature: Feature, parm: T, onFeatureEnabled: (T) -> R, onFeatureDisabled: (T) -> R): R
    fun <R> performIfFeatureEnabled(feature: Feature, onFeatureEnabled: () -> R, onFeatureDisabled: () -> R): R
    suspend fun <T, R> performInBackgroundIfFeatureEnabled(feature: Feature, parm: T, onFeatureEnabled: (T) -> R, onFeatureDisabled: (T) -> R): R
}
