/*
 * Wraps the scan_list JSON array of devices, each with a string id and rssi, and looks for a MAC
 * address among their ids.
 */
package com.telmetia.leopard.api.bridge.commission.model;

import com.telmetia.leopard.utilities.Strings;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScannedDevices {

    @SerializedName("scan_list")
    public List<Device> scanList = new ArrayList<>();

    // ----------------------------------------------------------------------------------------- //
    public List<Device> getScanList() {
        return scanList;
    }

    /**
     * Checks whether any scanned device has the given MAC address, ignoring case.
     */
    public boolean hasMatchingMacAddress(String lockMacAddress) {
        for (Device device : scanList) {
            // A null id compares as an empty string, and case is ignored, so aa:bb matches AA:BB.
            // A null lockMacAddress never matches.
            if (Strings.emptyIfNull(device.getId())
                .equalsIgnoreCase(lockMacAddress)) {
                return true;
            }
        }
        return false;
    }

    // ----------------------------------------------------------------------------------------- //
    public class Device {

        @SerializedName("id")
        public String id;

        @SerializedName("rssi")
        public String rssi;

        // ------------------------------------------------------------------------------------- //

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Device)) {
                return false;
            }
            if (o == this) {
                return true;
            }

            // Equality uses id alone, in step with hashCode. The other device's id must be
            // non-null, or this throws NullPointerException.
            return ((Device) o).id.equals(id);
        }

        public String getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }

        // ------------------------------------------------------------------------------------- //
    } // End class: Device

    // ----------------------------------------------------------------------------------------- //
} // End Class: ScannedDevices
