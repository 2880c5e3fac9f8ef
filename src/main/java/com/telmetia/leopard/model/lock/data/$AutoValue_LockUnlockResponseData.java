/*
 * Converts a lock unlock response to and from a JSON object with four fields: a lock state, two
 * ints and a long. The outer abstract class only passes its four values to its superclass. The
 * nested GsonTypeAdapter does the converting. It fetches each field type's Gson adapter on first
 * use and caches it in a volatile field that write and read share.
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

import com.ryanharter.auto.value.gson.internal.Util;

abstract class $AutoValue_LockUnlockResponseData extends $$AutoValue_LockUnlockResponseData {

$AutoValue_LockUnlockResponseData(
    SenseDeviceAttributes.LockState state,
    int batteryLevel,
    int alarmSelection,
    long updatedTime) {
  super(state, batteryLevel, alarmSelection, updatedTime);
}

public static final class GsonTypeAdapter extends TypeAdapter<LockUnlockResponseData> {

  private final Gson gson;

  private volatile TypeAdapter<SenseDeviceAttributes.LockState> lockStateAdapter;

  private volatile TypeAdapter<Integer> integerAdapter;

  private volatile TypeAdapter<Long> longAdapter;

  // Declared field names mapped to their names under the Gson field naming strategy.
  private final Map<String, String> realFieldNames;

  /**
   * The name map is computed once per adapter from the Gson it is given, so a Gson with a
   * different naming strategy needs its own adapter instance.
   */
  public GsonTypeAdapter(Gson gson) {
    this.gson = gson;
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("state");
    fieldNames.add("batteryLevel");
    fieldNames.add("alarmSelection");
    fieldNames.add("updatedTime");
    this.realFieldNames = Util.renameFields($$AutoValue_LockUnlockResponseData.class,
        fieldNames,gson.fieldNamingStrategy());
  }

  @Override
  public void write(JsonWriter jsonWriter, LockUnlockResponseData object) throws IOException {
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("state");
    if (object.state() == null) {
      jsonWriter.nullValue();
    } else {
      // Copies the volatile field into a local so the null check and the use see the same adapter.
      // If two threads race, each may call gson.getAdapter, and each uses the adapter it got.
      TypeAdapter<SenseDeviceAttributes.LockState> lockStateAdapter = this.lockStateAdapter;
      if (lockStateAdapter == null) {
        this.lockStateAdapter = lockStateAdapter = gson.getAdapter(SenseDeviceAttributes.LockState.class);
      }
      lockStateAdapter.write(jsonWriter, object.state());
    }
    jsonWriter.name("batteryLevel");
    TypeAdapter<Integer> integerAdapter = this.integerAdapter;
    if (integerAdapter == null) {
      this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
    }
    integerAdapter.write(jsonWriter, object.batteryLevel());
    // The alarmSelection value is written under the key "alarmEnabled", and read back from that
    // same key, so the JSON key and the accessor name differ.
    jsonWriter.name("alarmEnabled");
    // batteryLevel and the alarm value share one cached Integer adapter, so whichever is handled
    // first fills the cache for the other.
    TypeAdapter<Integer> integerAdapter2 = this.integerAdapter;
    if (integerAdapter2 == null) {
      this.integerAdapter = integerAdapter2 = gson.getAdapter(Integer.class);
    }
    integerAdapter2.write(jsonWriter, object.alarmSelection());
    // Only updatedTime's key goes through the naming strategy map. The other three keys are
    // written literally, so a naming strategy can change this key alone.
    jsonWriter.name(realFieldNames.get("updatedTime"));
    TypeAdapter<Long> longAdapter = this.longAdapter;
    if (longAdapter == null) {
      this.longAdapter = longAdapter = gson.getAdapter(Long.class);
    }
    longAdapter.write(jsonWriter, object.updatedTime());
    jsonWriter.endObject();
  }

  @Override
  public LockUnlockResponseData read(JsonReader jsonReader) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    // These defaults stand for keys that are missing or null in the JSON: state stays null and the
    // numbers stay 0. The null check below skips a JSON null before any adapter sees it, which
    // also keeps a null Integer from being unboxed into an int.
    SenseDeviceAttributes.LockState state = null;
    int batteryLevel = 0;
    int alarmSelection = 0;
    long updatedTime = 0L;
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      switch (_name) {
        case "state": {
          TypeAdapter<SenseDeviceAttributes.LockState> lockStateAdapter = this.lockStateAdapter;
          if (lockStateAdapter == null) {
            this.lockStateAdapter = lockStateAdapter = gson.getAdapter(SenseDeviceAttributes.LockState.class);
          }
          state = lockStateAdapter.read(jsonReader);
          break;
        }
        case "batteryLevel": {
          TypeAdapter<Integer> integerAdapter = this.integerAdapter;
          if (integerAdapter == null) {
            this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
          }
          batteryLevel = integerAdapter.read(jsonReader);
          break;
        }
        case "alarmEnabled": {
          TypeAdapter<Integer> integerAdapter2 = this.integerAdapter;
          if (integerAdapter2 == null) {
            this.integerAdapter = integerAdapter2 = gson.getAdapter(Integer.class);
          }
          alarmSelection = integerAdapter2.read(jsonReader);
          break;
        }
        default: {
          // Any key other than the three fixed ones is compared with updatedTime's renamed key. A
          // match reads a long; anything else is dropped with skipValue(), so unknown keys do not
          // stop parsing.
          if(realFieldNames.get("updatedTime").equals(_name)){
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            updatedTime = longAdapter.read(jsonReader);
          }else{
            jsonReader.skipValue();
          }
        }
      }
    }
    jsonReader.endObject();
    return new AutoValue_LockUnlockResponseData(state, batteryLevel, alarmSelection, updatedTime);
  }

}
}
