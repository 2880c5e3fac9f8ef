/*
 * Gson and Java-serializable model of a firmware entry: device type, name, description, version, a
 * mandatory/optional marker and a list of links. FirmwareType maps the raw codes "M" and "O" to
 * constants and supplies a Gson serializer and deserializer that fall back to OPTIONAL on null.
 * getExtendedVersion applies the same fallback. Instances sort first by device type, then by
 * version within one device type. copy() makes a deep copy through ObjectCloner.
 */
package com.telmetia.leopard.model.firmware;

import app.reflect.VersionComparator;

import com.telmetia.leopard.utilities.ObjectCloner;
import com.telmetia.leopard.utilities.Strings;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.loader.FunctionDelegateComparator;

@SuppressWarnings({"PMD.UnnecessaryConstructor", "PMD.ShortVariable", "PMD.AccessorMethodGeneration", "PMD.CyclomaticComplexity", "PMD.UselessOverridingMethod", "checkstyle:HiddenField"})
public class Firmware implements Comparable<Firmware>, Serializable {

    public enum FirmwareType {

        @SerializedName("M")
        MANDATORY("M"),

        @SerializedName("O")
        OPTIONAL("O");

        /**
         * Lookup from raw code to constant, filled once by the static block below from values().
         */
        private static Map<String, FirmwareType> map = new HashMap<>();

        static {
            for (FirmwareType type : FirmwareType.values()) {
                map.put(type.getRawValue(), type);
            }
        }

        public static FirmwareType defaultIfNull(FirmwareType type) {
            return type == null? OPTIONAL : type;
        }

        /**
         * A null or unknown code gives a null map lookup, which becomes OPTIONAL; for example
         * fromValue("X") returns OPTIONAL.
         */
        public static FirmwareType fromValue(String type) {
            return defaultIfNull(map.get(type));
        }

        // Handles the null condition
        public static JsonDeserializer<FirmwareType> jsonDeserializer() {
            return (json, typeOfT, context) -> {
                if (json == null || json instanceof JsonNull) {
                    return FirmwareType.OPTIONAL;
                }
                // Any string containing an upper-case "M" counts as MANDATORY, so "M" and "MO"
                // both do; "m" or "O" gives OPTIONAL.
                return json.getAsString().contains("M")? FirmwareType.MANDATORY : FirmwareType.OPTIONAL;
            };
        }

        // Writes OPTIONAL for a null type
        public static JsonSerializer<FirmwareType> jsonSerializer() {
            return (src, typeOfSrc, ctx) -> new JsonPrimitive(FirmwareType.defaultIfNull(src).getRawValue());
        }

        private final String value;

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

    // Non-static inner class, so each Link is tied to an enclosing Firmware instance.
    public class Link implements Serializable {
        @SerializedName("href")
        public String href;

        @SerializedName("rel")
        public String rel;
    }

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("version")
    private String version;

    @SerializedName("isPublic")
    private boolean isPublic;

    @SerializedName("extendedVersion")
    private FirmwareType extendedVersion;

    @SerializedName("links")
    private ArrayList<Link> links;

    public String deviceType() {
        return this.deviceType;
    }

    public String getDescription() {
        return description;
    }

    public FirmwareType getExtendedVersion() {
        return extendedVersion == null ? FirmwareType.OPTIONAL : extendedVersion;
    }

    // Returns the href of the first link whose rel is "self" in any case, or "" when none match.
    // Requires links to be non-null.
    public String getLocation() {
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

    @Override
    public String toString() {
        // For example, version "1.2" with no extended version set prints "1.2 (O)".
        return String.format("%s (%s)", version, getExtendedVersion().getRawValue());
    }

    // Any failure during cloning is swallowed and gives null, so callers must check the result.
    public Firmware copy() {
        try {
            return ObjectCloner.deepCopy(this);
        }
        catch (Exception ex) {
            return null;
        }
    }

    // Mutates this instance and returns it for chaining; no copy is made. Passing null leaves
    // getExtendedVersion reporting OPTIONAL.
    public Firmware withExtendedVersionAs(FirmwareType fwType) {
        extendedVersion = fwType;
        return this;
    }

    @Override
    public int compareTo(final Firmware firmware) {
        // Within one device type, the versions are passed other-first, the reverse of the
        // this-first order used for device types below.
        if (Strings.equalsIgnoreCase(this.deviceType, firmware.deviceType)) {
            return VersionComparator.compareVersions(firmware.version, this.version);
        }

        return FunctionDelegateComparator.compare(this.deviceType, firmware.deviceType);
    }

}
