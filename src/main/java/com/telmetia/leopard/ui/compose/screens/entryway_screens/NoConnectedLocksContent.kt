/*
 * Composes the content of a constraint layout: an add-lock toggle, the entryway name to its right
 * and an add-lock label below it. On each composition it writes the content tracker and settles
 * the composition source. It then rebuilds references and constraints in the shared scope. After
 * composition, it snapshots the scope's constraint container, which either seeds the `start` and
 * `end` states or is sent on the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet

import com.telmetia.leopard.R
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView

import kotlinx.coroutines.channels.Channel

class NoConnectedLocksContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val contentDescription: String,
    private val onAddLockClick: () -> Unit,
    private val entrywayName: String,
) {
    @Composable
    operator fun invoke() {
        with(scope) {
            // This writes the same state that `ConstraintLayoutMeasurePolicy` reads during
            // measure, which ties each content pass to the later measure.
            contentTracker.value = Unit
            // Only an Unknown source is promoted to Content, and any other value already set is
            // left untouched.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears what the scope held from the previous composition before new references are
            // created, so constraints are rebuilt from scratch each time.
            reset()
            // The three references are taken by position: first the toggle, then the name text,
            // then the add-lock label.
            val (entrywayToggleRef, entrywayNameRef, addLockRef) = createRefs()
            // Values map by position, so `smallPadding1` is `spacing_4` and `largePadding` is
            // `spacing_16`, and reordering the list changes every margin below.
            val (smallPadding1, smallPadding2, mediumPadding, largePadding) = listOf(
                dimensionResource(R.dimen.spacing_4),
                dimensionResource(R.dimen.spacing_8),
                dimensionResource(R.dimen.spacing_10),
                dimensionResource(R.dimen.spacing_16)
            )
            // The toggle is pinned only to the parent's start and top, and the other two children
            // anchor to it.
            NoConnectedLockToggle(
                modifier = Modifier.constrainAs(entrywayToggleRef) {
                    start.linkTo(
                        anchor = parent.start,
                        margin = mediumPadding
                    )
                    top.linkTo(
                        anchor = parent.top,
                        margin = smallPadding2
                    )
                },
                onClick = onAddLockClick,
                contentDescription = contentDescription,
                type = EntrywayLockToggleView.SizeType.SMALL
            )
            Text(
                modifier = Modifier.constrainAs(entrywayNameRef) {
                    start.linkTo(
                        anchor = entrywayToggleRef.end,
                        margin = mediumPadding
                    )
                    end.linkTo(
                        anchor = parent.end,
                        margin = largePadding
                    )
                    // Linking both top and bottom to the toggle keeps the name vertically within
                    // the toggle's span, offset downward by the top margin.
                    top.linkTo(
                        anchor = entrywayToggleRef.top,
                        margin = largePadding
                    )
                    bottom.linkTo(anchor = entrywayToggleRef.bottom)
                    // Filling to constraints fixes the width between the toggle and the parent's
                    // end, which lets the single-line ellipsis take effect on long names.
                    width = Dimension.fillToConstraints
                },
                text = entrywayName,
                color = colorResource(id = R.color.black),
                fontSize = dimensionResource(R.dimen.text_size_20).value.sp,
                fontWeight = FontWeight.W500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Tying both sides to the toggle centres this label horizontally under it, and its
            // bottom link to the parent sets the bottom edge of the content.
            Text(
                modifier = Modifier.constrainAs(addLockRef) {
                    top.linkTo(
                        anchor = entrywayToggleRef.bottom,
                        margin = smallPadding1
                    )
                    bottom.linkTo(
                        anchor = parent.bottom,
                        margin = smallPadding1
                    )
                    start.linkTo(anchor = entrywayToggleRef.start)
                    end.linkTo(anchor = entrywayToggleRef.end)
                },
                text = stringResource(R.string.add_lock),
                color = colorResource(R.color.true_blue),
                fontSize = dimensionResource(R.dimen.text_size_12).value.sp,
                fontWeight = FontWeight.W700
            )
            // The first snapshot seeds both states; later snapshots are sent through the channel.
            SideEffect {
                // Wraps a clone of the scope's container object as the constraint snapshot for
                // this composition.
                val set = RawConstraintSet(scope.containerObject.clone())
                if (start.value == null || end.value == null) {
                    start.value = set
                    // Both states are given the same set, so the first snapshot serves as both
                    // start and end.
                    end.value = start.value
                    return@SideEffect
                }
                // `trySend` never suspends, which lets it run inside `SideEffect`, since
                // `SideEffect` is not a coroutine.
                channel.trySend(set)
            }
        }
    }
}
