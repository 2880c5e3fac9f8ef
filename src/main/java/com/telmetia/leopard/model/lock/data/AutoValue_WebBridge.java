/*
 * Parcelable concrete form of a web bridge record. The superclass holds twelve values, including
 * the attribute group and lists of devices and invitees. The PaperParcel-generated helper writes
 * these values and provides CREATOR to rebuild them.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.telmetia.leopard.model.invite.LockUser;

import paperparcel.PaperParcel;

import java.util.List;

@PaperParcel
final class AutoValue_WebBridge extends $AutoValue_WebBridge {

  public static final Parcelable.Creator<AutoValue_WebBridge> CREATOR = PaperParcelAutoValue_WebBridge.CREATOR;

  AutoValue_WebBridge(
      String id,
      String name,
      String macAddress,
      String ipAddress,
      String firmwareVersion,
      String bleFirmwareVersion,
      String hardwareVersion,
      WebBridgeAttributeGroup attributes,
      List<SenseDevice> devices,
      List<LockUser> invitees,
      String ownerId,
      String serialNumber) {
    super(id, name, macAddress, ipAddress, firmwareVersion, bleFirmwareVersion, hardwareVersion, attributes, devices, invitees, ownerId, serialNumber);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    PaperParcelAutoValue_WebBridge.writeToParcel(this, dest, flags);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }

}
