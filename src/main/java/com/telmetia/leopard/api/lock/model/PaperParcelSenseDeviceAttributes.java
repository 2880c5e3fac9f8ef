/*
 * Converts a SenseDeviceAttributes object to a flat run of values in an Android Parcel and back,
 * field by field. The static writeToParcel emits twenty-seven fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into a new instance, so the two
 * lists together define one wire layout. Strings go straight through the shared string adapter.
 * Boxed numbers, booleans and the four enum types go through Utils' nullable wrappers, and each
 * enum type has its own adapter held in a static field.
 */
package com.telmetia.leopard.api.lock.model;

import static paperparcel.internal.StaticAdapters.BOOLEAN_ADAPTER;
import static paperparcel.internal.StaticAdapters.DOUBLE_ADAPTER;
import static paperparcel.internal.StaticAdapters.INTEGER_ADAPTER;
import static paperparcel.internal.StaticAdapters.LONG_ADAPTER;
import static paperparcel.internal.StaticAdapters.STRING_ADAPTER;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.Utils;

public final class PaperParcelSenseDeviceAttributes {
  /**
   * One adapter per enum type, created once when the class loads and used by both directions, so
   * each enum is converted the same way when read and written.
   */
  public static final TypeAdapter<SenseDeviceAttributes.AlarmState> SENSE_DEVICE_ATTRIBUTES__ALARM_STATE_ENUM_ADAPTER =
      new EnumAdapter<SenseDeviceAttributes.AlarmState>(SenseDeviceAttributes.AlarmState.class);

  public static final TypeAdapter<SenseDeviceAttributes.LockState> SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER =
      new EnumAdapter<SenseDeviceAttributes.LockState>(SenseDeviceAttributes.LockState.class);

  public static final TypeAdapter<SenseDeviceAttributes.BatteryState> SENSE_DEVICE_ATTRIBUTES__BATTERY_STATE_ENUM_ADAPTER =
      new EnumAdapter<SenseDeviceAttributes.BatteryState>(SenseDeviceAttributes.BatteryState.class);

  public static final TypeAdapter<SenseDeviceAttributes.LockMode> SENSE_DEVICE_ATTRIBUTES__LOCK_MODE_ENUM_ADAPTER =
      new EnumAdapter<SenseDeviceAttributes.LockMode>(SenseDeviceAttributes.LockMode.class);

  /**
   * Rebuilds instances from parcels produced by writeToParcel below. It reads every value into a
   * local first and only then creates and fills the object.
   */
  @NonNull
  public static final Parcelable.Creator<SenseDeviceAttributes> CREATOR =
      new Parcelable.Creator<SenseDeviceAttributes>() {
        @Override
        public SenseDeviceAttributes createFromParcel(Parcel source) {
          // Reads must follow writeToParcel's order exactly, because a Parcel stores values back
          // to back with no names. If timezone were read before sat, for example, the double would
          // be decoded from the string's bytes and every later field would shift.
          String macAddress = STRING_ADAPTER.readFromParcel(source);
          String cat = STRING_ADAPTER.readFromParcel(source);
          String sat = STRING_ADAPTER.readFromParcel(source);
          // A field written through the nullable wrapper must be read through the same wrapper.
          // Mixing a wrapped write with a plain read would misalign the rest of the stream.
          Double timezone = Utils.readNullable(source, DOUBLE_ADAPTER);
          String wifiSsid = STRING_ADAPTER.readFromParcel(source);
          String wifiMacAddress = STRING_ADAPTER.readFromParcel(source);
          String location = STRING_ADAPTER.readFromParcel(source);
          Integer accessCodeLength = Utils.readNullable(source, INTEGER_ADAPTER);
          Integer autoLockTime = Utils.readNullable(source, INTEGER_ADAPTER);
          SenseDeviceAttributes.AlarmState mAlarmState = Utils.readNullable(source,
              SENSE_DEVICE_ATTRIBUTES__ALARM_STATE_ENUM_ADAPTER);
          Integer alarmSensitivity = Utils.readNullable(source, INTEGER_ADAPTER);
          Integer beeperEnabled = Utils.readNullable(source, INTEGER_ADAPTER);
          Integer batteryLevel = Utils.readNullable(source, INTEGER_ADAPTER);
          String mainFirmwareVersion = STRING_ADAPTER.readFromParcel(source);
          String bleFirmwareVersion = STRING_ADAPTER.readFromParcel(source);
          String wifiFirmwareVersion = STRING_ADAPTER.readFromParcel(source);
          String keypadFirmwareVersion = STRING_ADAPTER.readFromParcel(source);
          String manufacturerName = STRING_ADAPTER.readFromParcel(source);
          String lastTalkedTime = STRING_ADAPTER.readFromParcel(source);
          String serialNumber = STRING_ADAPTER.readFromParcel(source);
          String modelName = STRING_ADAPTER.readFromParcel(source);
          SenseDeviceAttributes.LockState lockState = Utils.readNullable(source,
              SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
          SenseDeviceAttributes.BatteryState batteryState = Utils.readNullable(source,
              SENSE_DEVICE_ATTRIBUTES__BATTERY_STATE_ENUM_ADAPTER);
          Integer lockLeaveEnabled = Utils.readNullable(source, INTEGER_ADAPTER);
          SenseDeviceAttributes.LockMode opMode = Utils.readNullable(source,
              SENSE_DEVICE_ATTRIBUTES__LOCK_MODE_ENUM_ADAPTER);
          Long time = Utils.readNullable(source, LONG_ADAPTER);
          Boolean reachable = Utils.readNullable(source, BOOLEAN_ADAPTER);
          // Fields are assigned directly rather than through a constructor, so this relies on
          // SenseDeviceAttributes having a no-argument constructor and fields visible from this
          // package.
          SenseDeviceAttributes value = new SenseDeviceAttributes();
          value.macAddress = macAddress;
          value.cat = cat;
          value.sat = sat;
          value.timezone = timezone;
          value.wifiSsid = wifiSsid;
          value.wifiMacAddress = wifiMacAddress;
          value.location = location;
          value.accessCodeLength = accessCodeLength;
          value.autoLockTime = autoLockTime;
          value.mAlarmState = mAlarmState;
          value.alarmSensitivity = alarmSensitivity;
          value.beeperEnabled = beeperEnabled;
          value.batteryLevel = batteryLevel;
          value.mainFirmwareVersion = mainFirmwareVersion;
          value.bleFirmwareVersion = bleFirmwareVersion;
          value.wifiFirmwareVersion = wifiFirmwareVersion;
          value.keypadFirmwareVersion = keypadFirmwareVersion;
          value.manufacturerName = manufacturerName;
          value.lastTalkedTime = lastTalkedTime;
          value.serialNumber = serialNumber;
          value.modelName = modelName;
          value.lockState = lockState;
          value.batteryState = batteryState;
          value.lockLeaveEnabled = lockLeaveEnabled;
          value.opMode = opMode;
          value.time = time;
          value.reachable = reachable;
          return value;
        }

        @Override
        public SenseDeviceAttributes[] newArray(int size) {
          // This only allocates the array; every slot starts null.
          return new SenseDeviceAttributes[size];
        }
      };

  /**
   * Appends the fields in exactly the order createFromParcel reads them, so a new field must be
   * added at the same position in both places. The flags value is passed unchanged to every
   * adapter, and both value and dest must be non-null.
   */
  public static void writeToParcel(@NonNull SenseDeviceAttributes value, @NonNull Parcel dest, int flags) {
    STRING_ADAPTER.writeToParcel(value.macAddress, dest, flags);
    STRING_ADAPTER.writeToParcel(value.cat, dest, flags);
    STRING_ADAPTER.writeToParcel(value.sat, dest, flags);
    // timezone is a boxed Double, so a null value is carried through the nullable wrapper rather
    // than being unboxed.
    Utils.writeNullable(value.timezone, dest, flags, DOUBLE_ADAPTER);
    STRING_ADAPTER.writeToParcel(value.wifiSsid, dest, flags);
    STRING_ADAPTER.writeToParcel(value.wifiMacAddress, dest, flags);
    STRING_ADAPTER.writeToParcel(value.location, dest, flags);
    Utils.writeNullable(value.accessCodeLength, dest, flags, INTEGER_ADAPTER);
    Utils.writeNullable(value.autoLockTime, dest, flags, INTEGER_ADAPTER);
    Utils.writeNullable(value.mAlarmState, dest, flags, SENSE_DEVICE_ATTRIBUTES__ALARM_STATE_ENUM_ADAPTER);
    Utils.writeNullable(value.alarmSensitivity, dest, flags, INTEGER_ADAPTER);
    Utils.writeNullable(value.beeperEnabled, dest, flags, INTEGER_ADAPTER);
    Utils.writeNullable(value.batteryLevel, dest, flags, INTEGER_ADAPTER);
    STRING_ADAPTER.writeToParcel(value.mainFirmwareVersion, dest, flags);
    STRING_ADAPTER.writeToParcel(value.bleFirmwareVersion, dest, flags);
    STRING_ADAPTER.writeToParcel(value.wifiFirmwareVersion, dest, flags);
    STRING_ADAPTER.writeToParcel(value.keypadFirmwareVersion, dest, flags);
    STRING_ADAPTER.writeToParcel(value.manufacturerName, dest, flags);
    STRING_ADAPTER.writeToParcel(value.lastTalkedTime, dest, flags);
    STRING_ADAPTER.writeToParcel(value.serialNumber, dest, flags);
    STRING_ADAPTER.writeToParcel(value.modelName, dest, flags);
    Utils.writeNullable(value.lockState, dest, flags, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
    Utils.writeNullable(value.batteryState, dest, flags, SENSE_DEVICE_ATTRIBUTES__BATTERY_STATE_ENUM_ADAPTER);
    Utils.writeNullable(value.lockLeaveEnabled, dest, flags, INTEGER_ADAPTER);
    Utils.writeNullable(value.opMode, dest, flags, SENSE_DEVICE_ATTRIBUTES__LOCK_MODE_ENUM_ADAPTER);
    Utils.writeNullable(value.time, dest, flags, LONG_ADAPTER);
    // reachable is the last value written and matches the last value read in createFromParcel; any
    // field added after it must be added to both.
    Utils.writeNullable(value.reachable, dest, flags, BOOLEAN_ADAPTER);
  }
}
