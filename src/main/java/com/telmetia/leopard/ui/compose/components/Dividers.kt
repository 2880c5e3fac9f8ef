/*
 * Draws the app's standard horizontal divider, a 1.dp line in the black_light_2 color resource,
 * with size and placement left to the caller's modifier.
 */
package com.telmetia.leopard.ui.compose.components

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.telmetia.leopard.R

@Composable
fun StandardDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 1.dp,
        color = colorResource(id = R.color.black_light_2)
    )
}
