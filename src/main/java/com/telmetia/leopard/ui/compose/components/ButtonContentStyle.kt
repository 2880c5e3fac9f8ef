package com.telmetia.leopard.ui.compose.components

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Style of a button's icon and label, shared by the buttons and their content lambdas.
 */
internal data class ButtonContentStyle(
    val iconSize: Dp,
    val textFontSize: TextUnit,
    val textFontFamily: FontFamily
)
