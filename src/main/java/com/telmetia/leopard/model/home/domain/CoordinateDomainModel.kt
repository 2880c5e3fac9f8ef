package com.telmetia.leopard.model.home.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Domain model for Latitude and Longitude values
 */
@Parcelize
data class CoordinateDomainModel(
    val latitude: Double,
    val longitude: Double
) : Parcelable
