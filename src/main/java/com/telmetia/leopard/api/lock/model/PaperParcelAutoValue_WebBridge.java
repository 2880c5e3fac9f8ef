/*
 * Writes an AutoValue_WebBridge into a Parcel and rebuilds it, field by field, in a fixed order.
 * writeToParcel takes each field through its raw_ accessor and writes: seven strings, the
 * attribute group, the related device list, the user list, and then the two timestamps strings.
 * CREATOR reads the fields back in that exact order and passes them to the constructor. Any change
 * to one side must be mirrored on the other, or every field after the change is misread. The
 * adapters are shared static fields, built once when the class loads.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

public final class PaperParcelAutoValue_WebBridge {
  /**
   * Parcelable adapter for the nested attribute group.
   */
  public static final TypeAdapter<WebBridgeAttributeGroup> WEB_BRIDGE_ATTRIBUTE_GROUP_PARCELABLE_ADAPTER =
      new ParcelableAdapter<WebBridgeAttributeGroup>(null);

  public static final TypeAdapter<SenseDevice> SENSE_DEVICE_PARCELABLE_ADAPTER =
      new ParcelableAdapter<SenseDevice>(null);

  /**
   * Writes a list of SenseDevice by applying the Parcelable adapter to each element.
   */
  public static final TypeAdapter<List<SenseDevice>> SENSE_DEVICE_LIST_ADAPTER =
      new ListAdapter<SenseDevice>(SENSE_DEVICE_PARCELABLE_ADAPTER);

  public static final TypeAdapter<LockUser> LOCK_USER_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<LockUser>();

  /**
   * LockUser is not Parcelable, so each element goes through Java serialization.
   * Utils.nullSafeClone wraps the element adapter before ListAdapter uses it.
   */
  public static final TypeAdapter<List<LockUser>> LOCK_USER_LIST_ADAPTER =
      new ListAdapter<LockUser>(
          Utils.nullSafeClone(LOCK_USER_SERIALIZABLE_ADAPTER));

  @SuppressWarnings("unchecked")
  @NonNull
  public static final Parcelable.Creator<AutoValue_WebBridge> CREATOR =
      new Parcelable.Creator<AutoValue_WebBridge>() {
        @Override
        public AutoValue_WebBridge createFromParcel(Parcel in) {
          // The read order must match writeToParcel exactly: deviceId, deviceTypeId, physicalId,
          // modelName, serialNumber, role and name.
          String deviceId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String deviceTypeId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String physicalId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String modelName = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String serialNumber = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String role = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String name = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          WebBridgeAttributeGroup attributes = WEB_BRIDGE_ATTRIBUTE_GROUP_PARCELABLE_ADAPTER.readFromParcel(in);
          // The two lists are read through readNullable because writeToParcel wrote them with
          // writeNullable. Each read/write pair must stay matched.
          List<SenseDevice> relatedDevices = Utils.readNullable(in, SENSE_DEVICE_LIST_ADAPTER);
          List<LockUser> users = Utils.readNullable(in, LOCK_USER_LIST_ADAPTER);
          String created = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          String updated = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
          // The constructor's arguments follow the same sequence as the reads above.
          return new AutoValue_WebBridge(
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
        public AutoValue_WebBridge[] newArray(int size) {
          return new AutoValue_WebBridge[size];
        }
      };

  public static void writeToParcel(
      @NonNull AutoValue_WebBridge autoValue, @NonNull Parcel dest, int flags) {
    // Each call appends to dest, so the order of the calls below is the wire format that CREATOR
    // depends on.
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_deviceId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_deviceTypeId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_physicalId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_modelName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_serialNumber(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_role(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_name(), dest, flags);
    // The attribute group goes through its adapter directly, without a writeNullable wrapper. This
    // must match the direct readFromParcel call in CREATOR.
    WEB_BRIDGE_ATTRIBUTE_GROUP_PARCELABLE_ADAPTER.writeToParcel(
        autoValue.raw_attributes(), dest, flags);
    // The relatedDevices and users lists are wrapped in writeNullable. Without the wrapper the
    // read side would be out of step, because it expects that format.
    Utils.writeNullable(
        autoValue.raw_relatedDevices(),
        dest,
        flags,
        SENSE_DEVICE_LIST_ADAPTER);
    Utils.writeNullable(
        autoValue.raw_users(),
        dest,
        flags,
        LOCK_USER_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_created(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(
        autoValue.raw_updated(), dest, flags);
  }
}
