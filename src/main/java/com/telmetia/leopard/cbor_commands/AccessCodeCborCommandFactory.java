/*
 * Builds CBOR payloads for access-code commands: a dispatcher picks an encoder for each
 * RemoteCommandType, and private helpers shape each payload as a root map with keys 1 and 2 plus a
 * parameter map under key 16. Add and update share one map layout that differs only in the value
 * under parameter key 1, while delete and delete-all build their maps inline. Each builder chain
 * closes its nested maps innermost first before build is called. The result is then written
 * through a stream encoder into a fresh ByteArrayOutputStream, whose bytes are returned.
 */
package com.telmetia.leopard.cbor_commands;

import app.reflect.StringConstructorBridge;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.MapPutter;
import app.reflect.StreamEncoderFactory;
import app.reflect.CborBuilderBridge;
import app.reflect.CborAddMapBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.CborPutBytesBridge;
import app.reflect.AccessCodeDeleteCommandBridge;
import app.reflect.AccessCodeDeleteAllCommandBridge;
import app.reflect.UUIDUtilAsBytesReader;
import app.reflect.AccessCodeCborMapper;
import app.reflect.AccessCodeUpdateCborEncoder;
import app.reflect.AccessCodeAddCborEncoder;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.enums.RemoteCommandType;
import com.telmetia.leopard.model.accesscode.AccessCode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteOrder;
import java.util.List;

import org.threeten.bp.ZoneOffset;

public final class AccessCodeCborCommandFactory {
    private AccessCodeCborCommandFactory() {
        // Prevents instantiation
    }

    /**
     * Shared path for add and update: the isUpdate flag goes to
     * AccessCodeCborMapper.getAccessCodeCborMap, and the returned data items are encoded in order
     * into one byte array.
     */
    private static byte[] addOrUpdateAccessCode(final AccessCode accessCode, final boolean isUpdate) throws CborException {
        if (accessCode != null) {
            final List<DataItem> addAccessCodeCbor = AccessCodeCborMapper.getAccessCodeCborMap(accessCode, isUpdate);
            final ByteArrayOutputStream output = new ByteArrayOutputStream();
            CborEncodeBridge.encode(StreamEncoderFactory.newEncoder(output), addAccessCodeCbor);
            return output.toByteArray();
        } else {
            // A null access code becomes a CborException, so callers handle it like any other
            // encoding failure.
            throw StringConstructorBridge.newCborException("Access code is null");
        }
    }

    /**
     * Main access point to get the cbor byte array for Access code add, update, delete and delete all.
     *
     * @param accessCode An instance of {@link AccessCode} to send as CBOR
     * @param commandId  Command type for which CBOR is required
     * @return byte[] containing CBOR for the given command type
     * @throws CborException if the command type is unsupported or something went wrong while building CBOR
     */
    public static byte[] cborCommandForAccessCode(
            final AccessCode accessCode,
            final RemoteCommandType commandId
    ) throws CborException {
        // A null commandId throws NullPointerException here, before any case is checked.
        switch (commandId) {
            case ADD_ACCESS_CODE:
                return AccessCodeAddCborEncoder.cborForAddAccessCode(accessCode);
            case UPDATE_ACCESS_CODE:
                return AccessCodeUpdateCborEncoder.cborForUpdateAccessCode(accessCode);
            case DELETE_ACCESS_CODE:
                return AccessCodeDeleteCommandBridge.cborForDeleteAccessCode(accessCode);
            case DELETE_ALL_ACCESS_CODES:
                return AccessCodeDeleteAllCommandBridge.cborForDeleteAll();
            default:
                // Any RemoteCommandType other than the four access-code types ends here, so a new
                // access-code command needs its own case above.
                throw StringConstructorBridge.newCborException("Unsupported Command type");
        }
    }

    /**
     * Produces {1: 8, 2: 2, 16: {0: 4, 1: 1, 2: {2: code}}}, and the three end calls close the
     * inner, parameter and root maps in that order. The code string goes through Long.parseLong,
     * so "0042" is sent as 42, and a null or non-numeric code throws NumberFormatException.
     */
    public static byte[] cborForDeleteAccessCode(final AccessCode accessCode) throws CborException {
        if (accessCode == null) {
            throw StringConstructorBridge.newCborException("Access code is null");
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        //@formatter:off
        CborEncodeBridge.encode(StreamEncoderFactory.newEncoder(output),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutLongPairBridge.putLong(
                                CborPutMapBridge.putMap(
                                        CborPutLongPairBridge.putLong(
                                                CborPutLongPairBridge.putLong(
                                                        CborPutMapBridge.putMap(
                                                                CborPutLongPairBridge.putLong(
                                                                        CborPutLongPairBridge.putLong(
                                                                                CborAddMapBridge.addMap(CborBuilderBridge.newBuilder()),
                                                                                1L, 8L),
                                                                        2L, 2L),
                                                                16L),
                                                        0L, 4L),
                                                1L, 1L),
                                        2L),
                                2L, Long.parseLong(accessCode.getAccessCode())))))));
        //@formatter:on

        return output.toByteArray();
    }

    /**
     * Produces {1: 8, 2: 5, 16: {0: 4, 1: 2}} with no per-code data, so it takes no argument; two
     * end calls close the parameter map and then the root map.
     */
    public static byte[] cborForDeleteAllAccessCode() throws CborException {
        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        //@formatter:off
        CborEncodeBridge.encode(StreamEncoderFactory.newEncoder(output),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutLongPairBridge.putLong(
                                CborPutLongPairBridge.putLong(
                                        CborPutMapBridge.putMap(
                                                CborPutLongPairBridge.putLong(
                                                        CborPutLongPairBridge.putLong(
                                                                CborAddMapBridge.addMap(CborBuilderBridge.newBuilder()),
                                                                1L, 8L),
                                                        2L, 5L),
                                                16L),
                                        0L, 4L),
                                1L, 2L)))));
        //@formatter:on

        return output.toByteArray();
    }

    private static byte[] cborForAddAccessCode(final AccessCode accessCode) throws CborException {
        return addOrUpdateAccessCode(accessCode, false);
    }

    /**
     * Update differs from add only in parameter key 1, which is 4 here and 0 for add.
     */
    private static byte[] cborForUpdateAccessCode(final AccessCode accessCode) throws CborException {
        return addOrUpdateAccessCode(accessCode, true);
    }

    /**
     * Builds the add/update tree and returns the builder's data items unencoded. The UUID is
     * written as big-endian bytes, the name as a text string and the code through Long.parseLong,
     * so a null or non-numeric code throws NumberFormatException.
     */
    private static List<DataItem> getAccessCodeCborMap(final AccessCode accessCode, final boolean isUpdate) {
        final CborBuilder builder = CborBuilderBridge.newBuilder();
        // Root key 2 is 3 here, where delete uses 2 and delete-all uses 5.
        final MapBuilder rootMap = CborPutLongPairBridge.putLong(
                CborPutLongPairBridge.putLong(CborAddMapBridge.addMap(builder), 1L, 8L), 2L, 3L);
        final MapBuilder paramsMap = CborPutLongPairBridge.putLong(
                CborPutLongPairBridge.putLong(CborPutMapBridge.putMap(rootMap, 16L), 0L, 4L), 1L, isUpdate ? 4L : 0L);
        // Keys: 0 uuid, 1 name, 2 access code, 5 blocked flag
        final MapBuilder accessCodeMap = CborPutLongPairBridge.putLong(
                CborPutLongPairBridge.putLong(
                        MapPutter.put(
                                MapPutter.put(
                                        CborPutMapBridge.putMap(paramsMap, 2L),
                                        UnsignedIntegerFactory.createLong(0L),
                                        new ByteString(UUIDUtilAsBytesReader.asBytes(accessCode.getUuid(), ByteOrder.BIG_ENDIAN))),
                                UnsignedIntegerFactory.createLong(1L),
                                new UnicodeString(accessCode.getName())),
                        2L, Long.parseLong(accessCode.getAccessCode())),
                5L, accessCode.isBlocked() ? 1L : 0L);
        // A null schedule leaves its key (3 or 4) out of the map rather than writing an empty
        // value.
        if (accessCode.getSchedule1() != null) {
            CborPutBytesBridge.putBytes(accessCodeMap, 3L, accessCode.getSchedule1().getBytes());
        }
        if (accessCode.getSchedule2() != null) {
            CborPutBytesBridge.putBytes(accessCodeMap, 4L, accessCode.getSchedule2().getBytes());
        }
        // Keys 6 and 7 are written only as a pair, so if either date is null neither key is sent.
        // Each value counts seconds from the epoch with the date read as UTC, so a start of
        // 1970-01-02T00:00 gives 86400.
        if (accessCode.getStartDate() != null && accessCode.getEndDate() != null) {
            CborPutLongPairBridge.putLong(accessCodeMap, 6L, accessCode.getStartDate().toEpochSecond(ZoneOffset.UTC));
            CborPutLongPairBridge.putLong(accessCodeMap, 7L, accessCode.getEndDate().toEpochSecond(ZoneOffset.UTC));
        }
        // Maps are closed innermost first, the reverse of the order in which they were opened.
        CborEndBridge.end(accessCodeMap);
        CborEndBridge.end(paramsMap);
        CborEndBridge.end(rootMap);
        // The builder holds one top-level item, the root map.
        return CborBuildBridge.build(builder);
    }
}
