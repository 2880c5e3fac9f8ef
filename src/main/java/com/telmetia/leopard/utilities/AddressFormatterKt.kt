/*
 * Adapts a Places Place into a PlaceDetail carrying its id, formatted address, components and
 * location.
 */
@file:JvmName("AddressFormatterKt")

package com.telmetia.leopard.utilities

import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.google.android.libraries.places.api.model.Place

fun Place.toPlaceDetail() = PlaceDetail(
    id, formattedAddress, addressComponents, location
)
