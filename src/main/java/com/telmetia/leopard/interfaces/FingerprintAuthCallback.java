/*
 * Receives the outcome of a fingerprint attempt: success, or an error or failure, each with a code
 * and message.
 */
package com.telmetia.leopard.interfaces;

public interface FingerprintAuthCallback {
    void onAuthenticated();
    void onAuthenticationError(int errorCode, CharSequence errorMessage);
    void onAuthenticationFailed(int errorCode, CharSequence errorMessage);
}
