/*
 * Concrete remote-command payload, plus the Gson adapter that maps its fifteen nullable fields to
 * JSON. write emits every key in a fixed order, and read accepts the keys in any order. Several
 * JSON keys differ from the property names: uuid as UUID, cat as CAT, deviceTypeId as
 * devicetypeId, lockState as state, sat as SAT, and firmwareUrl as firmwareVersionURL. Four
 * adapters, one per value type, are fetched lazily from the supplied Gson and shared by every
 * field of that type. Read results are passed to the constructor by position, so its parameter
 * order must match the locals.
 */
package com.telmetia.leopard.model.lock.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.ryanharter.auto.value.gson.internal.Util;

/**
 * Adds no state of its own; the constructor hands all fifteen values straight to the superclass in
 * declaration order.
 */
final class AutoValue_RemoteCommand_Data extends $AutoValue_RemoteCommand_Data {

  AutoValue_RemoteCommand_Data(
      @Nullable String uuid,
      @Nullable String deviceId,
      @Nullable String cat,
      @Nullable SenseDevice.DeviceType deviceTypeId,
      @Nullable String userId,
      @Nullable SenseDeviceAttributes.LockState lockState,
      @Nullable String sat,
      @Nullable String macAddress,
      @Nullable String physicalId,
      @Nullable String accessCode,
      @Nullable String accessCodeLength,
      @Nullable String firmwareUrl,
      @Nullable Integer delayUpdate,
      @Nullable Integer numberOfRecords,
      @Nullable Integer startEpoch) {
    super(uuid, deviceId, cat, deviceTypeId, userId, lockState, sat, macAddress, physicalId, accessCode, accessCodeLength, firmwareUrl, delayUpdate, numberOfRecords, startEpoch);
  }

  /**
   * Holds nothing between calls except the cached adapters, so one instance can serve many reads
   * and writes.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<RemoteCommand.Data> {
    private final Map<String, String> realFieldNames;

    private final Gson gson;
    /**
     * This field and the three adapter fields below it are filled on first use. volatile makes an
     * adapter stored by one thread visible to the others, and a race at most fetches the same
     * adapter twice.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<SenseDevice.DeviceType> deviceTypeAdapter;
    private volatile TypeAdapter<SenseDeviceAttributes.LockState> lockStateAdapter;
    private volatile TypeAdapter<Integer> integerAdapter;

    /**
     * Needs a non-null Gson, because its field naming strategy is read at once and the instance is
     * kept for later adapter lookups.
     */
    public GsonTypeAdapter(Gson gson) {
      List<String> fieldNames = new ArrayList<String>();
      fieldNames.add("uuid");
      fieldNames.add("deviceId");
      fieldNames.add("cat");
      fieldNames.add("deviceTypeId");
      fieldNames.add("userId");
      fieldNames.add("lockState");
      fieldNames.add("sat");
      fieldNames.add("macAddress");
      fieldNames.add("physicalId");
      fieldNames.add("accessCode");
      fieldNames.add("accessCodeLength");
      fieldNames.add("firmwareUrl");
      fieldNames.add("delayUpdate");
      fieldNames.add("numberOfRecords");
      fieldNames.add("startEpoch");
      this.gson = gson;
      this.realFieldNames = Util.renameFields($AutoValue_RemoteCommand_Data.class, fieldNames, this.gson.fieldNamingStrategy());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, RemoteCommand.Data object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The key is upper-case UUID, not the property name, and read matches it case-sensitively.
      jsonWriter.name("UUID");
      if (object.uuid() == null) {
        jsonWriter.nullValue();
      } else {
        // Copying the volatile field into a local reads it once per check, and the write then uses
        // that local even if another thread replaces the field meanwhile.
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.uuid());
      }
      jsonWriter.name("deviceId");
      if (object.deviceId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.deviceId());
      }
      // cat, and sat further down, go out as upper-case CAT and SAT.
      jsonWriter.name("CAT");
      if (object.cat() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.cat());
      }
      // The key has a lower-case t, devicetypeId, and the read switch uses the same spelling. The
      // enum goes through whatever adapter the Gson instance holds for DeviceType, so a registered
      // custom adapter decides its JSON form.
      jsonWriter.name("devicetypeId");
      if (object.deviceTypeId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SenseDevice.DeviceType> deviceTypeAdapter = this.deviceTypeAdapter;
        if (deviceTypeAdapter == null) {
          this.deviceTypeAdapter = deviceTypeAdapter = this.gson.getAdapter(SenseDevice.DeviceType.class);
        }
        deviceTypeAdapter.write(jsonWriter, object.deviceTypeId());
      }
      jsonWriter.name("userId");
      if (object.userId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.userId());
      }
      // lockState is written under the key state.
      jsonWriter.name("state");
      if (object.lockState() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<SenseDeviceAttributes.LockState> lockStateAdapter = this.lockStateAdapter;
        if (lockStateAdapter == null) {
          this.lockStateAdapter = lockStateAdapter = this.gson.getAdapter(SenseDeviceAttributes.LockState.class);
        }
        lockStateAdapter.write(jsonWriter, object.lockState());
      }
      jsonWriter.name("SAT");
      if (object.sat() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.sat());
      }
      jsonWriter.name("macAddress");
      if (object.macAddress() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.macAddress());
      }
      jsonWriter.name("physicalId");
      if (object.physicalId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.physicalId());
      }
      jsonWriter.name("accessCode");
      if (object.accessCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.accessCode());
      }
      // The access code length is a String, so it is written as a JSON string, not as a number.
      jsonWriter.name("accessCodeLength");
      if (object.accessCodeLength() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.accessCodeLength());
      }
      // firmwareUrl is written under firmwareVersionURL.
      jsonWriter.name("firmwareVersionURL");
      if (object.firmwareUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.firmwareUrl());
      }
      // The three Integer fields share one adapter, and a null Integer writes nullValue() rather
      // than 0.
      jsonWriter.name("delayUpdate");
      if (object.delayUpdate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.delayUpdate());
      }
      jsonWriter.name("numberOfRecords");
      if (object.numberOfRecords() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.numberOfRecords());
      }
      // startEpoch is an Integer, so it can hold values only up to 2147483647.
      jsonWriter.name("startEpoch");
      if (object.startEpoch() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.startEpoch());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public RemoteCommand.Data read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // All locals start null, so any key that is not present reaches the constructor as null.
      String uuid = null;
      String deviceId = null;
      String cat = null;
      SenseDevice.DeviceType deviceTypeId = null;
      String userId = null;
      SenseDeviceAttributes.LockState lockState = null;
      String sat = null;
      String macAddress = null;
      String physicalId = null;
      String accessCode = null;
      String accessCodeLength = null;
      String firmwareUrl = null;
      Integer delayUpdate = null;
      Integer numberOfRecords = null;
      Integer startEpoch = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed before the switch, so no type adapter is called on it and the
        // field keeps its null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive, so "uuid" or "deviceTypeId" would fall to default
        // and be dropped. A repeated key overwrites the earlier value.
        switch (_name) {
          case "UUID": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            uuid = stringAdapter.read(jsonReader);
            break;
          }
          case "deviceId": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            deviceId = stringAdapter.read(jsonReader);
            break;
          }
          case "CAT": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            cat = stringAdapter.read(jsonReader);
            break;
          }
          // The value is whatever the Gson adapter yields for this token. With Gson's default enum
          // adapter, an unrecognized name yields null rather than an error.
          case "devicetypeId": {
            TypeAdapter<SenseDevice.DeviceType> deviceTypeAdapter = this.deviceTypeAdapter;
            if (deviceTypeAdapter == null) {
              this.deviceTypeAdapter = deviceTypeAdapter = this.gson.getAdapter(SenseDevice.DeviceType.class);
            }
            deviceTypeId = deviceTypeAdapter.read(jsonReader);
            break;
          }
          case "userId": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            userId = stringAdapter.read(jsonReader);
            break;
          }
          // The same holds for LockState: under Gson's default enum handling, an unmatched value
          // leaves lockState null.
          case "state": {
            TypeAdapter<SenseDeviceAttributes.LockState> lockStateAdapter = this.lockStateAdapter;
            if (lockStateAdapter == null) {
              this.lockStateAdapter = lockStateAdapter = this.gson.getAdapter(SenseDeviceAttributes.LockState.class);
            }
            lockState = lockStateAdapter.read(jsonReader);
            break;
          }
          case "SAT": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            sat = stringAdapter.read(jsonReader);
            break;
          }
          case "macAddress": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            macAddress = stringAdapter.read(jsonReader);
            break;
          }
          case "physicalId": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            physicalId = stringAdapter.read(jsonReader);
            break;
          }
          case "accessCode": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            accessCode = stringAdapter.read(jsonReader);
            break;
          }
          case "accessCodeLength": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            accessCodeLength = stringAdapter.read(jsonReader);
            break;
          }
          case "firmwareVersionURL": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            firmwareUrl = stringAdapter.read(jsonReader);
            break;
          }
          // With Gson's built-in Integer adapter, this accepts a number or a numeric string. A
          // value such as 5.5, or one outside int range, makes read throw instead of being
          // truncated.
          case "delayUpdate": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            delayUpdate = integerAdapter.read(jsonReader);
            break;
          }
          case "numberOfRecords": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            numberOfRecords = integerAdapter.read(jsonReader);
            break;
          }
          case "startEpoch": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            startEpoch = integerAdapter.read(jsonReader);
            break;
          }
          // An unknown key is skipped whole, including any nested object or array.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // The arguments are positional. A new field needs a local, a case, a write block and a
      // constructor slot, all in the order the superclass expects.
      return new com.telmetia.leopard.model.lock.data.AutoValue_RemoteCommand_Data(
          uuid,
          deviceId,
          cat,
          deviceTypeId,
          userId,
          lockState,
          sat,
          macAddress,
          physicalId,
          accessCode,
          accessCodeLength,
          firmwareUrl,
          delayUpdate,
          numberOfRecords,
          startEpoch);
    }
  }

}
