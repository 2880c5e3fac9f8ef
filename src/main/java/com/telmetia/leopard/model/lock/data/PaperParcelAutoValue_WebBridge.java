/*
 * Converts AutoValue_WebBridge to and from a Parcel. writeToParcel emits seven strings, an
 * attribute group, two nullable lists and two more strings, and CREATOR.createFromParcel consumes
 * the same sequence as positional constructor arguments. The static adapters handle the nested
 * types: the attribute group and the related devices go through Parcelable adapters, while the
 * users go through a Serializable element adapter wrapped in a list adapter. The read and write
 * sequences must match slot for slot.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.NullableParcelReader;
import app.reflect.NullableParcelWriter;
import app.reflect.ListAdapterFactory;
import app.reflect.SerializableAdapterFactory;
import app.reflect.NullSafeCloner;

import com.telmetia.leopard.model.invite.LockUser;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.TypeAdapter;

import java.util.List;

final class PaperParcelAutoValue_WebBridge {

  static final Parcelable.Creator<AutoValue_WebBridge> CREATOR = new Parcelable.Creator<AutoValue_WebBridge>() {
          @Override
          public AutoValue_WebBridge createFromParcel(Parcel in) {
              // The seven leading strings map, in order, to device id, device type id, physical
              // id, model name, serial number, role and name, mirroring the first seven writes.
              return new AutoValue_WebBridge(
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      WEB_BRIDGE_ATTRIBUTE_GROUP_PARCELABLE_ADAPTER.readFromParcel(in),
                      NullableParcelReader.readNullable(in, SENSE_DEVICE_LIST_ADAPTER),
                      NullableParcelReader.readNullable(in, LOCK_USER_LIST_ADAPTER),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in),
                      StaticAdapters.STRING_ADAPTER.readFromParcel(in)
              );
          }

          @Override
          public AutoValue_WebBridge[] newArray(int size) {
              return new AutoValue_WebBridge[size];
          }
      };

  /**
   * The same instance both writes rawAttributes and reads it back. It is used directly, without
   * the nullable wrapper that the two list fields go through.
   */
  static final TypeAdapter<WebBridgeAttributeGroup> WEB_BRIDGE_ATTRIBUTE_GROUP_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<SenseDevice> SENSE_DEVICE_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<List<SenseDevice>> SENSE_DEVICE_LIST_ADAPTER = ListAdapterFactory.<List<SenseDevice>, SenseDevice>create(SENSE_DEVICE_PARCELABLE_ADAPTER);

  static final TypeAdapter<LockUser> LOCK_USER_SERIALIZABLE_ADAPTER = SerializableAdapterFactory.<LockUser>create();

  /**
   * NullableSafeCloner wraps the LockUser Serializable adapter before the list adapter takes it.
   * This field is declared after LOCK_USER_SERIALIZABLE_ADAPTER because static fields initialize
   * in textual order.
   */
  static final TypeAdapter<List<LockUser>> LOCK_USER_LIST_ADAPTER = new ListAdapter<>(NullSafeCloner.<LockUser>cloneValue(LOCK_USER_SERIALIZABLE_ADAPTER));

  private PaperParcelAutoValue_WebBridge() {}

  static void writeToParcel(AutoValue_WebBridge value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawDeviceId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawDeviceTypeId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawPhysicalId(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawModelName(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawSerialNumber(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawRole(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawName(), parcel, flags);
    WEB_BRIDGE_ATTRIBUTE_GROUP_PARCELABLE_ADAPTER.writeToParcel(value.rawAttributes(), parcel, flags);
    // The two list fields are the only values here routed through writeNullable, matching the two
    // readNullable calls in createFromParcel.
    NullableParcelWriter.writeNullable(value.rawRelatedDevices(), parcel, flags, SENSE_DEVICE_LIST_ADAPTER);
    NullableParcelWriter.writeNullable(value.rawUsers(), parcel, flags, LOCK_USER_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawCreated(), parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.rawUpdated(), parcel, flags);
  }
}
