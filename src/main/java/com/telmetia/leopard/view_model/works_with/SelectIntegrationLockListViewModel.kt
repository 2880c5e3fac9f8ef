package com.telmetia.leopard.view_model.works_with

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.reflect.FragmentTransitionFactory
import app.reflect.LocationPermissionRequester
import app.reflect.SenseDeviceLockListAccessor
import app.reflect.SystemVersionCheck

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.SenseDeviceSelected
import com.telmetia.leopard.model.generic.ConfirmationSnackBarParams
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.animation.getAssociatedEntrywayFromHomes
import com.telmetia.leopard.utilities.animation.getAssociatedHome
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMode
import com.telmetia.leopard.utilities.sense_device_utilities.getDeviceId
import com.telmetia.leopard.utilities.sense_device_utilities.isWaltonLock
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel

import com.telmetia.core.exception.BleException

import java.util.concurrent.TimeoutException

import kotlin.Pair

/**
 * Drives choosing one owned Walton lock, checking its lock mode over the device, and navigating to
 * the Connect to Matter screen.
 */
class SelectIntegrationLockListViewModel constructor(
    private val applicationContext: Context, private val homeRepository: IHomeRepository,
    private val operationQueue: OperationQueue,
    private val blePermissionManager: BlePermissionManager,
    private val locationPermissionManager: LocationPermissionManager,
) : BaseViewModel() {

    data class ScrollEvent(val position: Int)

    /**
     * Emits the full list with selection flags. The ScrollEvent half is always null in this class.
     */
    private val _chooseLockListModel =
        MutableLiveData<Pair<List<SenseDeviceSelected>, ScrollEvent?>>()
    val chooseWaltonLockList: LiveData<Pair<List<SenseDeviceSelected>, ScrollEvent?>>
        get() = _chooseLockListModel
    private val _isNextButtonEnabled = MutableLiveData<Boolean>()
    val isNextButtonEnabled: LiveData<Boolean>
        get() = _isNextButtonEnabled

    private var senseDeviceSelectionList: List<SenseDeviceSelected> = emptyList()
    private var senseDeviceList: List<SenseDevice> = emptyList()
    private var clickedPosition: Int = -1
    private var integrationIconPosition = -1
    /**
     * Set by onLockClicked, by a single-lock list in setWaltonLockListToChoose, or by a status
     * read. Reading it before any of these throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedSenseDevice: SenseDevice


    /**
     * The second parameter is the fragment handler used for navigation. With Bluetooth off, only
     * the snackbar is shown and no status read starts.
     */
    fun checkBluetoothEnableAndAdvertiseLock(
        integrationPosition: Int, selectedSenseDevice: FragmentHandler
    ) {
        if (BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            fetchAndCheckLockMode(selectedSenseDevice, integrationPosition)
        } else {
            showBleDisabledSnackBar()
        }
    }

    /**
     * Used when the Matter hub flag is off and the lock is in Schlage mode. The lock is told to
     * enable Matter mode first, and navigation uses the device returned in onSuccess. A null
     * device starts no operation.
     */
    private fun advertiseLockBeforeNavigation(
        fragmentHandler: FragmentHandler,
        integrationIconPosition: Int,
        selectedSenseDevice: SenseDevice?
    ) {
        if (BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            sendShowProgressEvent(R.string.reading_information)
            selectedSenseDevice?.let {
                operationQueue.addOperation(
                    LockAction(
                        applicationContext,
                        selectedSenseDevice,
                        LockAction.Command.ENABLE_MATTER_MODE,
                        object : DeviceService.ResponseListener {
                            override fun <T : SenseDevice?> onFailure(
                                senseDevice: T?,
                                exception: Throwable?
                            ) {
                                sendDismissProgressEvent()
                                showErrorDialog(R.string.ble_error_message_)
                            }

                            override fun <T : SenseDevice?> onSuccess(
                                senseDevice: T,
                                vararg extras: Any?
                            ) {
                                sendDismissProgressEvent()

                                pushConnectToMatterFragment(
                                    fragmentHandler,
                                    integrationIconPosition,
                                    senseDevice
                                )
                            }
                        })
                )
            }
        } else {
            showBleDisabledSnackBar()
        }

    }

    private fun checkForBluetoothPermission() {
        // From Android 12, Bluetooth runtime permissions apply. Older releases need location
        // permission for BLE scanning. The matching manager is sent to the UI before the request
        // starts.
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
            sendSetPermissionManagerEvent(blePermissionManager)
            blePermissionManager.checkAndRequestPermission()
        } else {
            sendSetPermissionManagerEvent(locationPermissionManager)
            LocationPermissionRequester.checkAndRequestPermission(
                locationPermissionManager
            )
        }
    }


    private fun fetchAndCheckLockMode(
        fragmentHandler: FragmentHandler,
        integrationIconPosition: Int
    ) {
        sendShowProgressEvent(R.string.reading_information)
        // retry(1) resubscribes once, so the status read runs at most twice before the error
        // handler sees the failure.
        addDisposable(
            RxOperationQueue.execute(
                applicationContext,
                selectedSenseDevice,
                LockAction.Command.GET_STATUS, true
            ).retry(1)
                .subscribe({ response ->
                    sendDismissProgressEvent()
                    // Replaces the stored device with the one carrying fresh status, so the mode
                    // check and later steps use it.
                    selectedSenseDevice = response.first as SenseDevice

                    // An UNKNOWN mode stops here with an error instead of navigating.
                    if (selectedSenseDevice.getLockMode() != SenseDeviceAttributes.LockMode.UNKNOWN) {
                        navigateToConnectIntegrationDetails(
                            fragmentHandler,
                            integrationIconPosition,
                            selectedSenseDevice
                        )
                    } else {
                        showErrorDialog(R.string.unknown_lock_mode_error)
                    }
                }, { exception ->
                    sendDismissProgressEvent()
                    // Timeouts and BLE failures get the Bluetooth message. Every other failure is
                    // reported as an unknown lock mode.
                    if (isTimeoutException(exception)) {
                        showErrorDialog(R.string.ble_error_message_)
                    } else {
                        showErrorDialog(R.string.unknown_lock_mode_error)
                    }
                })
        )
    }

    private fun isLockInSchlageMode(senseDevice: SenseDevice?): Boolean {
        val lockMode = senseDevice?.getLockMode()
        return lockMode == SenseDeviceAttributes.LockMode.SCHLAGE
    }

    /**
     * Any BleException counts as a timeout here. So does a message containing "timeout" in any
     * case, e.g. "Read Timeout".
     */
    private fun isTimeoutException(exception: Throwable): Boolean {
        return exception is TimeoutException ||
                exception.message?.contains("timeout", ignoreCase = true) == true ||
                exception.cause is TimeoutException ||
                exception is BleException
    }


    private fun navigateToConnectIntegrationDetails(
        fragmentHandler: FragmentHandler,
        integrationIconPosition: Int,
        selectedSenseDevice: SenseDevice
    ) {
        val featureFlagProvider =
            com.telmetia.leopard.features.RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build()
        val isMatterHubEnabled =
            featureFlagProvider.isFeatureEnabled(com.telmetia.leopard.features.FeatureFlag.OTHER_MATTER_HUB)
        val isLockInSchlageMode = isLockInSchlageMode(selectedSenseDevice)

        // Only this combination needs Matter mode enabled on the lock first. All other cases go
        // straight to the next screen.
        if (!isMatterHubEnabled && isLockInSchlageMode) {
            advertiseLockBeforeNavigation(
                fragmentHandler,
                integrationIconPosition,
                selectedSenseDevice
            )
        } else {
            pushConnectToMatterFragment(
                fragmentHandler,
                integrationIconPosition,
                selectedSenseDevice
            )
        }
    }

    /**
     * Navigates to the "Connect to Matter" fragment with the provided [fragmentHandler], [integrationIconPosition] and [selectedSenseDevice].
     *
     * @param fragmentHandler        The handler responsible for managing fragment transactions.
     * @param integrationIconPosition The position of the icon used for integration.
     * @param selectedSenseDevice    The selected sense device for integration, or null.
     */
    private fun pushConnectToMatterFragment(
        fragmentHandler: FragmentHandler,
        integrationIconPosition: Int,
        selectedSenseDevice: SenseDevice?
    ) {
        // The Schlage-mode flag is recomputed from the device passed here, so a null device gives
        // false.
        val connectToMatterFragment = ConnectToMatterFragment.newInstance(
            fragmentHandler,
            integrationIconPosition,
            selectedSenseDevice,
            isLockInSchlageMode(selectedSenseDevice)
        )
        val fragmentTransition = FragmentTransitionFactory.slidingTransition()
        setPushFragmentEvent(
            PushFragmentParams(
                fragment = connectToMatterFragment,
                fragmentTransition = fragmentTransition
            )
        )
    }

    private fun showBleDisabledSnackBar() {
        sendShowSnackBarConfirmationEvent(
            ConfirmationSnackBarParams(
                message = R.string.bleErrorBluetoothDisabled,
                actionButtonText = R.string.snackbar_turn_on_action_label,
                duration = 0
            ) { sendActivateBluetoothEvent() }
        )
    }

    private fun showErrorDialog(errorMessage: Int) {
        sendShowErrorEvent(
            ShowErrorParams(
                title = Text { context -> context.getString(R.string.generic_error) },
                message = Text { context -> context.getString(errorMessage) }
            )
        )
    }


    fun navigateToConnectLockFragment(
        integrationIconPosition: Int,
        fragmentHandler: FragmentHandler
    ) {
        this.integrationIconPosition = integrationIconPosition
        // For BLE locks this path only checks or requests permission and starts no status read.
        // Other locks read their status directly.
        if (selectedSenseDevice.isBle()) {
            checkForBluetoothPermission()
        } else {
            fetchAndCheckLockMode(fragmentHandler, integrationIconPosition)
        }
    }

    fun onBluetoothEnableResult(
        requestCode: Int,
        resultCode: Int,
        fragmentHandler: FragmentHandler,
        integrationURL: Int
    ) {
        // 3 is the request code used when asking the user to enable Bluetooth
        if (requestCode == 3
            && resultCode == Activity.RESULT_OK
        ) {
            // The last argument is forwarded as the integration icon position.
            fetchAndCheckLockMode(fragmentHandler, integrationURL)
        }
    }

    fun onLockClicked(clickedPosition: Int) {
        this.clickedPosition = clickedPosition
        _isNextButtonEnabled.value = true

        // clickedPosition must index senseDeviceList, which setWaltonLockListToChoose builds. An
        // out-of-range position throws.
        selectedSenseDevice = senseDeviceList[clickedPosition]
        val associatedHomes = homeRepository.getHomesListDataSubject()
        // The whole list is rebuilt so that exactly one item, the clicked one, is marked selected.
        senseDeviceSelectionList = mutableListOf()
        senseDeviceList.forEachIndexed { index, senseDevice ->
            val lockId: String = senseDevice.getDeviceId()
            val associatedHome = associatedHomes?.let { lockId.getAssociatedHome(it) }
            // A home name is shown only when the lock also has an entryway in those homes.
            // Otherwise the name is empty.
            val associatedEntryway = associatedHomes?.let { lockId.getAssociatedEntrywayFromHomes(it) }
            (senseDeviceSelectionList as MutableList<SenseDeviceSelected>).add(
                SenseDeviceSelected(
                    senseDevice = senseDevice,
                    isLockSelected = index == clickedPosition,
                    homeName = if (associatedEntryway!=null) associatedHome?.homeName ?: "" else ""
                )
            )
        }
        _chooseLockListModel.value = Pair(senseDeviceSelectionList, null)
    }

    fun setWaltonLockListToChoose() {
        val associatedHomes = homeRepository.getHomesListDataSubject()
        val entryways = homeRepository.getLocksListDataSubject()
        // The list is built only once. Later calls re-emit the current list and keep any earlier
        // selection.
        if (senseDeviceSelectionList.isEmpty()) {
            senseDeviceList =
                entryways?.let {
                    // Keeps only Walton locks the user owns, and a lock with no device type is
                    // dropped. Missing locks data gives an empty list.
                    SenseDeviceLockListAccessor.getAllLocks(it, associatedHomes ?: emptyList())
                }?.filter { senseDevice ->
                    senseDevice.deviceType()?.let { deviceType ->
                        deviceType.isWaltonLock()
                    } == true && senseDevice.isOwner()
                } ?: listOf()
            senseDeviceSelectionList = senseDeviceList.map { senseDevice ->
                val lockId = senseDevice.getDeviceId()
                // No home name at all when the homes list is unavailable
                val homeName = associatedHomes?.let { lockId.getAssociatedHome(it)?.homeName ?: "" }
                when {
                    // With exactly one lock, it is preselected and Next is enabled, so no tap is
                    // needed.
                    senseDeviceList.isNotEmpty() && senseDeviceList.size == 1 -> {
                        _isNextButtonEnabled.value = true
                        selectedSenseDevice = senseDevice
                        SenseDeviceSelected(
                            senseDevice = senseDevice,
                            isLockSelected = true,
                            homeName = homeName
                        )
                    }

                    else -> SenseDeviceSelected(
                        senseDevice = senseDevice,
                        isLockSelected = false,
                        homeName = homeName
                    )
                }
            }
        }
        // Emitted even when the list was already built, so a recreated view gets the current
        // state.
        _chooseLockListModel.value = Pair(senseDeviceSelectionList, null)
    }
}
