package com.telmetia.leopard.enums

/**
 * Its type of view inside the adapter
 */
enum class ViewType {
    /**
     * Item kinds shown by the adapter.
     */
    INFORMATION_VIEW, SPACER_VIEW
}
