/*
 * Writes and reads the three strings of an AutoValue_WebBridgeAttributeGroup in one fixed order:
 * manufacturer name, main firmware version, then BLE firmware version. CREATOR reads them back in
 * that same order and passes them straight to the constructor.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import paperparcel.internal.StaticAdapters;

public final class PaperParcelAutoValue_WebBridgeAttributeGroup {
  @SuppressWarnings("unchecked")
  @NonNull
  public static final Parcelable.Creator<AutoValue_WebBridgeAttributeGroup> CREATOR =
      new Parcelable.Creator<AutoValue_WebBridgeAttributeGroup>() {
        @Override
        public AutoValue_WebBridgeAttributeGroup createFromParcel(Parcel in) {
          // These three reads must follow the write order in writeToParcel below. Swapping two of
          // them would quietly exchange the values, because all three are strings.
          String manufacturerName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String mainFirmwareVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String bleFirmwareVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new AutoValue_WebBridgeAttributeGroup(
              manufacturerName, mainFirmwareVersion, bleFirmwareVersion);
        }

        @Override
        public AutoValue_WebBridgeAttributeGroup[] newArray(int size) {
          return new AutoValue_WebBridgeAttributeGroup[size];
        }
      };

  public static void writeToParcel(
      @NonNull AutoValue_WebBridgeAttributeGroup autoValue, @NonNull Parcel dest, int flags) {
    // The writes use the raw_ accessors and the string adapter. Adding a field means adding both a
    // write here and a read at the same position in CREATOR.
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_manufacturerName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_mainFirmwareVersion(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_bleFirmwareVersion(), dest, flags);
  }
}
