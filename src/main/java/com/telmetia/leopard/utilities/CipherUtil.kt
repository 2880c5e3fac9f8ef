/*
 * Decodes a string with a decoder and passes it through a cipher built from a secret and an IV,
 * returning the result as text.
 */
package com.telmetia.leopard.utilities

import reflect.AlgoFactory
import app.reflect.CipherFactoryInvoker
import app.reflect.CipherFactoryProvider
import app.reflect.DecoderFactory
import app.reflect.EncryptedMessageDecoderAccessor
import app.reflect.IvParameterSpecFactoryProvider
import app.reflect.SecretKeySpecFactoryProvider
import app.reflect.StringConverterFactory
import app.reflect.StringConverterInvoker
import app.reflect.StringTransformAccessor

object CipherUtil {
    /**
     * Computed once, when the object is first loaded, by transforming the factory's value with the
     * package name.
     */
    @JvmStatic
    val ALGO: String = StringTransformAccessor.transform(AlgoFactory.create(), "com.telmetia.leopard")

    fun encrypt(
        strToEncrypt: String,
        secret: String,
        iv: String,
    ): String {
        // The input is decoded before it reaches the cipher, so the cipher works on the decoded
        // message.
        val encryptedMessage = EncryptedMessageDecoderAccessor.decode(DecoderFactory.create(), strToEncrypt)
        return StringConverterInvoker.toText(
            StringConverterFactory.convert(
                CipherFactoryInvoker.process(
                    CipherFactoryProvider.createCipher(),
                    SecretKeySpecFactoryProvider.create(secret),
                    IvParameterSpecFactoryProvider.create(iv),
                    encryptedMessage,
                )
            )
        )
    }
}
