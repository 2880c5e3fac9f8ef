package com.telmetia.leopard.utilities;

/**
 * Country code constants
 */
public final class CountryCodeConstant {
    /**
     * ISO 3166-1 alpha-2 code for the United States.
     */
    public static final String COUNTRY_CODE_US = "US";

    private CountryCodeConstant() {
        // Non constructable
    }
}
