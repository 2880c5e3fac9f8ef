/*
 * Holds the devices found in a scan, read from the "scan_list" JSON, and checks whether any of
 * them has a given id.
 */
package com.telmetia.leopard.model.bridge;

import com.telmetia.leopard.utilities.Strings;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ScannedDevices
{
    /**
     * Starts as an empty list, so hasMatchingMacAddress simply returns false before any scan data
     * is loaded.
     */
    @SerializedName("scan_list")
    private List<Device> scanList = new ArrayList<>();
    
    public class Device
    {
        @SerializedName("id")
        private String id;
    
        @SerializedName("rssi")
        private String rssi;
        
        public String getId()
        {
            return id;
        }
    
        /**
         * Equal by id alone, ignoring rssi; the type check comes first and also rejects null. The
         * other device's id is dereferenced directly, so it must be non-null.
         */
        @Override
        public boolean equals(Object object)
        {
            if (!(object instanceof Device))
            {
                return false;
            }
            
            if (object == this)
            {
                return true;
            }
            
            return ((Device) object).id.equals(id);
        }
    
        @Override
        public int hashCode()
        {
            return Objects.hashCode(id);
        }
    }
    
    public List<Device> getScanList()
    {
        return scanList;
    }
    
    /**
     * Compares each id with macAddress ignoring case and returns at the first hit; a null
     * macAddress never matches, because equalsIgnoreCase(null) returns false.
     */
    public boolean hasMatchingMacAddress(String macAddress)
    {
        for(Device device : scanList)
        {
            if(Strings.emptyIfNull(device.getId()).equalsIgnoreCase(macAddress))
            {
                return true;
            }
        }
        return false;
    }
}
