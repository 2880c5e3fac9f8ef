/*
 * Reads a lock's credential records over BLE, one record per request and response, after the
 * secure handshake that SenseBlePeripheral provides. onCharacteristicChanged dispatches each
 * notification by currentOp through token minting, session extension, CAT authorization and time
 * zone, then repeats credential reads. Parsed credentials collect in readCredentialUsers until a
 * response reports that none remain, and then the callback receives all of them. The callback is
 * nulled after its first result, so success, error or timeout reaches it at most once, and
 * isOperationComplete turns true.
 */
package com.telmetia.leopard.bluetooth.operations

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.reflect.BytesToStringConverter
import app.reflect.CborAddMapBridge
import app.reflect.CborBuildBridge
import app.reflect.CborBuilderBridge
import app.reflect.CborEncodeBridge
import app.reflect.CborEndBridge
import app.reflect.CborMessageFlagBridge
import app.reflect.CborPutLongPairBridge
import app.reflect.CborPutMapBridge
import app.reflect.ErrorMessageBridge
import app.reflect.SenseDataBridge
import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborException
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.builder.MapBuilder
import co.nstant.`in`.cbor.CborEncoder
import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import com.telmetia.leopard.cbor_commands.CredentialCborParser
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.lock.data.SenseDevice
import com.telmetia.core.exception.BleException
import core.ble.BleConnectionState
import app.logging.core.Logger
import java.io.ByteArrayOutputStream
import java.text.ParseException

class BleReadCredentialUsers(
    device: BluetoothDevice,
    context: Context,
    private var callback: Callback?,
    private val deviceType: SenseDevice.DeviceType
) :
    SenseBlePeripheral(device, context) {

    /**
     * At most one of these methods is called per instance, because every delivery path nulls the
     * callback right after calling it.
     */
    interface Callback {
        fun onCredentialUsersRead(users: Array<Credential>, credentialLength: Int)
        fun onCredentialUsersFailedRead(exception: BleException)
    }

    /**
     * Grows by one for each successfully parsed response. Null results from the parser are
     * skipped, and the list is copied into an array on completion.
     */
    protected val readCredentialUsers: MutableList<Credential> = ArrayList()
    /**
     * Overwritten by every credential response, so the callback gets the length parsed from the
     * last one.
     */
    protected var credentialLength = 0

    private val mContext: Context = MainApp.getInstance().applicationContext

    // Flag to indicate that operation timeout has occured.
    private var operationTimeout = false
    private var isCredentialLoadedBefore = true

    companion object {
        /**
         * 240000 ms is four minutes. The clock starts at construction and covers the whole
         * handshake and read, not each request.
         */
        private const val CREDENTIAL_TIMEOUT_DURATION: Long = 240000
    }


    init {
        // The flag is set on the main looper after the delay whether or not the read has finished.
        // The handler is local, so nothing here cancels it. If no result has been delivered yet,
        // the callback is told about the timeout.
        val handler = Handler(Looper.getMainLooper())
        // Setup timeout handler to flag when operation times out.
        handler.postDelayed({
            operationTimeout = true
            if (callback != null) {
                operationFailed(BleException("Credential read timed out"))
            }
        }, CREDENTIAL_TIMEOUT_DURATION)
    }

    /**
     * A timeout that fires after success still sets this true but delivers nothing, since the
     * callback is already null.
     */
    override fun isOperationComplete(): Boolean {
        return callback == null || operationTimeout
    }

    /**
     * A CborException from any step becomes a failure here. A ParseException is caught only around
     * the credential read step.
     */
    override fun onCharacteristicChanged() {
        try {
            when (currentOp) {
                SenseBlePeripheral.BleOperations.SECURE_CONNECTION_REQUEST -> mintServerAuthenticationToken()
                SenseBlePeripheral.BleOperations.EXTEND_SAT -> {
                    generateSessionData()
                    sendCATPostPairing()
                }

                SenseBlePeripheral.BleOperations.AUTHORIZE_CAT -> requestTimeZone()
                SenseBlePeripheral.BleOperations.REQUEST_TIME_ZONE -> processTimeZone()
                SenseBlePeripheral.BleOperations.READ_CREDENTIALS -> {
                    try {
                        onCredentialUserRead()
                    } catch (e: ParseException) {
                        operationFailed(BleException(e.message ?: "Parse error"))
                    }
                }

                else -> Logger.i("Unexpected operation: " + currentOp)
            }
            // Completion sets the state to GATT_CONNECTED, so no further write goes out after the
            // last credential.
            if (bleState == BleConnectionState.State.PROCESSING) {
                writeData()
            }
        } catch (bg: CborException) {
            operationFailed(BleException(ErrorMessageBridge.getMessage(bg) ?: "CBOR error"))
        }
    }

    override fun operationFailed(e: BleException) {
        currentOp = SenseBlePeripheral.BleOperations.FAILURE

        // Notify callback with reason for failure if provided.
        if (callback != null) {
            callback!!.onCredentialUsersFailedRead(e)
            callback = null
        }
    }

    /**
     * Handles the reply to AUTHORIZE_CAT. An RPC error in it stops the flow before the base class
     * sends the time-zone request.
     */
    override fun requestTimeZone() {
        if (response == null) {
            val errorMess =
                mContext.getString(R.string.authorization_failed)
            errorOut(errorMess)
            return
        }
        Logger.d("BleReadCredentialUsers :: requestTimeZone: request" + BytesToStringConverter.bytesToString(response))
        val result: DataItem = getRpcKeyResult(response)
        if (hasRpcErrorCode(result)) {
            errorCode = getRpcErrorCode(result)
            val errorMess =
                mContext.getString(R.string.authorization_failed)
            errorOut(errorMess)
        } else {
            super.requestTimeZone()
        }
    }

    /**
     * Handles the reply to REQUEST_TIME_ZONE. On success, the base class processes it and the
     * first credential request is queued at once.
     */
    override fun processTimeZone() {
        if (response == null) {
            val errorMess = mContext.getString(R.string.read_access_failed)
            errorOut(errorMess)
            return
        }
        Logger.d("BleReadCredentialUsers :: processTimeZone: response: " + BytesToStringConverter.bytesToString(response))
        val result: DataItem = getRpcKeyResult(response)
        if (hasRpcErrorCode(result)) {
            errorCode = getRpcErrorCode(result)
            val errorMess = mContext.getString(R.string.read_access_failed)
            errorOut(errorMess)
        } else {
            super.processTimeZone()
            readCredentialUser()
        }
    }


    /**
     * Each call handles one credential response. It then either asks for the next credential or
     * finishes, so the read loop is driven by these notifications.
     */
    @Throws(ParseException::class)
    private fun onCredentialUserRead() {
        if (response == null) {
            val errorMess =
                mContext.getString(R.string.read_credential_failed)
            errorOut(errorMess)
            return
        }
        // The response carries credential data, so only its size is logged.
        Logger.d("BleReadCredentialUsers :: onCredentialUserRead: response: " + response.size + " bytes")
        val result: DataItem = getRpcKeyResult(response)
        if (hasRpcErrorCode(result)) {
            errorCode = getRpcErrorCode(result)
            val errorMess =
                mContext.getString(R.string.read_credential_failed)
            errorOut(errorMess)
            return
        }
        // The length is taken from the response before parsing, because the parser needs it to
        // decode the access code.
        credentialLength = CredentialCborParser.getAccessCodeLength(response!!)
        try {
            val credential = CredentialCborParser
                .parse(deviceType, response!!, credentialLength, timezone)
            if (credential != null) {
                readCredentialUsers.add(credential)
            }
        } catch (e: Credential.InvalidAccessCodeLengthException) {
            // Rethrown as a ParseException with offset 0, so onCharacteristicChanged reports it
            // through operationFailed.
            throw ParseException(
                mContext.getString(R.string.error_invalid_access_code_length), 0
            )
        }
        // Only this flag in the response decides whether another identical request is sent.
        if (CredentialCborParser.isMoreCredentialUsersAvailableToBeRead(response!!)) {
            readCredentialUser()
        } else {
            completeCredentialUsersRead()
        }
    }

    /**
     * Builds the same request on every call: an outer CBOR map {1: 8, 2: 4, 16: {0: 4, 1: 11}}.
     * The first end closes the nested map and the second closes the outer map. The request is
     * encoded, written to senseData, and currentOp is set so the reply is routed to
     * onCredentialUserRead.
     */
    private fun readCredentialUser() {
        val request = ByteArrayOutputStream()
        // Build the request map and encode it into the stream.
        CborEncodeBridge.encode(
            CborEncoder(request),
            CborBuildBridge.build(
                CborEndBridge.end(
                    CborEndBridge.end(
                        CborPutLongPairBridge.put(
                            CborPutLongPairBridge.put(
                                CborPutMapBridge.putMap(
                                    CborPutLongPairBridge.put(
                                        CborPutLongPairBridge.put(
                                            CborAddMapBridge.addMap(CborBuilderBridge.newBuilder()),
                                            1L, 8L
                                        ),
                                        2L, 4L
                                    ),
                                    16L
                                ),
                                0L, 4L
                            ),
                            1L, 11L
                        )
                    ) as MapBuilder<*>
                ) as CborBuilder
            )
        )
        Logger.d("BleReadCredentialUsers :: onCredentialUserRead: request: " + BytesToStringConverter.bytesToString(request.toByteArray()))
        SenseDataBridge.write(senseData, request.toByteArray())
        currentOp = SenseBlePeripheral.BleOperations.READ_CREDENTIALS
    }

    /**
     * Unlike operationFailed, this wraps the text in a flagged message before passing it to the
     * callback.
     */
    private fun errorOut(errorMessage: String) {
        currentOp = SenseBlePeripheral.BleOperations.FAILURE

        // Notify callback with an error to signal the error.
        if (callback != null) {
            callback!!.onCredentialUsersFailedRead(CborMessageFlagBridge.newFlaggedMessage(true, errorMessage))
            callback = null
        }
    }

    private fun completeCredentialUsersRead() {
        // Returns the link to the connected state and writes the RxData indication descriptor with
        // false. A failed write is only logged, and the credentials are still delivered.
        setBleState(BleConnectionState.State.GATT_CONNECTED)
        val subSuccess = writeIndicationDescriptor("RxData", false)
        if (!subSuccess) {
            Logger.d("BleReadCredentialUsers :: completeCredentialUsersRead : Subscription failed")
        }

        // Notify callback with the credential users read.
        callback?.onCredentialUsersRead(
            readCredentialUsers.toTypedArray<Credential>(), credentialLength
        )
        // Clearing the callback makes isOperationComplete true and stops a later timeout from
        // reporting a failure.
        callback = null
    }
}
