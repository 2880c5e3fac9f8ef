/*
 * Parcels AutoValue_WebBridgeAttributeGroup as three strings: the manufacturer name, the main
 * firmware version and the BLE firmware version. writeToParcel writes them in that order, and
 * CREATOR reads them back in the same order.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelAutoValue_WebBridgeAttributeGroup {

  static final Parcelable.Creator<AutoValue_WebBridgeAttributeGroup> CREATOR = new Parcelable.Creator<AutoValue_WebBridgeAttributeGroup>() {
          @Override
          public AutoValue_WebBridgeAttributeGroup createFromParcel(Parcel in) {
              // Swapping the two firmware reads would still compile and run, since both values are
              // strings, but the versions would be exchanged without any error.
              return new AutoValue_WebBridgeAttributeGroup(
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in)
              );
          }

          @Override
          public AutoValue_WebBridgeAttributeGroup[] newArray(int size) {
              return new AutoValue_WebBridgeAttributeGroup[size];
          }
      };

  private PaperParcelAutoValue_WebBridgeAttributeGroup() {}

  static void writeToParcel(AutoValue_WebBridgeAttributeGroup value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawManufacturerName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawMainFirmwareVersion(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawBleFirmwareVersion(), parcel, flags);
  }
}
