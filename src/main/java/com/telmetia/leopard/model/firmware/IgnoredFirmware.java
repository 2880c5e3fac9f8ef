/*
 * Gson model pairing a lock version string with an ignoreTime number. Equality and hashing depend
 * only on the version, compared without regard to case, so two entries for the same version with
 * different times are equal.
 */
package com.telmetia.leopard.model.firmware;

import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class IgnoredFirmware {

    @SuppressWarnings("PMD.FieldNamingConventions")
    @SerializedName("lockVersion")
    private String lockVersion;

    @SuppressWarnings("PMD.FieldNamingConventions")
    @SerializedName("ignoreTime")
    private long ignoreTime;

    public IgnoredFirmware(String lockVersion, long ignoreTime) {
        this.lockVersion = lockVersion;
        this.ignoreTime = ignoreTime;
    }

    public long getIgnoreTime() {
        return ignoreTime;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof IgnoredFirmware) {
            IgnoredFirmware ignoredFirmware = (IgnoredFirmware) object;
            return Strings.equalsIgnoreCase(this.lockVersion, ignoredFirmware.lockVersion);
        }else{
            // Anything that is not an IgnoredFirmware falls back to Object identity, which is
            // false for a different object.
            return super.equals(object);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the case-folded version so that objects equal under equalsIgnoreCase also share a
        // hash; "1.0A" and "1.0a" both hash as "1.0a".
        return Objects.hash(foldCase(lockVersion));
    }

    /**
     * Upper-casing then lower-casing each char folds case one character at a time; null stays
     * null, which Objects.hash accepts.
     */
    private static String foldCase(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            builder.append(Character.toLowerCase(Character.toUpperCase(value.charAt(i))));
        }
        return builder.toString();
    }
}
