/*
 * Converts a SenseDeviceAttributes object to and from an Android Parcel, one field at a time.
 * writeToParcel appends every field in a fixed sequence, and CREATOR.createFromParcel reads them
 * back in exactly that sequence with the same adapter for each field. A Parcel stores no field
 * names, so the matching order of these two methods is the only thing that links them. Both
 * directions share the static adapters, which are created once when the class loads. Strings go
 * straight through the string adapter, while boxed numbers, enums and the schedule list go through
 * the NullableParcelReader and NullableParcelWriter helpers.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.reflect.ClassInstanceFactory;
import app.reflect.NullableParcelReader;
import app.reflect.NullableParcelWriter;
import app.reflect.ListAdapterFactory;

import com.telmetia.leopard.model.schedulelock.ScheduleParam;

import paperparcel.TypeAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.ParcelableAdapter;

import java.util.List;

final class PaperParcelSenseDeviceAttributes {
  /**
   * Adapter for the AlarmState enum, obtained from ClassInstanceFactory for that enum's class and
   * shared by the mAlarmState read and its matching write.
   */
  static final TypeAdapter<SenseDeviceAttributes.AlarmState> SENSE_DEVICE_ATTRIBUTES__ALARM_STATE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDeviceAttributes.AlarmState>createInstance(SenseDeviceAttributes.AlarmState.class);

  static final TypeAdapter<ScheduleParam> SCHEDULE_PARAM_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Wraps the ScheduleParam element adapter declared just above, so this field must stay below it:
   * Java rejects a forward reference by simple name inside a static initializer.
   */
  static final TypeAdapter<List<ScheduleParam>> SCHEDULE_PARAM_LIST_ADAPTER = ListAdapterFactory.<TypeAdapter<ScheduleParam>, List<ScheduleParam>>create(SCHEDULE_PARAM_PARCELABLE_ADAPTER);

  static final TypeAdapter<SenseDeviceAttributes.LockState> SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDeviceAttributes.LockState>createInstance(SenseDeviceAttributes.LockState.class);

  static final TypeAdapter<SenseDeviceAttributes.DoorState> SENSE_DEVICE_ATTRIBUTES__DOOR_STATE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDeviceAttributes.DoorState>createInstance(SenseDeviceAttributes.DoorState.class);

  static final TypeAdapter<SenseDeviceAttributes.BatteryState> SENSE_DEVICE_ATTRIBUTES__BATTERY_STATE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDeviceAttributes.BatteryState>createInstance(SenseDeviceAttributes.BatteryState.class);

  /**
   * Adapter for the nested SupportedFeatures value; unlike the other non-string fields, it is
   * called directly rather than through the nullable helpers.
   */
  static final TypeAdapter<SupportedFeatures> SUPPORTED_FEATURES_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final TypeAdapter<SenseDeviceAttributes.LockMode> SENSE_DEVICE_ATTRIBUTES__LOCK_MODE_ENUM_ADAPTER = ClassInstanceFactory.<SenseDeviceAttributes.LockMode>createInstance(SenseDeviceAttributes.LockMode.class);

  /**
   * Rebuilds objects from a Parcel; createFromParcel must consume exactly the values writeToParcel
   * produced, in the same order and with the same adapter per field.
   */
  static final Parcelable.Creator<SenseDeviceAttributes> CREATOR = new Parcelable.Creator<SenseDeviceAttributes>() {
    @Override
    public SenseDeviceAttributes createFromParcel(Parcel parcel) {
      // Starts from a no-argument instance and assigns fields directly, so SenseDeviceAttributes
      // needs an accessible no-arg constructor and non-final fields visible to this package.
      SenseDeviceAttributes value = new SenseDeviceAttributes();
      value.macAddress = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.deviceUid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.cat = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.sat = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // This is the fifth value in the stream, after the macAddress, deviceUid, cat and sat
      // strings. If one read above were added or dropped without the matching write, this line
      // would read the wrong bytes as a Double, and every later field would shift too.
      value.timezone = (Double) NullableParcelReader.readNullable(parcel, StaticAdapters.DOUBLE_ADAPTER);
      value.pairedLockMacAddress = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.pairedLockStatus = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.dualDoorConfig = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.wifiSsid = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.wifiMacAddress = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.location = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.accessCodeLength = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.autoLockTime = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.mAlarmState = (SenseDeviceAttributes.AlarmState) NullableParcelReader.readNullable(parcel, SENSE_DEVICE_ATTRIBUTES__ALARM_STATE_ENUM_ADAPTER);
      value.alarmSensitivity = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.actAlarmBuzzerEnabled = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.beeperEnabled = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.batteryLevel = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.maxUserCodes = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      value.mainFirmwareVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      // Mirrors the write of scheduleParams through the nullable helper and the list adapter; the
      // cast narrows the helper's result to List<ScheduleParam>.
      value.scheduleParams = (List<ScheduleParam>) NullableParcelReader.readNullable(parcel, SCHEDULE_PARAM_LIST_ADAPTER);
      value.maxSchedule = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.bleFirmwareVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.wifiFirmwareVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.keypadFirmwareVersion = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.manufacturerName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.lastTalkedTime = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.serialNumber = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.modelName = StaticAdapters.STRING_ADAPTER.readFromParcel(parcel);
      value.lockState = (SenseDeviceAttributes.LockState) NullableParcelReader.readNullable(parcel, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
      value.doorState = (SenseDeviceAttributes.DoorState) NullableParcelReader.readNullable(parcel, SENSE_DEVICE_ATTRIBUTES__DOOR_STATE_ENUM_ADAPTER);
      value.batteryState = (SenseDeviceAttributes.BatteryState) NullableParcelReader.readNullable(parcel, SENSE_DEVICE_ATTRIBUTES__BATTERY_STATE_ENUM_ADAPTER);
      value.lockLeaveEnabled = (Integer) NullableParcelReader.readNullable(parcel, StaticAdapters.INTEGER_ADAPTER);
      // Read directly with the SupportedFeatures adapter to match the direct write; moving only
      // one side to the nullable helper would misalign opMode, time and reachable after it.
      value.supportedFeatures = SUPPORTED_FEATURES_PARCELABLE_ADAPTER.readFromParcel(parcel);
      value.opMode = (SenseDeviceAttributes.LockMode) NullableParcelReader.readNullable(parcel, SENSE_DEVICE_ATTRIBUTES__LOCK_MODE_ENUM_ADAPTER);
      value.time = (Long) NullableParcelReader.readNullable(parcel, StaticAdapters.LONG_ADAPTER);
      value.reachable = (Boolean) NullableParcelReader.readNullable(parcel, StaticAdapters.BOOLEAN_ADAPTER);
      return value;
    }

    @Override
    public SenseDeviceAttributes[] newArray(int size) {
      // The returned array has the requested length with every slot null; a size of 0 gives an
      // empty array.
      return new SenseDeviceAttributes[size];
    }
  };

  /**
   * Private and never called here, so the class only serves as a holder for its static adapters,
   * CREATOR and writeToParcel.
   */
  private PaperParcelSenseDeviceAttributes() {
  }

  /**
   * value must be non-null, because its fields are read unconditionally; flags is passed unchanged
   * to every adapter call.
   */
  static void writeToParcel(SenseDeviceAttributes value, Parcel parcel, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.macAddress, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.deviceUid, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.cat, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.sat, parcel, flags);
    NullableParcelWriter.writeNullable(value.timezone, parcel, flags, StaticAdapters.DOUBLE_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.pairedLockMacAddress, parcel, flags);
    NullableParcelWriter.writeNullable(value.pairedLockStatus, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.dualDoorConfig, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.wifiSsid, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.wifiMacAddress, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.location, parcel, flags);
    NullableParcelWriter.writeNullable(value.accessCodeLength, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.autoLockTime, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.mAlarmState, parcel, flags, SENSE_DEVICE_ATTRIBUTES__ALARM_STATE_ENUM_ADAPTER);
    NullableParcelWriter.writeNullable(value.alarmSensitivity, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.actAlarmBuzzerEnabled, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.beeperEnabled, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.batteryLevel, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    NullableParcelWriter.writeNullable(value.maxUserCodes, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.mainFirmwareVersion, parcel, flags);
    // Uses the same list adapter and nullable wrapper as the scheduleParams read.
    NullableParcelWriter.writeNullable(value.scheduleParams, parcel, flags, SCHEDULE_PARAM_LIST_ADAPTER);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.maxSchedule, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.bleFirmwareVersion, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.wifiFirmwareVersion, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.keypadFirmwareVersion, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.manufacturerName, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.lastTalkedTime, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.serialNumber, parcel, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.modelName, parcel, flags);
    NullableParcelWriter.writeNullable(value.lockState, parcel, flags, SENSE_DEVICE_ATTRIBUTES__LOCK_STATE_ENUM_ADAPTER);
    NullableParcelWriter.writeNullable(value.doorState, parcel, flags, SENSE_DEVICE_ATTRIBUTES__DOOR_STATE_ENUM_ADAPTER);
    NullableParcelWriter.writeNullable(value.batteryState, parcel, flags, SENSE_DEVICE_ATTRIBUTES__BATTERY_STATE_ENUM_ADAPTER);
    NullableParcelWriter.writeNullable(value.lockLeaveEnabled, parcel, flags, StaticAdapters.INTEGER_ADAPTER);
    SUPPORTED_FEATURES_PARCELABLE_ADAPTER.writeToParcel(value.supportedFeatures, parcel, flags);
    NullableParcelWriter.writeNullable(value.opMode, parcel, flags, SENSE_DEVICE_ATTRIBUTES__LOCK_MODE_ENUM_ADAPTER);
    NullableParcelWriter.writeNullable(value.time, parcel, flags, StaticAdapters.LONG_ADAPTER);
    // reachable is the last value in the stream; a new field belongs either after it here and as
    // the final read in createFromParcel, or at the same position in both methods.
    NullableParcelWriter.writeNullable(value.reachable, parcel, flags, StaticAdapters.BOOLEAN_ADAPTER);
  }
}
