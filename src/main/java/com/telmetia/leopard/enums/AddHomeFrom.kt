package com.telmetia.leopard.enums

/**
 * Defines if we came in from or through AddLockFlow
 */
enum class AddHomeFrom {
    /**
     * The flow that led into adding a home.
     */
    ADD_LOCK_FLOW,
    ADD_HOME_FLOW,
    ADD_LOCK_WITH_NO_HOME,
    ADD_TO_HOME
}
