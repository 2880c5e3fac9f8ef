/*
 * Holds bridge details that Gson reads from JSON: firmware and hardware versions, serial number,
 * type, uptime and commissioning status. mServiceHost has no serialized name, so Gson maps it only
 * from a key spelled mServiceHost; otherwise only setServiceHost fills it. The status predicates
 * compare status with the string constants below to tell apart phase 2, completion, the
 * not-commissioned state and failure.
 */
package com.telmetia.leopard.api.bridge.commission.model;

import com.google.gson.annotations.SerializedName;

public class MDNSBridge {

    /**
     * Commissioning status codes reported by the bridge.
     */
    public static final String COMPLETED           = "completed";
    public static final String ERROR               = "error";
    public static final String INTERNAL_ERROR      = "internal error";
    public static final String NOT_COMMISSIONED    = "not commissioned";
    public static final String PHASE2              = "phase2";
    public static final String REJECTED            = "rejected";

    // ----------------------------------------------------------------------------------------- //
    @SerializedName("firmware_version")
    public String     firmwareVersion;

    @SerializedName("hardware_version")
    public String     hardwareVersion;

    @SerializedName("serial_number")
    public String     serialNumber;

    /**
     * Filled by setServiceHost, not by any serialized key of the bridge's own name.
     */
    public String     mServiceHost;

    @SerializedName("status")
    public String     status;

    @SerializedName("type")
    public String     type;

    @SerializedName("uptime")
    public String     uptime;

    // ----------------------------------------------------------------------------------------- //
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getServiceHost() {
        return mServiceHost;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUptime() {
        return uptime;
    }

    /**
     * Each status predicate calls equals on status, so status must be non-null or it throws
     * NullPointerException. No setter exists for status, so it is set only by deserialization or
     * direct field access.
     */
    public boolean inPhase2() {
        return status.equals(PHASE2);
    }

    public boolean isDoneCommission() {
        return status.equals(COMPLETED);
    }

    public boolean isNotCommissioned() {
        return status.equals(NOT_COMMISSIONED);
    }

    /**
     * Counts three codes as failure: rejected, error and internal error. An unrecognised status,
     * such as an empty string, makes every predicate return false.
     */
    public boolean isRejectedCommission() {
        return status.equals(REJECTED) ||
               status.equals(ERROR) ||
               status.equals(INTERNAL_ERROR);
    }

    public void setFirmwareVersion(final String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(final String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServiceHost(final String serviceHost) {
        mServiceHost = serviceHost;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUptime(final String uptime) {
        this.uptime = uptime;
    }

    // ----------------------------------------------------------------------------------------- //
} // End Class: MDNSBridge
