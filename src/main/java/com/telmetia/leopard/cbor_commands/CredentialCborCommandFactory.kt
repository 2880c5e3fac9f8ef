/*
 * Builds CBOR byte payloads for credential commands, choosing a builder by RemoteCommandType.
 * Every payload is one top-level map with keys 1 and 2 and a params map under 16 that holds keys 0
 * and 1. Add, update and delete also nest a credential map under key 2 of the params map. Each map
 * is built with CborBuilder and encoded by CborEncoder into a ByteArrayOutputStream, and any
 * CborException is passed to the caller.
 */
package com.telmetia.leopard.cbor_commands

import co.nstant.`in`.cbor.CborBuilder
import co.nstant.`in`.cbor.CborEncoder
import co.nstant.`in`.cbor.CborException
import co.nstant.`in`.cbor.model.ByteString
import co.nstant.`in`.cbor.model.DataItem
import co.nstant.`in`.cbor.model.UnicodeString
import co.nstant.`in`.cbor.model.UnsignedInteger

import com.telmetia.leopard.enums.RemoteCommandType
import com.telmetia.leopard.model.Credential
import com.telmetia.leopard.utilities.UUIDUtil

import java.io.ByteArrayOutputStream
import java.nio.ByteOrder

import kotlin.jvm.JvmStatic

import org.threeten.bp.ZoneOffset

object CredentialCborCommandFactory {

    @JvmStatic
    @Throws(CborException::class)
    private fun addOrUpdateCredential(credential: Credential, updateCredential: Boolean): ByteArray {
        val dataList = getCredentialCborMap(credential, updateCredential)
        ByteArrayOutputStream().apply {
            // The return inside apply leaves the function with the stream's bytes.
            CborEncoder(this).encode(dataList)
            return this.toByteArray()
        }
    }

    @JvmStatic
    @Throws(CborException::class)
    fun cborCommandForCredential(
        credential: Credential,
        remoteCommandType: RemoteCommandType
    ): ByteArray {
        // Add and update share getCredentialCborMap. Any command type without a branch here throws
        // IllegalArgumentException.
        return when (remoteCommandType) {
            RemoteCommandType.ADD_CREDENTIAL -> cborForAddCredential(
                credential
            )
            RemoteCommandType.UPDATE_CREDENTIAL -> cborForUpdateCredential(
                credential
            )
            RemoteCommandType.DELETE_CREDENTIAL -> cborForDeleteCredential(
                credential
            )
            RemoteCommandType.DELETE_ALL_CREDENTIAL -> cborForDeleteAllCredential()
            else -> {
                throw IllegalArgumentException("Unsupported Command type")
            }
        }
    }

    @JvmStatic
    @Throws(CborException::class)
    fun cborForDeleteAllCredential(): ByteArray {
        return ByteArrayOutputStream().apply {
            // A fixed payload with no credential data: the outer map holds 1→8 and 2→5, and the
            // map under 16 holds 0→4 and 1→9, with no map under key 2.
            val items = CborBuilder()
                .addMap()
                .apply {
                    put(1L, 8L)
                    put(2L, 5L)
                    putMap(
                        16L
                    ).apply {
                        put(0L, 4L)
                        put(1L, 9L)
                    }
                        .end()
                }
                .end()
                .build()
            CborEncoder(this).encode(items)
        }.toByteArray()
    }


    @JvmStatic
    @Throws(CborException::class)
    private fun cborForAddCredential(credential: Credential): ByteArray {
        return addOrUpdateCredential(credential, false)
    }

    @JvmStatic
    @Throws(CborException::class)
    fun cborForDeleteCredential(credential: Credential): ByteArray {
        return ByteArrayOutputStream().apply {
            // Uses the same outer shape with 2→2 and an inner 1→8. The map under inner key 2
            // carries only the credential UUID, as the big-endian bytes from UUIDUtil.asBytes.
            val items = CborBuilder()
                .addMap()
                .apply {
                    put(1L, 8L)
                    put(2L, 2L)
                    putMap(
                        16L
                    ).apply {
                        put(0L, 4L)
                        put(1L, 8L)
                        putMap(2L)
                            .put(
                                UnsignedInteger(0L),
                                ByteString(
                                    UUIDUtil.asBytes(credential.uuid, ByteOrder.BIG_ENDIAN)
                                )
                            )
                            .end()
                    }
                        .end()
                }
                .end()
                .build()
            CborEncoder(this).encode(items)
        }.toByteArray()
    }

    @JvmStatic
    @Throws(CborException::class)
    private fun cborForUpdateCredential(credential: Credential): ByteArray {
        return addOrUpdateCredential(credential, true)
    }

    /**
     * Each nested builder must be ended innermost first (credential, then params, then request) so
     * that each end returns to its parent; build then yields a list holding the one top-level map.
     */
    private fun getCredentialCborMap(credential: Credential, updateCredential: Boolean): List<DataItem> {
        val builder = CborBuilder()
        val requestMap = builder.addMap()
            .put(1L, 8L)
            .put(2L, 3L)
        // Command 10 updates an existing credential, 7 adds a new one
        val paramsMap = requestMap.putMap(16L)
            .put(0L, 4L)
            .put(1L, if (updateCredential) 10L else 7L)
        val credentialMap = paramsMap.putMap(2L)
            .put(
                UnsignedInteger(0L),
                ByteString(UUIDUtil.asBytes(credential.uuid, ByteOrder.BIG_ENDIAN))
            )
            .put(UnsignedInteger(1L), UnicodeString(credential.name))
            .put(2L, credential.accessCode)
            .put(5L, if (credential.isBlocked!!) 1L else 0L)
        // Schedules are written only when present, as their byte form.
        credential.schedule1?.let { schedule ->
            credentialMap.put(3L, schedule.bytes)
        }
        credential.schedule2?.let { schedule ->
            credentialMap.put(4L, schedule.bytes)
        }
        // Dates are written only as a pair, so if either date is missing, neither key 6 nor key 7
        // appears. Each date is read as UTC and turned into epoch seconds, so 1970-01-01T00:01
        // becomes 60.
        if (credential.startDate != null && credential.endDate != null) {
            credentialMap.put(6L, credential.startDate!!.toEpochSecond(ZoneOffset.UTC))
            credentialMap.put(7L, credential.endDate!!.toEpochSecond(ZoneOffset.UTC))
        }
        // credentialType is widened to Long so it is written as a CBOR integer.
        credentialMap.put(16L, credential.credentialType.toLong())
        credentialMap.end()
        paramsMap.end()
        requestMap.end()
        return builder.build()
    }
}
