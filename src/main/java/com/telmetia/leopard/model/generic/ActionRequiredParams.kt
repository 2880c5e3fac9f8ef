/*
 * Groups three string resource ids: the title, the message and the positive button label.
 */
package com.telmetia.leopard.model.generic

import androidx.annotation.StringRes

data class ActionRequiredParams(
    @StringRes val title : Int,
    @StringRes val message : Int,
    @StringRes val positiveButtonTitle : Int
)
