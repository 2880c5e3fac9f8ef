/*
 * Sends the app's analytics events to the logging layer, after a remote config and the cached lock
 * count decide which analytics back ends to start. A single process-wide instance comes from
 * getInstance, and building it loads the screen-name map and starts that initialization. Each
 * event method builds its properties the same way: the optional dataAggregator fills a fresh
 * Bundle, device details are added, parseBundle turns the Bundle into string pairs, a condition or
 * domain pair may be appended, and Logger.trackEvent receives the category, action and pairs. An
 * OkHttp interceptor reuses trackServerError and getErrorProperties to report HTTP 4xx and 5xx
 * responses once API tracking is on.
 */
package com.telmetia.leopard.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import app.reflect.AnalyticsLoggingInitializer
import app.reflect.AppCenterIdGetter
import app.reflect.AuthErrorCodeGetter
import app.reflect.DeviceMakeAndModelReader
import app.reflect.HttpErrorCodeGetter
import app.reflect.InitializeCaller
import app.reflect.SystemOsVersionCaller
import app.reflect.VersionTrimCaller
import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.generic.error.HttpError
import com.telmetia.leopard.api.login.AuthException
import com.telmetia.leopard.crypto.config.AppConfigDecryptor
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.data.WebBridge
import com.telmetia.leopard.model.lock.data.WebBridgeAttributeGroup
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMode
import com.amplitude.android.AutocaptureOption
import com.amplitude.common.Logger.LogMode
import io.reactivex.functions.Function
import java.util.Locale
import app.analytics.EventType
import app.analytics.config.AmplitudeAnalyticsConfig
import app.analytics.config.appcenter.AppCenterConfiguration
import app.logging.core.Logger
import okhttp3.Interceptor

/**
 * The constructor is private, so callers get the shared instance through getInstance, or set one
 * through setAnalyticsInstance.
 */
class AnalyticsUtility private constructor(application: Application) : SchlageHomeAnalytics {

    /**
     * Every string lookup uses the application context, so this long-lived object keeps no
     * Activity or Fragment context alive.
     */
    private val mContext: Context = application.applicationContext

    /**
     * Stops App Center from being initialized twice, for example by the initial call and then a
     * later initializeAnalytics call.
     */
    private var hasAppCenterAnalyticsInitializedAlready: Boolean = false
    /**
     * Once true, initializeAnalytics returns at once, so the remote config is not fetched again.
     */
    private var hasAmplitudeAnalyticsInitializedAlready: Boolean = false

    /**
     * Read by the interceptor. It stays false until an eligible user's remote config arrives, so
     * server errors before that point are not reported.
     */
    private var enableApiTracking: Boolean = false

    private val tracker = UserTrackerForAnalytics(mContext)

    init {
        // The screen map is filled before initialization starts. The map lives in the companion
        // object, so every instance writes the same keys into one shared map.
        fillUpScreensMap()
        initializeAnalytics(application)
    }

    companion object {
        /**
         * FLUSH_AT and FLUSH_INTERVAL are passed unchanged into AmplitudeAnalyticsConfig, which
         * alone interprets them.
         */
        private const val FLUSH_AT = 10
        private const val FLUSH_INTERVAL = 30

        /**
         * Maps an Activity or Fragment simple class name to the screen name that gets reported. It
         * is filled from two parallel string arrays.
         */
        private val mScreensMap: MutableMap<String, String> = HashMap()

        /**
         * Volatile so the first, unlocked null check in getInstance sees an instance published by
         * another thread.
         */
        @Volatile
        private var schlageHomeAnalytics: SchlageHomeAnalytics? = null

        /**
         * Replaces or clears the shared instance. Passing null makes the next getInstance call
         * build a new AnalyticsUtility, and passing another SchlageHomeAnalytics makes every
         * getInstance caller receive that one.
         */
        @JvmStatic
        fun setAnalyticsInstance(schlageHomeAnalytics: SchlageHomeAnalytics?) {
            AnalyticsUtility.schlageHomeAnalytics = schlageHomeAnalytics
        }

        /**
         * Double-checked locking: the fast path reads without locking, and the second check inside
         * synchronized keeps two threads from each constructing an instance.
         */
        fun getInstance(application: Application): SchlageHomeAnalytics =
            schlageHomeAnalytics ?: synchronized(this) {
                schlageHomeAnalytics ?: AnalyticsUtility(application).also {
                    schlageHomeAnalytics = it
                }
            }
    }

    /**
     * Public so it can be called again later. Each provider has its own guard, and the Amplitude
     * check here skips the whole remote-config round once Amplitude is running.
     */
    fun initializeAnalytics(application: Application) {
        if (hasAmplitudeAnalyticsInitializedAlready) return
        // All decisions are made inside the fetchRemoteConfig callback. A null config means no
        // config could be used and takes the else branch.
        tracker.fetchRemoteConfig { analyticsConfig ->
            if (analyticsConfig != null) {
                // App Center is initialized irrespective of the number of locks
                if (analyticsConfig.canInitialiseAppCenterAnalytics == true ||
                    analyticsConfig.canInitialiseAppCenterAnalytics == null
                ) {
                    initializeAppCenterAnalyticsProvider(application)
                }

                // The eligibility decision depends on how many locks are cached in settings when
                // the callback runs.
                val existingLocksCount = MainApp.getSettingsInstance().allCachedLocks.size
                val analyticsResponse = tracker.isUserEligibleForAnalytics(existingLocksCount)

                if (analyticsResponse.isUserEligibleForAnalytics) {
                    // The flag is set before Amplitude starts and only for eligible users.
                    // Ineligible users never have server errors tracked by the interceptor.
                    enableApiTracking = analyticsConfig.trackApiFailure
                    initializeAmplitudeAnalyticsProvider(application)

                    // The eligibility event is sent only when the tracker's response allows it,
                    // and only after Amplitude has been started.
                    if (analyticsResponse.canTrackEventForEligibility) {
                        tracker.trackAnalyticsEventForUserEligibility()
                    }
                }
            } else {
                // Without a config only App Center starts. Amplitude and API tracking stay off, so
                // a later initializeAnalytics call can try again.
                initializeAppCenterAnalyticsProvider(application)
            }
        }
    }

    private fun initializeAppCenterAnalyticsProvider(application: Application) {
        if (hasAppCenterAnalyticsInitializedAlready) return

        // The App Center identifier is chosen from the build's environment configuration.
        val appCenterId =
            AppCenterIdGetter.getAppCenter(BuildConfig.CONFIG.environment.applicationIdentifierContainer)

        val appCenterConfig = AppCenterConfiguration(application, appCenterId, true, true)
        InitializeCaller.initialize(appCenterConfig)

        Logger.d("UserTrackerForAnalytics AnalyticsUtility -> App Center Analytics has been initialized")
        // The flag is set only after initialize returns. If initialize throws, a later call will
        // attempt it again.
        hasAppCenterAnalyticsInitializedAlready = true
    }

    /**
     * Has no guard of its own. It depends on the hasAmplitudeAnalyticsInitializedAlready check at
     * the top of initializeAnalytics to run only once.
     */
    private fun initializeAmplitudeAnalyticsProvider(application: Application) {
        val currentEnvironment = BuildConfig.CONFIG.environment.environmentName

        // The Amplitude key is obtained from AppConfigDecryptor for the current environment name.
        val env = AppConfigDecryptor(currentEnvironment).getAmplitudeKey()
        // Automatic capture is limited to these three kinds, and Amplitude's own logging is turned
        // off below.
        val autocaptureOptions = mutableSetOf(
            AutocaptureOption.APP_LIFECYCLES,
            AutocaptureOption.SESSIONS,
            AutocaptureOption.DEEP_LINKS
        )

        val analyticsConfiguration = AmplitudeAnalyticsConfig(
            application,
            env,
            LogMode.OFF,
            FLUSH_AT,
            FLUSH_INTERVAL,
            autocaptureOptions
        )

        AnalyticsLoggingInitializer.initializeAnalytics(analyticsConfiguration)

        Logger.d("UserTrackerForAnalytics AnalyticsUtility -> Amplitude Analytics has been initialized")
        hasAmplitudeAnalyticsInitializedAlready = true
    }

    override fun trackScreenName(activity: Activity) {
        // The lookup uses the simple class name, so an Activity with no entry in the map, or an
        // empty entry, is not tracked. Unlike the Fragment overload, this one does not call
        // tracker.trackUserAction.
        val screenName = mScreensMap[activity.javaClass.simpleName]
        if (!screenName.isNullOrEmpty()) Logger.trackScreen(screenName)
    }

    override fun trackScreenName(fragment: Fragment) {
        // A mapped Fragment screen is recorded both as a user action for the tracker and as a
        // screen view.
        val screenName = mScreensMap[fragment.javaClass.simpleName]
        if (!screenName.isNullOrEmpty()) {
            tracker.trackUserAction(screenName)
            Logger.trackScreen(screenName)
        }
    }

    override fun trackEvent(
        category: Text,
        action: Text,
        label: Text,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // Uses the success property list, which adds lock mode but not phone or firmware details.
        // The resolved label then becomes the condition property.
        convertToSuccessPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_condition),
                    label.getText(mContext).toString()
                )
            )
            // The action Text is resolved here and again for trackEvent. Both calls go through
            // getText(mContext).
            tracker.trackUserAction(action.getText(mContext).toString())
            Logger.trackEvent(
                EventType.INFO,
                category.getText(mContext).toString(),
                action.getText(mContext).toString(),
                *it.toTypedArray()
            )
        }
    }

    override fun trackEvent(
        category: String,
        action: String,
        label: String?,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // The label may be null, and it is still added as a condition pair with a null value.
        convertToSuccessPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_condition),
                    label
                )
            )
            tracker.trackUserAction(action)
            Logger.trackEvent(EventType.INFO, category, action, *it.toTypedArray())
        }
    }

    override fun trackEvent(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // This overload adds no condition pair, so the event carries only the aggregator and
        // lock-mode properties.
        convertToSuccessPropertyListFrom(device, dataAggregator).also {
            tracker.trackUserAction(action)
            Logger.trackEvent(EventType.INFO, category, action, *it.toTypedArray())
        }
    }

    override fun trackAnalyticEventSource(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?
    ) {
        // Source events skip device data completely, so only what the aggregator puts in the
        // Bundle is sent.
        convertToSourcePropertyListFrom(dataAggregator).also {
            tracker.trackUserAction(action)
            Logger.trackEvent(EventType.INFO, category, action, *it.toTypedArray())
        }
    }

    /**
     * Failure and BLE error events share logError: the full property list plus condition = fail,
     * sent as EventType.FAILURE.
     */
    override fun trackFailureEvent(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) = logError(
        device,
        dataAggregator,
        category,
        action
    )

    override fun trackBleError(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) = logError(device, dataAggregator, category, action)

    override fun trackServerError(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // Server errors get phone and firmware details plus two fixed pairs: condition = fail and
        // the server-error domain. No user action is recorded.
        convertToPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_condition),
                    mContext.getString(R.string.label_fail)
                )
            )
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_domain),
                    mContext.getString(R.string.domain_server_error)
                )
            )
            Logger.trackEvent(
                EventType.FAILURE,
                category,
                action,
                *it.toTypedArray()
            )
        }
    }

    override fun trackOtherError(
        category: String,
        action: String,
        value: Long,
        domain: String,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // Same as trackServerError except that the caller supplies the domain value.
        convertToPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_condition),
                    mContext.getString(R.string.label_fail)
                )
            )
            it.add(Pair.create(mContext.getString(R.string.analytics_key_domain), domain))
            Logger.trackEvent(
                EventType.FAILURE,
                category,
                action,
                *it.toTypedArray()
            )
        }
    }

    override fun trackAppError(
        category: Text,
        action: Text,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // App errors carry the app-error domain but no condition pair.
        convertToPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_domain),
                    mContext.getString(R.string.domain_app_error)
                )
            )
            Logger.trackEvent(
                EventType.FAILURE,
                category.getText(mContext).toString(),
                action.getText(mContext).toString(),
                *it.toTypedArray()
            )
        }
    }

    /**
     * String version of the Text overload above, with the same properties.
     */
    override fun trackAppError(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        convertToPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_domain),
                    mContext.getString(R.string.domain_app_error)
                )
            )
            Logger.trackEvent(
                EventType.FAILURE,
                category,
                action,
                *it.toTypedArray()
            )
        }
    }

    override fun trackSuccessEvent(
        category: String,
        action: String,
        value: Long,
        dataAggregator: Function<Bundle, Bundle>?,
        device: Any?
    ) {
        // The only path that sends EventType.SUCCESS. It appends condition = success and records
        // the action with the tracker.
        convertToSuccessPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_condition),
                    mContext.getString(R.string.label_success)
                )
            )
            tracker.trackUserAction(action)
            Logger.trackEvent(
                EventType.SUCCESS,
                category,
                action,
                *it.toTypedArray()
            )
        }
    }

    override fun interceptServerErrorAndLogAnalytics(actionResId: Int) =
        Interceptor { chain ->
            val request = chain.request()
            // The request always proceeds first, and the response is returned unchanged whatever
            // is logged. Analytics never alters network results.
            val response = chain.proceed(chain.request())
            // Example: with tracking on, a 404 produces a server-error event whose properties
            // include error code "404" and the request URL. A 200 or a 302 produces nothing, and
            // so does any response while enableApiTracking is false.
            if (enableApiTracking && response.code >= 400 && response.code < 600) {
                trackServerError(
                    MainApp.getInstance().getString(R.string.category_server_error),
                    MainApp.getInstance().getString(actionResId),
                    0L,
                    Function<Bundle, Bundle> { bundle ->
                        return@Function bundle?.let {
                            // The error properties are built through
                            // MainApp.getAnalyticsInstance(), which may not be this object if
                            // setAnalyticsInstance installed another one. Passing null for the
                            // method and exception makes the explicit response code the error
                            // code.
                            MainApp.getAnalyticsInstance().getErrorProperties(
                                it,
                                null,
                                null,
                                response.code,
                                request.url.toString()
                            )
                        }
                    },
                    null
                )
            }
            response
        }

    /**
     * Keys and values are paired by index, so screen_name_values needs at least as many entries as
     * screen_name_keys or indexing throws. The values array is read again on each iteration.
     */
    private fun fillUpScreensMap() =
        mContext.resources.getStringArray(R.array.screen_name_keys).forEachIndexed { indx, key ->
            mScreensMap[key] = mContext.resources.getStringArray(R.array.screen_name_values)[indx]
        }

    /**
     * Keeps only String, Boolean, Double, Int and Long values, with non-strings turned into text
     * (true becomes "true"). Null values and any other type, such as Float or a nested Bundle, are
     * dropped without notice.
     */
    private fun parseBundle(bundle: Bundle): MutableList<Pair<String, Any>> {
        val result = ArrayList<Pair<String, Any>>()
        for (key in bundle.keySet()) {
            val value = bundle[key]
            when (value) {
                is String -> result.add(Pair.create(key, value))
                is Boolean -> result.add(Pair.create(key, value.toString()))
                is Double -> result.add(Pair.create(key, value.toString()))
                is Int -> result.add(Pair.create(key, value.toString()))
                is Long -> result.add(Pair.create(key, value.toString()))
            }
        }
        return result
    }

    /**
     * Used by error events. If the aggregator throws, the exception is logged and the starting
     * Bundle is kept, with any entries put into it before the throw. Phone and firmware info is
     * added first, then lock mode.
     */
    private fun convertToPropertyListFrom(
        device: Any?,
        dataAggregator: Function<Bundle, Bundle>?
    ): MutableList<Pair<String, Any>> {
        var bundle = Bundle()
        if (dataAggregator != null) {
            try {
                bundle = dataAggregator.apply(bundle)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        return parseBundle(
            addLockMode(
                device,
                addPhoneAndFirmwareInfo(device, bundle)
            )
        )
    }

    /**
     * Same aggregator handling as convertToPropertyListFrom, but it adds only lock mode, not phone
     * or firmware details.
     */
    private fun convertToSuccessPropertyListFrom(
        device: Any?,
        dataAggregator: Function<Bundle, Bundle>?
    ): MutableList<Pair<String, Any>> {
        var bundle = Bundle()
        if (dataAggregator != null) {
            try {
                bundle = dataAggregator.apply(bundle)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        return parseBundle(addLockMode(device, bundle))
    }

    /**
     * Aggregator output only. With a null aggregator the result is an empty list.
     */
    private fun convertToSourcePropertyListFrom(
        dataAggregator: Function<Bundle, Bundle>?
    ): MutableList<Pair<String, Any>> {
        var bundle = Bundle()
        if (dataAggregator != null) {
            try {
                bundle = dataAggregator.apply(bundle)
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
        return parseBundle(bundle)
    }

    /**
     * Shared by trackFailureEvent and trackBleError. The two differ only in the category and
     * action their callers pass.
     */
    private fun logError(
        device: Any?,
        dataAggregator: Function<Bundle, Bundle>?,
        category: String,
        action: String
    ) {
        convertToPropertyListFrom(device, dataAggregator).also {
            it.add(
                Pair.create(
                    mContext.getString(R.string.analytics_key_condition),
                    mContext.getString(R.string.label_fail)
                )
            )
            Logger.trackEvent(
                EventType.FAILURE,
                category,
                action,
                *it.toTypedArray()
            )
        }
    }

    /**
     * A SenseDevice adds lock model and firmware, and a WebBridge adds its own firmware key. Any
     * other device adds nothing device-specific. Phone model and OS version are added in every
     * case, even when device is null.
     */
    private fun addPhoneAndFirmwareInfo(device: Any?, bundle: Bundle) = bundle.also {
        device?.let {
            if (device is SenseDevice) {
                // A missing attributes object or model name falls back to an empty string, so the
                // key is always written for a SenseDevice.
                bundle.putString(
                    mContext.getString(R.string.analytics_key_lock_model),
                    device.attributes().or(SenseDeviceAttributes()).get().modelName().or("").get()
                )
                // A missing firmware version falls back to "0.0" before being passed to
                // VersionTrimCaller.trimVersion.
                bundle.putString(
                    mContext.getString(R.string.analytics_key_lock_firmware),
                    VersionTrimCaller.trimVersion(
                        device.attributes().or(SenseDeviceAttributes()).get().mainFirmwareVersion()
                            .or("0.0").get()
                    )
                )
            } else if (device is WebBridge) {
                // A missing attribute group is replaced by an empty built group, so the "0.0"
                // fallback below applies.
                val webBridgeGroup = device.attributes()
                    .or(WebBridgeAttributeGroup.builder().build()).get()
                val fwVersion =
                    webBridgeGroup.mainFirmwareVersion().or("0.0").get()
                bundle.putString(
                    mContext.getString(R.string.analytics_key_wfa_firmware),
                    VersionTrimCaller.trimVersion(fwVersion)
                )
            }
        }
        it.putString(
            mContext.getString(R.string.analytics_key_phone_model),
            DeviceMakeAndModelReader.getDeviceMakeAndModel()
        )
        it.putString(
            mContext.getString(R.string.analytics_key_phone_os_version),
            SystemOsVersionCaller.getOsVersion()
        )
    }

    /**
     * Only a SenseDevice whose lock mode is not UNKNOWN gets a lock_mode property. Every other
     * case returns the Bundle unchanged.
     */
    private fun addLockMode(device: Any?, bundle: Bundle) = bundle.also {
        device?.let {
            if (device is SenseDevice) {
                if (device.getLockMode() != SenseDeviceAttributes.LockMode.UNKNOWN) {
                    // The enum value is lowercased with the device's default locale before it is
                    // stored.
                    bundle.putString(
                        mContext.getString(R.string.analytics_key_lock_mode),
                        device.getLockMode().toString().lowercase(Locale.getDefault())
                    )
                }
            }
        }
    }

    /**
     * Writes into and returns the Bundle it receives. The interceptor uses this as the
     * dataAggregator body.
     */
    override fun getErrorProperties(
        params: Bundle,
        whichMethod: String?,
        exception: Throwable?,
        errorCode: Int,
        url: String?
    ) = params.also {

        // The description takes the form "SimpleName: message", and a null message appears as the
        // text "null".
        exception?.run {
            params.putString(
                mContext.getString(R.string.analytics_key_description),
                "${exception.javaClass.simpleName}: ${exception.message}"
            )
        }

        // TextUtils.isEmpty treats null and "" the same, so neither adds a cause or, below, a URL.
        if (!TextUtils.isEmpty(whichMethod))
            params.putString(mContext.getString(R.string.analytics_key_cause), whichMethod)

        // A nonzero errorCode takes precedence. Only when it is 0 is a code taken from an
        // HttpError or AuthException. For example, errorCode 503 with an HttpError records "503",
        // while errorCode 0 with that HttpError records HttpErrorCodeGetter's value.
        if (errorCode != 0)
            params.putString(
                mContext.getString(R.string.analytics_key_error_code),
                errorCode.toString()
            )

        else if (exception is HttpError) {
            params.putString(
                mContext.getString(R.string.analytics_key_error_code),
                HttpErrorCodeGetter.getHttpErrorCode(exception).toString()
            )
        } else if (exception is AuthException) {
            // An exception that is neither type, with errorCode 0, leaves the error-code property
            // unset.
            params.putString(
                mContext.getString(R.string.analytics_key_error_code),
                AuthErrorCodeGetter.getAuthErrorCode(exception).toString()
            )
        }

        if (!TextUtils.isEmpty(url))
            params.putString(mContext.getString(R.string.analytics_key_url), url)

    }
}
