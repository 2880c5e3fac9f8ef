@file:JvmName("AddressDomainModelKt")

package com.telmetia.leopard.model.home.domain

/**
 * Get the fully formatted address. Null values count as empty values in the final
 * string
 *
 * Cases:
 * "address 1, address 2"
 * "address 2"
 * "address 1"
 * "" (empty string)
 */
fun AddressDomainModel.getFullFormattedAddress(): String {
    return when {
        !addressLine1?.trim().isNullOrEmpty() && !addressLine2?.trim().isNullOrEmpty() -> "${addressLine1?.trim()}, ${addressLine2?.trim()}"
        // A line of only spaces counts as missing, so ("  ", " Apt 4 ") gives "Apt 4".
        addressLine1?.trim().isNullOrEmpty() && !addressLine2?.trim().isNullOrEmpty() -> "${addressLine2?.trim()}"
        !addressLine1?.trim().isNullOrEmpty() && addressLine2?.trim().isNullOrEmpty() -> "${addressLine1?.trim()}"
        else -> ""
    }
}

/**
 * Returns the trimmed addressLine1 string if not null, otherwise returns an empty string
 */
fun AddressDomainModel.getHomeAddress1(): String {
    // Null and whitespace-only values both come back as "", so callers never receive null.
    return addressLine1?.trim() ?: ""
}

/**
 * Returns the trimmed addressLine2 string if not null, otherwise returns an empty string
 */
fun AddressDomainModel.getHomeAddress2(): String {
    return addressLine2?.trim() ?: ""
}
