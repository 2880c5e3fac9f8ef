/*
 * Holds a firmware URL under the JSON key url. data() returns an empty string when url is null,
 * and setData writes url.
 */
package com.telmetia.leopard.api.factory.model;

import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

public class FwLocation {
    @SerializedName("url")
    public String url;

    public String data() {
        return Strings.emptyIfNull(url);
    }

    public void setData(String data) {
        this.url = data;
    }

    // ---------------------------------------------------------------------------------------- //
} // End Class: FwLocation
