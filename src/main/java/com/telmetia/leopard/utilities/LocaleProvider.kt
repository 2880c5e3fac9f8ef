/*
 * Abstracts where the country code comes from, so callers can supply their own.
 */
package com.telmetia.leopard.utilities

interface LocaleProvider {
    val countryCode: String
}
