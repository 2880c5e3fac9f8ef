/*
 * Gson adapter that turns a three-string attribute group into a JSON object and back. write takes
 * each value from its raw accessor and emits it under the plain key, so rawManufacturerName goes
 * out as manufacturerName. read gathers the same keys into locals and then builds the Parcelable
 * AutoValue_WebBridgeAttributeGroup, so both directions must agree on the key spelling. One String
 * adapter, fetched lazily from the supplied Gson and cached, serves all three fields.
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

/**
 * Adds no state; the constructor forwards all three values unchanged to the superclass, and the
 * nested adapter is what this layer contributes.
 */
abstract class $AutoValue_WebBridgeAttributeGroup extends $$AutoValue_WebBridgeAttributeGroup {

  $AutoValue_WebBridgeAttributeGroup(
      String manufacturerName,
      String mainFirmwareVersion,
      String bleFirmwareVersion) {
    super(manufacturerName, mainFirmwareVersion, bleFirmwareVersion);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<WebBridgeAttributeGroup> {
    private final Map<String, String> realFieldNames;

    private final Gson gson;
    /**
     * Cached on first use. It is volatile so that a thread sees an adapter stored by another
     * thread. Each use copies it into a local before checking it, so a concurrent first use may
     * fetch it twice, and either result is kept.
     */
    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      List<String> fieldNames = new ArrayList<String>();
      fieldNames.add("rawManufacturerName");
      fieldNames.add("rawMainFirmwareVersion");
      fieldNames.add("rawBleFirmwareVersion");
      this.gson = gson;
      this.realFieldNames = Util.renameFields($$AutoValue_WebBridgeAttributeGroup.class, fieldNames, this.gson.fieldNamingStrategy());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, WebBridgeAttributeGroup object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("manufacturerName");
      if (object.rawManufacturerName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.rawManufacturerName());
      }
      jsonWriter.name("mainFirmwareVersion");
      if (object.rawMainFirmwareVersion() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.rawMainFirmwareVersion());
      }
      jsonWriter.name("bleFirmwareVersion");
      if (object.rawBleFirmwareVersion() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.rawBleFirmwareVersion());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public WebBridgeAttributeGroup read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String manufacturerName = null;
      String mainFirmwareVersion = null;
      String bleFirmwareVersion = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed here, before the switch, so no field adapter is ever called on
        // it.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "manufacturerName": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            manufacturerName = stringAdapter.read(jsonReader);
            break;
          }
          case "mainFirmwareVersion": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            mainFirmwareVersion = stringAdapter.read(jsonReader);
            break;
          }
          case "bleFirmwareVersion": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            bleFirmwareVersion = stringAdapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped whole, nested values included, so extra fields do not break
          // parsing.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      jsonReader.endObject();
      // Builds the Parcelable subclass, so a parsed group can go straight into a Parcel.
      return new com.telmetia.leopard.model.lock.data.AutoValue_WebBridgeAttributeGroup(
          manufacturerName,
          mainFirmwareVersion,
          bleFirmwareVersion);
    }
  }
}
