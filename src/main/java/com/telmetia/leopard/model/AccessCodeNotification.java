/*
 * Carries one notification setting for an access code: which event it is defined for, which device
 * and user it belongs to, whether it is active, and a filter value. Parcel writing and reading go
 * through the PaperParcel-generated PaperParcelAccessCodeNotification, and Gson maps the fields by
 * their serialized names. The fluent setters return the same instance so calls can be chained.
 */
package com.telmetia.leopard.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;

@PaperParcel
public class AccessCodeNotification implements Parcelable {

    public static final Creator<AccessCodeNotification> CREATOR =
            PaperParcelAccessCodeNotification.CREATOR;

    @SerializedName("notificationDefinitionId")
    public String notificationDefinitionId = ON_UNLOCK;

    @SerializedName("notificationId")
    public String notificationId = "";

    @SerializedName("deviceId")
    @Nullable
    public String deviceId;

    /**
     * Starts inactive; the factory, the three-argument constructor and notify(boolean) set it, and
     * AccessCode.equals compares only this field.
     */
    @SerializedName("active")
    public boolean active = false;

    @SerializedName("userId")
    public String userId;

    @SerializedName("devicetypeId")
    public SenseDevice.DeviceType devicetypeId;

    @SerializedName("filterValue")
    public String filterValue;

    public static final String ON_UNLOCK = "onunlockstateaction";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        PaperParcelAccessCodeNotification.writeToParcel(this, parcel, i);
    }

    /**
     * Sets only device type, active flag and filter value; the notification id stays empty and the
     * definition stays ON_UNLOCK.
     */
    public static AccessCodeNotification notify(SenseDevice.DeviceType devicetypeId, boolean active, String filterValue) {
        return new AccessCodeNotification(devicetypeId, active, filterValue);
    }

    public String notificationType() {
        return notificationDefinitionId;
    }

    public String deviceId() {
        return deviceId;
    }

    public String notificationId() {
        return notificationId;
    }

    public String userId() {
        return userId;
    }

    public boolean isNotifyEnabled() {
        return active;
    }

    public AccessCodeNotification() {

    }

    public AccessCodeNotification(SenseDevice.DeviceType devicetypeId, boolean active, String filterValue) {
        this.devicetypeId = devicetypeId;
        this.active = active;
        this.filterValue = filterValue;
    }

    public AccessCodeNotification notify(boolean notify) {
        this.active = notify;
        return this;
    }

    public AccessCodeNotification notificationId(String notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    /**
     * Takes the second underscore-separated part of the notification id: "x_42_y" gives "42",
     * while an id with no underscore, or a null id, gives empty text.
     */
    public String accessCodeId() {
        String[] arr = Strings.emptyIfNull(notificationId()).split("_");
        return arr.length > 1 ? arr[1] : "";
    }
}
