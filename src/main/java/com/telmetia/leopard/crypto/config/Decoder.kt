/*
 * Decodes a Base64 string to bytes with android.util.Base64 flag 0, which is DEFAULT.
 */
package com.telmetia.leopard.crypto.config

import android.util.Base64

class Decoder constructor() {
  fun decodeEncryptedMessage(encryptedMessage: String?): ByteArray =
    Base64.decode(encryptedMessage, 0)
}
