/*
 * Feeds a lock-information settings screen by pushing lock, phone and app details as preference
 * summaries, titles and visibility changes through several LiveData event streams, which the
 * screen reads through the listen and observe accessors. presentLockInformation is the entry
 * point: it either renders the held SenseDevice at once through updateView or refreshes it first,
 * and may also look up a linked bridge. updateView fills the fixed fields, the lock time and the
 * firmware rows, then starts an async call that later sets the firmware titles. Each Rx
 * subscription is handed to addDisposable and is observed on the Android main thread before it
 * writes LiveData. A successful refresh replaces the senseDevice field, so later calls such as
 * syncTime and onFirmwareSelected work on that newer copy.
 */
package com.telmetia.leopard.view_model.settings

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.DeviceMakeAndModelReader
import app.reflect.EventFactory
import app.reflect.AvailableFirmwaresInvoker
import app.reflect.DeviceRefreshInvoker
import app.reflect.HttpErrorCodeGetter
import app.reflect.LinkedDeviceFetchInvoker
import app.reflect.OsNameAccessor
import app.reflect.SystemOsVersionCaller
import app.reflect.TimeSyncInvoker
import app.reflect.VersionTrimCaller
import app.reflect.VlacEnabledAccessor
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.api.generic.error.HttpError
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.generic.ActionRequiredParams
import com.telmetia.leopard.model.generic.SetPreferenceSummaryParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.data.WebBridge
import com.telmetia.leopard.model.preference.PreferenceVisibilityEvent
import com.telmetia.leopard.model.usecase.FetchLinkedDeviceUseCase
import com.telmetia.leopard.model.usecase.FormatFirmwareUseCase
import com.telmetia.leopard.model.usecase.GetAvailableFirmwaresUseCase
import com.telmetia.leopard.model.usecase.RefreshDeviceUseCase
import com.telmetia.leopard.model.usecase.SyncTimeUseCase
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.custom_views.ProgressUtility
import com.telmetia.leopard.utilities.date_time.TimeUtility
import com.telmetia.leopard.utilities.sense_device_utilities.getCurrentFirmwareVersion
import com.telmetia.leopard.utilities.sense_device_utilities.getFormattedFirmwareVersion
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeFamilyLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.core.Logger
import kotlin.Pair
import java.util.Locale

@SuppressWarnings("TooManyFunctions")
class LockInfoViewModel(
        private var senseDevice: SenseDevice,
        private val getAvailableFirmwares: GetAvailableFirmwaresUseCase,
        private val syncTime: SyncTimeUseCase,
        private val formatFirmware: FormatFirmwareUseCase,
        private val refreshDevice: RefreshDeviceUseCase,
        private val fetchLinkedDevice: FetchLinkedDeviceUseCase
) : BaseViewModel() {

    /**
     * Each stream wraps its payload in Event and is exposed only as LiveData through the accessor
     * methods further down; writers use value, so they must run on the main thread.
     */
    private val _addConnectedBridgePreferenceEvent = MutableLiveData<Event<Text>>()
    private val _setPreferenceTitleEvent = MutableLiveData<Event<SetPreferenceSummaryParams>>()
    private val _setPreferenceSummaryEvent = MutableLiveData<Event<SetPreferenceSummaryParams>>()
    private val _lockUpdatedEvent = MutableLiveData<Event<SenseDevice>>()
    private val _actionRequiredEvent = MutableLiveData<Event<ActionRequiredParams>>()
    private val _getAvailableFirmwaresEvent = MutableLiveData<Event<ArrayList<Firmware>>>()
    private val _firmwareSelectedEvent = MutableLiveData<Event<Pair<Firmware, SenseDevice>>>()
    private val _addSenseFirmwareVersionPreferenceEvent = MutableLiveData<Event<Boolean>>()
    private val _preferenceVisibilityEvent =
            MutableLiveData<Event<PreferenceVisibilityEvent>>()

    /**
     * Shows a progress dialog while the lookup runs and dismisses it in doFinally, so it closes on
     * both success and error.
     */
    private fun fetchLinkedDevice() {
        val disposable = LinkedDeviceFetchInvoker.fetchLinkedDevice(fetchLinkedDevice, senseDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent(R.string.getting_lock_info_dialog) }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({ webBridge: WebBridge ->
                    setAddConnectedBridgePreferenceEvent(Text {
                        // The title is built lazily from the context passed to the Text lambda:
                        // the bridge name if present, otherwise the default bridge name string.
                        webBridge.name().or(
                                it.getString(R.string.default_bridge_name)
                        ).get()
                    })
                }) { throwable: Throwable ->
                    if (throwable is HttpError && HttpErrorCodeGetter.getHttpErrorCode(throwable) != 404) {
                        // Only an HttpError whose code is not 404 shows the cloud error dialog;
                        // for example, a 500 ends here.
                        setShowErrorEvent(
                                ShowErrorParams(Text {
                                    it.getString(R.string.generic_error)
                                }, Text {
                                    it.getString(R.string.error_from_cloud_for_bridge)
                                })
                        )
                    } else {
                        // A 404 or any error that is not an HttpError still adds the bridge
                        // preference, titled with the remote-accessible string.
                        setAddConnectedBridgePreferenceEvent(Text {
                            it.getString(R.string.remote_accessible)
                        })
                    }
                }
        addDisposable(disposable)
    }

    private fun formatFirmwareVersion(senseDevice: SenseDevice) {
        // Called with "0.0"; the same version feeds both summaries below and the format call.
        val currentFirmwareVersion = senseDevice.getCurrentFirmwareVersion("0.0")
        // The main and sense-lock firmware rows get the same summary; if trimming yields null or
        // an empty string, the unknown-error string is shown instead.
        setPreferenceSummaryEvent(SetPreferenceSummaryParams(R.string.key_main_firmware_version, Text {
            val trimmedVersion: String? = VersionTrimCaller.trimVersion(currentFirmwareVersion)
            if (trimmedVersion.isNullOrEmpty()) it.getString(R.string.unknown_error) else trimmedVersion
        }))
        setPreferenceSummaryEvent(SetPreferenceSummaryParams(R.string.key_main_firmware_version_sense_lock, Text {
            val trimmedVersion: String? = VersionTrimCaller.trimVersion(currentFirmwareVersion)
            if (trimmedVersion.isNullOrEmpty()) it.getString(R.string.unknown_error) else trimmedVersion
        }))
        // Whatever string formatFirmware emits becomes the available-version text in the titles.
        // On error an empty string is passed, so the titles still update, just without the
        // availability suffix.
        val disposable = formatFirmware.invoke(senseDevice, currentFirmwareVersion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s: String ->
                    updateFirmwareTitleWith(s)
                }) { updateFirmwareTitleWith("") }
        addDisposable(disposable)
    }

    /**
     * Returns the app's versionName, or an empty string when it is null or the package lookup
     * throws NameNotFoundException.
     */
    private fun getApplicationVersion(): String {
        return try {
            val packageInfo = MainApp.getInstance().packageManager.getPackageInfo(MainApp.getInstance().packageName, 0)
            packageInfo.versionName ?: ""
        } catch (exception: PackageManager.NameNotFoundException) {
            Logger.e(exception)
            ""
        }
    }

    /**
     * Falls back to the unknown-error string when the optional has no value; no trimming happens
     * here.
     */
    private fun RxOptional<String>.getTrimmedVersionOrUnknownError(context: Context): String {
        return this.or(context.getString(R.string.unknown_error)).get()
    }

    /**
     * No doFinally dismiss here: both branches call updateView, and its first step dismisses the
     * progress dialog this call showed.
     */
    private fun refreshDevice() {
        val disposable = DeviceRefreshInvoker.refreshDevice(refreshDevice, senseDevice)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { sendShowProgressEvent(R.string.getting_lock_info_dialog) }
            .subscribe({ newSenseDevice: SenseDevice ->
                senseDevice = newSenseDevice
                // The field is replaced before rendering, so later actions act on the refreshed
                // device.
                updateView(newSenseDevice)
            }) { throwable: Throwable? ->
                Logger.e(throwable)
                // On failure the stale device is still rendered, so the screen fills in and
                // progress is dismissed.
                updateView(senseDevice)
            }
        addDisposable(disposable)
    }

    private fun setAddConnectedBridgePreferenceEvent(bridgeTitle: Text) {
        _addConnectedBridgePreferenceEvent.value = EventFactory.toEvent(bridgeTitle)
    }

    private fun setPreferenceSummaryEvent(setPreferenceSummaryParams: SetPreferenceSummaryParams) {
        _setPreferenceSummaryEvent.value = EventFactory.toEvent(setPreferenceSummaryParams)
    }

    private fun setPreferenceTitleEvent(setPreferenceSummaryParams: SetPreferenceSummaryParams) {
        _setPreferenceTitleEvent.value = EventFactory.toEvent(setPreferenceSummaryParams)
    }

    private fun setPreferenceVisibilityEvent(
        @StringRes
        key: Int,
        isVisible: Boolean
    ) {
        // Builds the Event directly instead of through EventFactory.
        _preferenceVisibilityEvent.value = Event(PreferenceVisibilityEvent(key, isVisible))
    }

    private fun setSenseFirmwareTitleAndSummary(availableFirmwareVersion: String) {
        // Example: "2.1.0" gives the firmware_version label followed by the availability text
        // built from the trimmed version; "" gives the label alone.
        val senseLockFirmwareTitle = Text {
            val firmwareAvailStr = if (availableFirmwareVersion.isEmpty()) {
                ""
            } else {
                it.getString(R.string.firmware_version_avail, VersionTrimCaller.trimVersion(availableFirmwareVersion))
            }
            "${it.getString(R.string.firmware_version)}$firmwareAvailStr"
        }

        // Only the title of the sense-lock firmware row changes here; its summary is set in
        // formatFirmwareVersion.
        setPreferenceTitleEvent(SetPreferenceSummaryParams(R.string.key_main_firmware_version_sense_lock, senseLockFirmwareTitle))

    }

    private fun setShowErrorEvent(showErrorParam: ShowErrorParams) {
        sendShowErrorEvent(showErrorParam)
    }

    private fun setShowSenseFirmwarePreferenceEvent(showSensePreferenceStatus: Boolean) {
        _addSenseFirmwareVersionPreferenceEvent.value = Event(showSensePreferenceStatus)
    }

    /**
     * Sets the main firmware title, which uses the refreshed label, and then the sense-lock title
     * from the same version string, so both rows stay consistent.
     */
    private fun updateFirmwareTitleWith(availableFirmwareVersion: String) {
        val mainFirmwareTitle = Text {
            val firmwareAvailStr = if (availableFirmwareVersion.isEmpty()) {
                ""
            } else {
                it.getString(R.string.firmware_version_avail, VersionTrimCaller.trimVersion(availableFirmwareVersion))
            }
            "${it.getString(R.string.firmware_version_refreshed)}$firmwareAvailStr"
        }

        setPreferenceTitleEvent(SetPreferenceSummaryParams(R.string.key_main_firmware_version, mainFirmwareTitle))
        setSenseFirmwareTitleAndSummary(availableFirmwareVersion)
    }

    private fun updateLockTime(
        senseDevice: SenseDevice
    ) {
        // Does nothing when the device has no attributes, leaving the lock-time summary unchanged.
        senseDevice.attributes().ifPresent { attributes ->
            // Marks a lock that reports no timezone
            val noValueSet = -999
            // A missing timezone maps to -999, which selects the branch that formats without a
            // timezone.
            val timezone = attributes.timezone().or(noValueSet).get()
            // A missing lock time falls back to the phone's current epoch time in seconds, from
            // dividing milliseconds by 1000.
            val time = attributes.time().or(System.currentTimeMillis() / 1000).get()
            if (timezone != noValueSet) {
                try {
                    // Timezone present: the time is converted with it. A NumberFormatException
                    // from this call clears the summary to an empty Text instead of crashing.
                    val usLockTime = TimeUtility.getUSlockTime(time!!, timezone!!)
                    setPreferenceSummaryEvent(
                        SetPreferenceSummaryParams(
                            R.string.key_lock_time,
                            Text(usLockTime)
                        )
                    )
                } catch (numberFormatException: NumberFormatException) {
                    Logger.e(numberFormatException)
                    setPreferenceSummaryEvent(
                        SetPreferenceSummaryParams(
                            R.string.key_lock_time,
                            Text()
                        )
                    )
                }
            } else {
                // Timezone absent: the raw time is formatted with no timezone adjustment.
                Logger.w("Found [NO_TIMEZONE] value; skipping timezone")
                val timeFormatted = TimeUtility.formatTimeUS(time!!)
                setPreferenceSummaryEvent(
                    SetPreferenceSummaryParams(
                        R.string.key_lock_time,
                        Text(timeFormatted)
                    )
                )
            }
        }
    }

    /**
     * Shows progress on subscribe and dismisses it in doFinally. On error the failure is only
     * logged and no event is emitted, so observers receive nothing for that attempt.
     */
    fun getAvailableFirmwares() {
        val disposable = AvailableFirmwaresInvoker.getAvailableFirmwares(getAvailableFirmwares, senseDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally(::sendDismissProgressEvent)
                .subscribe({ firmwares: ArrayList<Firmware> ->
                    _getAvailableFirmwaresEvent.postValue(EventFactory.toEvent(firmwares))
                }) { throwable: Throwable? ->
                    Logger.e(throwable)
                }
        addDisposable(disposable)
    }

    /**
     * Unlike the other accessors, this returns the mutable type.
     */
    fun listenActionRequiredEvent(): MutableLiveData<Event<ActionRequiredParams>> {
        return _actionRequiredEvent
    }

    fun listenAddConnectedBridgePreferenceEvent(): LiveData<Event<Text>> {
        return _addConnectedBridgePreferenceEvent
    }

    fun listenAddSenseFirmwareVersionPreferenceEvent(): LiveData<Event<Boolean>> {
        return _addSenseFirmwareVersionPreferenceEvent
    }

    /**
     * Each value pairs the chosen firmware with the device held when it was selected.
     */
    fun listenFirmwareSelectedEvent(): LiveData<Event<Pair<Firmware, SenseDevice>>> {
        return _firmwareSelectedEvent
    }

    fun listenGetAvailableFirmwareEvent(): LiveData<Event<ArrayList<Firmware>>> {
        return _getAvailableFirmwaresEvent
    }

    fun listenLockUpdatedEvent(): LiveData<Event<SenseDevice>> {
        return _lockUpdatedEvent
    }

    fun listenSetPreferenceSummaryEvent(): LiveData<Event<SetPreferenceSummaryParams>> {
        return _setPreferenceSummaryEvent
    }

    fun listenSetPreferenceTitleEvent(): LiveData<Event<SetPreferenceSummaryParams>> {
        return _setPreferenceTitleEvent
    }

    fun observePreferenceVisibilityEvent(): LiveData<Event<PreferenceVisibilityEvent>> {
        return _preferenceVisibilityEvent
    }

    fun onFirmwareSelected(firmware: Firmware) {
        // Uses the current field, which may be a refreshed copy rather than the constructor
        // argument.
        _firmwareSelectedEvent.value = Event(Pair(firmware, senseDevice))
    }

    /**
     * The returned Boolean reports whether the click was handled: false for a wifi lock in wifi
     * mode or while a progress dialog is showing, and true after emitting the sync-time
     * confirmation request.
     */
    fun onTimeInfoClick(): Boolean {
        if (senseDevice.deviceType().isWifiLockInWifiMode) {
            return false
        }
        if (ProgressUtility.isProgressShown()) {
            return false
        }
        _actionRequiredEvent.value = Event(ActionRequiredParams(R.string.sync_lock_time_title, R.string.sync_lock_time_message,
            R.string.sync_lock_time_button))
        return true
    }

    /**
     * A missing attributes object or battery level counts as 0. Example: no battery value gives 0,
     * and 0 <= 0 triggers a refresh; a level of 57 renders the held device immediately.
     */
    fun presentLockInformation() {
        if (senseDevice.attributes()
                .or(SenseDeviceAttributes()).get().batteryLevel().or(0).get() <= 0
        ) {
            refreshDevice()
        } else {
            updateView(senseDevice)
        }
        // The linked-bridge lookup runs only for a sense lock that has related devices and whose
        // user is not a guest, independently of the branch above.
        if (senseDevice.isSenseLock() && senseDevice.hasRelatedDevices() && !senseDevice.isGuest) {
            fetchLinkedDevice()
        }
    }

    fun setTitle() {
        sendSetTitleEvent(Text {
            it.getString(R.string.lock_settings_title_refreshed)
        })
    }

    /**
     * doOnSubscribe sits before observeOn, so the progress event is sent on the subscribing
     * thread; the success and error hooks run after observeOn, on the main thread.
     */
    fun syncTime() {
        val disposable = TimeSyncInvoker.syncTime(syncTime, senseDevice)
            .doOnSubscribe { sendShowProgressEvent(R.string.progress_message_updating_time) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { sendDismissProgressEvent() }
            .doOnError {
                // The error path must dismiss progress itself, because no doFinally is present.
                sendDismissProgressEvent()
                Logger.e(it)
            }
            .subscribe({ senseDeviceFirmwarePair ->
                _lockUpdatedEvent.value = Event(senseDeviceFirmwarePair.first)
            }) {
                // On failure the unchanged device is re-emitted so observers still get an update;
                // the senseDevice field is not replaced by either branch.
                _lockUpdatedEvent.value = Event(senseDevice)
            }
        addDisposable(disposable)
    }

    @SuppressWarnings("LongMethod")
    fun updateView(
        senseDevice: SenseDevice
    ) {
        // Closes any progress dialog left open by refreshDevice or fetchLinkedDevice callers
        // before filling rows.
        sendDismissProgressEvent()
        // Missing attributes become an empty SenseDeviceAttributes, so every field below falls
        // back to its own default.
        val attributes = senseDevice.attributes().or(SenseDeviceAttributes()).get()
        setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(R.string.key_mobile_device_name, Text(DeviceMakeAndModelReader.getDeviceMakeAndModel()))
        )
        setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_mobile_device_os_version,
                    Text {
                        it.getString(R.string.mobile_device_os_info, SystemOsVersionCaller.getOsVersion(), OsNameAccessor.getOsName())
                    }
                )
        )
        setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_manufacturer_name,
                    Text {
                        attributes.manufacturerName().or(it.getString(R.string.default_manufacture_name)).get()
                    }
                )
        )
        // The model number is uppercased with the root locale, and the serial number with the
        // default locale; a missing value shows as an empty string.
        setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(R.string.key_model_number, Text(attributes.modelName().or("").get().uppercase(Locale.ROOT))))
        setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(R.string.key_serial_number, Text(attributes.serialNumber().or("").get().uppercase(Locale.getDefault())))
        )
        setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(R.string.key_application_version, Text(getApplicationVersion()))
        )
        // The code-length row is made visible and filled only when VLAC is not enabled; a missing
        // length shows "0".
        if (!VlacEnabledAccessor.isVlacEnabled(senseDevice)) {
            setPreferenceVisibilityEvent(R.string.key_code_length, true)
            setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_code_length,
                    Text(attributes.accessCodeLength().or(0).get().toString())
                )
            )

        }
        // A missing level becomes 0 and shows "0%"; only a negative level produces an empty
        // summary.
        attributes.batteryLevel().or(0).get().also { batteryLevel ->
            setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_battery_level,
                    if (batteryLevel >= 0) Text("$batteryLevel%") else Text()
                )
            )
        }
        // Other locks request the single sense firmware row; encode-family locks show separate
        // keypad, BLE, WiFi and main rows under a header instead.
        if (!senseDevice.isEncodeFamilyLock()) {
            setShowSenseFirmwarePreferenceEvent(true)
        } else {
            setPreferenceVisibilityEvent(R.string.key_keypad_firmware_version, true)
            setPreferenceVisibilityEvent(R.string.key_ble_firmware_version, true)
            setPreferenceVisibilityEvent(R.string.key_wifi_firmware_version, true)
            setPreferenceVisibilityEvent(R.string.key_firmware_versions_header, true)
            setPreferenceVisibilityEvent(R.string.key_main_firmware_version, true)

            setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_keypad_firmware_version,
                    Text {
                        // Each version falls back to the unknown-error string before it is passed
                        // to getFormattedFirmwareVersion.
                        attributes.keypadFirmwareVersion().getTrimmedVersionOrUnknownError(it).let { keypadFirmwareVersion ->
                            senseDevice.getFormattedFirmwareVersion(keypadFirmwareVersion)
                        }
                    }
                )
            )
            setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_ble_firmware_version,
                    Text {
                        attributes.bleFirmwareVersion().getTrimmedVersionOrUnknownError(it).let { bleFirmwareVersion ->
                            senseDevice.getFormattedFirmwareVersion(bleFirmwareVersion)
                        }
                    }
                )
            )
            setPreferenceSummaryEvent(
                SetPreferenceSummaryParams(
                    R.string.key_wifi_firmware_version,
                    Text {
                        // Only the WiFi version is trimmed again after formatting.
                        attributes.wifiFirmwareVersion()
                                .getTrimmedVersionOrUnknownError(it).let { wifiFirmwareVersion ->
                                    VersionTrimCaller.trimVersion(senseDevice.getFormattedFirmwareVersion(wifiFirmwareVersion))
                                }
                    }
                )
            )

            // Tells the screen not to add the sense firmware row for encode-family locks.
            setShowSenseFirmwarePreferenceEvent(false)
        }
        // Lock time is set before the firmware format call starts, since that call finishes later
        // and only sets titles.
        updateLockTime(senseDevice)
        formatFirmwareVersion(senseDevice)
    }
}
