/*
 * Lists the two auto-configuration kinds: UNLOCK and LOCK_UNLOCK.
 */
package com.telmetia.leopard.utilities.sense_device_utilities

enum class AutoConfigurationType {
    UNLOCK,
    LOCK_UNLOCK
}
