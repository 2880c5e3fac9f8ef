/*
 * Base for lock devices that send commands through remote API services, with an optional fallback
 * to BLE. Each send first publishes a command-start event, then calls a sender with the service
 * and the current device id. Lock-state commands map a reply to a (device, extras) pair and
 * deliver it on the main thread. Their errors go through handleRemoteCommandError, which weighs
 * the error type, the fallbackToBleCommands flag, the status code and BLE permission. Access-code
 * commands subscribe on the io scheduler and pass errors through without fallback.
 */
package com.telmetia.leopard.remote;

import android.os.Build;
import android.util.Pair;

import helpers.ExceptionFactory;
import app.reflect.SystemVersionCheck;
import app.reflect.LockCommandServiceFactory;
import app.reflect.LockCommandSender;
import app.reflect.AsyncResponseChecker;
import app.reflect.AccessCodeServiceFactory;
import app.reflect.AccessCodeAddSender;
import app.reflect.LockAsyncCommandSender;
import app.reflect.AccessCodeDeleteSender;
import app.reflect.AccessCodeDeleteAllSender;
import app.reflect.AccessCodeEditSender;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.api.lock.service.AccessCodeCommandApiService;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.api.lock.service.LockCommandApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.enums.RemoteCommandType;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.RemoteAccessCodeCommand;
import com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.FallBackSessionManager;
import com.telmetia.leopard.utilities.SenseDeviceService;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import javax.annotation.Nonnull;

import com.telmetia.logging.AlLog;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public abstract class RemoteDeviceService extends SenseDeviceService implements DeviceService {

  /** Status codes in this range allow a fallback to BLE */
  public static final int FALLBACK_ERROR_RANGE_START = 500;
  /**
   * Both bounds are inclusive, so 500 and 599 themselves qualify.
   */
  public static final int FALLBACK_ERROR_RANGE_END = 599;
  /**
   * Sits inside the fallback range but is excluded from it by handleRemoteCommandError.
   */
  public static final int LOCK_FAILURE_ERROR_CODE = 502;

  /**
   * Read by the error handler's lambda when an error arrives, so a change made after a Single is
   * built still applies to it.
   */
  protected boolean fallbackToBleCommands = true;

  /** represents an empty array of extra parameters */
  protected static final Object[] EMPTY_EXTRAS = new Object[0];

  // Accessors

  @Nonnull
  public LockCommandApiService getCommandService() {
    return LockCommandServiceFactory.create();
  }

  @Nonnull
  public AccessCodeCommandApiService getAccessCodeCommandService() {
    return AccessCodeServiceFactory.create();
  }

  // Control

  /**
   * Specifies whether this device should fallback to ble commands on remote failure.
   *
   * @param fallbackToBleCommands true will cause this device to fallback to ble. Defaults to true.
   * @return this service, for chaining
   */
  public RemoteDeviceService onErrorFallbackToBleCommands(boolean fallbackToBleCommands) {
    this.fallbackToBleCommands = fallbackToBleCommands;
    return this;
  }

  // Sends

  protected Single<Pair<SenseDevice, Object[]>> sendCommand(
      RemoteCommand remoteCommand,
      Function<RemoteCommandResponse, Pair<SenseDevice, Object[]>> onLockCommandResponse,
      RxOptional<Single<Pair<SenseDevice, Object[]>>> bleFallbackCommand) {

    // Published when this method is called, before anything subscribes to the returned Single.
    publishCommandEventStart();

    // Errors from the call or from mapping reach handleRemoteCommandError on the thread that
    // raised them; the result, including a BLE fallback's, is then moved to the main thread.
    return LockCommandSender.sendCommand(
        getCommandService(), getSenseDevice().deviceId().or("").get(), remoteCommand)
        .flatMap(response -> {
          // A reply without a result yields the current device with EMPTY_EXTRAS and skips
          // onLockCommandResponse.
          if (!response.hasResult()) {
            return Single.just(Pair.create(getSenseDevice(), EMPTY_EXTRAS));
          }
          // Mapping inside a Single lets an exception thrown by onLockCommandResponse become an
          // error that the handler below also sees.
          return Single.just(response).map(onLockCommandResponse);
        })
        .onErrorResumeNext(
            handleRemoteCommandError(remoteCommand, bleFallbackCommand))
        .observeOn(AndroidSchedulers.mainThread())
        ;
  }

  protected Single<Pair<SenseDevice, Object[]>> sendAsyncCommand(
      RemoteCommand remoteCommand,
      Function<AsyncRemoteCommandResponse, Pair<SenseDevice, Object[]>> onLockCommandResponse,
      RxOptional<Single<Pair<SenseDevice, Object[]>>> bleFallbackCommand) {

    publishCommandEventStart();

    // Same flow as sendCommand, but the reply is an AsyncRemoteCommandResponse checked through
    // AsyncResponseChecker.
    return LockAsyncCommandSender.sendAsyncCommand(
            getCommandService(), getSenseDevice().deviceId().or("").get(), remoteCommand)

            .flatMap(response -> {
              if (!AsyncResponseChecker.hasResult(response)) {
                return Single.just(Pair.create(getSenseDevice(), EMPTY_EXTRAS));
              }
              return Single.just(response).map(onLockCommandResponse);
            })
            .onErrorResumeNext(
                    handleRemoteCommandError(remoteCommand, bleFallbackCommand))
            .observeOn(AndroidSchedulers.mainThread())
            ;
  }

  protected Single<AccessCode> sendAddAccessCodeCommand(
      RemoteAccessCodeCommand addAccessCodeCommand,
      AccessCode accessCode
  ) {
    publishCommandEventStart();

    // The response's uuid is stored on the caller's AccessCode, which is then emitted; there is no
    // error handler or main-thread observeOn here, unlike the lock commands.
    return AccessCodeAddSender.sendAddCommand(
        getAccessCodeCommandService(), getSenseDevice().deviceId().or("").get(), addAccessCodeCommand)
        .map(response -> accessCode.setUuid(response.getUuid()))
        .doOnSuccess(accessCodeResponse -> AlLog.v(
            "access code id: " + accessCodeResponse.getUuid()))
        .subscribeOn(Schedulers.io());
  }

  protected Completable sendDeleteAccessCodeCommand(
      RemoteAccessCodeCommand deleteAccessCodeCommand) {
    publishCommandEventStart();

    return AccessCodeDeleteSender.sendDeleteCommand(
        getAccessCodeCommandService(), getSenseDevice().deviceId().or("").get(),
        deleteAccessCodeCommand)
        .subscribeOn(Schedulers.io());
  }

  protected Completable sendDeleteAllAccessCodeCommand(
      RemoteAccessCodeCommand deleteAllAccessCodeCommand) {
    publishCommandEventStart();

    return AccessCodeDeleteAllSender.sendDeleteAllCommand(
        getAccessCodeCommandService(), getSenseDevice().deviceId().or("").get(),
        deleteAllAccessCodeCommand)
        .subscribeOn(Schedulers.io());
  }

  protected Completable sendEditAccessCodeCommand(RemoteAccessCodeCommand editAccessCodeCommand) {
    publishCommandEventStart();

    return AccessCodeEditSender.sendEditCommand(
        getAccessCodeCommandService(), getSenseDevice().deviceId().or("").get(),
        editAccessCodeCommand)
        .subscribeOn(Schedulers.io());
  }


  // Error Handling

  protected Function<Throwable, SingleSource<? extends Pair<SenseDevice, Object[]>>>
  handleRemoteCommandError(
      RemoteCommand remoteCommand,
      RxOptional<Single<Pair<SenseDevice, Object[]>>> bleFallbackCommand) {
    // Checks run in order: a non-remote error is logged and rethrown, a disabled fallback
    // rethrows, and only then does the status code decide.
    return throwable -> {

      if (!(throwable instanceof RemoteCommandException)) {
        AlLog.w("Expected RemoteCommandException - aborting handling and returning original error");
        // This error is not from Remote, so just log it and Handle the error.
        ExceptionHandlerUtility.logException(null, remoteCommand.getName() + "(Rx)", "sendCommand", getSenseDevice());
        return Single.error(throwable);
      }

      if (!fallbackToBleCommands) {
        return Single.error(throwable);
      }

      // Lock failures are not retried over BLE
      int statusCode = ((RemoteCommandException) throwable).getStatusCode();
      // For example, 503 with a fallback present qualifies, while 502, 404 or any code with no
      // fallback Single does not.
      boolean useBleFallback =
          statusCode != LOCK_FAILURE_ERROR_CODE
              && (statusCode >= FALLBACK_ERROR_RANGE_START)
              && (statusCode <= FALLBACK_ERROR_RANGE_END)
              && (bleFallbackCommand.get() != null);

      if (useBleFallback) {
        // When SystemVersionCheck.isAboveOsVersion(S) holds and the BLE permission flag in
        // settings is off, a qualifying error becomes a new error instead of a BLE attempt.
        if (SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S) && !MainApp.getSettingsInstance().getBlePermissionFlag()) {
          return Single.error(ExceptionFactory.create("SenseLockFallback Failed as no BLE permission"));
        }
      }

      // A remote error that does not qualify for fallback reaches callers as it is, with its
      // status code and failure message.
      return useBleFallback ?
          fallbackToBLE(remoteCommand,bleFallbackCommand) :
          Single.error(throwable);
    };
  }

  /**
   * Runs the BLE fallback inside a FallBackSessionManager fallback session. For a
   * CHANGE_LOCK_STATE command on a device whose lastSynced is set and at least an hour old, it
   * first fetches the lock from DeviceApiService and copies its cat and sat values onto the
   * device. Other cases run the fallback directly.
   */
  private SingleSource<? extends Pair<SenseDevice, Object[]>> fallbackToBLE(RemoteCommand remoteCommand, RxOptional<Single<Pair<SenseDevice, Object[]>>> bleFallbackCommand) {
    if (getSenseDevice().lastSynced() != Instant.MAX) {
      // toHours truncates, so 90 minutes gives 1 and triggers the refresh, while 59 minutes gives
      // 0 and does not.
      if ((Duration.between(getSenseDevice().lastSynced(), Instant.now())).toHours() >= 1) {
        if (remoteCommand.getName().equals(RemoteCommandType.CHANGE_LOCK_STATE.getCommandName())) {
         return DeviceApiService.getLockRx(SenseDeviceUtilityKt.getDeviceId(getSenseDevice())).doOnSuccess(lock -> {
            SenseDevice senseDevice = getSenseDevice();
            // The device is re-read at success time, updated and stored back before the fallback
            // Single is subscribed.
            DeviceAttributesUtilityKt.getLockAttributes(senseDevice).cat(DeviceAttributesUtilityKt.getCat(lock));
            DeviceAttributesUtilityKt.getLockAttributes(senseDevice).sat(DeviceAttributesUtilityKt.getSat(lock));
            setSenseDevice(senseDevice);
          })
              .flatMap(lock -> bleFallbackCommand.get())
              .compose(FallBackSessionManager.toFallBackSession())
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
      }
    }

    // This path adds no schedulers of its own; the calling send method's observeOn still moves its
    // result to the main thread.
    return bleFallbackCommand.get()
        .compose(FallBackSessionManager.toFallBackSession())
        ;
  }
}
