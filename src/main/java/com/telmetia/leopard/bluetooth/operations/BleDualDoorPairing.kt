/*
 * Sends a lock either a dual-door pairing request or a dual-door configuration update over BLE,
 * chosen by isConfigUpdate at construction. onCharacteristicChanged walks the inherited handshake
 * steps to AUTHORIZE_CAT. There the authorization reply is checked, and a nested CBOR request is
 * built from the pairing data and the config bitmask, then written into senseData. The lock's
 * reply, under DUAL_DOOR_PAIR or DUAL_DOOR_UPDATE_CONFIG, goes through processLockDataResponse,
 * which chooses success or failure. callback is cleared after its single report, which is what
 * isOperationComplete checks.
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
import app.reflect.DualDoorBitMaskBridge
import app.reflect.SenseDataBridge

import co.nstant.`in`.cbor.CborEncoder

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.operations.support.SenseData
import com.telmetia.leopard.model.dual_door.DualDoorConfig
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData

import core.ble.BleConnectionState
import com.telmetia.core.exception.BleException
import app.logging.core.Logger

import java.io.ByteArrayOutputStream

class BleDualDoorPairing(
        device: BluetoothDevice,
        context: Context,
        private val dualDoorLockPairingData: DualDoorLockPairingData,
        private val dualDoorConfig: DualDoorConfig,
        private val isConfigUpdate: Boolean,
        callback: Callback?) :
        SenseBlePeripheral(device, context) {

    /**
     * Callers can read it but only this class clears it. Null means the outcome was already
     * reported.
     */
    var callback: Callback? = callback
        private set

    /**
     * Used only to look up error message strings.
     */
    private val mContext: Context = MainApp.getInstance().applicationContext

    override fun isOperationComplete(): Boolean =
        callback == null

    public override fun onCharacteristicChanged() {
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
            BleOperations.EXTEND_SAT -> {
                generateSessionData()
                sendCATPostPairing()
            }
            BleOperations.AUTHORIZE_CAT -> startDualDoorPairingOrConfigUpdate(isConfigUpdate)
            BleOperations.DUAL_DOOR_PAIR, BleOperations.DUAL_DOOR_UPDATE_CONFIG -> {
                completeDualDoorPairingOrUpdateConfig()
                // A reply that did not fail ends the exchange, so the command is not written again.
                if (currentOp != BleOperations.FAILURE) return
            }
            else -> Logger.i("Unexpected operation: $currentOp")
        }

        if (bleState == BleConnectionState.Status.PROCESSING) {
            // currentOp is DUAL_DOOR_PAIR here only right after the pairing request was queued,
            // because a DUAL_DOOR_PAIR reply returns early unless it failed. That one write gets
            // an inactivity timeout of 30 * 1000 = 30000 instead of the no-argument writeData().
            if (currentOp == BleOperations.DUAL_DOOR_PAIR) {
                val inactivityTimeout = 30 * 1000
                writeData(inactivityTimeout)
            } else {
                writeData()
            }
        }
    }

    /**
     * errorOut also ends here, so string-based errors and base-class failures share one reporting
     * path.
     */
    public override fun operationFailed(e: BleException) {
        currentOp = BleOperations.FAILURE
        if (callback != null) {
            callback!!.onFailed(e)
            callback = null
        }
    }

    /**
     * Judges the lock's reply without reading an RPC error code. A null response fails with
     * failed_pair_lock through errorOut. A null processLockDataResponse result reports a new
     * CborMessage to onFailed, and a non-null result reports onSuccess with senseData.
     */
    private fun completeDualDoorPairingOrUpdateConfig() {
        if (this.response == null) {
            val errorMessage = mContext.getString(R.string.failed_pair_lock)
            errorOut(errorMessage)
        } else {
            Logger.d(
                    "Dual Door Pairing or config command response: " + BytesToStringConverter.bytesToString(this.response!!)
            )
            val commandResult = processLockDataResponse(response)
            if (callback != null) {
                when (commandResult) {
                    null -> {
                        // Setting FAILURE here means onCharacteristicChanged does not take its
                        // early return after this reply.
                        currentOp = BleOperations.FAILURE
                        callback!!.onFailed(CborMessageBridge.newMessage())
                    }
                    else -> callback!!.onSuccess(senseData)
                }
                callback = null
            }
        }
    }

    /**
     * Wraps the text as a flagged CBOR message so it can travel through operationFailed.
     */
    private fun errorOut(errorMessage : String) {
        operationFailed(CborMessageFlagBridge.newFlaggedMessage(true, errorMessage))
    }

    /**
     * Runs on the authorization reply. A missing response or an RPC error code fails with
     * authorization_failed, and the code is kept in errorCode.
     */
    private fun startDualDoorPairingOrConfigUpdate(isConfigUpdate: Boolean) {
        if (this.response == null) {
            val errorMessage = mContext.getString(R.string.authorization_failed)
            errorOut(errorMessage)
        } else {
            Logger.d("start dual door pairing or config update:: Authorization: response: " + BytesToStringConverter.bytesToString(this.response!!))
            val result = getRpcKeyResult(response)
            when {
                hasRpcErrorCode(result) -> {
                    errorCode = getRpcErrorCode(result)
                    val errorMessage = mContext.getString(R.string.authorization_failed)
                    errorOut(errorMessage)
                    return
                }
            }

            // The config is reduced to one Int bitmask, sent as a long under key 0x07 of the
            // innermost map in both request forms.
            val dualDoorConfigToBitMaskSensorSchedule: Int =
                    DualDoorBitMaskBridge.convertDualDoorToBitMask(dualDoorConfig)
            // The encoder writes into out, so out holds the payload only after encodeCbor has run.
            val out = ByteArrayOutputStream()
            val cw = CborEncoder(out)

            // Outer map: keys 0x01 and 0x02 carry the fixed values 0x08 and 0x03, and key 0x10
            // holds a nested map. In that map, key 0x00 is fixed at 0x07, key 0x01 gets the
            // DualDoorCommand value and key 0x02 gets the innermost argument map.
            val builder = CborBuilderBridge.newCborBuilder()
            val map = CborAddMapBridge.end(builder)
            CborPutLongPairBridge.putLongPair(map, 0x01, 0x08)
            CborPutLongPairBridge.putLongPair(map, 0x02, 0x03)
            val map2 = CborPutMapBridge.putLongMap(map, 0x10L)

            CborPutLongPairBridge.putLongPair(map2, 0x00, 0x07)

            // A config update sends only the bitmask. Pairing also sends the MAC address, public
            // key and nonce from dualDoorLockPairingData under keys 0x04, 0x05 and 0x06.
            if (isConfigUpdate) {
                CborPutLongPairBridge.putLongPair(map2, 0x01, DualDoorCommand.UpdateConfig.value)
                val map3 = CborPutMapBridge.putLongMap(map2, 0x02)
                CborPutLongPairBridge.putLongPair(map3, 0x07, dualDoorConfigToBitMaskSensorSchedule.toLong())
                CborEndBridge.endMap(map3)
            } else {
                CborPutLongPairBridge.putLongPair(map2, 0x01, DualDoorCommand.PairingStart.value)
                val map3 = CborPutMapBridge.putLongMap(map2, 0x02)
                CborPutBytesBridge.putBytes(map3, 0x04, dualDoorLockPairingData.macAddress)
                CborPutBytesBridge.putBytes(map3, 0x05, dualDoorLockPairingData.publicKey)
                CborPutBytesBridge.putBytes(map3, 0x06, dualDoorLockPairingData.nonce)
                CborPutLongPairBridge.putLongPair(map3, 0x07, dualDoorConfigToBitMaskSensorSchedule.toLong())
                CborEndBridge.endMap(map3)
            }

            // Maps are closed innermost first, map3 inside each branch, then map2, then map,
            // matching the order they were opened. The finished outer map is then built and
            // encoded into out.
            CborEndBridge.endMap(map2)
            CborEncodeBridge.encodeCbor(cw, CborBuildBridge.buildList(CborEndBridge.endMap(map)))
            Logger.d("Request dual door pairing or config update: " + BytesToStringConverter.bytesToString(out.toByteArray()))

            // currentOp is set after writing, so the reply is routed to
            // completeDualDoorPairingOrUpdateConfig. For pairing, that value also selects the
            // longer-timeout write.
            SenseDataBridge.writeSenseData(senseData, out.toByteArray())
            currentOp = if (isConfigUpdate) {
                BleOperations.DUAL_DOOR_UPDATE_CONFIG
            } else {
                BleOperations.DUAL_DOOR_PAIR
            }
        }
    }

    /**
     * Receives one outcome per run, for pairing and for config updates alike. The exception is
     * either the base class's BleException, a flagged message or a bare CborMessage.
     */
    interface Callback {
        /**
         * Called when pairing or the config update succeeded.
         */
        fun onSuccess(senseData: SenseData)

        /**
         * Called when pairing or the config update failed.
         */
        fun onFailed(e: BleException?)
    }
}
