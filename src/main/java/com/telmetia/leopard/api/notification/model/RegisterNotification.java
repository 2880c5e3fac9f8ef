/*
 * Gson body for registering this app install for push notifications, also used as the parsed reply
 * of registerNotifications. Every field carries @Expose, which decides serialization when Gson is
 * built to honour only exposed fields. The constructor fills every field but clientId.
 */
package com.telmetia.leopard.api.notification.model;

import com.google.gson.annotations.Expose;

public class RegisterNotification {

    @Expose
    public String clientId;
    @Expose
    public String applicationName;
    @Expose
    public String applicationVersion;
    @Expose
    public String installId;
    @Expose
    public String devicePlatform;
    @Expose
    public String deviceModel;
    @Expose
    public String deviceVersion;
    @Expose
    public String deviceToken;



    public RegisterNotification(String applicationName, String applicationVersion, String installId, String devicePlatform, String deviceModel, String deviceVersion, String deviceToken) {

        this.applicationName = applicationName;
        this.applicationVersion = applicationVersion;
        this.installId = installId;
        this.devicePlatform = devicePlatform;
        this.deviceModel = deviceModel;
        this.deviceVersion = deviceVersion;
        this.deviceToken = deviceToken;
    }

    /**
     * Null for an instance built by the constructor; only a parsed reply or a direct assignment
     * fills it.
     */
    public String getClientId() {
        return clientId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getInstallId() {
        return installId;
    }
}
