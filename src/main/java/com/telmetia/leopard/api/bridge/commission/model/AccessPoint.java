package com.telmetia.leopard.api.bridge.commission.model;

import com.telmetia.leopard.utilities.Lists;
import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Holds multiple {@link AvailableNetwork}s and handles ordering/comparing them.
 */
public class AccessPoint {

    @SerializedName("access_points")
    public List<AvailableNetwork> accessPoints;

    // ----------------------------------------------------------------------------------------- //

    /**
     * Holds an individual Wi-Fi network that has been detected. The list in
     * {@link AccessPoint} may contain duplicates; they can be removed with
     * {@link AccessPoint#removeDuplicatesFromAccessPointList()}.
     */
    public class AvailableNetwork {

        @SerializedName("rssi")
        public int rssi;
        @SerializedName("ssid")
        public String ssid;

        // ------------------------------------------------------------------------------------- //

        /**
         * Uses SSID alone to evaluate this pojo's equality.
         *
         * @return True or false.
         */
        @Override
        public boolean equals(Object object) {
            // Equality ignores rssi. Two entries are equal when their SSIDs match after scrubSsid.
            if (this == object) {
                return true;
            }

            if (!(object instanceof AvailableNetwork)) {
                return false;
            }

            AvailableNetwork obj = AvailableNetwork.class.cast(object);

            // If the obj's SSID is the same as the ssid for this.
            return SchlageWifiManager.wifiManager().scrubSsid(obj.ssid())
                .contentEquals(SchlageWifiManager.wifiManager().scrubSsid(ssid()));
        }

        /**
         * Hashes the scrubbed SSID, and a null SSID is treated as "".
         */
        @Override public int hashCode() {
            return Objects.hash(SchlageWifiManager.wifiManager().scrubSsid(ssid()));
        }

        // ------------------------------------------------------------------------------------- //

        public int rssi() {
            return rssi;
        }

        public String ssid() {
            // Never returns null; a missing SSID reads as "".
            return Strings.emptyIfNull(ssid);
        }

        public void rssi(int rssi) {
            this.rssi = rssi;
        }

        public AvailableNetwork ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }
        // ------------------------------------------------------------------------------------- //
    } // End Class: AvailableNetwork

    // ----------------------------------------------------------------------------------------- //
    public AvailableNetwork createAvailableNetworkInstance() {
        // AvailableNetwork is an inner class, so each new instance needs an enclosing AccessPoint;
        // this method supplies one.
        return new AvailableNetwork();
    }

    public List<AvailableNetwork> getAccessPoints() {
        return Lists.emptyIfNull(accessPoints);
    }

    /**
     * Looks at the {@link #accessPoints} of this class to see if we have more than 1 found wifi
     * network.
     *
     * @return boolean.
     */
    public boolean hasMoreThanOneNetwork() {
        // Entries with the same SSID count separately unless removeDuplicatesFromAccessPointList
        // ran first.
        return getAccessPoints().size() > 1;
    }

    /**
     * Moves the first network whose SSID matches the given name to the top of the list.
     */
    public void putInitialWifiNetworkAtTopOfList(String initialNetworkName) {
        // For every network from {@link getAccessPoints()}
        for (AvailableNetwork availableNetwork : getAccessPoints()) {
            // If this iteration is not null && the ssid that is pulled from the model is equal to
            // the initial network name :
            if (availableNetwork != null &&
                availableNetwork.ssid().trim().equals(initialNetworkName)) {
                // Remove the instance from our list.
                getAccessPoints().remove(availableNetwork);
                // Add the instance to the top of the list.
                getAccessPoints().add(0, availableNetwork);
                // Exiting right after the list is changed avoids a ConcurrentModificationException
                // from a fail-fast list such as ArrayList, so only the first match moves. Matching
                // trims only the stored SSID and compares exactly, without the scrubbing equals
                // uses. removeDuplicatesFromAccessPointList rebuilds the list through a HashSet
                // and loses the order, so calling it after this method can move the network off
                // the top.
                break;
            }
        }
    }

    /**
     * Goes through and removes duplicates from our access point list made by a hash function. Sets
     * the hashset back to the same Access point field.
     */
    public void removeDuplicatesFromAccessPointList() {
        // Create new instance.
        accessPoints = new ArrayList<>(
                // Use a hash algorithm to remove duplicates.
                new HashSet<>(getAccessPoints())
        );
    }

    public void setAccessPoints(List<AvailableNetwork> accessPoints) {
        this.accessPoints = accessPoints;
    }
} // End Class: AccessPoint
