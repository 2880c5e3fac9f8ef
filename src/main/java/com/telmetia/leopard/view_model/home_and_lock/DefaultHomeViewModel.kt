/*
 * Holds the state of a single home screen and emits the events its fragment acts on. Construction
 * starts one subscription to the repository's home list, which refreshes `home`, publishes a
 * `HomeCardUIModel`, and then routes to a deep link, a scroll target or nothing. A launch-time
 * permission chain is driven by `onPermissionGranted` and `onPermissionDenied`: BLE or location,
 * then notifications, then the schedule-alarm step, then the quick tour. Entryway positions passed
 * in from the UI are indexes into `home.entryways` sorted by `entrywayDomainModelComparator`, and
 * every method that takes a position repeats that sort.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionModalInvoker
import app.reflect.GlobalStateAccess
import app.reflect.EventFactory
import app.reflect.LocationPermissionRequester
import app.reflect.DeepLinkLockIdChecker
import app.reflect.HomeIndexByIdFinder
import app.reflect.NewlyCreatedHomeSetter
import app.reflect.SystemVersionCheck

import com.telmetia.leopard.R
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.chooseoption.domain.ChooseOptionFrom
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.enums.ChangeLockFrom
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeCardUIModel
import com.telmetia.leopard.model.home.ui.HomeListData
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.ChooseEntrywayFragment
import com.telmetia.leopard.ui.fragments.home.ChooseLockFragment
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment.DeviceParamsForDeepLink
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.comparator.EntrywayDomainModelComparator
import com.telmetia.leopard.utilities.extension.getIndexByLockId
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.view_model.abstractviewmodel.LockActionInHomeViewModel

import io.reactivex.Observable

import java.util.concurrent.atomic.AtomicBoolean

import app.logging.core.Logger

import app.loader.FunctionDelegateComparator

/**
 * Extends `LockActionInHomeViewModel` and passes every constructor argument to it except `home`
 * and `notificationPermissionManager`. `home` is a `var` because each successful repository
 * emission replaces it with the matching home from the fresh list.
 */
class DefaultHomeViewModel constructor(
    private var home: HomeDomainModel,
    homeRepository: IHomeRepository,
    operationQueueByLock: OperationQueueByLock,
    settings: Settings,
    blePermissionExceptionKey: String,
    lockActionFactory: LockActionFactory,
    alreadyFetchedLocks: @JvmSuppressWildcards MutableSet<String>,
    entrywayDomainModelComparator: EntrywayDomainModelComparator,
    private val notificationPermissionManager: NotificationPermissionManager,
    blePermissionManager: BlePermissionManager,
    locationPermissionManager: LocationPermissionManager
) :
    LockActionInHomeViewModel(
        blePermissionManager,
        locationPermissionManager,
        homeRepository,
        operationQueueByLock,
        lockActionFactory,
        alreadyFetchedLocks,
        settings,
        blePermissionExceptionKey,
        entrywayDomainModelComparator
    ) {

    /**
     * Set inside `doOnSubscribe` when `updateHomeData` subscribes, so a later call to
     * `updateHomeData` on this instance does not add a second subscription.
     */
    private val hasAlreadySubscribedToHomes = AtomicBoolean(false)

    /**
     * Receives null when the refreshed home list no longer contains a home with this `home.id`.
     */
    private val _home = MutableLiveData<HomeCardUIModel>()
    /**
     * Unlike the other streams, this one holds the raw params rather than an `Event` wrapper, so
     * the last value stays held by the LiveData.
     */
    private val _savePopToLockKebabMenuEvent = MutableLiveData<DeviceParamsForDeepLink>()
    /**
     * One-shot streams wrapped in `Event`; each is written only by the private helpers and flow
     * methods below.
     */
    private val _sendDeepLinkEvent = MutableLiveData<Event<DeviceParamsForDeepLink>>()
    private val _sendClearDeepLinkEvent = MutableLiveData<Event<Boolean>>()
    private val _sendQuickTourDialogEvent = MutableLiveData<Event<Boolean>>()
    private val _getAlarmManagerEvent = MutableLiveData<Event<Boolean>>()
    private val _navigateToAlarmSettingsEvent = MutableLiveData<Event<Boolean>>()
    private val _scrollToLockEvent = MutableLiveData<Event<Int>>()

    /**
     * The subscription starts as soon as the view model is built, so `_home` can be filled before
     * any fragment observes it.
     */
    init {
        updateHomeData()
    }

    /**
     * Read-only views of the private mutable streams, exposed so fragments cannot post to them.
     */
    fun observeClearDeepLinkEvent(): LiveData<Event<Boolean>> {
        return _sendClearDeepLinkEvent
    }

    fun observeDeepLinkEvent(): LiveData<Event<DeviceParamsForDeepLink>> {
        return _sendDeepLinkEvent
    }

    fun observeGetAlarmManagerEvent(): LiveData<Event<Boolean>> {
        return _getAlarmManagerEvent
    }

    fun observeNavigateToAlarmSettingsEvent(): LiveData<Event<Boolean>> {
        return _navigateToAlarmSettingsEvent
    }

    fun observePopToLockKebabMenuEvent(): LiveData<DeviceParamsForDeepLink> {
        return _savePopToLockKebabMenuEvent
    }

    fun observeQuickTourDialogShownEvent(): LiveData<Event<Boolean>> {
        return _sendQuickTourDialogEvent
    }

    fun observeScrollToLockEvent(): LiveData<Event<Int>> {
        return _scrollToLockEvent
    }

    private fun sendClearDeepLinkEvent() {
        _sendClearDeepLinkEvent.value = Event(true)
    }

    private fun sendDeepLinkEvent(deviceParamsForDeepLink: DeviceParamsForDeepLink) {
        _sendDeepLinkEvent.value = EventFactory.createEvent(deviceParamsForDeepLink)
    }

    /**
     * Alarm step of the launch chain. On TIRAMISU and above it emits the current
     * `MainActivity.shouldShowScheduleAlarmPopup` flag and stops there. On older versions it goes
     * straight to the quick-tour check.
     */
    private fun checkAlarmPermissionAndShowTour() {
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
            _getAlarmManagerEvent.value = Event(MainActivity.shouldShowScheduleAlarmPopup)
        } else {
            checkDeepLinkAndShowQuickTour()
        }
    }

    /**
     * Notification step of the chain. It only requests the notification permission when the OS
     * check passes, the popup flag is set and remote non-guest locks exist. Every other
     * combination falls through to the alarm step.
     */
    private fun checkAndRequestNotificationPermissionOnLaunch() {
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU) && MainActivity.shouldShowNotificationPopup) {
            // The notification permission is requested only when the popup flag is set and remote
            // non-guest locks exist. Otherwise the chain moves on to the alarm step.
            if (settings.hasRemoteAndNonGuestLocks()) {
                // The permission manager is announced through this event before its request is
                // made.
                sendSetPermissionManagerEvent(notificationPermissionManager)
                notificationPermissionManager.checkAndRequestPermission()
            } else {
                checkAlarmPermissionAndShowTour()
            }
        } else {
            checkAlarmPermissionAndShowTour()
        }
    }

    /**
     * Ends the chain. The quick tour is emitted unless the deep link path equals
     * `MainActivity.pathSettingKey`. For example, a null path or any other path shows the tour,
     * while the settings path suppresses it.
     */
    private fun checkDeepLinkAndShowQuickTour() {
        // The first test short-circuits on null, so `equals` only runs on a non-null path.
        if (MainActivity.deepLinkPath == null || MainActivity.deepLinkPath?.equals(MainActivity.pathSettingKey) == false) {
            _sendQuickTourDialogEvent.value = Event(true)
        }
    }

    /**
     * Entry to the notification step after the BLE or location result. Below TIRAMISU it skips
     * both the notification step and the alarm step.
     */
    private fun checkNotificationPermissionAndShowTour() {
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
            checkAndRequestNotificationPermissionOnLaunch()
        } else {
            checkDeepLinkAndShowQuickTour()
        }
    }

    /**
     * @desc - While navigating to Home screen through deep link, determine device and its entryway information.
     * @return - Params which are used to navigate to Lock .
     */
    private fun getDeviceParamsForDeepLink(): DeviceParamsForDeepLink {
        // Positions are counted over the entryways of this UI model, in the order
        // `HomeCardUIModel.from` produces them.
        val domainModel = HomeCardUIModel.from(this.home)
        var senseDevice: SenseDevice? = null
        var deepLinkDevice: SenseDevice? = null
        // -1 is returned when no entryway's device matches `MainActivity.deepLinkLockId`.
        var position = -1
        var deepLinkPosition = -1
        for (entryway in domainModel.entryways) {
            val result = when (entryway) {
                is ToggleEntrywayUIModel -> {
                    senseDevice = entryway.senseDevice
                    // Toggle and unreachable entryways are the only kinds whose device is tested.
                    // Every other kind counts toward the position but can never match.
                    FunctionDelegateComparator.isSameId(senseDevice?.getDeviceId(), MainActivity.deepLinkLockId)
                }
                is UnreachableEntrywayUIModel -> {
                    senseDevice = entryway.senseDevice
                    FunctionDelegateComparator.isSameId(senseDevice?.getDeviceId(), MainActivity.deepLinkLockId)
                }
                else -> {
                    false
                }
            }
            // Incremented for every entryway, matched or not. For example, with [toggle A, other,
            // unreachable B] and B matching, the position steps 0, 1, 2, so `deepLinkPosition` is
            // 2. If several entryways match, the last one wins.
            position++
            if (result) {
                deepLinkPosition = position
                deepLinkDevice = senseDevice
            }
        }
        // The second argument is always null here.
        return DeviceParamsForDeepLink(deepLinkDevice, null, deepLinkPosition)
    }

    /**
     * @desc - Checks that a deep link lockId or path is set in [MainActivity], that the lockId
     *         is valid and that the path is not the settings path; for a deeplink through settings
     *         it returns false
     */
    private fun isFromDeepLink(): Boolean {
        // This is true only when at least one deep link value is set, the lock id passes
        // `DeepLinkLockIdChecker`, and the path is not the settings key. The nullable `equals`
        // counts a null path as different from a non-null settings key.
        return ((MainActivity.deepLinkLockId != null || MainActivity.deepLinkPath != null)
                && DeepLinkLockIdChecker.isValidLockId(MainActivity.deepLinkLockId)
                && !MainActivity.deepLinkPath.equals(MainActivity.pathSettingKey))
    }

    /**
     * `entrywayPosition` indexes the comparator-sorted entryways, not the original
     * `home.entryways` order.
     */
    private fun navigateToAddLockWithHomeAndEntryway(fragmentHandler: FragmentHandler, entrywayPosition: Int) {
        var entrywayDomainModel: EntrywayDomainModel? = null
        val entrywayDomainModelComparator: EntrywayDomainModelComparator = entrywayDomainModelComparator
        val sortedEntryways: List<EntrywayDomainModel> =
            home.entryways.sortedWith(entrywayDomainModelComparator)
        // `getOrNull` turns an out-of-range position into null. For example, position 5 with three
        // entryways leads to the error dialog below instead of throwing.
        entrywayDomainModel = sortedEntryways.getOrNull(entrywayPosition)

        // A missing entryway shows a generic error dialog whose OK button only dismisses it. No
        // navigation happens in that case.
        if (entrywayDomainModel == null) {
            sendShowActionRequiredEvent(
                ShowActionRequiredParams(
                    title = Text { it.getString(R.string.generic_error) },
                    message = Text { it.getString(R.string.fw_error_msg) },
                    positiveButtonTitle = Text { it.getString(R.string.generic_ok) },
                    positiveButtonClickListener = { dialog, _ -> dialog.dismiss() },
                )
            )
            return
        }

        // The chosen home and entryway are stored in the repository before the lock-name fragment
        // is pushed.
        homeRepository.updateAddLockDomainModelSubject(
            AddLockDomainModel(
                homeDomainModel = home,
                entrywayDomainModel = entrywayDomainModel
            )
        )

        val fragmentToDisplay =
            AddLockFlowLockNameFragment.newInstance(fragmentHandler, true)
        val navigationTransition=FragmentTransitionFactory.slidingTransition()
        setPushFragmentEvent(PushFragmentParams(fragmentToDisplay,navigationTransition))
    }

    /**
     * Carries the latest `HomeCardUIModel`, or null when the home is no longer in the list.
     */
    fun getHome(): LiveData<HomeCardUIModel> = _home

    /**
     * @desc - For a guest lock shows an error and sends a clear deep link event, otherwise
     *         saves Device and it's corresponding entryway information using [_savePopToLockKebabMenuEvent]
     */
    fun handleSettingsKey(deviceParamsForDeepLink: DeviceParamsForDeepLink) {
        // A comparison with `== true` sends a null device to the else branch, so only a device
        // whose `isGuest` is true is rejected.
        if (deviceParamsForDeepLink.device?.isGuest == true) {
            sendShowErrorEvent(
                ShowErrorParams(
                    title = Text { context: Context -> context.getString(R.string.generic_error) },
                    message = Text { context: Context -> context.getString(R.string.could_not_find_requested_lock) },
                )
            )
            trackFailureDeepLinkEvent(
                R.string.error_deep_link_lock_id_is_guest,
                MainActivity.deepLinkPath
            )
            sendClearDeepLinkEvent()
        } else {
            sendPopToLockKebabMenuEvent(deviceParamsForDeepLink)
            trackSuccessDeepLinkEvent(MainActivity.deepLinkPath)
        }
    }

    /**
     * @desc - Sets the navigation params on [_savePopToLockKebabMenuEvent] .
     * @param - [deviceParams] - Parameter which is used for navigation .
     */
    private fun sendPopToLockKebabMenuEvent(deviceParams: DeviceParamsForDeepLink) {
        // Assigning `value` directly requires the caller to be on the main thread.
        _savePopToLockKebabMenuEvent.value = deviceParams
    }

    /**
     * Subscribes to the repository once. Every emission then updates the entryway lists and the
     * home, or logs the error.
     */
    private fun updateHomeData() {
        val fetchUnassociatedEntrywaysDataSingle: Observable<HomeListData> =
            homeRepository.getHomes()
                .doOnSubscribe {
                    if (!hasAlreadySubscribedToHomes.get()) {
                        hasAlreadySubscribedToHomes.set(true)
                    }
                }
        // The flag is still false on the first call, because `doOnSubscribe` has not run yet.
        if (!hasAlreadySubscribedToHomes.get()) {
            addDisposable(
                fetchUnassociatedEntrywaysDataSingle.subscribe(
                    { (response, unassociatedEntryways, guestEntryways) ->
                        this.unassociatedEntryways = unassociatedEntryways.toMutableList()
                        // Both lists are copied from the `HomeListData` components into mutable
                        // lists stored on the base class.
                        this.guestEntryways = guestEntryways.toMutableList()
                        // Only SUCCESS and ERROR are handled. Any other status leaves all state
                        // unchanged.
                        when (response.status) {
                            Status.SUCCESS -> {
                                response.data?.let { homes ->
                                    allHomes = homes
                                    // The home is looked up by id in the fresh list, so the `home`
                                    // field always tracks the latest copy from the repository.
                                    val index =
                                        HomeIndexByIdFinder.indexOfHome(
                                            allHomes,
                                            home.id
                                        )

                                    // An index of -1 means this home is absent from the list. The
                                    // UI model is cleared and deep link and scroll handling are
                                    // skipped.
                                    if (index == -1) {
                                        _home.value = null
                                    } else {
                                        home = allHomes[index]
                                        _home.value = HomeCardUIModel.from(home)
                                        updateUIAndHandleDeepLink()
                                        // Runs only after the home has been found and its UI model
                                        // published.
                                        NewlyCreatedHomeSetter.setNewlyCreatedHomeId(GlobalState, "")
                                    }
                                }
                                // Runs on every SUCCESS, even when `data` is null or the home is
                                // missing.
                                shouldDisplaySecuritySettingsPopup()
                            }
                            // Errors are only logged. `_home` keeps its previous value.
                            Status.ERROR -> {
                                Logger.e("getHome() Error code: ${response.error?.statusCode}, Error message: ${response.error?.errorMessage}")
                            }
                        }
                    },
                    { throwable ->
                        Logger.e("DefaultHomeViewModel - updateHomeData - $throwable") })
            )
        }
    }

    /**
     * Picks one follow-up in priority order: a pending deep link, then the last commissioned
     * device, then a newly associated lock. At most one scroll or deep link event is sent per
     * call.
     */
    private fun updateUIAndHandleDeepLink() {
        val deviceID = homeRepository.getLastCommissionedDeviceId()
        // Both the lock id and the path must be non-empty. A lock id with an empty path falls
        // through to the scroll branches.
        if (!MainActivity.deepLinkLockId.isNullOrEmpty() && !MainActivity.deepLinkPath.isNullOrEmpty()) {
            sendDeepLinkEvent(deviceParamsForDeepLink = getDeviceParamsForDeepLink())
        } else if (deviceID.isNotEmpty()) {
            // The stored id is cleared before scrolling, so a later emission does not scroll to
            // the same device again.
            homeRepository.setLastCommissionedDeviceId("")
            val entrywayDomainModelComparator: EntrywayDomainModelComparator = entrywayDomainModelComparator
            val sortedEntryways: List<EntrywayDomainModel> = home.entryways.sortedWith(entrywayDomainModelComparator)
            // The index is taken from the same comparator-sorted list that the position-based
            // methods use.
            val currentIndex = sortedEntryways.getIndexByLockId(deviceID)
            sendScrollToLockEvent(currentIndex)
        } else {
            // Reached only when there is no deep link and no last commissioned device id.
            if (GlobalState.newLockAssociated != null) {
                val entrywayDomainModelComparator: EntrywayDomainModelComparator = entrywayDomainModelComparator
                val sortedEntryways: List<EntrywayDomainModel> = home.entryways.sortedWith(entrywayDomainModelComparator)
                val currentIndex = sortedEntryways.getIndexByLockId(GlobalState.newLockAssociated?.lock?.getDeviceId())
                sendScrollToLockEvent(currentIndex)
                // Cleared after the scroll event, so the same lock is scrolled to only once.
                GlobalStateAccess.markNewLockAssociated(GlobalState, null)
            }
        }
    }

    /**
     * @desc - If user navigated to HomeScreen through a deep link, requests the BLE permission
     *         or the location permission depending on the OS version.
     */
    fun checkAndRequestBLEPermissionOnLaunch() {
        // Outside a deep link launch this does nothing, and the chain does not start from here.
        if (isFromDeepLink()) {
            // Above S the BLE manager is used. Otherwise location permission is requested through
            // `LocationPermissionRequester`. In both branches the manager is announced before the
            // request is made.
            if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                sendSetPermissionManagerEvent(blePermissionManager)
                blePermissionManager.checkAndRequestPermission()
            } else {
                sendSetPermissionManagerEvent(locationPermissionManager)
                LocationPermissionRequester.checkAndRequestPermission(locationPermissionManager)
            }
        }
    }

    /**
     * With no cached locks, or only guest locks, the add-lock flow opens directly. Otherwise the
     * user first picks a lock for the entryway.
     */
    fun entrywayAddLock(fragmentHandler: FragmentHandler, entrywayPosition: Int) {
        val allCachedLocks = settings.getAllCachedLocks()
        if (allCachedLocks.isEmpty() || settings.hasOnlyGuestLocks()) navigateToAddLockWithHomeAndEntryway(
            fragmentHandler,
            entrywayPosition
        )
        else {
            val entrywayDomainModelComparator: EntrywayDomainModelComparator = entrywayDomainModelComparator
            val sortedEntryways: List<EntrywayDomainModel> =
                home.entryways.sortedWith(entrywayDomainModelComparator)
            // Direct indexing requires `entrywayPosition` to be within the sorted list. An
            // out-of-range value throws here, unlike the `getOrNull` path.
            val entrywayDomainModel = sortedEntryways[entrywayPosition]
            val chooseLockFragment = ChooseLockFragment.newInstance(
                fragmentHandler,
                this.home,
                entrywayDomainModel,
                ChangeLockFrom.DEFAULT_HOME_SCREEN
            )
            setPushFragmentEvent(PushFragmentParams(chooseLockFragment,FragmentTransitionFactory.slidingTransition()))
        }
    }

    fun onClickAddLockIcon(fragmentHandler: FragmentHandler) {
        // The add-lock subject is initialised before the entryway chooser is pushed.
        homeRepository.initAddLockDomainModelSubject()
        val chooseEntrywayFragment =
            ChooseEntrywayFragment.newInstance(fragmentHandler, this.home, ChooseOptionFrom.ADD_LOCK)
        setPushFragmentEvent(PushFragmentParams(chooseEntrywayFragment,FragmentTransitionFactory.slidingTransition()))
    }

    /**
     * A denial does not stop the chain. A BLE or location denial still moves on to the
     * notification step, and a notification denial moves on to the alarm step.
     */
    override fun onPermissionDenied(permissions: Array<String>) {
        when {
            // These cases are checked first. An array holding both BLE and notification
            // permissions takes only this branch.
            permissions.contains(Manifest.permission.BLUETOOTH_CONNECT) ||
                    permissions.contains(Manifest.permission.BLUETOOTH_SCAN) ||
                    permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                checkNotificationPermissionAndShowTour()
            }
            permissions.contains(Manifest.permission.POST_NOTIFICATIONS) -> {
                checkAlarmPermissionAndShowTour()
            }
            else -> {
                // Permissions outside the chain are left to the base class.
                super.onPermissionDenied(permissions)
            }
        }
    }

    override fun onPermissionGranted(permissions: Array<String>) {
        // The base class always handles the grant first, before the chain continues.
        super.onPermissionGranted(permissions)
        when {
            // Uses the same three permissions as the first denial branch, so a grant or a denial
            // of BLE or location advances to the same step.
            isBluetoothPermissionGranted(permissions) -> {
                checkNotificationPermissionAndShowTour()
            }

            permissions.contains(Manifest.permission.POST_NOTIFICATIONS) -> {
                checkAlarmPermissionAndShowTour()
            }

        }
    }

    /**
     * True when the array contains any one of the three permissions. It does not require all of
     * them.
     */
    fun isBluetoothPermissionGranted(permissions: Array<out String>): Boolean = permissions.contains(
        Manifest.permission.ACCESS_FINE_LOCATION)
            || permissions.contains(Manifest.permission.BLUETOOTH_CONNECT)
            || permissions.contains(Manifest.permission.BLUETOOTH_SCAN)

    /**
     * `entrywayPosition` must be a valid index into the comparator-sorted entryways. Otherwise the
     * indexing below throws.
     */
    fun openLockKebabMenu(
        senseDevice: SenseDevice,
        entrywayPosition: Int,
        onClickRefreshStatusListener: OnClickLockRefreshStatusListener? = null,
        fragmentHandler: FragmentHandler
    ) {
        val entrywayDomainModelComparator: EntrywayDomainModelComparator = entrywayDomainModelComparator
        val sortedEntryways: List<EntrywayDomainModel> = home.entryways.sortedWith(entrywayDomainModelComparator) // get entryway at certain position
        val entrywayDomainModel = sortedEntryways[entrywayPosition]
        val cohLockKebabMenuFragment = COHLockKebabMenuFragment.newInstance(
            fragmentHandler,
            senseDevice,
            entrywayDomainModel,
            BackButtonNavigationType.DEFAULT_HOME,
            onClickRefreshStatusListener
        )
        // The kebab menu uses a modal transition and is pushed as an overlay, unlike the sliding
        // transitions used for the add-lock screens.
        val navigationTransition=FragmentTransitionModalInvoker.modalTransition()
        sendPushToOverlayFragmentEvent(PushFragmentParams(cohLockKebabMenuFragment,navigationTransition))
    }

    /**
     * The position comes from `getIndexByLockId` in `updateUIAndHandleDeepLink`, or from any
     * external caller.
     */
    fun sendScrollToLockEvent(entrywayPosition: Int) {
        _scrollToLockEvent.value = Event(entrywayPosition)
    }

    /**
     * Shows the popup only when the base class check on the given `AlarmManager` passes. The
     * popup's callback emits the alarm-settings navigation event.
     */
    fun showScheduleAlarmPermissionPopup(alarmManager: AlarmManager) {
        if (shouldShowScheduleAlarmPermissionPopup(alarmManager)) {
            showScheduleAlarmPermissionPopup({
                _navigateToAlarmSettingsEvent.value = Event(true)
            })
            // The shared flag is cleared only when the popup was shown. Later alarm steps then
            // emit false.
            MainActivity.shouldShowScheduleAlarmPopup = false
        }
    }

}
