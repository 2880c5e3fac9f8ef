/*
 * Bundles seven no-argument click callbacks into one value, so a help center screen receives every
 * handler together.
 */
package com.telmetia.leopard.ui.compose.screens.settings_screens

data class HelpCenterActions(
    val onAskWalterClick: () -> Unit,
    val onHowToClick: () -> Unit,
    val onFaqsClick: () -> Unit,
    val onQuickTourClick: () -> Unit,
    val onSupportSiteClick: () -> Unit,
    val onCallCustomerCareClick: () -> Unit,
    val onSendLogsClick: () -> Unit
)
