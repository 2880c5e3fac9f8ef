/*
 * Decodes the wrapped byte array as UTF-8 text on each call.
 */
package com.telmetia.leopard.crypto.config

class StringConverterFromByteArray(private val bytes: ByteArray) {
	fun decodeUtf8() = bytes.toString(Charsets.UTF_8)
}
