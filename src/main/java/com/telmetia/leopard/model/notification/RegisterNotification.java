/*
 * Holds the install and device details that Gson serializes for a notification registration. The
 * constructor fills seven of the eight fields; clientId is only read, through getClientId, and is
 * never assigned here. Every field carries Expose, so all eight are kept by a Gson instance built
 * to skip fields without that annotation.
 */
package com.telmetia.leopard.model.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess unused")
public class RegisterNotification {

    @Expose
    @SerializedName("clientId")
    private String clientId;

    @Expose
    @SerializedName("applicationName")
    private String applicationName;

    @Expose
    @SerializedName("applicationVersion")
    private String applicationVersion;

    @Expose
    @SerializedName("installId")
    private String installId;

    @Expose
    @SerializedName("devicePlatform")
    private String devicePlatform;

    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("deviceVersion")
    private String deviceVersion;

    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    /**
     * Arguments are stored as given, with no checks; clientId stays null, and default Gson leaves
     * null fields out of the JSON.
     */
    public RegisterNotification(String applicationName, String applicationVersion, String installId, String devicePlatform, String deviceModel, String deviceVersion, String deviceToken) {

        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
        this.installId = installId;
        this.devicePlatform = devicePlatform;
        this.deviceModel = deviceModel;
        this.deviceVersion = deviceVersion;
        this.deviceToken = deviceToken;
    } // end constructor

    @SuppressWarnings("unused")
    public String getClientId() {
        return this.clientId;
    } // end getClientId

    public String getDeviceModel() {
        return this.deviceModel;
    } // end getDeviceModel

    public String getDevicePlatform() {
        return this.devicePlatform;
    } // end getDevicePlatform

    public String getDeviceToken() {
        return this.deviceToken;
    } // end getDeviceToken

    public String getInstallId() {
        return this.installId;
    } // end getInstallId
}
