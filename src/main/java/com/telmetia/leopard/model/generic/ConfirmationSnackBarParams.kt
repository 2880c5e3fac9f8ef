/*
 * Describes a snackbar by string resources; the action text and click listener default to null,
 * while the duration has no default and must be passed.
 */
package com.telmetia.leopard.model.generic

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.BaseTransientBottomBar

data class ConfirmationSnackBarParams(
    @StringRes val message : Int,
    @StringRes val actionButtonText : Int? = null,
    @BaseTransientBottomBar.Duration val duration : Int,
    val clickListener: View.OnClickListener? = null
)
