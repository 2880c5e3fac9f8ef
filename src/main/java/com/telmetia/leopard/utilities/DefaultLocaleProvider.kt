package com.telmetia.leopard.utilities

import java.util.Locale

/**
 * The LocaleProvider that RegionUtility uses unless it is handed another: the country of the
 * device's default locale.
 */
class DefaultLocaleProvider : LocaleProvider {
    override val countryCode: String
        get() = Locale.getDefault().country
}
