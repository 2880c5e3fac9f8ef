/*
 * Request and response body for the catstar call. The constructor fills value, while CAT, read by
 * getCat, is filled only from JSON.
 */
package com.telmetia.leopard.api.catstar.model;

public class CatStar {

    public String value;
    public String CAT;

    // ---------------------------------------------------------------------------------------- //
    public CatStar(String catstar) {
        this.value = catstar;
    }

    public String getCat() {
        return CAT;
    }

    // ---------------------------------------------------------------------------------------- //
} // End Class: CatStar
