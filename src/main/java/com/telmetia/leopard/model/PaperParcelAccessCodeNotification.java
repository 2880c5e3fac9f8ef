/*
 * Writes an AccessCodeNotification into an Android Parcel and reads it back, field by field. A
 * Parcel stores no field names, so writeToParcel and CREATOR.createFromParcel must handle the same
 * seven fields in the same order. Changing the order or the count in only one of them would shift
 * every later read onto the wrong value.
 */
package com.telmetia.leopard.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.telmetia.leopard.api.lock.model.SenseDevice;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/**
 * Generated parcelling implementation for {@link AccessCodeNotification}.
 */
@SuppressWarnings({
    "unchecked",
    "UnnecessaryLocalVariable",
})
public final class PaperParcelAccessCodeNotification {
  // Both the reader and the writer use this one enum adapter, so the device type is encoded and
  // decoded the same way.
  public static final TypeAdapter<SenseDevice.DeviceType> SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER = new EnumAdapter<SenseDevice.DeviceType>(SenseDevice.DeviceType.class);

  @NonNull
  public static final Parcelable.Creator<AccessCodeNotification> CREATOR = new Parcelable.Creator<AccessCodeNotification>() {
    @Override
    public AccessCodeNotification createFromParcel(Parcel source) {
      String notificationDefinitionId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The nullable read matches the writeNullable call in writeToParcel, so a missing device
      // type comes back as null.
      SenseDevice.DeviceType devicetypeId = Utils.readNullable(source, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
      String deviceId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String notificationId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The flag travels as an int, and any value other than 1 reads as false.
      boolean active = source.readInt() == 1;
      String filterValue = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String userId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Every field is read before the object is built with its no-arg constructor, and the values
      // are then assigned directly.
      AccessCodeNotification value = new AccessCodeNotification();
      value.notificationDefinitionId = notificationDefinitionId;
      value.devicetypeId = devicetypeId;
      value.deviceId = deviceId;
      value.notificationId = notificationId;
      value.active = active;
      value.filterValue = filterValue;
      value.userId = userId;
      return value;
    }

    @Override
    public AccessCodeNotification[] newArray(int size) {
      return new AccessCodeNotification[size];
    }
  };

  public static void writeToParcel(@NonNull AccessCodeNotification value, @NonNull Parcel dest,
      int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.notificationDefinitionId, dest, flags);
    Utils.writeNullable(value.devicetypeId, dest, flags, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.deviceId, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.notificationId, dest, flags);
    // Writes 1 for true and 0 for false, which the read in createFromParcel expects.
    dest.writeInt(value.active ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.filterValue, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.userId, dest, flags);
  }
}
