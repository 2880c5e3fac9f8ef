/*
 * Adds String helpers for locating a substring and for Base64 decoding.
 */
package com.telmetia.leopard.utilities

import android.util.Base64
import kotlin.ranges.IntRange

fun String.rangeOf(str: String): IntRange? {
    return this.indexOf(str).let {
        if (it == -1) {
            return null
        } else {
            // The end is inclusive: "abcd".rangeOf("bc") gives 1..2.
            return IntRange(it, it + str.length - 1)
        }
    }
}

fun String.toByteArray(): ByteArray {
    return Base64.decode(this, Base64.DEFAULT)
}
