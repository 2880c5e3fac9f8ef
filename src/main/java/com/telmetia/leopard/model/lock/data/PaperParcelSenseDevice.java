/*
 * Parcels a mutable SenseDevice field by field. writeToParcel writes nineteen values in a fixed
 * order, and CREATOR.createFromParcel builds an empty SenseDevice and assigns the same values in
 * the same order. Strings use the static string adapter. Nullable Booleans, enums, Instants and
 * lists go through the nullable reader and writer with a matching adapter, and attributes and
 * related devices use Parcelable adapters. Related devices are SenseDevice values themselves, so
 * one device's parcel can hold the parcels of its related devices in turn.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.NullableParcelReader;
import app.reflect.ClassInstanceFactory;
import app.reflect.NullableParcelWriter;
import app.reflect.ListAdapterFactory;
import app.reflect.SerializableAdapterFactory;
import app.reflect.NullSafeCloner;

import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock_logs.LockLog;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.TypeAdapter;

import java.util.List;

import org.threeten.bp.Instant;

final class PaperParcelSenseDevice {

  static final Parcelable.Creator<SenseDevice> CREATOR = new Parcelable.Creator<SenseDevice>() {
          @Override
          public SenseDevice createFromParcel(Parcel in) {
              // The no-argument constructor runs first and the fields are then filled directly, so
              // any field not assigned below keeps whatever value the constructor gives it.
              SenseDevice result = new SenseDevice() ;

              result.deviceId = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.deviceTypeId = NullableParcelReader.readNullable(in, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
              result.created = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.connected = NullableParcelReader.readNullable(in, StaticAdapters.BOOLEAN_ADAPTER);
              result.lastUpdated = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.connectivityUpdated = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.name = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.role = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.users = NullableParcelReader.readNullable(in, LOCK_USER_LIST_ADAPTER);
              result.relatedDevices = NullableParcelReader.readNullable(in, SENSE_DEVICE_LIST_ADAPTER);
              // badgeCount is the only value read with a raw readInt, paired with writeInt in
              // writeToParcel, so no nullable wrapper surrounds it.
              result.badgeCount = in.readInt();
              result.attributes = SENSE_DEVICE_ATTRIBUTES_PARCELABLE_ADAPTER.readFromParcel(in) ;
              result.physicalId = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.isWave1Lock = NullableParcelReader.readNullable(in, StaticAdapters.BOOLEAN_ADAPTER);
              // isLockConnectedToWifi is parcelled as a string, not a Boolean, so it uses the
              // string adapter like the other text fields.
              result.isLockConnectedToWifi = StaticAdapters.STRING_ADAPTER.readFromParcel(in) ;
              result.lastPersisted = NullableParcelReader.readNullable(in, INSTANT_SERIALIZABLE_ADAPTER);
              result.logs = NullableParcelReader.readNullable(in, LOCK_LOG_LIST_ADAPTER);
              result.lastSynced = NullableParcelReader.readNullable(in, INSTANT_SERIALIZABLE_ADAPTER);
              // The last value goes through a setter rather than a field assignment, matching the
              // getter used for the final write.
              result.setIsListenerReturnedFromPingCommand(NullableParcelReader.readNullable(in, StaticAdapters.BOOLEAN_ADAPTER));

              return result;
          }

          @Override
          public SenseDevice[] newArray(int size) {
              return new SenseDevice[size];
          }
      };

  /**
   * This enum adapter for DeviceType is obtained from ClassInstanceFactory and is used only with
   * the nullable reader and writer for deviceTypeId.
   */
  static final TypeAdapter<SenseDevice.DeviceType> SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDevice.DeviceType>createInstance(SenseDevice.DeviceType.class);

  static final TypeAdapter<LockUser> LOCK_USER_SERIALIZABLE_ADAPTER = SerializableAdapterFactory.<LockUser>create();

  static final TypeAdapter<List<LockUser>> LOCK_USER_LIST_ADAPTER = new ListAdapter<>(NullSafeCloner.<LockUser>cloneValue(LOCK_USER_SERIALIZABLE_ADAPTER));

  static final TypeAdapter<SenseDevice> SENSE_DEVICE_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<List<SenseDevice>> SENSE_DEVICE_LIST_ADAPTER = ListAdapterFactory.<List<SenseDevice>, SenseDevice>create(SENSE_DEVICE_PARCELABLE_ADAPTER);

  static final TypeAdapter<SenseDeviceAttributes> SENSE_DEVICE_ATTRIBUTES_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * One Instant adapter serves both lastPersisted and lastSynced, so those two slots share the
   * same encoding.
   */
  static final TypeAdapter<Instant> INSTANT_SERIALIZABLE_ADAPTER = SerializableAdapterFactory.<Instant>create();

  static final TypeAdapter<LockLog> LOCK_LOG_SERIALIZABLE_ADAPTER = SerializableAdapterFactory.<LockLog>create();

  /**
   * Log entries are Serializable LockLog values wrapped by NullSafeCloner inside a list adapter,
   * the same layout the users list uses.
   */
  static final TypeAdapter<List<LockLog>> LOCK_LOG_LIST_ADAPTER = new ListAdapter<>(NullSafeCloner.<LockLog>cloneValue(LOCK_LOG_SERIALIZABLE_ADAPTER));

  private PaperParcelSenseDevice() {}

  /**
   * Each write here pairs with the assignment at the same position in createFromParcel. Adding a
   * field means inserting its write and its read at matching positions, or every later value is
   * read from the wrong slot.
   */
  static void writeToParcel(SenseDevice value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.deviceId, parcel, flags);
    NullableParcelWriter.writeNullable(value.deviceTypeId, parcel, flags, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.created, parcel, flags);
    NullableParcelWriter.writeNullable(value.connected, parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.lastUpdated, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.connectivityUpdated, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.name, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.role, parcel, flags);
    NullableParcelWriter.writeNullable(value.users, parcel, flags, LOCK_USER_LIST_ADAPTER);
    NullableParcelWriter.writeNullable(value.relatedDevices, parcel, flags, SENSE_DEVICE_LIST_ADAPTER);
    parcel.writeInt(value.badgeCount);
    SENSE_DEVICE_ATTRIBUTES_PARCELABLE_ADAPTER.writeToParcel(value.attributes, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.physicalId, parcel, flags);
    NullableParcelWriter.writeNullable(value.isWave1Lock, parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.isLockConnectedToWifi, parcel, flags);
    NullableParcelWriter.writeNullable(value.lastPersisted, parcel, flags, INSTANT_SERIALIZABLE_ADAPTER);
    NullableParcelWriter.writeNullable(value.logs, parcel, flags, LOCK_LOG_LIST_ADAPTER);
    NullableParcelWriter.writeNullable(value.lastSynced, parcel, flags, INSTANT_SERIALIZABLE_ADAPTER);
    NullableParcelWriter.writeNullable(value.getIsListenerReturnedFromPingCommand(), parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
