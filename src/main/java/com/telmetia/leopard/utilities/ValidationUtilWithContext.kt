/*
 * Binds an application Context so callers can format an account's friendly name without passing
 * one.
 */
package com.telmetia.leopard.utilities

import android.content.Context
import com.telmetia.leopard.model.user.SchlageAccount

class ValidationUtilWithContext(private val applicationContext: Context) {
    fun getFormattedFriendlyName(account: SchlageAccount): String {
        return ValidationUtil.getFormattedFriendlyName(applicationContext, account)
    }
}
