/*
 * Returns the country code from an injectable LocaleProvider, which defaults to
 * DefaultLocaleProviderAccessor's provider.
 */
package com.telmetia.leopard.utilities

import app.reflect.DefaultLocaleProviderAccessor

class RegionUtility(private val localeProvider: LocaleProvider = DefaultLocaleProviderAccessor.defaultLocaleProvider()) {
    fun getCountryCode(): String {
        return localeProvider.countryCode
    }
}
