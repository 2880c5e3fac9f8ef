package com.telmetia.leopard.utilities;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public final class KeyStoreUtility {
  private static final String KEY_STORE_ALIAS_VALUE = "SENSE_";

  private KeyStoreUtility() {
  }

  /**
   * Decrypts Base64 RSA ciphertext with the entry's private key. On any failure, including a null
   * entry or input that is not valid Base64, it returns the input unchanged.
   */
  static String decryptData(final String data, final KeyStore.PrivateKeyEntry privateKeyEntry) {
    try {
      final Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

      final byte[] originalData = Base64.decode(data, Base64.DEFAULT);
      final byte[] plainData = cipher.doFinal(originalData);

      return plainData != null
              ? new String(plainData)
              : data;
    }
    catch (final Exception ignore) {
      return data;
    }
  }
  /**
   * Encrypts with the certificate's public key and returns Base64 text, or null on any failure.
   * PKCS1 padding caps the input at the key size in bytes minus 11. For the 2048-bit key made
   * below that is 256 - 11 = 245 bytes, and longer data returns null.
   */
  static String encryptData(final String data, final KeyStore.PrivateKeyEntry privateKeyEntry) {
    try {
      final Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, privateKeyEntry.getCertificate().getPublicKey());

      final byte[] plainData = data.getBytes();
      final byte[] encryptedData = cipher.doFinal(plainData);

      return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }
    catch (final Exception ignore) {
      return null;
    }
  }
  /**
   * Returns the entry under the fixed alias and generates the key pair on first use. Returns null
   * on any failure.
   */
  static KeyStore.PrivateKeyEntry initializeKeyStore() {
    try {
      // Get a copy of the keystore
      final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
      keyStore.load(null);

      // Check if we need to setup the keystore
      if (!keyStore.containsAlias(KEY_STORE_ALIAS_VALUE)) {
        setupKeyStore();
        // Reloads after generation so the lookup below sees the new alias.
        keyStore.load(null);
      }

      return (KeyStore.PrivateKeyEntry) keyStore.getEntry(KEY_STORE_ALIAS_VALUE, null);
    }
    catch (final Exception ignore) {
      return null;
    }
  }
  /**
   * Errors here are swallowed. The alias then stays absent, so the lookup in initializeKeyStore
   * finds no entry.
   */
  private static void setupKeyStore() {
    // Generate dates for key validity
    final Calendar calendar = Calendar.getInstance();
    final Date start = calendar.getTime();
    calendar.add(Calendar.YEAR, 50);
    final Date end = calendar.getTime();

    try {
      // Create the key generator parameters for the key
      final KeyGenParameterSpec keySpecification = new KeyGenParameterSpec.Builder(KEY_STORE_ALIAS_VALUE, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
              .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
              .setKeySize(2048)
              .setKeyValidityStart(start)
              .setKeyValidityEnd(end)
              .setCertificateSerialNumber(BigInteger.valueOf(1))
              .setCertificateSubject(new X500Principal("CN=test1"))
              .build();

      // Generate a new key
      final KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
      kpg.initialize(keySpecification);
      kpg.generateKeyPair();
    }
    catch (final Exception ignore) {
    }
  }
}
