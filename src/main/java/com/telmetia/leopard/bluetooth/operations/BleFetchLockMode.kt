/*
 * Reads the lock's operating mode over an encrypted Bluetooth session and hands it, with the
 * supplied attributes, to the listener. Each notification is dispatched on currentOp in order:
 * token minting, then session extension, then a lock config group request once the authorization
 * reply passes the RPC error check, and finally parsing and completion on the GET_OP_MODE reply.
 * Every outcome clears mCallback, which ends the operation through isOperationComplete and keeps
 * the listener from being called twice.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context

import app.reflect.BytesToStringConverter
import app.reflect.CborMessageFlagBridge

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes

import sdk.core.ble.connection.BleConnection
import com.telmetia.core.exception.BleException
import app.logging.core.Logger

class BleFetchLockMode(
    device: BluetoothDevice,
    context: Context,
    mCallback: Callback?,
    private val attributes: SenseDeviceAttributes
) : SenseBlePeripheral(device, context) {
    interface Callback {
        fun onLockModeFetchedSuccess(attributes: SenseDeviceAttributes, opMode: SenseDeviceAttributes.LockMode)
        fun onLockModeFetchedFailed(exception: BleException)
    }

    private var mCallback: Callback? = mCallback

    val callback: Callback?
        get() = mCallback

    private val mContext: Context = MainApp.getInstance().applicationContext

    override fun onCharacteristicChanged() {
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
            BleOperations.EXTEND_SAT -> extendSession()
            BleOperations.AUTHORIZE_CAT -> handleResponse { fetchLockMode() }
            BleOperations.GET_OP_MODE -> processAndCompleteRequest()
            else -> Logger.i("Unexpected operation: $currentOp")
        }
        // completeRequest switches bleState to GATT_CONNECTED, so the final reply triggers no
        // write.
        if (bleState == BleConnection.BleConnectionState.PROCESSING) {
            writeData()
        }
    }

    private fun fetchLockMode() {
        handleResponse { getLockMode() }
    }

    private fun getLockMode() {
        requestLockConfigGroup(27, BleOperations.GET_OP_MODE)
    }

    /**
     * processLockMode runs first because completeRequest passes lockOpMode to the success
     * callback.
     */
    private fun processAndCompleteRequest() {
        processLockMode()
        completeRequest()
    }

    private fun completeRequest() {
        Logger.d("BleLockMode :: decryptedResponse: ${BytesToStringConverter.bytesToString(response)}")
        bleState = BleConnection.BleConnectionState.GATT_CONNECTED
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("${javaClass.simpleName}.completeRequest: Subscription failed")
        }
        mCallback?.onLockModeFetchedSuccess(attributes, lockOpMode)
        mCallback = null
    }

    /**
     * A null reply fails with an authorization message. A reply with an RPC error code stores the
     * code, then fails the same way. Only a clean reply runs action.
     */
    private fun handleResponse(action: () -> Unit) {
        response ?: return errorOut(mContext.getString(R.string.authorization_failed))
        Logger.d("Ble Lock Mode :: decryptedResponse: ${BytesToStringConverter.bytesToString(response)}")
        val rpcKeyResult = getRpcKeyResult(response)
        if (hasRpcErrorCode(rpcKeyResult)) {
            errorCode = getRpcErrorCode(rpcKeyResult)
            return errorOut(mContext.getString(R.string.authorization_failed))
        }

        action()
    }

    override fun isOperationComplete(): Boolean {
        return mCallback == null
    }

    /**
     * Calls after the first one notify nobody, since mCallback is already null by then.
     */
    override fun operationFailed(exception: BleException) {
        currentOp = BleOperations.FAILURE
        mCallback?.onLockModeFetchedFailed(exception)
        mCallback = null
    }

    private fun errorOut(message: String) {
        currentOp = BleOperations.FAILURE
        mCallback?.onLockModeFetchedFailed(CborMessageFlagBridge.newFlaggedMessage(true, message))
        mCallback = null
    }

    /**
     * Session data is generated before sendCATPostPairing runs.
     */
    private fun extendSession() {
        generateSessionData()
        sendCATPostPairing()
    }
}
