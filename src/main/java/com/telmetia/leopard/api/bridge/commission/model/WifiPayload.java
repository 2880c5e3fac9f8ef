/*
 * Builds an encrypted Wi-Fi credential payload. Gson turns the SSID and password into JSON, which
 * is placed after the padded sequence number, and AES.encryptAES256 encrypts the whole buffer. The
 * key is a SHA-256 hash of the product key joined by a pipe to the address tail. For example,
 * product key pk with address AA:BB:CC:DD:EE:FF hashes pk|CC:DD:EE:FF. An address shorter than six
 * characters throws StringIndexOutOfBoundsException before anything is built.
 */
package com.telmetia.leopard.api.bridge.commission.model;

import com.telmetia.leopard.crypto.AES;
import com.telmetia.leopard.crypto.Hash;
import com.telmetia.leopard.utilities.ExceptionHandlerUtility;
import com.google.common.primitives.Longs;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public class WifiPayload {

    public static final String LOG_TAG = "WifiPayload";
    public String ssid;
    public String password;

    // ----------------------------------------------------------------------------------------- //
    public WifiPayload(final String ssid, final String password) {
        this.ssid = ssid;
        this.password = password;
    }

    // ----------------------------------------------------------------------------------------- //
    public static byte[] encryptPayload(String bLuetoothAddress,
                                        String productKey,
                                        String sSid,
                                        String password,
                                        Long   sequenceNumber)
            throws NoSuchAlgorithmException {

        // Key is SHA-256 of the product key and the address without its first 6 characters.
        byte[] aesKey = Hash.hashSha256String(
                productKey + "|" + bLuetoothAddress.substring(6, bLuetoothAddress.length())
        );
        // sequenceNumber is unboxed here, so a null Long throws NullPointerException.
        // Longs.toByteArray gives its 8 big-endian bytes before AES.addPad16.
        byte[] sequenceNumPadded = AES.addPad16(Longs.toByteArray(sequenceNumber));

        Gson gson = new Gson();
        WifiPayload wifiPayload = new WifiPayload(sSid, password);
        // Gson writes only the instance fields ssid and password, skips the static LOG_TAG, and by
        // default leaves out a field that is null.
        String ssidAndPassword = gson.toJson(wifiPayload);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // The catch is needed because OutputStream.write(byte[]) declares IOException. If it
        // fired, encryption would still run on whatever bytes had been written.
        try {
            byteArrayOutputStream.write(sequenceNumPadded);
            // getBytes uses the platform default charset, so the bytes of non-ASCII SSIDs or
            // passwords depend on it.
            byteArrayOutputStream.write(ssidAndPassword.getBytes());
        } catch (IOException e) {
            Timber.e(e.toString());
            ExceptionHandlerUtility.logException(
                    e,
                    "Commissioning Bridge",
                    "encryptPayload",
                    LOG_TAG,
                    null
            );
        }

        return AES.encryptAES256(byteArrayOutputStream.toByteArray(), aesKey);
    }

    // ----------------------------------------------------------------------------------------- //
}
