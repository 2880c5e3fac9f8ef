/*
 * Holds the "reported" SenseDevice from JSON. reported() yields it only when it is present and its
 * deviceId, fetched with a blocking call, is non-empty; otherwise it returns an empty RxOptional.
 */
package com.telmetia.leopard.remote;

import android.text.TextUtils;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.google.gson.annotations.SerializedName;

public class ReportedSenseDevice {
  @SerializedName("reported")
  private SenseDevice reported;

  public RxOptional<SenseDevice> reported() {
    return RxOptional.maybe(reported).flatMapIfPresent(senseDevice ->
        TextUtils.isEmpty(senseDevice.deviceId().blockingGet()) ?
        RxOptional.empty() : RxOptional.maybe(senseDevice));
  }
}
