package com.telmetia.leopard.utilities

import java.util.Locale

/**
 * The country code of the device's default locale.
 */
class DefaultLocaleProvider : LocaleProvider {
    override val countryCode: String
        get() = Locale.getDefault().country
}
