/*
 * Encodes the bytes as Base64 text using Android's DEFAULT flags.
 */
@file:JvmName("ByteArrayExtensionKt")

package com.telmetia.leopard.utilities.extension

import android.util.Base64

fun ByteArray.toBase64(): String {
    return Base64.encodeToString(this, Base64.DEFAULT)
}
