package com.google.android.apps.weave.gcd.security;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class helps compute a SHA-256 hash for a single byte array.
 */
public class Sha256 {
    private static final String TAG = Sha256.class.getName();

    /** SHA-256. */
    private static final String SHA_256_ALGORITHM = "SHA-256";

    /**
     * Computes the message digest of an array of bytes.
     *
     * @param dataBase64 A base64 string of the value from which to compute the digest
     * @return A base64 string representation of the digest value.
     */
    public static String computeAsBase64(String dataBase64) {
        if (dataBase64 == null) {
          return null;
        }
        return computeAsBase64(Base64.decode(dataBase64, Base64.NO_WRAP));
    }

    /**
     * Computes the message digest of an array of bytes.
     *
     * @param data Array of bytes.
     * @return A base 64 string representation of the digest value.
     */
    public static String computeAsBase64(byte[] data) {
        byte[] hmacValue = compute(data);
        if (hmacValue != null) {
            return Base64.encodeToString(hmacValue, Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * Computes the message digest of an array of bytes.
     *
     * @param bytes Array of bytes.
     * @return A byte array.
     */
    public static byte[] compute(byte[] bytes) {
        MessageDigest digest;
        if (bytes == null) {
          return null;
        }
        try {
            digest = MessageDigest.getInstance(SHA_256_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Could load message digest for: " + SHA_256_ALGORITHM, e);
            return null;
        }
        return digest.digest(bytes);
    }
}
