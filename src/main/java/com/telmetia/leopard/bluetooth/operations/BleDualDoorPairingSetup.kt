/*
 * Runs one step of a two-step dual door pairing exchange with a lock over BLE, on top of the
 * secure connection flow of SenseBlePeripheral. onCharacteristicChanged routes each notification
 * by currentOp. After the AUTHORIZE_CAT response, sendDualDoorPairingSetup checks for an RPC
 * error, CBOR-encodes a setup request (local client data in step 1, the stored pairing data in
 * step 2), writes it and moves currentOp to DUAL_DOOR_PAIR_SETUP. The next notification reaches
 * completeDualDoorPairingSetup, which decodes the reply into a new DualDoorLockPairingData for the
 * callback. Success and failure paths clear the callback after firing it, and isOperationComplete
 * treats a null callback as the end of the operation.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context

import bridge.BleExceptionBridge
import app.reflect.BytesToStringConverter
import bridge.FlaggedBleExceptionBridge
import app.reflect.SenseDataBridge
import app.reflect.StringBytesCaller

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborEncoder
import co.nstant.`in`.cbor.CborException
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.NegativeInteger
import co.nstant.`in`.cbor.model.UnsignedInteger

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.operations.support.SenseData
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData

import java.io.ByteArrayOutputStream
import java.text.ParseException

import com.telmetia.core.exception.BleException
import core.ble.BleConnectionState
import app.logging.core.Logger

/**
 * Sets up dual door pairing with a lock over BLE.
 *
 * The first step sends the client setup command, the second step sends the server setup command
 * with the pairing data received from the first step.
 */
class BleDualDoorPairingSetup(
    device: BluetoothDevice,
    context: Context,
    private val macAddress: String,
    private val isDualDoorSetupStep1: Boolean,
    callback: Callback?,
    private val dualDoorLockPairingData: DualDoorLockPairingData
) : SenseBlePeripheral(
    device, context
) {

    companion object {
        private const val DUAL_DOOR_SETUP_BLE = "DualDoorSetup(Ble)"
        /**
         * Message of the ParseException thrown when the reply or one of its entries has an
         * unexpected CBOR type.
         */
        private const val INVALID_DUAL_DOOR_CBOR_DATA = "Invalid dualdoor CBOR data"
    }

    /**
     * Used only to load error strings from resources.
     */
    private val mContext: Context = MainApp.getInstance().applicationContext

    /**
     * Non-null while the operation is pending; each path that fires it then sets it to null, which
     * isOperationComplete reads as completion.
     */
    var callback: Callback? = null
        private set

    init {
        this.callback = callback
    }

    /**
     * Handles the reply to the setup request: fails if nothing arrived, otherwise decodes the CBOR
     * reply and reports either a parsed DualDoorLockPairingData or a failure to the callback.
     */
    private fun completeDualDoorPairingSetup() {
        // If the response was null, the connection failed
        if (response == null) {
            val errorMessage: String = mContext.getString(R.string.failed_pair_lock)
            errorOut(errorMessage)
            return
        }
        val dualDoorCommand: String = if (isDualDoorSetupStep1) "first" else "second"
        val responseLog = "Response dualDoor setup $dualDoorCommand Command: ${BytesToStringConverter.bytesToString(response)}"
        Logger.d(responseLog)

        // Leaves PROCESSING here, so the writeData check at the end of onCharacteristicChanged
        // does not fire after the final reply.
        setBleState(BleConnectionState.Connection.GATT_CONNECTED)
        // A failed subscription is only logged; parsing of the reply still goes ahead.
        val subscributionStatus = writeIndicationDescriptor("RxData", false)
        if (!subscributionStatus) {
            Logger.d("DualDoor :: completeDualDoorPairingSetup : Subscription failed")
        }

        // A null result is reported as a failure with the FAILURE state set.
        val dualDoorPairingSetupResp = processLockDataResponse(response)

        if (callback != null) {
            if (dualDoorPairingSetupResp == null) {
                currentOp = BleOperations.FAILURE
                callback!!.onFailed(BleExceptionBridge.newMessage())
            } else {
                try {
                    // Class cast errors from the Map cast or from the key and value casts in the
                    // parse helpers land in this catch and are rethrown as ParseException with
                    // offset -1; the callback is then left set.
                    val dualDoorPairingSetupResponse = parseDualPairingSetupResponse(dualDoorPairingSetupResp as Map)
                    val sd = senseData
                    callback!!.onSuccess(sd, dualDoorPairingSetupResponse)
                } catch (ce: ClassCastException) {
                    Logger.e(ce)
                    ExceptionHandlerUtility.logException(ce, DUAL_DOOR_SETUP_BLE, "parse", null)
                    throw ParseException(INVALID_DUAL_DOOR_CBOR_DATA, -1)
                }
            }
            // Clearing the callback makes isOperationComplete return true.
            callback = null
        }
    }

    /**
     * Wraps the message in an exception flagged true and sends it through operationFailed, so
     * state and callback handling stay in one place.
     */
    private fun errorOut(errorMessage: String) {
        operationFailed(FlaggedBleExceptionBridge.newFlaggedMessage(true, errorMessage))
    }

    private fun parseBleMacAddressClient(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val bleMacAddressKey: DataItem = UnsignedInteger(0L)
        val bleMacAddressValue = pairingData.get(bleMacAddressKey) as ByteString
        dualDoorLockPairingData.macAddress = bleMacAddressValue.getBytes()
    }

    /**
     * Writes the same macAddress field as key 0; if a reply holds both keys, whichever key the map
     * iterates last wins.
     */
    private fun parseBleMacAddressServer(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val bleMacAddressKey: DataItem = UnsignedInteger(4L)
        val bleMacAddressValue = pairingData.get(bleMacAddressKey) as ByteString
        dualDoorLockPairingData.macAddress = bleMacAddressValue.getBytes()
    }

    /**
     * Parses BLE response for dual door pairing setup command
     * @param dualDoorPairingSetupResp decoded CBOR map
     * @return parsed DualDoorLockPairingData
     */
    private fun parseDualPairingSetupResponse(dualDoorPairingSetupResp: Map?): DualDoorLockPairingData {
        // Builds a fresh result from only the keys present in the reply; fields for missing keys
        // keep their defaults.
        val lockDualDoorPairingData = DualDoorLockPairingData()

        // Cbor key callbacks
        val dualDoorSetupCborKeys = mapOf<Int, (DualDoorLockPairingData, Map) -> Unit>(
            0 to { c, dualDoorPairingInfo -> parseBleMacAddressClient(c, dualDoorPairingInfo) },
            1 to { c, dualDoorPairingInfo -> parsePublicKeyClient(c, dualDoorPairingInfo) },
            2 to { c, dualDoorPairingInfo -> parseNonceClient(c, dualDoorPairingInfo) },
            3 to { c, dualDoorPairingInfo -> parseRSSI(c, dualDoorPairingInfo) },
            4 to { c, dualDoorPairingInfo -> parseBleMacAddressServer(c, dualDoorPairingInfo) },
            5 to { c, dualDoorPairingInfo -> parsePublicKeyServer(c, dualDoorPairingInfo) },
            6 to { c, dualDoorPairingInfo -> parseNonceServer(c, dualDoorPairingInfo) }
        )

        if (dualDoorPairingSetupResp != null) {
            val iterator = dualDoorPairingSetupResp.keys
                .asSequence()
                .map { it as DataItem? }
                .iterator()
            // Parsing dual door setup keys
            while (iterator.hasNext()) {
                // A null key stops parsing with a CborException instead of being skipped.
                val itemKey = iterator.next() ?: throw CborException("dualdoor data parsing failed,[key was null]")

                // A key that is not an unsigned integer throws ClassCastException, which the
                // caller turns into ParseException; for example, key 7 passes here, finds no
                // handler, and is only logged.
                val itemKeyString = (itemKey as UnsignedInteger).value.toInt()

                val cborKeyCallback = dualDoorSetupCborKeys[itemKeyString]
                if (cborKeyCallback != null) {
                    cborKeyCallback(lockDualDoorPairingData, dualDoorPairingSetupResp)
                } else {
                    Logger.i("invalid key: $itemKeyString")
                }
            }
        }

        return lockDualDoorPairingData
    }

    /**
     * Keys 2 and 6 both fill nonce; the same pairing applies to keys 1 and 5 for publicKey.
     */
    private fun parseNonceClient(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val nonceKey: DataItem = UnsignedInteger(2L)
        val nonceValue = pairingData.get(nonceKey) as ByteString
        dualDoorLockPairingData.nonce = nonceValue.getBytes()
    }

    private fun parseNonceServer(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val nonceKey: DataItem = UnsignedInteger(6L)
        val nonceValue = pairingData.get(nonceKey) as ByteString
        dualDoorLockPairingData.nonce = nonceValue.getBytes()
    }

    private fun parsePublicKeyClient(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val publicKey: DataItem = UnsignedInteger(1L)
        val publicKeyValue = pairingData.get(publicKey) as ByteString
        dualDoorLockPairingData.publicKey = publicKeyValue.getBytes()
    }

    private fun parsePublicKeyServer(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val publicKey: DataItem = UnsignedInteger(5L)
        val publicKeyValue = pairingData.get(publicKey) as ByteString
        dualDoorLockPairingData.publicKey = publicKeyValue.getBytes()
    }

    /**
     * Accepts RSSI as a negative or unsigned CBOR integer; for example, a NegativeInteger of -60
     * stores -60. A missing key or any other type leaves rssi unchanged.
     */
    private fun parseRSSI(dualDoorLockPairingData: DualDoorLockPairingData, pairingData: Map) {
        val rssi: DataItem = UnsignedInteger(3L)
        val rssiValue = pairingData.get(rssi)
        var rssiValueInt: Int? = null
        when (rssiValue) {
            is NegativeInteger -> {
                rssiValueInt = rssiValue.value.toInt()
            }

            is UnsignedInteger -> {
                rssiValueInt = rssiValue.value.toInt()
            }

            else -> {
                // Falls back to a plain Number check before giving up.
                val rawValue: Any? = rssiValue
                if (rawValue is Number) {
                    rssiValueInt = rawValue.toInt()
                }
            }
        }
        rssiValueInt?.let {
            dualDoorLockPairingData.rssi = it
        }
    }

    /**
     * Send CBOR encoded BLE command for completing dual door pairing setup using the authorization
     * response received.
     */
    private fun sendDualDoorPairingSetup() {
        // If the expected response wasn't received, we are unable to proceed
        // and will trigger the error callback
        if (response == null) {
            val errorMessage: String = mContext.getString(R.string.authorization_failed)
            errorOut(errorMessage)
            return
        }

        Logger.d(
            "setup dual door:: Authorization: response: "
                    + BytesToStringConverter.bytesToString(response)
        )
        val rpcResult = getRpcKeyResult(response)
        if (hasRpcErrorCode(rpcResult)) {
            errorCode = getRpcErrorCode(rpcResult)

            val errorMessage: String = mContext.getString(R.string.authorization_failed)
            errorOut(errorMessage)
            return
        }

        // The request
        val setupByteArray = ByteArrayOutputStream()
        val encoder = CborEncoder(setupByteArray)
        val setupDualDoorBuilder = CborBuilder()
        // Outer map {1: 8, 2: 3, 16: {0: 7, 1: command, 2: payload}}; the command value selects
        // client or server setup by step.
        val mapBuilder = setupDualDoorBuilder.addMap()
        mapBuilder.put(1L, 8L).put(2L, 3L)
        val finalMap = mapBuilder.putMap(16L)
        finalMap.put(0L, 7L)
        finalMap.put(1L, if (isDualDoorSetupStep1) DualDoorCommand.ClientSetup.value else DualDoorCommand.ServerSetup.value)
        val mapBuilder3 = finalMap.putMap(2L)

        // Request First and second command keys
        if (isDualDoorSetupStep1) {
            // client setup client data
            mapBuilder3.put(0L, StringBytesCaller.encodeString(macAddress.replace(":", "")))
        } else {
            // server setup server data
            mapBuilder3.put(0L, dualDoorLockPairingData.macAddress)
            mapBuilder3.put(1L, dualDoorLockPairingData.publicKey)
            mapBuilder3.put(2L, dualDoorLockPairingData.nonce)
        }

        // The three end() calls close the payload map, the map under key 16 and the outer map, in
        // that order, before build.
        mapBuilder3.end().end().end()
        encoder.encode(setupDualDoorBuilder.build())
        val dualDoorCommand = if (isDualDoorSetupStep1) "first" else "second"
        val requestLog = "Request dualDoor setup " + dualDoorCommand + " Command: "+BytesToStringConverter.bytesToString(setupByteArray.toByteArray())
        Logger.d(requestLog)
        // The requests are submitted to this characteristic
        SenseDataBridge.writeSenseData(senseData, setupByteArray.toByteArray())
        currentOp = BleOperations.DUAL_DOOR_PAIR_SETUP
    }

    /**
     * The operation is complete once the callback has been fired and cleared.
     */
    override fun isOperationComplete(): Boolean {
        return callback == null
    }

    /**
     * If we receive a set of data in the characteristic, we will triage this based on the current state
     */
    override fun onCharacteristicChanged() {
        // Secure connection states are handled first; only AUTHORIZE_CAT and DUAL_DOOR_PAIR_SETUP
        // reach this class's own steps, and any other state is just logged.
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
            BleOperations.EXTEND_SAT -> {
                generateSessionData()
                sendCATPostPairing()
            }

            BleOperations.AUTHORIZE_CAT -> sendDualDoorPairingSetup()

            BleOperations.DUAL_DOOR_PAIR_SETUP -> completeDualDoorPairingSetup()
            else -> Logger.i("Unexpected operation: $currentOp")
        }

        // Sends queued data while still processing; the final step leaves this state, so nothing
        // more is written after it.
        if (bleState === BleConnectionState.Connection.PROCESSING) {
            writeData()
        }
    }

    /**
     * Sets the FAILURE state, then fires and clears the callback only if it is still set, so a
     * later failure after completion is ignored.
     */
    override fun operationFailed(e: BleException) {
        currentOp = BleOperations.FAILURE
        if (callback != null) {
            callback!!.onFailed(e)
            callback = null
        }
    }

    /**
     * Callback used once the connection has either succeeded or failed.
     */
    interface Callback {
        /**
         * Fired when the dual door pairing setup response was received and parsed.
         *
         * @param senseData sense data of the connection
         * @param dualDoorLockPairingData DualDoorLockPairingData meta data
         */
        fun onSuccess(senseData: SenseData, dualDoorLockPairingData: DualDoorLockPairingData?)

        /**
         * Fired when the bluetooth connection or the setup failed.
         */
        fun onFailed(e: BleException?)
    }
}
