/*
 * A serializable record holding two instants, when a device was commissioned and when it was
 * registered, under the JSON names given by the annotations. Each static factory sets exactly one
 * of the two, leaving the other null. Registration status is read through RxOptional wrappers
 * around these nullable fields.
 */
package com.telmetia.leopard.utilities.registration;

import app.reflect.DeviceRegistrationFactory;

import com.telmetia.leopard.rx.RxOptional;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;

import java.io.Serializable;

import org.threeten.bp.Instant;

public class DeviceRegistration implements Serializable {
  @SerializedName("commissioned")
  private Instant commissioned;
  @SerializedName("registered")
  private Instant registered;

  private DeviceRegistration() {
  }

  /**
   * Leaves registered null, so a registration made this way has no registered instant.
   */
  public static DeviceRegistration commissioned(Instant instant) throws Throwable {
    DeviceRegistration deviceRegistration = DeviceRegistrationFactory.createDeviceRegistration();
    deviceRegistration.commissioned = instant;

    return deviceRegistration;
  }

  public static DeviceRegistration registered(Instant instant) throws Throwable {
    DeviceRegistration deviceRegistration = DeviceRegistrationFactory.createDeviceRegistration();
    deviceRegistration.registered = instant;

    return deviceRegistration;
  }

  public RxOptional<Instant> commissionedAt() {
    return RxOptional.maybe(commissioned);
  }

  /**
   * Derived from registeredAt; nothing else decides registration status.
   */
  public Single<Boolean> isRegistered() {
    return registeredAt().isNotEmpty();
  }

  public RxOptional<Instant> registeredAt() {
    return RxOptional.maybe(registered);
  }
}
