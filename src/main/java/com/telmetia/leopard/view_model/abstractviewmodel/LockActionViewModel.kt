/*
 * Runs lock, unlock, deadlock and status commands for locks shown as entryways, and keeps each
 * entryway's spinner and lock state in step with them. performLockAction gates every action on
 * network, Bluetooth and BLE-permission state, starts the entryway spin for user actions and puts
 * the action in operationQueueByLock. Responses return through responseListener into onResponse,
 * which records analytics and review performance, saves rescanned locks, and stops the spin once
 * no commands are left queued for that lock. Actions blocked only by missing permissions wait in a
 * pending list, which is replayed when permission is granted or the user returns from settings,
 * and cleared with the locks marked unreachable on denial. Every entryway change is made on
 * objects found in allHomes, unassociatedEntryways and guestEntryways, then pushed to the UI
 * through homeRepository.updateHomesAndLocksListData.
 */
package com.telmetia.leopard.view_model.abstractviewmodel

import android.Manifest
import app.reflect.BleExceptionMessageBridge
import app.reflect.HomeListEntrywaysReader
import app.reflect.KeyBridge
import app.reflect.LocationPermissionChecker
import app.reflect.LocationPermissionRequester
import app.reflect.SystemVersionCheck
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.generic.BaseAnalytics
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.LockAction.Command.DEADLOCKED
import com.telmetia.leopard.model.LockAction.Command.GET_LOCK_INFO
import com.telmetia.leopard.model.LockAction.Command.GET_STATUS
import com.telmetia.leopard.model.LockAction.Command.LOCK
import com.telmetia.leopard.model.LockAction.Command.UNLOCK
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.generic.ConfirmationSnackBarParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState
import com.telmetia.leopard.services.PushNotificationService
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.LockActionFactory
import com.telmetia.leopard.utilities.OperationQueueByLock
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.animation.updateJackalopeMacAddress
import com.telmetia.leopard.utilities.extension.getEntrywayByLockId
import com.telmetia.leopard.utilities.extension.parseFailureResponse
import com.telmetia.leopard.utilities.extension.parseSuccessResponse
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.isJackalopeFamilyBLELock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import com.telmetia.leopard.view_model.home_and_lock.HomeGridViewModel
import com.telmetia.core.exception.BleException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import app.logging.core.Logger

/**
 * Subclasses must keep allHomes, unassociatedEntryways and guestEntryways current, because every
 * entryway lookup searches only those three lists. A BleException whose KeyBridge key equals
 * blePermissionExceptionKey counts as a permission failure: the lock is only marked unreachable.
 */
abstract class LockActionViewModel(protected val blePermissionManager: BlePermissionManager,
                                   protected val locationPermissionManager: LocationPermissionManager,
                                   protected val homeRepository: IHomeRepository,
                                   protected val operationQueueByLock: OperationQueueByLock,
                                   protected val lockActionFactory: LockActionFactory,
                                   protected val alreadyFetchedLocks: MutableSet<String>,
                                   protected val settings: Settings,
                                   protected val blePermissionExceptionKey: String) : BaseViewModel(), PushNotificationService.PushNotificationListener {

  /**
   * Snackbar requests go through this subject rather than straight to the event, so a burst of
   * them is collapsed by the debounce set up in init.
   */
  private val snackBarEventSubject = PublishSubject.create<ConfirmationSnackBarParams>()

  //This hashmap stores the start time of lock/unlock commands per lock id, used to report their latency to analytics
  protected var mLatencyForLockUnlockCommand: ConcurrentHashMap<String, Long> = ConcurrentHashMap()

  /**
   * Holds (device id, command) pairs in the order they were queued. Each response for a lock
   * consumes the first pair for that lock, so several pending commands for one lock are matched
   * first in, first out.
   */
  protected val commandByLockId = mutableListOf<Pair<String,LockAction.Command>>()

  /**
   * Holds actions that were refused only because BLE-related permissions were missing. They are
   * replayed by performPendingLockActionsForPermission, or dropped in onPermissionDenied with
   * their locks marked unreachable.
   */
  private val lockActionsPendingForPermission = mutableListOf<LockAction>()

  /**
   * These three lists are the only places getMatchingEntryway searches. Animation changes mutate
   * the entryway objects inside them and then republish all three.
   */
  protected var unassociatedEntryways: List<EntrywayDomainModel> = mutableListOf()
  protected var guestEntryways: List<EntrywayDomainModel> = mutableListOf()
  protected var allHomes: List<HomeDomainModel> = listOf()

  /**
   * Success and failure both end in onResponse. On success the extras are forwarded, and a scanned
   * SenseDevice arrives as the first extra.
   */
  protected var responseListener: DeviceService.ResponseListener? = object : DeviceService.ResponseListener() {
    override fun <T : SenseDevice?> onSuccess(device: T, vararg extras: Any?) {
      onResponse(device, null, *extras)
    }
    override fun <T : SenseDevice?> onFailure(device: T, exception: Throwable?) {
      onResponse<T>(device, exception)
    }
  }

  init {
    // Only the last request in a quiet window of 300 ms is shown. For example, requests at 0, 100
    // and 250 ms give one snackbar, at about 550 ms, with the third request's params.
    addDisposable(snackBarEventSubject.debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::sendShowSnackBarConfirmationEvent))
  }

  /**
   * The Bluetooth-off snackbar is shown only when the permission for this OS level is held.
   * Otherwise a permission request takes its place, and that request happens only for user
   * actions.
   */
  private fun checkAndShowBLESnackBar(confirmationSnackBarParams: ConfirmationSnackBarParams, isUserAction: Boolean) {
    if (doesAppHaveBleRelatedPermission())
      snackBarEventSubject.onNext(confirmationSnackBarParams)
    else
      checkIfShouldShowBLEPermission(isUserAction)
  }

  /* this will request the permission used for BLE Scan/Connect:
     the Nearby Devices permission if it is still needed, otherwise the Location permission if that is needed
     */
  private fun checkIfShouldShowBLEPermission(isUserAction: Boolean) {
    // Nearby Devices is requested first, and location is considered only when the BLE permission
    // is not needed, so at most one prompt is shown per call.
    if (blePermissionManager.doesAppNeedBlePermissionGranted())
      checkIfShouldShowNearbyDevicesPermission(isUserAction)
    else if (LocationPermissionChecker.doesAppNeedLocationPermissionGranted(locationPermissionManager))
      checkIfShouldShowLocationPermission(isUserAction)
  }

  /* this will request Location Permission which is used for Scan */
  private fun checkIfShouldShowLocationPermission(isUserAction: Boolean) {
    // Background actions never prompt. Without user intent the call does nothing.
    if (isUserAction) {
      sendSetPermissionManagerEvent(locationPermissionManager)
      LocationPermissionRequester.checkAndRequestPermission(locationPermissionManager)
    }
  }

  /* this will request Nearby Devices Permission which is used for Scan/Connect */
  private fun checkIfShouldShowNearbyDevicesPermission(isUserAction: Boolean) {
    if (isUserAction) {
      sendSetPermissionManagerEvent(blePermissionManager)
      blePermissionManager.checkAndRequestPermission()
    }
  }

  /**
   * Combines both permission checks without looking at the OS version, unlike
   * doesAppHaveBleRelatedPermission, which checks only the permission that applies to the running
   * version.
   */
  private fun doesAppNeedBleRelatedPermissionGranted(): Boolean {
    return blePermissionManager.doesAppNeedBlePermissionGranted() ||
            LocationPermissionChecker.doesAppNeedLocationPermissionGranted(locationPermissionManager)
  }

  /**
   * Chooses the animation of the action the current state leads to. LOCKED shows Unlocking,
   * UNLOCKED shows Locking and DEADLOCKED shows Deadlocking. Jammed and every other state,
   * including unknown, flash.
   */
  private fun getAnimStateForGetStatusCommand(senseDevice: SenseDevice): EntrywayAnimState {
    return when (senseDevice.getLockState()) {
      LockState.LOCKED -> EntrywayAnimState.Loading.Unlocking
      LockState.DEADLOCKED -> EntrywayAnimState.Loading.Deadlocking
      LockState.UNLOCKED -> EntrywayAnimState.Loading.Locking
      LockState.JAMMED, LockState.MOTOR_JAMMED -> EntrywayAnimState.Loading.Refresh.Flash
      else -> EntrywayAnimState.Loading.Refresh.Flash
    }
  }

  /**
   * Builds one list from homes, then unassociated, then guest entryways, and matches on the lock's
   * device id. A null result makes every caller log and return without changing the UI.
   */
  private fun getMatchingEntryway(senseDevice: SenseDevice): EntrywayDomainModel? {
    val entryways = mutableListOf<EntrywayDomainModel>()
    entryways.addAll(HomeListEntrywaysReader.listAllEntryways(allHomes))
    entryways.addAll(unassociatedEntryways)
    entryways.addAll(guestEntryways)

    return entryways.getEntrywayByLockId(senseDevice.getDeviceId())
  }

  /**
   * For example, "Front Door was locked" splits into four words and, after dropping the last two,
   * gives "Front Door". A message of two words or fewer gives an empty name, which
   * onLockStateChanged ignores.
   */
  private fun getSenseLockNameFromNotificationMessage(notificationMessage: String): String {

    //The lock name is the message without its last two words
    var lockNames = notificationMessage.split(" ")
    if (lockNames.isNotEmpty())
      return lockNames.dropLast(2).joinToString(separator = " ")
    return ""
  }

  /**
   * True only when the first extra is a SenseDevice, which is how a success carrying a scanned
   * lock is recognised.
   */
  private fun isResponseFromScanSuccess(vararg response: Any?): Boolean = response.isNotEmpty() && response.firstOrNull() is SenseDevice

  /**
   * Copies the scanned lock's MAC address into the stored lock, then queues a background
   * GET_STATUS. Because it is not a user action, no spin starts and no permission prompt appears.
   */
  private fun onDeviceFound(lockToScan: SenseDevice?, scannedLock: SenseDevice?) {
    if (lockToScan == null || scannedLock == null) return
    val senseLockWithUpdatedMacAddress = lockToScan.updateJackalopeMacAddress(scannedLock)
    performLockAction(lockActionFactory.create(senseLockWithUpdatedMacAddress, GET_STATUS, responseListener, false), false)
  }

  private fun <T> onResponse(device: T, throwable: Throwable? = null, vararg response: Any?) {
    // The device is parsed into a success or failure form depending on the throwable. If it is not
    // a SenseDevice or parsing yields null, the response is dropped after logging and no animation
    // is stopped.
    val responseSense = (if (throwable == null) (device as? SenseDevice)?.parseSuccessResponse() else (device as? SenseDevice)?.parseFailureResponse()) ?: run {
      Logger.e("Failed to update lock with response - SenseDevice is null")
      return
    }

    // A permission failure returns before analytics and performance tracking run.
    if (throwable is BleException && KeyBridge.getKey(throwable) == blePermissionExceptionKey) {
      setLockUnreachable(responseSense)
      return
    }

    trackAnalytics(throwable == null, responseSense, throwable)
    trackPerformanceForPlayStoreReview(responseSense, throwable == null)

    // On a success carrying a scanned lock, Jackalope-family locks take the MAC from the parsed
    // response into the scanned lock, and other locks use the scanned lock as it is. The result is
    // saved to settings and drives the UI.
    val senseDevice =
            if (throwable == null && isResponseFromScanSuccess(*response)) {
              val originalSenseLock = response.firstOrNull() as? SenseDevice
              val newSenseLock = if (originalSenseLock != null) {
                if (originalSenseLock.isJackalopeFamilyBLELock())
                  originalSenseLock.updateJackalopeMacAddress(responseSense)
                else
                  originalSenseLock
              } else responseSense
              settings.saveLock(newSenseLock)
              newSenseLock
            } else responseSense
    stopSpinAndAnimateToggle(senseDevice, throwable == null)
  }

  /**
   * The override, when given, replaces the state the command maps to. Commands outside the five
   * listed return without any change.
   */
  private fun spinEntrywayToggle(senseDevice: SenseDevice?, lockActionCommand: LockAction.Command, entrywayAnimStateOverride: EntrywayAnimState.Loading? = null) {
    if (senseDevice == null) {
      Logger.d("cannot send toggle event to entryway: sense device is null")
      return
    }
    val matchingEntryway = getMatchingEntryway(senseDevice) ?: run {
      Logger.d("cannot send toggle event to entryway: no matching entryway for the lock")
      return
    }
    val entrywayAnimState = when (lockActionCommand) {
      GET_LOCK_INFO -> getAnimStateForGetStatusCommand(senseDevice)
      LOCK -> EntrywayAnimState.Loading.Locking
      UNLOCK -> EntrywayAnimState.Loading.Unlocking
      DEADLOCKED -> EntrywayAnimState.Loading.Deadlocking
      GET_STATUS -> EntrywayAnimState.Loading.Refresh.Flash
      else -> return
    }
    val newEntrywayAnimState = entrywayAnimStateOverride ?: entrywayAnimState

    //check if spin already started, if then return
    if (newEntrywayAnimState == matchingEntryway.entrywayAnimationState) return
    
    matchingEntryway.entrywayAnimationState = newEntrywayAnimState
    // Pushed with allowUiRefresh false, since only the animation state changed.
    homeRepository.updateHomesAndLocksListData(allHomes, unassociatedEntryways, guestEntryways, false)
  }

  // Stops the entryway animation of the lock
  private fun stopAnimation(senseDevice: SenseDevice?) {
    if (senseDevice == null) {
      Logger.d("cannot send toggle event to entryway: sense device is null")
      return
    }

    val matchingEntryway = getMatchingEntryway(senseDevice) ?: run {
      Logger.d("cannot stop animation: no matching entryway for the lock")
      return
    }

    // Unlike setLockUnreachable, this leaves the lock state untouched and only stops the spin.
    matchingEntryway.entrywayAnimationState = EntrywayAnimState.Stopped
    homeRepository.updateHomesAndLocksListData(allHomes, unassociatedEntryways, guestEntryways, false)
  }

  private fun stopSpinAndAnimateToggle(senseDevice: SenseDevice, success: Boolean) {

    // While the queue still reports a LOCK, UNLOCK, GET_STATUS or DEADLOCKED operation for this
    // lock, the spin continues, so a later response decides the final state shown.
    if (operationQueueByLock.hasPendingOperations(senseDevice, LOCK, UNLOCK, GET_STATUS, DEADLOCKED))
      return // keep spinning while commands are still pending for this lock

    val matchingEntryway = getMatchingEntryway(senseDevice) ?: run {
      Logger.d("cannot send toggle slide event to entryway: no matching entryway for the lock")
      return
    }

    // stopping spinner
    matchingEntryway.lock = senseDevice
    matchingEntryway.entrywayAnimationState = EntrywayAnimState.Stopped

    var allowUiRefresh = false
    // Only a success allows a UI refresh. The refresh flag is cleared only when the response came
    // back from a ping command.
    if (success) {
      allowUiRefresh = true
      if (senseDevice.getIsListenerReturnedFromPingCommand() == true)
        matchingEntryway.isRefreshClicked = false
    }

    // Publishes the repository's current lists instead of the local fields, and falls back to
    // allHomes only when the repository has no homes list.
    homeRepository.updateHomesAndLocksListData(homeRepository.getHomesListDataSubject()
            ?: allHomes, homeRepository.getUnassociatedEntrywayListDataSubject(), homeRepository.getGuestEntrywayListDataSubject(), allowUiRefresh)
  }

  /**
   * The start time is removed on every response. An event is sent only when a start was recorded,
   * since the default is 0. For example, a start at 1000 and a response at 1450 report a latency
   * of 450 ms. On success the action follows the resulting state: LOCKED is a lock, DEADLOCKED is
   * a deadlock, and anything else is an unlock. On failure a LOCKED state counts as a failed
   * unlock. Anything else, including missing attributes treated as UNKNOWN, counts as a failed
   * lock.
   */
  private fun trackAnalytics(isSuccess: Boolean, responseSense: SenseDevice, lEx: Throwable?) {
    val startTime = mLatencyForLockUnlockCommand.getOrDefault(responseSense.getDeviceId(), 0L)
    mLatencyForLockUnlockCommand.remove(responseSense.getDeviceId())

    if (startTime > 0) {
      if (isSuccess) {
        BaseAnalytics().trackSuccessEvent(MainApp.getInstance().applicationContext, responseSense,
                R.string.category_lock_access_management,
                if (responseSense.attributes().get().lockState().get() == LockState.LOCKED) R.string.action_lock
                else if (responseSense.attributes().get().lockState().get() == LockState.DEADLOCKED) R.string.action_deadlock
                else R.string.action_unlock
        ) {
          it.putLong(MainApp.getInstance().getString(R.string.analytics_key_latency), System.currentTimeMillis() - startTime)
          it
        }
      } else {
        BaseAnalytics().trackFailureEvent(MainApp.getInstance().applicationContext, responseSense,
                R.string.category_lock_access_management,
                if (responseSense.
                                attributes()
                                .or(SenseDeviceAttributes())
                                .get().lockState().or(LockState.UNKNOWN).get() == LockState.LOCKED) R.string.action_unlock else R.string.action_lock
        ) {
          MainApp.getAnalyticsInstance().getErrorProperties(it,
                  "unlock:doOnError", lEx, 0, null)
        }
      }
    }
  }

  private fun trackPerformanceForPlayStoreReview(senseDevice: SenseDevice, success: Boolean) {
    // Takes the command from the first pair for this lock. With no pair, nothing is tracked and
    // nothing is removed.
    val command = commandByLockId.firstOrNull { it.first == senseDevice.getDeviceId() }?.second ?: return

    var indexToRemove = commandByLockId.indexOfFirst { it.first == senseDevice.getDeviceId() }
    if (indexToRemove == -1)
      return

    try {
      commandByLockId.removeAt(indexToRemove)
    } catch(e: Exception) {
      e.printStackTrace()
    }

    if (success) {
      trackSuccessPerformanceForPlayStoreReview(command)
    } else {
      trackFailurePerformanceForPlayStoreReview(command)
    }
  }

  /**
   * For user actions the spin starts before the check, so the toggle moves at once. If the check
   * refuses the action, stopAnimation resets it, or setLockUnreachable already has. Background
   * actions never spin.
   */
  protected fun performLockAction(lockAction: LockAction, isUserAction: Boolean = true, entrywayAnimState: EntrywayAnimState.Loading? = null) {

    val senseDevice = lockAction.getSenseDevice()

    if (isUserAction) {
      spinEntrywayToggle(senseDevice, lockAction.getCommand(), entrywayAnimState)
    }
    if (checkIfCanPerformLockActionAndShowMessage(lockAction, isUserAction)) {
      // A second request for a command already queued for this lock is dropped. No extra pair is
      // recorded, and the first request's spin stays.
      if (operationQueueByLock.hasPendingOperations(senseDevice!!, lockAction.getCommand())) //skip this operation as same is already in queue
        return
      operationQueueByLock.addOperation(lockAction)

      // Recorded only after queueing. trackPerformanceForPlayStoreReview consumes it when the
      // response arrives.
      commandByLockId.add(lockAction.getSenseDevice().getDeviceId() to lockAction.getCommand())
    } else {
      stopAnimation(senseDevice)
    }
  }

  /**
   * Each deferred action is replayed as a user action and passes through the permission checks
   * again. The list is cleared before the replay, so actions deferred again stay in it.
   */
  protected fun performPendingLockActionsForPermission() {
    // The copy is needed because performLockAction may add to the same list while the replay runs.
    val pendingLockActions = lockActionsPendingForPermission.toList()
    lockActionsPendingForPermission.clear()
    for (lockAction in pendingLockActions) {
      performLockAction(lockAction)
    }
  }

  /**
   * Marks the entryway's lock state UNKNOWN and stops its spin. The lists are pushed without a UI
   * refresh.
   */
  fun setLockUnreachable(lock: SenseDevice?) {
    if (lock == null) {
      Logger.d("cannot set lock unreachable: sense device is null")
      return
    }

    val matchingEntryway = getMatchingEntryway(lock) ?: run {
      Logger.d("cannot set lock unreachable: no matching entryway for the lock")
      return
    }

    // stopping spinner
    matchingEntryway.lock?.attributes()?.or(SenseDeviceAttributes())?.get()?.lockState(LockState.UNKNOWN)
    matchingEntryway.entrywayAnimationState = EntrywayAnimState.Stopped

    homeRepository.updateHomesAndLocksListData(allHomes, unassociatedEntryways, guestEntryways, false)
  }

  /** Displays a dialog explaining the need for alarm permission and offers the user
   *  to navigate to the appropriate settings screen.
   *  onClickCancelButton: optionally specify callback to perform on cancel button click
   * */
  fun showScheduleAlarmPermissionPopup(navigateToAlarmSettingsEvent: () -> Unit, onClickCancelButton: () -> Unit = {}){
    // The positive button only navigates. The negative button dismisses the dialog first and then
    // runs the callback.
    sendShowActionRequiredEvent(ShowActionRequiredParams(
      title = Text(messageBlock = {context -> context.getString(R.string.alarm_permission_title)}),
      message = Text(messageBlock = {context -> context.getString(R.string.alarm_permission_description)}),
      positiveButtonTitle = Text(messageBlock = {context -> context.getString(R.string.generic_settings)}),
      positiveButtonClickListener = { _, _ -> navigateToAlarmSettingsEvent() },
      negativeButtonTitle = Text(messageBlock = {context -> context.getString(R.string.generic_cancel)}),
      negativeButtonClickListener = {di,i ->
        di.dismiss()
        onClickCancelButton()
      }
    ))
  }

  /**
   * Branches are tried in order and the first match wins. Every refusal returns false after
   * showing a banner, snackbar or permission prompt, and most refusals also mark the lock
   * unreachable. For example, a lock that is neither BLE nor guest, with no network and Bluetooth
   * on, is deferred by the second branch when permissions are missing and allowed by the fourth
   * when they are held.
   */
  fun checkIfCanPerformLockActionAndShowMessage(lockAction: LockAction, isUserAction: Boolean): Boolean {
    val isBridgeCall: Boolean = lockAction.getSenseDevice()?.isBle()==true
    val isLockPikeOrLockFailure = lockAction.getSenseDevice()?.isGuest()==true
    val isBluetoothEnabled = BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)
    val snackBarParamsWithSettings = ConfirmationSnackBarParams(
            R.string.bleErrorBluetoothDisabled,
            R.string.snackbar_turn_on_action_label,
            0,
            clickListener = {
              sendEnableBluetoothActivityEvent()
            })

    // A guest lock with no network always shows the banner.
    val shouldShowNoInternetBanner = isLockPikeOrLockFailure && !getIsNetworkAvailableValue()

    val shouldShowBluetoothDisabledSnackBar = isLockPikeOrLockFailure && !isBluetoothEnabled

    val needDoorAndTimerAddControl = (!isBridgeCall && !getIsNetworkAvailableValue() && isBluetoothEnabled)
    // A lock that is not BLE, with no network and Bluetooth off, gets the banner instead of a
    // Bluetooth snackbar, through the first branch.
    val needDoorAndTimerAddControlAndBlePermission = (!isBridgeCall && !getIsNetworkAvailableValue() && !isBluetoothEnabled)

    return when {
      shouldShowNoInternetBanner || needDoorAndTimerAddControlAndBlePermission -> {
        sendShowNoInternetBannerEvent()
        setLockUnreachable(lockAction.getSenseDevice())
        false
      }

      // The action is deferred and the lock marked unreachable. A prompt appears only for user
      // actions.
      needDoorAndTimerAddControl && doesAppNeedBleRelatedPermissionGranted() -> {
        lockActionsPendingForPermission.add(lockAction)
        setLockUnreachable(lockAction.getSenseDevice())
        checkIfShouldShowBLEPermission(isUserAction)
        false
      }

      // Show snackbar for bluetooth 'turn on', or request the BLE related permission first
      shouldShowBluetoothDisabledSnackBar -> {
        // Reached by a guest lock with a network but with Bluetooth off.
        setLockUnreachable(lockAction.getSenseDevice())
        checkAndShowBLESnackBar(snackBarParamsWithSettings, isUserAction)
        false
      }

      // Non BLE actions can continue
      !isBridgeCall -> true

      // BLE actions when app still needs permissions for BT
      doesAppNeedBleRelatedPermissionGranted() -> {
        // A BLE lock missing permissions is deferred but not marked unreachable, so a user action
        // keeps spinning while the prompt is shown.
        lockActionsPendingForPermission.add(lockAction) // will continue action after permission requested
        checkIfShouldShowBLEPermission(isUserAction)
        false
      }

      // We can allow lock action to continue
      isBluetoothEnabled -> true

      // BLE action with bluetooth turned off
      else -> {
        // Permissions are already held here, so the snackbar goes straight to the subject without
        // another permission check.
        setLockUnreachable(lockAction.getSenseDevice())
        snackBarEventSubject.onNext(snackBarParamsWithSettings)
        false
      }
    }
  }

  // Needs permissions if they didn't accept them and are relevant to the SDK version
  fun doesAppHaveBleRelatedPermission() =
          if (SystemVersionCheck.isAboveOsVersion(31)) {
            // api 31+ NEARBY DEVICES (BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
            !blePermissionManager.doesAppNeedBlePermissionGranted()
          } else {
            // api <31 LOCATION
            !LocationPermissionChecker.doesAppNeedLocationPermissionGranted(locationPermissionManager)
          }

  /**
   * Registers this model for push notifications on every resume. The settings flag is reset before
   * the replay, so returning from settings triggers the replay only once.
   */
  override fun onResume() {
    super.onResume()
    PushNotificationService.setPushNotificationListener(this)

    // check if we're coming back from settings screen and cleared from permission specific granting process (eg. deny then go to settings from a request dialog flow)
    if (blePermissionManager.settingsActivityIntentTriggered.get()) {
      blePermissionManager.settingsActivityIntentTriggered.set(false)
      performPendingLockActionsForPermission()

      if(doesAppHaveBleRelatedPermission()){ // BLE / location permission status checked within
        if(this is HomeGridViewModel)
          // An empty array never meets the base onPermissionGranted condition, so only an override
          // in HomeGridViewModel acts on this call.
          onPermissionGranted(arrayOf())
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Passing null unregisters this model when it is destroyed.
    PushNotificationService.setPushNotificationListener(null)
  }

  /**
   * Runs only when settings reports bridge locks. The first cached lock with related devices whose
   * name matches the name taken from the message gets a background GET_STATUS, without a spin or a
   * prompt.
   */
  override fun onLockStateChanged(notificationMessage: String) {
    if (!settings.hasBridgeLocks()) return
    val senseLockName = getSenseLockNameFromNotificationMessage(notificationMessage)
    if (senseLockName.isNotEmpty()) {
      // send get status to retrieve the state of the lock which was changed
      settings.getAllCachedLocks()
              .firstOrNull { it.hasRelatedDevices() && it.getLockName("") == senseLockName }?.let {senseLock ->
                performLockAction(lockActionFactory.create(senseLock, GET_STATUS, responseListener, false), false)
              }

    }
  }

  /**
   * The lock is marked unreachable for every error. A BleException is also forwarded as an event,
   * and if sending it throws IllegalStateException, both messages are logged instead of
   * propagating.
   */
  fun onScanError(error: Throwable?, senseDevice: SenseDevice?) {
    setLockUnreachable(senseDevice)

    if (error is BleException) {
      try {
        sendHandleBleExceptionEvent(error)
      } catch (e: IllegalStateException) {
        Logger.e("BleException " + BleExceptionMessageBridge.readMessage(error))
        Logger.e("illegalStateException: " + e.message)
      }
    }
  }

  /**
   * Pending actions are replayed only when BLUETOOTH_CONNECT or ACCESS_FINE_LOCATION is among the
   * granted permissions. Granting only BLUETOOTH_SCAN replays nothing.
   */
  open fun onPermissionGranted(permissions: Array<String>) {
      if (lockActionsPendingForPermission.isNotEmpty()
              && (permissions.contains(Manifest.permission.BLUETOOTH_CONNECT)
                      || permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
      ) {
        performPendingLockActionsForPermission()
      }
  }

  /**
   * Denying any one of the three permissions drops every pending action. Each one is removed
   * through the iterator after its lock is marked unreachable, so the list is empty afterwards.
   */
  open fun onPermissionDenied(permissions: Array<String>) {
    if (permissions.contains(Manifest.permission.BLUETOOTH_CONNECT) || permissions.contains(Manifest.permission.BLUETOOTH_SCAN) || permissions.contains(
                    Manifest.permission.ACCESS_FINE_LOCATION
            )
    ) {
      val iterator = lockActionsPendingForPermission.iterator()
      while (iterator.hasNext()) {
        setLockUnreachable(iterator.next().getSenseDevice())
        iterator.remove()
      }
    }
  }

  fun onRequestPermissionForScan(permissions: List<String>) {
    // When the list asks for both kinds, location takes precedence and the Nearby Devices request
    // is not made.
    if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
      sendSetPermissionManagerEvent(locationPermissionManager)
      LocationPermissionRequester.checkAndRequestPermission(locationPermissionManager)
    } else if (permissions.contains(Manifest.permission.BLUETOOTH_SCAN) || permissions.contains(
                    Manifest.permission.BLUETOOTH_CONNECT
            )
    ) {
      sendSetPermissionManagerEvent(blePermissionManager)
      blePermissionManager.checkAndRequestPermission()
    }
  }

  /**
   * Returns null for a position past the end. Callers must pass a non-negative position.
   */
  fun getHomeWithPosition(position: Int): HomeDomainModel? {
    return if (allHomes.size > position) {
      allHomes[position]
    } else {
      null
    }
  }

  /**
   * Returns the index of the first home with this id, or -1 when none matches. For example, with
   * homes [a, b], asking for "b" returns 1.
   */
  fun getHomePositionById(id: String): Int {
    for (item in allHomes.withIndex()) {
      if (item.value.id == id) return item.index
    }
    return -1
  }
}
