/*
 * Draws the entryway card shown when no lock is connected. It has a lock toggle in its
 * not-connected state, the entryway name, and, in the dynamic form, an add-lock label.
 * NoConnectedLocksEntryway chooses between a dynamic and a static layout from its view argument,
 * which defaults to the value read from LayoutPreferenceManager. Both layouts put their content
 * inside the shared two-card base and embed the view-based toggle through AndroidView. The
 * caller's onClick is wired only to that toggle's click listener, so taps elsewhere on the card do
 * nothing here.
 */
package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telmetia.leopard.R
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.utilities.LayoutPreferenceManager
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView

/**
 * Hosts EntrywayLockToggleView inside Compose so that a native view can show the not-connected
 * lock state. The modifier is extended with wrapContentSize, so the view is measured at its own
 * size rather than stretched by the caller's constraints.
 */
@Composable
internal fun NoConnectedLockToggle(
    modifier: Modifier = Modifier,
    type: EntrywayLockToggleView.SizeType,
    contentDescription: String,
    onClick: () -> Unit = {}
) {
    // AndroidView runs factory once per view instance, but update runs on every recomposition.
    // Only the size type, content description and click listener are re-applied there, so the
    // lock status and elevation keep the values from when the view was created.
    AndroidView(
        modifier = modifier.wrapContentSize(), // This will make the AndroidView wrap the EntrywayLockToggleView
        factory = { ctx ->
            EntrywayLockToggleView(ctx).apply {
                // The status is fixed here because this toggle only ever represents an entryway
                // with no lock, and nothing in update changes it later.
                lockStatus = EntrywayLockToggleView.LockStatus.NOT_CONNECTED
                sizeType = type
                setContentDescription(contentDescription)

                // getDimensionPixelSize turns the dimension into a whole pixel count before the
                // conversion to Float, because View elevation is set in pixels rather than dp.
                val elevationValue = ctx.resources.getDimensionPixelSize(
                    R.dimen.spacing_4
                ).toFloat()
                this.setElevation(elevationValue)

                // The listener calls the onClick captured when the factory ran; update replaces it.
                setOnClickListener {
                    onClick()
                }
            }
        },
        update = { view ->
            view.sizeType = type
            view.setContentDescription(contentDescription)
            view.setOnClickListener {
                onClick()
            }
        }
    )
}

//--------------------------------------------------
//-------------------Preview------------------------
//--------------------------------------------------

@Preview(name = "No Connected Locks - Dynamic Layout", widthDp = 360, heightDp = 280, backgroundColor = 0xFF101010)
@Composable
private fun NoConnectedLocksDynamicPreview() {
    // With no size bounds passed, minSize and maxSize are both null, so the preview shows the
    // null-bound height and toggle size.
    NoConnectedLocksEntrywayDynamic(
        entrywayName = "Front Door",
        contentDescription = "Front Door Lock"
    )
}

/**
 * Uses the same canvas and background as the dynamic preview, so the two layouts can be compared
 * side by side.
 */
@Preview(name = "No Connected Locks - Static Layout", widthDp = 360, heightDp = 280, backgroundColor = 0xFF101010)
@Composable
private fun NoConnectedLocksEntrywayStaticPreview() {
    NoConnectedLocksEntrywayStatic(
        entrywayName = "Front Door",
        contentDescription = "Front Door Lock"
    )
}

// -------------------- Main Composable --------------------
@Composable
fun NoConnectedLocksEntryway(
    entrywayName: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    minSize: Int? = null,
    maxSize: Int? = null,
    view: AppLayoutView = LayoutPreferenceManager.getCurrentLayoutPreference()
) {
    // When the caller omits view, the default expression runs again on every call, so each call
    // uses the layout preference as it stands at that moment.
    when (view) {
        AppLayoutView.DYNAMIC -> {
            // minSize and maxSize are forwarded only on this branch, because only the dynamic
            // layout sizes its card and toggle from them.
            NoConnectedLocksEntrywayDynamic(
                entrywayName = entrywayName,
                contentDescription = contentDescription,
                modifier = modifier,
                onClick = onClick,
                minSize = minSize,
                maxSize = maxSize
            )
        }
        AppLayoutView.STATIC -> {
            // The caller's minSize and maxSize are not passed on, so a static card keeps its fixed
            // height and toggle size whatever bounds it was given.
            NoConnectedLocksEntrywayStatic(
                entrywayName = entrywayName,
                contentDescription = contentDescription,
                modifier = modifier,
                onClick = onClick
            )
        }
    }
}

// ======================= Dynamic Layout =======================
@Composable
fun NoConnectedLocksEntrywayDynamic(
    entrywayName: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    minSize: Int? = null,
    maxSize: Int? = null
) {
    // ---------- Dynamic Modifiers ----------
    val cardFillHeightModifier = modifier
        .fillMaxWidth()
        .heightIn(min = dimensionResource(R.dimen.entryway_card_min_height_dynamic))
        .dynamicEntrywayHeight(
            recyclerViewHeight = minSize,
            spacing = maxSize,
            containerLayer = ContainerLayer.OUTER,
        )

    // Starts from a fresh Modifier rather than the caller's modifier, so width, minimum height and
    // other caller modifiers apply only to the outer card. The same minSize and maxSize feed both
    // layers, which are told apart only by ContainerLayer.
    val innerHeightModifier = Modifier.dynamicEntrywayHeight(
        recyclerViewHeight = minSize,
        spacing = maxSize,
        containerLayer = ContainerLayer.INNER,
    )

    // ---------- Card Layout ----------
    NoConnectedLocksEntrywayBase(
        modifier = cardFillHeightModifier,
        innerModifier = innerHeightModifier
    ) {
        // ---------- Contents ----------
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header Box
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.margin_54))
                    .background(colorResource(id = R.color.white_dark_1_alpha80))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16),
                        vertical = dimensionResource(id = R.dimen.margin_6),
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier.align overrides the box's TopStart contentAlignment for this child, so
                // the name is vertically centred within the 54 height minus 6 padding at top and
                // bottom. A single line with an ellipsis keeps long names from pushing the body
                // down.
                Text(
                    text = entrywayName,  // Dynamic entryway name
                    color = colorResource(id = R.color.text_primary_on_light_background),
                    fontSize = dimensionResource(id = R.dimen.text_size_20).value.sp,
                    fontWeight = FontWeight.W500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.align(Alignment.CenterStart)
                )
            }

            // Body Column
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Determine toggle size from the entryway size bounds
                val type = rememberEntrywayToggleSize(minSize, maxSize)

                // Toggle
                NoConnectedLockToggle(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_4)),
                    type = type,
                    contentDescription = contentDescription,
                    onClick = onClick
                )

                // Add Lock Text
                Text(
                    text = stringResource(id = R.string.add_lock),
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_12)),
                    color = colorResource(id = R.color.true_blue),
                    fontSize = dimensionResource(id = R.dimen.text_size_14).value.sp,
                    fontWeight = FontWeight.W700
                )
            }
        }
    }
}

// ======================= Static Layout =======================
@Composable
fun NoConnectedLocksEntrywayStatic(
    entrywayName: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Card Layout
    NoConnectedLocksEntrywayBase(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.entryway_card_min_height_static)),
    ) {
        // Contents
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            // Creates two references, one for the toggle and one for the name, so that the name
            // can be constrained against the toggle's start edge.
            val (toggleRef, nameRef) = createRefs()

            // Null bounds passed to rememberEntrywayToggleSize give the static card a single
            // toggle size that is independent of any container measurements.
            NoConnectedLockToggle(
                modifier = Modifier.constrainAs(toggleRef) {
                    // Linking both top and bottom to the parent centres the toggle vertically
                    // within the fixed card height.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Only the end edge is pinned, so the toggle sits against the right side and
                    // the name takes whatever width remains.
                    end.linkTo(parent.end)
                },
                type = rememberEntrywayToggleSize(null, null),
                contentDescription = contentDescription,
                onClick = onClick
            )

            // The name fills the space left of the toggle. For example, with 300px of content
            // width and an 80px toggle, the text gets 220px and is ellipsized within that span
            // instead of running under the toggle.
            Text(
                text = entrywayName,
                modifier = Modifier.constrainAs(nameRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(toggleRef.start)
                    // fillToConstraints makes the width exactly the start-to-toggle span. A
                    // wrap-content width would let a long name ignore that span and overlap the
                    // toggle.
                    width = Dimension.fillToConstraints
                },
                color = colorResource(id = R.color.text_primary_on_light_background),
                fontSize = dimensionResource(id = R.dimen.text_size_20).value.sp,
                fontWeight = FontWeight.W500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

// ======================= Card Layout =======================
@Composable
private fun NoConnectedLocksEntrywayBase(
    modifier: Modifier,
    innerModifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The outer card receives the caller's modifier and supplies the white rounded shape and the
    // only visible shadow, sized by margin_2.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.entryway_card_border_radius)),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white)),
        elevation = CardDefaults.cardElevation(dimensionResource(R.dimen.margin_2))
    ) {
        // The inner card fills the outer card minus spacing_8 padding on every side, and
        // innerModifier is chained after that padding, so any height it applies is measured inside
        // the padded area. Its zero elevation keeps it flat, so it reads as a tinted inset rather
        // than a second raised card.
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.spacing_8))
                .then(innerModifier),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.white_dark_1_alpha40)
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = dimensionResource(R.dimen.zero_dp)
            )
        ) {
            // Content runs inside the inner card's column but is declared without a receiver, so
            // each layout brings its own Column or ConstraintLayout filling the inner card.
            content()
        }
    }
}
