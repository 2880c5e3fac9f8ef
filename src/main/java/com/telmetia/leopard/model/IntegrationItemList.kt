/*
 * Pairs a string-resource title with a drawable-resource icon for one list entry.
 */
package com.telmetia.leopard.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class IntegrationItemList(
    @StringRes val integrationTitle: Int,
    @DrawableRes val integrationIcon: Int
)
