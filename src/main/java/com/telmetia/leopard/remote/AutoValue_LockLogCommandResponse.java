/*
 * Concrete value class plus the Gson TypeAdapter that turns a JSON object with a "records" string
 * array into a LockLogCommandResponse and back. read and write share one lazily fetched list
 * adapter, held in a volatile field. read always builds its result through the constructor, which
 * refuses a null list.
 */
package com.telmetia.leopard.remote;

import app.reflect.LogCommandResponseAccessor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ryanharter.auto.value.gson.internal.Util;

final class AutoValue_LockLogCommandResponse extends $AutoValue_LockLogCommandResponse {

  AutoValue_LockLogCommandResponse(
      List<String> logsAsHexStrings) {
    super(logsAsHexStrings);
  }

  @SuppressWarnings({"ConstantConditions", "unchecked"})
  public static final class GsonTypeAdapter extends TypeAdapter<LockLogCommandResponse> {
    private final Map<String, String> realFieldNames;
    private final Gson gson;
    private volatile TypeAdapter<List<String>> list__string_adapter;

    public GsonTypeAdapter(Gson gson) {
      List<String> fieldNames = new ArrayList<>();
      fieldNames.add("logsAsHexStrings");
      this.gson = gson;
      realFieldNames = Util.renameFields($AutoValue_LockLogCommandResponse.class, fieldNames, gson.fieldNamingStrategy());
    }

    @Override
    public LockLogCommandResponse read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object gives a null response, not an instance.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<String> logsAsHexStrings = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null members are consumed and ignored, so "records": null or a missing key leaves the
        // list null, and the constructor below then throws NullPointerException.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "records": {
            // Reads the volatile field once; when it is unset, asks Gson for the List<String>
            // adapter and caches it, so concurrent first calls may each look it up.
            TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
            if (list__string_adapter == null) {
              this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            }
            logsAsHexStrings = list__string_adapter.read(jsonReader);
            break;
          }
          // Unknown keys are skipped, so extra fields in the body do not fail parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_LockLogCommandResponse(
              logsAsHexStrings);
    }

    @Override
    public void write(JsonWriter jsonWriter, LockLogCommandResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("records");
      // A null list is written as "records": null rather than leaving the key out.
      if (LogCommandResponseAccessor.logsAsHexStrings(object) == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<String>> list__string_adapter = this.list__string_adapter;
        if (list__string_adapter == null) {
          this.list__string_adapter = list__string_adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }
        list__string_adapter.write(jsonWriter, LogCommandResponseAccessor.logsAsHexStrings(object));
      }
      jsonWriter.endObject();
    }

  }

}
