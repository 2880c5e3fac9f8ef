/*
 * Drives the help center screen: it exposes plain LiveData for the version name and the send-logs
 * button, and Event-wrapped LiveData that the view observes for one-shot actions such as placing a
 * call, asking for location permission, uploading logs or showing the no-internet message. List
 * taps arrive through onHelpCenterItemClick by position, and most handlers build a fragment, post
 * it through setPushFragmentEvent and then log an analytics event under the help center category.
 * The customer care number is derived from the last known location through Geocoder and cached in
 * customerCareNumber for the life of the view model. onViewCreated must run before the version
 * name and button visibility hold values.
 */
package com.telmetia.leopard.view_model.settings

import android.content.Context
import android.location.Geocoder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.ApplicationProvider
import app.reflect.EventFactory
import app.reflect.FeatureTogglesProvider
import app.reflect.FileLoggingReader
import app.reflect.FragmentTransitionInvoker
import app.reflect.StringIdResolver
import com.telmetia.leopard.BuildConfig
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.ui.fragments.login_signup.EulaFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.settings.HowToInstallFragment
import com.telmetia.leopard.ui.fragments.webviews.WebViewFragment
import com.telmetia.leopard.utilities.LocationUtility
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import app.logging.core.Logger
import java.io.IOException

class HelpCenterViewModel : BaseViewModel() {

    private val _appVersionName = MutableLiveData<String>()
    val appVersionName: LiveData<String>
        get() = _appVersionName

    private val _showSendLogsButton = MutableLiveData<Boolean>()
    val showSendLogsButton: LiveData<Boolean>
        get() = _showSendLogsButton

    private val _callCustomerCareEvent = MutableLiveData<Event<String>>()
    val callCustomerCareEvent: LiveData<Event<String>>
        get() = _callCustomerCareEvent

    private val _checkLocationPermissionEvent = MutableLiveData<Event<Unit>>()
    val checkLocationPermissionEvent: LiveData<Event<Unit>>
        get() = _checkLocationPermissionEvent

    private val _uploadLogsEvent = MutableLiveData<Event<Unit>>()
    val uploadLogsEvent: LiveData<Event<Unit>>
        get() = _uploadLogsEvent

    private val _showNoInternetEvent = MutableLiveData<Event<Unit>>()
    val showNoInternetEvent: LiveData<Event<Unit>>
        get() = _showNoInternetEvent

    private val _showZendeskMessagingEvent = MutableLiveData<Event<Unit>>()
    val showZendeskMessagingEvent: LiveData<Event<Unit>>
        get() = _showZendeskMessagingEvent

    private val _showQuickTourEvent = MutableLiveData<Event<Unit>>()
    val showQuickTourEvent: LiveData<Event<Unit>>
        get() = _showQuickTourEvent

    /**
     * Null until getCustomerCareNumber first succeeds or falls back; after that the cached value
     * is returned without another location or geocoder lookup, even if the user later moves.
     */
    private var customerCareNumber: String? = null

    private fun onAskWalterClicked() {
        // No action yet.
    }

    private fun onHowToClicked(fragmentHandler: FragmentHandler) {
        val fragment = HowToInstallFragment.newInstance(fragmentHandler)
        // The fragment is only posted as an event with an appear transition; the view layer
        // observing the base class event does the actual push.
        setPushFragmentEvent(
            PushFragmentParams(
                fragment,
                FragmentTransitionInvoker.getAppearTransition()
            )
        )
    }

    private fun onFaqsClicked(fragmentHandler: FragmentHandler) {
        val url = MainApp.getInstance().getString(R.string.faqs_url)
        val toolbarTitle = MainApp.getInstance().getString(R.string.faqs)

        val fragment = WebViewFragment.newInstance(
            fragmentHandler,
            url,
            toolbarTitle
        )
        setPushFragmentEvent(
            PushFragmentParams(
                fragment,
                FragmentTransitionInvoker.getAppearTransition()
            )
        )
        // Logged after the push event is posted, so the analytics call runs even though the web
        // view has not opened yet.
        MainApp.getAnalyticsInstance().trackEvent(
            MainApp.getInstance()
                .getString(R.string.category_help_center),
            MainApp.getInstance().getString(R.string.action_faq_clicked), 1, null, null
        )
    }

    private fun onQuickTourClicked() {
        _showQuickTourEvent.value = Event(Unit)
    }

    private fun onSupportSiteClicked(fragmentHandler: FragmentHandler) {
        val url = MainApp.getInstance().getString(R.string.support_site_url)
        val toolbarTitle = MainApp.getInstance().getString(R.string.support_site)

        val fragment = WebViewFragment.newInstance(
            fragmentHandler,
            url,
            toolbarTitle
        )
        setPushFragmentEvent(
            PushFragmentParams(
                fragment,
                FragmentTransitionInvoker.getAppearTransition()
            )
        )
        MainApp.getAnalyticsInstance().trackEvent(
            MainApp.getInstance()
                .getString(R.string.category_help_center),
            MainApp.getInstance().getString(R.string.action_support_site_clicked), 1, null, null
        )
    }

    private fun onLicenseAgreementClicked(fragmentHandler: FragmentHandler) {

        val fragment = EulaFragment.newInstance(
            fragmentHandler,
            showAgreeButton = false
        )
        setPushFragmentEvent(
            PushFragmentParams(
                fragment,
                FragmentTransitionInvoker.getAppearTransition()
            )
        )
        MainApp.getAnalyticsInstance().trackEvent(
            MainApp.getInstance()
                .getString(R.string.category_help_center),
            MainApp.getInstance().getString(R.string.action_license_agreement_clicked), 1, null, null
        )
    }

    /**
     * Resolves the number in this order: cached value, then last known location, then its country
     * code, then a string resource matched to that code. Each failed step stores and returns the
     * R.string.US string. Example: a location whose first address has a country code with no
     * matching resource gives an id of 0, so the US string is cached.
     */
    private fun getCustomerCareNumber(context: Context): String {
        if (customerCareNumber != null) {
            return customerCareNumber as String
        }

        val defaultCustomerCareNumber = context.getString(R.string.US)

        try {
            val userLocation = LocationUtility.getLastKnownLocation(context)

            // No last known location means no geocoding is attempted.
            if (userLocation.isPresent.not()) {
                customerCareNumber = defaultCustomerCareNumber
                return defaultCustomerCareNumber
            }

            // Obtain the user's location in latitude and longitude, and use that to obtain the address information
            // 1 is the maximum number of results we want returned from the Geocoder service
            val geocoder = Geocoder(context)
            // Only one result is requested, since just the first address's country code is read.
            val addresses = geocoder.getFromLocation(
                userLocation.get().latitude,
                userLocation.get().longitude,
                1
            )
            // A null result list, an empty list or an address without a country code all end up
            // null here and take the default branch below.
            val userCountryCode = addresses?.firstOrNull()?.countryCode

            if (userCountryCode.isNullOrEmpty()) {
                customerCareNumber = defaultCustomerCareNumber
                return defaultCustomerCareNumber
            } else {
                val customerCareNumberResId =
                    StringIdResolver.getStringId(context, userCountryCode)
                // A resource id of 0 means the resolver found no string for that country code.
                customerCareNumber = if (customerCareNumberResId > 0) {
                    context.getString(customerCareNumberResId)
                } else {
                    defaultCustomerCareNumber
                }
                return customerCareNumber as String
            }
        } catch (e: IOException) {
            Logger.e(e)
            customerCareNumber = defaultCustomerCareNumber
            return defaultCustomerCareNumber
        }
    }

    /**
     * Without permission the click is logged with a description entry and a permission request
     * event is posted instead of a call; the call then comes from onLocationPermissionGranted or
     * onLocationPermissionDenied.
     */
    fun onCallCustomerCareClick(hasPermission: Boolean, context: Context) {
        if (hasPermission.not()) {
            MainApp.getAnalyticsInstance().trackEvent(
                MainApp.getInstance()
                    .getString(R.string.category_help_center),
                MainApp.getInstance()
                    .getString(R.string.action_call_customer_support),
                1,
                {
                    // The lambda adds the description entry and hands back the same object as its
                    // last expression.
                    it.putString(
                        MainApp.getInstance().getString(R.string.analytics_key_description),
                        MainApp.getInstance().getString(R.string.label_cannot_place_call)
                    )
                    it
                },
                null
            )
            _checkLocationPermissionEvent.value = Event(Unit)
            return
        }
        MainApp.getAnalyticsInstance().trackEvent(
            MainApp.getInstance()
                .getString(R.string.category_help_center),
            MainApp.getInstance()
                .getString(R.string.action_call_customer_support), 1, null, null
        )

        // Setting value must happen on the main thread, so the number lookup in
        // getCustomerCareNumber runs on the caller's thread too.
        _callCustomerCareEvent.value = EventFactory.createEvent(getCustomerCareNumber(context))
    }

    fun onHelpCenterItemClick(
        position: Int,
        fragmentHandler: FragmentHandler
    ) {
        // Positions must match the order of the help center list; positions outside 0 to 5 fall
        // through the when and do nothing.
        when (position) {
            0 -> onAskWalterClicked()
            1 -> onHowToClicked(fragmentHandler)
            2 -> onFaqsClicked(fragmentHandler)
            3 -> onQuickTourClicked()
            4 -> onSupportSiteClicked(fragmentHandler)
            5 -> onLicenseAgreementClicked(fragmentHandler)
        }
    }

    /**
     * Reads the US string directly and leaves customerCareNumber untouched, so a later granted
     * permission still resolves the number from location.
     */
    fun onLocationPermissionDenied() {
        // Fall back to the default customer care number
        val defaultCustomerCareNumber = MainApp.getInstance().getString(R.string.US)
        _callCustomerCareEvent.value = EventFactory.createEvent(defaultCustomerCareNumber)
    }

    /**
     * May return the cached number without a new location lookup if one was already resolved.
     */
    fun onLocationPermissionGranted(context: Context) {
        val customerCareNumberString = getCustomerCareNumber(context)
        _callCustomerCareEvent.value = EventFactory.createEvent(customerCareNumberString)
    }

    /**
     * Network availability is decided by the caller; this only chooses which event to post.
     */
    fun onSendLogsClick(isNetworkAvailable: Boolean) {
        if (isNetworkAvailable.not()) {
            _showNoInternetEvent.value = Event(Unit)
            return
        }

        _uploadLogsEvent.value = Event(Unit)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Update version name
        _appVersionName.value = MainApp.getInstance().getVersionName()

        // Update send-logs button visibility.
        val featureToggle = FeatureTogglesProvider.getFeatureToggles(ApplicationProvider.getApplication(BuildConfig.CONFIG))
        val fileLoggingToggle = FileLoggingReader.getFileLogging(featureToggle)
        // Comparing with true turns a null toggle value into false, so the button stays hidden
        // when the setting is absent.
        _showSendLogsButton.value = fileLoggingToggle == true
    }
}
