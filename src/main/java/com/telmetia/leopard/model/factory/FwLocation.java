/*
 * Gson model wrapping the JSON "url" field: data() returns it through Strings.emptyIfNull, and
 * setData overwrites it.
 */
package com.telmetia.leopard.model.factory;

import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("PMD.FieldNamingConventions")
public class FwLocation {

    @SerializedName("url")
    private String url;

    public String data() {
        return Strings.emptyIfNull(url);
    }

    public void setData(final String data){
        this.url = data;
    }

}
