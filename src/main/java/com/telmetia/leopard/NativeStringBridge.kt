package com.telmetia.leopard

/** The JNI string bridge under the name AppConfigDecryptor gives it. */
typealias NativeStringBridge = h0
