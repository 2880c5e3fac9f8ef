/*
 * Decodes access-code responses. Each byte array goes through the inherited
 * processLockDataResponse, which throws CborException when the response carries an RPC error under
 * key 3 and otherwise returns the lock-data item; that item is then cast to a map. A failed cast
 * is logged and rethrown as ParseException, while a failed access-code length check is logged and
 * rethrown unchanged. The list overload applies the single-response parse to each response in
 * turn.
 */
package com.telmetia.leopard.cbor_commands;

import app.reflect.UnsignedIntegerFactory;
import app.reflect.KeyedLookup;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.IsNullOrEmptyBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.logging.core.Logger;

/**
 * Utility to parse CBOR data related to Access Code response
 */
public final class AccessCodeCborParser extends SenseCborParser {

    // Prevents instantiation
    private AccessCodeCborParser() {}

    private static final String READ_ACCESS_CODE_BLE = "ReadAccessCode(Ble)";

    /**
     * Reads key 10 of the lock-data map as an unsigned integer and tests whether it is above zero,
     * so 3 gives true and 0 gives false; a missing lock-data item gives false.
     */
    public static boolean isMoreAccessCodeUsersAvailableToBeRead(final byte[] accessCodeCborData) throws CborException, ParseException {
        try {
            final Map accessCodeDataMap = (Map) processLockDataResponse(accessCodeCborData);
            return accessCodeDataMap != null
                    && BigIntegerValueAccessor.getBigIntegerValue((UnsignedInteger) KeyedLookup.getKeyed(accessCodeDataMap, UnsignedIntegerFactory.createLong(10L)))
                    .intValue()
                    > 0;
        } catch (final ClassCastException e) {
            Logger.e(e);
            ExceptionHandlerUtility.logException(e, READ_ACCESS_CODE_BLE, "isMoreAccessCodeUsersAvailableToBeRead", null);
            // The error offset is -1 because no byte position is known.
            throw new ParseException("Invalid Access code cbor data", -1);
        }
    }

    /**
     * Parse & get's instance of AccessCode
     *
     * @param deviceType deviceType of the  BLE client
     * @param response   , response of the android Bluetooth Stack
     * @return An instance of AccessCode, or null if the response holds no lock data
     * @throws ParseException        when parsing fails
     * @throws CborException         when parsing fails
     * @throws AccessCode.InvalidAccessCodeLengthException when parsing fails
     */
    public static AccessCode parse(final SenseDevice.DeviceType deviceType, final byte[] response, final int offset, final int index)
            throws CborException, ParseException, AccessCode.InvalidAccessCodeLengthException {
        try {
            final DataItem dataItem = processLockDataResponse(response);
            // A response without lock data yields null rather than an error.
            if (dataItem != null) {
                final Map accessCodeDataMap = (Map) dataItem;
                return AccessCode.parseAccessCodeData(accessCodeDataMap, offset, index, deviceType);
            } else {
                return null;
            }
        } catch (final ClassCastException e) {
            Logger.e(e);
            ExceptionHandlerUtility.logException(e, READ_ACCESS_CODE_BLE, "parse", null);
            throw new ParseException("Invalid Access code cbor data", -1);
        } catch (AccessCode.InvalidAccessCodeLengthException e) {
            Logger.e(e);
            ExceptionHandlerUtility.logException(e, READ_ACCESS_CODE_BLE, "parse", null);
            // The exception is rethrown as is, so callers can still catch the length error by its
            // own type.
            throw e;
        }
    }

    /**
     * Every response is parsed with the same offset and index. A response without lock data adds a
     * null element, so the result has one entry per response, and the first failure aborts the
     * whole list.
     */
    public static List<AccessCode> parse(
            final SenseDevice.DeviceType deviceType,
            final List<byte[]> responseData,
            final int offset,
            final int index
    ) throws CborException, ParseException, AccessCode.InvalidAccessCodeLengthException {
        // Null or empty input gives a new empty list.
        if (IsNullOrEmptyBridge.isNullOrEmpty(responseData)) {
            return new ArrayList<>();
        }
        final List<AccessCode> accessCodeList = new ArrayList<>();
        for (final byte[] response : responseData) {
            accessCodeList.add(parse(deviceType, response, offset, index));
        }
        return accessCodeList;
    }
}
