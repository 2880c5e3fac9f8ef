/*
 * Parcelize generates the Parcel code, so a chosen place can be passed between components; every
 * field is nullable, so id, address, components or location may be absent.
 */
package com.telmetia.leopard.model.autocomplete

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponents
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceDetail(
    val id: String?,
    val formattedAddress: String?,
    val addressComponents: AddressComponents?,
    val location: LatLng?
): Parcelable
