/*
 * Runs AES in EAX authenticated mode through Bouncy Castle with a 96-bit (12-byte) tag. The static
 * processAESEAX uses a one-byte nonce. The instance methods build a nonce from a caller seed, a
 * direction byte and a per-instance counter, so one EAX object tracks message order for both
 * directions. Encryption output is the input plus 12 tag bytes. Decryption drops the tag and
 * yields an empty array when the tag does not verify.
 */
package com.telmetia.leopard.crypto;

import app.reflect.EaxProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.AEADBlockCipher;
import org.bouncycastle.crypto.modes.EAXBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public final class EAX {
    /**
     * Both counters start at 1 and advance once per call in their direction. The two peers must
     * stay in step, and resetCounters returns both to 1.
     */
    private int clientCounter = 1;
    private int serverCounter = 1;

    public static byte[] decryptAESEAX(byte[] packet, byte[] aesKey) throws Throwable {
        return EaxProcessor.processEax(packet, aesKey, false, (byte) 1);
    }

    public static byte[] encryptAESEAX(byte[] packet, byte[] aesKey) throws Throwable {
        return EaxProcessor.processEax(packet, aesKey, true, (byte) 0);
    }

    /**
     * EAX Encrypt/Decrypt Keys
     */
    public static byte[] processAESEAX(byte[] packet,
                                       byte[] aesKey,
                                       boolean encryptFlag,
                                       byte keyType) {
        // The single keyType byte alone serves as the EAX nonce.
        byte keyTypeArray[] = {keyType};

        final int credentialSize = 96;  //bits
        AEADParameters aeadParameters =
                new AEADParameters(new KeyParameter(aesKey), credentialSize, keyTypeArray);

        AEADBlockCipher keyCipher = new EAXBlockCipher(AESEngine.newInstance());
        keyCipher.init(encryptFlag, aeadParameters);
        // getOutputSize adds the 12 tag bytes when encrypting and subtracts them when decrypting,
        // so a 32-byte packet gives 44 or 20 bytes.
        byte[] temp = new byte[keyCipher.getOutputSize(packet.length)];
        int processed = keyCipher.processBytes(packet, 0, packet.length, temp, 0);
        try {
            // On decrypt, doFinal checks the tag, and a mismatch returns an empty array instead of
            // unverified data.
            keyCipher.doFinal(temp, processed);
            return temp;
        } catch (InvalidCipherTextException ex) {
            return new byte[0];
        }
    }

    public byte[] decryptAESEAX(byte[] data, byte[] key, byte[] seed) {
        ByteArrayOutputStream baoss = new ByteArrayOutputStream();
        try {
            // The nonce is the seed, then 0x03 for this decrypt direction, then 0x00 0x00 and the
            // low byte of serverCounter. A counter of 256 casts to 0x00.
            baoss.write(seed);
            baoss.write(new byte[]{0x03});
            baoss.write(new byte[]{0x00, 0x00, (byte) serverCounter});
        } catch (IOException ioex) {
            return new byte[0];
        }

        byte[] authenticationData = baoss.toByteArray();

        // The counter advances before decryption runs, so a message that fails authentication
        // still uses up its counter value.
        serverCounter++;

        final int credentialSize = 96;
        AEADParameters aeadParameters =
                new AEADParameters(new KeyParameter(key), credentialSize, authenticationData);

        AEADBlockCipher encryptionBlockCipher = new EAXBlockCipher(AESEngine.newInstance());
        encryptionBlockCipher.init(false, aeadParameters);
        byte[] temp = new byte[encryptionBlockCipher.getOutputSize(data.length)];
        int processed = encryptionBlockCipher.processBytes(data, 0, data.length, temp, 0);
        try {
            encryptionBlockCipher.doFinal(temp, processed);
        } catch (InvalidCipherTextException ex) {
            return new byte[0];
        }
        return temp;
    }

    public byte[] encryptAESEAX(byte[] data, byte[] key, byte[] seed) {
        ByteArrayOutputStream baoss = new ByteArrayOutputStream();
        try {
            baoss.write(seed);
            // 0x01 marks the encrypt direction, so the two directions build different nonces even
            // when both counters are equal.
            baoss.write(new byte[]{0x01});
            baoss.write(new byte[]{0x00, 0x00, (byte) clientCounter});
        } catch (IOException ioex) {
            return new byte[0];
        }

        byte[] authenticationData = baoss.toByteArray();
        clientCounter++;

        final int credentialSize = 96;
        AEADParameters aeadParameters =
                new AEADParameters(new KeyParameter(key), credentialSize, authenticationData);

        AEADBlockCipher encryptionBlockCipher = new EAXBlockCipher(AESEngine.newInstance());
        encryptionBlockCipher.init(true, aeadParameters);
        byte[] temp = new byte[encryptionBlockCipher.getOutputSize(data.length)];
        int processed = encryptionBlockCipher.processBytes(data, 0, data.length, temp, 0);
        try {
            encryptionBlockCipher.doFinal(temp, processed);
        } catch (InvalidCipherTextException ex) {
            return new byte[0];
        }
        return temp;
    }

    /**
     * Both sides of the exchange must reset together, or later nonces stop matching and decryption
     * returns an empty array.
     */
    public void resetCounters() {
        clientCounter = 1;
        serverCounter = 1;
    }
}
