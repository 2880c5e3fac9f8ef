package com.telmetia.leopard.model.preference

/**
 * Used to notify on visibility state
 *
 * @param key The key of the preference
 * @param isVisible Whether or not the preference should be visible
 */
data class PreferenceVisibilityEvent(val key: Int, val isVisible: Boolean)
