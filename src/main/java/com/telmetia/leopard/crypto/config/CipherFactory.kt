/*
 * Runs one decryption with CipherUtil.ALGO. Bridge helpers turn both factories into a Key and an
 * AlgorithmParameterSpec, the cipher is initialized in DECRYPT_MODE, and doFinal processes the
 * whole cipher text at once.
 */
package com.telmetia.leopard.crypto.config

import com.telmetia.leopard.utilities.CipherUtil
import java.security.Key
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import app.reflect.IvParameterSpecFactoryBridge
import app.reflect.SecretKeySpecFactoryBridge

class CipherFactory constructor() {
  @Throws(Throwable::class)
  fun decrypt(
    secretKeySpecFactory: SecretKeySpecFactory,
    ivParameterSpecFactory: IvParameterSpecFactory,
    cipherText: ByteArray
  ): ByteArray =
    Cipher.getInstance(CipherUtil.ALGO).apply {
      // A new Cipher comes from getInstance on every call, so no cipher state carries over between
      // calls.
      init(
        Cipher.DECRYPT_MODE,
        SecretKeySpecFactoryBridge.create(secretKeySpecFactory) as Key,
        IvParameterSpecFactoryBridge.create(ivParameterSpecFactory) as AlgorithmParameterSpec
      )
    }.doFinal(cipherText)
}
