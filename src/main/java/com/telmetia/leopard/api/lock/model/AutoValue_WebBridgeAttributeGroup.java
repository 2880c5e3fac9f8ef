/*
 * Parcelable value class for a bridge's manufacturer name and two firmware version strings. The
 * parent class holds the strings, and PaperParcelAutoValue_WebBridgeAttributeGroup writes and
 * reads them.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import paperparcel.PaperParcel;

@PaperParcel
public final class AutoValue_WebBridgeAttributeGroup extends $AutoValue_WebBridgeAttributeGroup {
  public static final Parcelable.Creator<AutoValue_WebBridgeAttributeGroup> CREATOR =
      PaperParcelAutoValue_WebBridgeAttributeGroup.CREATOR;

  public AutoValue_WebBridgeAttributeGroup(
      @Nullable String manufacturerName,
      @Nullable String mainFirmwareVersion,
      @Nullable String bleFirmwareVersion) {
    // The order is manufacturer, main firmware, then BLE firmware, which is the same order the
    // Parcel creator reads them in.
    super(manufacturerName, mainFirmwareVersion, bleFirmwareVersion);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    PaperParcelAutoValue_WebBridgeAttributeGroup.writeToParcel(this, dest, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
