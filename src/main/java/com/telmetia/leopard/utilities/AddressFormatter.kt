/*
 * Converts address results from validation responses, place details, geocoding results and Places
 * objects into a formatted string plus a list of components. Every overload then funnels into
 * formatAddress(String, List), which cuts off the text after the postal code, trims whitespace and
 * commas from the ends, and splits the result at the first comma into two address lines. A place
 * detail with no formatted address or no components gives null.
 */
package com.telmetia.leopard.utilities

import com.telmetia.leopard.model.addresssValidation.AddressValidationResponse
import com.telmetia.leopard.model.autocomplete.PlaceDetail
import com.telmetia.leopard.model.geocoding.AddressComponent
import com.telmetia.leopard.model.geocoding.GeocodingResult
import com.telmetia.leopard.model.home.domain.AddressDomainModel
import com.google.android.libraries.places.api.model.Place
import app.reflect.CharExtensionAccess

object AddressFormatter {

    /**
     * Component type tag that marks the postal code.
     */
    private const val POSTAL_CODE = "postal_code"

    fun formatAddress(validationResult: AddressValidationResponse): AddressDomainModel {
        return formatAddress(
            validationResult.result.address.formattedAddress,
            validationResult.result.address.addressComponents.map {
                // Each validation component has a single type and no short name.
                AddressComponent(
                    longName = it.componentName.text,
                    shortName = "",
                    types = listOf(it.componentType)
                )
            }
        )
    }

    fun formatAddress(placeDetail: PlaceDetail): AddressDomainModel? {
        return placeDetail.formattedAddress?.let { address ->
            placeDetail.addressComponents?.asList()?.map {
                AddressComponent(it.name, it.shortName ?: "", it.types)
            }?.let { components ->
                formatAddress(address, components)
            }
        }
    }

    fun formatAddress(geocodingResult: GeocodingResult): AddressDomainModel {
        return formatAddress(
            geocodingResult.formattedAddress,
            geocodingResult.addressComponents
        )
    }

    fun formatAddress(place: Place): AddressDomainModel? {
        return formatAddress(
            place.toPlaceDetail()
        )
    }

    fun formatAddress(address: String, addressComponents: List<AddressComponent>): AddressDomainModel {
        var formattedAddress = address
        val postalCodeElement = addressComponents.find { POSTAL_CODE in it.types }

        // Cut off everything after the postal code
        if (postalCodeElement != null) {
            // Searches for the long name first and the short name second. If neither is found, the
            // address is kept whole.
            val postalCodeRange = formattedAddress.rangeOf(postalCodeElement.longName)
                ?: formattedAddress.rangeOf(postalCodeElement.shortName)

            if (postalCodeRange != null) {
                // Keeps everything through the last postal code character, so "12 Oak St,
                // Springfield, IL 62701, USA" becomes "12 Oak St, Springfield, IL 62701".
                formattedAddress = formattedAddress.slice(0..postalCodeRange.last)
            }
        }

        formattedAddress = formattedAddress.trim { it.isWhitespace() || CharExtensionAccess.isComma(it) }

        // With no comma, the whole text becomes line one and line two is null.
        val commaIndex = formattedAddress.indexOf(',')
        if (commaIndex == -1) {
            return AddressDomainModel(formattedAddress, null)
        }

        // Both slices include the comma at commaIndex, and trimming removes it, so the example
        // gives "12 Oak St" and "Springfield, IL 62701".
        val addressLine1 = formattedAddress.slice(0..commaIndex).trim { it.isWhitespace() || CharExtensionAccess.isComma(it) }
        val addressLine2 =  formattedAddress.slice(commaIndex..formattedAddress.lastIndex).trim { it.isWhitespace() || CharExtensionAccess.isComma(it) }

        // If either side ends up empty, the whole text is returned as a single line.
        return if (addressLine1.isEmpty() || addressLine2.isEmpty()) {
            return AddressDomainModel(formattedAddress, null)
        } else {
            AddressDomainModel(
                addressLine1,
                addressLine2
            )
        }
    }
}
