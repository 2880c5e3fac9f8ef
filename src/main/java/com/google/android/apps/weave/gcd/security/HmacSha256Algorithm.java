package com.google.android.apps.weave.gcd.security;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class helps compute an HMAC Using the SHA-256 algorithm
 */
public class HmacSha256Algorithm {
    private static final String TAG = HmacSha256Algorithm.class.getName();

    private static final String HMAC_SHA_256 = "HmacSHA256";

    /**
     * Computes the HMAC value for an array of bytes using the given secret.
     *
     * @param messageBase64 A base64 string of the message for which we want to compute the hmac.
     * @param secretBase64 A base64 string of the secret used to sign the message
     * @return A base 64 representation of the hmac value
     */
    public static String computeAsBase64(String messageBase64, String secretBase64) {
        return computeAsBase64(
                Base64.decode(messageBase64, Base64.NO_WRAP),
                Base64.decode(secretBase64, Base64.NO_WRAP));
    }

    /**
     * Computes the HMAC value for an array of bytes using the given secret.
     *
     * @param messageBytes Array of bytes.
     * @param secretBytes The secret used to compute the hmac.
     * @return A base 64 representation of the hmac value
     */
    public static String computeAsBase64(byte[] messageBytes, byte[] secretBytes) {
        byte[] hmacValue = compute(messageBytes, secretBytes);
        if (hmacValue != null) {
            return Base64.encodeToString(hmacValue, Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * Computes the HMAC value for an array of bytes using the given secret.
     *
     * @param bytes Array of bytes.
     * @param secret The secret used to compute the hmac.
     * @return A byte array.
     */
    public static byte[] compute(byte[] bytes, byte[] secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secret, HMAC_SHA_256);
            Mac mac = Mac.getInstance(HMAC_SHA_256);
            mac.init(keySpec);
            return mac.doFinal(bytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Log.e(TAG, "Cannot compute HMAC", e);
            return null;
        }
    }
}
