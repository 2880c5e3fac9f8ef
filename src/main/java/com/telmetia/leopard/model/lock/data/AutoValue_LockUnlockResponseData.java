/*
 * Parcelable concrete form of LockUnlockResponseData. The superclass holds the four values, while
 * the PaperParcel-generated helper writes them and supplies CREATOR to read them back, keeping
 * both directions in the same field order.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.PaperParcel;

@PaperParcel
final class AutoValue_LockUnlockResponseData
  extends $AutoValue_LockUnlockResponseData
{

  public static final Parcelable.Creator<AutoValue_LockUnlockResponseData> CREATOR = PaperParcelAutoValue_LockUnlockResponseData.CREATOR;

  AutoValue_LockUnlockResponseData(
      SenseDeviceAttributes.LockState state,
      int alarmSelection,
      int batteryLevel,
      long updatedTime)
  {
    super(state, alarmSelection, batteryLevel, updatedTime);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    PaperParcelAutoValue_LockUnlockResponseData.writeToParcel(this, dest, flags);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

}
