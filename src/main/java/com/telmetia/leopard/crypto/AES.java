/*
 * Wraps javax.crypto AES in CBC mode with no cipher padding, so every input to doFinal must
 * already be a multiple of 16 bytes. encryptAES256Key gets a fresh IV and stores it Base64-encoded
 * in the app settings. decryptAES256Key later reads that stored IV back, so it depends on an
 * earlier encryptAES256Key call. encryptAES256 and signAES256 use the fixed ivArray instead.
 * Failures are logged and become an empty array or null rather than an exception.
 */
package com.telmetia.leopard.crypto;

import android.util.Base64;

import app.reflect.AesPadder;

import com.telmetia.leopard.MainApp;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.logging.core.Logger;

public final class AES {

    private static final String AES_CBC_NO_PADDING = "AES/CBC/NoPadding";
    /**
     * Fixed IV shared by encryptAES256 and signAES256, so their results depend only on key and
     * data.
     */
    private final static byte ivArray[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private AES() {
    }

    /**
     * Zero-extends the input to the next multiple of 16. For example, 20 bytes gives 20 % 16 = 4,
     * so 12 zero bytes are added for 32. A length already divisible by 16, including 0, returns
     * the same array, not a copy.
     */
    public static byte[] addPad16(byte[] bytesToPad) {
        byte[] paddedArray = bytesToPad;
        int len = bytesToPad.length % 16;
        if (len != 0) {
            paddedArray = Arrays.copyOfRange(bytesToPad, 0, bytesToPad.length + (16 - len));
        }

        return paddedArray;
    }

    public static byte[] decryptAES256Key(byte[] data, SecretKey userKey) {
        try {
            // The IV must be the one saved by the most recent encryptAES256Key call, because each
            // such call overwrites it.
            IvParameterSpec ivSpec = new IvParameterSpec(Base64.decode(MainApp.getSettingsInstance().getIV(), Base64.DEFAULT));
            Cipher decrypt = Cipher.getInstance(AES_CBC_NO_PADDING);
            decrypt.init(Cipher.DECRYPT_MODE, userKey, ivSpec);
            data = decrypt.doFinal(data);
        } catch (Exception ex) {
            Logger.e(ex);
            Logger.d("decrypted password error " + ex.getMessage());
            data = new byte[0];
        }
        return data;
    }

    public static byte[] encryptAES256(byte[] dataToEncrypt, byte[] accessCode) {
        try {
            // SecretKeySpec takes any length here, but init rejects keys that are not 16, 24 or 32
            // bytes, and that lands in the catch.
            SecretKey secretKey = new SecretKeySpec(accessCode, "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivArray);

            Cipher cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            byte[] paddedString = AesPadder.addPadding(dataToEncrypt);

            return cipher.doFinal(paddedString);
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return new byte[0];
    }

    public static byte[] encryptAES256Key(byte[] data, SecretKey userKey) {
        try {
            Cipher decrypt = Cipher.getInstance(AES_CBC_NO_PADDING);
            // No IV is supplied, so the provider generates one, and it is saved below for
            // decryptAES256Key.
            decrypt.init(Cipher.ENCRYPT_MODE, userKey);
            byte[] ivb = decrypt.getIV();
            String iv = Base64.encodeToString(ivb, Base64.DEFAULT);
            MainApp.getSettingsInstance().setIV(iv);

            data = decrypt.doFinal(AesPadder.addPadding(data));

        } catch (Exception ex) {
            Logger.d("encrypted password error " + ex.getMessage());
            Logger.e(ex);
            data = new byte[0];
        }
        return data;
    }

    public static Cipher signAES256(SecretKey key) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(ivArray);
            Cipher cipher = Cipher.getInstance(AES_CBC_NO_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            return cipher;
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return null;
    }
}
