/*
 * Runs a delete-all-credentials exchange with a lock over BLE as a small state machine driven by
 * characteristic notifications. Each call to onCharacteristicChanged reads the inherited currentOp
 * and runs the handler for that step. It then writes whatever was queued in senseData, but only if
 * the connection is still PROCESSING. The inherited handshake steps lead to AUTHORIZE_CAT, where
 * the authorization reply is checked and the delete-all command is queued. The reply under
 * DELETE_ALL_CREDENTIAL then decides success or failure. The callback is reported at most once and
 * then cleared, which is also what marks the operation complete.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context

import app.reflect.BytesToStringConverter
import app.reflect.CborMessageFlagBridge
import app.reflect.CredentialDeleteAllCommandBridge
import app.reflect.SenseDataBridge

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.operations.support.SenseData

import core.ble.BleConnectionState
import com.telmetia.core.exception.BleException
import app.logging.core.Logger

class BleDeleteAllCredential(
    device: BluetoothDevice,
    context: Context,
    private var callback: Callback?
) : SenseBlePeripheral(device, context) {

    /**
     * Taken from the application rather than the constructor's context, which goes to the
     * superclass; it is used only to look up error message strings.
     */
    private val appContext: Context = MainApp.getInstance().applicationContext

    /**
     * Clearing callback is the completion signal. errorOut, successOut and operationFailed all
     * null it after reporting, so a finished run stays complete even if more notifications or
     * failures arrive.
     */
    override fun isOperationComplete(): Boolean =
        callback == null

    override fun onCharacteristicChanged() {
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
            BleOperations.EXTEND_SAT -> {
                generateSessionData()
                sendCATPostPairing()
            }
            BleOperations.AUTHORIZE_CAT -> deleteAllCredential()
            BleOperations.DELETE_ALL_CREDENTIAL -> completeDelete()
            else -> Logger.i("Unexpected operation: $currentOp")
        }

        // Handlers only queue data into senseData, and the write happens here. After successOut
        // has set GATT_CONNECTED, the state is no longer PROCESSING, so nothing more is written.
        if (bleState == BleConnectionState.Status.PROCESSING) {
            writeData()
        }
    }

    /**
     * Failures raised by the base class land here. If callback is already null because a result
     * was reported, only currentOp changes.
     */
    override fun operationFailed(e: BleException) {
        currentOp = BleOperations.FAILURE
        if (callback != null) {
            callback!!.onCredentialDeleteFailed(e)
            callback = null
        }
    }

    /**
     * Handles the reply to the delete-all command. A null response, an RPC error code or a null
     * result from processLockDataResponse each fail the run. Only a non-null parsed result reaches
     * successOut.
     */
    private fun completeDelete() {
        when {
            this.response == null -> {
                val errorMessage = appContext.getString(R.string.authorization_failed)
                errorOut(errorMessage)
            }
            else -> {
                Logger.d("BleDeleteAllCredential :: decryptedResponse: ${BytesToStringConverter.bytesToString(this.response!!)}")
                val result = getRpcKeyResult(response)
                when {
                    hasRpcErrorCode(result) -> {
                        // The RPC error code is kept in the inherited errorCode before failing, so
                        // it is available next to the generic authorization_failed message.
                        errorCode = getRpcErrorCode(result)
                        val errorMessage = appContext.getString(R.string.authorization_failed)
                        errorOut(errorMessage)
                        return
                    }
                }
                when (processLockDataResponse(this.response)) {
                    null -> {
                        val errorMessage = appContext.getString(R.string.response_null)
                        errorOut(errorMessage)
                    }
                    else -> successOut()
                }
            }
        }
    }

    /**
     * Runs on the authorization reply. A missing response or an RPC error code stops here with
     * authorization_failed. Otherwise the delete-all CBOR command is written into senseData, and
     * currentOp advances so the next notification is handled by completeDelete.
     */
    private fun deleteAllCredential() {
        when (response) {
            null -> {
                val errorMessage = appContext.getString(R.string.authorization_failed)
                errorOut(errorMessage)
            }
            else -> {
                Logger.d("BleDeleteAllCredential :: decryptedResponse: " + BytesToStringConverter.bytesToString(response!!))
                val result = getRpcKeyResult(response)
                when {
                    hasRpcErrorCode(result) -> {
                        errorCode = getRpcErrorCode(result)
                        val errorMessage = appContext.getString(R.string.authorization_failed)
                        errorOut(errorMessage)
                        return
                    }
                }

                val encodeCbor: ByteArray = CredentialDeleteAllCommandBridge.cborForDeleteAllCredential()
                Logger.d(BytesToStringConverter.bytesToString(encodeCbor))
                SenseDataBridge.writeSenseData(senseData, encodeCbor)
                currentOp = BleOperations.DELETE_ALL_CREDENTIAL
            }
        }
    }

    /**
     * Wraps the message as a flagged CBOR message, marks currentOp FAILURE and clears callback.
     * Because of the safe call, a second error after completion changes nothing but currentOp.
     */
    private fun errorOut(errorMessage: String) {
        currentOp = BleOperations.FAILURE
        callback?.onCredentialDeleteFailed(
            CborMessageFlagBridge.newFlaggedMessage(true, errorMessage)
        )
        callback = null
    }

    /**
     * Leaves PROCESSING by moving to GATT_CONNECTED, then writes the RxData indication descriptor
     * with false. If that write fails, the failure is only logged and the run still reports
     * success.
     */
    private fun successOut() {
        setBleState(BleConnectionState.Status.GATT_CONNECTED)
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleDeleteAllCredential :: successOut: Subscription failed")
        }
        callback?.onCredentialDeleted(senseData)
        callback = null
    }

    /**
     * Receives the single outcome. Failures carry either the base class's BleException or a
     * flagged message built from a string resource.
     */
    interface Callback {
        /**
         * Called when all credentials were deleted.
         */
        fun onCredentialDeleted(senseData: SenseData)

        /**
         * Called when deleting all credentials failed.
         */
        fun onCredentialDeleteFailed(e: BleException?)
    }
}
