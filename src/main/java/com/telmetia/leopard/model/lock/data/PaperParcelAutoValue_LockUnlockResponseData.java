/*
 * Converts AutoValue_LockUnlockResponseData to and from an Android Parcel. writeToParcel stores
 * state, batteryLevel, alarmSelection and updatedTime in that order, and CREATOR.createFromParcel
 * reads them back in the same order to pass them to the constructor. A Parcel is read sequentially
 * and carries no field names, so any change to the order or types in one method must be made in
 * the other as well.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.NullableParcelReader;
import app.reflect.ClassInstanceFactory;
import app.reflect.NullableParcelWriter;

import paperparcel.TypeAdapter;

final class PaperParcelAutoValue_LockUnlockResponseData {

  static final Parcelable.Creator<AutoValue_LockUnlockResponseData> CREATOR = new Parcelable.Creator<AutoValue_LockUnlockResponseData>() {
          @Override
          public AutoValue_LockUnlockResponseData createFromParcel(Parcel in) {
              // Constructor arguments are consumed in write order: first the nullable lock state
              // through the same enum adapter the writer uses, then two ints and a long.
              return new AutoValue_LockUnlockResponseData(
                      NullableParcelReader.readNullable(in, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER),
                      in.readInt(),
                      in.readInt(),
                      in.readLong()
              );
          }

          @Override
          public AutoValue_LockUnlockResponseData[] newArray(int size) {
              return new AutoValue_LockUnlockResponseData[size];
          }
      };

  static final TypeAdapter<SenseDeviceAttributes.LockState> SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDeviceAttributes.LockState>createInstance(SenseDeviceAttributes.LockState.class);

  private PaperParcelAutoValue_LockUnlockResponseData() {}

  static void writeToParcel(AutoValue_LockUnlockResponseData value, Parcel parcel, int flags) {
    NullableParcelWriter.writeNullable(value.state(), parcel, flags, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
    parcel.writeInt(value.batteryLevel());
    parcel.writeInt(value.alarmSelection());
    parcel.writeLong(value.updatedTime());
  }
}
