/*
 * Parcelable value class holding one nullable deviceId. Turning it into a Parcel, and back, is
 * handed off to PaperParcelAutoValue_RelatedDevice.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import paperparcel.PaperParcel;

@PaperParcel
public final class AutoValue_RelatedDevice extends $AutoValue_RelatedDevice {
  public static final Parcelable.Creator<AutoValue_RelatedDevice> CREATOR =
      PaperParcelAutoValue_RelatedDevice.CREATOR;

  public AutoValue_RelatedDevice(@Nullable String deviceId) {
    super(deviceId);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    PaperParcelAutoValue_RelatedDevice.writeToParcel(this, dest, flags);
  }

  @Override
  public int describeContents() {
    // Zero because the only content is a string.
    return 0;
  }
}
