/*
 * Wraps BiometricPrompt for strong-biometric sign-in and manages one AES key in the Android
 * keystore under a fixed alias. A caller can build a CryptoObject from that key through
 * getCryptoObject or initSignature before startListening, which then shows a prompt bound to it;
 * otherwise the prompt runs without crypto. The class is its own authentication callback and
 * forwards results to the FingerprintAuthCallback given to startListening. stopListening cancels
 * the prompt and mutes the error that follows. Keystore failures are reported to app analytics
 * rather than thrown.
 */
package com.telmetia.leopard.utilities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.reflect.AccountProvider;
import app.reflect.EmailGetter;
import app.reflect.AesSigningCipherLoader;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.exceptions.KeyInvalidatedException;
import com.telmetia.leopard.interfaces.FingerprintAuthCallback;
import com.telmetia.leopard.interfaces.IFingerprintUtility;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import app.logging.core.Logger;

public class FingerprintUtility extends BiometricPrompt.AuthenticationCallback implements IFingerprintUtility {
    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String FINGERPRINT_ALIAS = "sense_fingerprint_alias";
    private static final String EMPTY_RESPONSE = "Empty Response";
    /**
     * Set by startListening and cleared by stopListening; its cancel listener also cancels the
     * live prompt.
     */
    private CancellationSignal mCancellationSignal;
    private FingerprintAuthCallback mCallback;
    private BiometricPrompt.CryptoObject mCryptoObject;

    /**
     * True only after stopListening, so the error the prompt raises for that cancellation is not
     * passed on; startListening sets it back to false.
     */
    private boolean mSelfCancelled;

    private static final String LOG_TAG = "FingerprintUtility";

    public FingerprintUtility() {

    }

    /**
     * Gives every analytics error report from this class the same fixed description entry.
     */
    private Bundle addBundleData(Bundle bundle) {
        bundle.putString(MainApp.getInstance().getString(R.string.analytics_key_description), EMPTY_RESPONSE);
        return bundle;
    }

    /**
     * Generates a key only when the alias is absent, so an existing key is kept. The key allows
     * encrypt and decrypt with CBC and no padding. Any failure is swallowed after an analytics
     * report, and the alias may then still be missing.
     */
    private void createKeyAES() {
        try {
            final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(FINGERPRINT_ALIAS)) {
                Log.d(LOG_TAG, " encrypted password Creating secret key");
                final KeyGenerator keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE);

                keyGenerator.init(new KeyGenParameterSpec.Builder(FINGERPRINT_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            MainApp.getAnalyticsInstance().trackAppError(MainApp.getInstance().getString(R.string.category_fingerprint_authentication),
                    MainApp.getInstance().getString(R.string.label_create_key_pair_failed), 0L,
                    this::addBundleData, null);
        }
    }

    private void deleteKey() {
        try {
            final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            if (keyStore.containsAlias(FINGERPRINT_ALIAS)) {
                Log.d(LOG_TAG, "Deleting key pair");
                keyStore.deleteEntry(FINGERPRINT_ALIAS);
            }
        } catch (Exception e) {
            MainApp.getAnalyticsInstance().trackAppError(MainApp.getInstance().getString(R.string.category_fingerprint_authentication),
                    MainApp.getInstance().getString(R.string.label_delete_key_pair_failed), 0L,
                    this::addBundleData, null);
        }
    }


    /**
     * A plain cast: an entry that is not a secret key throws ClassCastException.
     */
    private KeyStore.SecretKeyEntry getKSE(KeyStore.Entry entry) {
        return ((KeyStore.SecretKeyEntry) entry);
    }

    /**
     * Returns false without the USE_BIOMETRIC permission; otherwise returns true only when
     * canAuthenticate reports success for BIOMETRIC_STRONG, meaning strong biometric hardware is
     * present and enrolled.
     */
    private Boolean isUserEnrolledOrHwAvailable(Context context, BiometricManager biometricManager) {
        final int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        return (biometricManager != null && biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS);
    }

    /**
     * Returns true when the alias is missing, or when no fingerprint user email is stored. In the
     * second case it deletes the old key first, so createKeyAES then makes a new one. For example,
     * key present and no stored email: delete, then true. Any keystore error also gives true.
     */
    private boolean shouldCreateNewKey() {
        try {
            final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(FINGERPRINT_ALIAS)) {
                return true;
            } else if (TextUtils.isEmpty(MainApp.getSettingsInstance().getUserFingerprintEmail())) {
                deleteKey();
                Logger.d("decrypted password delete secretkey ");
                return true;
            }
        } catch (Exception e) {
            MainApp.getAnalyticsInstance().trackAppError(MainApp.getInstance().getString(R.string.category_fingerprint_authentication),
                    MainApp.getInstance().getString(R.string.label_should_create_key_pair_failed), 0L,
                    this::addBundleData, null);
            return true;
        }
        return false;
    }

    /**
     * Runs initSignature lazily; if that fails the field stays null, null is returned, and the
     * next call tries again.
     */
    public BiometricPrompt.CryptoObject getCryptoObject() throws KeyInvalidatedException {
        if (mCryptoObject == null) {
            initSignature();
        }
        return mCryptoObject;
    }

    @Override
    public SecretKey getSecretKey() {
        try {
            // Ties the key to a registered user: with no stored email, the old key is replaced
            // before it is read.
            if ((shouldCreateNewKey())) {
                createKeyAES();
            }

            final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            final SecretKey key = getKSE(keyStore.getEntry(FINGERPRINT_ALIAS, null)).getSecretKey();
            Logger.d("decrypted password secretkey " + key.toString());
            return key;
        } catch (final KeyStoreException |CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException ignored) {
        }

        return null;
    }

    /**
     * Unlike getSecretKey, this does not check the stored email, so an existing key is reused as
     * is. Returns true after storing a new CryptoObject. On any exception it reports, returns
     * false and leaves the previous mCryptoObject in place.
     */
    @Override
    public boolean initSignature() throws KeyInvalidatedException {
        try {
            final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(FINGERPRINT_ALIAS)) {
                createKeyAES();
            }
            final SecretKey key = ((KeyStore.SecretKeyEntry) keyStore.getEntry(FINGERPRINT_ALIAS, null)).getSecretKey();
            mCryptoObject = new BiometricPrompt.CryptoObject(AesSigningCipherLoader.aesSigningCipher(key));
            return true;

        } catch ( Exception e) {
            Logger.d("crypted password signature exceptiion");
            Logger.d("Pre populating initsignaturefailed " + e.getMessage());
            MainApp.getAnalyticsInstance().trackAppError(MainApp.getInstance().getString(R.string.category_fingerprint_authentication),
                    MainApp.getInstance().getString(R.string.label_init_signature_failed), 0L,
                    this::addBundleData, null);
        }

        return false;
    }

    @Override
    public boolean isCurrentUserRegisteredForFingerprint(final Context context) {
        final String existingUserEmail = MainApp.getSettingsInstance().getUserFingerprintEmail() ;
        String currentUserEmail = EmailGetter.getEmail(AccountProvider.getAccount()) ;
        // Compares ignoring case; returns false when no email is stored.
        return (existingUserEmail != null && existingUserEmail.equalsIgnoreCase(currentUserEmail));
    }

    @Override
    public boolean isFingerprintRegisteredWithAnotherAccount(final Context context) {
        final String currentUserEmail = EmailGetter.getEmail(AccountProvider.getAccount());
        final String existingUserEmail = MainApp.getSettingsInstance().getUserFingerprintEmail();
        final String existingUserID = MainApp.getSettingsInstance().getUserIdFingerprint();

        // True only when a stored email and a stored user id are both non-empty and the stored
        // email differs from the current one, ignoring case.
        return !(TextUtils.isEmpty(existingUserEmail) || TextUtils.isEmpty(existingUserID)) &&
                !existingUserEmail.equalsIgnoreCase(currentUserEmail);
    }

    @Override
    public boolean isFingerprintSupportedOrEnrolled(Context context) {
        // A null context counts as unsupported.
        if (null != context) {
            final BiometricManager biometricManager = BiometricManager.from(context) ;
            return isUserEnrolledOrHwAvailable(context, biometricManager);
        }
        return false;

    }

  @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors raised after stopListening are not forwarded.
        if (!mSelfCancelled) {
            if (null != mCallback) {
                mCallback.onAuthenticationError(errMsgId, errString);
            }
        }
    }

  @Override
    public void onAuthenticationFailed() {
        // Called for a rejected but readable attempt while the prompt stays open; the callback
        // always receives code 0 and a null message.
        if (null != mCallback) {
            mCallback.onAuthenticationFailed(0, null);
        }
    }

@Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        if (null != mCallback) {
            mCallback.onAuthenticated();
        }
    }

    @Override
    public void startListening(final Context context, final String title, final String selectMethod, final FingerprintAuthCallback callback) {
        // Same as the five-argument form but with no description.
        startListening(context, title, null, selectMethod, callback);
    }

    @Override
    public void startListening(final Context context, final String title, final String message, final String selectMethod, final FingerprintAuthCallback mCallback) {
        try {
            // The callback is stored even when biometrics are unavailable; in that case no prompt
            // is shown and no callback fires.
            this.mCallback = mCallback;
            if (isFingerprintSupportedOrEnrolled(context)) {

                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(title)
                        .setDescription(message == null ? "" : message)
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .setConfirmationRequired(false)
                        .setNegativeButtonText(selectMethod)
                        .build();
                // The context must be a FragmentActivity; any other context throws
                // ClassCastException, which the SecurityException catch does not handle.
                BiometricPrompt biometricPrompt =
                        new BiometricPrompt((FragmentActivity) context, context.getMainExecutor(),
                                this);
                final CancellationSignal cancellationSignal = new CancellationSignal();
                cancellationSignal.setOnCancelListener(biometricPrompt::cancelAuthentication);
                mCancellationSignal = cancellationSignal;
                mSelfCancelled = false;
                // Shows the prompt 100 ms later on the main thread, and the isCanceled check lets
                // a stopListening call within that window prevent it. The local signal is captured
                // rather than the field, so a later startListening does not change this pending
                // call.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (cancellationSignal.isCanceled()) {
                        return;
                    }
                    // Binds the prompt to a CryptoObject only if one was built earlier.
                    if (mCryptoObject != null) {
                        biometricPrompt.authenticate(promptInfo, mCryptoObject);
                    } else {
                        biometricPrompt.authenticate(promptInfo);
                    }
                }, 100);
            }
        } catch (final SecurityException e) {
            MainApp.getAnalyticsInstance().trackAppError(MainApp.getInstance().getString(R.string.category_fingerprint_authentication),
                    MainApp.getInstance().getString(R.string.label_start_listening_failed), 0L,
                    this::addBundleData, null);
        }
    }


    @Override
    public void stopListening() {
        // Does nothing if no prompt was started or it was already stopped. The flag is set before
        // cancel so the error this cancellation triggers is muted.
        if (null != mCancellationSignal) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
