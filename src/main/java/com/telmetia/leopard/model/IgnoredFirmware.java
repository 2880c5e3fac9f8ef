/*
 * Pairs a lock firmware version with an ignore time; equality and hashing use only the version,
 * ignoring case, so two entries with different ignore times count as the same entry.
 */
package com.telmetia.leopard.model;

import com.telmetia.leopard.utilities.Strings;

import java.util.Locale;
import java.util.Objects;

public class IgnoredFirmware {

    public String lockVersion;

    public long ignoreTime;

    public IgnoredFirmware(String lockVersion, long ignoreTime) {
        this.lockVersion = lockVersion;
        this.ignoreTime = ignoreTime;
    }

    @Override
    public boolean equals(Object obj) {
        // For two IgnoredFirmware objects, ignoreTime is never compared.
        if (obj instanceof IgnoredFirmware) {
            return Strings.equalsIgnoreCase(lockVersion,
                    ((IgnoredFirmware) obj).lockVersion);
        }
        // Any other type falls back to Object's identity check.
        return super.equals(obj);
    }

    public long getIgnoreTime() {
        return ignoreTime;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    @Override
    public int hashCode() {
        // Case-insensitive to stay consistent with equals
        return Objects.hash(lockVersion == null ? null : lockVersion.toLowerCase(Locale.ROOT));
    }
}
