/*
 * Gson model that keeps a value passed to the constructor and a "CAT" field; nothing here assigns
 * cat, so getCat returns whatever deserialization filled in.
 */
package com.telmetia.leopard.model.catstar;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"PMD.UnnecessaryConstructor", "PMD.FieldNamingConventions"})
public class CatStar {

    public CatStar(String value) {
        this.value = value;
    }

    @SerializedName("value")
    private String value;

    @SerializedName("CAT")
    private String cat;

    public String getCat() {
        return cat;
    }
}
