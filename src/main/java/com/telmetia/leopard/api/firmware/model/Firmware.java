/*
 * Models one firmware release parsed from JSON by Gson, with a nested enum that marks a release as
 * mandatory or optional. Reading that flag is lenient: nulls and unknown values fall back to
 * OPTIONAL, so getExtendedVersion never returns null. Instances sort by device type first and then
 * by version through VersionUtility. The class is Serializable, which lets copy deep-clone it,
 * Link entries included, through ObjectCloner.
 */
package com.telmetia.leopard.api.firmware.model;

import androidx.annotation.NonNull;

import com.telmetia.leopard.utilities.ObjectCloner;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.VersionUtility;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("SameParameterValue")
public class Firmware implements Comparable<Firmware>, Serializable {

    // Whether a firmware version is mandatory or optional.
    public enum FirmwareType {
        @SerializedName("M") MANDATORY("M"),
        @SerializedName("O") OPTIONAL("O");

        public final String value;
        /**
         * Lookup from raw code to constant, filled by the static block below; it is declared
         * before that block, so it exists when the loop runs.
         */
        public static Map<String, FirmwareType> map = new HashMap<>();
        static {
            for (FirmwareType type : values()) {
                map.put(type.getRawValue(), type);
            }
        }
        public static FirmwareType defaultIfNull(FirmwareType type) {
            if (type == null) {
                return FirmwareType.OPTIONAL;
            } else {
                return type;
            }
        }
        /**
         * A null or unknown code misses the map and becomes OPTIONAL, so "X" gives OPTIONAL.
         */
        public static FirmwareType fromValue(final String value) {
            return defaultIfNull(map.get(value));
        }
        public static JsonDeserializer<FirmwareType> jsonDeserializer() {
            return (json, typeOfT, context) -> {
                if (json == null || json instanceof JsonNull) {
                    return FirmwareType.OPTIONAL;
                }

                final String jsonString = json.getAsString();
                // Any string containing an uppercase M counts as mandatory, so "M" and "MANDATORY"
                // both give MANDATORY, while "O", "m" or an empty string give OPTIONAL.
                if (jsonString.contains("M")) {
                    return FirmwareType.MANDATORY;
                } else {
                    return FirmwareType.OPTIONAL;
                }
            };
        }
        public static JsonSerializer<FirmwareType> jsonSerializer() {
            // A null source is written as the optional code instead of JSON null.
            return (src, typeOfSrc, context) -> new JsonPrimitive(defaultIfNull(src).getRawValue());
        }

        FirmwareType(String value) {
            this.value = value;
        }

        public String getRawValue() {
            return value;
        }

        public boolean is(FirmwareType type) {
            return this == type;
        }
    }

    public class Link implements Serializable {
        @SerializedName("href")
        public String href;

        @SuppressWarnings("unused")
        @SerializedName("rel")
        public String rel;
    }

    @SerializedName("name")
    public String name;

    @SerializedName("version")
    public String version;

    @SerializedName("description")
    public String description;

    @SerializedName("isPublic")
    public boolean isPublic;

    @SerializedName("deviceType")
    public String deviceType;

    @SerializedName("links")
    public ArrayList<Link> links;

    @SerializedName("extendedVersion")
    public FirmwareType extendedVersion;

    /**
     * Returns null when the deep copy throws, so callers must check the result.
     */
    public Firmware copy() {
        try {
            return ObjectCloner.deepCopy(this);
        } catch (Exception ignored) {}
        return null;
    }

    public String deviceType() {
        return deviceType;
    }

    public String getDescription() {
        return description;
    }

    public FirmwareType getExtendedVersion() {
        return null == extendedVersion ? FirmwareType.OPTIONAL : extendedVersion;
    }

    public String getLocation() {
        // Returns the href of the first link whose rel is "self" in any case, or an empty string
        // when none matches; links must be non-null.
        for (Link link : links) {
            if ("self".equalsIgnoreCase(link.rel)) {
                return link.href;
            }
        }
        return "";
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("%s (%s)", version, getExtendedVersion().getRawValue());
    }

    /**
     * Changes this instance and returns it for chaining; no copy is made.
     */
    public Firmware withExtendedVersionAs(FirmwareType type) {
        extendedVersion = type;
        return this;
    }

    @Override
    public int compareTo(@NonNull Firmware o) {
        // When the device types match, ignoring case, VersionUtility gets the other version first,
        // so the order within a type is the reverse of that utility's order; different types use
        // case-sensitive String ordering of deviceType.
        if (Strings.equalsIgnoreCase(deviceType, o.deviceType)) {
            return VersionUtility.compare(o.version, version);
        } else {
            return deviceType.compareTo(o.deviceType);
        }
    }
}
