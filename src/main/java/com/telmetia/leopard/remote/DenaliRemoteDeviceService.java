/*
 * Drives a lock over the cloud and falls back to Bluetooth commands when the cloud path fails,
 * reporting every outcome to a ResponseListener. Lock and unlock patch the device's shadow state,
 * then wait on the EventBus for an MQTT-reported device in a settled state; timeouts and network
 * errors can switch the same command to a DenaliBleDeviceService call. Access-code add, edit and
 * delete first send a remote command, then update the local access-code cache, the settings name
 * list and the device settings cache, and last sync the code's notification. The current
 * SenseDevice read through getSenseDevice/setSenseDevice is shared by all these flows. Wi-Fi
 * reachability pings are recorded per device id in LockWifiConnectionDetailsMap.
 */
package com.telmetia.leopard.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.reflect.StringConstructorBridge;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.EmptyListProvider;
import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccessCodeCacheDeleter;
import app.reflect.AccessCodeQuery;
import app.reflect.SystemVersionCheck;
import app.reflect.SenseDeviceLockUsers;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ReplaceAccessCodeBridge;
import app.reflect.AddAccessCodeBridge;
import app.reflect.DeleteAccessCodeBridge;
import app.reflect.CacheAccessCodesBridge;
import app.reflect.ListsBridge;
import app.reflect.VersionComparator;
import app.reflect.VlacEnabledAccessor;
import app.reflect.ReasonCodeAccessor;
import app.reflect.AsyncCommandIdAccessor;
import app.reflect.ListsOfCaller;
import reflect.PendingExceptionFactory;
import app.reflect.FiveMinuteChecker;
import app.reflect.LockCommandServiceFactory;
import app.reflect.LockCommandSender;
import app.reflect.DenaliEventEnder;
import app.reflect.DenaliEventBeginner;

import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.analytics.generic.BaseAnalytics;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.api.lock.service.LockAccessCodeApiService;
import com.telmetia.leopard.api.lock.service.LockCommandApiService;
import com.telmetia.leopard.api.lock.service.LockHistoryApiService;
import com.telmetia.leopard.bluetooth.DenaliBleDeviceService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.data_store.repository.history.HistoryRepository;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.event_bus.events.DenaliRemoteEvent;
import com.telmetia.leopard.event_bus.events.SenseDeviceReportedEvent;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.AccessCodeNotification;
import com.telmetia.leopard.model.accesscode.RemoteAccessCodeCommand;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.AsyncRemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.model.lock_logs.LockLogMessageMapper;
import com.telmetia.leopard.model.lockconnection.LockConnectionDetailsModel;
import com.telmetia.leopard.model.lockconnection.LockWifiConnectionDetailsMap;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.RemoteConfigUtility;
import com.telmetia.leopard.utilities.SenseDeviceService;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

import org.eclipse.paho.client.mqttv3.MqttException;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

import retrofit2.HttpException;

/**
 * Most public operations finish by calling publishSuccess or publishFailure on the caller's
 * listener rather than returning a value. Work is subscribed on the io scheduler or delivered on
 * the Android main thread.
 */
public class DenaliRemoteDeviceService extends SenseDeviceService implements DeviceService {

    /**
     * Used only to record MQTT wait timeouts in listenOnWebSocketWithTimeoutAndCondition, and only
     * when a Context was supplied.
     */
    private final BaseAnalytics analytics = new BaseAnalytics();
    /**
     * Set only by the private constructor, which with() calls. An instance built with the public
     * no-argument constructor keeps this null, so getRemoteDeviceService returns null for it.
     */
    private SenseRemoteDeviceService senseRemoteDeviceService;

    private DenaliRemoteDeviceService(SenseRemoteDeviceService senseRemoteDeviceService) {
        // Delegates to the no-argument constructor so that field initialisers such as analytics
        // run before the remote service is stored.
        this();
        this.senseRemoteDeviceService = senseRemoteDeviceService;

    }

    public DenaliRemoteDeviceService() {
    }

    /**
     * Factory that ties one SenseDevice to both this service and a SenseRemoteDeviceService built
     * for the same device. The result of setSenseDevice is cast back to this class. A missing
     * device id is logged as an empty string.
     */
    @Nonnull
    public static DenaliRemoteDeviceService with(SenseDevice senseDevice) {

        Logger.d("DenaliRemoteDeviceService :: device Id: " + senseDevice.deviceId().or("").get());
        return (DenaliRemoteDeviceService) new DenaliRemoteDeviceService(SenseRemoteDeviceService.with(senseDevice))
                .setSenseDevice(senseDevice);

    }

    public SenseRemoteDeviceService getRemoteDeviceService() {
        return senseRemoteDeviceService;
    }

    /**
     * Builds a new BLE service for the given device on every call, so each fallback gets its own
     * instance.
     */
    public DenaliBleDeviceService getBleDeviceService(SenseDevice senseDevice) {
        return DenaliBleDeviceService.with(senseDevice);
    }

    /**
     * Returns a new DeviceApiService each time. The methods in this class call DeviceApiService
     * statically instead.
     */
    public DeviceApiService deviceApi() {
        return new DeviceApiService();
    }

    /**
     * Fetches status through the remote service, with BLE fallback allowed only when the stored
     * BLE permission flag is set. The device is cached and, for non-guest users, MQTT listening
     * starts. Non-guest devices then get a Wi-Fi reachability check, which may publish separately.
     * The subscriber publishes the device or, on error, the current device with the failure. The
     * listener can therefore be notified both from the Wi-Fi branch and from the final subscriber.
     */
    @Override
    public void getLockStatus(final Context context,
                              String userId, final ResponseListener listener, final boolean isRefreshButtonClicked) {

        Logger.v("DenaliRemoteService : getLockStatus");
        Single<SenseDevice> remote = getRemoteDeviceService().onErrorFallbackToBleCommands(MainApp.getSettingsInstance().getBlePermissionFlag())
                .getLockStatusRx(context, userId);

        remote
                .map((Function<SenseDevice, SenseDevice>) senseDevice -> {
                    // Substitutes an empty SenseDeviceAttributes when the device has none, so the
                    // caching and Wi-Fi checks below always see an attributes object.
                    SenseDeviceAttributes senseDeviceAttributes = senseDevice.attributes()
                            .or(new SenseDeviceAttributes()).get();
                    return senseDevice.attributes(senseDeviceAttributes);
                })
                .doOnSuccess(senseDevice -> DeviceSettingsCacheManager.INSTANCE.cacheSettingsWith(senseDevice.deviceId().or("").get(), senseDevice))
                .doOnSuccess(senseDevice -> {
                    // Guests never start MQTT listening, which matches the guest check in the
                    // Wi-Fi branch below.
                    if (!senseDevice.isGuest()) {
                        SenseDeviceMqttConnectionManager.mqttConnectionManager().startListeningFor(senseDevice);
                    }
                })
                .doOnEvent((senseDevice, throwable) -> {
                    // doOnEvent runs on both success and error. On error senseDevice is null, so
                    // this whole block is skipped and only the failure is published.
                    if (senseDevice != null && !senseDevice.isGuest()) {
                        // A fresh model is prepared for the paths that have no stored entry to
                        // reuse; the stored entry, which may be null, is read by device id.
                        LockConnectionDetailsModel lockLockVisitedDetailsModelNew = new LockConnectionDetailsModel();
                        LockConnectionDetailsModel lockLockVisitedDetailsModel = LockWifiConnectionDetailsMap.Companion.getLockLockVisitedDetailsMap(SenseDeviceUtilityKt.getDeviceId(senseDevice));
                        // When the device reports that its Wi-Fi is connected, a ping decides the
                        // final status. Otherwise "Disconnected" is stored and published straight
                        // away, without a ping.
                        if (SenseDeviceUtilityKt.lockWifiConnectedStatus(senseDevice)) {
                            // The refresh path needs an existing entry because it reads the last
                            // ping time from it. Every other combination goes through the
                            // first-focus path.
                            if (lockLockVisitedDetailsModel != null && isRefreshButtonClicked) {
                                checkIsRefreshedButtonClicked(senseDevice, listener, lockLockVisitedDetailsModel, isRefreshButtonClicked);
                            } else {
                                callLockFirstTimeFocused(senseDevice, listener, lockLockVisitedDetailsModel, lockLockVisitedDetailsModelNew, isRefreshButtonClicked);
                            }
                        } else {
                            publishWifiConnectionStatus(senseDevice, listener, "Disconnected", SenseDeviceUtilityKt.getDeviceId(senseDevice), lockLockVisitedDetailsModelNew);
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        senseDevice -> publishSuccess(senseDevice, listener),
                        throwable -> publishFailure(getSenseDevice(), listener, throwable)
                );
    }

    /**
     * Throttles pings started by the refresh button. If a refresh ping has already been recorded,
     * a new ping is sent only when FiveMinuteChecker accepts the stored timestamp. If it does not,
     * nothing is published from this path. A model without an earlier refresh ping always pings.
     */
    public void checkIsRefreshedButtonClicked(SenseDevice senseDevice, ResponseListener listener, LockConnectionDetailsModel lockConnectionDetailsModel, boolean isRefreshButtonClicked) {
        if (lockConnectionDetailsModel.isPingInvokedEarlier()) {
            if (FiveMinuteChecker.checkFiveMinuteOver(lockConnectionDetailsModel.getFiveMinutesTimeFrame())) {
                getWifiConnectedLockStatus(senseDevice, SenseDeviceUtilityKt.getDeviceId(senseDevice), listener, lockConnectionDetailsModel, isRefreshButtonClicked);
            }
        } else {
            getWifiConnectedLockStatus(senseDevice, SenseDeviceUtilityKt.getDeviceId(senseDevice), listener, lockConnectionDetailsModel, isRefreshButtonClicked);
        }

    }

    /**
     * Pings at most once per screen focus. An existing entry whose firstTimeFocused flag is
     * already set suppresses the ping. When there is no entry at all, the ping always runs. In
     * both ping cases the result is recorded in the new model passed in, not in the stored one.
     */
    public void callLockFirstTimeFocused(SenseDevice senseDevice, ResponseListener listener, LockConnectionDetailsModel lockConnectionDetailsModel, LockConnectionDetailsModel lockConnectionDetailsModelNew, boolean isRefreshButtonClicked) {
        if (lockConnectionDetailsModel != null) {
            if (!lockConnectionDetailsModel.getFirstTimeFocused()) {
                getWifiConnectedLockStatus(senseDevice, senseDevice.deviceId().or("").get(), listener, lockConnectionDetailsModelNew, isRefreshButtonClicked);
            }
        } else {
            getWifiConnectedLockStatus(senseDevice, senseDevice.deviceId().or("").get(), listener, lockConnectionDetailsModelNew, isRefreshButtonClicked);
        }

    }

    /**
     * Sends a ping command and turns its outcome into a Wi-Fi status. Success means "Connected". A
     * RemoteCommandException with status 504 means "Disconnected". Any other error is only logged,
     * and the listener hears nothing from this path. Results are handled on the main thread.
     */
    public void getWifiConnectedLockStatus(SenseDevice senseDevice, String DeviceId, ResponseListener listener, LockConnectionDetailsModel lockConnectionDetailsModel, boolean isRefreshButtonClicked) {
        LockCommandSender.sendCommand(getLockServiceCommandApi(), DeviceId, RemoteCommand.pingLock())
                .subscribeOn(Schedulers.io())
                .map(remoteCommandResponse -> senseDevice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(device -> {
                    // A refresh records that a ping happened and when, which is the timestamp
                    // checkIsRefreshedButtonClicked later passes to FiveMinuteChecker. The device
                    // is also flagged as answered by a ping. A focus ping only sets
                    // firstTimeFocused.
                    if (isRefreshButtonClicked) {
                        lockConnectionDetailsModel.setPingInvokedEarlier(true);
                        lockConnectionDetailsModel.setFiveMinutesTimeFrame(System.currentTimeMillis());
                        device.setIsListenerReturnedFromPingCommand(true);
                    } else {
                        lockConnectionDetailsModel.setFirstTimeFocused(true);
                    }
                    publishWifiConnectionStatus(device, listener, "Connected", DeviceId, lockConnectionDetailsModel);
                }, throwable -> {
                    // Only a 504 from the command service is read as the lock being unreachable;
                    // the same bookkeeping as the success branch is done before publishing
                    // "Disconnected".
                    if (throwable instanceof RemoteCommandException
                            && ((RemoteCommandException) throwable).getStatusCode() == 504) {
                        if (isRefreshButtonClicked) {
                            lockConnectionDetailsModel.setPingInvokedEarlier(true);
                            lockConnectionDetailsModel.setFiveMinutesTimeFrame(System.currentTimeMillis());
                            senseDevice.setIsListenerReturnedFromPingCommand(true);
                        } else {
                            lockConnectionDetailsModel.setFirstTimeFocused(true);
                        }
                        publishWifiConnectionStatus(senseDevice, listener, "Disconnected", DeviceId, lockConnectionDetailsModel);
                    } else {
                        Logger.e(throwable);
                    }
                });

    }

    /**
     * Stores the status string on the model and puts the model into the shared map under
     * lockDeviceId, replacing any earlier entry for that id, before notifying the listener.
     */
    public void publishWifiConnectionStatus(SenseDevice senseDevice, ResponseListener listener, String WifiConnectionStatus, String lockDeviceId, LockConnectionDetailsModel lockConnectionDetailsModel) {
        lockConnectionDetailsModel.setLockConnectedWifiStatus(WifiConnectionStatus);
        LockWifiConnectionDetailsMap.Companion.addLockVisitedDetailsMap(lockDeviceId, lockConnectionDetailsModel);
        publishSuccess(senseDevice, listener);
    }


    /**
     * Served from the device settings cache when possible. Otherwise it falls through to a full
     * getLockStatus, counted as a non-refresh request.
     */
    @Override
    public void getLockInformation(@Nonnull Context context, @Nonnull String userId, @Nonnull ResponseListener listener) {
        checkInCacheForLockSettings(context, userId, listener);
    }

    private void checkInCacheForLockSettings(@Nonnull Context context,
                                             @Nonnull String userId,
                                             @Nonnull ResponseListener listener) {
        // A cache hit publishes a copy of the cached device, so the listener does not receive the
        // cached instance itself.
        DeviceSettingsCacheManager.INSTANCE.getCachedDeviceSettings(getSenseDevice().deviceId().or("").get()).ifPresent(senseDevice ->
                publishSuccess(senseDevice.copy(), listener)).ifNotPresent(
                () -> getLockStatus(context, userId, listener, false));
    }

    /**
     * Reads the lock from the device API by the current device id and subscribes on the io
     * scheduler. readAccessCodesRx and writeFirmware both use it to refresh device state.
     */
    public Single<SenseDevice> getLockInformationRx() {
        return DeviceApiService
                .getLockRx(getSenseDevice().deviceId().or("").get())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes one code on the lock, then cleans up local state, then removes the code's
     * notification. A notification failure reaches the listener wrapped in
     * AccessCodeNotificationError, so callers can tell it apart from a failure of the lock command
     * itself. The notification id is userId, "_" and the code's uuid; for example, user "u1" and
     * uuid "ab" give "u1_ab".
     */
    @Override
    public void deleteAccessCode(final Context context,
                                 String userId,
                                 final AccessCode accessCode,
                                 final ResponseListener listener) {
        RemoteAccessCodeCommand remoteAccessCodeCommand =
                RemoteAccessCodeCommand.deleteAccessCode(getSenseDevice(), userId, accessCode);
        getRemoteDeviceService()
                .sendDeleteAccessCodeCommand(remoteAccessCodeCommand)
                .doOnComplete(() -> {
                    // Remove access code from cache.
                    DeleteAccessCodeBridge.deleteAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            getSenseDevice().deviceId().or("").get(),
                            accessCode);
                    // Remove the access code from the system settings local list
                    MainApp.getSettingsInstance().deleteAccessCode(accessCode);
                    // This query is subscribed separately and is not part of the outer chain. Its
                    // result and errors never reach the listener, and the outer chain does not
                    // wait for it.
                    AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            getSenseDevice().deviceId().or("").get())
                            .doOnSuccess(accessCodeIntegerPair -> {
                                // Once the last cached code is gone, the whole settings cache for
                                // the device is dropped, so the next getLockInformation reads
                                // fresh data instead of stale settings.
                                if (accessCodeIntegerPair.second.isEmpty()) {
                                    DeviceSettingsCacheManager.INSTANCE
                                            .clearCacheFor(getSenseDevice().deviceId().or("").get());
                                }
                            })
                            .subscribe(accessCodeIntegerPair ->
                                            Logger.d("Cleared settings cache"),
                                     throwable ->
                                            Logger.d("Unable to clear settings cache : " + throwable.getMessage()));

                })
                .andThen(getAccessCodeApi()
                        .removeNotification(userId + "_" + accessCode.getUuid())
                        .onErrorResumeNext(throwable -> Completable
                                .error(new AccessCodeNotificationError(throwable))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> publishSuccess(getSenseDevice(), listener),
                        throwable -> publishFailure(getSenseDevice(), listener, throwable)
                );
    }


    /**
     * A new API client on each call, shared by the access-code and notification calls in this
     * class.
     */
    private LockAccessCodeApiService getAccessCodeApi() {
        return new LockAccessCodeApiService();
    }

    /**
     * Clears every code on the lock, then resets local state. No notification step follows, unlike
     * deleteAccessCode.
     */
    @Override
    public void deleteAllAccessCodes(@Nonnull Context context,
                                     @Nonnull String userId,
                                     @Nonnull ResponseListener listener) {
        RemoteAccessCodeCommand remoteAccessCodeCommand =
                RemoteAccessCodeCommand.deleteAllAccessCode(getSenseDevice(), userId);
        getRemoteDeviceService()
                .sendDeleteAllAccessCodeCommand(remoteAccessCodeCommand)
                .doOnComplete(() -> {
                    // Sets the stored code length to -1 on the attributes object;
                    // readAccessCodesFromDevice only skips the API call when the length is 0.
                    getSenseDevice().attributes()
                            .or(new SenseDeviceAttributes()).get()
                            .accessCodeLength(-1);
                    // Remove the access codes from the system settings local list
                    MainApp.getSettingsInstance().deleteAllAccessCodes();
                    // The cache is emptied before the query below runs, so the settings cache is
                    // cleared whenever that query emits a value, without checking the count.
                    AccessCodeCacheDeleter.deleteAllAccessCodes(
                            AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get());
                    AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            getSenseDevice().deviceId().or("").get())
                            .doOnSuccess(accessCodeIntegerPair ->
                                DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice().deviceId().or("").get()))
                            .subscribe(accessCodeIntegerPair ->
                                        Logger.d("Cleared settings cache"),
                                    throwable ->
                                        Logger.d("Unable to clear settings cache : " + throwable.getMessage()));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> publishSuccess(getSenseDevice(), listener),
                        throwable -> publishFailure(getSenseDevice(), listener, throwable)
                );
    }


    /**
     * Cloud lock with Bluetooth fallback. The shadow state is patched to LOCKED, then the code
     * waits up to 15 seconds for an MQTT report showing any settled state; the lock actually
     * reaching LOCKED is not required. If the wait fails, shouldFallback decides whether to run
     * the BLE lock. Connect, socket-timeout and unknown-host errors from any earlier step also
     * switch to BLE. A final failure marks the current device's lock state UNKNOWN before
     * publishing.
     */
    @Override
    public void lock(@Nonnull Context context,
                     @Nonnull String userId,
                     @Nonnull ResponseListener listener) {
        Logger.v("DenaliRemoteService : lock");
        final DenaliBleDeviceService bleDeviceService
                = getBleDeviceService(getSenseDevice());
        // This Single is handed to shouldFallback, which only checks it for null. The BLE command
        // that actually runs comes from fallbackSingle or from the network-error branch below.
        Single<SenseDevice> ble = bleDeviceService.lockRx(context, userId);

        DeviceApiService
                .patchLock(getSenseDevice().deviceId().or("").get(), DeviceApiService.withPatch(patch ->
                        patch.lockState(SenseDeviceAttributes.LockState.LOCKED)
                ))
                .doOnSuccess(senseDevice -> {
                    Logger.v("DenaliRemoteService : lock : shadow update success");
                })
                .doOnError(throwable -> Logger.e(throwable))
                .flatMap(senseDevice -> listenOnWebSocket(
                        senseDevice1 ->
                                DeviceAttributesUtilityKt.getLockState(senseDevice1)
                                        .is(SenseDeviceAttributes.LockState.UNLOCKED,
                                                SenseDeviceAttributes.LockState.LOCKED,
                                                SenseDeviceAttributes.LockState.JAMMED,
                                                SenseDeviceAttributes.LockState.MOTOR_JAMMED,
                                                SenseDeviceAttributes.LockState.PASSAGE_MODE),
                        ofSeconds(15),
                        throwable -> shouldFallback(context, userId, senseDevice.lastUpdated().or("").get(), ble, throwable, listener),
                        getBleDeviceService(getSenseDevice()).lockRx(context, userId), getSenseDevice(), LockAction.Command.LOCK, new Pair<>(context, userId)))
                .onErrorResumeNext(throwable -> {
                    // Only these three connection-level errors retry over BLE here. HTTP errors
                    // and timeouts were already given to shouldFallback inside listenOnWebSocket.
                    boolean shouldTryBle = throwable instanceof ConnectException ||
                            throwable instanceof SocketTimeoutException ||
                            throwable instanceof UnknownHostException;
                    return shouldTryBle ? bleDeviceService.lockRx(context, userId) : Single.error(throwable);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        senseDevice -> publishSuccess(senseDevice, listener),
                        throwable -> {
                            final SenseDevice senseDevice = getSenseDevice();
                            // The lock state is reset on the shared current device, so later
                            // readers see UNKNOWN rather than the last reported state.
                            DeviceAttributesUtilityKt.getLockAttributes(senseDevice)
                                    .lockState(SenseDeviceAttributes.LockState.UNKNOWN);
                            publishFailure(senseDevice, listener, throwable);
                        }
                );
    }

    /**
     * Chooses the BLE command to run after a failed cloud wait. UNLOCK and LOCK build a new
     * command from the saved context and user id; any other command reuses the ble Single given.
     * The AtomicReference only carries the result out of the switch. A null command would throw in
     * the switch.
     */
    private Single<SenseDevice> fallbackSingle(LockAction.Command command,
                                               Pair<Context, String> contextStringPair,
                                               Single<SenseDevice> ble) {
        AtomicReference<Single<SenseDevice>> atomicReference = new AtomicReference<>();
        switch (command) {
            case UNLOCK:
                atomicReference.set(getBleDeviceService(getSenseDevice()).unlockRx(contextStringPair.first,
                        contextStringPair.second));
                break;
            case LOCK:
                atomicReference.set(getBleDeviceService(getSenseDevice()).lockRx(contextStringPair.first,
                        contextStringPair.second));
                break;
            default:
                atomicReference.set(ble);
        }

        return atomicReference.get();
    }

    public Single<SenseDevice> listenOnWebSocket(Predicate<SenseDevice> predicate,
                                                 Duration timeoutDuration,
                                                 Function<Throwable, Single<Pair<Boolean, SenseDevice>>> errorFallback,
                                                 final Single<SenseDevice> ble,
                                                 @Nonnull SenseDevice senseDevice,
                                                 LockAction.Command command,
                                                 Pair<Context, String> contextStringPair) {
        // onSettingsSaved passes a null pair, so no Context reaches the timeout analytics.
        final Context context = contextStringPair != null ? contextStringPair.first : null;
        // Wraps the wait so that any failure can be replaced. With an errorFallback, its Pair
        // decides between a BLE command and the reported device. Without one, the device passed in
        // is returned as if the wait had succeeded, so callers never see the error.
        return Single.just(senseDevice)
                .flatMap(sense -> listenOnWebSocketWithTimeoutAndCondition(sense, predicate, timeoutDuration, context)
                        .onErrorResumeNext(throwable -> errorFallback != null ?
                                errorFallback.apply(throwable)
                                        .flatMap(booleanSenseDevicePair -> {
                                            return processFallbackCondition(booleanSenseDevicePair,
                                                    senseDevice,
                                                    command,
                                                    contextStringPair,
                                                    ble);
                                        }) : Single.just(sense)
                        ));
    }

    /**
     * condition.first true means fall back. The stored Wi-Fi status for the device is then set to
     * "Disconnected" before the BLE command is chosen. False returns the device carried in
     * condition.second, which shouldFallback took from a fresh status read.
     */
    private Single<SenseDevice> processFallbackCondition(Pair<Boolean, SenseDevice> condition,
                                                         SenseDevice incomingDevice, LockAction.Command command, Pair<Context, String> contextStringPair, final Single<SenseDevice> ble) {
        if (condition.first) {
            LockConnectionDetailsModel lockConnectionDetailsModel = LockWifiConnectionDetailsMap.Companion.getLockLockVisitedDetailsMap(SenseDeviceUtilityKt.getDeviceId(incomingDevice));
            if (lockConnectionDetailsModel != null) {
                lockConnectionDetailsModel.setLockConnectedWifiStatus("Disconnected");
            }
            return fallbackSingle(command, contextStringPair, ble);
        }
        return Single.just(condition.second);
    }

    /**
     * Waits for the first MQTT-reported device with the same id, ignoring case, that passes the
     * predicate; a null predicate accepts the first report. If startListeningFor does not return
     * TRUE, the wait fails at once with the exception from PendingExceptionFactory.create(500).
     * The whole wait is bounded by timeoutDuration. For example, ofSeconds(15) becomes a 15000 ms
     * timeout.
     */
    private Single<SenseDevice> listenOnWebSocketWithTimeoutAndCondition(@Nonnull SenseDevice senseDevice,
                                                                         Predicate<SenseDevice> predicate,
                                                                         Duration timeoutDuration,
                                                                         Context context) {
        Logger.v("listenOnWebSocketWithTimeout :: timeout: " + timeoutDuration);
        // Single.just evaluates its argument immediately, so listening starts when this chain is
        // built, not when it is subscribed.
        return Single.just(mqttManager().startListeningFor(senseDevice))
                .filter(isListening -> Boolean.TRUE.equals(isListening))
                .switchIfEmpty(Maybe.error(PendingExceptionFactory.create(500)))
                .flatMapPublisher(b -> EventBus.getInstance().getStream()
                        .ofType(SenseDeviceReportedEvent.class)
                        .filter(e -> e.getSenseDevice().deviceId().or("").get()
                                .equalsIgnoreCase(senseDevice.deviceId().or("").get()))
                        .map(SenseDeviceReportedEvent::getSenseDevice))
                .filter(senseDevice1 -> predicate != null ? predicate.test(senseDevice1) : true)
                .firstOrError()
                .timeout(timeoutDuration.toMillis(), TimeUnit.MILLISECONDS)
                .doOnError(throwable -> {
                    // Only a TimeoutException is logged and tracked here. Other errors pass
                    // through silently to the caller's handler.
                    if (throwable instanceof TimeoutException) {
                        long timeoutDurationMs = timeoutDuration.toMillis();
                        Logger.e("MQTT connection timeout for device: " + senseDevice.deviceId().or("").get() + ", timeout: " + timeoutDurationMs + " ms");
                        if (context != null) {
                            analytics.trackMqttTimeoutEvent(context, senseDevice, timeoutDurationMs);
                        }
                    }
                });

    }

    /**
     * Thin wrapper over Duration.ofSeconds, used for every wait length in this class.
     */
    public Duration ofSeconds(int seconds) {
        return Duration.ofSeconds(seconds);
    }

    /**
     * Returns the shared MQTT connection manager that the listen wait starts on.
     */
    public SenseDeviceMqttConnectionManager mqttManager() {
        return SenseDeviceMqttConnectionManager.mqttConnectionManager();
    }

    /**
     * Marks a command start, then publishes the device together with its code list as an extra
     * detail. On success it also replaces all code names in settings with the list read.
     */
    @Override
    public void readAccessCodes(@Nonnull Context context,
                                String userId,
                                boolean shouldReadFromLock,
                                @Nonnull ResponseListener listener) {
        publishCommandEventStart();
        readAccessCodesRx(context, userId, shouldReadFromLock)
                .doOnSuccess(senseDeviceListPair -> MainApp.getSettingsInstance()
                        .replaceAllAccessCodeNames(senseDeviceListPair.second))
                .subscribe(
                        senseDeviceListPair -> publishSuccess(senseDeviceListPair.first, listener, senseDeviceListPair.second),
                        throwable -> publishFailure(getSenseDevice(), listener, throwable)
                );
    }

    /**
     * Resolves the device and its access codes from either the lock's API or the local cache. With
     * shouldReadFromLock true, it fetches the lock, stores it as the current device, reads codes
     * from the API and caches them. The stored code length becomes 0 for an empty list and
     * otherwise the length the read reported. The cache path falls back to the API path when the
     * cache has nothing.
     */
    public Single<Pair<SenseDevice, List<AccessCode>>> readAccessCodesRx(Context context,
                                                                   String userId,
                                                                   boolean shouldReadFromLock) {
        final SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes()
                .or(new SenseDeviceAttributes()).get();
        final String deviceId = getSenseDevice().deviceId().or("").get();
        final Single<Pair<SenseDevice, List<AccessCode>>> lockInfoSource;
        // The API branch reads attributes again after setSenseDevice, while the cache branch below
        // writes into the attributes captured when this method was called.
        if (shouldReadFromLock) {
            lockInfoSource = getLockInformationRx()
                    .doOnSuccess(this::setSenseDevice)
                    .flatMap(senseDevice -> readAccessCodesFromDevice(userId, deviceId))
                    .doOnSuccess(accessCodes ->
                            CacheAccessCodesBridge.cacheAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), deviceId, accessCodes.second, accessCodes.first))
                    .map(localAccessCodes -> {
                        SenseDeviceAttributes freshAttributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();
                        // An empty or null list forces length 0, so a later
                        // readAccessCodesFromDevice skips the API call. For example, a read that
                        // used length 6 but returned no codes stores 0, not 6.
                        SenseDevice device = IsNullOrEmptyBridge.isNullOrEmpty(localAccessCodes.second) ?
                                getSenseDevice().attributes(freshAttributes.accessCodeLength(0))
                                : getSenseDevice().attributes(freshAttributes.accessCodeLength(localAccessCodes.first));

                        return Pair.create(device, localAccessCodes.second);
                    });
        } else {
            // The API-reading chain passed to switchIfEmpty is built by a recursive call right
            // away. It is subscribed only if the cache Maybe completes without a value.
            lockInfoSource = readAccessCodesFromCache(deviceId)
                    .map(localAccessCodes -> {

                        SenseDevice device = IsNullOrEmptyBridge.isNullOrEmpty(localAccessCodes.second) ?
                                getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(0))
                                : getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(localAccessCodes.first));

                        return Pair.create(device, localAccessCodes.second);
                    })
                    .switchIfEmpty(readAccessCodesRx(context, userId, true).toMaybe())
                    .toSingle(Pair.create(getSenseDevice().attributes(senseDeviceAttributes
                            .accessCodeLength(0)), ListsBridge.emptyList()));
        }
        return lockInfoSource;
    }

    /**
     * Emits the cached length and codes for the device, or completes empty when nothing is cached.
     */
    private Maybe<Pair<Integer, List<AccessCode>>> readAccessCodesFromCache(String deviceId) {
        return AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), deviceId);
    }

    /**
     * Picks the length and page size for the API read. With VLAC enabled the length is -1;
     * otherwise it is the stored length or 0. The item count is the device's supported code count,
     * or the device-type maximum when that count is 0.
     */
    private Single<Pair<Integer, List<AccessCode>>> readAccessCodesFromDevice(String userId, String deviceId) {
        final SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes()
                .or(new SenseDeviceAttributes()).get();

        int accessCodeLength = VlacEnabledAccessor.isVlacEnabled(getSenseDevice()) ? -1 :
                senseDeviceAttributes.accessCodeLength().or(0).get();
        Single<Pair<Integer, List<AccessCode>>> accessCodeFlow;

        int maxItemCount = DeviceAttributesUtilityKt.getSupportedAccessCodeCount(getSenseDevice(), 0) == 0
                ? SenseDeviceUtilityKt.getMaxItemCountForAccessCode(getSenseDevice().deviceType())
                : DeviceAttributesUtilityKt.getSupportedAccessCodeCount(getSenseDevice(), 0);

        SenseDevice.DeviceType deviceType = getSenseDevice().deviceType();

        // A stored length of 0 on a non-VLAC device means the lock holds no codes, so an empty
        // list is returned without a network call. With VLAC the length is -1 and this branch
        // never applies.
        if (accessCodeLength == 0 && !VlacEnabledAccessor.isVlacEnabled(getSenseDevice())) {
            accessCodeFlow = Single.just(Pair.create(0, ListsBridge.emptyList()));
        } else {
            accessCodeFlow = getAccessCodeApi()
                    .accessCodes(deviceId, userId,
                            accessCodeLength,
                            deviceType,
                            maxItemCount)
                    .map(accessCodes -> Pair.create(accessCodeLength, accessCodes));
        }
        return accessCodeFlow;
    }

    /**
     * Accepts only codes of 4 to 8 digits. For example, 3 or 9 is logged and fails with
     * IllegalArgumentException before anything is sent. On success the code goes into the settings
     * names and the cache, and its notification is created. The code is then marked clean, written
     * to the cache again with the server's notification and published as an extra detail.
     */
    @Override
    public void addAccessCode(Context context,
                              String userId,
                              final AccessCode accessCode,
                              boolean isAdmin,
                              final ResponseListener listener) {
        if (accessCode.getAccessCodeLength() < 4
                || accessCode.getAccessCodeLength() > 8) {
            IllegalArgumentException throwable = new IllegalArgumentException("INVALID ACCESS CODE LENGTH");
            ExceptionHandlerUtility.logException(throwable, "AddAccessCode", "addAccessCode", getSenseDevice());
            publishFailure(getSenseDevice(), listener, throwable);
            return;
        }
        RemoteAccessCodeCommand remoteAccessCodeCommand =
                RemoteAccessCodeCommand.addAccessCode(getSenseDevice(), userId, accessCode);
        getRemoteDeviceService()
                .sendAddAccessCodeCommand(remoteAccessCodeCommand, accessCode)
                .doOnSuccess(accessCode1 -> {
                    // Add the access code to the system settings local list
                    MainApp.getSettingsInstance().addAccessCodename(accessCode1);
                })
                .doOnSuccess(accessCode1 -> {
                    // The cached length comes from the actual code string returned by the command,
                    // not from getAccessCodeLength.
                    AddAccessCodeBridge.addAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            getSenseDevice().deviceId().or("").get(), accessCode1, accessCode1.getAccessCode().length());
                    AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            getSenseDevice().deviceId().or("").get())
                            .doOnSuccess(senseDeviceAccessCodePair -> {
                                // A count of exactly one means this was the device's first code.
                                // The settings cache is dropped so that cached attributes saying
                                // there are no codes are not served again.
                                if (senseDeviceAccessCodePair.second.size() == 1) {
                                    DeviceSettingsCacheManager.INSTANCE
                                            .clearCacheFor(getSenseDevice().deviceId().or("").get());
                                }
                            })
                            .subscribe(accessCodes ->
                                        Logger.d("Cleared settings cache"),
                                    throwable ->
                                        Logger.d("Unable to clear settings cache : " + throwable.getMessage()));
                })
                .flatMap(accessCode1 ->
                        getAccessCodeApi()
                                .addNotification(getSenseDevice().deviceId().or("").get(),
                                        userId,
                                        accessCode1.accessCodeNotification()
                                                .or(new AccessCodeNotification()).get()
                                                .notificationId(userId + "_" + accessCode1.getUuid()))
                                .map(accessCode1::accessCodeNotification)
                                .onErrorResumeNext(throwable -> Single
                                        .error(new AccessCodeNotificationError(throwable))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessCode1 -> {
                    // Clears the dirty flag before the final cache write, so the cached entry
                    // matches what the server now holds.
                    accessCode1.resetDirtyState();
                    ReplaceAccessCodeBridge.replaceAccessCode(
                            AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            SenseDeviceUtilityKt.getDeviceId(getSenseDevice()),
                            accessCode1
                    );
                    publishSuccess(getSenseDevice(), listener, accessCode1);
                }, throwable -> publishFailure(getSenseDevice(), listener, throwable));
    }

    /**
     * Edits a code on the lock, then updates its notification and republishes the code. The length
     * check runs before the remote command is built.
     */
    @Override
    public void updateAccessCode(Context context,
                                 String userId,
                                 final AccessCode accessCode,
                                 final ResponseListener listener) {
        // Same 4 to 8 digit bound as addAccessCode, but reported as an CborException.
        if (accessCode.getAccessCodeLength() < 4
                || accessCode.getAccessCodeLength() > 8) {
            CborException throwable = StringConstructorBridge.newFromString("INVALID ACCESS CODE LENGTH");
            ExceptionHandlerUtility.logException(throwable, "UpdateAccessCode", "updateAccessCode",
                    getSenseDevice());
            publishFailure(getSenseDevice(), listener, throwable);
            return;
        }
        RemoteAccessCodeCommand remoteAccessCodeCommand =
                RemoteAccessCodeCommand.updateAccessCode(getSenseDevice(), userId, accessCode);
        getRemoteDeviceService()
                .sendEditAccessCodeCommand(remoteAccessCodeCommand)
                .doOnComplete(() -> {
                    // Local name and cache updates happen only for a code with a uuid, because the
                    // uuid is what identifies the entry to replace.
                    if (accessCode != null && !TextUtils.isEmpty(accessCode.getUuid())) {
                        MainApp.getSettingsInstance().addAccessCodename(accessCode);
                        ReplaceAccessCodeBridge.replaceAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get()
                                , accessCode);
                    }
                })
                .andThen(getAccessCodeApi()
                        .updateAccessCodesWithNotifications(getSenseDevice().deviceId().or("").get(),
                                userId,
                                accessCode.accessCodeNotification()
                                        .or(new AccessCodeNotification()).get()
                                        .notificationId(userId + "_" + accessCode.getUuid()))
                        .map(accessCode::accessCodeNotification)
                        .onErrorResumeNext(throwable -> Single
                                .error(new AccessCodeNotificationError(throwable))))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessCode1 -> {
                    // As in addAccessCode, the code is marked clean and then stored again with its
                    // refreshed notification, replacing the copy written in doOnComplete.
                    accessCode1.resetDirtyState();
                    ReplaceAccessCodeBridge.replaceAccessCode(
                            AccessCodeCacheAccess.getAccessCodeCacheManager(),
                            getSenseDevice().deviceId().or("").get(),
                            accessCode1
                    );
                    publishSuccess(getSenseDevice(), listener, accessCode1);
                }, throwable -> publishFailure(getSenseDevice(), listener, throwable));
    }

    /**
     * Mirror of lock with UNLOCKED as the patched state and unlockRx as the BLE command. The same
     * five settled states end the 15 second wait, the same fallback rules apply, and the same
     * UNKNOWN reset is made on failure.
     */
    @Override
    public void unlock(@Nonnull Context context, @Nonnull String userId, @Nonnull ResponseListener listener) {
        Logger.v("DenaliRemoteService : unlock");

        final DenaliBleDeviceService bleDeviceService
                = getBleDeviceService(getSenseDevice());
        Single<SenseDevice> ble = bleDeviceService.unlockRx(context, userId);

        DeviceApiService
                .patchLock(getSenseDevice().deviceId().or("").get(), DeviceApiService.withPatch(patch ->
                        patch.lockState(SenseDeviceAttributes.LockState.UNLOCKED)
                ))
                .doOnSuccess(senseDevice -> {
                    Logger.v("DenaliRemoteService : unlock : shadow update success");
                })
                .doOnError(throwable -> Logger.e(throwable))
                .flatMap(senseDevice -> listenOnWebSocket(
                        senseDevice1 ->
                                DeviceAttributesUtilityKt.getLockState(senseDevice1)
                                        .is(SenseDeviceAttributes.LockState.UNLOCKED,
                                                SenseDeviceAttributes.LockState.LOCKED,
                                                SenseDeviceAttributes.LockState.JAMMED,
                                                SenseDeviceAttributes.LockState.MOTOR_JAMMED,
                                                SenseDeviceAttributes.LockState.PASSAGE_MODE),
                        ofSeconds(15),
                        throwable ->
                                shouldFallback(
                                        context, userId,
                                        senseDevice.lastUpdated().or("").get(),
                                        ble,
                                        throwable,
                                        listener
                                ),
                        getBleDeviceService(getSenseDevice()).unlockRx(context, userId),
                        getSenseDevice(), LockAction.Command.UNLOCK, new Pair<>(context, userId)))
                .onErrorResumeNext(throwable -> {
                    // As in lock, only connection-level errors switch straight to the BLE unlock.
                    boolean shouldTryBle = throwable instanceof ConnectException ||
                            throwable instanceof SocketTimeoutException ||
                            throwable instanceof UnknownHostException;
                    return shouldTryBle ? bleDeviceService.unlockRx(context, userId) : Single.error(throwable);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        senseDevice -> publishSuccess(senseDevice, listener),
                        throwable -> {
                            final SenseDevice senseDevice = getSenseDevice();
                            DeviceAttributesUtilityKt.getLockAttributes(senseDevice)
                                    .lockState(SenseDeviceAttributes.LockState.UNKNOWN);
                            publishFailure(senseDevice, listener, throwable);
                        }
                );
    }

    /**
     * Starts a firmware update by remote command, with BLE fallback turned off. The URI must
     * convert to a URL; a MalformedURLException fails at once. Progress 0/2 and 1/2 are published
     * one after the other once the command is accepted. A forced update ends there. Otherwise the
     * code waits for a report whose main firmware version equals the target, using a device-type
     * timeout. If that wait fails for any reason, the lock is read again and checked once more.
     * The last step publishes 2/2, saves the lock to settings and publishes success.
     */
    @Override
    public void writeFirmware(@Nonnull Context context,
                              String userId,
                              @Nonnull final Firmware firmware,
                              @Nonnull URI firmwareUri,
                              boolean isForced,
                              @Nonnull final ResponseListener listener) {
        RemoteCommand updateLockCommand;
        try {
            updateLockCommand = RemoteCommand.updateLockFirmware(firmwareUri.toURL().toString(), isForced, userId);
        } catch (MalformedURLException e) {
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        // Pairs the current device with a one-element array holding the async command id, so the
        // pair can be passed to the progress and success callbacks.
        Function<AsyncRemoteCommandResponse, Pair<SenseDevice, Object[]>> mapper =
                updateLockCmdResponse -> Pair.create(getSenseDevice(),
                        ListsOfCaller.listOf(new String[]{AsyncCommandIdAccessor.getCommandId(updateLockCmdResponse)}).toArray());
        getRemoteDeviceService()
                .onErrorFallbackToBleCommands(false)
                .sendAsyncCommand(updateLockCommand, mapper, RxOptional.empty())
                .doOnSuccess(v -> publishProgress(v.first, listener, 0, 2))
                .doOnSuccess(v -> publishProgress(v.first, listener, 1, 2))
                .flatMap(v -> {
                    if (isForced) {
                        return Single.just(v.first);
                    } else {
                        // A missing firmware version counts as "0.0", so a device with no version
                        // never matches a real target version.
                        return listenOnWebSocketWithTimeoutAndCondition(
                                v.first,
                                senseDevice -> VersionComparator.compareVersions(senseDevice.attributes().or(new SenseDeviceAttributes()).get().mainFirmwareVersion().or("0.0").get(),
                                        firmware.getVersion()) == 0,
                                ofSeconds(getFirmwareTimeout(v.first)),
                                context)
                                .onErrorResumeNext(getLockInformationRx().flatMap(refreshedSenseDevice -> {
                                    // The second check against freshly fetched lock data covers a
                                    // report missed while waiting. A mismatch ends in
                                    // TimeoutException.
                                    if (VersionComparator.compareVersions(refreshedSenseDevice.attributes().or(new SenseDeviceAttributes()).get().mainFirmwareVersion().or("0.0").get(),
                                            firmware.getVersion()) == 0) {
                                        return Single.just(refreshedSenseDevice);
                                    } else {
                                        return Single.error(new TimeoutException("Firmware update did not finish within 5 minutes"));
                                    }
                                }));
                    }
                })
                .doOnSuccess(senseDevice -> publishProgress(senseDevice, listener, 2, 2))
                .doOnSuccess(senseDevice -> MainApp.getSettingsInstance()
                        .saveLock(senseDevice))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        senseDevice -> publishSuccess(senseDevice, listener),
                        throwable -> publishFailure(getSenseDevice(), listener, throwable)
                );
    }

    /**
     * Seconds to wait for the new firmware report, by lock type. The default is 360, which is 6
     * minutes. Walton locks wait 1500, which is 25 minutes. Mckinley Wi-Fi locks wait 480, or 1200
     * for the DB3 variant. WKD and Selene locks wait 1200. The Mckinley check comes first, so a
     * device that matched it would never reach the later branches.
     */
    private int getFirmwareTimeout(SenseDevice senseDevice) {
        if (DeviceTypeUtilityKt.isMckinleyWifiLock(senseDevice)) {
            return DeviceTypeUtilityKt.isDenaliMckinleyWifiDB3(senseDevice) ? 1200 : 480; // 20min or 8min
        } else if(DeviceTypeUtilityKt.isWKDLock(senseDevice.deviceType()) || DeviceTypeUtilityKt.isSeleneLock(senseDevice.deviceType())) {
            return 1200;
        } else if(DeviceTypeUtilityKt.isWaltonLock(senseDevice.deviceType())) {
            return 1500;
        }
        return 360; // default
    }

    /**
     * All settings savers share one pattern: the remote service sends the change with BLE fallback
     * off, a success waits for a confirming report in onSettingsSaved, and a failure is published
     * against the current device instead of the device the callback supplied.
     */
    @Override
    public void saveAutoLockSettings(@Nonnull Context context,
                                     String userId,
                                     int autoLockSetting,
                                     @Nonnull ResponseListener listener) {
        // Fallback is turned off here rather than by the BLE permission flag, so a failed save is
        // never retried over Bluetooth.
        getRemoteDeviceService()
                .onErrorFallbackToBleCommands(false)
                .saveAutoLockSettings(context, userId, autoLockSetting, new ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... additionalDetails) {
                        onSettingsSaved(senseDevice, listener);
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        publishFailure(getSenseDevice(), listener, throwable);
                    }
                });
    }

    @Override
    public void saveAlarmSettings(@Nonnull Context context,
                                  String userId,
                                  int doorAlarmSetting,
                                  int deadBoltAlarmSetting,
                                  @Nonnull ResponseListener listener) {
        getRemoteDeviceService()
                .onErrorFallbackToBleCommands(false)
                .saveAlarmSettings(context, userId, doorAlarmSetting, deadBoltAlarmSetting, new ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... additionalDetails) {
                        onSettingsSaved(senseDevice, listener);
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        publishFailure(getSenseDevice(), listener, throwable);
                    }
                });
    }

    /**
     * This overload also carries the insta-bolt alarm value; otherwise it behaves like the
     * two-alarm version.
     */
    @Override
    public void saveAlarmSettings(@Nonnull Context context,
                                  String userId,
                                  int doorAlarmSetting,
                                  int deadBoltAlarmSetting,
                                  int instaBoltAlarmSetting,
                                  @Nonnull ResponseListener listener) {
        getRemoteDeviceService()
                .onErrorFallbackToBleCommands(false)
                .saveAlarmSettings(context, userId, doorAlarmSetting, deadBoltAlarmSetting, instaBoltAlarmSetting, new ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... additionalDetails) {
                        onSettingsSaved(senseDevice, listener);
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        publishFailure(getSenseDevice(), listener, throwable);
                    }
                });
    }

    @Override
    public void saveBeeperSetting(@Nonnull Context context,
                                  String userId,
                                  int beeperSetting,
                                  @Nonnull ResponseListener listener) {
        getRemoteDeviceService()
                .onErrorFallbackToBleCommands(false)
                .saveBeeperSetting(context, userId, beeperSetting, new ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... additionalDetails) {
                        onSettingsSaved(senseDevice, listener);
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        publishFailure(getSenseDevice(), listener, throwable);
                    }
                });
    }

    @Override
    public void saveLockLeaveSetting(@Nonnull Context context,
                                     String userId,
                                     int lockLeaveSetting,
                                     @Nonnull ResponseListener listener) {
        getRemoteDeviceService()
                .onErrorFallbackToBleCommands(false)
                .saveLockLeaveSetting(context, userId, lockLeaveSetting, new ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... additionalDetails) {
                        onSettingsSaved(senseDevice, listener);
                    }

                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        publishFailure(getSenseDevice(), listener, throwable);
                    }
                });
    }

    /**
     * Rebuilds lock history from the cloud. History and the in-memory logs are cleared, up to the
     * remote-config limit of logs are fetched, filtered and limited. The lock is fetched again to
     * update its users and to turn the logs into readable messages with the access codes. Any
     * failure in that last step keeps the current device instead. The result is recorded as
     * history entries, then success is published with false as the extra detail.
     */
    @Override
    public void readLogs(Context context,
                         String userId,
                         final int logType,
                         boolean shouldReadFromLock,
                         @Nonnull final ResponseListener listener) {
        HistoryRepository historyRepository = MainApp.getInstance().getHistoryRepository();
        // The history repository may be null; both the clear here and the recording at the end are
        // skipped in that case.
        if (historyRepository != null) {
            historyRepository.clear();
        }

        // Clearing logs first means a failed fetch leaves the device with an empty list, not with
        // logs from an earlier read.
        getSenseDevice().logs(EmptyListProvider.emptyList());
        int auditsFetchLimit = RemoteConfigUtility.INSTANCE.getAuditsFetchLimit();

        // The first flatMap ignores its argument and filters the current device, which the
        // doOnSuccess before it has just filled with the fetched logs.
        LockHistoryApiService.readLogs(getSenseDevice().deviceId().or("").get(),
                userId,
                auditsFetchLimit)
                .doOnSuccess(logs -> getSenseDevice().logs(ListEmptyIfNullCaller.emptyIfNull(logs)))
                .flatMap(senseDevice -> getRemoteDeviceService().filterLockLogs(getSenseDevice()))
                .flatMap(senseDevice -> getRemoteDeviceService().limitLockLogs(senseDevice))
                .flatMap(senseDevice -> DeviceApiService.getLockRx(getSenseDevice().deviceId().or("").get())
                        .flatMap(lock -> LockLogMessageMapper.populateWithDisplayFriendlyLogMessages(
                                updateLockUser(senseDevice, lock),
                                readAccessCodesRx(context, userId, shouldReadFromLock)
                                        .map(pair -> {
                                            // The access-code read also refreshes the settings
                                            // name list and wraps the codes in an Object array,
                                            // the form the message mapper expects.
                                            MainApp.getSettingsInstance().replaceAllAccessCodeNames(pair.second);
                                            return Pair.create(pair.first, new Object[]{pair.second});
                                        }),
                                Single.just(lock)))
                        .onErrorReturnItem(getSenseDevice())
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                        senseDevice -> {
                            if (historyRepository != null) {
                                // Each log is turned into a history entry against the current
                                // device; a missing log list records nothing.
                                historyRepository.recordHistoryLogEntries(senseDevice.logs().or(
                                        new ArrayList<LockLog>()).get().stream().map(
                                                lockLog -> lockLog.toHistoryLogEntry(getSenseDevice(), context, MainApp.getSettingsInstance())).collect(Collectors.toList()));
                            }
                            publishSuccess(getSenseDevice(), listener, false);
                        },
                        throwable -> publishFailure(getSenseDevice(), listener, throwable)
                );
    }

    /**
     * This remote service cannot set the lock's time, so every call fails at once with
     * MethodNotSupportedThrowable.
     */
    @Override
    public void updateTime(@Nonnull Context context,
                           @Nonnull String userId,
                           @Nonnull ResponseListener listener) {
        publishFailure(getSenseDevice(), listener,
                new MethodNotSupportedThrowable("updateTime not supported by Encode remote service"));
    }

    /**
     * Supplies the event used when a command starts, as readAccessCodes does through
     * publishCommandEventStart.
     */
    @Override
    protected DenaliRemoteEvent provideCommandStartEvent() {
        return DenaliEventBeginner.begin();
    }

    /**
     * Supplies the matching end-of-command event.
     */
    @Override
    protected DenaliRemoteEvent provideCommandEndEvent() {
        return DenaliEventEnder.end();
    }

    /**
     * Decides, after a failed MQTT wait, whether to retry over BLE, and returns a fresh status
     * read with the decision. If the fresh report's lastUpdated is later than the one from the
     * shadow patch, the command already took effect and no fallback happens. Otherwise a fallback
     * is chosen for a TimeoutException, an HttpException or an MqttException with reason code 500,
     * and only when ble is not null.
     */
    public Single<Pair<Boolean, SenseDevice>> shouldFallback(Context context,
                                                             String userId,
                                                             String lastUpdated,
                                                             Single<SenseDevice> ble,
                                                             Throwable thrownException,
                                                             ResponseListener listener) {
        return getRemoteDeviceService().getLockStatusRx(context, userId)
                .map(senseDevice -> {
                    // When the last sync is an hour or more old, the cat and sat values from the
                    // fresh report are copied onto the current device. For example, 59 minutes
                    // gives toHours 0 and no copy, while 60 minutes gives 1 and a copy.
                    if (Duration.between(getSenseDevice().lastSynced(), Instant.now()).
                            toHours() >= 1) {
                        SenseDevice mergedSenseDevice = getSenseDevice();

                        DeviceAttributesUtilityKt.getLockAttributes(mergedSenseDevice)
                                .cat(DeviceAttributesUtilityKt.getCat(senseDevice));

                        DeviceAttributesUtilityKt.getLockAttributes(mergedSenseDevice)
                                .sat(DeviceAttributesUtilityKt.getSat(senseDevice));

                        setSenseDevice(mergedSenseDevice);
                    }
                    return senseDevice;
                })
                .map(senseDevice -> {
                    // Both timestamps go through Instant.parse, so each must be an ISO-8601
                    // instant; equal times count as not newer.
                    boolean isNewerDeviceAttribute = Instant.parse(senseDevice.lastUpdated().or("").get()).isAfter(Instant.parse(lastUpdated));
                    if (isNewerDeviceAttribute) {
                        return Pair.create(false, senseDevice);
                    }
                    boolean shouldFallback = (thrownException instanceof TimeoutException ||
                            thrownException instanceof HttpException ||
                            (thrownException instanceof MqttException &&
                                    ReasonCodeAccessor.getReasonCode((MqttException) thrownException) == 500))
                                    && ble != null;
                    // On Android versions above S without the stored BLE permission flag, the
                    // listener gets a BleException right away. The fallback is then cancelled, and
                    // the returned pair carries false.
                    if (shouldFallback && SystemVersionCheck.isAboveOsVersion(android.os.Build.VERSION_CODES.S) && !
                            MainApp.getSettingsInstance().getBlePermissionFlag()) {
                        BleException permissionException = new BleException(context.getString(R.string.ble_permission_error_key),
                                context.getString(R.string.ble_permissions_required));
                        listener.onFailure(senseDevice, permissionException);
                        shouldFallback = false;
                    }
                    return Pair.create(shouldFallback, senseDevice);
                });
    }

    /**
     * Protected, so a subclass can supply its own command API; the ping in
     * getWifiConnectedLockStatus gets a new one on each call.
     */
    protected LockCommandApiService getLockServiceCommandApi() {
        return LockCommandServiceFactory.create();
    }

    /**
     * Confirms a saved setting by waiting 10 seconds for the device's next MQTT report, whatever
     * its contents. A timeout or other error keeps the device from the save response. The report's
     * attributes are then written onto the current device and cached, and the reported device is
     * published.
     */
    private void onSettingsSaved(SenseDevice updatedDevice, ResponseListener listener) {
        listenOnWebSocket(null,
                ofSeconds(10),
                null,
                null,
                updatedDevice,
                null, null)
                .onErrorReturnItem(updatedDevice)
                .doOnSuccess(senseDevice -> DeviceSettingsCacheManager.INSTANCE
                        .updateCacheFor(getSenseDevice().attributes(
                                senseDevice.attributes().or(new SenseDeviceAttributes()).get()
                        )))
                .subscribe(
                        senseDevice -> publishSuccess(senseDevice, listener),
                        throwable -> publishFailure(updatedDevice, listener, throwable)
                );
    }

    /**
     * Copies the users from the freshly fetched lock onto the current device only when both device
     * ids match; a missing id counts as an empty string on either side.
     */
    private SenseDevice updateLockUser(SenseDevice currentLock, SenseDevice lock) {
        if (Objects.equals(currentLock.deviceId().or("").get(), lock.deviceId().or("").get())) {
            return currentLock.setUsers(SenseDeviceLockUsers.getLockUsers(lock));
        }
        return currentLock;
    }

    /**
     * Marks a failure in the notification step after the lock command itself succeeded. It extends
     * Throwable directly and keeps the original error as its cause.
     */
    public static class AccessCodeNotificationError extends Throwable {

        public AccessCodeNotificationError(Throwable throwable) {
            super(throwable);
        }
    }


}
