/*
 * Wraps one string under the JSON key data. data() returns an empty string when the field is null,
 * while Gson reads and writes the raw field.
 */
package com.telmetia.leopard.api.factory.model;

import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

public class Payload0 {

    @SerializedName("data")
    public String data;

    // ---------------------------------------------------------------------------------------- //

    public String data() {
        return Strings.emptyIfNull(data);
    }

    // ---------------------------------------------------------------------------------------- //
} // End class: Payload0
