/*
 * Parcels AutoValue_RelatedDevice, whose only stored value is deviceId. writeToParcel writes it as
 * one string through PaperParcel's static string adapter, and CREATOR rebuilds the value from that
 * single string.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelAutoValue_RelatedDevice {

  static final Parcelable.Creator<AutoValue_RelatedDevice> CREATOR = new Parcelable.Creator<AutoValue_RelatedDevice>() {
          @Override
          public AutoValue_RelatedDevice createFromParcel(Parcel in) {
              return new AutoValue_RelatedDevice(
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in)
              );
          }

          @Override
          public AutoValue_RelatedDevice[] newArray(int size) {
              return new AutoValue_RelatedDevice[size];
          }
      };

  private PaperParcelAutoValue_RelatedDevice() {}

  static void writeToParcel(AutoValue_RelatedDevice value, Parcel parcel, int flags) {
    // This must stay the only write so that it lines up with the single read in createFromParcel.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.deviceId(), parcel, flags);
  }
}
