/*
 * Holds one notification setting for access-code unlock events and passes it between Android
 * components as a Parcelable. Instances come from the static notify factory, from Gson through the
 * SerializedName keys, or from a parcel. The notify(boolean) and notificationId(String) setters
 * return this, so calls can be chained. Parcel writing and reading are handed to
 * PaperParcelAccessCodeNotification, which reads and sets the protected fields directly from the
 * same package.
 */
package com.telmetia.leopard.model.accesscode;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.utilities.Strings;
import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;

/**
 * Notification data model
 */
@PaperParcel
public class AccessCodeNotification implements Parcelable {

  public static final Creator<AccessCodeNotification> CREATOR = PaperParcelAccessCodeNotification.CREATOR;
  public static final String ON_UNLOCK = "onunlockstateaction";

  /**
   * Every instance starts with the unlock definition, including ones from the factory, which does
   * not set it; JSON or parcel reading may replace it.
   */
  @SerializedName("notificationDefinitionId") protected String notificationDefinitionId = ON_UNLOCK;
  @SerializedName("devicetypeId")             protected SenseDevice.DeviceType devicetypeId;
  @SerializedName("deviceId")                 protected String deviceId;
  @SerializedName("notificationId")           protected String notificationId = "";
  @SerializedName("active")                   protected boolean active = false;
  @SerializedName("filterValue")              protected String filterValue;
  @SerializedName("userId")                   protected String userId;

  public AccessCodeNotification() { }

  /**
   * Leaves deviceId and userId null and notificationId empty, so a factory-built notification
   * carries no id until notificationId(String) is called.
   */
  private AccessCodeNotification(SenseDevice.DeviceType lockType, boolean activated, String accessCodeId) {
    devicetypeId = lockType;
    active = activated;
    filterValue = accessCodeId;
  }

  /** Factory method */
  public static AccessCodeNotification notify(SenseDevice.DeviceType lockType, boolean activated, String accessCodeId) {
    return new AccessCodeNotification(lockType, activated, accessCodeId);
  }

  /**
   * Returns the accessCodeId part of this AccessCodeNotification's notificationId (the text after the first "_")
   */
  public String accessCodeId() {
    // Takes the second piece of a split on "_": "lockA_42_x" gives "42", and an id with no
    // underscore gives "".
    String[] filterValues = Strings.emptyIfNull(notificationId()).split("_");
    return filterValues.length>1 ? filterValues[1] : "";
  }

  public String deviceId() {
    return deviceId;
  }

  public boolean isNotifyEnabled() {
    return active;
  }

  public AccessCodeNotification notificationId(String notificationId) {
    this.notificationId = notificationId;
    return this;
  }

  public String notificationId() {
    return notificationId;
  }

  public String notificationType() {
    return notificationDefinitionId;
  }

  public AccessCodeNotification notify(boolean active) {
    this.active = active;
    return this;
  }

  public String userId() {
    return userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order in the parcel is set by the helper and must match what its CREATOR reads back.
    PaperParcelAccessCodeNotification.writeToParcel(this, dest, flags);
  }
}
