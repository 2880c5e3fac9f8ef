/*
 * Base view model that lets screen logic drive its view through LiveData streams. Subclasses call
 * the protected send and set methods. Each one stores a payload, most of them wrapped in Event,
 * into a private MutableLiveData. The view observes that stream through a matching listen or
 * observe accessor, which exposes it as LiveData. Most senders use setValue and so must run on the
 * main thread; postShowErrorEvent and the two progress background senders use postValue instead.
 * The class also runs a review-prompt flow driven by Firebase Remote Config and keeps a counter of
 * successful lock commands. It records deep-link analytics and provides empty lifecycle hooks for
 * subclasses.
 */
package com.telmetia.leopard.view_model.base_viewmodel

import android.content.DialogInterface

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.DateUtilityTimePeriodChecker
import app.reflect.EventFactory

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.ShowEditTextDialogParam
import com.telmetia.leopard.model.firebaseremoteconfig.BazaarPrefs
import com.telmetia.leopard.model.generic.ConfirmationSnackBarParams
import com.telmetia.leopard.model.generic.InputLayoutError
import com.telmetia.leopard.model.generic.PopFragmentResultParams
import com.telmetia.leopard.model.generic.PopToFragmentParams
import com.telmetia.leopard.model.generic.PushFragmentForResultParams
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShareEmailParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.generic.SnackBarParams
import com.telmetia.leopard.utilities.PerformanceTrackUtility
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.SnackBarExceptionParams
import com.telmetia.leopard.utilities.permission.PermissionManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import com.telmetia.core.exception.BleException

import java.util.Date

/**
 * Open so each screen's view model can subclass it and use the protected senders; every stream
 * field except _isNetworkAvailable is private, so for subclasses those senders are the way in.
 */
open class BaseViewModel : CompositeDisposableViewModel() {

    //region Events ---------------------------------------------------------------------------------------------------------------------------

    @Suppress("PropertyName")
    val _isNetworkAvailable = MutableLiveData<Boolean>()

    /**
     * Each field below pairs with one public accessor further down. Values wrapped in Event are
     * commands for the view. _titleText and _isEditTextDialogPositiveButtonEnabled hold plain
     * state instead.
     */
    private val _showProgressEvent = MutableLiveData<Event<Boolean>>()
    private val _dismissProgressEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Filled only by the Int overload of sendShowProgressEvent, so it reaches different observers
     * than _showProgressEvent does.
     */
    private val _showProgressWithStringResEvent = MutableLiveData<Event<Int>>()
    private val _hideKeyboardEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Holds the editTextId given to sendShowKeyboardEvent.
     */
    private val _showKeyboardEvent = MutableLiveData<Event<Int>>()
    private val _setTitleEvent = MutableLiveData<Event<Text>>()
    private val _setHasOptionsMenuEvent = MutableLiveData<Event<Boolean>>()
    private val _popFragmentEvent = MutableLiveData<Event<Boolean>>()
    /**
     * The review-prompt dialog built by displayBazaarVoiceDialog goes through this stream, not
     * through _showActionRequiredWithParamsEvent, even though both carry the same payload type.
     */
    private val _showActionRequiredEvent = MutableLiveData<Event<ShowActionRequiredParams>>()
    private val _showActionRequiredWithParamsEvent = MutableLiveData<Event<ShowActionRequiredParams>>()
    private val _showErrorEvent = MutableLiveData<Event<ShowErrorParams>>()
    private val _showSnackBarConfirmationEvent = MutableLiveData<Event<ConfirmationSnackBarParams>>()
    private val _showSnackBarEvent = MutableLiveData<Event<SnackBarParams>>()
    private val _showNoInternetBannerEvent = MutableLiveData<Event<Boolean>>()
    private val _dismissSnackBarEvent = MutableLiveData<Event<Boolean>>()
    private val _showAppBarBannerEvent = MutableLiveData<Event<String>>()
    /**
     * This field and _dismissProgressBackgroundEvent are the two streams here written with
     * postValue, so they may be fed from any thread.
     */
    private val _showProgressBackgroundEvent = MutableLiveData<Event<Boolean>>()
    private val _dismissProgressBackgroundEvent = MutableLiveData<Event<Boolean>>()
    private val _snackBarExceptionEvent = MutableLiveData<Event<SnackBarExceptionParams>>()
    private val _popFragmentWithResultEvent = MutableLiveData<Event<PopFragmentResultParams>>()
    private val _pushFragmentForResultEvent = MutableLiveData<Event<PushFragmentForResultParams>>()
    private val _popToFragmentEvent = MutableLiveData<Event<PopToFragmentParams>>()
    private val _popToRootEvent = MutableLiveData<Event<Boolean>>()
    /**
     * Plain state written by setTitle, separate from the _setTitleEvent command stream. LiveData
     * hands its latest title to any observer that starts observing later.
     */
    private val _titleText = MutableLiveData<Text>()
    private val _enableOptionItemsEvent = MutableLiveData<Event<Boolean>>()
    private val _setInputLayoutErrorEvent = MutableLiveData<Event<InputLayoutError>>()
    private val _shareEmailTextEvent = MutableLiveData<Event<ShareEmailParams>>()
    private val _shareEmailTextWithDismissUpdateEvent = MutableLiveData<Event<ShareEmailParams>>()
    private val _pushFragmentEvent = MutableLiveData<Event<PushFragmentParams>>()
    private val _pushToOverlayEvent = MutableLiveData<Event<PushFragmentParams>>()
    private val _showEditTextDialogEvent = MutableLiveData<Event<ShowEditTextDialogParam>>()
    /**
     * Starts as false, so the dialog's positive button reads as disabled until
     * onDialogInputTextChanged reports non-blank text.
     */
    private val _isEditTextDialogPositiveButtonEnabled = MutableLiveData(false)
    private val _startSettingsActivityEvent = MutableLiveData<Event<Boolean>>()
    private val _startBazaarVoiceActivityEvent = MutableLiveData<Event<Boolean>>()
    private val _startSecuritySettingsActivityEvent = MutableLiveData<Event<Boolean>>()
    private val _activateBluetoothEvent = MutableLiveData<Event<Boolean>>()
    private val _popAndPushFragmentEvent = MutableLiveData<Event<PushFragmentParams>>()
    private val _popAndPushFragmentWithDelayEvent = MutableLiveData<Event<PushFragmentParams>>()
    private val _enableBluetoothActivityEvent = MutableLiveData<Event<Boolean>>()
    private val _setPermissionManagerEvent = MutableLiveData<Event<PermissionManager>>()
    /**
     * Written by the public sendHandleBleExceptionEvent, so code outside the subclasses can also
     * report a BleException to the view.
     */
    private val _handleBleExceptionEvent = MutableLiveData<Event<BleException>>()
    private val _navigateToOriginEvent = MutableLiveData<Event<Boolean>>()


    //---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Observe Events ---------------------------------------------------------------------------------------------------------------------------

    fun listenDismissProgressBackgroundEvent(): LiveData<Event<Boolean>> = _dismissProgressBackgroundEvent

    fun listenDismissProgressEvent(): LiveData<Event<Boolean>> = _dismissProgressEvent

    fun listenDismissSnackBarEvent(): LiveData<Event<Boolean>> = _dismissSnackBarEvent

    fun listenHideKeyboardEvent(): LiveData<Event<Boolean>> = _hideKeyboardEvent

    fun listenPopFragmentEvent(): LiveData<Event<Boolean>> = _popFragmentEvent

    fun listenSetHasOptionsMenuEvent(): LiveData<Event<Boolean>> = _setHasOptionsMenuEvent

    /**
     * Unlike the other accessors, this one returns the MutableLiveData type itself, so a holder of
     * the result can also set values on it.
     */
    fun listenSetTitleEvent(): MutableLiveData<Event<Text>> = _setTitleEvent

    fun listenShowActionRequiredEvent(): LiveData<Event<ShowActionRequiredParams>> = _showActionRequiredEvent

    fun listenShowActionRequiredWithParamsEvent(): LiveData<Event<ShowActionRequiredParams>> = _showActionRequiredWithParamsEvent

    fun listenShowErrorEvent(): LiveData<Event<ShowErrorParams>> = _showErrorEvent

    fun listenShowKeyboardEvent(): LiveData<Event<Int>> = _showKeyboardEvent

    fun listenShowProgressBackgroundEvent(): LiveData<Event<Boolean>> = _showProgressBackgroundEvent

    fun listenShowProgressEvent(): LiveData<Event<Boolean>> = _showProgressEvent

    fun listenShowProgressWithStringResEvent(): LiveData<Event<Int>> = _showProgressWithStringResEvent

    fun listenSnackBarExceptionEvent(): LiveData<Event<SnackBarExceptionParams>> = _snackBarExceptionEvent

    fun listenToConfirmationSnackBarEvent(): LiveData<Event<ConfirmationSnackBarParams>> = _showSnackBarConfirmationEvent

    fun listenToShowAppBarBannerEvent(): LiveData<Event<String>> = _showAppBarBannerEvent

    fun listenToShowNoInternetBannerEvent(): LiveData<Event<Boolean>> = _showNoInternetBannerEvent

    fun listenToSnackBarEvent(): LiveData<Event<SnackBarParams>> = _showSnackBarEvent

    fun observeActivateBluetoothEvent(): LiveData<Event<Boolean>> = _activateBluetoothEvent

    fun observeEnableBluetoothActivityEvent(): LiveData<Event<Boolean>> = _enableBluetoothActivityEvent

    fun observeEnableOptionItemsEvent(): LiveData<Event<Boolean>> = _enableOptionItemsEvent

    fun observeHandleBleExceptionEvent(): LiveData<Event<BleException>> = _handleBleExceptionEvent

    fun observeNavigateToOriginEvent(): LiveData<Event<Boolean>> = _navigateToOriginEvent

    fun observePopAndPushFragmentEvent(): LiveData<Event<PushFragmentParams>> = _popAndPushFragmentEvent

    fun observePopAndPushFragmentWithDelayEvent(): LiveData<Event<PushFragmentParams>> = _popAndPushFragmentWithDelayEvent

    fun observePopFragmentWithResultEvent(): LiveData<Event<PopFragmentResultParams>> = _popFragmentWithResultEvent

    fun observePopToFragmentEvent(): LiveData<Event<PopToFragmentParams>> = _popToFragmentEvent

    fun observePopToRootEvent(): LiveData<Event<Boolean>> = _popToRootEvent

    fun observePushFragmentEvent(): LiveData<Event<PushFragmentParams>> = _pushFragmentEvent

    fun observePushFragmentForResultEvent(): LiveData<Event<PushFragmentForResultParams>> = _pushFragmentForResultEvent

    fun observePushToOverlayEvent(): LiveData<Event<PushFragmentParams>> = _pushToOverlayEvent

    fun observeSecuritySettingsActivityEvent(): LiveData<Event<Boolean>> = _startSecuritySettingsActivityEvent

    fun observeSetInputLayoutErrorEvent(): LiveData<Event<InputLayoutError>> = _setInputLayoutErrorEvent

    fun observeSetPermissionManagerEvent(): LiveData<Event<PermissionManager>> = _setPermissionManagerEvent

    fun observeShareEmailTextEvent(): LiveData<Event<ShareEmailParams>> = _shareEmailTextEvent

    fun observeShareEmailTextWithDismissUpdateEvent(): LiveData<Event<ShareEmailParams>> = _shareEmailTextWithDismissUpdateEvent

    fun observeShowEditTextDialogEvent(): LiveData<Event<ShowEditTextDialogParam>> = _showEditTextDialogEvent

    fun observeStartBazaarVoiceActivityEvent(): LiveData<Event<Boolean>> = _startBazaarVoiceActivityEvent

    fun observeStartSettingsActivityEvent(): LiveData<Event<Boolean>> = _startSettingsActivityEvent

    fun observeTitleText(): LiveData<Text> = _titleText

    /**
     * Exposes the current enabled flag as state rather than as an Event, matching the field behind
     * it.
     */
    fun isEditTextDialogPositiveButtonEnabled(): LiveData<Boolean> = _isEditTextDialogPositiveButtonEnabled

    // Network is assumed available until a value has been set
    fun getIsNetworkAvailableValue(): Boolean = _isNetworkAvailable.value ?: true

    /**
     * Delegates to getIsNetworkAvailableValue on every read, so it reflects later writes to
     * _isNetworkAvailable and is true while nothing has been set.
     */
    val isNetworkAvailableValue: Boolean get() = getIsNetworkAvailableValue()

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Post Events ---------------------------------------------------------------------------------------------------------------------------

    protected fun postShowErrorEvent(showErrorParams: ShowErrorParams) {
        // Uses postValue, so it may be called from a background thread. The value reaches
        // observers later on the main thread, and if several are posted before that happens only
        // the last is delivered. sendShowErrorEvent is the setValue form for main-thread callers.
        _showErrorEvent.postValue(EventFactory.createEvent(showErrorParams))
    }

    protected fun sendActivateBluetoothEvent() {
        // Like most senders here, this uses setValue. It must run on the main thread, where
        // LiveData throws otherwise, and active observers are notified before it returns.
        _activateBluetoothEvent.value = Event(true)
    }

    protected fun sendAppBarBannerEvent(text: String) {
        _showAppBarBannerEvent.value = EventFactory.createEvent(text)
    }

    protected fun sendDismissProgressBackgroundEvent() {
        // Posts rather than sets, so background work can end the background progress. The matching
        // show call at sendShowProgressBackgroundEvent posts as well.
        _dismissProgressBackgroundEvent.postValue(Event(true))
    }

    /**
     * Public, unlike most senders, so callers outside the subclasses can dismiss the progress
     * indicator directly.
     */
    fun sendDismissProgressEvent() {
        _dismissProgressEvent.value = Event(true)
    }

    protected fun sendDismissSnackBarEvent() {
        _dismissSnackBarEvent.value = Event(true)
    }

    protected fun sendEnableBluetoothActivityEvent() {
        _enableBluetoothActivityEvent.value = Event(true)
    }

    /**
     * Public entry point that wraps the exception through EventFactory before handing it to the
     * view.
     */
    fun sendHandleBleExceptionEvent(bleException: BleException) {
        _handleBleExceptionEvent.value = EventFactory.createEvent(bleException)
    }

    protected fun sendHideKeyboardEvent() {
        _hideKeyboardEvent.value = Event(true)
    }

    fun sendNavigateToOriginEvent() {
        _navigateToOriginEvent.value = Event(true)
    }

    protected fun sendPopAndPushFragmentEvent(pushFragmentParams: PushFragmentParams) {
        _popAndPushFragmentEvent.value = EventFactory.createEvent(pushFragmentParams)
    }

    protected fun sendPopAndPushFragmentWithDelayEvent(pushFragmentParams: PushFragmentParams) {
        _popAndPushFragmentWithDelayEvent.value = EventFactory.createEvent(pushFragmentParams)
    }

    /**
     * Public, so the pop command can also be triggered from outside a subclass.
     */
    fun sendPopFragmentEvent() {
        _popFragmentEvent.value = Event(true)
    }

    protected fun sendPopFragmentWithResultEvent(popFragmentResultParams: PopFragmentResultParams) {
        _popFragmentWithResultEvent.value = EventFactory.createEvent(popFragmentResultParams)
    }

    protected fun sendPopToFragmentEvent(popToFragmentParams: PopToFragmentParams) {
        _popToFragmentEvent.value = EventFactory.createEvent(popToFragmentParams)
    }

    protected fun sendPopToRootEvent() {
        _popToRootEvent.value = Event(true)
    }

    protected fun sendPushFragmentForResultEvent(pushFragmentForResultParams: PushFragmentForResultParams) {
        _pushFragmentForResultEvent.value = EventFactory.createEvent(pushFragmentForResultParams)
    }

    protected fun sendPushToOverlayFragmentEvent(pushFragmentParams: PushFragmentParams) {
        _pushToOverlayEvent.value = EventFactory.createEvent(pushFragmentParams)
    }

    protected fun sendSetHasOptionsMenuEvent(hasOptions: Boolean) {
        // Like setEnableOptionItemsEvent, this carries the caller's flag. Every other Boolean
        // event in the class is always sent as true, so for those only the arrival matters.
        _setHasOptionsMenuEvent.value = Event(hasOptions)
    }

    protected fun sendSetPermissionManagerEvent(permissionManager: PermissionManager) {
        _setPermissionManagerEvent.value = EventFactory.createEvent(permissionManager)
    }

    protected fun sendSetTitleEvent(title: Text) {
        // Sends the title as a one-off command. setTitle instead stores it as state in _titleText,
        // and the two feed different observers.
        _setTitleEvent.value = EventFactory.createEvent(title)
    }

    protected fun sendShareEmailTextWithDismissUpdateEvent(shareEmailParams: ShareEmailParams) {
        _shareEmailTextWithDismissUpdateEvent.value = EventFactory.createEvent(shareEmailParams)
    }

    protected fun sendShowActionRequiredEvent(showActionRequiredParams: ShowActionRequiredParams) {
        _showActionRequiredEvent.value = EventFactory.createEvent(showActionRequiredParams)
    }

    protected fun sendShowActionRequiredWithParamsEvent(showActionRequiredParams: ShowActionRequiredParams) {
        _showActionRequiredWithParamsEvent.value = EventFactory.createEvent(showActionRequiredParams)
    }

    protected fun sendShowEditTextDialogEvent(showEditTextDialogParam: ShowEditTextDialogParam) {
        _showEditTextDialogEvent.value = EventFactory.createEvent(showEditTextDialogParam)
    }

    /**
     * setValue form of postShowErrorEvent; it is public and is also the path showGenericError
     * uses.
     */
    fun sendShowErrorEvent(showErrorParams: ShowErrorParams) {
        _showErrorEvent.value = EventFactory.createEvent(showErrorParams)
    }

    protected fun sendShowKeyboardEvent(editTextId: Int) {
        _showKeyboardEvent.value = Event(editTextId)
    }

    protected fun sendShowNoInternetBannerEvent() {
        _showNoInternetBannerEvent.value = Event(true)
    }

    protected fun sendShowProgressBackgroundEvent() {
        // Posted like its dismiss counterpart, so both can be called off the main thread.
        _showProgressBackgroundEvent.postValue(Event(true))
    }

    protected fun sendShowProgressEvent() {
        _showProgressEvent.value = Event(true)
    }

    /**
     * Overload chosen by passing an Int. It routes to _showProgressWithStringResEvent, not
     * _showProgressEvent, so observers of listenShowProgressEvent do not see it.
     */
    protected fun sendShowProgressEvent(message: Int) {
        _showProgressWithStringResEvent.value = Event(message)
    }

    protected fun sendShowSnackBarConfirmationEvent(confirmationSnackBarParams: ConfirmationSnackBarParams) {
        _showSnackBarConfirmationEvent.value = EventFactory.createEvent(confirmationSnackBarParams)
    }

    protected fun sendShowSnackBarEvent(snackBarParams: SnackBarParams) {
        _showSnackBarEvent.value = EventFactory.createEvent(snackBarParams)
    }

    /**
     * Public, so snack-bar exceptions can be pushed from outside a subclass.
     */
    fun sendSnackBarExceptionEvent(snackBarExceptionParams: SnackBarExceptionParams) {
        _snackBarExceptionEvent.value = EventFactory.createEvent(snackBarExceptionParams)
    }

    protected fun sendStartBazaarVoiceActivityEvent() {
        _startBazaarVoiceActivityEvent.value = Event(true)
    }

    protected fun sendStartSettingsActivityEvent() {
        _startSettingsActivityEvent.value = Event(true)
    }

    /**
     * Private; its only caller in this class is shouldDisplaySecuritySettingsPopup.
     */
    private fun sendSecuritySettingsActivityEvent() {
        _startSecuritySettingsActivityEvent.value = Event(true)
    }

    protected fun setEnableOptionItemsEvent(enable: Boolean) {
        _enableOptionItemsEvent.value = Event(enable)
    }

    protected fun setInputLayoutErrorEvent(inputLayoutError: InputLayoutError) {
        _setInputLayoutErrorEvent.value = EventFactory.createEvent(inputLayoutError)
    }

    protected fun setIsEditTextDialogPositiveButtonEnabled(isEnabled: Boolean) {
        // Writes plain state, not an Event. LiveData notifies observers even when the same value
        // is set again.
        _isEditTextDialogPositiveButtonEnabled.value = isEnabled
    }

    protected fun setPushFragmentEvent(pushFragmentParams: PushFragmentParams) {
        _pushFragmentEvent.value = EventFactory.createEvent(pushFragmentParams)
    }

    /**
     * Stores the title as state for observeTitleText, unlike sendSetTitleEvent.
     */
    protected fun setTitle(title: Text) {
        _titleText.value = title
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Shared ---------------------------------------------------------------------------------------------------------------------------

    fun shouldDisplayBazaarVoicePopup() {
        // Uses the default Firebase Remote Config instance, so every view model shares the same
        // fetched configuration.
        val firebaseRemoteConfigInstance = FirebaseRemoteConfig.getInstance()
        // Fetches and activates the remote values, then runs the listener. A completion listener
        // added without an executor runs on the main thread, which is why displayBazaarVoiceDialog
        // may use setValue from there. A failed task shows nothing.
        firebaseRemoteConfigInstance.fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Reads the JSON held under the key bazar_preference, spelled exactly as
                        // the remote config expects it.
                        val configPref = firebaseRemoteConfigInstance.getString("bazar_preference")

                        // Gson parses the JSON into BazaarPrefs and keeps only shouldShow; the
                        // next line parses the same string again for duration.
                        val shouldShow = SenseRetrofitBuilder.getGson().fromJson(configPref, BazaarPrefs::class.java).shouldShow
                        val timePeriod = SenseRetrofitBuilder.getGson().fromJson(configPref, BazaarPrefs::class.java).duration
                        val deviceCreatedDate = MainApp.getSettingsInstance().deviceCreatedDate
                        // Both conditions must hold. If shouldShow is false the date check does
                        // not run. Otherwise DateUtilityTimePeriodChecker decides from duration
                        // and the stored deviceCreatedDate, a value that the dialog's buttons
                        // below clear or restamp.
                        if (shouldShow && DateUtilityTimePeriodChecker.getTimePeriodElapsed(timePeriod, deviceCreatedDate)) {
                            displayBazaarVoiceDialog()
                        }
                    }
                }
    }

    fun shouldDisplaySecuritySettingsPopup(){
        // Sends the settings event unconditionally; no check is made here despite the method's
        // name.
        sendSecuritySettingsActivityEvent()
    }

    // The positive button is only enabled when the input has non-blank text
    fun onDialogInputTextChanged(input: String) {
        // trim() strips surrounding whitespace first. For example, "   " becomes empty and
        // disables the button, while " ok " becomes "ok" and enables it.
        if (input.trim().isEmpty()) {
            setIsEditTextDialogPositiveButtonEnabled(false)
        } else {
            setIsEditTextDialogPositiveButtonEnabled(true)
        }
    }

    protected fun showGenericError() {
        // Each Text defers its string lookup to a lambda that receives a context, so the resource
        // is resolved only when a context is supplied.
        val errorTitle = Text(messageBlock = { context -> context.getString(R.string.generic_error) })
        val errorMessage = Text(messageBlock = { context -> context.getString(R.string.alert_message_failed_action) })
        sendShowErrorEvent(ShowErrorParams(errorTitle, errorMessage))
    }

    private fun displayBazaarVoiceDialog() {
        val errorTitle = Text(messageBlock = { context -> context.getString(R.string.bazaar_voice_title_text) })
        val errorMessage = Text(messageBlock = { context -> context.getString(R.string.bazaar_voice_popup_description) })
        val cancelButton = Text(messageBlock = { context -> context.getString(R.string.ble_permission_cancel_button) })
        // Both listeners ignore the dialog and the button index, and only route the click to the
        // matching handler below.
        val cancelClickListener = DialogInterface.OnClickListener { _, _ -> onClickBazaarVoiceCancelButton() }
        val continueButton = Text(messageBlock = { context -> context.getString(R.string.google_flip_login_continue) })
        val continueClickListener = DialogInterface.OnClickListener { _, _ -> onClickBazaarVoiceContinueButton() }

        // The constructor is given the title, the message, the continue label with its listener,
        // then the cancel label with its listener, in that order.
        val showActionRequiredParams = ShowActionRequiredParams(errorTitle,
                errorMessage, continueButton, continueClickListener, cancelButton,
                cancelClickListener
        )
        sendShowActionRequiredEvent(showActionRequiredParams)
    }

    private fun onClickBazaarVoiceContinueButton() {
        // Continue clears the stored date, records the continue analytics event, and then asks the
        // view to start the review activity.
        MainApp.getSettingsInstance().clearDeviceCreatedDate()
        trackContinueAndCancelEvent(R.string.bazaar_voice_continue_event)
        sendStartBazaarVoiceActivityEvent()
    }

    private fun onClickBazaarVoiceCancelButton() {
        // Cancel works in two steps. The first cancel sets isBazaarVoiceCanceled and restamps
        // deviceCreatedDate to now, so the popup's time check next measures from that moment. A
        // later cancel, with the flag already true, clears the date and records the cancel event.
        // Nothing in this class sets the flag back to false.
        if (MainApp.getSettingsInstance().isBazaarVoiceCanceled){
            MainApp.getSettingsInstance().clearDeviceCreatedDate()
            trackContinueAndCancelEvent(R.string.bazaar_voice_cancel_event)
        } else{
            MainApp.getSettingsInstance().isBazaarVoiceCanceled = true
            // Date().time is the current time in epoch milliseconds.
            MainApp.getSettingsInstance().deviceCreatedDate = Date().time
        }
    }

    private fun trackContinueAndCancelEvent(eventString: Int) {
        // Logs under the category_action category, with the resolved event string as the action
        // and a value of 1. No extra bundle builder or final argument is passed.
        MainApp.getAnalyticsInstance().trackEvent(MainApp.getInstance().getString(R.string.category_action),
                MainApp.getInstance().getString(eventString), 1,
                null, null)
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Analytics ---------------------------------------------------------------------------------------------------------------------------

    protected fun trackFailurePerformanceForPlayStoreReview(command: LockAction.Command) {
        // Only LOCK and UNLOCK reset the counter to 0; any other command, GET_STATUS included,
        // leaves it as it is.
        if (command == LockAction.Command.LOCK || command == LockAction.Command.UNLOCK) {
            PerformanceTrackUtility.newInstance().consecutiveEventsValue = 0
        }
    }

    protected fun trackSuccessPerformanceForPlayStoreReview(command: LockAction.Command) {
        if (command == LockAction.Command.LOCK || command == LockAction.Command.UNLOCK) {
            // Reads the counter, adds one and writes it back; for example, 4 becomes 5. Each
            // access goes through PerformanceTrackUtility.newInstance(), so whether the reads and
            // writes share storage is decided there.
            val value = PerformanceTrackUtility.newInstance().consecutiveEventsValue + 1
            PerformanceTrackUtility.newInstance().consecutiveEventsValue = value
            PerformanceTrackUtility.newInstance().consecutiveEventsValue
        }
        if (command == LockAction.Command.GET_STATUS) {
            PerformanceTrackUtility.newInstance().consecutiveEventsValue
        }
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Lifecycle ---------------------------------------------------------------------------------------------------------------------------

    open fun onCreate() {}

    /**
     * Like the other lifecycle hooks here, this is an empty default that subclasses override only
     * when they need it.
     */
    open fun onViewCreated() {}

    protected fun onBackButtonPressed(): Boolean {
        // Asks the view to dismiss any snack bar and always returns false.
        sendDismissSnackBarEvent()
        return false
    }

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    open fun onDestroy() {}

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion

    //region Deep Link Track Actions ---------------------------------------------------------------------------------------------------------------------------

    protected fun trackSuccessDeepLinkEvent(pathValue: String?) {
        // Logs a success event with value 1. The lambda is given a bundle, stores pathValue under
        // the action_deep_link_path key and returns that same bundle. A null pathValue is stored
        // as null, since Bundle.putString accepts it.
        MainApp.getAnalyticsInstance().trackSuccessEvent(MainApp.getInstance().getString(R.string.category_custom_uri),
                MainApp.getInstance().getString(R.string.action_deep_link_request),
                1,
                { deepLinkBundle ->
                    deepLinkBundle.putString(MainApp.getInstance().getString(R.string.action_deep_link_path),
                            pathValue)
                    deepLinkBundle
                }, null)
    }

    protected fun trackFailureDeepLinkEvent(errorMessage: Int, pathValue: String?) {
        // errorMessage is a string resource id, resolved to its text here before it is stored. An
        // id that is not a string resource makes getString throw Resources.NotFoundException.
        MainApp.getAnalyticsInstance().trackFailureEvent(MainApp.getInstance().getString(R.string.category_custom_uri),
                MainApp.getInstance().getString(R.string.action_deep_link_request),
                1,
                { deepLinkBundle ->
                    deepLinkBundle.putString(MainApp.getInstance().getString(R.string.error_deep_link_error_message),
                            MainApp.getInstance().getString(errorMessage))
                    // Uses the same path key as trackSuccessDeepLinkEvent, so success and failure
                    // records can be compared by path.
                    deepLinkBundle.putString(MainApp.getInstance().getString(R.string.action_deep_link_path),
                            pathValue)
                    deepLinkBundle
                }, null)
    }

    //---------------------------------------------------------------------------------------------------------------------------
    //endregion
}
