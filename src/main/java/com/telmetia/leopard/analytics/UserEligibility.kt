package com.telmetia.leopard.analytics

/** User eligibility */
data class UserEligibility(
    val isUserEligibleForAnalytics: Boolean = false,
    val canTrackEventForEligibility: Boolean = false,
)
