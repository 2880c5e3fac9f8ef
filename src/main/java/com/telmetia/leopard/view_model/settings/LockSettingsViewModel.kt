package com.telmetia.leopard.view_model.settings

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import app.reflect.ScheduleLockSupportInvoker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics
import com.telmetia.leopard.api.bridge.cloud.service.CloudApiService
import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.firmware.Firmware
import com.telmetia.leopard.model.firmware.FirmwareUpdateData
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.generic.SnackBarParams
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.data.WebBridge
import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase
import com.telmetia.leopard.model.usecase.GetLatestFirmwareForAssociatedDeviceUseCase
import com.telmetia.leopard.model.usecase.GetLatestFirmwareUseCase
import com.telmetia.leopard.model.usecase.GetLatestOrCurrentFirmwareUseCase
import com.telmetia.leopard.model.usecase.RegisterDeviceSettingsUseCase
import com.telmetia.leopard.model.usecase.UpdateAutoLockUseCase
import com.telmetia.leopard.model.usecase.UpdateBuiltInAlarmForceDoorUseCase
import com.telmetia.leopard.model.usecase.UpdateKeyPressBeepUseCase
import com.telmetia.leopard.model.usecase.UpdateOneTouchLockingUseCase
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager
import com.telmetia.leopard.ui.fragments.dual_door.DualDoorConfigFragment
import com.telmetia.leopard.ui.fragments.dual_door.LinkedLockFragment
import com.telmetia.leopard.ui.fragments.lock_settings.BuiltInAlarmSettingFragment
import com.telmetia.leopard.ui.fragments.lock_settings.DeviceRegistrationFragment
import com.telmetia.leopard.ui.fragments.lock_settings.LockInformationPreferenceFragment
import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment
import com.telmetia.leopard.ui.fragments.lock_settings.PushNotificationsSettingsFragment
import com.telmetia.leopard.ui.fragments.lock_settings.ScheduledLockingFragment
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment
import com.telmetia.leopard.utilities.NetworkUtility
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.SyncManager
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.ValidationUtil
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager
import com.telmetia.leopard.utilities.sense_device_utilities.getCurrentFirmwareVersion
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMacAddress
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.isActivityAlarmEnabled
import com.telmetia.leopard.utilities.sense_device_utilities.isEncodeLeverLock
import com.telmetia.leopard.utilities.sense_device_utilities.isGainsboroughSeleneEntLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSchlageSeleneEntLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import com.telmetia.leopard.utilities.sense_device_utilities.isSenseLock
import com.telmetia.leopard.utilities.sense_device_utilities.isWaltonLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * View model of the lock settings screen: which rows the device shows, their values, the saving of
 * each setting on the lock (through the use cases), renaming, deleting, and the screens the rows
 * open. The fragment reveals only the rows listed in the show-preferences event.
 */
@SuppressWarnings("TooManyFunctions")
class LockSettingsViewModel(
    private val context: Context,
    private val analytics: DeviceSettingsAnalytics,
    private var senseDevice: SenseDevice,
    private val registerDeviceSettings: RegisterDeviceSettingsUseCase,
    private val getLatestFirmware: GetLatestFirmwareUseCase,
    private val getLatestOrCurrentFirmware: GetLatestOrCurrentFirmwareUseCase,
    private val getLatestFirmwareForAssociatedDevice: GetLatestFirmwareForAssociatedDeviceUseCase,
    private val updateAutoLockUseCase: UpdateAutoLockUseCase,
    private val updateKeyPressBeepUseCase: UpdateKeyPressBeepUseCase,
    private val updateOneTouchLockingUseCase: UpdateOneTouchLockingUseCase,
    private val updateBuiltInAlarmForceDoorUseCase: UpdateBuiltInAlarmForceDoorUseCase,
    private val deleteWebLockUseCase: DeleteWebDeviceUseCase,
    private val homeRepository: IHomeRepository?
) : BaseViewModel() {

    private val _autoLockEntriesEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    private val _waltonAutoLockEntriesEvent = MutableLiveData<Event<Pair<Array<CharSequence>, Array<CharSequence>>>>()
    private val _showPreferencesEvent = MutableLiveData<Event<Array<Int>>>()
    private val _firmwareSettingsBadgeVisibilityEvent = MutableLiveData<Event<Int>>()
    private val _wifiConfigBadgeVisibilityEvent = MutableLiveData<Event<Int>>()
    private val _registerDeviceBadgeVisibilityEvent = MutableLiveData<Event<Int>>()
    private val _linkedLockEvent = MutableLiveData<Event<Boolean>>()
    private val _lockAndLeaveEvent = MutableLiveData<Event<Boolean>>()
    private val _beeperEvent = MutableLiveData<Event<Boolean>>()
    private val _builtInAlarmToggleEvent = MutableLiveData<Event<Boolean>>()
    private val _autoLockTimeEvent = MutableLiveData<Event<Int>>()
    private val _alarmModeEvent = MutableLiveData<Event<Int>>()
    private val _lockEvent = MutableLiveData<Event<SenseDevice>>()
    private val _pushFragmentEvent = MutableLiveData<Event<Pair<SenseDevice, String>>>()
    private val _pushFirmwareUpdateFragmentEvent = MutableLiveData<Event<FirmwareUpdateData>>()
    private val _scheduleLockingUpdatedValue = MutableLiveData<Boolean>()

    fun listenAutoLockEntriesEvent(): LiveData<Event<Pair<Int, Int>>> = _autoLockEntriesEvent
    fun listenWaltonAutoLockEntriesEvent(): LiveData<Event<Pair<Array<CharSequence>, Array<CharSequence>>>> = _waltonAutoLockEntriesEvent
    fun listenShowPreferencesEvent(): LiveData<Event<Array<Int>>> = _showPreferencesEvent
    fun listenFirmwareSettingsBadgeVisibilityEvent(): LiveData<Event<Int>> = _firmwareSettingsBadgeVisibilityEvent
    fun listenWifiConfigBadgeVisibilityEvent(): LiveData<Event<Int>> = _wifiConfigBadgeVisibilityEvent
    fun listenRegisterDeviceBadgeVisibilityEvent(): LiveData<Event<Int>> = _registerDeviceBadgeVisibilityEvent
    fun listenLinkedLockEvent(): LiveData<Event<Boolean>> = _linkedLockEvent
    fun listenLockAndLeaveEvent(): LiveData<Event<Boolean>> = _lockAndLeaveEvent
    fun listenBeeperEvent(): LiveData<Event<Boolean>> = _beeperEvent
    fun listenBuiltInAlarmToggleEvent(): LiveData<Event<Boolean>> = _builtInAlarmToggleEvent
    fun listenAutoLockTimeEvent(): LiveData<Event<Int>> = _autoLockTimeEvent
    fun listenAlarmModeEvent(): LiveData<Event<Int>> = _alarmModeEvent
    fun listenLockEvent(): LiveData<Event<SenseDevice>> = _lockEvent
    fun listenPushFragmentEvent(): LiveData<Event<Pair<SenseDevice, String>>> = _pushFragmentEvent
    fun listenPushFirmwareUpdateFragmentEvent(): LiveData<Event<FirmwareUpdateData>> = _pushFirmwareUpdateFragmentEvent
    fun observeScheduleLockingUpdatedValue(): LiveData<Boolean> = _scheduleLockingUpdatedValue

    fun updateSenseDevice(senseDevice: SenseDevice) {
        this.senseDevice = senseDevice
    }

    /**
     * Guests have no lock settings: an error closes the screen. Everyone else sees the cached
     * state at once, then the state read from the lock.
     */
    override fun onViewCreated() {
        if (senseDevice.isGuest) {
            sendShowErrorEvent(ShowErrorParams(
                Text { it.getString(R.string.generic_error) },
                Text { it.getString(R.string.guest_cannot_access_lock_settings) },
                DialogInterface.OnClickListener { _, _ -> sendPopFragmentEvent() }
            ))
            return
        }
        presentLockSettings(senseDevice)
        refreshDevice()
    }

    /**
     * Back on the screen, the values of the stored device are shown again (a sub-screen may have
     * changed them).
     */
    override fun onResume() {
        if (senseDevice.isGuest) return
        presentLockSettings(senseDevice)
        _scheduleLockingUpdatedValue.value = true
    }

    private fun refreshDevice() {
        addDisposable(
            RxOperationQueue.execute(context, senseDevice, LockAction.Command.GET_LOCK_INFO)
                .map { it.first }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({ device ->
                    senseDevice = device
                    presentLockSettings(device)
                }, { throwable ->
                    Timber.e(throwable)
                    sendShowErrorEvent(ShowErrorParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.error_reading_lock_info) },
                        DialogInterface.OnClickListener { _, _ -> sendPopFragmentEvent() }
                    ))
                })
        )
    }

    private fun presentLockSettings(device: SenseDevice) {
        _lockEvent.value = Event(device)
        presentAutoLockEntries(device)
        _showPreferencesEvent.value = Event(conditionalPreferencesFor(device).toTypedArray())
        presentCommonSettings(device.attributes().or(SenseDeviceAttributes()).get())
        _wifiConfigBadgeVisibilityEvent.value = Event(
            if (device.deviceType().isWifiLockInBLEMode) View.VISIBLE else View.GONE
        )
        if (device.deviceType().isSeleneLock()) {
            _linkedLockEvent.value = Event(true)
        }
        if (device.isOwner) {
            presentRegistration(device)
        }
        addDisposable(
            getLatestFirmware(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ firmwares ->
                    _firmwareSettingsBadgeVisibilityEvent.value =
                        Event(if (firmwares.isNotEmpty()) View.VISIBLE else View.GONE)
                }, Timber::e)
        )
    }

    /**
     * Encode levers offer the shorter non-deadbolt delays; Walton locks offer both sets, ordered by
     * duration.
     */
    private fun presentAutoLockEntries(device: SenseDevice) {
        when {
            device.isWaltonLock() -> {
                val resources = context.resources
                val labels = (resources.getStringArray(R.array.auto_lock_values).toList() +
                        resources.getStringArray(R.array.auto_lock_non_deadbolt_values).toList())
                    .distinct().sortedWith(AutoLockOptionComparator())
                val values = (resources.getStringArray(R.array.auto_lock_keys).toList() +
                        resources.getStringArray(R.array.auto_lock_non_deadbolt_keys).toList())
                    .distinct().sortedWith(AutoLockOptionNumberComparator())
                _waltonAutoLockEntriesEvent.value = Event(
                    Pair(labels.toTypedArray<CharSequence>(), values.toTypedArray<CharSequence>())
                )
            }
            device.deviceType().isEncodeLeverLock() -> _autoLockEntriesEvent.value =
                Event(Pair(R.array.auto_lock_non_deadbolt_values, R.array.auto_lock_non_deadbolt_keys))
            else -> _autoLockEntriesEvent.value =
                Event(Pair(R.array.auto_lock_values, R.array.auto_lock_keys))
        }
    }

    /**
     * The rows the fragment hides until told: push notifications for a lock the cloud reaches
     * (Wi-Fi mode or a bridge), Wi-Fi configuration for Wi-Fi locks, deleting for the owner, the
     * alarm rows by lock family, linking for dual-door locks, schedules where supported.
     */
    private fun conditionalPreferencesFor(device: SenseDevice): List<Int> {
        val keys = mutableListOf<Int>()
        val deviceType = device.deviceType()
        if (deviceType.isWifiLockInWifiMode || (!deviceType.isWifiLockInBLEMode && device.hasRelatedDevices())) {
            keys.add(R.string.key_push_notifications)
        }
        if (deviceType.isWifiLockInWifiMode || deviceType.isWifiLockInBLEMode) {
            keys.add(R.string.key_wifi_config)
        }
        if (device.isSenseLock()) {
            keys.add(R.string.key_one_touch_locking)
            keys.add(R.string.key_built_in_alarm)
        } else if (device.isActivityAlarmEnabled()) {
            keys.add(R.string.key_built_in_alarm_toggle)
        }
        if (deviceType.isSeleneLock()) {
            keys.add(R.string.key_linked_lock)
        }
        if (ScheduleLockSupportInvoker.supportsScheduleLocking(device)) {
            keys.add(R.string.scheduled_locking_key)
        }
        if (device.isOwner) {
            keys.add(R.string.key_delete_button)
        }
        return keys
    }

    /**
     * Absent attributes count as off; a negative auto-lock time shows as off. The beep alarm mode is
     * the lock/unlock alarm state.
     */
    private fun presentCommonSettings(attributes: SenseDeviceAttributes) {
        _lockAndLeaveEvent.value = Event(attributes.lockLeaveEnabled().or(0).get() != 0)
        _beeperEvent.value = Event(attributes.beeperEnabled().or(0).get() != 0)
        val autoLockTime = attributes.autoLockTime().or(0).get()
        _autoLockTimeEvent.value = Event(if (autoLockTime >= 0) autoLockTime else 0)
        val alarmState = attributes.alarmState().or(SenseDeviceAttributes.AlarmState.INVALID).get()
        _builtInAlarmToggleEvent.value = Event(alarmState == SenseDeviceAttributes.AlarmState.FORCED_ENTRY)
        when (alarmState) {
            SenseDeviceAttributes.AlarmState.DISABLED -> _alarmModeEvent.value = Event(R.string.disable_alarm)
            SenseDeviceAttributes.AlarmState.LOCK_UNLOCK -> _alarmModeEvent.value = Event(R.string.beep_mode)
            SenseDeviceAttributes.AlarmState.FORCED_ENTRY -> _alarmModeEvent.value = Event(R.string.forced_entry_mode)
            else -> Unit
        }
    }

    private fun presentRegistration(device: SenseDevice) {
        addDisposable(
            registerDeviceSettings(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ badgeCount ->
                    if (badgeCount > 0) {
                        _showPreferencesEvent.value = Event(arrayOf(R.string.key_registration_settings))
                        _registerDeviceBadgeVisibilityEvent.value = Event(View.VISIBLE)
                    } else {
                        _registerDeviceBadgeVisibilityEvent.value = Event(View.GONE)
                    }
                }, Timber::e)
        )
    }

    private fun pushFragment(fragmentName: String): Boolean {
        _pushFragmentEvent.value = Event(Pair(senseDevice, fragmentName))
        return true
    }

    fun showAlarmModeSetting(): Boolean = pushFragment(BuiltInAlarmSettingFragment::class.java.simpleName)

    fun showDeviceInformation(): Boolean = pushFragment(LockInformationPreferenceFragment::class.java.simpleName)

    fun showNotificationSettings(): Boolean = pushFragment(PushNotificationsSettingsFragment::class.java.simpleName)

    fun showScheduleLockingSetting(): Boolean = pushFragment(ScheduledLockingFragment::class.java.simpleName)

    /**
     * A lock already paired opens its dual-door configuration; otherwise the lock to link is
     * chosen first.
     */
    fun showManagedLinkedLockSetting(): Boolean {
        val paired = senseDevice.attributes().or(SenseDeviceAttributes()).get().pairedLockStatus().or(0).get() == 1
        return pushFragment(
            if (paired) DualDoorConfigFragment::class.java.simpleName else LinkedLockFragment::class.java.simpleName
        )
    }

    fun showDeviceWifiConfiguration(): Boolean = pushFragment(
        if (senseDevice.deviceType().isWifiLockInWifiMode) LockWifiConfigFragment::class.java.simpleName
        else SelectLockWifiNetworkFragment::class.java.simpleName
    )

    fun registerDevice(): Boolean {
        analytics.trackRegistration(senseDevice)
        return pushFragment(DeviceRegistrationFragment::class.java.simpleName)
    }

    /**
     * Opens the firmware update with the lock's latest (or current) firmware and, for a lock behind
     * a bridge, the bridge and its firmware. Without a known firmware version nothing opens.
     */
    fun showFirmwareUpdate(isMandatoryFirmwareUpdate: Boolean): Boolean {
        if (senseDevice.getCurrentFirmwareVersion("").isEmpty()) {
            return false
        }
        val device = senseDevice
        val bridgeSingle: Single<Pair<Firmware?, WebBridge?>> = if (device.hasRelatedDevices()) {
            getLatestFirmwareForAssociatedDevice(device)
                .flatMapSingle { bridgeFirmware ->
                    CloudApiService.getBridgeByDeviceIdSingle(device.relatedDeviceIds()[0])
                        .map { bridge -> Pair<Firmware?, WebBridge?>(bridgeFirmware, bridge) }
                }
                .onErrorReturnItem(Pair(null, null))
        } else {
            Single.just(Pair(null, null))
        }
        addDisposable(
            getLatestOrCurrentFirmware(device)
                .switchIfEmpty(Maybe.error(NoSuchElementException("No firmware for the lock")))
                .toSingle()
                .zipWith(bridgeSingle) { firmware, bridge ->
                    // The update screen reads the lock firmware at index 0 and the bridge firmware
                    // (none for a lock without a bridge) at index 1.
                    @Suppress("UNCHECKED_CAST")
                    FirmwareUpdateData(
                        listOf(firmware, bridge.first) as List<Firmware>,
                        bridge.second,
                        isMandatoryFirmwareUpdate
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({ data -> _pushFirmwareUpdateFragmentEvent.value = Event(data) }, Timber::e)
        )
        return true
    }

    /**
     * The use cases set the new value on the device they are given, so they are given a copy: the
     * stored device keeps the lock's own values until the lock has taken the new one.
     */
    private fun saveLockSetting(
        save: Single<android.util.Pair<SenseDevice, Array<Any>>>,
        onSuccess: (SenseDevice) -> Unit,
        onError: (Throwable) -> Unit
    ): Boolean {
        addDisposable(
            save.map { it.first }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({ device ->
                    senseDevice = device
                    presentLockSettings(device)
                    onSuccess(device)
                }, { throwable ->
                    Timber.e(throwable)
                    onError(throwable)
                    // The toggles go back to the last saved state; the dialog reads the lock again.
                    presentLockSettings(senseDevice)
                    sendShowActionRequiredEvent(ShowActionRequiredParams(
                        title = Text { it.getString(R.string.generic_error) },
                        message = Text { it.getString(R.string.update_lock_setting_failed) },
                        positiveButtonTitle = Text { it.getString(R.string.generic_ok) },
                        positiveButtonClickListener = DialogInterface.OnClickListener { _, _ -> refreshDevice() }
                    ))
                })
        )
        return true
    }

    fun updateAutoLock(value: Int): Boolean = saveLockSetting(
        updateAutoLockUseCase(senseDevice.copy(), value),
        analytics::trackSaveAutoLockSuccess
    ) { analytics.trackSaveAutoLockError(senseDevice, it) }

    fun updateKeyPressBeep(value: Int): Boolean = saveLockSetting(
        updateKeyPressBeepUseCase(senseDevice.copy(), value),
        analytics::trackKeyPressBeepSuccess
    ) { analytics.trackKeyPressBeepError(senseDevice, it) }

    fun updateOneTouchLocking(value: Int): Boolean = saveLockSetting(
        updateOneTouchLockingUseCase(senseDevice.copy(), value),
        analytics::trackOneTouchLockingSuccess
    ) { analytics.trackOneTouchLockingError(senseDevice, it) }

    fun updateBuiltInAlarmToggle(enabled: Boolean): Boolean = saveLockSetting(
        updateBuiltInAlarmForceDoorUseCase(senseDevice.copy(), enabled),
        analytics::trackSaveAlarmModeSuccess
    ) { analytics.trackSaveAlarmModeError(senseDevice, it) }

    /**
     * A name must not be blank, longer than the maximum, hold characters outside the allowed set,
     * or equal (ignoring case) another lock's name. The new name is shown only once it is saved,
     * so false is returned.
     */
    fun updateDeviceName(newName: String): Boolean {
        val maxLength = context.resources.getInteger(R.integer.max_lock_name_length)
        val error: Text? = when {
            TextUtils.getTrimmedLength(newName) == 0 -> Text { it.getString(R.string.lock_name_blank) }
            TextUtils.getTrimmedLength(newName) > maxLength ->
                Text { it.getString(R.string.lock_name_over_25_characters, maxLength) }
            !ValidationUtil.doesMatchRegExPattern(newName, context.getString(R.string.alphanumeric_regex)) ->
                Text { it.getString(R.string.lock_name_no_special_characters) }
            MainApp.getSettingsInstance().getLocks(false)
                .filter { it != senseDevice }
                .any { it.getLockName("").equals(newName, ignoreCase = true) } ->
                Text { it.getString(R.string.lock_name_not_unique) }
            else -> null
        }
        if (error != null) {
            sendShowErrorEvent(ShowErrorParams(Text { it.getString(R.string.generic_error) }, error))
            presentLockSettings(senseDevice)
            return false
        }
        if (!NetworkUtility.isNetworkAvailable(context)) {
            sendShowSnackBarEvent(SnackBarParams(R.string.offline_snackbar_message, -1))
            return false
        }
        addDisposable(
            DeviceApiService.patchLock(
                senseDevice.deviceId().or("").get(),
                DeviceApiService.withPatchDevice { it.name(newName) }
            )
                .map { senseDevice.name(newName) }
                .flatMap { SyncManager.cacheLock(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({ renamed ->
                    SenseDeviceMqttConnectionManager.mqttConnectionManager().disConnectMultipleDeviceMqtt()
                    senseDevice = renamed
                    homeRepository?.updateLock(renamed, false)
                    analytics.trackNameChangeSuccess(renamed)
                    presentLockSettings(renamed)
                }, { throwable ->
                    analytics.trackNameChangeError(senseDevice, newName, throwable)
                    sendShowErrorEvent(ShowErrorParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.update_lock_name_failed) }
                    ))
                })
        )
        return false
    }

    /**
     * After the user confirms, the lock is reset, its cloud record deleted and the local caches
     * cleared. When the reset fails the user may still remove it from the account.
     */
    fun deleteDevice() {
        if (!NetworkUtility.isNetworkAvailable(context)) {
            sendShowSnackBarEvent(SnackBarParams(R.string.offline_snackbar_message, -1))
            return
        }
        sendShowActionRequiredEvent(ShowActionRequiredParams(
            title = Text { it.getString(R.string.delete_lock) },
            message = Text { it.getString(R.string.dialog_delete_lock_with_fdr_confirmation) },
            positiveButtonTitle = Text { it.getString(R.string.continue_button) },
            positiveButtonClickListener = DialogInterface.OnClickListener { _, _ -> resetAndDeleteDevice() },
            negativeButtonTitle = Text { it.getString(R.string.generic_cancel) }
        ))
    }

    private fun resetAndDeleteDevice() {
        addDisposable(
            RxOperationQueue.execute(context, senseDevice, LockAction.Command.DELETE_LOCK)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({ deleteWebDevice() }, { throwable ->
                    Timber.e(throwable)
                    analytics.trackDeleteDeviceError(senseDevice, throwable)
                    sendShowActionRequiredEvent(ShowActionRequiredParams(
                        title = Text { it.getString(R.string.generic_error) },
                        message = Text { it.getString(R.string.reset_lock_failed, senseDevice.getLockName("")) },
                        positiveButtonTitle = Text { it.getString(R.string.continue_button) },
                        positiveButtonClickListener = DialogInterface.OnClickListener { _, _ -> deleteWebDevice() },
                        negativeButtonTitle = Text { it.getString(R.string.generic_cancel) }
                    ))
                })
        )
    }

    private fun deleteWebDevice() {
        val device = senseDevice
        val deviceId = device.deviceId().or("").get()
        addDisposable(
            deleteWebLockUseCase(device)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { sendShowProgressEvent() }
                .doFinally { sendDismissProgressEvent() }
                .subscribe({
                    MainApp.getSettingsInstance().deleteLock(device)
                    MainApp.getSettingsInstance().deleteIgnoredFirmwaresFor(deviceId)
                    FirmwareCacheManager.firmwareCacheManager().removeIgnoredFirmwareFor(device)
                    homeRepository?.deleteLockAndAssociation(deviceId)
                    analytics.trackDeleteDeviceSuccess(device)
                    sendNavigateToOriginEvent()
                }, { throwable ->
                    Timber.e(throwable)
                    analytics.trackDeleteDeviceError(device, throwable)
                    sendShowErrorEvent(ShowErrorParams(
                        Text { it.getString(R.string.generic_error) },
                        Text { it.getString(R.string.alert_message_failed_action) }
                    ))
                })
        )
    }

    /**
     * The entrance locks of the home (other than this lock) that a dual-door pairing can link to.
     */
    fun getSeleneEntranceLocksInHome(homeId: String): List<SenseDevice> {
        @Suppress("UNCHECKED_CAST")
        val homeListData = (homeRepository?.getHomes() as? BehaviorSubject<HomeListData>)?.value
        val homes = homeListData?.homeDataResponse?.data ?: return emptyList()
        return homes.filter { it.id == homeId }
            .flatMap { it.entryways }
            .mapNotNull { it.lock }
            .filter { it != senseDevice }
            .filter { it.deviceType().isSchlageSeleneEntLock() || it.deviceType().isGainsboroughSeleneEntLock() }
    }

    /**
     * The lock of the home (of any home when the id is unknown) whose MAC address is the one this
     * lock is paired with.
     */
    fun getPairedLockInHome(homeId: String, pairedMacAddress: String, homes: HomeListData): SenseDevice? {
        if (pairedMacAddress.isEmpty()) return null
        val homeList = homes.homeDataResponse.data ?: return null
        return homeList.filter { homeId.isEmpty() || it.id == homeId }
            .flatMap { it.entryways }
            .mapNotNull { it.lock }
            .firstOrNull { it.getLockMacAddress().equals(pairedMacAddress, ignoreCase = true) }
    }
}
