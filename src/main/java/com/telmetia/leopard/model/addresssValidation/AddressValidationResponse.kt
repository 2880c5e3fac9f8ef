/*
 * Gson target for an address validation reply. The parsed address sits under result.address and
 * holds both one formatted string and a list of typed components.
 */
package com.telmetia.leopard.model.addresssValidation

import com.google.gson.annotations.SerializedName

data class AddressValidationResponse(
    @SerializedName("responseId")
    val responseId: String,
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("address")
        val address: Address
    )

    data class Address(
        @SerializedName("addressComponents")
        val addressComponents: List<AddressComponent>,
        @SerializedName("formattedAddress")
        val formattedAddress: String
    )

    /**
     * componentType stays a raw string, so callers pick components by matching its text.
     */
    data class AddressComponent(
        @SerializedName("componentName")
        val componentName: ComponentName,
        @SerializedName("componentType")
        val componentType: String
    )

    data class ComponentName(
        @SerializedName("text")
        val text: String
    )
}
