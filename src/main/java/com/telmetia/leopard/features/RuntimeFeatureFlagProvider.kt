/*
 * Answers feature-flag queries against a list of registered features. The companion builder holds
 * one process-wide CopyOnWriteArrayList that addFeature and clear change in place. build() hands
 * that same list instance to the constructor without copying it, so every provider built this way
 * sees later adds and clears. Inside instance methods, features means the constructor property,
 * which shadows the companion's private list. All perform methods pass through isFeatureEnabled.
 */
package com.telmetia.leopard.features

import java.util.concurrent.CopyOnWriteArrayList
import app.logging.core.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.loader.FunctionDelegateComparator

class RuntimeFeatureFlagProvider(val features: List<Feature>) :
    FeatureFlagProvider {

    companion object RuntimeFeatureFlagProviderBuilder {
        private val features = CopyOnWriteArrayList<Feature>()

        /**
         * apply returns the builder itself, so calls can be chained, e.g.
         * addFeature(a).addFeature(b).build().
         */
        fun addFeature(feature: Feature) = apply {
            getFeatures().add(feature)
        }

        fun build() = RuntimeFeatureFlagProvider(getFeatures())

        fun clear() = apply { getFeatures().clear() }

        fun getFeatures(): CopyOnWriteArrayList<Feature> {
            return features
        }
    }

    override fun isFeatureEnabled(feature: Feature): Boolean {
        return try {
            // Only the key is compared; if a key is registered twice, the first entry's enabled
            // wins.
            features.first { FunctionDelegateComparator.isEqual(it.key, feature.key) }.enabled
        } catch (e: NoSuchElementException) {
            Logger.d("RuntimeFeatureFlagProvider:: isFeatureEnabled: $e")
            false
        }
    }

    override fun <R> performIfAnyFeatureEnabled(
        features: List<Feature>,
        onFeatureEnabled: () -> R,
        onFeatureDisabled: () -> R
    ): R {
        // An empty list always takes the disabled branch.
        if (features.isEmpty()) {
            return onFeatureDisabled()
        }

        // any stops at the first enabled feature, so later ones are not checked.
        return if (features.any { isFeatureEnabled(it) }) onFeatureEnabled() else onFeatureDisabled()
    }

    override fun <T, R> performIfFeatureEnabled(
        feature: Feature,
        parm: T,
        onFeatureEnabled: (T) -> R,
        onFeatureDisabled: (T) -> R
    ): R {
        return if (isFeatureEnabled(feature)) onFeatureEnabled(parm) else onFeatureDisabled(parm)
    }

    override fun <R> performIfFeatureEnabled(
        feature: Feature,
        onFeatureEnabled: () -> R,
        onFeatureDisabled: () -> R
    ): R {
        return if (isFeatureEnabled(feature)) onFeatureEnabled() else onFeatureDisabled()
    }

    override suspend fun <T, R> performInBackgroundIfFeatureEnabled(
        feature: Feature,
        parm: T,
        onFeatureEnabled: (T) -> R,
        onFeatureDisabled: (T) -> R
    ): R = withContext(Dispatchers.IO) {
        performIfFeatureEnabled(feature, parm, onFeatureEnabled, onFeatureDisabled)
    }
}
