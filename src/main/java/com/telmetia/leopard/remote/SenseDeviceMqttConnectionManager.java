/*
 * Keeps one shared MQTT-over-WebSocket connection that listens for reported state from a set of
 * devices. startListeningFor records the devices, returns early when offline or when a live
 * connection already covers every id, and otherwise disposes earlier subscriptions and starts
 * listenFor. That chain fetches the user's topics, validates the URI and client id, opens a
 * connection, subscribes to the reported topics, and turns each message into a device, publishing
 * on the event bus when lock state, door state or firmware changed. multipleDevicesMqttConnection
 * ties the connect step to the reuse check and to disConnectMultipleDeviceMqtt.
 */
package com.telmetia.leopard.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.reflect.DateStringFormatter;
import app.reflect.SenseDeviceReporter;
import app.reflect.WebSocketConverterCreator;
import app.reflect.WebSocketLoggingInterceptorFactory;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.generic.SenseRetrofitBuilder;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.Topics;
import com.telmetia.leopard.rx.mqtt.RxMqtt;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import app.logging.core.Logger;

import org.threeten.bp.Instant;

public class SenseDeviceMqttConnectionManager {

  private static SenseDeviceMqttConnectionManager senseDeviceMqttManager = new SenseDeviceMqttConnectionManager();

  /**
   * Holds the listening subscription and any pending disconnect; the clear() in startListeningFor
   * disposes all of them before a new listen starts.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Devices kept between calls; startListeningFor(SenseDevice) adds to this set and setMqttDevices
   * replaces it.
   */
  private Set<SenseDevice> mqttDevices = new HashSet<>();
  /**
   * Ids and client of the latest connection attempt, read to decide reuse and to disconnect.
   */
  private Pair<Set<String>, RxMqtt> multipleDevicesMqttConnection;

  /**
   * The pair is stored before connect completes, so it is set even when the connection later
   * fails; get() and blockingGet() rely on validateTopics having checked both values.
   */
  private Single<RxMqtt.Open> connectForMultipleDevices(Context context, Set<String> deviceIdList, Topics topics) {
    final RxMqtt mqtt = mqtt(topics.wssUri().get());
    this.multipleDevicesMqttConnection = Pair.create(deviceIdList, mqtt);
    return mqtt.connect(context, topics.clientId().blockingGet());
  }

  private Disposable listenFor(Set<SenseDevice> devices, Context context) {
    return Observable.just(devices)
        .flatMap(devices1 -> {
          Set<String> deviceIds = new HashSet<>();
          for (SenseDevice senseDevice : devices1) {
            // A device without an id contributes "", which makes
            // listenOnWebSocketForMultipleDevices fail the whole stream.
            deviceIds.add(senseDevice.deviceId().or("").get());
          }

          // Resubscribing re-fetches topics and reconnects, at most five times and only when the
          // error's cause is an EOFException; other errors go to the error logger in subscribe.
          return listenOnWebSocketForMultipleDevices(context.getApplicationContext(), deviceIds).retry(5,
              (Throwable e) -> e.getCause() instanceof EOFException);
        })
        .switchMap(message -> messageOnReportedTopic(devices, message)).ofType(SenseDevice.class)
        .subscribe(device -> Logger.i("WEB SOCKET: NEW EVENT"), error -> Logger.e(error));
  }

  /**
   * An empty set or any empty id fails at once, before any network call.
   */
  private Observable<RxMqtt.Message> listenOnWebSocketForMultipleDevices(Context context, Set<String> deviceIds) {
    if(deviceIds.isEmpty() || deviceIds.stream().anyMatch(deviceId -> deviceId.isEmpty())) {
      return Observable.error(new Throwable("Invalid sense device"));
    }
   return  topicsForUser()
        .flatMap(this::validateTopics)
        .doOnSuccess(topicsForOneDevice -> Logger.d("listenOnWebSocket : [WSS-URL] : %s", topicsForOneDevice.wssUri().or("").get()))
        .flatMapObservable(topics -> subscribeOnForMultipleDevices(context, deviceIds, topics));
  }

  /**
   * A payload that fails to parse becomes a stream error, and messages whose reported part is
   * empty are dropped.
   */
  private Observable<SenseDevice> messageOnReportedTopic(Set<SenseDevice> devices, RxMqtt.Message message) {
    return Observable.just(message)
        .flatMap(message1 -> {
          try {
            return Observable.just(message1.data(ReportedSenseDevice.class));
          } catch (Throwable throwable) {
            return Observable.error(throwable);
          }
        })
        .filter(reportedDevice -> !reportedDevice.reported().isEmpty().blockingGet())
        .flatMap(reportedDevice -> Observable.just(reportedDevice.reported().get()))
        .map(receivedDevice -> {
          String receivedDeviceId = receivedDevice.deviceId().or("").get();
          SenseDevice resultDevice = null;
          // The first device whose id matches, ignoring case, decides the result.
          for (SenseDevice senseDevice : devices) {
            if (senseDevice.deviceId().isNotEmpty().blockingGet()
                && senseDevice.deviceId().or("").get().equalsIgnoreCase(receivedDeviceId)) {
              Boolean isSameState = DeviceAttributesUtilityKt.getLockAttributes(senseDevice).lockState().get() == DeviceAttributesUtilityKt.getLockState(receivedDevice);
              // A missing door state on the known device counts as unchanged
              Boolean isSameDoorState = !(DeviceAttributesUtilityKt.getLockAttributes(senseDevice).doorState().isPresent() && DeviceAttributesUtilityKt.getLockAttributes(senseDevice).doorState().get() != DeviceAttributesUtilityKt.getDoorState(receivedDevice));
              // Missing firmware versions default to "0.0", so two devices that both lack one
              // compare as equal.
              Boolean isSameFirmware = DeviceAttributesUtilityKt.getCurrentFirmwareVersion(senseDevice, "0.0").equals(DeviceAttributesUtilityKt.getCurrentFirmwareVersion(receivedDevice, "0.0"));
              // On any change the known device takes a copy of the received attributes and the
              // message's connectivity time, or the current time if absent, and is published and
              // returned; an unchanged match returns the received device.
              if (!isSameState ||  !isSameFirmware || !isSameDoorState) {
                senseDevice.attributes(DeviceAttributesUtilityKt.getLockAttributes(receivedDevice).copy());
                receivedDevice.connectivityUpdated()
                    .ifPresent(senseDevice::connectivityUpdated)
                    .ifNotPresent(() -> senseDevice.connectivityUpdated(DateStringFormatter.getDateString(Instant.now())));
                EventBus.getInstance().publish(SenseDeviceReporter.reported(senseDevice));
                return senseDevice;
              }
              return receivedDevice;
            }
          }
          // With no matching id the received device is returned as is.
          return resultDevice != null ? resultDevice : receivedDevice;
        });
  }

  /**
   * Synchronized so concurrent callers get the same instance.
   */
  public static synchronized SenseDeviceMqttConnectionManager mqttConnectionManager() {
    if (senseDeviceMqttManager == null) {
      senseDeviceMqttManager = new SenseDeviceMqttConnectionManager();
    }
    return senseDeviceMqttManager;
  }

  private Observable<RxMqtt.Message> subscribeOnForMultipleDevices(Context context, Set<String> deviceIds, Topics topics) {
   // ofType keeps only Message items from the client's subscribe stream.
   return connectForMultipleDevices(context, deviceIds, topics)
        .flatMapObservable(open -> open.client().subscribe(topics.reportedTopics())).ofType(RxMqtt.Message.class);
  }

  /**
   * Both checks guard the get() and blockingGet() calls in connectForMultipleDevices.
   */
  private Single<Topics> validateTopics(Topics topics) {
    if (TextUtils.isEmpty(topics.wssUri().or("").get())) {
      return Single.error(new IllegalArgumentException("Empty wss url"));
    }

    if (TextUtils.isEmpty(topics.clientId().blockingGet())) {
      return Single.error(new IllegalArgumentException("Empty Client ID"));
    }

    return Single.just(topics);
  }

  /**
   * Does nothing before the first connect; the disconnect subscription sits in disposables, so a
   * later startListeningFor disposes it if still pending.
   */
  public void disConnectMultipleDeviceMqtt() {
   if (this.multipleDevicesMqttConnection != null) {
       disposables
           .add(this.multipleDevicesMqttConnection.second.disconnect(this.multipleDevicesMqttConnection.second.clientId())
               .subscribe(cloudData -> Logger.i("WEB SOCKET MULTIPLE DEVICE " + "[" + this.multipleDevicesMqttConnection.first + "]: CLOSED"),
                   throwable -> Logger.e(throwable)));
   }
  }

  /**
   * Automatic reconnect is off, so a dropped connection recovers only through the retry in
   * listenFor; the Gson converter backs message.data in messageOnReportedTopic.
   */
  public RxMqtt mqtt(String wssUri) {
    return new RxMqtt.Builder()
        .request(wssUri)
        .keepAlive(1800)
        .reconnect(false)
        .addConverterFactory(WebSocketConverterCreator.create(SenseRetrofitBuilder.getGson()))
        .addReceiveInterceptor(WebSocketLoggingInterceptorFactory.createWebSocketLoggingInterceptor())
        .build();
  }

  public void setMqttDevices(Set<SenseDevice> mqttDevices) {
    this.mqttDevices = mqttDevices;
  }

  /**
   * Remove-then-add swaps in the new instance, because HashSet.add leaves an existing equal
   * element in place.
   */
  public boolean startListeningFor(SenseDevice mqttDevice) {
    if (mqttDevices.contains(mqttDevice)) {
      mqttDevices.remove(mqttDevice);
      mqttDevices.add(mqttDevice);
    } else {
      mqttDevices.add(mqttDevice);
    }
    return startListeningFor(mqttDevices);
  }

  /**
   * Throws on null or empty input and returns false when offline; otherwise returns true, whether
   * the connection is reused or restarted. This parameter shadows the field and is not stored.
   */
  public boolean startListeningFor(Set<SenseDevice> mqttDevices) {
    if ( mqttDevices== null || mqttDevices.isEmpty()) {
      throw new IllegalArgumentException();
    }

    if(!NetworkUtility.isNetworkAvailable(MainApp.getInstance()))
      return false;

    Set<String> deviceIds = mqttDevices.stream().map(SenseDeviceUtilityKt::getDeviceId).collect(Collectors.toSet());

    // Reuse needs a connected client whose stored ids include every requested id, so a smaller
    // request than the last one reuses it.
    if (multipleDevicesMqttConnection != null && multipleDevicesMqttConnection.first.containsAll(deviceIds)
        && multipleDevicesMqttConnection.second.isConnected()) {
      return true;
    }

    // Disposing first stops the old listener before a new one is subscribed.
    disposables.clear();
    disposables.add(listenFor(mqttDevices, MainApp.getInstance()));
    return true;
  }

  public Single<Topics> topicsFor(SenseDevice convert) {
    return DeviceApiService.topics(SenseDeviceUtilityKt.getDeviceId(convert));
  }

  public Single<Topics> topicsForUser() {
    return DeviceApiService.topicsForUser();
  }
}
