package com.telmetia.leopard.model;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.MajorType;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;

import timber.log.Timber;

/**
 * A utility class for extracting values from cbor-encoded objects.
 */
public final class SimpleDataUtility {

    /**
     * Let's be specific about the property keys that we want.
     */
    public static final UnsignedInteger LOCK_STATUS = new UnsignedInteger(0);
    public static final UnsignedInteger BATTERY_STATE = new UnsignedInteger(12);
    public static final UnsignedInteger ALARM_ENABLED = new UnsignedInteger(14);

    /**
     * Read the value of a given data item as an int value, assuming that it is a
     * signed integer.
     * @param dataItem the data item to read
     * @return the signed int value.
     */
    public static int asSignedIntValue(DataItem dataItem) {
        // A null item yields 0. A negative integer can never be 0, so 0 here always means absent.
        if (dataItem == null) {
            Timber.w("Found null data item; returning 0");
            return 0;
        }

        // Throws ClassCastException unless the item is a negative integer; check isSignedIntValue
        // first. intValue keeps only the low 32 bits, so values beyond int range wrap.
        return NegativeInteger.class.cast(dataItem).getValue().intValue();
    }

    /**
     * Read the value of a given data item as a string value
     * @param dataItem the data item to read
     * @return the string value
     */
    public static String asStringValue(DataItem dataItem) {
        if (dataItem == null) {
            Timber.w("Found null data item; returning empty string");
            return "";
        }

        // Throws ClassCastException unless the item is a text string.
        return UnicodeString.class.cast(dataItem).getString();
    }

    /**
     * Read the value of a given data item as an int value, assuming that it is an
     * unsigned integer.
     * @param dataItem the data item to read
     * @return the int value.
     */
    public static int asUnsignedIntValue(DataItem dataItem) {
        // A null item yields 0, which cannot be told apart from a real 0 value.
        if (dataItem == null) {
            Timber.w("Found null data item; returning 0");
            return 0;
        }

        // intValue keeps the low 32 bits: 2^32 + 5 reads as 5, and 2^31 reads as -2147483648.
        return UnsignedInteger.class.cast(dataItem).getValue().intValue();
    }

    /**
     * Extract a value from a cbor-encoded data map.
     * @param map encoded data
     * @return an alarm selection attribute for this data
     */
    public static SenseDeviceAttributes.AlarmState getAlarmSelection(Map map) {
        // A missing key gives INVALID. A key whose value is not an unsigned integer throws
        // ClassCastException, and a null map fails.
        if (!map.getKeys().contains(ALARM_ENABLED)) {
            Timber.d("No alarm enabled data");
            return SenseDeviceAttributes.AlarmState.INVALID;
        }

        return SenseDeviceAttributes.AlarmState.fromValue(((UnsignedInteger) map.get(ALARM_ENABLED)).getValue().intValue());
    }

    /**
     * Extract a value from a cbor-encoded data map.
     * @param map encoded data
     * @return a battery level attribute for this data
     */
    public static SenseDeviceAttributes.BatteryState getBatteryLevel(Map map) {
        // A missing key gives UNKNOWN here, not INVALID as for the other attributes.
        if (!map.getKeys().contains(BATTERY_STATE)) {
            Timber.d("No battery level data");
            return SenseDeviceAttributes.BatteryState.UNKNOWN;
        }

        return SenseDeviceAttributes.BatteryState.fromValue(((UnsignedInteger) map.get(BATTERY_STATE)).getValue().intValue());
    }

    /**
     * Extract a value from a cbor-encoded data map.
     * @param map encoded data
     * @return a lock status attribute for this data
     */
    public static SenseDeviceAttributes.LockState getLockStatus(Map map) {
        if (!map.getKeys().contains(LOCK_STATUS)) {
            Timber.d("No lock status data");
            return SenseDeviceAttributes.LockState.INVALID;
        }

        return SenseDeviceAttributes.LockState.fromValue(((UnsignedInteger) map.get(LOCK_STATUS)).getValue().intValue());
    }

    /**
     * Determines whether a data item's value is a signed integer.
     * @param dataItem the data item to read
     * @return true if this data item has a negative integer value; false otherwise
     */
    public static boolean isSignedIntValue(DataItem dataItem) {
        if (dataItem == null) {
            Timber.w("Found null data item; returning false");
            return false;
        }

        // Checks only the major type and never reads the value.
        return dataItem.getMajorType() == MajorType.NEGATIVE_INTEGER;
    }
}
