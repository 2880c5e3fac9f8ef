/*
 * Names the three kinds of back button navigation: default home, map and grid.
 */
package com.telmetia.leopard.ui.fragments

enum class BackButtonNavigationType {
    DEFAULT_HOME,
    MAP,
    GRID
}
