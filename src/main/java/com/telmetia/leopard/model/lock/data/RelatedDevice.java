/*
 * Holds a related device identified only by its id, built through a builder-based factory and
 * mapped to JSON by a Gson adapter; concrete subclasses must supply the Parcelable methods.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class RelatedDevice implements Parcelable {
  /**
   * Read and written under the JSON key "deviceId".
   */
  @SerializedName("deviceId")
  public abstract String deviceId();

  public abstract static class Builder {
    public abstract Builder deviceId(String deviceId);

    public abstract RelatedDevice build();
  }

  public static RelatedDevice newInstance(String deviceId) {
    return new $$AutoValue_RelatedDevice.Builder()
        .deviceId(deviceId)
        .build();
  }

  /**
   * Returns a Gson adapter bound to the given Gson instance, for registering RelatedDevice
   * serialization.
   */
  public static TypeAdapter<RelatedDevice> typeAdapter(Gson gson) {
    return new $AutoValue_RelatedDevice.GsonTypeAdapter(gson);
  }
}
