/*
 * Pairs a preference key id with the Text summary to set for it.
 */
package com.telmetia.leopard.model.generic

import com.telmetia.leopard.utilities.Text

data class SetPreferenceSummaryParams(
    val preferenceKeyId: Int,
    val summary: Text
)
