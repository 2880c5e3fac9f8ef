/*
 * Runs a BLE exchange that adds or updates one credential on a lock, advancing a state machine
 * each time the peripheral answers. On each response, onCharacteristicChanged picks the next step
 * from currentOp: the secure-connection request, then token extension and session setup, then
 * authorization, then optional enrollment mode, and finally the credential command. The steps
 * shown here check the RPC result in response, write their request into senseData and set
 * currentOp, and the shared tail of onCharacteristicChanged then sends that request. Success or
 * failure reaches the callback at most once, after which the callback is cleared, and
 * isOperationComplete reads that as done.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context
import app.reflect.BytesToStringConverter
import app.reflect.CredentialCommandBridge
import app.reflect.SenseDataBridge
import app.reflect.CborMessageBridge
import app.reflect.CborMessageFlagBridge
import app.reflect.CborBuilderBridge
import app.reflect.CborAddMapBridge
import app.reflect.CborPutLongPairBridge
import app.reflect.CborPutMapBridge
import app.reflect.CborEndBridge
import app.reflect.CborBuildBridge
import app.reflect.CborEncodeBridge
import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborEncoder
import co.nstant.`in`.cbor.CborException
import co.nstant.`in`.cbor.builder.MapBuilder
import co.nstant.`in`.cbor.model.DataItem
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.bluetooth.operations.support.SenseData
import com.telmetia.leopard.enums.RemoteCommandType
import com.telmetia.leopard.model.Credential
import core.ble.BleConnectionState
import com.telmetia.core.exception.BleException
import app.logging.core.Logger
import java.io.ByteArrayOutputStream

class BleAddCredential(
    device: BluetoothDevice,
    context: Context,
    private val credential: Credential,
    private val isUpdateCredential:Boolean,
    callback: Callback?
) : SenseBlePeripheral(device, context) {
    /**
     * Taken from the application rather than the constructor context, and used only to look up
     * error strings.
     */
    private val mContext: Context = MainApp.getInstance().applicationContext

    fun getCallback(): Callback? {
        return callback
    }

    interface Callback {
        fun onCredentialAdded(
            senseData: SenseData,
            credential: Credential
        )

        fun onCredentialAddedFailed(e: BleException)
    }

    /**
     * Cleared to null after any result is reported, so the callback fires at most once and
     * isOperationComplete turns true.
     */
    private var callback: Callback? = callback


    @Throws(CborException::class)
    override fun onCharacteristicChanged() {
        when (currentOp) {
            BleOperations.SECURE_CONNECTION_REQUEST -> {
                mintServerAuthenticationToken()
            }
            BleOperations.EXTEND_SAT -> {
                generateSessionData()
                sendCATPostPairing()
            }
            BleOperations.AUTHORIZE_CAT -> {
                // Updates skip enrollment mode and send the credential command right after
                // authorization; new credentials first put the lock into enrollment mode.
                if (isUpdateCredential) {
                    addCredential(isUpdateCredential)
                } else {
                    setEnrollmentMode()
                }

            }
            BleOperations.SET_ENROLLMENT_MODE -> {
                addCredential(isUpdateCredential)
            }
            BleOperations.ADD_CREDENTIAL -> {
                completeAddCredential()
            }
            else -> Logger.i("Unexpected operation: $currentOp")
        }

        // Sends whatever the step above wrote into senseData, unless that step failed. The
        // credential command passes 30000 to writeData, while the other steps use its default.
        if (bleState == BleConnectionState.State.PROCESSING && currentOp != BleOperations.FAILURE) {
            if (currentOp == BleOperations.ADD_CREDENTIAL) {
                writeData(30000)
            } else {
                writeData()
            }
        }
    }

    /**
     * Marks the operation FAILURE so the write at the end of onCharacteristicChanged is skipped,
     * and reports the error only if the callback has not already been cleared.
     */
    override fun operationFailed(e: BleException) {
        currentOp = BleOperations.FAILURE

        callback?.let {
            it.onCredentialAddedFailed(e)
            callback = null
        }
    }

    private fun errorOut(errorMessage: String) {
        operationFailed(
            CborMessageFlagBridge.newFlaggedMessage(true, errorMessage)
        )
    }

    @Throws(CborException::class)
    private fun addCredential(isUpdateCredential: Boolean) {
        // A missing response ends the operation through errorOut, which sends the failure to the
        // callback.
        if (response == null) {
            errorOut("Failed to moved to enrollment mode")
            return
        }

        Logger.d("BleAddCredential :: setEnrollment: response: ${BytesToStringConverter.bytesToString(response)}")
        val rpcKeyResult = getRpcKeyResult(response!!)

        if (hasRpcErrorCode(rpcKeyResult)) {
            errorCode = getRpcErrorCode(rpcKeyResult)
            errorOut(mContext.getString(R.string.authorization_failed))
            return
        }

        val param: ByteArray = if (isUpdateCredential) {
             CredentialCommandBridge.credentialCborCommand(credential, RemoteCommandType.UPDATE_CREDENTIAL);
        } else {
             CredentialCommandBridge.credentialCborCommand(credential, RemoteCommandType.ADD_CREDENTIAL);
        }
        Logger.d("BleAddCredential :: addCredential: request:" + BytesToStringConverter.bytesToString(param))
        SenseDataBridge.writeSenseData(senseData, param)
        currentOp = BleOperations.ADD_CREDENTIAL
    }

    @Throws(CborException::class)
    private fun completeAddCredential() {
        if (response == null) {
            errorOut(mContext.getString(R.string.saving_access_code_failed))
            return
        }

        Logger.d("BleAddCredential :: completeAddCredential: response: ${BytesToStringConverter.bytesToString(response)}")
        val rpcKeyResult = getRpcKeyResult(response!!)

        if (hasRpcErrorCode(rpcKeyResult)) {
            errorCode = getRpcErrorCode(rpcKeyResult)
            errorOut(mContext.getString(R.string.authorization_failed))
            return
        }
        // Moves the state off PROCESSING, so the shared tail in onCharacteristicChanged does not
        // write again after this final step.
        bleState = BleConnectionState.State.GATT_CONNECTED
        // A failed indication descriptor write for RxData is only logged and does not change the
        // result reported below.
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleAddCredential :: completeAddCredential : Subscription failed")
        }
        // Success requires a parsed lock-data item; in that case the credential's dirty state is
        // reset before the callback receives it.
        val lockData: DataItem? = processLockDataResponse(response!!)
        if (lockData != null) {
            credential.resetDirtyState()
            callback?.onCredentialAdded(senseData, credential)
        } else {
            callback?.onCredentialAddedFailed(
                CborMessageBridge.newMessage()
            )
        }
        callback = null
    }

    @Throws(CborException::class)
    private fun setEnrollmentMode() {
        if (response == null) {
            errorOut(mContext.getString(R.string.authorization_failed))
            return
        }

        Logger.d("SetEnrollment Mode :: Authorization: response: ${BytesToStringConverter.bytesToString(response)}")
        val rpcKeyResult = getRpcKeyResult(response)

        if (hasRpcErrorCode(rpcKeyResult)) {
            errorCode = getRpcErrorCode(rpcKeyResult)
            errorOut(mContext.getString(R.string.authorization_failed))
            return
        }

        // Built inside out: addMap opens the outer map, and keys 1 and 2 go into it. putMap(16)
        // then opens the nested map that takes the next three pairs, and the two end calls close
        // the nested map and then the outer one before build and encode write the bytes.
        val outputStream = ByteArrayOutputStream()
        // Enrollment request map: {1: 8, 2: 2, 16: {0: 0, 0: 3, 1: 6}}
        CborEncodeBridge.encode(
            CborEncoder(outputStream),
            CborBuildBridge.build(
                CborEndBridge.end(
                    CborEndBridge.end(
                        CborPutLongPairBridge.put(
                            CborPutLongPairBridge.put(
                                CborPutLongPairBridge.put(
                                    CborPutMapBridge.putMap(
                                        CborPutLongPairBridge.put(
                                            CborPutLongPairBridge.put(
                                                CborAddMapBridge.addMap(CborBuilderBridge.newBuilder()),
                                                1L, 8L
                                            ),
                                            2L, 2L
                                        ),
                                        16L
                                    ),
                                    0L, 0L
                                ),
                                0L, 3L
                            ),
                            1L, 6L
                        )
                    ) as MapBuilder<*>
                ) as CborBuilder
            )
        )
        val param = outputStream.toByteArray()
        Logger.d("Request Enrollment Mode", BytesToStringConverter.bytesToString(param))
        SenseDataBridge.writeSenseData(senseData, param)
        // The lock's next response arrives while currentOp is SET_ENROLLMENT_MODE, and that step
        // then sends the credential command.
        currentOp = BleOperations.SET_ENROLLMENT_MODE
    }

    /**
     * Done once the callback has been cleared, which happens after success, failure or an error
     * reply.
     */
    override fun isOperationComplete(): Boolean {
        return callback == null
    }
}
