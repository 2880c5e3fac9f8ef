/*
 * Pairs an input layout view id with an error text that may be null.
 */
package com.telmetia.leopard.model.generic

import androidx.annotation.IdRes
import com.telmetia.leopard.utilities.Text

data class InputLayoutError (
    @IdRes val inputLayoutId : Int,
    val error : Text?
        )
