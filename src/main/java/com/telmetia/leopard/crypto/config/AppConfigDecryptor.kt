/*
 * Turns stored values into per-environment configuration strings: the client ID and secret, plus
 * keys named for several services. Every accessor follows one path. It chooses a set of three
 * readers (IV, key block size, cipher text) by the environment given at construction, and calls
 * each reader's read with the shared secrets bridge and PACKAGE_NAME. It then returns what
 * CipherUtil.encrypt makes of the three values. Nothing is cached, so each call repeats the reads.
 * Any Exception on that path is swallowed and the accessor returns an empty string, which callers
 * cannot tell apart from a genuinely empty value.
 */
package com.telmetia.leopard.crypto.config

import com.telmetia.leopard.NativeStringBridge
import com.telmetia.leopard.config.Environment.EnvironmentName
import com.telmetia.leopard.utilities.CipherUtil
import reflect.AddressValidationAltCipherText
import reflect.AddressValidationAltIv
import reflect.AddressValidationAltKeyBlockSize
import reflect.AddressValidationDefaultCipherText
import reflect.AddressValidationDefaultIv
import reflect.AddressValidationDefaultKeyBlockSize
import reflect.AmplitudeDefaultCipherText
import reflect.AmplitudeDefaultIv
import reflect.AmplitudeDefaultKeyBlockSize
import reflect.AmplitudeEmptyCipherText
import reflect.AmplitudeEmptyIv
import reflect.AmplitudeEmptyKeyBlockSize
import reflect.AmplitudeQaStagingPilotCipherText
import reflect.AmplitudeQaStagingPilotIv
import reflect.AmplitudeQaStagingPilotKeyBlockSize
import reflect.ClientIdDevCipherText
import reflect.ClientIdDevIv
import reflect.ClientIdDevKeyBlockSize
import reflect.ClientIdEmptyCipherText
import reflect.ClientIdEmptyIv
import reflect.ClientIdEmptyKeyBlockSize
import reflect.ClientIdPilotCipherText
import reflect.ClientIdPilotIv
import reflect.ClientIdPilotKeyBlockSize
import reflect.ClientIdQaCipherText
import reflect.ClientIdQaIv
import reflect.ClientIdQaKeyBlockSize
import reflect.ClientIdStagingCipherText
import reflect.ClientIdStagingIv
import reflect.ClientIdStagingKeyBlockSize
import reflect.ClientSecretDevCipherText
import reflect.ClientSecretDevIv
import reflect.ClientSecretDevKeyBlockSize
import reflect.ClientSecretEmptyCipherText
import reflect.ClientSecretEmptyIv
import reflect.ClientSecretEmptyKeyBlockSize
import reflect.ClientSecretPilotCipherText
import reflect.ClientSecretPilotIv
import reflect.ClientSecretPilotKeyBlockSize
import reflect.ClientSecretQaCipherText
import reflect.ClientSecretQaIv
import reflect.ClientSecretQaKeyBlockSize
import reflect.ClientSecretStagingCipherText
import reflect.ClientSecretStagingIv
import reflect.ClientSecretStagingKeyBlockSize
import reflect.GeocodingAltCipherText
import reflect.GeocodingAltIv
import reflect.GeocodingAltKeyBlockSize
import reflect.GeocodingDefaultCipherText
import reflect.GeocodingDefaultIv
import reflect.GeocodingDefaultKeyBlockSize
import reflect.NativeStringBridgeFactory
import reflect.NewPlaceAltCipherText
import reflect.NewPlaceAltIv
import reflect.NewPlaceAltKeyBlockSize
import reflect.NewPlaceDefaultCipherText
import reflect.NewPlaceDefaultIv
import reflect.NewPlaceDefaultKeyBlockSize
import reflect.PlaceAltCipherText
import reflect.PlaceAltIv
import reflect.PlaceAltKeyBlockSize
import reflect.PlaceDefaultCipherText
import reflect.PlaceDefaultIv
import reflect.PlaceDefaultKeyBlockSize
import reflect.S3AccessCipherText
import reflect.S3AccessIv
import reflect.S3AccessKeyBlockSize
import reflect.S3SecretCipherText
import reflect.S3SecretIv
import reflect.S3SecretKeyBlockSize
import reflect.SentryCipherText
import reflect.SentryIv
import reflect.SentryKeyBlockSize
import reflect.ThinCloudDevCipherText
import reflect.ThinCloudDevIv
import reflect.ThinCloudDevKeyBlockSize
import reflect.ThinCloudEmptyCipherText
import reflect.ThinCloudEmptyIv
import reflect.ThinCloudEmptyKeyBlockSize
import reflect.ThinCloudPilotCipherText
import reflect.ThinCloudPilotIv
import reflect.ThinCloudPilotKeyBlockSize
import reflect.ThinCloudQaCipherText
import reflect.ThinCloudQaIv
import reflect.ThinCloudQaKeyBlockSize
import reflect.ThinCloudStagingCipherText
import reflect.ThinCloudStagingIv
import reflect.ThinCloudStagingKeyBlockSize
import reflect.ZendeskAltCipherText
import reflect.ZendeskAltIv
import reflect.ZendeskAltKeyBlockSize
import reflect.ZendeskDefaultCipherText
import reflect.ZendeskDefaultIv
import reflect.ZendeskDefaultKeyBlockSize

/**
 * environmentName is fixed at construction and is the only input that picks a reader set. The when
 * expressions that list constants without an else show that EnvironmentName has exactly DEV, QA,
 * STAGING, PILOT and __EMPTY__.
 */
class AppConfigDecryptor constructor(private val environmentName: EnvironmentName) {

    /**
     * Obtained once per instance from NativeStringBridgeFactory and handed to every reader call,
     * so all accessors of one instance read through the same bridge object.
     */
    private val secrets: NativeStringBridge = NativeStringBridgeFactory.create()

    /**
     * DEV reads the Dev set and each other constant reads its own set; a failure anywhere yields
     * "" instead of an exception.
     */
    val clientId: String
        get() {
            // The try is an expression: its value is the chosen branch's result, or "" from the
            // catch.
            val decryptedValue = try {
                // These three delegates sit outside the when but are lazy, so the Dev reads happen
                // only if the DEV branch evaluates CipherUtil.encrypt. The other branches declare
                // same-named locals that shadow them, so a non-DEV environment never touches the
                // Dev set.
                val iv by lazy { ClientIdDevIv.read(secrets, PACKAGE_NAME) }
                val keyBlockSize by lazy { ClientIdDevKeyBlockSize.read(secrets, PACKAGE_NAME) }
                val cipherText by lazy { ClientIdDevCipherText.read(secrets, PACKAGE_NAME) }
                // Used as an expression without else, this when must cover every EnvironmentName
                // constant. Adding a constant therefore stops compilation until a branch is added
                // here, in clientSecret and in getThinCloudApiKey.
                when (environmentName) {
                    // Arguments are evaluated left to right, so the lazy reads run in the order
                    // IV, key block size, cipher text, each at most once.
                    EnvironmentName.DEV -> CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    EnvironmentName.QA -> {
                        // These QA delegates shadow the outer iv, keyBlockSize and cipherText and
                        // are the ones the next call reads, so the outer Dev delegates stay
                        // unevaluated.
                        val iv by lazy { ClientIdQaIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientIdQaKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientIdQaCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.STAGING -> {
                        val iv by lazy { ClientIdStagingIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientIdStagingKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientIdStagingCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.PILOT -> {
                        val iv by lazy { ClientIdPilotIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientIdPilotKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientIdPilotCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.__EMPTY__ -> {
                        val iv by lazy { ClientIdEmptyIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientIdEmptyKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientIdEmptyCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                }
            } catch (exception: Exception) {
                ""
            }
            // Holds "" when any read or CipherUtil.encrypt threw an Exception; an Error is not
            // caught and still propagates.
            return decryptedValue
        }

    /**
     * Same selection as clientId, one set per constant. Here DEV also declares its readers inside
     * its own branch, so each branch reads only its own set.
     */
    val clientSecret: String
        get() {
            val decryptedValue = try {
                when (environmentName) {
                    EnvironmentName.DEV -> {
                        // this.secrets and plain secrets name the same field; the qualifier
                        // changes nothing.
                        val iv by lazy { ClientSecretDevIv.read(this.secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientSecretDevKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientSecretDevCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.QA -> {
                        val iv by lazy { ClientSecretQaIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientSecretQaKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientSecretQaCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.STAGING -> {
                        val iv by lazy { ClientSecretStagingIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientSecretStagingKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientSecretStagingCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.PILOT -> {
                        val iv by lazy { ClientSecretPilotIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientSecretPilotKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientSecretPilotCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                    EnvironmentName.__EMPTY__ -> {
                        val iv by lazy { ClientSecretEmptyIv.read(secrets, PACKAGE_NAME) }
                        val keyBlockSize by lazy { ClientSecretEmptyKeyBlockSize.read(secrets, PACKAGE_NAME) }
                        val cipherText by lazy { ClientSecretEmptyCipherText.read(secrets, PACKAGE_NAME) }
                        CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                    }
                }
            } catch (exception: Exception) {
                ""
            }
            return decryptedValue
        }

    /**
     * QA, STAGING and PILOT share one set, and __EMPTY__ has its own. The else branch takes what
     * remains, which with the five constants is only DEV. A new constant would fall into the
     * Default set instead of causing a compile error.
     */
    fun getAmplitudeKey(): String {
        val decryptedValue = try {
            // The label only makes the receiver explicit; this is the constructor's
            // environmentName.
            when (this@AppConfigDecryptor.environmentName) {
                EnvironmentName.QA, EnvironmentName.STAGING, EnvironmentName.PILOT -> {
                    val iv by lazy { AmplitudeQaStagingPilotIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { AmplitudeQaStagingPilotKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { AmplitudeQaStagingPilotCipherText.read(secrets, PACKAGE_NAME) }
                    // Both lazies and the call sit inside this branch, so the three reads happen
                    // only when the environment falls in this group.
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
                EnvironmentName.__EMPTY__ -> {
                    val iv by lazy { AmplitudeEmptyIv.read(secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { AmplitudeEmptyKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { AmplitudeEmptyCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
                else -> {
                    // The Default set, used for every constant not named above.
                    val iv by lazy { AmplitudeDefaultIv.read(secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { AmplitudeDefaultKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { AmplitudeDefaultCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
            }
        } catch (exception: Exception) {
            ""
        }
        return decryptedValue
    }

    /**
     * Selects by ordinal rather than by constant, so the constant declared fifth gets the Alt set
     * and all others get the Default set. Reordering the EnvironmentName declarations changes
     * which environment receives the Alt values.
     */
    fun getGeocodingKey(): String {
        val decryptedValue = try {
            // The environment at ordinal 4 uses its own key set.
            when (this@AppConfigDecryptor.environmentName.ordinal) {
            4 -> {
                val iv by lazy { GeocodingAltIv.read(this.secrets, PACKAGE_NAME) }
                val keyBlockSize by lazy { GeocodingAltKeyBlockSize.read(secrets, PACKAGE_NAME) }
                val cipherText by lazy { GeocodingAltCipherText.read(secrets, PACKAGE_NAME) }
                CipherUtil.encrypt(iv, keyBlockSize, cipherText)
            }
            else -> {
            val iv by lazy { GeocodingDefaultIv.read(secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { GeocodingDefaultKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { GeocodingDefaultCipherText.read(secrets, PACKAGE_NAME) }
            CipherUtil.encrypt(iv, keyBlockSize, cipherText)
        }
        }
    } catch (exception: Exception) {
        ""
    }
    return decryptedValue
}

    /**
     * Same ordinal split as getGeocodingKey, with the NewPlace sets: ordinal 4 reads the Alt set
     * and ordinals 0 to 3 read the Default set.
     */
    fun getNewPlaceKey(): String {
        val decryptedValue = try {
            when (this@AppConfigDecryptor.environmentName.ordinal) {
                4 -> {
                    val iv by lazy { NewPlaceAltIv.read(secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { NewPlaceAltKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { NewPlaceAltCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
                else -> {
                    val iv by lazy { NewPlaceDefaultIv.read(secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { NewPlaceDefaultKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { NewPlaceDefaultCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
            }
        } catch (exception: Exception) {
            ""
        }
        return decryptedValue
    }

    /**
     * Place values follow the same ordinal rule: ordinal 4 picks the Alt set and any other ordinal
     * picks the Default set, and a failure in either gives "".
     */
    fun getPlaceKey(): String {
        val decryptedValue = try {
            when (this@AppConfigDecryptor.environmentName.ordinal) {
                4 -> {
                    val iv by lazy { PlaceAltIv.read(secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { PlaceAltKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { PlaceAltCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
            else -> {
            val iv by lazy { PlaceDefaultIv.read(secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { PlaceDefaultKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { PlaceDefaultCipherText.read(secrets, PACKAGE_NAME) }
            CipherUtil.encrypt(iv, keyBlockSize, cipherText) }
        }
    } catch (exception: Exception) {
        ""
    }
    return decryptedValue
}

    /**
     * Has no environment check: every instance reads the single S3Secret set, so the result
     * depends only on the bridge and PACKAGE_NAME.
     */
    fun getS3SecreteKey(): String {
        val decryptedValue = try {
            val iv by lazy { S3SecretIv.read(this.secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { S3SecretKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { S3SecretCipherText.read(secrets, PACKAGE_NAME) }
            // Read order is IV, key block size, cipher text; an Exception from the first read
            // stops the other two from running.
            CipherUtil.encrypt(iv, keyBlockSize, cipherText)
        } catch (exception: Exception) {
            ""
        }
        return decryptedValue
    }

    /**
     * Like getS3SecreteKey, a single S3Access set serves every environment.
     */
    fun getS3AccessKey(): String {
        val decryptedValue = try {
            val iv by lazy { S3AccessIv.read(this.secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { S3AccessKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { S3AccessCipherText.read(secrets, PACKAGE_NAME) }
            CipherUtil.encrypt(iv, keyBlockSize, cipherText)
        } catch (exception: Exception) {
            ""
        }
        return decryptedValue
    }

    /**
     * The Sentry value also uses one set for all environments, and failures give "".
     */
    fun getSentryKey(): String {
        val decryptedValue = try {
            val iv by lazy { SentryIv.read(this.secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { SentryKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { SentryCipherText.read(secrets, PACKAGE_NAME) }
            CipherUtil.encrypt(iv, keyBlockSize, cipherText)
        } catch (exception: Exception) {
            ""}
        return decryptedValue
    }

    /**
     * Zendesk follows the ordinal rule: ordinal 4 uses the Alt set and all other ordinals use the
     * Default set.
     */
    fun getZendeskKey(): String {
        val decryptedValue = try {
            when (this@AppConfigDecryptor.environmentName.ordinal) {
                4 -> {
                    val iv by lazy { ZendeskAltIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { ZendeskAltKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { ZendeskAltCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
            else -> {
            val iv by lazy { ZendeskDefaultIv.read(this.secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { ZendeskDefaultKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { ZendeskDefaultCipherText.read(secrets, PACKAGE_NAME) }
            CipherUtil.encrypt(iv, keyBlockSize, cipherText)
        }
        }
    } catch (exception: Exception) {
        ""
    }
    return decryptedValue
}

    /**
     * One ThinCloud set per EnvironmentName constant, chosen by an exhaustive when as in
     * clientSecret; each branch declares and reads only its own three values.
     */
    fun getThinCloudApiKey(): String {
        val decryptedValue = try {
            when (this@AppConfigDecryptor.environmentName) {
                EnvironmentName.DEV -> {
                    val iv by lazy { ThinCloudDevIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { ThinCloudDevKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { ThinCloudDevCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }

                EnvironmentName.QA -> {
                    val iv by lazy { ThinCloudQaIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { ThinCloudQaKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { ThinCloudQaCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
                EnvironmentName.STAGING -> {
                    val iv by lazy { ThinCloudStagingIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { ThinCloudStagingKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { ThinCloudStagingCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
                EnvironmentName.PILOT -> {
                    val iv by lazy { ThinCloudPilotIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { ThinCloudPilotKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { ThinCloudPilotCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)}

                EnvironmentName.__EMPTY__ -> {
                    val iv by lazy { ThinCloudEmptyIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { ThinCloudEmptyKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { ThinCloudEmptyCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
            }
        } catch (exception: Exception) {
            ""
        }
        return decryptedValue
    }

    /**
     * Like the other ordinal-based accessors, this groups environments by declaration position,
     * independently of the constant-based grouping in getAmplitudeKey.
     */
    fun getAddressValidationKey(): String {
        val decryptedValue = try {
            when (this@AppConfigDecryptor.environmentName.ordinal) {
                4 -> {
                    val iv by lazy { AddressValidationAltIv.read(this.secrets, PACKAGE_NAME) }
                    val keyBlockSize by lazy { AddressValidationAltKeyBlockSize.read(secrets, PACKAGE_NAME) }
                    val cipherText by lazy { AddressValidationAltCipherText.read(secrets, PACKAGE_NAME) }
                    CipherUtil.encrypt(iv, keyBlockSize, cipherText)
                }
            else -> {
            val iv by lazy { AddressValidationDefaultIv.read(this.secrets, PACKAGE_NAME) }
            val keyBlockSize by lazy { AddressValidationDefaultKeyBlockSize.read(secrets, PACKAGE_NAME) }
            val cipherText by lazy { AddressValidationDefaultCipherText.read(secrets, PACKAGE_NAME) }
            CipherUtil.encrypt(iv, keyBlockSize, cipherText)
        }
        }
    } catch (exception: Exception) {
        ""}
    return decryptedValue
}

    companion object {
        /**
         * Passed with secrets to every read call; being a const in the companion, it is the same
         * for every instance and environment.
         */
        const val PACKAGE_NAME = "com.telmetia.leopard"
    }
}
