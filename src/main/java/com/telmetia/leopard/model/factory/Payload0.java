/*
 * Gson model for an object with a single "data" string, which data() returns through
 * Strings.emptyIfNull.
 */
package com.telmetia.leopard.model.factory;

import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("PMD.FieldNamingConventions")
public class Payload0 {

    @SerializedName("data")
    private String data;

    public String data() {
        return Strings.emptyIfNull(data);
    }

}
