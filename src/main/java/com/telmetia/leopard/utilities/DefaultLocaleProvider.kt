package com.telmetia.leopard.utilities

import java.util.Locale

/**
 * The device's region, as the two-letter country code of the default locale (the banner
 * content is chosen by it).
 */
class DefaultLocaleProvider {
    fun getCountryCode(): String = Locale.getDefault().country
}
