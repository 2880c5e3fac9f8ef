/*
 * Builds the encrypted Wi-Fi credentials block sent while commissioning a bridge. encryptPayload
 * SHA-256 hashes the initial key joined with part of the MERP path, prepends the padded nonce to
 * the JSON credentials, and passes both the bytes and the hash to AesEncryptor.encryptAes256.
 */
package com.telmetia.leopard.model.bridge;

import app.reflect.AesEncryptor;
import app.reflect.AesPadder;
import app.reflect.Sha256Hasher;
import app.reflect.WifiPayloadFactory;

import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.google.common.primitives.Longs;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import app.logging.core.Logger;

public class WifiPayload
{
    /**
     * Wi-Fi SSID name.
     */
    @SerializedName("ssid")
    private String ssid;
    
    /**
     * Wi-Fi password.
     */
    @SerializedName("password")
    private String password;
    
    private WifiPayload(String ssid, String password)
    {
        this.ssid = ssid;
        this.password = password;
    }
    
    /**
     * merpPath must have at least six characters or substring throws
     * StringIndexOutOfBoundsException, and a null nonce throws NullPointerException on unboxing.
     * Longs.toByteArray gives the nonce as 8 big-endian bytes, e.g. 1 becomes seven zero bytes
     * followed by 0x01.
     */
    public static byte[] encryptPayload(String merpPath, String initialKey, String ssid, String password, Long nonce) throws NoSuchAlgorithmException
    {
        //hash the secret: initialKey | '|' | MERP path without its first 6 characters
        byte[] secret = Sha256Hasher.hashSha256(initialKey + "|" + merpPath.substring(6, merpPath.length()));
        
        //pad the 8-byte nonce
        byte[] paddedNonceBytes = AesPadder.addPadding(Longs.toByteArray(nonce));
        
        // Serialized with a default Gson, so keys follow @SerializedName; getBytes below encodes
        // with the platform default charset.
        String payload = new Gson().toJson(WifiPayloadFactory.createWifiPayload(ssid, password));
        
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // An IOException is logged and reported, and encryption still runs on whatever bytes were
        // written before it.
        try
        {
            outputStream.write(paddedNonceBytes);
            outputStream.write(payload.getBytes());
        }
        catch(IOException e)
        {
            Logger.e(e.toString());
            ExceptionHandlerUtility.logException(e, "Commissioning Bridge", "encryptPayload", null);
        }
        return AesEncryptor.encryptAes256(outputStream.toByteArray(), secret);
    }
}
