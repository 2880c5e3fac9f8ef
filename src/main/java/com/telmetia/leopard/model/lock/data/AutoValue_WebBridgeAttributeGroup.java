/*
 * Parcelable concrete form of the three-string attribute group and the type the Gson adapter
 * builds; the PaperParcel-generated helper writes the values and supplies CREATOR to read them
 * back.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.PaperParcel;

@PaperParcel
final class AutoValue_WebBridgeAttributeGroup extends $AutoValue_WebBridgeAttributeGroup {

  public static final Parcelable.Creator<AutoValue_WebBridgeAttributeGroup> CREATOR = PaperParcelAutoValue_WebBridgeAttributeGroup.CREATOR;

  AutoValue_WebBridgeAttributeGroup(
      String manufacturerName,
      String mainFirmwareVersion,
      String bleFirmwareVersion) {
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
