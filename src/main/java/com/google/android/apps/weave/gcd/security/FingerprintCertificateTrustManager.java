package com.google.android.apps.weave.gcd.security;

import android.util.Base64;
import android.util.Log;

import com.google.common.base.Preconditions;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that verifies the fingerprint of the self-signed device certificate.
 */
public class FingerprintCertificateTrustManager implements X509TrustManager {

    private static final String TAG = FingerprintCertificateTrustManager.class.getName();

    /** A byte array that contains the expected fingerprint. */
    private final byte[] mExpectedFingerprint;

    /**
     * Checks whether two byte arrays have identical content, with the number
     * of operations being independent of the content.
     * If {@code a} and {@code b} are both null, returns {@code true}.
     * If only one of {@code a} and {@code b} is null, returns {@code false}.
     *
     * @param a Array
     * @param b Array
     * @return True, if the two arrays have identical values
     */
    private static boolean constantTimeArrayEquals(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return a == b; // True if both are null, false if only one is null
        }

        if (a.length != b.length) {
            return false;
        }

        byte result = 0;
        for (int i = 0; i < b.length; i++) {
            result |= a[i] ^ b[i];
        }

        return result == 0;
    }

    /**
     * Verifies whether the given certificate is self-signed.
     *
     * @param certificate Certificate to be verified
     * @throws CertificateException Thrown if the cert isn't self-signed or if the public key is
     * incompatible with the current algorithm.
     */
    public static void verifySelfSigned(X509Certificate certificate)
            throws CertificateException {
        try {
            certificate.verify(certificate.getPublicKey());
        } catch (SignatureException | InvalidKeyException e) {
            throw new CertificateException("Non self-signed certificates are not supported", e);
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new CertificateException("Could not verify whether certificate signature", e);
        }
    }

    /**
     * Creates a FingerprintCertificateTrustManager with the specified SHA-256 thumbPrint.
     *
     * @param encodedThumbPrint Base64-encoded, DER-encoded SHA-256 thumbprint of the certificate.
     */
    public FingerprintCertificateTrustManager(String encodedThumbPrint) {
       this(Base64.decode(encodedThumbPrint, Base64.NO_WRAP));
    }

    /**
     * Creates a FingerprintCertificateTrustManager with the specified SHA-256 thumbprint.
     *
     * @param thumbPrint Byte array containing the Sha-256 thumbprint of the certificate.
     */
    public FingerprintCertificateTrustManager(byte[] thumbPrint) {
        mExpectedFingerprint = Preconditions.checkNotNull(thumbPrint);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        throw new CertificateException("Operation not supported");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        Log.i(TAG, "checkServerTrusted.");
        if (chain == null || chain.length == 0) {
            throw new CertificateException("No certificate");
        }
        if (chain.length > 1) {
            throw new CertificateException("Certificate chains not supported");
        }

        X509Certificate certificate = chain[0];
        // Verify the self-signed signature
        verifySelfSigned(certificate);
        // Verify the fingerprint
        byte[] thumbprint = Sha256.compute(certificate.getEncoded());
        if (!constantTimeArrayEquals(mExpectedFingerprint, thumbprint)) {
            throw new CertificateException("Could not verify device certificate");
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
