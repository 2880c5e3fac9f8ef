/*
 * Parcel creator and writer for AutoValue_RelatedDevice, which holds a single deviceId string.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import paperparcel.internal.StaticAdapters;

public final class PaperParcelAutoValue_RelatedDevice {
  @SuppressWarnings("unchecked")
  @NonNull
  public static final Parcelable.Creator<AutoValue_RelatedDevice> CREATOR =
      new Parcelable.Creator<AutoValue_RelatedDevice>() {
        @Override
        public AutoValue_RelatedDevice createFromParcel(Parcel in) {
          // The single string read here must be the one that writeToParcel wrote. Adding a field
          // requires matching changes on both the read side and the write side.
          String deviceId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          return new AutoValue_RelatedDevice(deviceId);
        }

        @Override
        public AutoValue_RelatedDevice[] newArray(int size) {
          return new AutoValue_RelatedDevice[size];
        }
      };

  public static void writeToParcel(
      @NonNull AutoValue_RelatedDevice autoValue, @NonNull Parcel dest, int flags) {
    // Only deviceId is written, so the parcel carries nothing else.
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.deviceId(), dest, flags);
  }
}
