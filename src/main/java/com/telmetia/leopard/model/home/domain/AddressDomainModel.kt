package com.telmetia.leopard.model.home.domain

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Domain model for line1-line2 style addresses
 */
@Parcelize
data class AddressDomainModel(
    @SerializedName("address1")
    var addressLine1: String?,
    @SerializedName("address2")
    var addressLine2: String?
) : Parcelable
