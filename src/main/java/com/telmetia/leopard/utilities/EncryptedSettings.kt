/*
 * Keeps the logged-in account's tokens, name, email and 2FA pin in encrypted shared preferences.
 * init must run first: it stores the application context and opens the encrypted file; if that
 * throws, prefs stays null, so setAccountInfo writes nothing and getAccountInfo returns an Account
 * of empty strings.
 */
package com.telmetia.leopard.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.telmetia.leopard.model.user.Account
import com.telmetia.leopard.model.user.SchlageAccount
import com.telmetia.logging.AlLog
import kotlin.jvm.JvmStatic

/**
 * Singleton class to provide access to securely stored
 * Authentication data
 */
@SuppressLint("StaticFieldLeak") //Holds ApplicationContext not Activity context
object EncryptedSettings {

    private val SENSE_SECURE_PREFERENCES = "com.telmetia.leopard.secure_preferences"

    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    /**
     * Stays null until init succeeds; both account methods check for that.
     */
    private var prefs: SharedPreferences? = null

    private const val EMAIL = "email"
    private const val NAME = "name"
    private const val BEARER_TOKEN = "bearerToken"
    private const val ID_TOKEN = "idToken"
    private const val GOOGLE_2FA_PIN = "google2faPin"

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
        try {
            // Returns the alias of an AES-256-GCM master key in the Android Keystore, creating the
            // key on first use.
            val masterKeys = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            // Key names are encrypted deterministically with AES256-SIV, so lookups by name still
            // work; values use AES256-GCM.
            prefs = EncryptedSharedPreferences.create(SENSE_SECURE_PREFERENCES, masterKeys, appContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (ex: Exception) {
            AlLog.e(ex)
        }
    }

    /**
     * Save logged-in account info
     */
    @JvmStatic
    fun setAccountInfo(account: SchlageAccount) {
        if (prefs != null) {
            var editor = prefs?.edit()
            // Null fields are stored as empty strings, so a later read cannot tell null from
            // empty.
            editor?.putString(BEARER_TOKEN, account.getBearerToken() ?: "")
            editor?.putString(ID_TOKEN, account.getIdToken() ?: "")
            editor?.putString(NAME, account.getName() ?: "")
            editor?.putString(EMAIL, account.getEmail() ?: "")
            editor?.putString(GOOGLE_2FA_PIN, account.getGoogle2faPin() ?: "")
            // apply commits in the background and reports no failure.
            editor?.apply()
        }
    }

    /**
     * Get current logged in Account that is stored in the app
     *
     * @return Account information
     */
    @JvmStatic
    fun getAccountInfo():Account {
        return Account(prefs?.getString(BEARER_TOKEN, "") ?:"",
                prefs?.getString(ID_TOKEN, "") ?: "",
                prefs?.getString(NAME, "") ?:"",
                prefs?.getString(EMAIL, "") ?:"",
                prefs?.getString(GOOGLE_2FA_PIN, "") ?:"")
    }
}
