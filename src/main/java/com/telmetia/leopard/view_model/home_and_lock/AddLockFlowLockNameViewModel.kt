/*
 * Drives the lock-naming step of an add-lock flow: it holds the typed name, the title, the hint
 * and the skip-button state as LiveData, and on continue or skip writes a name into the shared
 * AddLockDomainModel held by the home repository, then pushes the PIN-finding screen. Every path
 * to that push (continue, skip, a granted permission or a returned Bluetooth-enable result) first
 * passes through isReadyToCommission. That check may instead raise a permission request or a
 * turn-on-Bluetooth snackbar and stop. The permission and Bluetooth callbacks then re-enter the
 * same check, so the name update and push happen only once both gates pass.
 */
package com.telmetia.leopard.view_model.home_and_lock

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.reflect.DefaultNameCreator
import app.reflect.FragmentTransitionFactory
import app.reflect.SystemVersionCheck
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.analytics.addLock.AddLockAnalytics
import com.telmetia.leopard.data_store.repository.home.IHomeRepository
import com.telmetia.leopard.model.enums.PermissionResult
import com.telmetia.leopard.model.generic.ConfirmationSnackBarParams
import com.telmetia.leopard.model.generic.PushFragmentParams
import com.telmetia.leopard.model.generic.RequestPermissionParams
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.home.domain.HomeDomainModel
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.model.lock.domain.AddLockDomainModel
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockFindPinFragment
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.Settings
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.PermissionRequestViewModel

/**
 * isLinkingToEntryway is read only during init and is not kept as a field. When true it picks the
 * optional title and hint, shows Skip, and leaves the repository's add-lock model as it already
 * is.
 */
class AddLockFlowLockNameViewModel(
    private val homeRepository: IHomeRepository,
    private val settings: Settings,
    isLinkingToEntryway: Boolean,
    private val addLockAnalytics: AddLockAnalytics
) : PermissionRequestViewModel() {

    private val _titleText: MutableLiveData<Text> = MutableLiveData()
    private val _lockName: MutableLiveData<String> = MutableLiveData()
    private val _isContinueButtonEnabled: MutableLiveData<Boolean> = MutableLiveData()
    private val _skipButtonVisibility: MutableLiveData<Int> = MutableLiveData()
    private val _lockNameFieldHint: MutableLiveData<Text> = MutableLiveData()

    /**
     * Null until the repository subject emits; every write goes through ?. so, while it is null,
     * setting a name does nothing and no update is pushed back.
     */
    private var currentAddLockDomainModel: AddLockDomainModel? = null
    /**
     * Kept as a field because commissioning may resume later in a permission or Bluetooth
     * callback, which must still know whether the user skipped or typed a name.
     */
    private var isSkipButtonClicked: Boolean = false

    private var allHomeDomainModel = listOf<HomeDomainModel>()
    /**
     * Refreshed on each getHomes emission; used both for the duplicate-name check and as input to
     * the default-name creator.
     */
    private var allLocks = listOf<SenseDevice>()

    private val appContext: Context

    init {
        if (isLinkingToEntryway) {
            _titleText.value = Text { it.getString(R.string.add_lock_flow_lock_name_title_optional) }
        } else {
            _titleText.value = Text { it.getString(R.string.add_lock_flow_lock_name_title) }
        }

        // When linking to an entryway the subject is not re-initialised, so whatever model it
        // already holds is what this step edits.
        if (!isLinkingToEntryway) {
            homeRepository.initAddLockDomainModelSubject()
        }

        // This reference is changed in place by updateAddLockDomainModelWithLockNameFields and
        // then pushed back through updateAddLockDomainModelSubject.
        addDisposable(homeRepository.getAddLockDomainModelSubject().subscribe {
            currentAddLockDomainModel = it
        })

        addDisposable(
            homeRepository.getHomes()
                .subscribe { (homes) ->
                    homes.data?.let {
                        allHomeDomainModel = it
                    }
                    // Read from the settings cache on every emission, even when homes.data is
                    // null; in that case allHomeDomainModel keeps its earlier value.
                    allLocks = settings.getAllCachedLocks()
                })

        if (isLinkingToEntryway) {
            _skipButtonVisibility.value = View.VISIBLE
        } else {
            _skipButtonVisibility.value = View.GONE
        }

        if (isLinkingToEntryway) {
            _lockNameFieldHint.value = Text { it.getString(R.string.add_lock_flow_lock_name_optional_hint) }
        } else {
            _lockNameFieldHint.value = Text { it.getString(R.string.add_lock_flow_lock_name_hint) }
        }

        // Used by the string-mapping getters to resolve Text values into plain strings.
        this.appContext = MainApp.getInstance().applicationContext
    }

    private fun getCurrentAddLockDomainModel(): AddLockDomainModel? {
        return currentAddLockDomainModel
    }

    // ***** Private Methods *****
    private fun getLockNameInput(): String? {
        // Trimmed so that input "  Front Door " is compared and stored as "Front Door"; null if
        // setLockName was never called.
        return _lockName.value?.trim()
    }

    private fun isLockNameDuplicate(): Boolean {
        val nameInput = getLockNameInput()
        // Case-insensitive: typed "front door" matches an existing "Front Door". Locks with no
        // name compare as "", and a null input matches nothing.
        return allLocks.any { lock ->
            lock.getLockName("").equals(nameInput, ignoreCase = true)
        }
    }

    /**
     * check bluetooth permissions for BLE commissioning and
     * check if bluetooth is enabled
     */
    private fun isReadyToCommission(): Boolean {
        // Returning false stops the flow here; it resumes in onCheckAndRequestPermission or in
        // onRequestPermissionResult, whose request code 0 matches the one sent below.
        if (shouldAskBLEPermissions()) {
            sendCheckAndRequestPermissionEvent(
                RequestPermissionParams(
                    listOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    ),
                    0
                )
            )
            return false
        }

        // With Bluetooth off, the snackbar's action sends the activate event, and the flow resumes
        // in onBluetoothEnableResult.
        if (!BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            showBluetoothDisabledAlertDialog()
            return false
        }
        return true
    }


    private fun shouldAskBLEPermissions(): Boolean {
        // Asked only on OS versions above S and only until the flag is set true, which happens
        // whenever a grant is seen.
        return !settings.getBlePermissionFlag() && SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)
    }

    private fun showBluetoothDisabledAlertDialog() {
        sendShowSnackBarConfirmationEvent(
            ConfirmationSnackBarParams(
                R.string.bleErrorBluetoothDisabled,
                R.string.snackbar_turn_on_action_label,
                0
            ) { sendActivateBluetoothEvent() }

        )
    }

    private fun showDuplicateNameAlertDialog() {
        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                title = Text { it.getString(R.string.add_lock_lock_name_error_title_duplicate) },
                message = Text { it.getString(R.string.add_lock_lock_name_error_message_duplicate) },
                positiveButtonTitle = Text { it.getString(R.string.generic_ok) },
                positiveButtonClickListener = { dialog, _ -> dialog.dismiss() }
            )
        )
    }

    /**
     * Show the pop up alert when permission is denied once
     */
    private fun showRationaleDialog() {
        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                title = Text { it.getString(R.string.bluetooth_permission_denied_title) },
                message = Text { it.getString(R.string.bluetooth_permission_rationale) },
                positiveButtonTitle = Text { it.getString(R.string.ble_permission_grant_button) },
                positiveButtonClickListener = { _, _ ->
                    if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                        // Same permission pair and request code 0 as in isReadyToCommission, so
                        // the answer lands in the requestCode 0 branch of
                        // onRequestPermissionResult.
                        sendRequestPermissionEvent(RequestPermissionParams(listOf(
                            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), 0))
                    }
                },
                negativeButtonTitle = Text { it.getString(R.string.ble_permission_cancel_button) },
                negativeButtonClickListener = { _, _ ->
                    showSuggestToSettingsActivityDialog()
                },
            )
        )
    }

    /**
     * Show the alert suggesting the user to enable Bluetooth permissions
     */
    private fun showSuggestToSettingsActivityDialog() {
        sendShowActionRequiredEvent(
            ShowActionRequiredParams(
                title = Text { it.getString(R.string.bluetooth_permission_denied_title) },
                message = Text { it.getString(R.string.bluetooth_permission_required_message) },
                positiveButtonTitle = Text { it.getString(R.string.ble_permission_settings_button) },
                positiveButtonClickListener = { _, _ ->
                    sendStartSettingsActivityEvent()
                },
                negativeButtonTitle = Text { it.getString(R.string.ble_permission_cancel_button) },
                negativeButtonClickListener = { dialog, _ -> dialog.dismiss() }
            )
        )
    }

    private fun startCommissioning(fragmentHandler: FragmentHandler) {
        // Tracked before the push, so it is recorded on both the skip path and the continue path.
        addLockAnalytics.trackEntrywayPreferenceAnalytics(
            attribute = R.string.label,
            attributeValue = R.string.entryway_name_label
        )
        // The device type is fixed to DENALI, and the caller's fragmentHandler is passed through
        // to the next screen.
        val fragment = NewLockFindPinFragment.newInstance(fragmentHandler, SenseDevice.DeviceType.DENALI)
        val transition: FragmentTransition = FragmentTransitionFactory.sliding()
        setPushFragmentEvent(
            PushFragmentParams(
                fragment = fragment,
                fragmentTransition = transition
            )
        )
    }

    private fun updateAddLockDomainModelWithLockNameFields() {
        // On skip, any typed text is ignored; a default name is built from the existing locks and
        // the home and entryway names, with "" used for whichever is missing.
        if (isSkipButtonClicked) {
            val homeName = currentAddLockDomainModel?.homeDomainModel?.homeName ?: ""
            val entrywayName = currentAddLockDomainModel?.entrywayDomainModel?.entrywayName ?: ""
            val defaultLockName = DefaultNameCreator.createDefaultName(allLocks, homeName, entrywayName)
            currentAddLockDomainModel?.lockName = defaultLockName
        } else {
            // The trimmed typed name, or "" if nothing was ever entered.
            currentAddLockDomainModel?.lockName =
                getLockNameInput() ?: ""
        }

        // The mutated model is pushed back only when one exists, so the next screen sees the new
        // name.
        getCurrentAddLockDomainModel()?.also {
            homeRepository.updateAddLockDomainModelSubject(it)
        }
    }

    private fun updateAddLockNameFieldsAndStartCommissioning(fragmentHandler: FragmentHandler) {
        // Order matters: the model is named before the next screen is pushed.
        updateAddLockDomainModelWithLockNameFields()
        startCommissioning(fragmentHandler)
    }

    // ***** Public Methods *****
    fun getLockName(): LiveData<String> = _lockName
    /**
     * A null hint maps to "" rather than to null.
     */
    fun getLockNameFieldHintString(): LiveData<String> = _lockNameFieldHint.map { hint ->
        hint?.getTextSafely(appContext)?.toString() ?: ""
    }
    fun getSkipButtonVisibility(): LiveData<Int> = _skipButtonVisibility
    fun getTitleText(): LiveData<Text> = _titleText
    fun getTitleTextString(): LiveData<String> = _titleText.map { text ->
        text?.getTextSafely(appContext)?.toString() ?: ""
    }
    fun isContinueButtonEnabled(): LiveData<Boolean> = _isContinueButtonEnabled
    fun observeLockNameFieldHint(): LiveData<Text> {
        return _lockNameFieldHint
    }

    /**
     * Handles callback from bluetooth enable request
     */
    fun onBluetoothEnableResult(requestCode: Int, resultCode: Int, fragmentHandler: FragmentHandler) {
        // 3 is the request code of the bluetooth enable request
        if (requestCode == 3) {
            // Requires RESULT_OK and re-runs both gates; if the permission is still missing or
            // Bluetooth is still off, the matching prompt is shown again instead of pushing.
            if (resultCode == Activity.RESULT_OK && isReadyToCommission()) {
                updateAddLockNameFieldsAndStartCommissioning(fragmentHandler)
            }
        }
    }


    /**
     * Handles the next step according to return value from the permission check.
     * @param permissionResult
     */
    override fun onCheckAndRequestPermission(permissionResult: PermissionResult, fragmentHandler: FragmentHandler) {
        when (permissionResult) {
            PermissionResult.GRANTED -> {
                // Persisting the flag makes shouldAskBLEPermissions false from now on, so the
                // re-check below can pass.
                settings.setBlePermissionFlag(true)
                if (isReadyToCommission()) {
                    updateAddLockNameFieldsAndStartCommissioning(fragmentHandler)
                }
            }
            PermissionResult.DENIED -> showSuggestToSettingsActivityDialog()
            PermissionResult.SHOW_RATIONALE -> showRationaleDialog()
        }
    }

    /**
     * Continue to the fragment step
     */
    fun onContinueButtonClicked(fragmentHandler: FragmentHandler) {
        // The duplicate check runs before readiness. The skip flag is cleared so that an earlier
        // skip stalled at a prompt cannot make a later continue store a default name.
        if (isLockNameDuplicate()) {
            showDuplicateNameAlertDialog()
        } else {
            isSkipButtonClicked = false
            if (isReadyToCommission()) {
                updateAddLockNameFieldsAndStartCommissioning(fragmentHandler)
            }
        }
    }

    /**
     * Handles results from bluetooth permission request
     * @param requestCode - request code for this request
     * @param permissionsList - list of permissions to be granted/denied
     * @param permissionGrantResults - result if a permission is granted/denied
     */
    override fun onRequestPermissionResult(
        requestCode: Int,
        permissionsList: Array<String>,
        permissionGrantResults: IntArray,
        fragmentHandler: FragmentHandler) {
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (permissionGrantResults.isNotEmpty() && permissionGrantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted. Continue the action or workflow in app.
                settings.setBlePermissionFlag(true)
                if (isReadyToCommission()) {
                    updateAddLockNameFieldsAndStartCommissioning(fragmentHandler)
                }
            } else if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                // check user choice for show/do not show Allow Bluetooth permission message.
                sendCheckShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }
    }

    fun onSkipButtonClicked(fragmentHandler: FragmentHandler) {
        // Skip runs no duplicate check; the name comes from the default-name creator instead.
        isSkipButtonClicked = true
        if (isReadyToCommission()) {
            updateAddLockNameFieldsAndStartCommissioning(fragmentHandler)
        }
    }

    fun setLockName(lockName: String) {
        _lockName.value = lockName
        // Whitespace-only input such as "   " trims to empty and leaves continue disabled, while
        // the raw untrimmed text is still stored.
        _isContinueButtonEnabled.value = lockName.trim().isNotEmpty()
    }
}
