/*
 * Drives the home grid screen. It loads homes plus unassociated and guest lock entryways from the
 * home repository, builds UI models for them on an IO thread, and publishes them through LiveData
 * along with banner data, progress visibility and one-shot navigation events. After each
 * successful load, a set sequence runs on the main thread: deep-link handling (invite or lock id),
 * then the launch permission steps, analytics, navigation to a new home, and the quick-tour check.
 * The permission steps advance through onPermissionGranted and onPermissionDenied, from Bluetooth
 * or location to notifications, then exact alarms, ending in the quick-tour event. Shared
 * AtomicBooleans passed in by the caller and MainActivity statics decide which step runs.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.reflect.DeepLinkInviteCodeReader
import app.reflect.DeepLinkInviteLockNameOnlyReader
import app.reflect.DeepLinkInviteLockNameReader
import app.reflect.DeepLinkInviteNameReader
import app.reflect.DeepLinkInviteTokenReader
import app.reflect.DeepLinkLockIdChecker
import app.reflect.DefaultCountryCodeReader
import app.reflect.DefaultLocaleProviderAccessor
import app.reflect.BadgeFetchHelperAccessor
import app.reflect.EventFactory
import app.reflect.FragmentTransitionFactory
import app.reflect.FragmentTransitionModalInvoker
import app.reflect.GlobalStateAccess
import app.reflect.GlobalStateHomeIdReader
import app.reflect.GlobalStateLaunchFlagReader
import app.reflect.HomeGridHeaderFactory
import app.reflect.HomePositionByDeviceFinder
import app.reflect.HomeViewLaunchSetter
import app.reflect.InvitedDeviceExistExceptionFactory
import app.reflect.LocationPermissionRequester
import app.reflect.NewlyCreatedHomeSetter
import app.reflect.SystemVersionCheck
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.homegrid.AlbumViewAnalytics
import com.telmetia.leopard.api.address.model.Response
import com.telmetia.leopard.api.address.model.Status
import com.telmetia.leopard.api.lock.service.DeviceApiService
import com.telmetia.leopard.data_store.repository.banner_image.IBannerImageCacheRepository
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.enums.AddHomeFrom
import com.telmetia.leopard.event_bus.events.Event
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.enums.HomeGridAdapterType
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.home.ui.HomeGridAdapterData
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.HomeGridListUIModel
import com.telmetia.leopard.model.home.ui.HomeGridListUIModelContainer
import com.telmetia.leopard.model.home.ui.UnAssociatedLockHeaderUIModel
import com.telmetia.leopard.model.home.ui.UnassociatedSection
import com.telmetia.leopard.model.image.BannerAdsURLList
import com.telmetia.leopard.model.invite.DeepLinkInvite
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.rx.RxOptional
import com.telmetia.leopard.ui.activities.MainActivity
import com.telmetia.leopard.ui.fragments.BackButtonNavigationType
import com.telmetia.leopard.ui.fragments.SortHomesFragment
import com.telmetia.leopard.ui.fragments.dialogs.UserInputDialogFragment
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment
import com.telmetia.leopard.ui.fragments.home.AddHomeSuggestionFragment
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment
import com.telmetia.leopard.ui.fragments.home.ChooseHomeFragment
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment
import com.telmetia.leopard.ui.fragments.lock_settings.SortLocksFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition
import com.telmetia.leopard.utilities.DefaultLocaleProvider
import com.telmetia.leopard.utilities.GlobalState
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Strings
import com.telmetia.leopard.utilities.SyncManager
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.ValidationUtil
import com.telmetia.leopard.utilities.animation.createUnassociatedLockEntryway
import com.telmetia.leopard.utilities.extension.getEntrywayByLockId
import com.telmetia.leopard.utilities.extension.getIndexByLockId
import com.telmetia.leopard.utilities.extension.withLock
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.permission.NotificationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.abstractviewmodel.LockActionInUnassociatedLocksViewModel
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.logging.core.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Extends LockActionInUnassociatedLocksViewModel, which receives most of the constructor
 * arguments. Members used here but not declared in this class are inherited from it, such as
 * unassociatedEntryways, guestEntryways, allHomes, settings, lockActionFactory and
 * alreadyFetchedLocks. isRequestingPermissionAtLaunch, blePermissionDialogShown and
 * alreadyFetchedLocks are passed in rather than created here, so their state is whatever the
 * caller holds.
 */
@SuppressLint("CheckResult")
class HomeGridViewModel(
    homeRepository: IHomeRepository,
    settings: Settings,
    operationQueueByLock: OperationQueueByLock,
    blePermissionManager: BlePermissionManager,
    locationPermissionManager: LocationPermissionManager,
    blePermissionExceptionKey: String,
    lockActionFactory: LockActionFactory,
    alreadyFetchedLocks: MutableSet<String>,
    private val isRequestingPermissionAtLaunch: AtomicBoolean,
    private val homeGridAnalytics: AlbumViewAnalytics,
    private val blePermissionDialogShown: AtomicBoolean,
    private val notificationPermissionManager: NotificationPermissionManager,
    private val imageCacheRepository: IBannerImageCacheRepository,
    private val bannerDispatcher: CoroutineDispatcher,
) :
    LockActionInUnassociatedLocksViewModel(
        blePermissionManager,
        locationPermissionManager,
        homeRepository,
        operationQueueByLock,
        lockActionFactory,
        alreadyFetchedLocks,
        settings,
        blePermissionExceptionKey,
        homeGridAnalytics
    ) {
    /**
     * Number of homes from the last load that carried home data. A value of 0 makes
     * showAddLockDialog suggest adding a home, and 1 allows checkAndShowSingleHomeDefaultHomeView
     * to open that home.
     */
    private var numHomes = 0
    /**
     * Count of unassociated plus guest entryways from the last load with home data; locks inside
     * homes are not counted.
     */
    private var numLocks = 0
    /**
     * True while checkRingDeepLinkRequest is handling a lock-id link. While set,
     * checkForUtilityMethod skips the launch permission check. It is cleared once the link
     * resolves, either directly or from the error dialog's click listener, which then starts the
     * permission check itself.
     */
    private var isRingDeeplinkInProgress = false
    /**
     * Set in the homes stream's doOnSubscribe. fetchHomesAndLocks subscribes only while it is
     * false, so a repeated call on the same instance adds no second subscription.
     */
    private val alreadySubscribedToHomesAndLocks = AtomicBoolean(false)
    /**
     * True from the moment checkDeepLinkInvitation finds an invite until the invite flow ends
     * (cancel, error, no network or invitationAccepted). While true, the quick tour and the launch
     * permission check are held back.
     */
    private var isDeepLinkPresentForVirtualKey = false
    /**
     * Lock returned by addLockRx in acceptInvite. A non-null value makes the next
     * checkForUtilityMethod call invitationAccepted, which scrolls to this lock and resets the
     * field to null.
     */
    private var virtualKeyDeepLinkRequestSenseDevice: SenseDevice? = null
    @Volatile
    private var inviteErrorBody: String? = null
    /**
     * Last row list built by addUnAssociatedLocks; that method is the only writer.
     */
    private var mAdapterDataList: List<HomeGridAdapterData> = ArrayList()
    /**
     * Becomes true when the first homes result arrives. Before that, fetchBannerAdsData only
     * stores its list and leaves publishing to the homes handler.
     */
    private var isHomeAndLockFetched = false
    /**
     * Banner list from the most recent fetchBannerAdsData. It stays empty until that coroutine
     * finishes.
     */
    var bannerURlList: List<BannerAdsURLList> = emptyList()
    private val _gridList = MutableLiveData<HomeGridListUIModelContainer>()
    val gridList: LiveData<HomeGridListUIModelContainer>
        get() = _gridList

    /**
     * Holds View.VISIBLE or View.GONE.
     */
    private val _progressBarVisibility = MutableLiveData<Int>()
    val progressBarVisibility: LiveData<Int>
        get() = _progressBarVisibility

    /**
     * Carries an index into allHomes for the home to open. checkAndShowSingleHomeDefaultHomeView
     * sends 0, and checkNewHomeAndLockAssociation sends -1 when no home matches.
     */
    private val _sendPopToDefaultHomeScreenEvent = MutableLiveData<Event<Int>>()
    val popToDefaultHomeScreenEvent: LiveData<Event<Int>>
        get() = _sendPopToDefaultHomeScreenEvent

    /**
     * Carries a lock id to scroll to. Unlike the other events, the value is not wrapped in Event,
     * and invitationAccepted may send null.
     */
    private val _sendScrollToEntrywayEvent = MutableLiveData<String?>()
    val scrollToEntrywayEvent: LiveData<String?>
        get() = _sendScrollToEntrywayEvent

    private val _sendClearDeepLinkEvent = MutableLiveData<Event<Boolean>>()
    val clearDeepLinkEvent: LiveData<Event<Boolean>>
        get() = _sendClearDeepLinkEvent

    /**
     * Published only on versions above Tiramisu. The value is
     * MainActivity.shouldShowScheduleAlarmPopup at that moment; the check that needs an
     * AlarmManager lives in checkAndRequestAlarmSchedulePermissionOnLaunch.
     */
    private val _getAlarmManagerEvent = MutableLiveData<Event<Boolean>>()
    val getAlarmManagerEvent: LiveData<Event<Boolean>>
        get() = _getAlarmManagerEvent

    /**
     * Fired when the user accepts the exact-alarm popup.
     */
    private val _navigateToAlarmSettingsEvent = MutableLiveData<Event<Boolean>>()
    val navigateToAlarmSettingsEvent: LiveData<Event<Boolean>>
        get() = _navigateToAlarmSettingsEvent


    /**
     * Several paths end in this event: the deep-link and invite tour checks, both buttons of the
     * alarm popup, an already-granted alarm permission, and a successful invite acceptance.
     */
    private val _sendQuickTourDialogEvent = MutableLiveData<Event<Boolean>>()
    val quickTourDialogEvent: LiveData<Event<Boolean>>
        get() = _sendQuickTourDialogEvent

    /**
     * Published by whichever finishes second: fetchBannerAdsData or the first homes result. See
     * fetchBannerAdsData.
     */
    private val _bannerAdsData = MutableLiveData<List<BannerAdsURLList>>()
    val bannerAdsData: LiveData<List<BannerAdsURLList>>
        get() = _bannerAdsData

    /**
     * Supplies the country code that fetchBannerAdsData passes to the banner repository.
     */
    private val regionUtility: DefaultLocaleProvider = DefaultLocaleProviderAccessor.newDefaultLocaleProvider()

    /**
     * Both loads start at construction and run concurrently. The banner coroutine is launched
     * first, but neither load waits for the other.
     */
    init {
        fetchBannerAdsData()
        fetchHomesAndLocks()
    }

    /**
     * Null and empty ids are skipped, so they never enter alreadyFetchedLocks.
     */
    private fun addLockIdIfNotEmpty(lockId: String?) {
        if (lockId?.isNotEmpty() == true) {
            alreadyFetchedLocks.add(lockId)
        }
    }

    /**
     * Above Tiramisu, the exact-alarm step comes next. On older versions that step is skipped and
     * flow goes straight to the deep-link quick-tour check.
     */
    private fun checkAlarmPermissionAndShowTour() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            checkAndGetAlarmManagerForSchedulePermission()
        } else {
            checkDeepLinkAndShowQuickTour()
        }
    }

    /**
     * The event only reports the flag; the real permission check needs an AlarmManager and happens
     * in checkAndRequestAlarmSchedulePermissionOnLaunch.
     */
    private fun checkAndGetAlarmManagerForSchedulePermission() {
        _getAlarmManagerEvent.value = Event(MainActivity.shouldShowScheduleAlarmPopup)
    }

    /**
     * First step of the launch permission sequence. It returns early when a lock-id deep link
     * names a lock that is not among the unassociated or guest entryways. During the launch
     * request, if there are cached locks and no prompt has been shown yet, it asks for Bluetooth
     * or location permission. Once the launch request is over, it moves to the notification step
     * instead.
     */
    private fun checkAndRequestBLEPermissionOnLaunch() {
        if (checkForDeepLinkAndAssociatedLockIdWithHome()) {
            return
        }

        // If the launch request is active but the prompt was already shown or no locks are cached,
        // neither branch runs and the sequence stops here.
        if (isRequestingPermissionAtLaunch.get() && !blePermissionDialogShown.get() && settings.allCachedLocks.isNotEmpty()) {
            // Versions above S request the Bluetooth permissions; older versions request location
            // through LocationPermissionRequester.
            if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                sendSetPermissionManagerEvent(blePermissionManager)
                blePermissionManager.checkAndRequestPermission()
            } else {
                sendSetPermissionManagerEvent(locationPermissionManager)
                LocationPermissionRequester.checkAndRequestPermission(locationPermissionManager)
            }
            // Set whatever the user answers, so later calls with the same shared flag do not
            // prompt again.
            blePermissionDialogShown.set(true)
        } else if (!isRequestingPermissionAtLaunch.get()) {
            checkAndRequestNotificationPermissionOnLaunch()
        }

    }

    /**
     * All three conditions must hold: an OS above Tiramisu, the MainActivity popup flag, and at
     * least one remote non-guest lock. If any is missing, nothing is requested and no tour follows
     * from this path.
     */
    private fun checkAndRequestNotificationPermissionOnLaunch() {
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU) &&
            MainActivity.shouldShowNotificationPopup &&
            settings.hasRemoteAndNonGuestLocks()
        ) {
            sendSetPermissionManagerEvent(notificationPermissionManager)
            notificationPermissionManager.checkAndRequestPermission()
        }
    }

    /**
     * Opens the only home directly when there is exactly one home, no unassociated or guest
     * entryways, no pending deep link, and the GlobalState launch flag allows it. Example: 1 home,
     * empty lock lists, no link, flag true → pop to index 0.
     */
    private fun checkAndShowSingleHomeDefaultHomeView() {
        if (numHomes == 1
            && isUnlinkedEntryways()
            && !isAnyDeeplinkPresent()
            && GlobalStateLaunchFlagReader.canShowDefaultHomeViewOnLaunch(GlobalState)
        ) {
            sendPopToDefaultHomeScreenEvent(0)
        }
        // Cleared on every call, whether or not the pop happened, so only the first successful
        // load after launch can auto-open the home.
        HomeViewLaunchSetter.setCanShowDefaultHomeViewOnLaunch(GlobalState, false)
    }

    /**
     * True when both the unassociated and the guest lists are empty.
     */
    private fun isUnlinkedEntryways(): Boolean {
        return unassociatedEntryways.isEmpty() && guestEntryways.isEmpty()
    }

    /**
     * Covers an active invite and both MainActivity deep-link fields.
     */
    private fun isAnyDeeplinkPresent(): Boolean {
        return isDeepLinkPresentForVirtualKey
                || MainActivity.deepLinkPath != null
                || MainActivity.deepLinkLockId != null
    }

    /**
     * The tour is held back while an invite is active, or when the deep-link path equals
     * MainActivity.pathSettingKey exactly (case-sensitive). A null path counts as no match, so the
     * tour is shown.
     */
    private fun checkDeepLinkAndShowQuickTour() {
        if (!isDeepLinkPresentForVirtualKey &&
            (MainActivity.deepLinkPath === null || !MainActivity.deepLinkPath.equals(
                MainActivity.pathSettingKey,
                ignoreCase = false
            ))
        ) {
            _sendQuickTourDialogEvent.value = Event(true)
        }
    }

    /**
     * Unlike checkDeepLinkAndShowQuickTour, this also requires that no locks are cached, so users
     * who already have locks get no tour from this path.
     */
    private fun checkDeeplinkInviteAndShowQuickTour() {
        if (!isDeepLinkPresentForVirtualKey && settings.allCachedLocks.isEmpty()) {
            _sendQuickTourDialogEvent.value = Event(true)
        }
    }

    /**
     * True when DeepLinkLockIdChecker accepts the link's lock id and that id is absent from
     * unassociatedEntryways + guestEntryways. Example: link id X, lists holding Y and Z → index -1
     * → true, so the permission step is skipped.
     */
    private fun checkForDeepLinkAndAssociatedLockIdWithHome(): Boolean {
        if (DeepLinkLockIdChecker.isValidLockId(MainActivity.deepLinkLockId) &&
            (unassociatedEntryways + guestEntryways).getIndexByLockId(MainActivity.deepLinkLockId) < 0
        ) {
            return true
        }
        return false
    }

    /**
     * Runs after the grid is published. A lock added by invite takes priority over a lock-id or
     * path link. The permission check afterwards runs only when neither an invite nor a lock-id
     * link is still in progress.
     */
    private fun checkForUtilityMethod() {
        if (virtualKeyDeepLinkRequestSenseDevice != null) {
            invitationAccepted()
        } else if (MainActivity.deepLinkLockId != null || MainActivity.deepLinkPath != null) {
            checkRingDeepLinkRequest()
        }
        // Evaluated after the branches above, so it sees any flag changes they made.
        if (!isDeepLinkPresentForVirtualKey && !isRingDeeplinkInProgress) {
            checkAndRequestBLEPermissionOnLaunch()
        }
    }

    /**
     * Opens the home that a newly created home or newly associated lock belongs to. The new home
     * id is checked first, and GlobalState.newLockAssociated only when that id is empty. Each
     * marker is reset after its pop, so it is acted on once.
     */
    private fun checkNewHomeAndLockAssociation() {
        val newlyCreatedHomeId: String = GlobalStateHomeIdReader.getNewlyCreatedHomeId(GlobalState)
        // Stays -1 when no home matches; the event is still sent with -1.
        var position = -1
        if (newlyCreatedHomeId.isNotEmpty()) {
            for (index in allHomes.indices) {
                val homeId = allHomes[index].id
                if (homeId == newlyCreatedHomeId) {
                    position = index
                    break
                }
            }
            sendPopToDefaultHomeScreenEvent(position)
            NewlyCreatedHomeSetter.setNewlyCreatedHomeId(GlobalState, "")
        } else if (GlobalState.newLockAssociated != null) {
            val newLock = GlobalState.newLockAssociated
            val homeId = newLock?.homeId
            // A new lock without a home id leaves the marker in place and sends nothing.
            if (homeId != null) {
                for (index in allHomes.indices) {
                    val id = allHomes[index].id
                    if (id == homeId) {
                        position = index
                        break
                    }
                }
                sendPopToDefaultHomeScreenEvent(position)
                GlobalStateAccess.markNewLockAssociated(GlobalState, null)
            }
        }
    }

    /**
     * Called after the Bluetooth or location answer. With remote non-guest locks on a version
     * above Tiramisu, it either asks for notifications or, if that popup flag is off, moves to the
     * alarm step. Otherwise it goes to the deep-link quick-tour check.
     */
    private fun checkNotificationPermissionAndShowTour() {
        if (settings.hasRemoteAndNonGuestLocks() && SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.TIRAMISU)) {
            if (MainActivity.shouldShowNotificationPopup) checkAndRequestNotificationPermissionOnLaunch()
            else checkAlarmPermissionAndShowTour()
        } else {
            checkDeepLinkAndShowQuickTour()
        }
    }

    /**
     * Handles a lock-id deep link. A non-empty set of query parameter names that lacks "lockid"
     * (exact case) is rejected. A valid id of a cached lock either scrolls to it, when it is an
     * unassociated or guest lock, or opens the home that contains it. Failures show an error
     * dialog whose click resumes the permission sequence, and they also clear the link.
     */
    private fun checkRingDeepLinkRequest() {
        Logger.d("Checking for deep link request.")
        // Example: names "lockid" and "" reduce to {"lockid"} and pass; {"ref"} fails; an empty
        // set passes on to the lock-id checks.
        val uniqueQueryParameters =
            MainActivity.deepLinkQueryParameterNames.filter { it.isNotBlank() }.toSet()
        if (uniqueQueryParameters.isNotEmpty() &&
            !uniqueQueryParameters.contains("lockid")
        ) {
            sendShowErrorEvent(
                ShowErrorParams(
                    title = Text { context -> context.getString(R.string.generic_error) },
                    message = Text { context -> context.getString(R.string.invalid_request) },
                    clickListener = { _, _ -> },
                )
            )
            this.sendClearDeepLinkEvent()
            // Returns before isRingDeeplinkInProgress is set, so checkForUtilityMethod still runs
            // the permission check.
            return
        }

        val lockId = MainActivity.deepLinkLockId
        // A missing or blank lock id clears the link without any error dialog.
        if (lockId === null || lockId.isBlank()) {
            sendClearDeepLinkEvent()
            return
        }

        // Set before any dialog can appear, so the caller's permission check waits until the link
        // is resolved.
        isRingDeeplinkInProgress = true

        if (DeepLinkLockIdChecker.isValidLockId(lockId)) {
            val cachedLocks = MainApp.getSettingsInstance().allCachedLocks
            // Searches the full cached lock list, not just the displayed entryways. The id
            // comparison ignores case (see getSenseDevice).
            if (cachedLocks.isNotEmpty() && getSenseDevice(cachedLocks, lockId) != null) {
                if ((unassociatedEntryways + guestEntryways).getIndexByLockId(lockId) >= 0) {
                    sendScrollToEntrywayEvent(lockId)
                    trackSuccessDeepLinkEvent(MainActivity.deepLinkPath)
                } else {
                    // The target index comes from HomePositionByDeviceFinder searching allHomes
                    // for the lock id.
                    sendPopToDefaultHomeScreenEvent(
                        HomePositionByDeviceFinder.findHomePositionByDeviceId(
                            allHomes,
                            lockId
                        )
                    )
                }
                // Resolved without a dialog, so the permission sequence continues at once.
                isRingDeeplinkInProgress = false
                checkAndRequestBLEPermissionOnLaunch()
            } else {
                // The id is valid but no cached lock has it. The dialog, the failure analytics and
                // the link clearing all happen now, while isRingDeeplinkInProgress stays true
                // until the dialog is clicked.
                sendShowErrorEvent(
                    ShowErrorParams(
                        title = Text { context -> context.getString(R.string.generic_error) },
                        message = Text { context -> context.getString(R.string.could_not_find_requested_lock) },
                        clickListener = { _, _ ->
                            isRingDeeplinkInProgress = false
                            checkAndRequestBLEPermissionOnLaunch()
                        },
                    )
                )
                trackFailureDeepLinkEvent(
                    R.string.error_deep_link_lock_not_matching,
                    MainActivity.deepLinkPath
                )
                sendClearDeepLinkEvent()
            }
        } else {
            // Same handling as above, for an id that DeepLinkLockIdChecker rejects, with its own
            // analytics reason.
            sendShowErrorEvent(
                ShowErrorParams(
                    title = Text { context -> context.getString(R.string.generic_error) },
                    message = Text { context -> context.getString(R.string.invalid_request) },
                    clickListener = { _, _ ->
                        isRingDeeplinkInProgress = false
                        checkAndRequestBLEPermissionOnLaunch()
                    },
                )
            )
            trackFailureDeepLinkEvent(
                R.string.error_deep_link_invalid_query_item,
                MainActivity.deepLinkPath
            )
            sendClearDeepLinkEvent()
        }
    }

    /**
     * Locks in state UNKNOWN or INVALID become UnreachableEntrywayUIModel. Any other state,
     * including a null lock, becomes a toggle model that also records current network
     * availability.
     */
    private fun createEntrywayUiModel(entrywayDomainModel: EntrywayDomainModel): HomeGridAdapterData {
        val lock = entrywayDomainModel.lock
        val localLockState = lock?.getLockState()
        return if (localLockState == SenseDeviceAttributes.LockState.UNKNOWN || localLockState == SenseDeviceAttributes.LockState.INVALID) {
            UnreachableEntrywayUIModel.from(entrywayDomainModel, "")
        } else {
            ToggleEntrywayUIModel.from(entrywayDomainModel, getIsNetworkAvailableValue(), "")
        }
    }

    /**
     * Keeps input order, one UI model per entryway.
     */
    private fun createEntrywayUiModelList(unlinkedLockEntryways: List<EntrywayDomainModel>): List<HomeGridAdapterData> {
        return unlinkedLockEntryways.map { entrywayDomainModel ->
            createEntrywayUiModel(
                entrywayDomainModel
            )
        }
    }

    /**
     * Fallback view: LIST type with both home lists empty and only the lock sections filled, after
     * which the permission sequence continues.
     */
    private fun displayAllLocksAsUnassociated(
        unassociatedEntryways: List<EntrywayDomainModel>,
        guestLocksEntryways: List<EntrywayDomainModel>
    ) {
        _gridList.value = HomeGridListUIModelContainer(
            HomeGridAdapterType.LIST,
            emptyList(),
            emptyList(),
            createEntrywayUiModelList(unassociatedEntryways),
            createEntrywayUiModelList(guestLocksEntryways)
        )
        checkAndRequestBLEPermissionOnLaunch()
    }

    /**
     * Runs inside Single.create on an IO thread. Exactly one home uses the LIST layout, with the
     * home placed in lists. Any other count, zero included, uses GRID with the homes in grids.
     * Example: 3 homes → GRID with three HomeGridItemUIModel entries at indexes 0–2 and an empty
     * lists.
     */
    private fun emitHomeGridUiModelContainer(
        emitter: SingleEmitter<HomeGridListUIModelContainer>,
        homes: List<HomeDomainModel>,
        unassociatedLockEntryways: List<EntrywayDomainModel>,
        guestLocksEntryways: List<EntrywayDomainModel>
    ) {
        val locks = createEntrywayUiModelList(unassociatedLockEntryways)
        val gbLocks = createEntrywayUiModelList(guestLocksEntryways)

        when (homes.size) {
            1 -> {
                emitter.onSuccess(
                    HomeGridListUIModelContainer(
                        HomeGridAdapterType.LIST,
                        emptyList(),
                        homes.mapIndexed { index, home ->
                            HomeGridListUIModel.from(
                                home,
                                index,
                                BadgeFetchHelperAccessor.getEntrywayBadgeCountForHome(home.entryways)
                            )
                        },
                        locks,
                        gbLocks
                    )
                )
            }
            else -> {
                emitter.onSuccess(
                    HomeGridListUIModelContainer(
                        HomeGridAdapterType.GRID,
                        homes.mapIndexed { index, home ->
                            HomeGridItemUIModel.from(
                                home,
                                index,
                                BadgeFetchHelperAccessor.getEntrywayBadgeCountForHome(home.entryways)
                            )
                        },
                        emptyList(),
                        locks,
                        gbLocks
                    )
                )
            }
        }
    }

    /**
     * Sends a GET_STATUS action for every cached lock after the launch permission answer. The
     * launch flag is cleared first, so later permission results do not repeat this loop. Each
     * non-empty device id is recorded in alreadyFetchedLocks before its action runs.
     */
    private fun fetchAllLockStatusOnAppLaunch(isLocationPermissionGranted: Boolean) {
        isRequestingPermissionAtLaunch.set(false)
        val cachedLocks = settings.allCachedLocks
        for (senseDevice in cachedLocks) {
            val lockAction =
                lockActionFactory.create(
                    senseDevice,
                    LockAction.Command.GET_STATUS,
                    responseListener,
                    false
                )
            val deviceId = senseDevice.getDeviceId()
            if (!alreadyFetchedLocks.contains(deviceId)) {
                addLockIdIfNotEmpty(deviceId)
            }
            // How each action runs depends on the permission result (see
            // performLockActionBasedOnPermissionGrantedStatus).
            performLockActionBasedOnPermissionGrantedStatus(
                lockAction,
                senseDevice,
                isLocationPermissionGranted
            )
        }
    }

    /**
     * Subscribes once to the homes stream and observes it on the main thread. Each item holds the
     * home response plus the unassociated and guest entryways. The lists are stored in the
     * inherited fields before the status selects the success or error flow. Stream errors are only
     * logged.
     */
    @SuppressLint("CheckResult")
    private fun fetchHomesAndLocks() {
        val observableDisposable =
            homeRepository.getHomes().doOnSubscribe {
                _progressBarVisibility.value = View.VISIBLE
                // doOnSubscribe runs during the subscribe call below, which happens after the
                // guard has been read.
                if (!alreadySubscribedToHomesAndLocks.get()) {
                    alreadySubscribedToHomesAndLocks.set(true)
                }
            }.observeOn(AndroidSchedulers.mainThread())

        if (!alreadySubscribedToHomesAndLocks.get()) {
            observableDisposable.subscribe({ data ->
                val homeResponse = data.component1()
                val unassociatedEntryways = data.component2()
                val guestlocksEntryways = data.component3()

                // Stored as mutable copies so acceptInvite can append new entryways to them.
                this.unassociatedEntryways = unassociatedEntryways.toMutableList()
                this.guestEntryways = guestlocksEntryways.toMutableList()

                isHomeAndLockFetched = true
                // If banners loaded earlier, this publishes them. Otherwise it publishes the
                // still-empty list, and fetchBannerAdsData publishes the real one when it
                // finishes, because isHomeAndLockFetched is now true.
                if (bannerAdsData.value.isNullOrEmpty()) {
                    _bannerAdsData.value = bannerURlList
                }

                // Only SUCCESS and ERROR are handled; any other status leaves the screen
                // unchanged.
                when (homeResponse.status) {
                    Status.SUCCESS -> getHomeSuccessFlow(
                        homeResponse,
                        unassociatedEntryways,
                        guestlocksEntryways
                    )
                    Status.ERROR -> getHomesErrorFlow(
                        homeResponse,
                        unassociatedEntryways,
                        guestlocksEntryways
                    )
                }
            }, { error ->
                Logger.e("HomeGridViewModel - fetchHomesAndLocks - $error")
            })?.also { disposable ->
                addDisposable(disposable)
            }
        }
    }

    /**
     * The invite is held by MainApp; setEmptyDeepLinkInvite clears it.
     */
    private fun getDeepLinkInvite(): RxOptional<DeepLinkInvite> {
        return MainApp.getInstance().deepLinkInvite
    }

    /**
     * Returns null when MainApp.getInstance() is null; the caller then uses an empty header.
     */
    private fun getGuestLocksHeaderText(): String? {
        return MainApp.getInstance()?.getString(R.string.guest_Locks)
    }

    /**
     * With home data, the counts and allHomes are updated first. UI models are then built on IO
     * and published on main, followed by the post-load calls. Without home data, only the lock
     * sections are shown and only checkForUtilityMethod runs.
     */
    private fun getHomeSuccessFlow(
        homeResponse: Response<List<HomeDomainModel>>,
        unassociatedLockEntryways: List<EntrywayDomainModel>,
        guestLocksEntryways: List<EntrywayDomainModel>
    ) {
        homeResponse.data?.let { homes ->
            numHomes = homes.size
            // The guest count reads the field, which fetchHomesAndLocks set to this same list just
            // before.
            numLocks = unassociatedLockEntryways.size + guestEntryways.size
            allHomes = homes

            Single.create<HomeGridListUIModelContainer> { emitter ->
                emitHomeGridUiModelContainer(
                    emitter,
                    homes,
                    unassociatedLockEntryways,
                    guestLocksEntryways
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    _progressBarVisibility.value = View.GONE
                    // The grid is published first. The calls below then run in this order on the
                    // main thread: deep links and permissions, home analytics, new home or lock
                    // navigation, single-home auto-open, and the invite quick-tour check.
                    _gridList.value = result
                    checkForUtilityMethod()
                    trackHomeEvent()
                    checkNewHomeAndLockAssociation()
                    checkAndShowSingleHomeDefaultHomeView()
                    checkDeeplinkInviteAndShowQuickTour()
                }, { error ->
                    Logger.e(error)
                })
        } ?: run {
            _progressBarVisibility.value = View.GONE
            _gridList.value = HomeGridListUIModelContainer(
                HomeGridAdapterType.LIST,
                emptyList(),
                emptyList(),
                createEntrywayUiModelList(unassociatedLockEntryways),
                createEntrywayUiModelList(guestLocksEntryways)
            )

            // Runs the same deep-link and permission handling as with data, but skips analytics,
            // navigation and the tour check.
            checkForUtilityMethod()
        }
    }

    /**
     * Hides progress, then takes one of two paths. It either shows the no-internet banner plus the
     * locks only, or shows an error dialog. That dialog's OK shows the locks only, runs the invite
     * quick-tour check, and logs the error code and message.
     */
    private fun getHomesErrorFlow(
        homeResponse: Response<List<HomeDomainModel>>,
        unassociatedLockEntryways: List<EntrywayDomainModel>,
        guestLocksEntryways: List<EntrywayDomainModel>
    ) {
        _progressBarVisibility.value = View.GONE
        // 1002: no internet connection
        if (homeResponse.error?.statusCode == 1002) {
            sendShowNoInternetBannerEvent()
            displayAllLocksAsUnassociated(unassociatedLockEntryways, guestLocksEntryways)
        } else {
            sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                    title = Text { context -> context.getString(R.string.generic_error) },
                    message = Text { context -> context.getString(R.string.failed_to_load_home) },
                    positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
                    positiveButtonClickListener = { dialog, _ ->
                        dialog.dismiss()
                        displayAllLocksAsUnassociated(
                            unassociatedLockEntryways,
                            guestLocksEntryways
                        )
                        checkDeeplinkInviteAndShowQuickTour()
                        val errorCode = homeResponse.error?.statusCode
                        val errorMessage = homeResponse.error?.errorMessage
                        Logger.e("getHome() Error code: $errorCode, Error message: $errorMessage")
                    }
                )
            )
        }
    }

    /**
     * Compares each device's deviceId() value with the link id, ignoring case, and returns any
     * match or null. Example: "ABC" matches "abc".
     */
    private fun getSenseDevice(
        senseDevices: List<SenseDevice>,
        schlageHomeDeepLinkLockId: String?,
    ): SenseDevice? {
        return senseDevices.stream().filter { device -> device?.deviceId()?.get().equals(schlageHomeDeepLinkLockId, ignoreCase = true) }.findAny()
            .orElse(null)
    }

    /**
     * With no homes in either list but some unassociated locks, the section is titled with the
     * locks string; otherwise it uses the unassigned-locks string. Returns null when
     * MainApp.getInstance() is null.
     */
    private fun getUnAssociatedLocksHeaderText(homeGridListUIModelContainer: HomeGridListUIModelContainer): String? {
        return if (homeGridListUIModelContainer.lists.isEmpty() && homeGridListUIModelContainer.grids.isEmpty() && homeGridListUIModelContainer.unassociatedLocks.isNotEmpty()) {
            MainApp.getInstance()?.getString(R.string.locks)
        } else MainApp.getInstance()
            ?.getString(R.string.unassigned_locks)
    }

    /**
     * Runs when a load completes after an invite added a lock. It checks the security settings
     * popup, scrolls to the new lock, and resets the invite state so this runs once.
     */
    private fun invitationAccepted() {
        shouldDisplaySecuritySettingsPopup()
        sendScrollToEntrywayEvent(virtualKeyDeepLinkRequestSenseDevice?.let { senseDevice ->
            senseDevice.getDeviceId()
        })
        virtualKeyDeepLinkRequestSenseDevice = null
        isDeepLinkPresentForVirtualKey = false
    }

    /**
     * Yes button: with no homes it opens the add-home suggestion; otherwise it opens home
     * selection. The other button starts adding a lock without a home. Both buttons track
     * analytics, push their screen with a sliding transition, and dismiss the dialog.
     */
    private fun showAddLockDialog(fragmentHandler: FragmentHandler) {
        sendShowActionRequiredWithParamsEvent(
            ShowActionRequiredParams(
                title = Text { context -> context.getString(R.string.add_lock_popup_title) },
                message = Text { context -> context.getString(R.string.add_lock_popup_message) },
                positiveButtonTitle = Text { context -> context.getString(R.string.yes_capitallized) },
                positiveButtonClickListener = { dialog: DialogInterface, _: Int ->
                    homeGridAnalytics.trackButtonClickAnalyticEvents(
                        R.string.add_lock_action,
                        R.string.home_fab_button_action
                    )
                    val fragment: Fragment
                    fragment = if (numHomes == 0) {
                        AddHomeSuggestionFragment.newInstance(
                            fragmentHandler,
                            null, AddHomeFrom.ADD_LOCK_WITH_NO_HOME
                        )
                    } else {
                        ChooseHomeFragment.newInstance(fragmentHandler)
                    }
                    val transition: FragmentTransition =
                        FragmentTransitionFactory.slidingTransition()
                    setPushFragmentEvent(PushFragmentParams(fragment, transition))
                    dialog.dismiss()
                },
                negativeButtonTitle = Text { context -> context.getString(com.telmetia.leopard.R.string.add_lock_dialog_just_add_lock) },
                negativeButtonClickListener = { dialog, _ ->
                    homeGridAnalytics.trackButtonClickAnalyticEvents(
                        R.string.add_lock_action,
                        R.string.lock_fab_button_action
                    )
                    val fragment =
                        AddLockFlowLockNameFragment.newInstance(
                            fragmentHandler,
                            false
                        )
                    val transition: FragmentTransition =
                        FragmentTransitionFactory.slidingTransition()
                    setPushFragmentEvent(PushFragmentParams(fragment, transition))
                    dialog.dismiss()
                },
            )
        )
    }

    /**
     * First invite dialog, asking for a 4-digit numeric code. Offline, it shows the banner, ends
     * the invite state and resumes the permission sequence. The positive listener ignores the
     * text; matching against the invite's code is done by the validation listener.
     */
    private fun showInvitedLockConfirmationDialog(
        invite: DeepLinkInvite,
        fragmentManager: FragmentManager
    ) {
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            isDeepLinkPresentForVirtualKey = false
            checkAndRequestBLEPermissionOnLaunch()
            return
        }
        UserInputDialogFragment.Builder(
            fragmentManager,
            MainApp.getInstance().getString(R.string.invite_confirm_dialog_title),
            MainApp.getInstance().getString(R.string.invite_confirm_prompt_text)
        )
            .editTextHint(MainApp.getInstance().getString(R.string.dialog_invited_confirmation_code))
            .isNumericKeypad(true)
            .isPasswordProtected(false)
            .editTextMaxLength(4)
            .showIcon(true)
            .positiveButtonTitle(
                MainApp.getInstance()
                    .getString(R.string.confirm_MFA_code_dialog_positive_button)
            )
            .positiveButtonListener { input: String? ->
                showInvitedLockNamingDialog(
                    invite,
                    fragmentManager
                )
            }
            .negativeButtonTitle(MainApp.getInstance().getString(R.string.generic_cancel))
            .negativeButtonListener { _ ->
                isDeepLinkPresentForVirtualKey = false
                checkAndRequestBLEPermissionOnLaunch()
            }
            .userInputValidationListener { input: String ->
                validateConfirmationCode(
                    input,
                    DeepLinkInviteCodeReader.readInviteConfirmationCode(invite)
                )
            }
            .build()
    }

    /**
     * Second invite dialog: it pre-fills the lock name from the invite. Add shows progress and
     * calls acceptInvite with the invite token and the trimmed name. Offline or on cancel, it ends
     * the invite state and resumes the permission sequence.
     */
    private fun showInvitedLockNamingDialog(
        invite: DeepLinkInvite,
        fragmentManager: FragmentManager
    ) {
        if (!getIsNetworkAvailableValue()) {
            sendShowNoInternetBannerEvent()
            isDeepLinkPresentForVirtualKey = false
            checkAndRequestBLEPermissionOnLaunch()
            return
        }
        UserInputDialogFragment.Builder(
            fragmentManager,
            MainApp.getInstance().getString(R.string.dialog_invited_lock_name_title),
            MainApp.getInstance().getString(
                R.string.dialog_invited_lock_name_message,
                DeepLinkInviteNameReader.readNameOnly(invite)
            )
        )
            .editTextHint(Text { context -> context.getString(R.string.dialog_invited_lock_hint_location_name) }.text)
            .editTextString(DeepLinkInviteLockNameOnlyReader.readLockNameOnly(invite))
            .showIcon(true)
            .isNumericKeypad(false)
            .isPasswordProtected(false)
            .positiveButtonTitle(MainApp.getInstance().getString(R.string.add_lock))
            .positiveButtonListener { input: String ->
                _progressBarVisibility.value = View.VISIBLE
                val token: String = DeepLinkInviteTokenReader.readInviteToken(invite)
                acceptInvite(token, input.trim { it <= ' ' })
            }
            .negativeButtonTitle(MainApp.getInstance().getString(R.string.generic_cancel))
            .negativeButtonListener { _ ->
                isDeepLinkPresentForVirtualKey = false
                checkAndRequestBLEPermissionOnLaunch()
            }
            // leading and trailing control characters and spaces are ignored
            .userInputValidationListener { input: String? -> validateLockName(input!!.trim { it <= ' ' }) }
            .build()
    }

    /**
     * Runs only when settings.shouldTrackHomeEvent allows, and updates the tracking date first. It
     * sends the home count and, for each home, how many of its entryways have a lock.
     */
    private fun trackHomeEvent() {
        if (settings.shouldTrackHomeEvent()) {
            settings.trackHomeEventDateUpdate()

            homeGridAnalytics.trackHomeAnalyticEvents(numHomes.toString())
            for (i in allHomes.indices) {
                homeGridAnalytics.trackLockCountAnalyticEvent(
                    allHomes[i].id,
                    allHomes[i].entryways.withLock().size.toString()
                )
            }
        }
    }

    /**
     * Checks in order, and the first failure picks the message: empty or blank, fewer than 4
     * characters after trimming, then not equal to the invite code. The equality check uses the
     * untrimmed input. Example with code "1234": "12" → too short, "1235" → mismatch, "1234" → no
     * failure message.
     */
    private fun validateConfirmationCode(
        input: String,
        confirmationCode: String,
    ): String? {
        var validation: String? = ""
        if (TextUtils.isEmpty(input) || TextUtils.getTrimmedLength(input) == 0) {
            validation =
                MainApp.getInstance().getString(R.string.dialog_invited_confirmation_code_is_missing)
        } else if (TextUtils.getTrimmedLength(input) < 4) {
            validation =
                MainApp.getInstance().getString(R.string.dialog_invited_confirmation_code_not_enough)
        } else if (input != confirmationCode) {
            validation =
                MainApp.getInstance().getString(R.string.dialog_invited_confirmation_code_mismatch)
        }
        return validation
    }

    /**
     * Checks in order: empty, no match for the alphanumeric_regex resource, trimmed length above
     * max_lock_name_length, then name already used by a cached lock ignoring case. The naming
     * dialog trims before calling this.
     */
    private fun validateLockName(input: String?): String? {
        var validation: String? = ""
        if (TextUtils.isEmpty(input) || TextUtils.getTrimmedLength(input) == 0) {
            validation =
                MainApp.getInstance().getString(R.string.dialog_invited_lock_error_location_name_missing)
        } else if (!ValidationUtil.doesMatchRegExPattern(
                input,
                MainApp.getInstance().getString(R.string.alphanumeric_regex)
            )
        ) {
            validation =
                MainApp.getInstance().getString(R.string.lock_name_no_special_characters)
        } else if (TextUtils.getTrimmedLength(input) > MainApp.getInstance().resources
                .getInteger(R.integer.max_lock_name_length)
        ) {
            validation =
                String.format(
                    MainApp.getInstance()
                        .getString(R.string.lock_name_over_25_characters), MainApp.getInstance()
                        .resources.getInteger(R.integer.max_lock_name_length)
                )
        } else if (!lockNameUnique(input)) {
            validation =
                MainApp.getInstance().getString(R.string.lock_name_not_unique)
        }
        return validation
    }

    private fun setEmptyDeepLinkInvite() {
        MainApp.getInstance().setDeepLinkInvite(null)
    }

    /**
     * Accepts an invite: adds the lock and, on success, resyncs locks, records analytics, appends
     * the new entryway, pushes the lists to the repository, and fires the quick tour.
     * inviteErrorBody is reset first so a body from an earlier attempt is not reused.
     */
    private fun acceptInvite(userInvitationToken: String, lockName: String) {
        inviteErrorBody = null
        DeviceApiService.addLockRx(userInvitationToken, lockName)
            .doOnSuccess { addedLock ->
                virtualKeyDeepLinkRequestSenseDevice =  addedLock
            }.onErrorResumeNext { error ->
                if (error is HttpException) {
                    // Only a 400 response's body is read here. A response body can be read once,
                    // so its text is kept in inviteErrorBody for invitationError.
                    error.takeIf { (it.code() == 400) }?.response()?.errorBody()?.string()
                        ?.let {
                            val errorResString =
                                Strings.emptyIfNull(it)
                            inviteErrorBody = errorResString
                            // A body containing "already associated with device" becomes
                            // InvitedDeviceExistException, which invitationError shows with its
                            // own message. Every other error passes on unchanged.
                            if (errorResString.contains("already associated with device")) {
                                return@onErrorResumeNext Single.error(
                                    InvitedDeviceExistExceptionFactory.newInvitedDeviceExistException(
                                        "Device Already Exists"
                                    )
                                )
                            }
                        }
                }
                Single.error(error)
            }.flatMap {
                // The sync result itself is not used; success here means both the add and the sync
                // finished.
                SyncManager.fetchAndSyncLocksWithCache()
            }.observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                MainApp.getAnalyticsInstance().trackEvent(
                    MainApp.getInstance().getString(R.string.category_virtual_key_management),
                    MainApp.getInstance().getString(R.string.action_accept_invite),
                    MainApp.getInstance().getString(R.string.label_success),
                    1L,
                    null,
                    null
                )
            }.doOnError { error ->
                MainApp.getAnalyticsInstance().trackAppError(
                    MainApp.getInstance().getString(R.string.category_virtual_key_management),
                    MainApp.getInstance().getString(R.string.action_accept_invite),
                    0L,
                    { bundle ->
                        MainApp.getAnalyticsInstance().getErrorProperties(bundle!!, "acceptInvite", error, 0, null)
                    },
                    null
                )
            }
            .subscribe({
                // The lock saved in doOnSuccess becomes an entryway. It is added to guestEntryways
                // when its lock is a guest lock, otherwise to unassociatedEntryways; a null
                // entryway is skipped.
                virtualKeyDeepLinkRequestSenseDevice?.let {
                    val entryway: EntrywayDomainModel? = it.createUnassociatedLockEntryway()
                    if (entryway != null) {
                        if (entryway.lock?.isGuest() == true) {
                            guestEntryways += entryway
                        } else {
                            unassociatedEntryways += entryway
                        }
                    }
                }
                // Sends the repository's current home list, or an empty one when it returns null,
                // together with the updated lock lists.
                homeRepository.updateHomesAndLocksListData(
                    homeRepository.getHomesListDataSubject() ?: mutableListOf(),
                    unassociatedEntryways,
                    guestEntryways,
                    false
                )
                _sendQuickTourDialogEvent.value = Event(true)
            }) { error: Throwable? -> invitationError(error) }
    }

    /**
     * Hides progress and shows one of three error dialogs: device already associated, HTTP error,
     * or anything else. Each dialog's click ends the invite state and resumes the permission
     * sequence.
     */
    private fun invitationError(error: Throwable?) {
        _progressBarVisibility.value = View.GONE
        if (error is InvitedDeviceExistException) {
            sendShowErrorEvent(
                ShowErrorParams(
                    title = Text { context -> context.getString(R.string.generic_error) },
                    message = Text { context -> context.getString(R.string.invitation_already_associated_error_message) },
                    clickListener = { _, _ ->
                        isDeepLinkPresentForVirtualKey = false
                        checkAndRequestBLEPermissionOnLaunch()
                    },
                )
            )
        } else if (error is HttpException) {
            val errorMsg: String = try {
                val errorResString =
                    inviteErrorBody ?: error.response()?.errorBody()?.string()
                // An exact match with invite_already_used_from_cloud shows the already-has-access
                // text; any other body shows the generic invitation error.
                if (errorResString == MainApp.getInstance().getString(R.string.invite_already_used_from_cloud)) {
                    MainApp.getInstance().getString(R.string.already_has_access)
                } else {
                    MainApp.getInstance().getString(R.string.invitation_error_message)
                }
            } catch (e: IOException) {
                Logger.e(e)
                ""
            }
            // The dialog is shown only when Text.from returns non-null.
            Text.from(errorMsg)
                ?.let {
                    sendShowErrorEvent(
                        ShowErrorParams(
                            title = Text { context -> context.getString(R.string.generic_error) },
                            message = it,
                            clickListener = { _, _ ->
                                isDeepLinkPresentForVirtualKey = false
                                checkAndRequestBLEPermissionOnLaunch()
                            },
                        )
                    )
                }
        } else {
            sendShowErrorEvent(
                ShowErrorParams(
                    title = Text { context -> context.getString(R.string.generic_error) },
                    message = Text { context -> context.getString(R.string.invitation_unknown_error_message) },
                    clickListener = { _, _ ->
                        isDeepLinkPresentForVirtualKey = false
                        checkAndRequestBLEPermissionOnLaunch()
                    },
                )
            )
        }
    }

    @SuppressLint("Range")
    private fun lockNameUnique(deviceName: String?): Boolean {
        val cachedLocks = settings.allCachedLocks

        for (senseDevice in cachedLocks) {
            if (deviceName?.equals(senseDevice.getLockName(""), ignoreCase = true) == true) {
                return false
            }
        }
        return true
    }

    /**
     * Opens the lock menu as a modal overlay. The entryway is found by device id among
     * unassociated and guest entryways; if it is not there, nothing happens.
     */
    fun onClickMoreIcon(
        senseDevice: SenseDevice,
        onClickRefreshStatusListener: OnClickLockRefreshStatusListener? = null,
        fragmentHandler: FragmentHandler,
    ) {
        val entryway = (unassociatedEntryways + guestEntryways).getEntrywayByLockId(
            senseDevice.getDeviceId()
        )
        entryway?.let {
            val fragment =
                COHLockKebabMenuFragment.newInstance(
                    fragmentHandler,
                    senseDevice,
                    it,
                    BackButtonNavigationType.GRID,
                    onClickRefreshStatusListener
                )
            val transition: FragmentTransition =
                FragmentTransitionModalInvoker.modalTransition()
            sendPushToOverlayFragmentEvent(PushFragmentParams(fragment, transition))
        }
    }

    /**
     * With permission, BLE locks get a SCAN_LOCK action before the status action, which runs with
     * the BLE flag. Without permission, a non-BLE, non-guest lock runs only if
     * checkIfCanPerformLockActionAndShowMessage allows it; otherwise it is marked unreachable.
     */
    private fun performLockActionBasedOnPermissionGrantedStatus(
        lockAction: LockAction,
        victim: SenseDevice,
        isLocationPermissionGranted: Boolean,
    ) {
        if (isLocationPermissionGranted) {
            // ble lock needs to be scanned
            if (victim.isBle) {
                val scanAction =
                    lockActionFactory.create(
                        victim,
                        LockAction.Command.SCAN_LOCK,
                        responseListener
                    )
                performLockAction(scanAction, false)
            }
            performLockAction(lockAction, victim.isBle)
        } else {
            // without the permission, guest and ble locks are marked unreachable
            if (victim.isGuest || victim.isBle) {
                setLockUnreachable(victim)
            } else if (checkIfCanPerformLockActionAndShowMessage(lockAction, false)) {
                performLockAction(lockAction, false)
            } else {
                setLockUnreachable(victim)
            }
        }
    }

    private fun sendClearDeepLinkEvent() {
        _sendClearDeepLinkEvent.value = Event(true)
    }

    private fun sendPopToDefaultHomeScreenEvent(position: Int) {
        _sendPopToDefaultHomeScreenEvent.value = Event(position)
    }

    private fun sendScrollToEntrywayEvent(lockId: String?) {
        _sendScrollToEntrywayEvent.value = lockId
    }

    /**
     * True only when all hold: a version above Tiramisu, exact alarms not allowed, the
     * MainActivity popup flag set, and at least one remote non-guest lock.
     */
    private fun shouldShowScheduleAlarmPermissionPopup(alarmManager: AlarmManager): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && !alarmManager.canScheduleExactAlarms()
                && MainActivity.shouldShowScheduleAlarmPopup && settings.hasRemoteAndNonGuestLocks()
    }

    /**
     * Flattens the container into adapter rows in this order: a homes header if any home list is
     * non-empty, the homes from the list matching the adapter type, then the unassociated header
     * and locks, then the guest header and locks. Example: GRID with 3 homes, 2 unassociated, 0
     * guest → header, 3 items, header, 2 locks = 7 rows.
     */
    fun addUnAssociatedLocks(homeGridListUIModelContainer: HomeGridListUIModelContainer): List<HomeGridAdapterData> {
        val list: MutableList<HomeGridAdapterData> = ArrayList()
        if (homeGridListUIModelContainer.lists.isNotEmpty() || homeGridListUIModelContainer.grids.isNotEmpty()) {
            list.add(HomeGridHeaderFactory.createHomesHeader())
        }
        when (homeGridListUIModelContainer.homeGridAdapterType) {
            // Only the list matching the type is added; the other list is ignored.
            HomeGridAdapterType.LIST -> list.addAll(homeGridListUIModelContainer.lists)
            HomeGridAdapterType.GRID -> list.addAll(homeGridListUIModelContainer.grids)
        }
        val unassociatedLocks = homeGridListUIModelContainer.unassociatedLocks
        if (unassociatedLocks.isNotEmpty()) {
            list.add(
                UnAssociatedLockHeaderUIModel(
                    getUnAssociatedLocksHeaderText(homeGridListUIModelContainer) ?: "",
                    UnassociatedSection.UNASSOCIATED_LOCKS
                )
            )
            list.addAll(unassociatedLocks)
        }
        val guestLocks = homeGridListUIModelContainer.guestLocks
        if (guestLocks.isNotEmpty()) {
            list.add(
                UnAssociatedLockHeaderUIModel(
                    getGuestLocksHeaderText() ?: "",
                    UnassociatedSection.GUEST_LOCKS
                )
            )
            list.addAll(guestLocks)
        }
        mAdapterDataList = list
        return list
    }

    /**
     * Last permission step. When the popup applies, it is shown and the MainActivity flag is
     * cleared so it is not shown again. Either button then leads to the quick tour, and the
     * positive one also opens alarm settings. If exact alarms are already allowed, the tour
     * follows directly. In the remaining cases nothing is sent.
     */
    @SuppressLint("CheckResult")
    fun checkAndRequestAlarmSchedulePermissionOnLaunch(alarmManager: AlarmManager) {
        if (shouldShowScheduleAlarmPermissionPopup(alarmManager = alarmManager)) {
            showScheduleAlarmPermissionPopup({
                _navigateToAlarmSettingsEvent.value = Event(true)
                _sendQuickTourDialogEvent.value = EventFactory.createEvent(true)
            }, {
                _sendQuickTourDialogEvent.value = Event(true)
            })
            MainActivity.shouldShowScheduleAlarmPopup = false
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU && alarmManager.canScheduleExactAlarms()) {
            _sendQuickTourDialogEvent.value = Event(true)
        }
    }

    /**
     * Starts the invite flow when MainApp holds an invite whose token, confirmation code and lock
     * name are all non-empty. The stored invite is cleared before the first dialog, so it is
     * handled once.
     */
    fun checkDeepLinkInvitation(fragmentManager: FragmentManager) {
        getDeepLinkInvite()
            .ifPresent { invite ->
                Logger.d("Checking for invitation")
                // Set before the checks below; it is cleared again when the network is off or the
                // invite is incomplete.
                isDeepLinkPresentForVirtualKey = true
                val hasFullInvite: Boolean =
                    !TextUtils.isEmpty(DeepLinkInviteTokenReader.readInviteToken(invite)) &&
                            !TextUtils.isEmpty(
                                DeepLinkInviteCodeReader.readInviteConfirmationCode(
                                    invite
                                )
                            ) &&
                            !TextUtils.isEmpty(DeepLinkInviteLockNameReader.readLockName(invite))
                // The check is against false, so a null network value does not block the flow.
                if (_isNetworkAvailable.value == false) {
                    Logger.w("No network availability; can't start invite flow")
                    isDeepLinkPresentForVirtualKey = false
                } else if (!hasFullInvite) {
                    Logger.w("No invite components found")
                    isDeepLinkPresentForVirtualKey = false
                } else {
                    setEmptyDeepLinkInvite()
                    Logger.w("Showing invited user flow")
                    showInvitedLockConfirmationDialog(invite, fragmentManager)
                }
            }
    }

    /**
     * Reads the country code and banner data on bannerDispatcher, then assigns the result back in
     * viewModelScope, whose dispatcher is the main thread. The list is published only if the homes
     * result already arrived; otherwise the homes handler publishes it.
     */
    fun fetchBannerAdsData() {
        viewModelScope.launch {
            bannerURlList = withContext(bannerDispatcher) {
                val countryCode = DefaultCountryCodeReader.readCountryCode(regionUtility)
                imageCacheRepository.getBannerData(countryCode)
            }
            if(isHomeAndLockFetched) {
                _bannerAdsData.value = bannerURlList
            }
        }
    }

    /**
     * First is the home count, second the unassociated plus guest entryway count. Both stay 0
     * until a load with home data succeeds.
     */
    fun getHomesAndLocksCount(): Pair<Int, Int> {
        return Pair(numHomes, numLocks)
    }

    /**
     * Tracks the floating-button analytics, then pushes the add-home screen with a sliding
     * transition.
     */
    fun onClickAddHomeButton(fragmentHandler: FragmentHandler) {
        homeGridAnalytics.trackButtonClickAnalyticEvents(
            R.string.fab_button_category,
            R.string.home_fab_button_action
        )
        val fragment =
            AddAHomeFragment
                .newInstance(fragmentHandler, AddHomeFrom.ADD_HOME_FLOW)
        val transition: FragmentTransition = FragmentTransitionFactory.slidingTransition()
        setPushFragmentEvent(PushFragmentParams(fragment, transition))
    }

    fun onClickEditHomeIcon(fragmentHandler: FragmentHandler) {
        val fragment: Fragment = SortHomesFragment.newInstance(fragmentHandler)
        val transition: FragmentTransition = FragmentTransitionFactory.slidingTransition()
        setPushFragmentEvent(PushFragmentParams(fragment, transition))
    }

    fun onClickEditUnassociatedLocksIcon(fragmentHandler: FragmentHandler?) {
        val fragment: Fragment = SortLocksFragment.newInstance(fragmentHandler)
        val transition: FragmentTransition = FragmentTransitionFactory.slidingTransition()
        setPushFragmentEvent(PushFragmentParams(fragment, transition))
    }

    /**
     * A denial during launch still fetches lock statuses, with BLE and guest locks marked
     * unreachable. A Bluetooth or location denial moves on to the notification step, and a
     * notification denial to the alarm step. Only other permissions reach the base class.
     */
    override fun onPermissionDenied(permissions: Array<String>) {
        if (isRequestingPermissionAtLaunch.get()) {
            fetchAllLockStatusOnAppLaunch(false)
        }
        if (permissions.contains(Manifest.permission.BLUETOOTH_CONNECT) ||
            permissions.contains(Manifest.permission.BLUETOOTH_SCAN) ||
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            checkNotificationPermissionAndShowTour()
        } else if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            checkAlarmPermissionAndShowTour()
        } else
            super.onPermissionDenied(permissions)
    }

    /**
     * The base class handles every grant first. A grant during launch fetches statuses with
     * permission, and the sequence then advances as in onPermissionDenied.
     */
    override fun onPermissionGranted(permissions: Array<String>) {
        super.onPermissionGranted(permissions)
        if (isRequestingPermissionAtLaunch.get()) {
            fetchAllLockStatusOnAppLaunch(true)
        }
        if (permissions.contains(Manifest.permission.BLUETOOTH_CONNECT) ||
            permissions.contains(Manifest.permission.BLUETOOTH_SCAN) ||
            permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            checkNotificationPermissionAndShowTour()
        } else if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            checkAlarmPermissionAndShowTour()
        }
    }

    /**
     * Entry point for the add-lock button; it shows the add-lock choice dialog.
     */
    fun showPopupOnAddLockClick(
        fragmentHandler: FragmentHandler,
    ) {
        showAddLockDialog(fragmentHandler)
    }
}
