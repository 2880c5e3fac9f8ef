/*
 * Describes a related device by one optional id. AutoValue generates the implementation, the
 * builder and Parcelable support, and a Gson adapter reads and writes the id under the JSON key
 * deviceId.
 */
package com.telmetia.leopard.api.lock.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class RelatedDevice implements Parcelable {
    
    /**
     * Shorthand for a builder that sets only deviceId; a null id is accepted because the property
     * is marked nullable.
     */
    public static RelatedDevice newInstance(String deviceId) {
        return new $$AutoValue_RelatedDevice.Builder()
                .deviceId(deviceId)
                .build();
    }
    
    public static TypeAdapter<RelatedDevice> typeAdapter(Gson gson) {
        return new $AutoValue_RelatedDevice.GsonTypeAdapter(gson);
    }

    @SerializedName("deviceId")
    @Nullable
    public abstract String deviceId();

    @AutoValue.Builder
    public abstract static class Builder {
    
        public abstract Builder deviceId(String deviceId);
    
        public abstract RelatedDevice build();
    }
}
