/*
 * Reads a Long extra only when its key exists, else null, and copies present values into a Bundle.
 */
package com.telmetia.leopard.utilities

import android.content.Intent
import android.os.Bundle

fun Intent.getLongExtraSafely(key: String, default: Long) =
    if (hasExtra(key)) getLongExtra(key, default) else null
fun Bundle.putLongSafelyFromIntent(intent: Intent, key: String, default: Long) : Bundle {
    intent.getLongExtraSafely(key, default)?.let{putLong(key, it)}
    return this
}
