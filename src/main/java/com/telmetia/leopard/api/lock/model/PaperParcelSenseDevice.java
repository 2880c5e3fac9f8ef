/*
 * Writes a SenseDevice's thirteen public fields into a Parcel and rebuilds the object from them.
 * CREATOR builds the object with the no-argument constructor and then assigns the fields directly,
 * rather than going through a constructor. The position of each field in the parcel is set by the
 * order of the calls in writeToParcel, which createFromParcel mirrors read for read. The structure
 * can nest, since a SenseDevice holds a list of SenseDevice that uses this same Parcelable path.
 * Users and logs, which are not Parcelable, go through Java serialization.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.telmetia.leopard.model.lock_logs.LockLog;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

public final class PaperParcelSenseDevice {
  /**
   * Writes the device type through an enum adapter. It is always used inside readNullable or
   * writeNullable, so a null type round-trips.
   */
  public static final TypeAdapter<SenseDevice.DeviceType> SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER =
      new EnumAdapter<SenseDevice.DeviceType>(SenseDevice.DeviceType.class);

  public static final TypeAdapter<LockUser> LOCK_USER_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<LockUser>();

  /**
   * Each LockUser is serialized with Java serialization, wrapped by Utils.nullSafeClone before it
   * becomes the list element adapter.
   */
  public static final TypeAdapter<List<LockUser>> LOCK_USER_LIST_ADAPTER =
      new ListAdapter<LockUser>(
          Utils.nullSafeClone(LOCK_USER_SERIALIZABLE_ADAPTER));

  /**
   * The adapter for SenseDevice elements in relatedDevices. Nested devices are written through
   * their own Parcelable implementation.
   */
  public static final TypeAdapter<SenseDevice> SENSE_DEVICE_PARCELABLE_ADAPTER =
      new ParcelableAdapter<SenseDevice>(null);

  public static final TypeAdapter<List<SenseDevice>> SENSE_DEVICE_LIST_ADAPTER =
      new ListAdapter<SenseDevice>(SENSE_DEVICE_PARCELABLE_ADAPTER);

  public static final TypeAdapter<SenseDeviceAttributes> SENSE_DEVICE_ATTRIBUTES_PARCELABLE_ADAPTER =
      new ParcelableAdapter<SenseDeviceAttributes>(null);

  /**
   * LockLog entries are written the same way as users, using Java serialization for each element.
   */
  public static final TypeAdapter<LockLog> LOCK_LOG_SERIALIZABLE_ADAPTER =
      new SerializableAdapter<LockLog>();

  public static final TypeAdapter<List<LockLog>> LOCK_LOG_LIST_ADAPTER =
      new ListAdapter<LockLog>(
          Utils.nullSafeClone(LOCK_LOG_SERIALIZABLE_ADAPTER));

  @SuppressWarnings("unchecked")
  @NonNull
  public static final Parcelable.Creator<SenseDevice> CREATOR = new Parcelable.Creator<SenseDevice>() {
    @Override
    public SenseDevice createFromParcel(Parcel in) {
      String deviceId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      // This read must be paired with the writeNullable call in writeToParcel. The order is
      // deviceId, then device type, then the three timestamp strings.
      SenseDevice.DeviceType deviceTypeId = Utils.readNullable(in, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
      String created = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String lastUpdated = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String connectivityUpdated = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      String role = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      // The local names differ from the fields they end up in: telmetiaUsers is stored in users,
      // and lastLogEntries is stored in logs.
      List<LockUser> telmetiaUsers =
          Utils.readNullable(in, LOCK_USER_LIST_ADAPTER);
      List<SenseDevice> relatedDevices =
          Utils.readNullable(in, SENSE_DEVICE_LIST_ADAPTER);
      SenseDeviceAttributes attributes = SENSE_DEVICE_ATTRIBUTES_PARCELABLE_ADAPTER.readFromParcel(in);
      String physicalId = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
      // A boxed Boolean read through readNullable, so a null flag stays null and does not become
      // false.
      Boolean isWave1Lock = Utils.readNullable(in, StaticAdapters.BOOLEAN_ADAPTER);
      List<LockLog> lastLogEntries =
          Utils.readNullable(in, LOCK_LOG_LIST_ADAPTER);
      // The object is built empty, and each field is then assigned from the locals read above.
      SenseDevice _result = new SenseDevice();
      _result.deviceId = deviceId;
      _result.deviceTypeId = deviceTypeId;
      _result.created = created;
      _result.lastUpdated = lastUpdated;
      _result.connectivityUpdated = connectivityUpdated;
      _result.name = name;
      _result.role = role;
      _result.users = telmetiaUsers;
      _result.relatedDevices = relatedDevices;
      _result.attributes = attributes;
      _result.physicalId = physicalId;
      _result.isWave1Lock = isWave1Lock;
      _result.logs = lastLogEntries;
      return _result;
    }

    @Override
    public SenseDevice[] newArray(int size) {
      return new SenseDevice[size];
    }
  };

  /**
   * The order of these writes is the parcel layout. CREATOR reads the fields in the same sequence,
   * from deviceId through logs.
   */
  public static void writeToParcel(@NonNull SenseDevice target, @NonNull Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.deviceId, dest, flags);
    Utils.writeNullable(target.deviceTypeId, dest, flags, SENSE_DEVICE__DEVICE_TYPE_ENUM_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.created, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.lastUpdated, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.connectivityUpdated, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.name, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.role, dest, flags);
    Utils.writeNullable(target.users, dest, flags, LOCK_USER_LIST_ADAPTER);
    Utils.writeNullable(target.relatedDevices, dest, flags, SENSE_DEVICE_LIST_ADAPTER);
    // Attributes are written directly with their Parcelable adapter, with no nullable wrapper,
    // which matches the direct read in CREATOR.
    SENSE_DEVICE_ATTRIBUTES_PARCELABLE_ADAPTER.writeToParcel(target.attributes, dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(target.physicalId, dest, flags);
    Utils.writeNullable(target.isWave1Lock, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
    // The log list is written last, so it must stay the last read in createFromParcel.
    Utils.writeNullable(target.logs, dest, flags, LOCK_LOG_LIST_ADAPTER);
  }
}
