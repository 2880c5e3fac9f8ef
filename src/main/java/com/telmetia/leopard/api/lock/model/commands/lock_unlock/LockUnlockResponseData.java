/*
 * Immutable lock or unlock response that holds the lock state, battery level, alarm setting and
 * update time. Gson reads it from JSON through the adapter from typeAdapter(), and Android passes
 * it between components as a Parcelable. Build instances with builder(), which sets state to
 * INVALID and both ints to 0. The AutoValue builder still requires updatedTime to be set before
 * build() succeeds.
 */
package com.telmetia.leopard.api.lock.model.commands.lock_unlock;

import android.os.Parcelable;

import com.telmetia.leopard.api.lock.model.SenseDeviceAttributes;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
@AutoValue
public abstract class LockUnlockResponseData implements Parcelable {
    @SerializedName("state")
    public abstract SenseDeviceAttributes.LockState state();

    @SerializedName("batteryLevel")
    public abstract int batteryLevel();

    /**
     * The JSON key is "alarmEnabled" but the accessor is alarmSelection, so searching by either
     * name alone misses the other.
     */
    @SerializedName("alarmEnabled")
    public abstract int alarmSelection();

    public abstract long updatedTime();

    public abstract Builder toBuilder();

    /**
     * Register this adapter with Gson, because Gson cannot build this abstract type without it.
     * The adapter itself is the nested class in the superclass.
     */
    public static TypeAdapter<LockUnlockResponseData> typeAdapter(Gson gson) {
        return new $AutoValue_LockUnlockResponseData.GsonTypeAdapter(gson);
    }

    /**
     * Default values are applied here, so a caller that sets only updatedTime gets state INVALID,
     * batteryLevel 0 and alarmSelection 0.
     */
    public static Builder builder() {
        return new $$AutoValue_LockUnlockResponseData.Builder()
                .state(SenseDeviceAttributes.LockState.INVALID)
                .batteryLevel(0)
                .alarmSelection(0);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder state(SenseDeviceAttributes.LockState state);

        public abstract Builder batteryLevel(int batteryLevel);

        public abstract Builder alarmSelection(int alarmStatus);

        public abstract Builder updatedTime(long updatedTime);

        public abstract LockUnlockResponseData build();
    }
}
