/*
 * Writes an AccessCodeNotification into an Android Parcel and rebuilds it field by field.
 * writeToParcel and CREATOR must handle the same seven fields in the same order: definition id,
 * device type, device id, notification id, active flag, filter value, user id. A Parcel holds
 * values by position only, so adding or reordering a field means changing both sides together.
 */
package com.telmetia.leopard.model.accesscode;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.NullableParcelReader;
import app.reflect.ClassInstanceFactory;
import app.reflect.NullableParcelWriter;

import com.telmetia.leopard.model.lock.data.SenseDevice;

import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelAccessCodeNotification {

  /**
   * Adapter for the device-type enum, used with the nullable read and write helpers in both
   * directions.
   */
  static final TypeAdapter<SenseDevice.DeviceType>
      SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER =
      ClassInstanceFactory.createInstance(SenseDevice.DeviceType.class);

  static final Parcelable.Creator<AccessCodeNotification> CREATOR =
      new Parcelable.Creator<AccessCodeNotification>() {
        @Override public AccessCodeNotification createFromParcel(Parcel source) {
          boolean _active;
          String _filterValue;
          String _deviceId;
          String _notificationId;
          SenseDevice.DeviceType _devicetypeId;
          String _notificationDefinitionId;
          String _userId;

          _notificationDefinitionId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          _devicetypeId = (SenseDevice.DeviceType) NullableParcelReader
            .readNullable(source, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);

          _deviceId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          _notificationId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          // Only 1 reads as true, and the writer emits 1 or 0.
          _active = source.readInt() == 1;

          _filterValue = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          _userId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

          // Uses the public no-argument constructor and then overwrites every field, so its
          // defaults, such as the unlock definition id, are replaced by whatever was written.
          AccessCodeNotification notification = new AccessCodeNotification();
          notification.notificationDefinitionId = _notificationDefinitionId;
          notification.devicetypeId = _devicetypeId;
          notification.deviceId = _deviceId;
          notification.notificationId = _notificationId;
          notification.active = _active;
          notification.filterValue = _filterValue;
          notification.userId = _userId;
          return notification;
        }

        @Override public AccessCodeNotification[] newArray(int size) {
          return new AccessCodeNotification[size];
        }
  };

  private PaperParcelAccessCodeNotification() {
  }

  static void writeToParcel(AccessCodeNotification notification, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(notification.notificationDefinitionId, parcel, flags);
    // Paired with readNullable at the same position in createFromParcel.
    NullableParcelWriter.writeNullable(notification.devicetypeId, parcel, flags, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(notification.deviceId, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(notification.notificationId, parcel, flags);
    parcel.writeInt(notification.active ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(notification.filterValue, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(notification.userId, parcel, flags);
  }
}
