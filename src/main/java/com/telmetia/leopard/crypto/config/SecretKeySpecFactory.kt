/*
 * Builds a new SecretKeySpec from the bytes that StringBytesCaller produces for keyText, tagged
 * with CipherUtil.ALGO as its algorithm name.
 */
package com.telmetia.leopard.crypto.config

import app.reflect.StringBytesCaller
import com.telmetia.leopard.utilities.CipherUtil
import javax.crypto.spec.SecretKeySpec

class SecretKeySpecFactory(private val keyText: String?) {
	fun createSecretKeySpec(): SecretKeySpec {
		return SecretKeySpec(StringBytesCaller.encodeString(keyText), CipherUtil.ALGO)
	}
}
