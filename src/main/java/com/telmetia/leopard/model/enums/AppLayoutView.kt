package com.telmetia.leopard.model.enums

/**
 * Enum class for dynamic/static app layout
 */
enum class AppLayoutView {
    DYNAMIC,
    STATIC
}
