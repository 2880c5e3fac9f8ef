/*
 * Wraps the bytes that StringBytesCaller produces for ivText in a new IvParameterSpec on each
 * call.
 */
package com.telmetia.leopard.crypto.config

import app.reflect.StringBytesCaller
import javax.crypto.spec.IvParameterSpec

class IvParameterSpecFactory(private val ivText: String?) {
	fun createIvParameterSpec(): IvParameterSpec {
		return IvParameterSpec(StringBytesCaller.encodeString(ivText))
	}
}
