/*
 * Parcelable record pairing a home id with its order position and an email.
 */
package com.telmetia.leopard.model.home.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeOrder(
    val homeId: String,
    val order: Int,
    val email: String
) : Parcelable
