/*
 * Builds the Help Center settings screen as one vertically scrolling column: a "Help" heading, an
 * optional Ask Walter block, a list of tappable help rows, and a footer with the app version and,
 * optionally, a send-logs button. HelpCenterScreen only lays things out and forwards taps. Each
 * tap calls the matching lambda taken from the HelpCenterActions passed in, so navigation and side
 * effects stay with the caller. HelpCenterItem draws each help row, and the three previews render
 * the screen with and without the logs button and a single row.
 */
package com.telmetia.leopard.ui.compose.screens.settings_screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telmetia.leopard.R
import com.telmetia.leopard.features.FeatureFlag
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider
import com.telmetia.leopard.ui.compose.components.RoundedRectangularBlueButton
import com.telmetia.leopard.ui.compose.components.SchlageBlueButton
import com.telmetia.leopard.ui.compose.components.StandardDivider

@Composable
fun HelpCenterScreen(
    appVersion: String,
    showSendLogs: Boolean,
    actions: HelpCenterActions
) {
    // Each family wraps one font resource. The regular family is also passed down to every
    // HelpCenterItem, so the rows and the version text use the same face.
    val robotoRegular = FontFamily(Font(R.font.roboto_regular))
    val robotoMedium = FontFamily(Font(R.font.roboto_medium))
    val robotoCondensedBold = FontFamily(Font(R.font.roboto_condensed_bold))

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.color_background))
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. Blue "Help" header, then the Ask Walter section when that feature is enabled
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(id = R.string.help),
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            color = colorResource(id = R.color.true_blue),
            fontSize = 20.sp,
            fontFamily = robotoCondensedBold
        )
        // The flag is read while the screen composes. When ASK_WALTER is off, the description, the
        // button and the "other helpful links" subheading are all left out, and the help rows
        // follow the "Help" heading directly.
        if (RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
                .isFeatureEnabled(FeatureFlag.ASK_WALTER)) {

            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(id = R.string.ask_walter_description),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = colorResource(id = R.color.black),
                fontSize = 18.sp,
                fontFamily = robotoRegular
            )
            // The full-width Box with centered content keeps the button horizontally centered,
            // whatever width the button measures itself to.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                RoundedRectangularBlueButton(
                    text = stringResource(R.string.ask_walter),
                    onClick = actions.onAskWalterClick,
                    iconRes = R.drawable.ic_walter_chat
                )
            }
            // This subheading sets the Ask Walter block apart from the rows below it, so it is
            // emitted only inside the flag branch.
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(id = R.string.other_helpful_links),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
                color = colorResource(id = R.color.black),
                fontSize = 20.sp,
                fontFamily = robotoMedium
            )
        }
        // 2. Help links
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The rows appear in the order they are written here. The first three pass a drawable
            // and show a leading icon, while the last two pass null and show text only.
            HelpCenterItem(
                text = androidx.compose.ui.res.stringResource(id = R.string.howto),
                icon = R.drawable.ic_how_to_install,
                onClick = actions.onHowToClick,
                fontFamily = robotoRegular
            )
            HelpCenterItem(
                text = androidx.compose.ui.res.stringResource(id = R.string.faqs),
                icon = R.drawable.ic_faq,
                onClick = actions.onFaqsClick,
                fontFamily = robotoRegular
            )
            HelpCenterItem(
                text = androidx.compose.ui.res.stringResource(id = R.string.quick_tour),
                icon = R.drawable.ic_quick_tour,
                onClick = actions.onQuickTourClick,
                fontFamily = robotoRegular
            )
            // With icon = null, HelpCenterItem skips both the icon and its spacer, so this label
            // starts right at the row's 16dp padding instead of 40dp in.
            HelpCenterItem(
                text = androidx.compose.ui.res.stringResource(id = R.string.support_site),
                icon = null,
                onClick = actions.onSupportSiteClick,
                fontFamily = robotoRegular
            )
            HelpCenterItem(
                text = androidx.compose.ui.res.stringResource(id = R.string.call_customer_care),
                icon = null,
                onClick = actions.onCallCustomerCareClick,
                fontFamily = robotoRegular
            )
        }

        // 3. Optional Send Logs button and the app version, pushed to the bottom
        Spacer(modifier = Modifier.weight(1f))
        // The chained paddings add up. With showSendLogs true, the bottom inset is 4dp. With it
        // false, it is 4dp + 28dp = 32dp, which adds space below the version text when the button
        // is absent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, top = 4.dp, end = 38.dp, bottom = 4.dp)
                .then(if (!showSendLogs) Modifier.padding(bottom = 28.dp) else Modifier),
            contentAlignment = Alignment.TopStart
        ) {
            // The Row's own align(Alignment.Center) overrides the Box's TopStart default, so the
            // version text, or the button and text pair, sits centered inside the padded area.
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When showSendLogs is true, the button and its 16dp spacer come before the
                // version text. When it is false, only the version text is drawn.
                if (showSendLogs) {
                    SchlageBlueButton(
                        text = androidx.compose.ui.res.stringResource(id = R.string.send_logs),
                        onClick = actions.onSendLogsClick
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
                androidx.compose.material3.Text(
                    text = appVersion,
                    color = colorResource(id = R.color.black_light_1),
                    fontSize = 14.sp,
                    fontFamily = robotoRegular
                )
            }
        }

    }
}

/**
 * Draws one full-width help row: an optional leading icon, a label that fills the free space, a
 * trailing caret, and a divider underneath. `icon` is a drawable resource id, and null means no
 * icon.
 */
@Composable
fun HelpCenterItem(
    text: String,
    icon: Int? = null,
    onClick: () -> Unit,
    fontFamily: FontFamily
) {
    // clickable is set on the outer Column, so the tap area covers the whole row including the
    // divider. The white background sits behind the row and is distinct from the screen's
    // background color.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp spacer is only added together with the icon, so rows without an icon have
            // no leftover gap before the label.
            if (icon != null) {
                // Color.Unspecified leaves the drawable's own colors unchanged. contentDescription
                // is null, so accessibility services read only the label text.
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            // weight(1f) makes the label take all the width the icon and caret leave over. This
            // pins the caret to the right edge, and a long label wraps instead of pushing the
            // caret off.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = colorResource(id = R.color.black),
                fontSize = 16.sp,
                fontFamily = fontFamily
            )
            // The caret is 32dp, while the leading icon is 24dp, and it uses its own drawable
            // colors as well.
            Icon(
                painter = painterResource(id = R.drawable.ic_caret_forward_blue),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified
            )
        }
        // Placed after the Row inside the same Column, so each row carries its own divider,
        // including the last one.
        StandardDivider(modifier = Modifier.fillMaxWidth())
    }
}

// Previews
@Preview(showBackground = true, showSystemUi = false)
@Composable
fun HelpCenterScreenPreview() {
    // Renders the full screen with the logs button shown. Each of the seven HelpCenterActions
    // arguments is a no-op lambda, so taps do nothing in the preview.
    HelpCenterScreen(
        appVersion = "Version 4.5.0 (Build 1234)",
        showSendLogs = true,
        actions = HelpCenterActions(
            {}, {}, {}, {}, {}, {}, {}
        )
    )
}

@Preview(showBackground = true, showSystemUi = false)
@Composable
fun HelpCenterScreenPreviewNoLogs() {
    // Same as the preview above but with showSendLogs false, which shows the footer with only the
    // version text and the extra bottom padding.
    HelpCenterScreen(
        appVersion = "Version 4.5.0 (Build 1234)",
        showSendLogs = false,
        actions = HelpCenterActions(
            {}, {}, {}, {}, {}, {}, {}
        )
    )
}

@Preview(showBackground = true)
@Composable
fun HelpCenterItemPreview() {
    // Previews a single row with an icon, using its own font family because there is no parent
    // screen to pass one down.
    HelpCenterItem(
        text = "How To Install",
        icon = R.drawable.ic_drawer_help_center_refreshed,
        onClick = {},
        fontFamily = FontFamily(Font(R.font.roboto_regular))
    )
}
