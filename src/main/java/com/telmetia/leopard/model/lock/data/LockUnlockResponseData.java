/*
 * Abstract value holding a lock state, alarm selection, battery level and update time, created
 * through a builder and parsed through a Gson adapter factory.
 */
package com.telmetia.leopard.model.lock.data;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class LockUnlockResponseData implements Parcelable {

  @SerializedName("state")
  public abstract SenseDeviceAttributes.LockState state();

  /**
   * The JSON key alarmEnabled fills alarmSelection, which is an int rather than a boolean.
   */
  @SerializedName("alarmEnabled")
  public abstract int alarmSelection();

  @SerializedName("batteryLevel")
  public abstract int batteryLevel();
  public abstract long updatedTime();

  public abstract Builder toBuilder();

  public static abstract class Builder {

    public abstract Builder state(SenseDeviceAttributes.LockState state);

    public abstract Builder alarmSelection(int alarmSelection);

    public abstract Builder batteryLevel(int batteryLevel);

    public abstract Builder updatedTime(long updatedTime);

    public abstract LockUnlockResponseData build();
  }

  /**
   * Presets state to INVALID and both counters to 0; updatedTime is the only property not given a
   * default here.
   */
  public static Builder builder() {
    return new $$AutoValue_LockUnlockResponseData.Builder()
        .state(SenseDeviceAttributes.LockState.INVALID)
        .batteryLevel(0)
        .alarmSelection(0);
  }

  /**
   * Gson cannot construct an abstract class on its own, so this adapter must be registered for
   * LockUnlockResponseData to be parsed.
   */
  public static TypeAdapter<LockUnlockResponseData> typeAdapter(Gson gson) {
    return new $AutoValue_LockUnlockResponseData.GsonTypeAdapter(gson);
  }
}
