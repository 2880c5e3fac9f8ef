package com.telmetia.leopard.config

import com.google.gson.Gson
import java.io.InputStreamReader

/**
 * The app's build-time configuration: feature toggles, the environment and its server URLs.
 * It is read from the settings file that ships with the app ([SETTINGS_FILE], a JSON resource);
 * every server URL in it is set there.
 */
data class Config(
    val application: Application,
    val environment: Environment,
) {
    companion object {
        const val SETTINGS_FILE = "/com/telmetia/leopard/config/app-config.json"

        /** Parses the shipped settings file; a missing file is an error of the build. */
        @JvmStatic
        fun load(): Config {
            val stream = Config::class.java.getResourceAsStream(SETTINGS_FILE)
                ?: throw IllegalStateException("Missing settings file $SETTINGS_FILE")
            return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson(it, Config::class.java) }
        }
    }
}

data class Application(
    val featureToggles: FeatureToggles,
)

/** Boxed Booleans: the bridges look the getters up with a java.lang.Boolean return type. */
data class FeatureToggles(
    val accountAccessCodes: Boolean?,
    val askWalter: Boolean?,
    val batteryLifeNotificationEnabled: Boolean?,
    val betaUserPopup: Boolean?,
    val encodeLever: Boolean?,
    val fileLogging: Boolean?,
    val firmwareList: Boolean?,
    val jackalope: Boolean?,
    val otherMatterHub: Boolean?,
    val seleneLock: Boolean?,
    val showCase: Boolean?,
    val showHistorySuppressibleEvents: Boolean?,
    val userFeedback: Boolean?,
)

data class Environment(
    val environmentName: EnvironmentName,
    val urlContainer: UrlContainer,
    val applicationIdentifierContainer: ApplicationIdentifierContainer,
) {
    /** AppConfigDecryptor matches ordinal 4 (__EMPTY__, the production set), so the order stays. */
    enum class EnvironmentName {
        DEV,
        QA,
        STAGING,
        PILOT,
        __EMPTY__,
    }
}

data class ApplicationIdentifierContainer(
    val appCenter: String,
    val cognito: Cognito,
)

data class Cognito(
    val cognitoPoolRegion: String,
    val cognitoUserPoolId: String,
)

data class UrlContainer(
    val catStar: CatStar,
    val firmwareService: FirmwareService,
    val payloadService: PayloadService,
    val thinCloud: ThinCloud,
)

data class CatStar(val url: String)

data class FirmwareService(val url: String, val version: String)

data class PayloadService(val url: String)

data class ThinCloud(val url: String)
