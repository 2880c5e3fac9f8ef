package com.telmetia.leopard.utilities;

import android.text.TextUtils;

/**
 * Known device models
 */
public enum DeviceModel {

    CEN,
    CAM,
    UNKNOWN;

    /**
     * Maps by declaration order, so reordering the constants changes what stored ordinals mean.
     * Negative or too-large values give UNKNOWN.
     */
    public static DeviceModel fromOrdinal(int ordinal) {
        if (ordinal >= 0 && ordinal < DeviceModel.values().length) {
            return DeviceModel.values()[ordinal];
        }

        return UNKNOWN;
    }

    /**
     * Parse device model from a known string
     * @param model The device model to parse
     * @return {@link #CEN} or {@link #CAM} if the model contains that name, UNKNOWN if null, empty, or unrecognized
     */
    public static DeviceModel parse(String model) {
        if (TextUtils.isEmpty(model)) {
            return UNKNOWN;
        }

        // The match ignores case. CEN is tested first, so a model containing both names parses as
        // CEN.
        if (model.toUpperCase().contains("CEN")) {
            return CEN;
        }

        if (model.toUpperCase().contains("CAM")) {
            return CAM;
        }

        return UNKNOWN;
    }
}
