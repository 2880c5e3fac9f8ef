/*
 * Converts an object that holds a single device id string to and from JSON. Writing emits a
 * one-key object. Reading accepts any object and keeps only the key that matches the id's name
 * under Gson's field naming strategy. The id is fetched through RelatedDeviceIdAccessor rather
 * than through an accessor on the class.
 */
package com.telmetia.leopard.model.lock.data;

import app.reflect.RelatedDeviceIdAccessor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ryanharter.auto.value.gson.internal.Util;

abstract class $AutoValue_RelatedDevice extends $$AutoValue_RelatedDevice {

$AutoValue_RelatedDevice(
    String deviceId) {
  super(deviceId);
}

public static final class GsonTypeAdapter extends TypeAdapter<RelatedDevice> {

  private final Gson gson;

  private volatile TypeAdapter<String> stringAdapter;

  // Declared field names mapped to their names under the Gson field naming strategy.
  private final Map<String, String> realFieldNames;

  public GsonTypeAdapter(Gson gson) {
    this.gson = gson;
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("deviceId");
    this.realFieldNames = Util.renameFields($$AutoValue_RelatedDevice.class,
        fieldNames,gson.fieldNamingStrategy());
  }

  @Override
  public void write(JsonWriter jsonWriter, RelatedDevice object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // The key comes from realFieldNames on both the write and the read side, so the two stay in
    // step under any naming strategy.
    jsonWriter.name(realFieldNames.get("deviceId"));
    // getDeviceId is called twice, once for the null test and once for the value. A null id is
    // written as JSON null; the key is still written.
    if (RelatedDeviceIdAccessor.getDeviceId(object) != null) {
      TypeAdapter<String> stringAdapter = this.stringAdapter;
      if (stringAdapter == null) {
        this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
      }
      stringAdapter.write(jsonWriter, RelatedDeviceIdAccessor.getDeviceId(object));
    } else {
      jsonWriter.nullValue();
    }
    jsonWriter.endObject();
  }

  @Override
  public RelatedDevice read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String deviceId = null;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Maps the incoming key to "deviceId" when it equals the renamed key and to the empty string
      // otherwise, so every other key falls into default and is skipped.
      switch (_name.equals(realFieldNames.get("deviceId")) ? "deviceId" : "") {
        case "deviceId": {
          TypeAdapter<String> stringAdapter = this.stringAdapter;
          if (stringAdapter == null) {
            this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
          }
          deviceId = stringAdapter.read(jsonReader);
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // An object that lacks the key, or has it set to null, gives a deviceId of null.
    return new AutoValue_RelatedDevice(deviceId);
  }

}
}
