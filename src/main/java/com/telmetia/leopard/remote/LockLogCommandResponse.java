/*
 * Abstract response whose "records" are lock log entries as strings; logsAsByteArray turns them
 * into byte arrays through StringBytesCaller, and typeAdapter hands Gson the generated adapter.
 */
package com.telmetia.leopard.remote;

import android.text.TextUtils;

import app.reflect.StringBytesCaller;
import app.reflect.LogCommandResponseAccessor;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public abstract class LockLogCommandResponse {
  @SerializedName("records")
  public abstract List<String> logsAsHexStrings();

  public List<byte[]> logsAsByteArray() {
    List<byte[]> result = new ArrayList<>();
    for (String logStringValue : LogCommandResponseAccessor.logsAsHexStrings(this)) {
      // Null or empty entries are dropped, so three records with one blank give two arrays.
      if (!TextUtils.isEmpty(logStringValue)) {
        result.add(StringBytesCaller.encodeString(logStringValue));
      }
    }
    return result;
  }

  public static TypeAdapter<LockLogCommandResponse> typeAdapter(Gson gson) {
    return new AutoValue_LockLogCommandResponse.GsonTypeAdapter(gson);
  }
}
