/*
 * Two-value enum choosing between a grid and a list presentation.
 */
package com.telmetia.leopard.model.enums

enum class HomeGridAdapterType {
    GRID, LIST
}
