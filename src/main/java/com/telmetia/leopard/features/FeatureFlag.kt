/*
 * Lists the app's known feature flags, each carrying its lookup key, display title, description
 * and default state. RuntimeFeatureFlagProvider answers a query by looking up the registered
 * feature with the same key and returning that feature's enabled value. So when a constant is only
 * passed in as a query, its own enabled field is never read. For the field to take effect, that
 * constant must itself be the one registered with the builder.
 */
package com.telmetia.leopard.features

/**
 * enabled defaults to true, and every constant below also sets it to true explicitly.
 */
enum class FeatureFlag(
    override val key: String,
    override val title: String,
    override val description: String,
    override val enabled: Boolean = true
) : Feature {
    USER_FEEDBACK(
        key = "feature.user_feedback",
        title = "user_feedback",
        description = "Enables user feedback features",
        enabled = true
    ),

    SHOW_HISTORY_SUPPRESSIBLE_EVENTS(
        key = "feature.show_history_suppressible_events",
        title = "show_history_suppressible_events",
        description = "Shows History Suppressible Events",
        enabled = true
    ),

    SCHEDULED_LOCKING(
        key = "feature.scheduled_locking",
        title = "scheduled_locking",
        description = "Enable Scheduled Locking",
        enabled = true
    ),

    BETA_USER_POPUP(
        key = "feature.beta_user_popup",
        title = "beta_user_popup",
        description = "Show Beta User Popup",
        enabled = true
    ),

    SELENE_LOCK(
        key = "feature.selene_lock",
        title = "selene_lock",
        description = "Enables selene lock features",
        enabled = true
    ),

    ACCOUNT_ACCESS_CODES(
        key = "feature.account_access_codes",
        title = "account_access_codes",
        description = "Enables account level access codes",
        enabled = true
    ),

    /**
     * The description mentions a help-center integration, but the code here only declares the
     * flag.
     */
    ASK_WALTER(
        key = "feature.ask_walter",
        title = "ask_walter",
        description = "Helpcenter ZendeskSupport enabling",
        enabled = true
    ),
    BATTERY_LIFE_NOTIFICATION_ENABLED(
        key = "feature.battery_life_notification_enabled",
        title = "battery_life_notification_enabled",
        description = "Battery life notification enable",
        enabled = true
    ),
    /**
     * This key is camelCase where the others are snake_case, so anything registering or querying
     * it must use this exact spelling.
     */
    OTHER_MATTER_HUB (
        key = "feature.otherMatterHub",
        title = "otherMatterHub",
        description = "Enables other matter hub features",
        enabled = true
    )
}
