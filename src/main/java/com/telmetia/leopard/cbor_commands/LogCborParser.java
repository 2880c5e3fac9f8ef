/*
 * Turns lock log responses into LockLog lists. Each response is logged as hex, then reduced to its
 * lock-data map by the inherited processLockDataResponse. A map that has key 10 is treated as a
 * group whose entries under keys 10 to 14 are each a log map, while any other map is parsed as a
 * single log. Entries for which LockLog.parseSenseDeviceLogData returns null are dropped. A
 * separate check reads key 4 to tell whether more logs remain to be read.
 */
package com.telmetia.leopard.cbor_commands;

import app.reflect.UnsignedIntegerFactory;
import app.reflect.KeysCollector;
import app.reflect.KeyedLookup;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.KeyEqualsBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.model.lock_logs.LockLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.logging.core.Logger;

/**
 * Utility to parse CBOR data related to log response
 */
public final class LogCborParser extends SenseCborParser {

    // Prevents instantiation
    private LogCborParser() {}

    /**
     * Keys 10 to 14 hold up to five log entries in one group map; only key 10 decides whether a
     * map is a group.
     */
    public static final UnsignedInteger LOG_0_INDEX_KEY = UnsignedIntegerFactory.createLong(10L);
    public static final UnsignedInteger LOG_1_INDEX_KEY = UnsignedIntegerFactory.createLong(11L);
    public static final UnsignedInteger LOG_2_INDEX_KEY = UnsignedIntegerFactory.createLong(12L);
    public static final UnsignedInteger LOG_3_INDEX_KEY = UnsignedIntegerFactory.createLong(13L);
    public static final UnsignedInteger LOG_4_INDEX_KEY = UnsignedIntegerFactory.createLong(14L);

    private static void addLogToList(List<LockLog> logList, LockLog lockLog) {
        if (lockLog != null) {
            logList.add(lockLog);
        }
    }

    /**
     * A null item gives an empty list, never null. A non-map item throws ClassCastException, which
     * parse turns into ParseException.
     */
    private static List<LockLog> extractLockLogs(final DataItem deviceDataItem) {
        final List<LockLog> logList = new ArrayList<>();
        if (deviceDataItem != null) {
            final Map keyLogMap = (Map) deviceDataItem;
            // A map that has key 11 but not key 10 is not a group, so it is parsed as a single
            // log.
            if (isLogGroup(keyLogMap)) {
                extractLogsFromGroup(logList, keyLogMap);
            } else {
                addLogToList(logList, LockLog.parseSenseDeviceLogData(keyLogMap));
            }
        }
        return logList;
    }

    private static void extractLogsFromGroup(List<LockLog> logList, Map keyLogMap) {
        // Keys other than 10 to 14 in a group are ignored, and logs come out in the map's key
        // order.
        for (DataItem eachKey : (Collection<DataItem>) KeysCollector.getKeys(keyLogMap)) {
            if (isLogIndexKey(eachKey)) {
                addLogToList(logList, LockLog.parseSenseDeviceLogData((Map) KeyedLookup.getKeyed(keyLogMap, eachKey)));
            }
        }
    }

    private static boolean isLogGroup(Map keyLogMap) {
        return KeysCollector.getKeys(keyLogMap).contains(LOG_0_INDEX_KEY);
    }

    private static boolean isLogIndexKey(DataItem eachKey) {
        return KeyEqualsBridge.invokeKeyEquals(eachKey, LOG_0_INDEX_KEY)
                || KeyEqualsBridge.invokeKeyEquals(eachKey, LOG_1_INDEX_KEY)
                || KeyEqualsBridge.invokeKeyEquals(eachKey, LOG_2_INDEX_KEY)
                || KeyEqualsBridge.invokeKeyEquals(eachKey, LOG_3_INDEX_KEY)
                || KeyEqualsBridge.invokeKeyEquals(eachKey, LOG_4_INDEX_KEY);
    }

    /**
     * Checks whether the lock reports more logs to be read.
     *
     * @param cborData CBOR data as received from lock
     * @return true if the lock data holds a non-zero value under key 4
     */
    public static boolean isMoreLogsAvailable(final byte[] cborData) throws ParseException, CborException {
        // A null array fails with IllegalArgumentException, not ParseException.
        if (cborData == null) {
            throw new IllegalArgumentException("Cbor data is null");
        }
        try {
            final Map logDataMap = (Map) processLockDataResponse(cborData);
            // Any non-zero value at key 4 means more logs, so 1 gives true and 0 gives false; a
            // missing lock-data item gives false.
            return logDataMap != null
                    && BigIntegerValueAccessor.getBigIntegerValue((UnsignedInteger) KeyedLookup.getKeyed(logDataMap, UnsignedIntegerFactory.createLong(4L)))
                    .intValue()
                    != 0;
        } catch (ClassCastException | NullPointerException e) {
            // A failed cast or a null met while reading key 4 is logged and reported as
            // ParseException.
            Logger.e(e.toString());
            throw new ParseException("Invalid Log cbor data", -1);
        }
    }

    /**
     * Each byte is written as two hex digits and the whole string is then lower-cased, so bytes
     * 0x0A and 0xFF give "0aff". This runs for every parsed response.
     */
    private static void logBytesAsHex(final byte[] cborData) {
        final StringBuilder hexString = new StringBuilder();
        for (final byte eachByte : cborData) {
            hexString.append(String.format("%02X", eachByte));
        }
        Logger.w("Lock Log CBOR -> %s", hexString.toString().toLowerCase());
    }

    /**
     * Parses a list of CBOR responses into a list of {@link LockLog}.
     *
     * @param cborData list of CBOR responses
     * @return {@link List} of {@link LockLog} parsed from cborData.
     * @throws CborException if the cborData is invalid
     */
    public static List<LockLog> parse(final List<byte[]> cborData) throws CborException, ParseException {
        // Null or empty input gives a new empty list.
        if (IsNullOrEmptyBridge.isNullOrEmpty(cborData)) {
            return new ArrayList<>();
        }
        final List<LockLog> logList = new ArrayList<>();
        for (final byte[] eachCbor: cborData) {
            // Results are concatenated in input order. A null element throws
            // IllegalArgumentException, and any failure discards the logs already gathered.
            final List<LockLog> eachLockLog = parse(eachCbor);
            if (eachLockLog != null) {
                logList.addAll(eachLockLog);
            }
        }
        return logList;
    }

    /**
     * Parses CBOR data into a list of {@link LockLog}.
     *
     * @param cborData byte[]
     * @return {@link List} of {@link LockLog} parsed from cborData.
     * @throws CborException if the cborData is invalid
     */
    public static List<LockLog> parse(final byte[] cborData) throws CborException, ParseException {
        if (cborData == null) {
            throw new IllegalArgumentException("Cbor data is null");
        }
        try {
            // The bytes are logged before decoding, so they are visible even when decoding fails.
            logBytesAsHex(cborData);
            final DataItem keyLogMap = processLockDataResponse(cborData);
            return extractLockLogs(keyLogMap);
        } catch (ClassCastException e) {
            Logger.e(e.toString());
            throw new ParseException("Invalid Log cbor data", -1);
        }
    }
}
