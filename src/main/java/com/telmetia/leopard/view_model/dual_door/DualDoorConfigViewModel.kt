/*
 * Drives unlinking a lock from its paired lock and reports the outcome through events from
 * BaseViewModel. onViewCreated reads the lock's paired status to pick the screen title and the
 * de-register button's visibility. deRegisterDualDoor checks Bluetooth and asks for confirmation;
 * confirming runs unPairDualDoor, which starts unlinkScreenDoorFrontDoor. That sends the
 * DUAL_DOOR_UNPAIR command to the primary lock and then the secondary lock on the io scheduler,
 * and turns each command's failure into a false flag. showUnlinkingResult then refreshes each lock
 * whose unlink succeeded and picks a success, partial or failure dialog.
 */
package com.telmetia.leopard.view_model.dual_door

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reflect.SenseDeviceRefreshInvoker
import com.telmetia.leopard.R
import com.telmetia.leopard.model.LockAction
import com.telmetia.leopard.model.dual_door.DualDoorLockUnPairingData
import com.telmetia.leopard.model.dual_door.UnpairResult
import com.telmetia.leopard.model.generic.ShowActionRequiredParams
import com.telmetia.leopard.model.generic.ShowErrorParams
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.leopard.utilities.BluetoothUtility
import com.telmetia.leopard.utilities.RxOperationQueue
import com.telmetia.leopard.utilities.Text
import com.telmetia.leopard.utilities.sense_device_utilities.getLockAttributes
import com.telmetia.leopard.utilities.sense_device_utilities.getLockMacAddress
import com.telmetia.leopard.utilities.sense_device_utilities.getLockName
import com.telmetia.leopard.view_model.base_viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.logging.core.Logger

/**
 * View model class for link linked locks fragment
 * Includes removing linked locks
 */
internal class DualDoorConfigViewModel(
    private val applicationContext: Context,
    private val senseDevice: SenseDevice,
    private val secSenseDevice: SenseDevice?
) : BaseViewModel() {

    /**
     * The unpair is reached only through the confirmation dialog's positive button, and only when
     * Bluetooth is on; otherwise the Bluetooth-off error is shown and no command is sent.
     */
    fun deRegisterDualDoor() {
        if (BluetoothUtility.isBluetoothEnabled(applicationContext)) {
            sendShowActionRequiredEvent(
                ShowActionRequiredParams(
                    title = Text { context -> context.getString(R.string.dialog_de_register_confirmation_title) },
                    message = Text { context -> context.getString(R.string.dialog_de_register_confirmation_message) },
                    positiveButtonTitle = Text { context -> context.getString(R.string.unlink) },
                    positiveButtonClickListener = { _, _ ->
                        unPairDualDoor()
                    },
                    negativeButtonTitle = Text { context -> context.getString(R.string.generic_cancel) },
                    negativeButtonClickListener = null
                )
            )
        } else {
            showMobileBleOffError()
        }
    }

    /**
     * Holds INVISIBLE only until onViewCreated replaces it with VISIBLE or GONE.
     */
    private val _deRegisterButtonVisibility = MutableLiveData(View.INVISIBLE)
    val deRegisterButtonVisibility: LiveData<Int>
        get() = _deRegisterButtonVisibility

    override fun onViewCreated() {
        super.onViewCreated()
        // A present pairedLockStatus of 1 means the lock is already linked, so the edit view
        // is shown; otherwise the setup view is used.
        val inEditMode = senseDevice.getLockAttributes().pairedLockStatus().isPresent
        // The isPresent check guards the get() call. A present status other than 1, such as 0,
        // gives the same result as an absent one: GONE plus the setup title. The title event is
        // sent as a side effect inside whichever branch is chosen.
        _deRegisterButtonVisibility.value =
            if (inEditMode &&
                senseDevice.getLockAttributes().pairedLockStatus()
                    .get() == 1
            ) {
                sendSetTitleEvent(Text { context -> context.getString(R.string.edit_linked_locks) })
                View.VISIBLE
            } else {
                sendSetTitleEvent(Text { context -> context.getString(R.string.setup_linked_locks) })
                View.GONE
            }
    }

    /**
     * Per-lock command failures are already turned into false flags by wrapUnpair, so they arrive
     * in onUnPairSuccess. The error consumer only receives errors that escape those wrappers.
     */
    private fun unPairDualDoor() {
        sendShowProgressEvent()

        val unlinkScreenDoorFrontDoor: Single<DualDoorLockUnPairingData> =
            unlinkScreenDoorFrontDoor(senseDevice, secSenseDevice)

        // The commands run on the io scheduler, but both callbacks run on the main thread, where
        // the dialog events are sent.
        unlinkScreenDoorFrontDoor
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {}
            .doOnError {}
            .subscribe(
                { dualDoorLockUnPairingData: DualDoorLockUnPairingData ->
                    onUnPairSuccess(
                        dualDoorLockUnPairingData
                    )
                },
                { throwable: Throwable ->
                    onUnPairFailed(
                        throwable
                    )
                }
            ).also {
                // Registers the subscription with the base class through addDisposable.
                addDisposable(it)
            }
    }

    /**
     * The progress indicator is dismissed before the result dialog is sent, so the two never show
     * together.
     */
    private fun onUnPairSuccess(dualDoorLockUnPairingData: DualDoorLockUnPairingData) {
        sendDismissProgressEvent()
        showUnlinkingResult(senseDevice, secSenseDevice, dualDoorLockUnPairingData)
    }

    private fun onUnPairFailed(throwable: Throwable) {
        Logger.e(throwable)

        val errorTitle = Text { context -> context.getString(R.string.generic_error) }
        val errorMessage = Text { context -> context.getString(R.string.alert_message_failed_action) }
        sendShowErrorEvent(ShowErrorParams(errorTitle, errorMessage))
    }

    fun showMobileBleOffError() {
        val errorTitle =
            Text { context -> context.getString(R.string.generic_error) }
        val errorMessage = Text { context -> context.getString(R.string.mobile_bluetooth_off) }
        sendShowErrorEvent(
            ShowErrorParams(errorTitle, errorMessage)
        )
    }

    fun showUnlinkingResult(
        primaryDevice: SenseDevice,
        secondaryDevice: SenseDevice?,
        dualDoorLockUnPairingData: DualDoorLockUnPairingData
    ) {
        // When there is no secondary device, dualB is an empty string, and any message that uses
        // it shows a blank name.
        val dualA = primaryDevice.getLockName("ENCODE")
        val dualB = secondaryDevice?.let { it.getLockName("ENCODE") } ?: ""
        // In the unPairDualDoor flow, both flags can be true only if a secondary device exists,
        // because unlinkScreenDoorFrontDoor always sets the second flag to false when there is
        // none.
        if (dualDoorLockUnPairingData.dsdlUnlinkStatus &&
            dualDoorLockUnPairingData.dfdlUnlinkStatus
        ) {
            // Only devices whose unlink succeeded are refreshed.
            SenseDeviceRefreshInvoker.refresh(primaryDevice, 0, "", 0)
            if (secondaryDevice != null) {
                SenseDeviceRefreshInvoker.refresh(secondaryDevice, 0, "", 0)
            }
            sendShowActionRequiredWithParamsEvent(
                ShowActionRequiredParams(
                    title = Text { context -> context.getString(R.string.generic_success) },
                    message = Text { context ->
                        context.getString(
                            R.string.dialog_unlink_confirmation_message,
                            dualA,
                            dualB
                        )
                    },
                    positiveButtonTitle = Text { context -> context.getString(R.string.generic_ok) },
                    positiveButtonClickListener = { dialog, _ ->
                        dialog.dismiss()
                        sendPopFragmentEvent()
                    }
                )
            )
        } else {
            var msgText: String
            // The order of these branches matters. First comes primary-only success (the check
            // reads the secSenseDevice field, not the parameter). Next, the primary succeeded but
            // the secondary failed. Next, only the secondary succeeded. Last, both failed.
            if (dualDoorLockUnPairingData.dsdlUnlinkStatus && secSenseDevice == null) {
                SenseDeviceRefreshInvoker.refresh(primaryDevice, 0, "", 0)
                msgText = applicationContext.getString(R.string.dialog_unlink_success_message,
                  dualA)
            } else if (dualDoorLockUnPairingData.dsdlUnlinkStatus) {
                SenseDeviceRefreshInvoker.refresh(primaryDevice, 0, "", 0)
                msgText = applicationContext.getString(
                    R.string.dialog_unlink_partial_success,
                    dualA,
                    dualB
                )
            } else if (dualDoorLockUnPairingData.dfdlUnlinkStatus) {
                // The null check is needed because the parameter is nullable. In this flow, a true
                // second flag already implies a secondary device exists.
                if (secondaryDevice != null) {
                    SenseDeviceRefreshInvoker.refresh(secondaryDevice, 0, "", 0)
                }
                // The format arguments are swapped so the lock that succeeded is named first. For
                // example, if the primary failed and the secondary succeeded, the string receives
                // (dualB, dualA).
                msgText = applicationContext.getString(
                    R.string.dialog_unlink_partial_success,
                    dualB,
                    dualA
                )
            } else {
                // Both unlinks failed, or only one existed and it failed; both names are passed,
                // even if dualB is empty.
                msgText = applicationContext.getString(
                    R.string.dialog_unlink_failed_message,
                    dualA,
                    dualB
                )
            }
            // The title reads success only for a primary-only success; a partial success gets the
            // error title. msgText has already been resolved with applicationContext, so the Text
            // ignores its context. Dismissing this dialog pops the fragment in every branch.
            sendShowErrorEvent(
                ShowErrorParams(
                    title = Text { context ->
                        context.getString(
                            if (dualDoorLockUnPairingData.dsdlUnlinkStatus && secSenseDevice == null) R.string.generic_success
                            else R.string.generic_error
                        )
                    },
                    message = Text { msgText }, clickListener = { _, _ ->
                        sendPopFragmentEvent()
                    }
                )
            )
        }
    }

    /**
     * Whatever value the queued command emits is replaced by "success", so callers only see
     * whether it succeeded or failed. A null device leads to a null MAC address argument.
     */
    fun deRegisterDualDoorRx(senseDevice: SenseDevice?): Single<String> {
        return RxOperationQueue.execute(
          applicationContext,
          senseDevice,
          LockAction.Command.DUAL_DOOR_UNPAIR,
          senseDevice?.let { it.getLockMacAddress() }
        )
            .map { "success" }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The returned Single does not fail for errors raised by the wrapped single; each such error
     * becomes an UnpairResult failure. This is why a failure on the primary lock does not stop the
     * attempt on the secondary lock.
     */
    private fun <T : Any> wrapUnpair(single: Single<T>): Single<UnpairResult<T>> {
        return single
            .map { UnpairResult.success(it) }
            .onErrorReturn { UnpairResult.failure(it) }
            .subscribeOn(Schedulers.io())
    }

    fun unlinkScreenDoorFrontDoor(
        primary: SenseDevice,
        secondary: SenseDevice?,
    ): Single<DualDoorLockUnPairingData> {

        // With no secondary device, only the primary command runs and the second flag is fixed at
        // false.
        val deregSingle = wrapUnpair(deRegisterDualDoorRx(primary))
        return if (secondary == null) {
            // primary only
            deregSingle.map { primaryResult ->
                DualDoorLockUnPairingData(primaryResult.success, false)
            }
        } else {
            // Because of flatMap, the secondary command starts only after the primary command's
            // result arrives, so the two run in sequence, not in parallel. For example, if the
            // primary fails and the secondary succeeds, the result is (false, true).
            deregSingle.flatMap { primaryResult ->
                wrapUnpair(deRegisterDualDoorRx(secondary)).map { secondaryResult ->
                    DualDoorLockUnPairingData(
                        primaryResult.success,
                        secondaryResult.success
                    )
                }
            }
        }
    }

}
