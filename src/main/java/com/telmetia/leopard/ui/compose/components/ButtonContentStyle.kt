package com.telmetia.leopard.ui.compose.components

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Private, so usable only inside this file.
 */
private data class ButtonContentStyle(
    val iconSize: Dp,
    val textFontSize: TextUnit,
    val textFontFamily: FontFamily
)
