/*
 * Holds the fields a bridge advertises, read from JSON by Gson, plus a service host set
 * separately. The status checks compare the raw status string with fixed values, so each of them
 * throws NullPointerException when status is null.
 */
package com.telmetia.leopard.model.bridge;

import com.google.gson.annotations.SerializedName;

public class MDNSBridge
{
    /**
     * Exact, case-sensitive status values; any other string makes all four status checks return
     * false.
     */
    private static final String NOT_COMMISSIONED = "not commissioned";
    private static final String PHASE2 = "phase2";
    private static final String COMPLETED = "completed";
    private static final String REJECTED = "rejected";
    private static final String INTERNAL_ERROR = "internal error";
    private static final String ERROR = "error";
    
    @SerializedName("type")
    private String type;
    @SerializedName("uptime")
    private String uptime;
    @SerializedName("firmware_version")
    private String firmwareVersion;
    @SerializedName("status")
    private String status;
    @SerializedName("serial_number")
    private String serialNumber;
    @SerializedName("hardware_version")
    private String hardwareVersion;
    private String mServiceHost;
    
    /**
     * Three distinct failure strings count as a rejected commission, so a caller checking only
     * "rejected" would miss the two error states.
     */
    public boolean isRejectedCommission()
    {
        return status.equals(REJECTED) || status.equals(ERROR) || status.equals(INTERNAL_ERROR);
    }
    
    public boolean isNotCommissioned()
    {
        return status.equals(NOT_COMMISSIONED);
    }
    
    public boolean inPhase2()
    {
        return status.equals(PHASE2);
    }
    
    public boolean isDoneCommission()
    {
        return status.equals(COMPLETED);
    }
    
    public String getServiceHost()
    {
        return mServiceHost;
    }
    
    public void setServiceHost(String serviceHost)
    {
        this.mServiceHost = serviceHost;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getUptime()
    {
        return uptime;
    }
    
    public void setUptime(String uptime)
    {
        this.uptime = uptime;
    }
    
    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }
    
    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }
    
    /**
     * status has no setter here; its value comes from Gson deserialization.
     */
    public String getStatus()
    {
        return status;
    }
    
    
    public String getSerialNumber()
    {
        return serialNumber;
    }
    
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }
    
    public String getHardwareVersion()
    {
        return hardwareVersion;
    }
    
    public void setHardwareVersion(String hardwareVersion)
    {
        this.hardwareVersion = hardwareVersion;
    }
}
