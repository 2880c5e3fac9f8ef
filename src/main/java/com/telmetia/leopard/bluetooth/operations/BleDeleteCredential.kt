/*
 * Deletes one credential, given at construction, from a lock over BLE, driven by characteristic
 * notifications. onCharacteristicChanged dispatches on the inherited currentOp. The inherited
 * handshake steps lead to AUTHORIZE_CAT, where deleteCredential checks authorization and queues
 * the command for that credential, and then to DELETE_CREDENTIAL, where completeDelete judges the
 * lock's reply. Queued data is written only while the state is PROCESSING. The callback is
 * reported at most once and then cleared, which ends the operation.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context

import app.reflect.BytesToStringConverter
import app.reflect.CborMessageFlagBridge
import app.reflect.CredentialDeleteCommandBridge
import app.reflect.SenseDataBridge

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.operations.support.SenseData
import com.telmetia.leopard.model.Credential

import core.ble.BleConnectionState
import com.telmetia.core.exception.BleException
import app.logging.core.Logger

class BleDeleteCredential(
    device: BluetoothDevice,
    context: Context,
    private val credential: Credential,
    private var callback: Callback?
    ) : SenseBlePeripheral(device, context) {

    private val appContext: Context = MainApp.getInstance().applicationContext

    /**
     * Every terminal path nulls callback after reporting, so later notifications or failures
     * cannot report a second outcome.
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
            BleOperations.AUTHORIZE_CAT -> deleteCredential()
            BleOperations.DELETE_CREDENTIAL -> completeDelete()
            else -> Logger.i("Unexpected operation: $currentOp")
        }

        // Handlers only fill senseData; the write happens here while PROCESSING. successOut
        // switches to GATT_CONNECTED, so nothing is written after success.
        if (bleState == BleConnectionState.Status.PROCESSING) {
            writeData()
        }
    }

    /**
     * If a result was already reported, callback is null, and only currentOp is set to FAILURE.
     */
    override fun operationFailed(e: BleException) {
        currentOp = BleOperations.FAILURE
        if (callback != null) {
            callback!!.credentialDeleteFailed(e)
            callback = null
        }

    }

    /**
     * Handles the delete reply without reading an RPC error code. A null response fails with
     * delete_access_code_failed. Otherwise only a null result from processLockDataResponse fails,
     * with response_null, and any non-null result counts as success.
     */
    private fun completeDelete() {
        if (this.response == null) {
            Logger.d("BleDeleteCredential :: completeDelete: Delete credential failed")
            val errorMessage  = appContext.getString(R.string.delete_access_code_failed)
            errorOut(errorMessage)
        } else {
            Logger.d("Delete credential decryptedResponse: " + BytesToStringConverter.bytesToString(this.response!!))
            when (processLockDataResponse(this.response)) {
                null -> {
                    val errorMessage  = appContext.getString(R.string.response_null)
                    errorOut(errorMessage)
                }
                else -> successOut()
            }
        }
    }

    /**
     * Runs on the authorization reply. A missing response or an RPC error code fails with
     * authorization_failed, and the code is kept in the inherited errorCode.
     */
    private fun deleteCredential() {
        when (response) {
            null -> {
                val errorMessage = appContext.getString(R.string.authorization_failed)
                errorOut(errorMessage)
            }
            else -> {
                Logger.d("BleDeleteCredential :: decryptedResponse: ${BytesToStringConverter.bytesToString(response!!)}")
                val result = getRpcKeyResult(response)
                when {
                    hasRpcErrorCode(result) -> {
                        errorCode = getRpcErrorCode(result)
                        val errorMessage = appContext.getString(R.string.authorization_failed)
                        errorOut(errorMessage)
                        return
                    }
                }
                // The payload is built from the credential and written into senseData. currentOp
                // then moves to DELETE_CREDENTIAL, so the lock's reply is routed to
                // completeDelete.
                val encodeCbor: ByteArray = CredentialDeleteCommandBridge.cborForDeleteCredential(credential)
                Logger.d(BytesToStringConverter.bytesToString(encodeCbor))
                SenseDataBridge.writeSenseData(senseData, encodeCbor)
                currentOp = BleOperations.DELETE_CREDENTIAL
            }
        }
    }

    /**
     * Wraps the text as a flagged CBOR message for the callback and clears callback. After
     * completion, a repeated call changes only currentOp.
     */
    private fun errorOut(errorMessage : String) {
        currentOp = BleOperations.FAILURE
        callback?.credentialDeleteFailed(
            CborMessageFlagBridge.newFlaggedMessage(true, errorMessage)
        )
        callback = null
    }

    /**
     * Leaves PROCESSING, then writes the RxData indication descriptor with false. If that write
     * fails, the failure is only logged and the callback still gets credentialDeleted with
     * senseData.
     */
    private fun successOut() {
        setBleState(BleConnectionState.Status.GATT_CONNECTED)
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleDeleteCredential :: successOut: Subscription failed")
        }
        callback?.credentialDeleted(senseData)
        callback = null
    }

    /**
     * Receives one outcome per run. The exception is either the base class's BleException or a
     * flagged message made from a string resource.
     */
    interface Callback {
        /**
         * Called when the credential was deleted.
         */
        fun credentialDeleted(senseData: SenseData)

        /**
         * Called when deleting the credential failed.
         */
        fun credentialDeleteFailed(e: BleException?)
    }
}
