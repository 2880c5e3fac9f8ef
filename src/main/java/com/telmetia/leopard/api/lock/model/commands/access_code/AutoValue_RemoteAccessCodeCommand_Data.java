/*
 * Converts RemoteAccessCodeCommand.Data values to and from JSON with Gson, and supplies the
 * concrete value type that reading produces. The nested GsonTypeAdapter writes the eleven
 * properties in a fixed order under wire names such as schedule1, disabled and friendlyName. Its
 * read method matches those same names, so anything write emits can be read back into an equal
 * value. Delegate adapters for String, Integer, Long and AccessCode.Schedule are fetched from the
 * owning Gson on first use. They are then kept in fields shared by both directions and by every
 * later call on the same adapter instance.
 */
package com.telmetia.leopard.api.lock.model.commands.access_code;

import com.telmetia.leopard.model.AccessCode;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ryanharter.auto.value.gson.internal.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public final class AutoValue_RemoteAccessCodeCommand_Data extends $AutoValue_RemoteAccessCodeCommand_Data {
  /**
   * All eleven values may be null and are passed unchanged, in this order, to the superclass; read
   * below calls this constructor positionally and depends on the order.
   */
  public AutoValue_RemoteAccessCodeCommand_Data(
      @Nullable final String deviceId,
      @Nullable final Integer accessCode,
      @Nullable final Integer accessCodeLength,
      @Nullable final AccessCode.Schedule accessCodeSchedule1,
      @Nullable final AccessCode.Schedule accessCodeSchedule2,
      @Nullable final Integer accessCodeDisabled,
      @Nullable final Integer accessCodeNotificationEnabled,
      @Nullable final Long accessCodeExpirationSecs,
      @Nullable final Long accessCodeActivationSecs,
      @Nullable final String accessCodeName,
      @Nullable final String accessCodeId) {
    super(deviceId, accessCode, accessCodeLength, accessCodeSchedule1, accessCodeSchedule2, accessCodeDisabled, accessCodeNotificationEnabled, accessCodeExpirationSecs, accessCodeActivationSecs, accessCodeName, accessCodeId);
  }

  /**
   * Each instance is bound to one Gson, and every nested value is serialized through whatever
   * adapter that Gson returns for the property's type.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<RemoteAccessCodeCommand.Data> {
    /**
     * Serves deviceId, accessCodeName and accessCodeId. It stays null until the first non-null
     * String passes through in either direction and is then reused; volatile makes a stored
     * delegate visible to other threads calling the same adapter.
     */
    public volatile TypeAdapter<String> string_adapter;

    public volatile TypeAdapter<Integer> integer_adapter;

    public volatile TypeAdapter<AccessCode.Schedule> schedule_adapter;

    public volatile TypeAdapter<Long> long__adapter;

    public final Gson gson;

    public final Map<String, String> realFieldNames;

    public GsonTypeAdapter(final Gson gson) {
      List<String> fieldNames = new ArrayList<String>();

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

      this.gson = gson;
      this.realFieldNames = Util.renameFields($AutoValue_RemoteAccessCodeCommand_Data.class, fieldNames, gson.fieldNamingStrategy());
    }

    @Override
    public void write(final JsonWriter jsonWriter, final RemoteAccessCodeCommand.Data object) throws IOException {
      // A null Data is written as a JSON null literal, the same token read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // A null property goes through nullValue() after its name, so whether that key appears in
      // the output depends on the writer's serialize-nulls setting rather than on this method.
      jsonWriter.beginObject();
      // Adapters are looked up lazily and cached per property type
      jsonWriter.name("deviceId");
      // The null check comes before the delegate lookup, so a property that is absent never
      // triggers a gson.getAdapter call.
      if (object.deviceId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.string_adapter;
        if (stringAdapter == null) {
          this.string_adapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.deviceId());
      }
      jsonWriter.name("accessCode");
      if (object.accessCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integer_adapter;
        if (integerAdapter == null) {
          this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        // One Integer delegate handles accessCode, accessCodeLength, disabled and
        // notificationEnabled; whichever non-null Integer is written first causes the lookup.
        integerAdapter.write(jsonWriter, object.accessCode());
      }
      jsonWriter.name("accessCodeLength");
      if (object.accessCodeLength() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integer_adapter;
        if (integerAdapter == null) {
          this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.accessCodeLength());
      }
      // From here the key differs from the accessor name. For example, accessCodeSchedule1 goes
      // out as schedule1; each key must stay identical to its case label in read, or that property
      // is lost on a round trip.
      jsonWriter.name("schedule1");
      if (object.accessCodeSchedule1() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<AccessCode.Schedule> scheduleAdapter = this.schedule_adapter;
        if (scheduleAdapter == null) {
          // Both schedules share this delegate, so the nested schedule JSON has whatever shape
          // Gson's adapter for AccessCode.Schedule gives it.
          this.schedule_adapter = scheduleAdapter = gson.getAdapter(AccessCode.Schedule.class);
        }
        scheduleAdapter.write(jsonWriter, object.accessCodeSchedule1());
      }
      jsonWriter.name("schedule2");
      if (object.accessCodeSchedule2() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<AccessCode.Schedule> scheduleAdapter = this.schedule_adapter;
        if (scheduleAdapter == null) {
          this.schedule_adapter = scheduleAdapter = gson.getAdapter(AccessCode.Schedule.class);
        }
        scheduleAdapter.write(jsonWriter, object.accessCodeSchedule2());
      }
      jsonWriter.name("disabled");
      if (object.accessCodeDisabled() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integer_adapter;
        if (integerAdapter == null) {
          this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.accessCodeDisabled());
      }
      jsonWriter.name("notificationEnabled");
      if (object.accessCodeNotificationEnabled() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integer_adapter;
        if (integerAdapter == null) {
          this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.accessCodeNotificationEnabled());
      }
      jsonWriter.name("expirationSecs");
      if (object.accessCodeExpirationSecs() == null) {
        jsonWriter.nullValue();
      } else {
        // The Long delegate is shared by expirationSecs and activationSecs, which carry epoch
        // seconds as set by the command helpers.
        TypeAdapter<Long> longAdapter = this.long__adapter;
        if (longAdapter == null) {
          this.long__adapter = longAdapter = gson.getAdapter(Long.class);
        }
        longAdapter.write(jsonWriter, object.accessCodeExpirationSecs());
      }
      jsonWriter.name("activationSecs");
      if (object.accessCodeActivationSecs() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> longAdapter = this.long__adapter;
        if (longAdapter == null) {
          this.long__adapter = longAdapter = gson.getAdapter(Long.class);
        }
        longAdapter.write(jsonWriter, object.accessCodeActivationSecs());
      }
      jsonWriter.name("friendlyName");
      if (object.accessCodeName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.string_adapter;
        if (stringAdapter == null) {
          this.string_adapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.accessCodeName());
      }
      // The key is accesscodeId with a lowercase c, the same spelling the read switch expects.
      jsonWriter.name("accesscodeId");
      if (object.accessCodeId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.string_adapter;
        if (stringAdapter == null) {
          this.string_adapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.accessCodeId());
      }
      jsonWriter.endObject();
    }

    @Override
    public RemoteAccessCodeCommand.Data read(final JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object is consumed, not just peeked, so the reader is left
      // past the value before null is returned.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
  
      // Each property has a local that starts as null, so a key missing from the input leaves that
      // property null in the built value.
      jsonReader.beginObject();
      // Initialize all properties to null
      String deviceId = null;
      Integer accessCode = null;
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
        final String _name = jsonReader.nextName();
        // A key whose value is JSON null is consumed without touching its local. For example,
        // {"disabled": null} and an object with no disabled key both give a null
        // accessCodeDisabled.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive. A key spelled like the accessor, such as
        // accessCodeSchedule1 or accessCodeId, does not match any label here and falls to default.
        switch (_name) {
            case "deviceId": {
              TypeAdapter<String> stringAdapter = this.string_adapter;
              if (stringAdapter == null) {
                this.string_adapter = stringAdapter = gson.getAdapter(String.class);
              }
              deviceId = stringAdapter.read(jsonReader);
            }
            break;

            case "accessCode": {
              TypeAdapter<Integer> integerAdapter = this.integer_adapter;
              if (integerAdapter == null) {
                this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
              }
              accessCode = integerAdapter.read(jsonReader);
            }
            break;

            case "accessCodeLength": {
              TypeAdapter<Integer> integerAdapter = this.integer_adapter;
              if (integerAdapter == null) {
                this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
              }
              accessCodeLength = integerAdapter.read(jsonReader);
            }
            break;

            case "schedule1": {
              TypeAdapter<AccessCode.Schedule> scheduleAdapter = this.schedule_adapter;
              if (scheduleAdapter == null) {
                this.schedule_adapter = scheduleAdapter = gson.getAdapter(AccessCode.Schedule.class);
              }
              accessCodeSchedule1 = scheduleAdapter.read(jsonReader);
            }
            break;

            case "schedule2": {
              TypeAdapter<AccessCode.Schedule> scheduleAdapter = this.schedule_adapter;
              if (scheduleAdapter == null) {
                this.schedule_adapter = scheduleAdapter = gson.getAdapter(AccessCode.Schedule.class);
              }
              accessCodeSchedule2 = scheduleAdapter.read(jsonReader);
            }
            break;

            case "disabled": {
              TypeAdapter<Integer> integerAdapter = this.integer_adapter;
              if (integerAdapter == null) {
                this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
              }
              accessCodeDisabled = integerAdapter.read(jsonReader);
            }
            break;

            case "notificationEnabled": {
              TypeAdapter<Integer> integerAdapter = this.integer_adapter;
              if (integerAdapter == null) {
                this.integer_adapter = integerAdapter = gson.getAdapter(Integer.class);
              }
              accessCodeNotificationEnabled = integerAdapter.read(jsonReader);
            }
            break;

            case "expirationSecs": {
              TypeAdapter<Long> longAdapter = this.long__adapter;
              if (longAdapter == null) {
                this.long__adapter = longAdapter = gson.getAdapter(Long.class);
              }
              accessCodeExpirationSecs = longAdapter.read(jsonReader);
            }
            break;

            case "activationSecs": {
              TypeAdapter<Long> longAdapter = this.long__adapter;
              if (longAdapter == null) {
                this.long__adapter = longAdapter = gson.getAdapter(Long.class);
              }
              accessCodeActivationSecs = longAdapter.read(jsonReader);
            }
            break;

            case "friendlyName": {
              TypeAdapter<String> stringAdapter = this.string_adapter;
              if (stringAdapter == null) {
                this.string_adapter = stringAdapter = gson.getAdapter(String.class);
              }
              accessCodeName = stringAdapter.read(jsonReader);
            }
            break;

            case "accesscodeId": {
              TypeAdapter<String> stringAdapter = this.string_adapter;
              if (stringAdapter == null) {
                this.string_adapter = stringAdapter = gson.getAdapter(String.class);
              }
              accessCodeId = stringAdapter.read(jsonReader);
            }
            break;

          // An unrecognised key is dropped along with its whole value, including any nested
          // object. For example, {"disabled":1,"extra":{"a":2}} yields accessCodeDisabled 1 and
          // ten nulls.
          default:
            jsonReader.skipValue();
        }
      }
      // Consuming the closing brace leaves the reader positioned on the token after this object,
      // which an enclosing adapter needs in order to continue.
      jsonReader.endObject();
      // The arguments follow the constructor's parameter order. Swapping two of the same type,
      // such as the two Long second counts, would still compile but silently exchange their
      // values.
      return new AutoValue_RemoteAccessCodeCommand_Data(deviceId, accessCode, accessCodeLength, accessCodeSchedule1, accessCodeSchedule2, accessCodeDisabled, accessCodeNotificationEnabled, accessCodeExpirationSecs, accessCodeActivationSecs, accessCodeName, accessCodeId);
    }
  }
}
