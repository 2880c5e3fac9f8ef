package com.telmetia.leopard.model.enums

/**
 * Enum class for permission results
 */
enum class PermissionResult{
    GRANTED,
    DENIED,
    SHOW_RATIONALE
}
