/*
 * Contract for fingerprint authentication: start and stop a listening session whose outcome goes
 * to a FingerprintAuthCallback, check whether the device supports fingerprints and which account
 * is registered, and prepare a secret key; the enum names the states an authentication can be in.
 */
package com.telmetia.leopard.interfaces;

import android.content.Context;

import com.telmetia.leopard.exceptions.KeyInvalidatedException;

import javax.crypto.SecretKey;

public interface IFingerprintUtility {
    //region Types
    /**
     * States of a fingerprint authentication
     */
    enum AuthenticationState {
        STATE_AUTHENTICATED,
        STATE_FAILED,
        STATE_ERROR,
        STATE_READY
    }
    //endregion

    //region Methods
    void startListening(Context context, String keyName, String keyGenParameterSpecDescription, String currentUser, FingerprintAuthCallback callback);

    /**
     * Overload taking a subtitle, with no key spec description or current user.
     */
    void startListening(Context context, String subtitle, String keyName, FingerprintAuthCallback callback);

    void stopListening();

    boolean isFingerprintRegisteredWithAnotherAccount(Context context);

    boolean isFingerprintSupportedOrEnrolled(Context context);

    boolean isCurrentUserRegisteredForFingerprint(Context context);

    /**
     * Declared to throw KeyInvalidatedException, so callers must handle the case where the key is
     * reported invalid.
     */
    boolean initSignature() throws KeyInvalidatedException;

    SecretKey getSecretKey();
    //endregion
}
