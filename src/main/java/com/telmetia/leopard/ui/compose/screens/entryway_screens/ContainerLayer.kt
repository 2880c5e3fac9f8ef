/*
 * Names the two container layers that entryway cell height calculations tell apart.
 */
package com.telmetia.leopard.ui.compose.screens.entryway_screens

enum class ContainerLayer {
    /**
     * INNER heights also subtract twice the item padding, while OUTER heights do not.
     */
    OUTER, INNER
}
