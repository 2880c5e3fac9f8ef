/*
 * Computes 32-byte SHA-256 digests of strings, and the two methods differ only in how the string
 * becomes bytes.
 */
package com.telmetia.leopard.crypto;

import app.reflect.StringBytesCaller;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

    private Hash() {
    }

    public static byte[] hashSha256HexString(String str) throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest(StringBytesCaller.encodeString(str));
    }

    public static byte[] hashSha256String(String str) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // getBytes() uses the platform default charset.
        return md.digest(str.getBytes());
    }
}
