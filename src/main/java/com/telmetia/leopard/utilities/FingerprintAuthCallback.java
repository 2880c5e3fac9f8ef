/*
 * Receives the outcome of fingerprint listening: an error, a failed attempt or success.
 */
package com.telmetia.leopard.utilities;

public interface FingerprintAuthCallback {
    void onAuthenticationError(int errMsgId, CharSequence errString);

    void onAuthenticationFailed(int helpMsgId, CharSequence helpString);

    void onAuthenticated();
}
