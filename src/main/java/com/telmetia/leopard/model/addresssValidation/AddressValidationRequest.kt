/*
 * Builds the Gson-serialized request body, which nests the input as {"address": {"addressLines":
 * [...]}}.
 */
package com.telmetia.leopard.model.addresssValidation

import com.google.gson.annotations.SerializedName

data class AddressValidationRequest(
    @SerializedName("address")
    val address: AddressLines
) {
    data class AddressLines(
        @SerializedName("addressLines")
        val addressLines: List<String>
    )

    companion object {
        /**
         * Puts the whole input string in as one line, without splitting it on commas or newlines.
         */
        fun from(address: String): AddressValidationRequest {
            return AddressValidationRequest(
                address = AddressLines(addressLines = listOf(address))
            )
        }
    }
}
