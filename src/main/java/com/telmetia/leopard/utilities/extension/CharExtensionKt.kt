@file:JvmName("CharExtensionKt")

package com.telmetia.leopard.utilities.extension

/**
 * Returns true if the char is comma (,), false otherwise.
 */
fun Char.isComma(): Boolean {
    // Only the ASCII comma matches; other separators return false.
    return this == ','
}
