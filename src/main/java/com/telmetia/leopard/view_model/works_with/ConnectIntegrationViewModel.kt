/*
 * Drives the screen that links a lock to an outside integration. The view picks an integration by
 * position, and the view model publishes that integration's title, URL and package-name string
 * resources through LiveData. When the user goes on, checkBluetoothEnableAndAdvertiseLock either
 * asks for Bluetooth to be switched on or queues an ENABLE_MATTER_MODE LockAction for the selected
 * device on the shared OperationQueue. On success the integration URL is published so the view can
 * open it. A Bluetooth-enable result goes through onBluetoothEnableResult into
 * checkForBLEPermission, which sends the view the permission manager that matches the OS version
 * before requesting.
 */
package com.telmetia.leopard.view_model.works_with

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.DeviceService
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.generic.ConfirmationSnackBarParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.OperationQueue
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.permission.BlePermissionManager
import com.telmetia.leopard.utilities.permission.LocationPermissionManager
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import app.reflect.LocationPermissionRequester
import app.reflect.SystemVersionCheck

/**
 * Built by ConnectToMatterLockFactory; the injected applicationContext, not an Activity, is the
 * context handed to queued lock actions.
 */
class ConnectIntegrationViewModel(private val applicationContext: Context,
                                  private val operationQueue: OperationQueue,
                                  private val blePermissionManager: BlePermissionManager,
                                  private val locationPermissionManager: LocationPermissionManager
) : BaseViewModel() {
    private val _iconPosition = MutableLiveData<Int>()
    /**
     * This field and the two after it hold string resource IDs rather than text, so the view
     * resolves them against its own resources.
     */
    private val setIntegrationText = MutableLiveData<Int>()
    private val setIntegrationUrl = MutableLiveData<Int>()
    /**
     * Gets a value only from the success callback of the queued lock command, so a new value means
     * the lock accepted the command.
     */
    private val setURLGotoIntegration = MutableLiveData<String>()
    private val setIntegrationPackageName = MutableLiveData<Int>()

    /**
     * Binds the device, command and listener into one LockAction that the queue runs later.
     */
    private fun advertiseCommandLockAction(context: Context, senseDevice: SenseDevice, command: LockAction.Command, listener: DeviceService.ResponseListener): LockAction {
        return LockAction(context, senseDevice, command, listener)
    }

    /**
     * Shows progress first, then only enqueues the command; the listener callbacks arrive whenever
     * the queue runs it, and integrationURL is captured for the success case.
     */
    private fun lockAdvertise(selectedSenseDevice: SenseDevice?, integrationURL: String) {
        sendShowProgressEvent(R.string.reading_information)
        // When selectedSenseDevice is null, no LockAction is built and addOperation receives null.
        operationQueue.addOperation(selectedSenseDevice?.let {
            advertiseCommandLockAction(applicationContext, it, LockAction.Command.ENABLE_MATTER_MODE, object : DeviceService.ResponseListener() {
                override fun <T : SenseDevice?> onSuccess(device: T, vararg extras: Any?) {
                    sendDismissProgressEvent()
                    setURLGotoIntegration.value = integrationURL
                }

                // Text wraps a lambda, so both messages are resolved against whatever Context the
                // view supplies when it shows the error.
                override fun <T : SenseDevice?> onFailure(device: T, exception: Throwable?) {
                    sendShowErrorEvent(ShowErrorParams(Text { context: Context -> context.getString(R.string.generic_error) },
                            Text { context: Context -> context.getString(R.string.ble_error_message_) }))
                }
            })
        })
    }

    private fun setIntegrationDetails(integrationText: Int, url: Int, packageName: Int) {
        setIntegrationText.value = integrationText
        setIntegrationUrl.value = url
        setIntegrationPackageName.value = packageName
    }

    /**
     * Nothing is queued on this path; the snack bar's action only emits the activate-Bluetooth
     * event.
     */
    private fun showBleDisabledSnackBar() {
        sendShowSnackBarConfirmationEvent(ConfirmationSnackBarParams(R.string.bleErrorBluetoothDisabled,
                R.string.snackbar_turn_on_action_label,
                0) { sendActivateBluetoothEvent() })
    }

    fun checkBluetoothEnableAndAdvertiseLock(integrationURL: String, selectedSenseDevice: SenseDevice?) {
        // Checks the adapter through the app-wide context from MainApp, not the injected
        // applicationContext.
        if (BluetoothUtility.isBluetoothEnabled(MainApp.getInstance().applicationContext)) {
            lockAdvertise(selectedSenseDevice, integrationURL)
        } else {
            showBleDisabledSnackBar()
        }
    }

    fun checkForBLEPermission() {
        // When SystemVersionCheck reports an OS above S, the BLE manager is used; otherwise the
        // location manager is. In both branches the manager is sent to the view before the request
        // starts.
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
            sendSetPermissionManagerEvent(blePermissionManager)
            blePermissionManager.checkAndRequestPermission()
        } else {
            sendSetPermissionManagerEvent(locationPermissionManager)
            LocationPermissionRequester.checkAndRequestPermission(locationPermissionManager)
        }
    }

    fun getGetIntegrationPackageName(): LiveData<Int> {
        return setIntegrationPackageName
    }

    fun getGetIntegrationTitleText(): LiveData<Int> {
        return setIntegrationText
    }

    fun getGetIntegrationUrl(): LiveData<Int> {
        return setIntegrationUrl
    }

    fun getGetURLGotoIntegration(): LiveData<String> {
        return setURLGotoIntegration
    }

    /**
     * Only request code 3 with RESULT_OK goes on to the permission check; any other code or result
     * does nothing.
     */
    fun onBluetoothEnableResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                checkForBLEPermission()
            }
        }
    }

    /**
     * Example: position 1 publishes the second set of title, URL and package-name resources. Any
     * other position outside 0 to 2, such as 5, sets only the title (to the third entry's title)
     * and leaves URL and package name at their previous values.
     */
    fun setIconPosition(position: Int) {
        _iconPosition.value = position

        when (position) {
            0 -> setIntegrationDetails(R.string.amazon_alexa_title, R.string.amazon_alexa_integration_url, R.string.amazon_alexa_package_name)
            1 -> setIntegrationDetails(R.string.google_home_title, R.string.google_home_integration_url, R.string.google_home_package_name)
            2 -> setIntegrationDetails(R.string.smart_things_title, R.string.smart_things_integration_url, R.string.smart_things_package_name)
            else -> setIntegrationText.value = R.string.smart_things_title
        }
    }
}
