/*
 * Backs the kebab menu of a single lock: at construction it loads homes, unassociated locks and
 * guest locks from the home repository, then republishes the matching lock and works out button
 * visibilities. Deletion starts in deleteDevice, whose confirmation dialog leads to
 * handleDeleteOperation; that picks resetLock (a factory reset sent through the command queue,
 * which falls back to a web-only delete dialog on failure) or deleteDeviceWithoutReset. Both paths
 * delete the web device, clear local caches and then call disassociateLock, which updates the
 * repository lists and pops the fragment. The three home and lock lists filled by the init
 * subscription are shared by getLockByLockId, disassociateLock, getHomeName and
 * onAddToHomeButtonClicked, and they stay empty until that load succeeds. The remaining public
 * methods map battery level, lock state and Wi-Fi status to drawables or flags for the UI.
 */
package com.telmetia.leopard.view_model.lock_kebab

import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.EventFactory
import app.reflect.DeleteWebDeviceInvoker
import app.reflect.FragmentTransitionFactory
import app.reflect.HomeListEntrywaysReader
import com.telmetia.leopard.utilities.extension.allEntryways
import app.reflect.SystemVersionCheck
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.settings.DeviceSettingsAnalytics
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap
import com.telmetia.leopard.model.usecase.DeleteWebDeviceUseCase
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager
import com.telmetia.leopard.ui.fragments.home.AddHomeSuggestionFragment
import com.telmetia.leopard.ui.fragments.home.ChooseHomeFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.cache_manager.FirmwareCacheManager
import com.telmetia.leopard.utilities.extension.getLockByDeviceId
import com.telmetia.leopard.utilities.extension.removeByLockId
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import com.telmetia.leopard.utilities.sense_device_utilities.lockWifiConnectedStatus
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import app.logging.core.Logger
import app.loader.FunctionDelegateComparator

/**
 * lock and context may be null. entrywayDomainModel.homeId decides whether disassociation calls
 * the server or only edits the local unassociated and guest lists.
 */
class COHLockKebabMenuViewModel(
        private val lock: SenseDevice?,
        private val context: Context?,
        private val deviceSettingsAnalytics: DeviceSettingsAnalytics,
        private val deleteWebLock: DeleteWebDeviceUseCase,
        private val homeRepository: IHomeRepository,
        private val entrywayDomainModel: EntrywayDomainModel
) : BaseViewModel() {

    /**
     * Posted once after the homes load succeeds, carrying whatever getLockByLockId found for this
     * lock's device id in the freshly loaded lists.
     */
    private val _lockUpdatedEvent = MutableLiveData<Event<SenseDevice>>()
    /**
     * Set to true when a flow should close the overlay: after a successful disassociation, or
     * before navigating from the add-to-home button.
     */
    private var _hideKebabMenuOverlayEvent = MutableLiveData<Event<Boolean>>()

    /**
     * Replaced wholesale when homes load. disassociateLock then edits these lists in place and
     * pushes them back to the repository.
     */
    private var allHomeDomainModel = mutableListOf<HomeDomainModel>()
    private var unassociatedLockEntryways = mutableListOf<EntrywayDomainModel>()
    private var guestLockEntryways = mutableListOf<EntrywayDomainModel>()

    /**
     * Starts GONE and becomes VISIBLE only from the successful homes-load callback, so a failed
     * load keeps the button hidden.
     */
    private val _addToHomeButtonVisibility = MutableLiveData(View.GONE)

    /**
     * Unlike the add-to-home visibility, this is computed synchronously from the constructor lock,
     * without waiting for the homes load.
     */
    private val _deadLockButtonVisibility = MutableLiveData(View.GONE)

    init {
        // The result is destructured into the homes response, the unassociated locks and the guest
        // locks. On error only a log is written, so the lists stay empty, lookups return null and
        // the add button stays GONE.
        val allHomes = homeRepository.getHomes().subscribe({ (homesResponse, allUnassociatedLocks, guestLocks) ->
            homesResponse.data?.let {
                // If the response has no data, the previous (initially empty) list is kept.
                allHomeDomainModel = it.toMutableList()
            }
            unassociatedLockEntryways = allUnassociatedLocks.toMutableList()
            guestLockEntryways = guestLocks.toMutableList()
            _lockUpdatedEvent.value = EventFactory.createEvent<SenseDevice>(getLockByLockId(lock?.getDeviceId()))
            // lock?.isGuest() != true treats a null lock as non-guest. For example, a null homeId
            // with a null lock gives VISIBLE, and an empty homeId with a guest lock gives GONE.
            _addToHomeButtonVisibility.value = if (entrywayDomainModel.homeId.isNullOrEmpty() && lock?.isGuest() != true) View.VISIBLE else View.GONE
        }, {
            Logger.e("Failed to load homes: ${it.message}")
        })

        addDisposable(allHomes)
        _deadLockButtonVisibility.value = if (lock != null && lock.isSeleneLock()) View.VISIBLE else View.GONE
    }

    fun observeLockUpdatedEvent(): LiveData<Event<SenseDevice>> {
        return _lockUpdatedEvent
    }

    fun observeHideKebabMenuOverlayEvent(): LiveData<Event<Boolean>> {
        return _hideKebabMenuOverlayEvent
    }

    fun observeAddToHomeButtonVisibility(): LiveData<Int> = _addToHomeButtonVisibility

    fun observeDeadLockButtonVisibility(): LiveData<Int> = _deadLockButtonVisibility

    /**
     * The invoker's result is retried up to 3 more times, so there are at most four attempts. The
     * error hooks sit after retry, so only the final failure is tracked and logged. andThen
     * re-emits the same device so later steps can clean its caches.
     */
    private fun deleteWebDevice(senseDevice: SenseDevice): Single<SenseDevice> {
        return DeleteWebDeviceInvoker.deleteDevice(deleteWebLock, senseDevice)
                .retry(3)
                .doOnError { deviceSettingsAnalytics.trackDeleteDeviceError(senseDevice, it) }
                .doOnError { Logger.e(it) }
                .andThen(Single.just(senseDevice))
    }

    /**
     * Both bounds are inclusive, e.g. isBetween(9, 0, 9) and isBetween(0, 0, 9) are both true.
     */
    private fun isBetween(value: Int, start: Int, end: Int): Boolean {
        return value in start..end
    }

    /**
     * A declined dialog becomes Maybe.empty(), and toSingle() turns that into a
     * NoSuchElementException. The error handler below reads that exception as a user cancel
     * instead of a failure.
     */
    private fun deleteDeviceWithoutReset(senseDevice: SenseDevice?) {
        addDisposable(dialogToProceedWebDelete(senseDevice)
                .flatMapMaybe { shallPerformDelete ->
                    if (shallPerformDelete) Maybe.just(senseDevice!!) else Maybe.empty()
                }
                .toSingle()
                .flatMap { device -> deleteWebDevice(device) }
                .doAfterSuccess {
                    // Runs after the success has gone downstream, on the thread the delete emitted
                    // on, because it sits before observeOn.
                    cleanUpDeviceCaches(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Fires as soon as the chain is subscribed, which is before the confirmation
                    // dialog is answered.
                    sendShowProgressEvent()
                }
                .doOnError {
                    // Also runs when the user cancels, because the cancel arrives as an error, so
                    // progress never stays on screen.
                    sendDismissProgressEvent()
                }
                .doOnSuccess {
                    sendDismissProgressEvent()
                }
                .doOnSuccess {
                    deviceSettingsAnalytics.trackDeleteDeviceSuccess(it)
                }
                .doOnError { Logger.e(it) }
                .subscribe({
                    // Local disassociation happens only after the web delete and cache cleanup
                    // have succeeded.
                    disassociateLock(senseDevice, entrywayDomainModel)
                }, {
                    // Only genuine failures show the error dialog. The empty-Maybe exception from
                    // a declined dialog is just logged.
                    if (it !is NoSuchElementException) {
                        sendShowErrorEvent(ShowErrorParams(Text { it.getString(R.string.generic_error) },
                                Text { it.getString(R.string.alert_message_failed_action) }))
                    } else {
                        Logger.i("User cancelled device deletion")
                    }
                }))
    }

    /**
     * Removes the device's traces from app settings and the firmware cache, then asks the MQTT
     * manager to disconnect its device connections.
     */
    private fun cleanUpDeviceCaches(senseDevice: SenseDevice) {
        MainApp.getSettingsInstance().removeUnassociatedLockData(senseDevice.getDeviceId())
        MainApp.getSettingsInstance().deleteLock(senseDevice)
        MainApp.getSettingsInstance().deleteIgnoredFirmwaresFor(senseDevice.deviceId().or("").get())
        FirmwareCacheManager.firmwareCacheManager().removeIgnoredFirmwareFor(senseDevice)
        SenseDeviceMqttConnectionManager.mqttConnectionManager().disConnectMultipleDeviceMqtt()
    }

    /**
     * Returns null for a null or empty id without searching. Otherwise it looks through the
     * entryways of every home first and checks the unassociated and guest lists together only when
     * no home holds the lock.
     */
    private fun getLockByLockId(deviceId: String?): SenseDevice? {
        return if (deviceId.isNullOrEmpty()) {
            null
        } else {
            allHomeDomainModel.allEntryways()
                    .mapNotNull { entryway ->
                        entryway.lock
                    }.getLockByDeviceId(deviceId) ?: (unassociatedLockEntryways + guestLockEntryways)
                    .mapNotNull { entryway ->
                        entryway.lock
                    }.getLockByDeviceId(deviceId)
        }
    }

    /**
     * This method will remove the current lock from the corresponding home/unassociated/guest locks from lock list in HomeListData
     * Depending on whether the entryway belongs to a home, update the home or the unassociated/guest lock list and notify the changes to UI
     * via subscriber observing it
     */
    private fun disassociateLock(senseDevice: SenseDevice?,
                                 entryDomainModel: EntrywayDomainModel) {
        // A lock without a home exists only in the local lists, so removing it there and pushing
        // the lists to the repository is enough; no server request is made.
        if (entryDomainModel.homeId.isNullOrEmpty()) {
            unassociatedLockEntryways.removeByLockId(senseDevice?.getDeviceId())
            guestLockEntryways.removeByLockId(senseDevice?.getDeviceId())
            homeRepository.updateHomesAndLocksListData(allHomeDomainModel, unassociatedLockEntryways, guestLockEntryways, true)
            _hideKebabMenuOverlayEvent.value = Event(true)
            sendPopFragmentEvent()
        } else {
            val homeId = entryDomainModel.homeId
            val deviceId: String? = senseDevice?.getDeviceId()
            // Either id being missing stops the flow with a dismissed progress indicator and an
            // error dialog, and no request is sent.
            if (homeId == null || deviceId == null) {
                sendDismissProgressEvent()
                Logger.e("Failed to disassociate lock: homeId or deviceId null - homeId: $homeId, deviceId: $deviceId")
                showDisassociateLockErrorMessage()
                return
            }
            // Progress is dismissed on both outcomes before the subscriber runs, so it is gone
            // before any error dialog appears.
            val disposable = homeRepository.disassociateLock(homeId, deviceId)
                    .doOnSuccess { sendDismissProgressEvent() }
                    .doOnError { sendDismissProgressEvent() }
                    .subscribe({ disassociateLockResponse ->
                        when (disassociateLockResponse.status) {
                            Status.SUCCESS -> {
                                // The entryway loses its lock before the home list is pushed to
                                // the repository, and the lock's unassociated settings data is
                                // cleared afterwards.
                                entryDomainModel.lock = null
                                homeRepository.updateHomesListDataSubject(allHomeDomainModel, true)
                                _hideKebabMenuOverlayEvent.value = Event(true)
                                sendPopFragmentEvent()
                                MainApp.getSettingsInstance().removeUnassociatedLockData(deviceId)
                            }
                            Status.ERROR -> showDisassociateLockErrorMessage()
                        }
                    }, {
                        Logger.e("Failed to disassociate lock: $it")
                        showDisassociateLockErrorMessage()
                    })
            addDisposable(disposable)
        }
    }

    private fun showDisassociateLockErrorMessage() {
        sendShowActionRequiredWithParamsEvent(ShowActionRequiredParams(
                title = Text { it.getString(R.string.generic_error) },
                message = Text { it.getString(R.string.failed_to_disassociate_lock_from_entryway) },
                positiveButtonTitle = Text { it.getString(R.string.generic_ok) },
                positiveButtonClickListener = { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }
        ))
    }

    /**
     * A successful factory reset goes straight to the web delete with no dialog. Any reset
     * failure, after fdrLock's own retry, switches to a dialog asking whether to delete from the
     * web anyway, and declining ends as a cancel through NoSuchElementException.
     */
    private fun resetLock(senseDevice: SenseDevice?) {
        addDisposable(fdrLock(context, senseDevice)
                .onErrorResumeNext { it ->
                    dialogToProceedWebDelete(senseDevice)
                            .flatMapMaybe { shallPerformDelete ->
                                if (shallPerformDelete) Maybe.just(senseDevice!!) else Maybe.empty()
                            }
                            .toSingle()
                }
                .flatMap { device -> deleteWebDevice(device) }
                .doAfterSuccess { cleanUpDeviceCaches(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    sendShowProgressEvent()
                }
                .doOnError {
                    sendDismissProgressEvent()
                }
                .doOnSuccess {
                    sendDismissProgressEvent()
                }
                .doOnSuccess {
                    deviceSettingsAnalytics.trackDeleteDeviceSuccess(it)
                }
                .doOnError { Logger.e(it) }
                .subscribe({ device ->
                    disassociateLock(device, entrywayDomainModel)
                }, {
                    // As in deleteDeviceWithoutReset, a cancel from the fallback dialog is logged
                    // instead of being shown as an error.
                    if (it !is NoSuchElementException) {
                        sendShowErrorEvent(ShowErrorParams(Text { it.getString(R.string.generic_error) },
                                Text { it.getString(R.string.alert_message_failed_action) }))
                    } else {
                        Logger.i("User cancelled device deletion")
                    }
                }))
    }

    /*Resets the lock by sending the delete-lock command*/
    private fun fdrLock(context: Context?, senseDevice: SenseDevice?): Single<SenseDevice> {
        // The queue result is a pair whose first element is the device. retry(1) allows two
        // attempts, and only the final error is tracked and logged.
        return RxOperationQueue.execute(context, senseDevice, LockAction.Command.DELETE_LOCK)
                .map {
                    return@map it.first
                }
                .retry(1)
                .doOnError { deviceSettingsAnalytics.trackDeleteDeviceError(senseDevice, it) }
                .doOnError { Logger.e(it) }
    }

    /**
     * Only a null device or an owner gets the dialog; for any other device the Single succeeds
     * with true at once. Continue also shows progress again before emitting true, and Cancel emits
     * false.
     */
    private fun dialogToProceedWebDelete(senseDevice: SenseDevice?): Single<Boolean> {
        return Single.create<Boolean> { subscriber ->
            if (senseDevice == null || senseDevice.isOwner()) {
                sendShowActionRequiredEvent(ShowActionRequiredParams(
                        title = Text { it.getString(R.string.generic_error) },
                        message = Text { it.getString(R.string.reset_lock_failed, senseDevice?.getLockName("ENCODE")) },
                        positiveButtonTitle = Text { it.getString(R.string.continue_button) },
                        positiveButtonClickListener = { _, _ ->
                            sendShowProgressEvent()
                            subscriber.onSuccess(true)
                        },
                        negativeButtonTitle = Text { it.getString(R.string.generic_cancel) },
                        negativeButtonClickListener = { _, _ ->
                            subscriber.onSuccess(false)
                        }
                ))
            } else {
                subscriber.onSuccess(true)
            }
        }
    }

    /**
     * The Boolean only reports whether the confirmation dialog was shown. It returns false and
     * shows the no-internet banner when offline, and true otherwise, before any deletion has
     * started; the real work runs on the positive click.
     */
    fun deleteDevice(): Boolean {
        sendDismissSnackBarEvent()
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            return false
        }

        sendShowActionRequiredEvent(ShowActionRequiredParams(
                title = Text { it.getString(R.string.delete_lock) },
                message = Text { it.getString(R.string.dialog_delete_lock_confirmation) },
                positiveButtonTitle = Text { it.getString(R.string.continue_button) },
                positiveButtonClickListener = { _, _ -> handleDeleteOperation() },
                negativeButtonTitle = Text { it.getString(R.string.generic_cancel) },
                negativeButtonClickListener = null
        ))

        return true
    }

    private fun handleDeleteOperation() {
        // A web-only delete is chosen when the BLE permission flag is unset on an OS version above
        // S, or when the lock is known to be non-owned. A null lock makes lock?.isOwner() == false
        // evaluate to false, so it goes to resetLock unless the permission condition holds.
        if ((!MainApp.getSettingsInstance().getBlePermissionFlag() && SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) || lock?.isOwner() == false) {
            deleteDeviceWithoutReset(lock)
        } else {
            resetLock(lock)
        }
    }

    /**
     * Maps percentages in steps of twenty above 20, e.g. 15 gives the low-battery icon, 45 gives
     * level two, and 80 or 100 fall through to level four.
     */
    fun getBatteryIcon(batteryPercentage: Int): Int {
        return when {
            isBetween(batteryPercentage, 0, 9) -> R.drawable.battery_critical_flashing
            isBetween(batteryPercentage, 10, 19) -> R.drawable.ic_icon_battery_low_battery
            isBetween(batteryPercentage, 20, 39) -> R.drawable.ic_icon_battery_level_one
            isBetween(batteryPercentage, 40, 59) -> R.drawable.ic_icon_battery_level_two
            isBetween(batteryPercentage, 60, 79) -> R.drawable.ic_icon_battery_level_three
            else -> R.drawable.ic_icon_battery_level_four
        }
    }

    /**
     * Uses the same 0 to 9 range that selects the flashing critical icon in getBatteryIcon.
     */
    fun isCriticalLowBattery(batteryPercentage: Int): Boolean {
        return isBetween(batteryPercentage, 0, 9)
    }

    /**
     * Returns a pair of visibility and connected state. Both stay false when there is no lock or
     * no stored Wi-Fi status for its device id.
     */
    fun getWifiConnectionStatusParams(networkAvailable: Boolean): Pair<Boolean, Boolean> {
        var connectedVisibility = false
        var connectedStatus = false
        lock?.let { device ->
            val lockWifiConnectionDetailsMap = LockWifiConnectionDetailsMap.getLockLockVisitedDetailsMap(lock.getDeviceId())
            val currentLockConnectedWifiStatus = lockWifiConnectionDetailsMap?.lockConnectedWifiStatus
            if (currentLockConnectedWifiStatus != null) {
                val lockState = device.getLockState()
                // The values are computed only for a lock in a known state that is not BLE while
                // the network is available, or for any guest lock.
                if ((!lockState.`is`(LockState.INVALID, LockState.UNKNOWN) && !device.isBle() && networkAvailable) || device.isGuest()) {
                    // The value is hidden only when refresh was clicked and the lock reports it is
                    // connected to Wi-Fi.
                    connectedVisibility = !entrywayDomainModel.isRefreshClicked || !lock.lockWifiConnectedStatus()
                    connectedStatus = FunctionDelegateComparator.isSameAs(currentLockConnectedWifiStatus, "Disconnected").not() && FunctionDelegateComparator.isSameAs(currentLockConnectedWifiStatus, "Connected")
                }
            }
        }
        return Pair(connectedVisibility, connectedStatus)
    }

    /**
     * Covers every LockState, so adding a state needs a new branch here. UNLOCKED and PASSAGE_MODE
     * share an image, and so do INVALID and UNKNOWN.
     */
    fun getLockStateImage(lockState: LockState) = when (lockState) {
        LockState.LOCKED -> R.drawable.ic_locked_state_with_stroke
        LockState.UNLOCKED,
        LockState.PASSAGE_MODE -> R.drawable.coh_lock_switch_thumb_unlocked
        LockState.DEADLOCKED -> R.drawable.ic_deadlocked_state_with_stroke
        LockState.JAMMED,
        LockState.MOTOR_JAMMED -> R.drawable.ic_jammed_state
        LockState.INVALID,
        LockState.UNKNOWN -> R.drawable.coh_lock_unreachable
    }

    fun getHomeName(): String {
        val homeId = entrywayDomainModel.homeId
        // Returns an empty string when the entryway has no home id, or when no loaded home
        // matches, for example after a failed homes load left the lock in the unassociated list.
        return homeId?.let { allHomeDomainModel.firstOrNull { home -> FunctionDelegateComparator.isSameAs(home.id, homeId) }?.homeName } ?: ""
    }

    /**
     * An empty home list, including one left empty by a failed or still-running load, leads to the
     * add-home suggestion; otherwise the user picks an existing home. The overlay is hidden before
     * the delayed pop-and-push.
     */
    fun onAddToHomeButtonClicked(fragmentHandler: FragmentHandler) {
        var chooseAddHomeFragment = if (allHomeDomainModel.isEmpty()) {
            AddHomeSuggestionFragment.newInstance(
                    fragmentHandler, entrywayDomainModel,
                    AddHomeFrom.ADD_TO_HOME)
        } else {
            ChooseHomeFragment.newInstance(fragmentHandler, lock, ChooseOptionFrom.ASSOCIATE_LOCK)
        }
        _hideKebabMenuOverlayEvent.value = Event(true)
        sendPopAndPushFragmentWithDelayEvent(PushFragmentParams(
                chooseAddHomeFragment,
                FragmentTransitionFactory.slidingTransition()
        ))
    }
}
