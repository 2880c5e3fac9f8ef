/*
 * Converts RemoteAccessCodeCommand.Data to and from JSON through a Gson TypeAdapter, and supplies
 * the concrete value class that the reader builds. Writing emits one object with all eleven keys
 * in a fixed order. Reading accepts keys in any order, ignores unknown ones, and leaves absent or
 * null keys as null. Several JSON keys differ from the property names: the schedules become
 * "schedule1" and "schedule2", the flags "disabled" and "notificationEnabled", the times
 * "expirationSecs" and "activationSecs", the name "friendlyName", and the id "accesscodeId" with a
 * lower-case c. Element adapters are fetched from the shared Gson instance on first use and kept
 * for later calls.
 */
package com.telmetia.leopard.model.accesscode;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.annotation.Nullable;

import com.ryanharter.auto.value.gson.internal.Util;

 /**
  * Adds only a constructor that passes every property, in declaration order, to the superclass.
  */
 final class AutoValue_RemoteAccessCodeCommand_Data extends $AutoValue_RemoteAccessCodeCommand_Data {

  /**
   * Every argument may be null; the reader passes null for any key it did not see or that held
   * JSON null.
   */
  AutoValue_RemoteAccessCodeCommand_Data(
      @Nullable String deviceId,
      @Nullable Long accessCode,
      @Nullable Integer accessCodeLength,
      @Nullable AccessCode.Schedule accessCodeSchedule1,
      @Nullable AccessCode.Schedule accessCodeSchedule2,
      @Nullable Integer accessCodeDisabled,
      @Nullable Integer accessCodeNotificationEnabled,
      @Nullable Long accessCodeExpirationSecs,
      @Nullable Long accessCodeActivationSecs,
      @Nullable String accessCodeName,
      @Nullable String accessCodeId) {
    super(
        deviceId,
        accessCode,
        accessCodeLength,
        accessCodeSchedule1,
        accessCodeSchedule2,
        accessCodeDisabled,
        accessCodeNotificationEnabled,
        accessCodeExpirationSecs,
        accessCodeActivationSecs,
        accessCodeName,
        accessCodeId);
  }

  /**
   * Holds no per-call state beyond the lazily cached element adapters, so one instance can serve
   * every read and write for its Gson.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<RemoteAccessCodeCommand.Data> {

    /**
     * Built from the eleven property names and the Gson instance's field naming strategy.
     */
    private final Map<String, String> realFieldNames;

    /**
     * Volatile so an adapter stored by one thread is seen by others; under a race, two threads may
     * each fetch the adapter once. This one is shared by deviceId, accessCodeName and
     * accessCodeId.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<Integer> integerAdapter;
    /**
     * One adapter serves both schedules, so fetching it for schedule1 also covers schedule2.
     */
    private volatile TypeAdapter<AccessCode.Schedule> scheduleAdapter;

    private final Gson gson;
    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
      ArrayList<String> fieldNames = new ArrayList<>();
      fieldNames.add("deviceId");
      fieldNames.add("accessCode");
      fieldNames.add("accessCodeLength");
      fieldNames.add("accessCodeSchedule1");
      fieldNames.add("accessCodeSchedule2");
      fieldNames.add("accessCodeDisabled");
      fieldNames.add("accessCodeNotificationEnabled");
      fieldNames.add("accessCodeExpirationSecs");
      fieldNames.add("accessCodeActivationSecs");
      fieldNames.add("accessCodeName");
      fieldNames.add("accessCodeId");
      this.realFieldNames =
          Util.renameFields(
              $AutoValue_RemoteAccessCodeCommand_Data.class,
              fieldNames,
              gson.fieldNamingStrategy());
    }

    @Override
    public void write(JsonWriter jsonWriter, RemoteAccessCodeCommand.Data object) throws IOException {
      // A null Data writes JSON null instead of an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Each key is named before its value is checked, so a null property is passed to nullValue;
      // the writer's serializeNulls setting then decides whether the key and the null appear at
      // all.
      jsonWriter.name("deviceId");
      if (object.deviceId() == null) {
        jsonWriter.nullValue();
      } else {
        // Reads the volatile field once into a local, so the write below uses the adapter just
        // checked even if another thread sets the field meanwhile.
        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
        if (stringTypeAdapter == null) {
          this.stringAdapter = stringTypeAdapter = gson.getAdapter(String.class);
        }
        stringTypeAdapter.write(jsonWriter, object.deviceId());
      }
      jsonWriter.name("accessCode");
      if (object.accessCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> longTypeAdapter = this.longAdapter;
        if (longTypeAdapter == null) {
          this.longAdapter = longTypeAdapter = gson.getAdapter(Long.class);
        }
        longTypeAdapter.write(jsonWriter, object.accessCode());
      }
      jsonWriter.name("accessCodeLength");
      if (object.accessCodeLength() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
        if (integerTypeAdapter == null) {
          this.integerAdapter = integerTypeAdapter = gson.getAdapter(Integer.class);
        }
        integerTypeAdapter.write(jsonWriter, object.accessCodeLength());
      }
      // The property accessCodeSchedule1 is written under "schedule1", and read expects the same
      // key, so renaming only one side breaks round trips.
      jsonWriter.name("schedule1");
      if (object.accessCodeSchedule1() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<AccessCode.Schedule> scheduleTypeAdapter = this.scheduleAdapter;
        if (scheduleTypeAdapter == null) {
          this.scheduleAdapter = scheduleTypeAdapter = gson.getAdapter(AccessCode.Schedule.class);
        }
        scheduleTypeAdapter.write(jsonWriter, object.accessCodeSchedule1());
      }
      jsonWriter.name("schedule2");
      if (object.accessCodeSchedule2() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<AccessCode.Schedule> scheduleTypeAdapter = this.scheduleAdapter;
        if (scheduleTypeAdapter == null) {
          this.scheduleAdapter = scheduleTypeAdapter = gson.getAdapter(AccessCode.Schedule.class);
        }
        scheduleTypeAdapter.write(jsonWriter, object.accessCodeSchedule2());
      }
      // The disabled and notificationEnabled values are written as plain integers exactly as held,
      // not as booleans.
      jsonWriter.name("disabled");
      if (object.accessCodeDisabled() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
        if (integerTypeAdapter == null) {
          this.integerAdapter = integerTypeAdapter = gson.getAdapter(Integer.class);
        }
        integerTypeAdapter.write(jsonWriter, object.accessCodeDisabled());
      }
      jsonWriter.name("notificationEnabled");
      if (object.accessCodeNotificationEnabled() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
        if (integerTypeAdapter == null) {
          this.integerAdapter = integerTypeAdapter = gson.getAdapter(Integer.class);
        }
        integerTypeAdapter.write(jsonWriter, object.accessCodeNotificationEnabled());
      }
      jsonWriter.name("expirationSecs");
      if (object.accessCodeExpirationSecs() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> longTypeAdapter = this.longAdapter;
        if (longTypeAdapter == null) {
          this.longAdapter = longTypeAdapter = gson.getAdapter(Long.class);
        }
        longTypeAdapter.write(jsonWriter, object.accessCodeExpirationSecs());
      }
      jsonWriter.name("activationSecs");
      if (object.accessCodeActivationSecs() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> longTypeAdapter = this.longAdapter;
        if (longTypeAdapter == null) {
          this.longAdapter = longTypeAdapter = gson.getAdapter(Long.class);
        }
        longTypeAdapter.write(jsonWriter, object.accessCodeActivationSecs());
      }
      // The property accessCodeName goes out under "friendlyName".
      jsonWriter.name("friendlyName");
      if (object.accessCodeName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
        if (stringTypeAdapter == null) {
          this.stringAdapter = stringTypeAdapter = gson.getAdapter(String.class);
        }
        stringTypeAdapter.write(jsonWriter, object.accessCodeName());
      }
      // Lower-case c here and in read, so an incoming "accessCodeId" key is skipped as unknown.
      jsonWriter.name("accesscodeId");
      if (object.accessCodeId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
        if (stringTypeAdapter == null) {
          this.stringAdapter = stringTypeAdapter = gson.getAdapter(String.class);
        }
        stringTypeAdapter.write(jsonWriter, object.accessCodeId());
      }
      // Closed only after all eleven names have been emitted.
      jsonWriter.endObject();
    }

    @Override
    public RemoteAccessCodeCommand.Data read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and yields a null Data.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // All locals start null, so a key missing from the input leaves that property null in the
      // result.
      String deviceId = null;
      Long accessCode = null;
      Integer accessCodeLength = null;
      AccessCode.Schedule accessCodeSchedule1 = null;
      AccessCode.Schedule accessCodeSchedule2 = null;
      Integer accessCodeDisabled = null;
      Integer accessCodeNotificationEnabled = null;
      Long accessCodeExpirationSecs = null;
      Long accessCodeActivationSecs = null;
      String accessCodeName = null;
      String accessCodeId = null;
      // Keys are taken in whatever order they arrive; if a key repeats, the later value overwrites
      // the earlier one.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed before the switch, so an explicit null and an absent key give
        // the same result and no element adapter ever sees a null token.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive; each case reads its value and continues with the
        // next name.
        switch (_name) {
          case "deviceId": {
            TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
            if (stringTypeAdapter == null) {
              this.stringAdapter = stringTypeAdapter = gson.getAdapter(String.class);
            }
            deviceId = stringTypeAdapter.read(jsonReader);
            continue;
          }
          case "accessCode": {
            TypeAdapter<Long> longTypeAdapter = this.longAdapter;
            if (longTypeAdapter == null) {
              this.longAdapter = longTypeAdapter = gson.getAdapter(Long.class);
            }
            // A value the Long adapter cannot parse makes it throw, so the whole read fails with
            // no partial result.
            accessCode = longTypeAdapter.read(jsonReader);
            continue;
          }
          case "accessCodeLength": {
            TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
            if (integerTypeAdapter == null) {
              this.integerAdapter = integerTypeAdapter = gson.getAdapter(Integer.class);
            }
            accessCodeLength = integerTypeAdapter.read(jsonReader);
            continue;
          }
          case "schedule1": {
            TypeAdapter<AccessCode.Schedule> scheduleTypeAdapter = this.scheduleAdapter;
            if (scheduleTypeAdapter == null) {
              this.scheduleAdapter = scheduleTypeAdapter = gson.getAdapter(AccessCode.Schedule.class);
            }
            accessCodeSchedule1 = scheduleTypeAdapter.read(jsonReader);
            continue;
          }
          case "schedule2": {
            TypeAdapter<AccessCode.Schedule> scheduleTypeAdapter = this.scheduleAdapter;
            if (scheduleTypeAdapter == null) {
              this.scheduleAdapter = scheduleTypeAdapter = gson.getAdapter(AccessCode.Schedule.class);
            }
            accessCodeSchedule2 = scheduleTypeAdapter.read(jsonReader);
            continue;
          }
          case "disabled": {
            TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
            if (integerTypeAdapter == null) {
              this.integerAdapter = integerTypeAdapter = gson.getAdapter(Integer.class);
            }
            accessCodeDisabled = integerTypeAdapter.read(jsonReader);
            continue;
          }
          case "notificationEnabled": {
            TypeAdapter<Integer> integerTypeAdapter = this.integerAdapter;
            if (integerTypeAdapter == null) {
              this.integerAdapter = integerTypeAdapter = gson.getAdapter(Integer.class);
            }
            accessCodeNotificationEnabled = integerTypeAdapter.read(jsonReader);
            continue;
          }
          case "expirationSecs": {
            TypeAdapter<Long> longTypeAdapter = this.longAdapter;
            if (longTypeAdapter == null) {
              this.longAdapter = longTypeAdapter = gson.getAdapter(Long.class);
            }
            accessCodeExpirationSecs = longTypeAdapter.read(jsonReader);
            continue;
          }
          case "activationSecs": {
            TypeAdapter<Long> longTypeAdapter = this.longAdapter;
            if (longTypeAdapter == null) {
              this.longAdapter = longTypeAdapter = gson.getAdapter(Long.class);
            }
            accessCodeActivationSecs = longTypeAdapter.read(jsonReader);
            continue;
          }
          case "friendlyName": {
            TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
            if (stringTypeAdapter == null) {
              this.stringAdapter = stringTypeAdapter = gson.getAdapter(String.class);
            }
            accessCodeName = stringTypeAdapter.read(jsonReader);
            continue;
          }
          // Only "accesscodeId" fills accessCodeId, matching the key used in write.
          case "accesscodeId": {
            TypeAdapter<String> stringTypeAdapter = this.stringAdapter;
            if (stringTypeAdapter == null) {
              this.stringAdapter = stringTypeAdapter = gson.getAdapter(String.class);
            }
            accessCodeId = stringTypeAdapter.read(jsonReader);
            continue;
          }
          // The value of an unknown key, even a nested object or array, is skipped whole, so the
          // loop stays aligned on the next name.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace, so a reader shared with an enclosing parser continues after
      // this object.
      jsonReader.endObject();
      // Builds the value even when every property is null, as happens for the input {}.
      return new AutoValue_RemoteAccessCodeCommand_Data(
          deviceId,
          accessCode,
          accessCodeLength,
          accessCodeSchedule1,
          accessCodeSchedule2,
          accessCodeDisabled,
          accessCodeNotificationEnabled,
          accessCodeExpirationSecs,
          accessCodeActivationSecs,
          accessCodeName,
          accessCodeId);
    }
  }
}
