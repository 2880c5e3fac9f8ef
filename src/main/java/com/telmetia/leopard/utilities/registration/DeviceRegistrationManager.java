/*
 * Stores commissioning and registration instants per device id in the app settings and counts how
 * many devices still need registering. A device counts 1 when it is not registered and was
 * commissioned longer ago than a minimum duration. For non-bridge devices the count can include
 * their related devices, summed recursively. Timestamps come from the device clock.
 */
package com.telmetia.leopard.utilities.registration;

import reflect.CommissionedRegistrationFactory;
import app.reflect.DeviceClockAccessor;
import app.reflect.DeviceRegistrationStatusReader;
import app.reflect.ListsBridge;
import reflect.RegisteredRegistrationFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.WebBridge;

import io.reactivex.Observable;
import io.reactivex.Single;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class DeviceRegistrationManager {
  /**
   * Created lazily on the first call to deviceRegistrationManager() and reused afterwards.
   */
  private static DeviceRegistrationManager deviceRegistrationManager;

  private DeviceRegistrationManager() {
  }

  public static DeviceRegistrationManager deviceRegistrationManager() {
    if (deviceRegistrationManager == null) {
      deviceRegistrationManager = new DeviceRegistrationManager();
    }

    return deviceRegistrationManager;
  }

  private Single<Integer> relatedDevicesRegistrationNeeded(SenseDevice device, Duration minimumRegistrationDuration) {
    // Bridges never add their related devices. Related devices are checked with
    // includeRelatedDevices true, so their own relations are summed in as well.
    if (!device.deviceType().is(SenseDevice.DeviceType.BRIDGE) && device.hasRelatedDevices()) {
      // Each related device yields 0 or 1, and reduce adds them from a seed of 0, so an empty list
      // gives 0.
      return Observable.fromIterable(device.relatedDevices().or(ListsBridge.emptyList()).get())
              .flatMapSingle(senseDevice -> registrationNeeded(senseDevice, minimumRegistrationDuration, true))
              .reduce(0, (i1, i2) -> i1 + i2);
    }

    return Single.just(0);
  }

  public void commissioned(SenseDevice device) {
    MainApp.getSettingsInstance().setDeviceRegistration(device.deviceId().or("").get(), CommissionedRegistrationFactory.createCommissioned(Instant.now(DeviceClockAccessor.deviceClock())));
  }

  public void commissioned(WebBridge bridge) {
    MainApp.getSettingsInstance().setDeviceRegistration(bridge.deviceId().or("").get(), CommissionedRegistrationFactory.createCommissioned(Instant.now(DeviceClockAccessor.deviceClock())));
  }

  /**
   * Stores a registration with only the registered instant set, stamped with the device clock.
   */
  public void register(SenseDevice device) {
    MainApp.getSettingsInstance().setDeviceRegistration(device.deviceId().or("").get(), RegisteredRegistrationFactory.createRegistered(Instant.now(DeviceClockAccessor.deviceClock())));
  }

  public Single<Integer> registrationNeeded(SenseDevice device, Duration minimumRegistrationDuration, boolean includeRelatedDevices) {
    // With no stored registration, the fallback is one registered at Instant.MIN, so an unknown
    // device counts as registered and adds 0.
    DeviceRegistration deviceRegistration = MainApp.getSettingsInstance().deviceRegistrationFor(device.deviceId().or("").get()).or(RegisteredRegistrationFactory.createRegistered(Instant.MIN)).get();

    // Example: unregistered, commissioned 10 minutes ago, minimum 5 minutes gives 10 > 5, so it
    // counts 1. The comparison is strict, so exactly 5 minutes counts 0. With no commissioned
    // instant the current time is used, so the duration is about zero.
    return DeviceRegistrationStatusReader.isRegistered(deviceRegistration)
            .map(i -> !i)
            .map(registrationNeeded -> registrationNeeded
                    ? Duration.between(deviceRegistration.commissionedAt().or(Instant.now(DeviceClockAccessor.deviceClock())).get(), Instant.now(DeviceClockAccessor.deviceClock())).compareTo(minimumRegistrationDuration) > 0
                    : false)
            .map(needed -> {
              return needed ? 1 : 0;
            })
            .flatMap(registrationTotal -> {
              // When includeRelatedDevices is true, the count from related devices is added to
              // this device's 0 or 1.
              if (includeRelatedDevices) {
                return relatedDevicesRegistrationNeeded(device, minimumRegistrationDuration)
                        .map(needed -> registrationTotal + needed);
              } else {
                return Single.just(registrationTotal);
              }
            });
  }
}
