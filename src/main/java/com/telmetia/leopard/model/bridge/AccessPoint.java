/*
 * Holds the Wi-Fi networks read from the "access_points" JSON and reorders or deduplicates them
 * before use. Each AvailableNetwork compares and hashes by its SSID after
 * SchlageWifiManager.scrubSsid, so networks that differ only in what scrubbing removes, or only in
 * rssi, count as one. Reads go through getAccessPoints, which wraps the field with
 * ListEmptyIfNullCaller.emptyIfNull.
 */
package com.telmetia.leopard.model.bridge;

import app.reflect.ListEmptyIfNullCaller;

import com.telmetia.leopard.utilities.SchlageWifiManager;
import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class AccessPoint
{
    @SerializedName("access_points")
    private List<AvailableNetwork> accessPoints;
    
    /**
     * Inner, non-static class, so each instance needs an enclosing AccessPoint;
     * createAvailableNetworkInstance supplies one.
     */
    public class AvailableNetwork
    {
        @SerializedName("ssid")
        private String ssid;
    
        @SerializedName("rssi")
        private int rssi;
        
        public AvailableNetwork ssid(String ssid)
        {
            this.ssid = ssid;
            return this;
        }
        
        public String ssid()
        {
            return Strings.emptyIfNull(ssid);
        }
        
        public int rssi()
        {
            return rssi;
        }
        
        public void rssi(int rssi)
        {
            this.rssi = rssi;
        }
    
        /**
         * rssi takes no part in equality, so the same network seen at different signal strengths
         * is equal; hashCode uses the same scrubbed SSID so the two stay consistent.
         */
        @Override
        public boolean equals(Object o)
        {
            if(this == o) return true;
            if(!(o instanceof AvailableNetwork)) return false;
            
            AvailableNetwork toCompare = AvailableNetwork.class.cast(o);
            return SchlageWifiManager.wifiManager().scrubSsid(toCompare.ssid())
                    .contentEquals(SchlageWifiManager.wifiManager().scrubSsid(this.ssid()));
        }
    
        @Override
        public int hashCode()
        {
            return Objects.hash(SchlageWifiManager.wifiManager().scrubSsid(ssid()));
        }
    }
    
    public AvailableNetwork createAvailableNetworkInstance()
    {
        return new AvailableNetwork();
    }
    
    public List<AvailableNetwork> getAccessPoints()
    {
        return ListEmptyIfNullCaller.emptyIfNull(accessPoints);
    }
    
    /**
     * Counts every entry, including null entries and duplicates.
     */
    public boolean hasMoreThanOneNetwork()
    {
        return getAccessPoints().size() > 1;
    }
    
    /**
     * The match uses the trimmed SSID and an exact, case-sensitive equals, without scrubbing. The
     * loop stops right after moving the entry, because continuing a for-each over a list that was
     * just changed can throw ConcurrentModificationException.
     */
    public void putInitialWifiNetworkAtTopOfList(String initialWifiName)
    {
        accessLoop:
        for(AvailableNetwork availableNetwork : getAccessPoints())
        {
            if(availableNetwork == null) continue;
            
            if(availableNetwork.ssid().trim().equals(initialWifiName))
            {
                getAccessPoints().remove(availableNetwork);
                getAccessPoints().add(0, availableNetwork);
                break accessLoop;
            }
        }
    }
    
    /**
     * Removes all duplicate AvailableNetwork values from the accessPoints List.
     * Since equals & hash methods are overridden in AvailableNetwork, adding all wifiList values
     * to a HashSet< AvailableNetwork > will completely eliminate duplicates (<- Set functionality)
     */
    public void removeDuplicatesFromAccessPointList()
    {
        // HashSet keeps the first occurrence of each scrubbed SSID, but the new list follows
        // HashSet iteration order. Any earlier reordering, such as
        // putInitialWifiNetworkAtTopOfList, is lost, so that call belongs after this one.
        List<AvailableNetwork> wifiList = getAccessPoints();
        HashSet<AvailableNetwork> set = new HashSet<>(wifiList);
        accessPoints = new ArrayList<>(set);
    }
    
    public void setAccessPoints(List<AvailableNetwork> accessPoints)
    {
        this.accessPoints = accessPoints;
    }
}
