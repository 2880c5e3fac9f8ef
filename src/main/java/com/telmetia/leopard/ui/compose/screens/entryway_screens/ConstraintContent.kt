/*
 * Lays out a lock toggle, an entryway name and an add-lock label inside a ConstraintLayoutScope
 * supplied by the caller. Each child gets its constraints from a lambda that is remembered and
 * built by one of the private builders. Content first writes the shared tracker, then resets the
 * scope and creates three references. It compares the scope's helper hash from before and after
 * composing to decide whether to call onHelpersChanged. The title and the label are both anchored
 * to the toggle's reference, so the toggle must be placed for the other two to resolve.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.telmetia.leopard.ui.compose.screens.entryway_screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.telmetia.leopard.R
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView

/**
 * The scope, the tracker and the callbacks come from the caller, so one instance draws into a
 * layout that it does not own.
 */
internal class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val contentDescription: String,
    private val onAddLockClick: () -> Unit,
    private val entrywayName: String,
) {
    @Composable
    fun Content() {
        // Assigned first, so that the tracker is written on every run of Content, before the scope
        // is touched.
        contentTracker.value = Unit
        // Captured before reset so that the check at the end can see helpers that were added
        // during this pass.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // The order of destructuring is the order of the children below: toggle, then title, then
        // label.
        val (colorRef, textRef, buttonLabel) = scope.createRefs()

        // These Dp values also act as remember keys, so the constraint lambdas are rebuilt only
        // when a dimension resource changes.
        val spacing4 = dimensionResource(id = R.dimen.spacing_4)
        val spacing8 = dimensionResource(id = R.dimen.spacing_8)
        val spacing10 = dimensionResource(id = R.dimen.spacing_10)
        val spacing16 = dimensionResource(id = R.dimen.spacing_16)

        NoConnectedLockToggle(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = colorRef,
                    constrainBlock = remember(spacing8, spacing10) {
                        constrainToggle(spacing8, spacing10)
                    }
                )
            },
            type = EntrywayLockToggleView.SizeType.SMALL,
            contentDescription = contentDescription,
            onClick = onAddLockClick,
        )

        Text(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = textRef,
                    constrainBlock = remember(colorRef, spacing10, spacing16) {
                        constrainTitle(colorRef, spacing10, spacing16)
                    }
                )
            },
            text = entrywayName,
            color = colorResource(id = R.color.black),
            fontSize = dimensionResource(id = R.dimen.text_size_20).value.sp,
            fontWeight = FontWeight.W500,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Text(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = buttonLabel,
                    constrainBlock = remember(colorRef, spacing4) {
                        constrainLabel(colorRef, spacing4)
                    }
                )
            },
            text = stringResource(id = R.string.add_lock),
            color = colorResource(id = R.color.true_blue),
            fontSize = dimensionResource(id = R.dimen.text_size_12).value.sp,
            fontWeight = FontWeight.W700,
        )

        // Notify the layout when helpers were added or changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs the callback only after this composition has been applied, not while
            // it is still running.
            SideEffect(onHelpersChanged)
        }
    }

    // The same constraints as NoConnectedLocksContent: the toggle at the top start, the name to
    // its right, the add-lock label centred under it.
    private fun constrainToggle(spacing8: Dp, spacing10: Dp): ConstrainScope.() -> Unit = {
        start.linkTo(anchor = parent.start, margin = spacing10)
        top.linkTo(anchor = parent.top, margin = spacing8)
    }

    /**
     * The title sits between the toggle's end (plus 10) and the parent's end (minus 16), and it is
     * centred between the toggle's top (plus 16) and its bottom. With fillToConstraints the width
     * is the gap between those links, so a long name is cut to one ellipsised line.
     */
    private fun constrainTitle(colorRef: ConstrainedLayoutReference, spacing10: Dp, spacing16: Dp): ConstrainScope.() -> Unit = {
        start.linkTo(anchor = colorRef.end, margin = spacing10)
        end.linkTo(anchor = parent.end, margin = spacing16)
        top.linkTo(anchor = colorRef.top, margin = spacing16)
        bottom.linkTo(anchor = colorRef.bottom)
        width = Dimension.fillToConstraints
    }

    /**
     * Linking both the start and the end to the toggle centres the label under it. The label's top
     * is 4 below the toggle, and its bottom is 4 above the parent's bottom.
     */
    private fun constrainLabel(colorRef: ConstrainedLayoutReference, spacing4: Dp): ConstrainScope.() -> Unit = {
        top.linkTo(anchor = colorRef.bottom, margin = spacing4)
        bottom.linkTo(anchor = parent.bottom, margin = spacing4)
        start.linkTo(anchor = colorRef.start)
        end.linkTo(anchor = colorRef.end)
    }
}
