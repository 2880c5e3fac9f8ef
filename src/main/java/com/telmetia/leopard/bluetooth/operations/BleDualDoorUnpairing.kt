/*
 * Runs an encrypted Bluetooth exchange with the peripheral that ends with an unpair command built
 * from a MAC address, then reports the outcome. Each notification is routed by currentOp through
 * four steps in order: token minting, then session data and the post-pairing token, then the
 * unpair request, then handling of the reply. Every success or failure path clears callback, which
 * is what isOperationComplete checks, so the listener is told at most once.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context

import app.reflect.BytesToStringConverter
import app.reflect.CborAddMapBridge
import app.reflect.CborBuildBridge
import app.reflect.CborBuilderBridge
import app.reflect.CborEncodeBridge
import app.reflect.CborEndBridge
import app.reflect.CborMessageBridge
import app.reflect.CborMessageFlagBridge
import app.reflect.CborPutBytesBridge
import app.reflect.CborPutLongPairBridge
import app.reflect.CborPutMapBridge
import app.reflect.SenseDataBridge
import app.reflect.StringBytesCaller

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborEncoder

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.operations.support.SenseData

import sdk.core.ble.connection.BleConnection
import com.telmetia.core.exception.BleException
import app.logging.core.Logger

import java.io.ByteArrayOutputStream

class BleDualDoorUnpairing(
    device: BluetoothDevice,
    context: Context,
    private val macAddress: String,
    callback: Callback?
) : SenseBlePeripheral(device, context) {
    interface Callback {
        fun onSuccess(senseData: SenseData)
        fun onFailed(exception: BleException)
    }

    /**
     * Cleared after the first success or failure report, and only this class can change it.
     */
    var callback: Callback? = callback
        private set

    /**
     * Error message strings come from the application context, not from the context passed to the
     * constructor.
     */
    private val mContext: Context = MainApp.getInstance().applicationContext

    /**
     * After dispatch, another write goes out only while bleState is still PROCESSING. The unpair
     * step passes 20000 to writeData, and every other step uses the no-argument form.
     */
    public override fun onCharacteristicChanged() {
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
            BleOperations.EXTEND_SAT -> {
                generateSessionData()
                sendCATPostPairing()
            }
            BleOperations.AUTHORIZE_CAT -> sendDualDoorUnpairing()
            BleOperations.DUAL_DOOR_UNPAIR -> completeDualDoorUnPairing()
            else -> Logger.i("Unexpected operation: $currentOp")
        }
        if (bleState == BleConnection.BleConnectionState.PROCESSING) {
            if (currentOp == BleOperations.DUAL_DOOR_UNPAIR)
                writeData(20000) else writeData()
        }
    }

    /**
     * Runs on the reply to the token authorization. A missing reply, or one carrying an RPC error
     * code, fails the operation before any command is built; in the error-code case, errorCode is
     * stored first.
     */
    private fun sendDualDoorUnpairing() {
        response ?: return errorOut(mContext.getString(R.string.authorization_failed))
        Logger.d("setup dual door:: Authorization: response: ${BytesToStringConverter.bytesToString(response)}")
        val rpcKeyResult = getRpcKeyResult(response)
        if (hasRpcErrorCode(rpcKeyResult)) {
            errorCode = getRpcErrorCode(rpcKeyResult)
            return errorOut(mContext.getString(R.string.authorization_failed))
        }

        val outputStream = ByteArrayOutputStream()
        val encoder = CborEncoder(outputStream)
        // Top-level map with a nested command map; the command's argument map carries the MAC address without colons
        val map = CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder())
        CborPutLongPairBridge.putLongPair(map, 1L, 8L)
        CborPutLongPairBridge.putLongPair(map, 2L, 3L)
        val commandMap = CborPutMapBridge.putLongMap(map, 16L)
        CborPutLongPairBridge.putLongPair(commandMap, 0L, 7L)
        CborPutLongPairBridge.putLongPair(commandMap, 1L, DualDoorCommand.Unpair.value)
        val argumentMap = CborPutMapBridge.putLongMap(commandMap, 2L)
        // For example, a macAddress of AA:BB:CC:DD:EE:FF is encoded from the string AABBCCDDEEFF.
        CborPutBytesBridge.putBytes(argumentMap, 0L, StringBytesCaller.encodeString(macAddress.replace(":", "")))
        // Maps are closed innermost first: the argument map, then the command map, then the
        // top-level map. The top-level result is cast to CborBuilder so it can be built.
        CborEndBridge.endMap(argumentMap)
        CborEndBridge.endMap(commandMap)
        CborEncodeBridge.encodeCbor(encoder, CborBuildBridge.buildCbor(CborEndBridge.endMap(map) as CborBuilder))
        Logger.d("Request dualDoor unpair command: ${BytesToStringConverter.bytesToString(outputStream.toByteArray())}")
        SenseDataBridge.write(senseData, outputStream.toByteArray())
        // Set after the write, so the next notification is handled as the unpair reply.
        currentOp = BleOperations.DUAL_DOOR_UNPAIR
    }

    override fun isOperationComplete(): Boolean {
        return callback == null
    }

    /**
     * Marks the operation failed and notifies the listener only if it has not already been told of
     * an outcome.
     */
    public override fun operationFailed(exception: BleException) {
        currentOp = BleOperations.FAILURE
        callback?.onFailed(exception)
        callback = null
    }

    /**
     * Wraps the message in a flagged exception and takes the shared failure path in
     * operationFailed.
     */
    private fun errorOut(message: String) {
        operationFailed(CborMessageFlagBridge.newFlaggedMessage(true, message))
    }

    /**
     * A null reply fails the operation. Otherwise only whether the parsed lock data is null
     * decides the result, and success reports senseData rather than the parsed data.
     */
    private fun completeDualDoorUnPairing() {
        if (response == null) return errorOut(mContext.getString(R.string.failed_unpair_lock))
        Logger.d("Response dualDoor unpair: ${BytesToStringConverter.bytesToString(response)}")
        val lockData = processLockDataResponse(response)
        callback?.let {
            if (lockData == null) {
                currentOp = BleOperations.FAILURE
                it.onFailed(CborMessageBridge.newMessage())
            } else
                it.onSuccess(senseData)

            callback = null
        }
    }
}
