/*
 * Supplies two composable lambdas that draw button content, an optional drawable icon plus label
 * text, tinted with one color and sized from a ButtonContentStyle. lambda_row emits its children
 * straight into whatever layout the caller provides, so how they line up depends on that layout.
 * lambda_column wraps them in its own Column that fills the available space and centers them. Both
 * take the same parameters in the same order (color, icon resource id, style, text), so a caller
 * can use either one.
 */
package com.telmetia.leopard.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holder of the composable button content lambdas: an optional drawable icon followed by the
 * button text, both drawn in the given color.
 */
internal object ComposableSingletons {

    // Icon, an 8.dp horizontal gap and the text, emitted into the caller's layout.
    val lambda_row: @Composable (
        Color,
        Int?,
        ButtonContentStyle,
        String
    ) -> Unit =
        { color, icon, style, buttonText ->
            if (icon != null) {
                // The icon is decorative, with a null content description, so accessibility
                // services get only the text; when icon is null neither the icon nor its spacer is
                // emitted and the text starts with no gap.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(style.iconSize),
                    tint = color
                )
                // Width-only spacer: it separates icon and text only when the caller places these
                // children in a horizontal layout.
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(
                text = buttonText,
                color = color,
                fontSize = style.textFontSize,
                fontWeight = FontWeight.Medium,
                fontFamily = style.textFontFamily
            )
        }

    // Column layout: icon and text stacked vertically, centered within the available space.
    val lambda_column: @Composable (
        Color,
        Int?,
        ButtonContentStyle,
        String
    ) -> Unit =
        { color, icon, style, buttonText ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (icon != null) {
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        modifier = Modifier.size(style.iconSize),
                        tint = color
                    )
                    // An 8.dp vertical gap between icon and text; with no icon the text alone is
                    // centered in the column.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The text takes the same color as the icon tint, its size and family from the
                // style, and a fixed medium weight.
                Text(
                    text = buttonText,
                    color = color,
                    fontSize = style.textFontSize,
                    fontWeight = FontWeight.Medium,
                    fontFamily = style.textFontFamily
                )
            }
        }
}
