/*
 * Button hooks for a learn-more page; only onButton1Tapped is required, and the rest default to
 * doing nothing.
 */
package com.telmetia.leopard.ui.fragments

interface ThirdPartyLearnMoreButtonBehavior {
    fun onButton1Tapped(): Unit
    fun setButton1Title(): Unit {}
    fun setButton2Title(): Unit {}
    fun onButton2Tapped(): Unit {}
    fun setButton2ContentMessage(): Unit {}
    fun setButton1BackgroundColor(): Unit {}
}
