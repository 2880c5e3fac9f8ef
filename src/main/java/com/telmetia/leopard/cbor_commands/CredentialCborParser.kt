/*
 * Reads fields from lock response payloads that arrive as CBOR bytes. Every method first passes
 * the bytes to SenseDataParserBridge.invokeSenseProcessLockDataResponse. It then either reads one
 * unsigned integer by key or hands the whole map to Credential.parseCredentialData, and the list
 * overload of parse repeats the single-buffer parse for each element. A ClassCastException on any
 * of these paths is logged through AlLog and ExceptionHandlerUtility under READ_CREDENTIAL_BLE and
 * rethrown as a ParseException with offset -1.
 */
package com.telmetia.leopard.cbor_commands

import co.nstant.`in`.cbor.CborException
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.Map
import co.nstant.`in`.cbor.model.UnsignedInteger
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.model.accesscode.AccessCode
import com.telmetia.leopard.model.lock.data.SenseDevice
import java.text.ParseException
import com.telmetia.logging.AlLog
import kotlin.jvm.JvmStatic
import app.reflect.BigIntegerValueAccessor
import app.reflect.KeyedLookup
import app.reflect.UnsignedIntegerFactory
import app.reflect.SenseDataParserBridge

object CredentialCborParser : SenseCborParser() {
    private const val READ_CREDENTIAL_BLE = "ReadCredential(Ble)"
    private const val INVALID_CRED_CBOR_DATA = "Invalid Credential CBOR data"

    /**
     * Returns the value under key 8 of the decoded map. When the decoded item is not a Map, null
     * included, the as? cast gives null and the method returns 0. A value of another CBOR type at
     * key 8 fails the UnsignedInteger cast and ends as a ParseException.
     */
    @Throws(CborException::class, ParseException::class)
    @JvmStatic
    fun getAccessCodeLength(cborData: ByteArray): Int {
        try {
            val dataItem = SenseDataParserBridge.invokeSenseProcessLockDataResponse(cborData)
            val senseData = dataItem as? Map
            return if (senseData != null) {
                val baseErrorCode = KeyedLookup.lookup(senseData, UnsignedIntegerFactory.create(8L) as DataItem) as UnsignedInteger
                // BigInteger.toInt keeps only the low 32 bits, so the result is exact only for
                // values up to Int.MAX_VALUE.
                BigIntegerValueAccessor.getValue(baseErrorCode).toInt()
            } else 0
        } catch (credentialCborParserException: ClassCastException) {
            AlLog.e(credentialCborParserException)
            ExceptionHandlerUtility.logException(credentialCborParserException,
                    READ_CREDENTIAL_BLE, "getAccessCodeLength", null)
            throw ParseException(INVALID_CRED_CBOR_DATA, -1)
        }
    }

    /**
     * True only when key 10 holds a value above zero, so 3 gives true and 0 gives false. A decoded
     * item that is not a Map gives false without reading any key.
     */
    @Throws(CborException::class, ParseException::class)
    @JvmStatic
    fun isMoreCredentialUsersAvailableToBeRead(cborData: ByteArray): Boolean {
        try {
            val dataItem = SenseDataParserBridge.invokeSenseProcessLockDataResponse(cborData)
            val senseData = dataItem as? Map
            var isMoreDataAvailable = false
            if (senseData != null) {
                val userCount = KeyedLookup.lookup(senseData, UnsignedIntegerFactory.create(10L) as DataItem) as UnsignedInteger
                isMoreDataAvailable = BigIntegerValueAccessor.getValue(userCount).toInt() > 0
            }
            return isMoreDataAvailable
        } catch (credentialCborParserException: ClassCastException) {
            AlLog.e(credentialCborParserException)
            ExceptionHandlerUtility.logException(credentialCborParserException,
                    READ_CREDENTIAL_BLE, "isMoreCredentialUsersAvailableToBeRead", null)
            throw ParseException(INVALID_CRED_CBOR_DATA, -1)
        }
    }

    /**
     * Returns null when the bridge returns null. Otherwise the item must be a Map, because any
     * other type fails the cast and becomes a ParseException. credentialLength and timeZone pass
     * straight to Credential.parseCredentialData.
     */
    @Throws(CborException::class, ParseException::class, Credential.InvalidAccessCodeLengthException::class)
    @JvmStatic
    fun parse(deviceType: SenseDevice.DeviceType, cborData: ByteArray, credentialLength: Int, timeZone: Int
    ): Credential? {
        return try {
            val dataMap = SenseDataParserBridge.invokeSenseProcessLockDataResponse(cborData)
            if (dataMap != null) {
                Credential.parseCredentialData((dataMap as Map?)!!, credentialLength, timeZone)
            } else null
        } catch (credentialCborParserException: ClassCastException) {
            AlLog.e(credentialCborParserException)
            ExceptionHandlerUtility.logException(credentialCborParserException,
                    READ_CREDENTIAL_BLE, "parse", null)
            throw ParseException(INVALID_CRED_CBOR_DATA, -1)
        } catch (invalidCodeException: Credential.InvalidAccessCodeLengthException) {
            AlLog.e(invalidCodeException)
            ExceptionHandlerUtility.logException(invalidCodeException,
                    READ_CREDENTIAL_BLE, "parse", null)
            throw invalidCodeException
        }
    }

    /**
     * Parses the buffers in order and drops null results, so three buffers of which one decodes to
     * null give two credentials. A null or empty list gives an empty list. The first buffer that
     * throws ends the whole call, and no partial list is returned.
     */
    @Throws(CborException::class, ParseException::class, AccessCode.InvalidAccessCodeLengthException::class,
            Credential.InvalidAccessCodeLengthException::class)
    @JvmStatic
    fun parse(
            deviceType: SenseDevice.DeviceType, cborDataAsList: List<ByteArray>?,
            credentialLength: Int, timeZone: Int
    ): List<Credential> {
        if (!cborDataAsList.isNullOrEmpty()) {
            val credentials = cborDataAsList.map { cbor ->
                parse(deviceType, cbor, credentialLength, timeZone)
            }.filterNotNull()
            return credentials
        } else {
            return listOf()
        }
    }
}
