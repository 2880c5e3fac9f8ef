/*
 * Reads lock values out of a CBOR device-update payload, a co.nstant.in.cbor Map keyed by the
 * UnsignedInteger constants below. Each getter first checks the key set, then looks the key up and
 * converts the item to an int, an enum, a hex string or null. An absent key yields a sentinel enum
 * value or null. The as* helpers convert single DataItems and return 0 or an empty string for null
 * input.
 */
package com.telmetia.leopard.utilities;

import app.reflect.BigIntegerReader;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.ByteStringAccessor;
import app.reflect.KeyedLookup;
import app.reflect.KeysCollector;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.MajorTypeGetter;
import app.reflect.StringAccessor;

import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.NegativeInteger;

import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;

import com.telmetia.logging.AlLog;

public final class SimpleDataUtility {
    /**
     * Payload keys; map lookups match any decoded key that holds the same unsigned value.
     */
    private static final UnsignedInteger LOCK_STATUS =
            UnsignedIntegerFactory.createLong(0L);
    private static final UnsignedInteger BATTERY_STATE =
            UnsignedIntegerFactory.createLong(12L);
    private static final UnsignedInteger ALARM_ENABLED =
            UnsignedIntegerFactory.createLong(14L);
    private static final UnsignedInteger BATTERY_LEVEL =
            UnsignedIntegerFactory.createLong(21L);
    private static final UnsignedInteger DOOR_STATE =
            UnsignedIntegerFactory.createLong(25L);
    private static final UnsignedInteger PAIR_STATE =
            UnsignedIntegerFactory.createLong(128L);
    private static final UnsignedInteger PAIRED_MAC_ADD =
            UnsignedIntegerFactory.createLong(129L);
    private static final UnsignedInteger DUAL_DOOR_CONFIG =
            UnsignedIntegerFactory.createLong(130L);

    private SimpleDataUtility() {
    }

    /**
     * Casts to NegativeInteger, so any other item type throws ClassCastException; intValue keeps
     * only the low 32 bits of larger values.
     */
    public static int asSignedIntValue(final DataItem item) {
        if (item == null) {
            AlLog.w("Found null data item; returning 0");
            return 0;
        }
        return BigIntegerReader.readValue(NegativeInteger.class.cast(item)).intValue();
    }

    public static String asStringValue(final DataItem item) {
        if (item == null) {
            AlLog.w("Found null data item; returning empty string");
            return "";
        }
        // A non-string item throws ClassCastException from the cast.
        return StringAccessor.getString(UnicodeString.class.cast(item));
    }

    public static int asUnsignedIntValue(final DataItem item) {
        if (item == null) {
            AlLog.w("Found null data item; returning 0");
            return 0;
        }
        // Same cast rule as above; values beyond int range are cut by intValue, for example 2^32
        // becomes 0.
        return BigIntegerValueAccessor.getValue(UnsignedInteger.class.cast(item)).intValue();
    }

    public static SenseDeviceAttributes.AlarmState getAlarmSelection(final Map deviceUpdatePayload) {
        // The key-set check separates an absent key, which gives INVALID, from a present one,
        // whose value AlarmState.fromValue maps.
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(ALARM_ENABLED)) {
            return SenseDeviceAttributes.AlarmState.fromValue(BigIntegerValueAccessor.getValue(
                    (UnsignedInteger) KeyedLookup.get(deviceUpdatePayload, ALARM_ENABLED)).intValue());
        }
        AlLog.d("No alarm enabled data");
        return SenseDeviceAttributes.AlarmState.INVALID;
    }

    /**
     * Returns null rather than a default when the key is absent, so callers that unbox the result
     * must handle null.
     */
    public static Integer getBatteryLevel(final Map deviceUpdatePayload) {
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(BATTERY_LEVEL)) {
            return BigIntegerValueAccessor.getValue(
                    (UnsignedInteger) KeyedLookup.get(deviceUpdatePayload, BATTERY_LEVEL)).intValue();
        }
        AlLog.d("No battery level data");
        return null;
    }

    public static SenseDeviceAttributes.BatteryState getBatteryState(final Map deviceUpdatePayload) {
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(BATTERY_STATE)) {
            return SenseDeviceAttributes.BatteryState.fromValue(BigIntegerValueAccessor.getValue(
                    (UnsignedInteger) KeyedLookup.get(deviceUpdatePayload, BATTERY_STATE)).intValue());
        }
        AlLog.d("No battery state data");
        return SenseDeviceAttributes.BatteryState.UNKNOWN;
    }

    /**
     * Absent door data gives DoorState.UNKNOWN.
     */
    public static SenseDeviceAttributes.DoorState getGetDoorState(final Map deviceUpdatePayload) {
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(DOOR_STATE)) {
            return SenseDeviceAttributes.DoorState.fromValue(BigIntegerValueAccessor.getValue(
                    (UnsignedInteger) KeyedLookup.get(deviceUpdatePayload, DOOR_STATE)).intValue());
        }
        AlLog.d("No DPS state data");
        return SenseDeviceAttributes.DoorState.UNKNOWN;
    }

    public static Integer getGetDualDoorConfig(final Map deviceUpdatePayload) {
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(DUAL_DOOR_CONFIG)) {
            // Builds a fresh UnsignedInteger with the key's value for the lookup, so it finds the
            // same entry as DUAL_DOOR_CONFIG.
            final DataItem dataItem = KeyedLookup.get(deviceUpdatePayload,
                    new UnsignedInteger(BigIntegerValueAccessor.getValue(DUAL_DOOR_CONFIG)));
            // The value may be encoded as either a negative or an unsigned integer; any other item
            // type, or a missing value, falls through to null.
            if (dataItem instanceof NegativeInteger) {
                return BigIntegerReader.readValue((NegativeInteger) dataItem).intValue();
            }
            if (dataItem instanceof UnsignedInteger) {
                return BigIntegerValueAccessor.getValue((UnsignedInteger) dataItem).intValue();
            }
        } else {
            AlLog.d("No dual door config data");
        }
        return null;
    }

    public static SenseDeviceAttributes.LockState getLockStatus(final Map deviceUpdatePayload) {
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(LOCK_STATUS)) {
            return SenseDeviceAttributes.LockState.fromValue(BigIntegerValueAccessor.getValue(
                    (UnsignedInteger) KeyedLookup.get(deviceUpdatePayload, LOCK_STATUS)).intValue());
        }
        AlLog.d("No lock status data");
        return SenseDeviceAttributes.LockState.INVALID;
    }

    public static String getPairingMacAddress(final Map deviceUpdatePayload) {
        // The MAC is formatted by toHexString; a present key whose value is not a ByteString
        // throws ClassCastException.
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(PAIRED_MAC_ADD)) {
            return toHexString((ByteString) KeyedLookup.get(deviceUpdatePayload, PAIRED_MAC_ADD));
        }
        AlLog.d("No paired mac address");
        return null;
    }

    /**
     * null means the pair state is absent, which is kept apart from a stored state value of 0.
     */
    public static Integer getPairingState(final Map deviceUpdatePayload) {
        if (KeysCollector.getKeys(deviceUpdatePayload).contains(PAIR_STATE)) {
            return BigIntegerValueAccessor.getValue(
                    (UnsignedInteger) KeyedLookup.get(deviceUpdatePayload, PAIR_STATE)).intValue();
        }
        AlLog.d("No paired state info");
        return null;
    }

    /**
     * True only for CBOR major type NEGATIVE_INTEGER; a non-negative integer is UNSIGNED_INTEGER
     * and returns false, so this selects between asSignedIntValue and asUnsignedIntValue.
     */
    public static boolean isSignedIntValue(final DataItem item) {
        if (item == null) {
            AlLog.w("Found null data item; returning false");
            return false;
        }
        return MajorTypeGetter.getMajorType(item) == MajorType.NEGATIVE_INTEGER;
    }

    public static String toHexString(final ByteString item) {
        if (item == null) {
            return null;
        }
        final byte[] bytes = ByteStringAccessor.getBytes(item);
        // Each byte takes two hex digits plus a separator, except the last, so n bytes need 3n-1
        // chars; max keeps an empty array at capacity 0, which yields an empty string.
        final StringBuilder sb = new StringBuilder(Math.max(0, bytes.length * 3 - 1));
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, so it prints as FF rather
            // than a sign-extended value; bytes {0x0A, 0xFF} give "0A:FF".
            final int b = 0xFF & bytes[i];
            sb.append(String.format("%02X", b));
            if (i < bytes.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }
}
