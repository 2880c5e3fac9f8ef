/*
 * Two public blue buttons each hand a shared private builder their own modifier, icon size, font
 * and content lambda. The builder creates one interaction source and gives it to the Material3
 * Button. It also reads the pressed state back from that source, so the colors change on each
 * recomposition while the button is held.
 */
package com.telmetia.leopard.ui.compose.components

import android.annotation.SuppressLint
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telmetia.leopard.R

/**
 * The fixed 178x97 dp size is chained after the caller's modifier, so a width or height the caller
 * already set comes earlier in the chain and takes precedence.
 */
@SuppressLint("ResourceType")
@Composable
fun RoundedRectangularBlueButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconRes: Int? = null
) {
    baseSchlageButton(
        text = text,
        onClick = onClick,
        modifier = modifier.width(178.dp).height(97.dp),
        enabled = enabled,
        iconRes = iconRes,
        style = ButtonContentStyle(
            iconSize = 36.dp,
            textFontSize = 18.sp,
            textFontFamily = FontFamily(Font(R.font.roboto_medium))
        ),
        content = ComposableSingletons.lambda_column
    )
}

@Preview(name = "Buttons", showBackground = true)
@Composable
fun RoundedRectangularBlueButtonPreview() {
    RoundedRectangularBlueButton(text = "Blue Button", onClick = {}, iconRes = R.drawable.ic_walter_chat)
}

/**
 * Schlage Button
 */
@Composable
fun SchlageBlueButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconRes: Int? = null
) {
    // Size, padding and shape come from the caller's modifier and the builder's defaults; only the
    // icon size, font and content lambda differ from the rounded rectangular variant.
    baseSchlageButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        iconRes = iconRes,
        style = ButtonContentStyle(
            iconSize = 20.dp,
            textFontSize = dimensionResource(R.dimen.baseTextSize).value.sp,
            textFontFamily = FontFamily.SansSerif
        ),
        content = ComposableSingletons.lambda_row
    )
}

@Preview(name = "Buttons", showBackground = true)
@Composable
fun SchlageBlueButtonPreview() {
    SchlageBlueButton(text = "Blue Button", onClick = {})
}

@Composable
private fun baseSchlageButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    iconRes: Int?,
    style: ButtonContentStyle,
    content: @Composable (contentColor: Color, iconRes: Int?, style: ButtonContentStyle, text: String) -> Unit
) {
    // Remembered so the same source survives recomposition; Button emits press interactions into
    // it and collectIsPressedAsState observes them.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // While pressed, the colors invert to true_blue content on a lighter container; the same
    // contentColor is handed to the content lambda so icon and text match.
    val contentColor = if (isPressed) colorResource(R.color.true_blue) else Color.White
    // The disabled case is tested first, so a disabled button never shows the pressed shade.
    val containerColor = when {
        !enabled -> colorResource(R.color.black_light_2)
        isPressed -> colorResource(R.color.true_blue_light_5)
        else -> colorResource(R.color.true_blue)
    }

    // Button applies the disabled pair whenever enabled is false, and it matches the !enabled
    // branch above.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = colorResource(R.color.black_light_2),
        disabledContentColor = Color.White
    )

    val values = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
    val shape = RoundedCornerShape(24.dp)
    val elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp, pressedElevation = 4.dp, disabledElevation = 0.dp)

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = values,
        interactionSource = interactionSource
    ) {
        // The content lambda receives the computed color instead of reading it from the
        // surrounding composition.
        content(contentColor, iconRes, style, text)
    }
}
