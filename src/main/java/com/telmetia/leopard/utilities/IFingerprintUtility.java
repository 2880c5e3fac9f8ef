/*
 * Declares fingerprint operations: access to the secret key, signature setup that may throw
 * KeyInvalidatedException, checks for support and enrollment, checks for registration with this or
 * another account, and starting or stopping listening, with results sent to a
 * FingerprintAuthCallback.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;

import com.telmetia.leopard.exceptions.KeyInvalidatedException;

import javax.crypto.SecretKey;

public interface IFingerprintUtility {

    /**
     * Stages of an authentication attempt.
     */
    enum AuthenticationState {
        STATE_AUTHENTICATED,
        STATE_FAILED,
        STATE_ERROR,
        STATE_READY
    }

    SecretKey getSecretKey(Context context);
    boolean initSignature() throws KeyInvalidatedException;
    boolean isFingerprintSupported(Context context);
    void startListening(Context context, FingerprintAuthCallback callback);
    boolean isFingerprintEnrolled(Context context);
    void stopListening();
    boolean isCurrentUserRegisteredForFingerprint(Context context);
    boolean isFingerprintRegisteredWithAnotherAccount(Context context);
}
