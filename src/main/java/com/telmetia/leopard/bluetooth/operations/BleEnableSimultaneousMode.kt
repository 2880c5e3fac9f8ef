/*
 * Runs an encrypted Bluetooth exchange that ends by saving a lock configuration group, then
 * reports success together with the supplied attributes. Notifications are dispatched on
 * currentOp. The authorization reply must pass an RPC error check before saveLockConfigGroup is
 * called, and the reply that follows completes the request. Every outcome clears mCallback, so
 * isOperationComplete turns true and the listener is notified at most once.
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

class BleEnableSimultaneousMode(
    device: BluetoothDevice,
    context: Context,
    mCallback: Callback?,
    private val attributes: SenseDeviceAttributes
) : SenseBlePeripheral(device, context) {
    interface Callback {
        fun onMatterModeEnabledSuccess(attributes: SenseDeviceAttributes)
        fun onMatterModeEnabledFailed(exception: BleException)
    }

    private var mCallback: Callback? = mCallback

    val callback: Callback?
        get() = mCallback

    private val mContext: Context = MainApp.getInstance().applicationContext

    override fun onCharacteristicChanged() {
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
            BleOperations.EXTEND_SAT -> {
                generateSessionData()
                sendCATPostPairing()
            }
            BleOperations.AUTHORIZE_CAT -> handleResponse { advertiseLock() }
            BleOperations.ENABLE_SIMULTANEOUS_MODE -> completeRequest()
            else -> Logger.i("Unexpected operation: $currentOp")
        }

        // completeRequest sets bleState to GATT_CONNECTED, so no further write follows the final
        // reply.
        if (bleState == BleConnection.BleConnectionState.PROCESSING) {
            writeData()
        }
    }

    /**
     * A null reply fails with an authorization message. A reply with an RPC error code stores the
     * code, then fails the same way. Only a clean reply runs action.
     */
    private fun handleResponse(action: () -> Unit) {
        response ?: return errorOut(mContext.getString(R.string.authorization_failed))
        Logger.d("Ble Matter mode :: decryptedResponse: ${BytesToStringConverter.bytesToString(response)}")
        val rpcKeyResult = getRpcKeyResult(response)
        if (hasRpcErrorCode(rpcKeyResult)) {
            errorCode = getRpcErrorCode(rpcKeyResult)
            return errorOut(mContext.getString(R.string.authorization_failed))
        }

        action()
    }

    /**
     * Reached from handleResponse, so the same authorization reply is checked a second time before
     * the config write.
     */
    private fun advertiseLock() {
        handleResponse { enableMatterMode() }
    }

    private fun enableMatterMode() {
        saveLockConfigGroup(
            26,
            1,
            BleOperations.ENABLE_SIMULTANEOUS_MODE
        )
    }

    /**
     * The final reply is only logged, not checked. Success is reported even when
     * writeIndicationDescriptor returns false; that case is only logged.
     */
    private fun completeRequest() {
        Logger.d("BleMatterModeEnabled :: decryptedResponse: ${BytesToStringConverter.bytesToString(response)}")
        bleState = BleConnection.BleConnectionState.GATT_CONNECTED
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("${javaClass.simpleName}.completeRequest: Subscription failed")
        }
        mCallback?.onMatterModeEnabledSuccess(attributes)
        mCallback = null
    }

    override fun isOperationComplete(): Boolean {
        return mCallback == null
    }

    override fun operationFailed(exception: BleException) {
        currentOp = BleOperations.FAILURE
        mCallback?.onMatterModeEnabledFailed(exception)
        mCallback = null
    }

    /**
     * Has the same effect as operationFailed, with the message wrapped in a flagged exception.
     */
    private fun errorOut(message: String) {
        currentOp = BleOperations.FAILURE
        mCallback?.onMatterModeEnabledFailed(CborMessageFlagBridge.newFlaggedMessage(true, message))
        mCallback = null
    }
}
