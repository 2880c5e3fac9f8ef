/*
 * Parcelable value class for a web bridge record whose twelve nullable fields are held by its
 * parent class. Turning it into a Parcel, and back, is handed off to
 * PaperParcelAutoValue_WebBridge.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

import paperparcel.PaperParcel;

@PaperParcel
public final class AutoValue_WebBridge extends $AutoValue_WebBridge {
  public static final Parcelable.Creator<AutoValue_WebBridge> CREATOR =
      PaperParcelAutoValue_WebBridge.CREATOR;

  public AutoValue_WebBridge(
      @Nullable String deviceId,
      @Nullable String deviceTypeId,
      @Nullable String physicalId,
      @Nullable String modelName,
      @Nullable String serialNumber,
      @Nullable String role,
      @Nullable String name,
      @Nullable WebBridgeAttributeGroup attributes,
      @Nullable List<SenseDevice> relatedDevices,
      @Nullable List<LockUser> users,
      @Nullable String created,
      @Nullable String updated) {
    // The argument order must match the parent constructor. PaperParcelAutoValue_WebBridge.CREATOR
    // calls this constructor with the fields in this same order.
    super(
        deviceId,
        deviceTypeId,
        physicalId,
        modelName,
        serialNumber,
        role,
        name,
        attributes,
        relatedDevices,
        users,
        created,
        updated);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // PaperParcelAutoValue_WebBridge.writeToParcel fixes the byte layout, and CREATOR reads it
    // back in the same order.
    PaperParcelAutoValue_WebBridge.writeToParcel(this, dest, flags);
  }

  @Override
  public int describeContents() {
    // Zero because the fields are strings, a Parcelable, and lists, with no file descriptors.
    return 0;
  }
}
