/*
 * Sends lock commands to a remote API and keeps local caches in step with the results, reporting
 * every outcome to a DeviceService.ResponseListener. Most command methods build a RemoteCommand
 * and a Bluetooth Single from getBleService, pass both to the inherited sendCommand, and subscribe
 * with publishSuccess and publishFailure. Settings writes go through withPatch and updateLock,
 * which patch the lock through DeviceApiService and refresh DeviceSettingsCacheManager. Access
 * code commands also update the access code cache and the saved code names. All methods share the
 * SenseDevice held by the base class; many read it, and several change it before or after a
 * command runs.
 */
package com.telmetia.leopard.remote;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.reflect.StringConstructorBridge;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.EmptyListProvider;
import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccessCodeQuery;
import app.reflect.SenseDeviceLockUsers;
import app.reflect.DateStringFormatter;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ReplaceAccessCodeBridge;
import app.reflect.AddAccessCodeBridge;
import app.reflect.DeleteAccessCodeBridge;
import app.reflect.CacheAccessCodesBridge;
import app.reflect.ListsBridge;
import app.reflect.LockCommandServiceFactory;
import app.reflect.AccessCodeHexReader;
import app.reflect.StringListConverter;
import app.reflect.LockLogBytesReader;
import app.reflect.LogCborParserBridge;
import app.reflect.SenseRemoteEndFactory;
import app.reflect.SenseRemoteBeginFactory;

import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.api.lock.service.LockCommandApiService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.SenseBleDeviceService;
import com.telmetia.leopard.cbor_commands.AccessCodeCborParser;
import com.telmetia.leopard.event_bus.events.SenseRemoteEvent;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.exceptions.SenseRemoteServiceException;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.accesscode.AccessCodeCommandResponse;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.RemoteCommand;
import com.telmetia.leopard.model.lock.data.RemoteCommandResponse;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.model.lock_logs.LockLogMessageMapper;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.utilities.RemoteConfigUtility;
import com.telmetia.leopard.utilities.RxOperationQueue;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.date_time.NTPTimeClient;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import app.logging.core.Logger;

import org.threeten.bp.Instant;

/**
 * Relies on RemoteDeviceService for sendCommand, publishSuccess, publishFailure,
 * publishCommandEventStart, EMPTY_EXTRAS, the held SenseDevice and the fallbackToBleCommands flag.
 */
public class SenseRemoteDeviceService extends RemoteDeviceService {

    /**
     * Shared by lock and unlock to turn a remote response into a device pair. When the response
     * has no SenseDeviceAttributes, the held device is returned as it is. Otherwise
     * getCurrentAttributes copies the lock, battery and alarm state into it. The extras are
     * EMPTY_EXTRAS on both paths.
     */
    private Function<RemoteCommandResponse, Pair<SenseDevice, Object[]>> responseToPairMapper = (response) -> {
        SenseDeviceAttributes responseParam1 = response.getResult(SenseDeviceAttributes.class);
        if (responseParam1 == null) {
            return Pair.<SenseDevice, Object[]>create(getSenseDevice(), EMPTY_EXTRAS);
        }
        return Pair.<SenseDevice, Object[]>create(this.getCurrentAttributes(responseParam1), EMPTY_EXTRAS);
    };


    /**
     * On a cache hit for the device id, publishes the cached entry's copy() and never contacts the
     * lock. On a miss it calls getLockStatus, which stores a successful result with
     * cacheSettingsWith, so the next call for the same id is served from the cache.
     */
    private void checkInCacheForLockSettings(android.content.Context context, String cachedMacAddress, com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        DeviceSettingsCacheManager.INSTANCE.getCachedDeviceSettings(getSenseDevice().deviceId().or("").get())
                .ifPresent(senseDevice -> this.publishSuccess(senseDevice.copy(), responseListener))
                .ifNotPresent(() -> this.getLockStatus(context, cachedMacAddress, responseListener, false));
    }


    /**
     * Builds a new list and leaves the input untouched. A log is kept only when its event is
     * outside the given set and isSenseForcedEntrySilencedEvent is false for this device. For
     * example, with events [HISTORY_CLEARED, DPS_DOOR_OPEN] and either set, only the DPS_DOOR_OPEN
     * log can remain.
     */
    private java.util.List<com.telmetia.leopard.model.lock_logs.LockLog> filterLogs(List<LockLog> adjustedLogs,
                                                                              SenseDevice senseDevice,
                                                                              Set<LockLog.Event> nonSuppressibleEvents) {
        return adjustedLogs.stream().filter(lockLog ->
                !nonSuppressibleEvents.contains(lockLog.getEvent()) &&
                        !lockLog.isSenseForcedEntrySilencedEvent(senseDevice))
                .collect(Collectors.toList());
    }

    
    /**
     * Calls the setters on the object returned by getSenseDevice and returns that same object. It
     * stamps connectivityUpdated with the current instant. It then overwrites lockState,
     * batteryState and alarmState from the response, using INVALID, UNKNOWN and INVALID when the
     * response lacks a value. A device without attributes starts from a fresh
     * SenseDeviceAttributes, so the other fields keep their defaults.
     */
    private com.telmetia.leopard.model.lock.data.SenseDevice getCurrentAttributes(SenseDeviceAttributes responseParam1) {
        SenseDevice senseDevice = getSenseDevice();
        senseDevice
                .connectivityUpdated(DateStringFormatter.getDateString(Instant.now()))
                .attributes(senseDevice
                        .attributes()
                        .or(new SenseDeviceAttributes())
                        .get()
                        .lockState(responseParam1.lockState()
                                .or(SenseDeviceAttributes.LockState.INVALID)
                                .get())
                        .batteryState(responseParam1.batteryState()
                                .or(SenseDeviceAttributes.BatteryState.UNKNOWN)
                                .get())
                        .alarmState(responseParam1.alarmState()
                                .or(SenseDeviceAttributes.AlarmState.INVALID)
                                .get()));
        return senseDevice;
    }

    
    /**
     * Events removed from the history when SHOW_HISTORY_SUPPRESSIBLE_EVENTS is on. A new EnumSet
     * is built on every call, so callers may change it freely.
     */
    private Set<com.telmetia.leopard.model.lock_logs.LockLog.Event> getNonSuppressibleEvents() {
        return EnumSet.of(
                LockLog.Event.UNKNOWN,
                LockLog.Event.UNKNOWN0,
                LockLog.Event.HISTORY_CLEARED,
                LockLog.Event.USER_DB_FAILURE
        );
    }

    
    /**
     * Events removed when the flag is off: 35 in all, including the four of
     * getNonSuppressibleEvents plus Wi-Fi, thread, remote, deadlock and key fob events. Any event
     * missing from this set stays visible by default.
     */
    private Set<com.telmetia.leopard.model.lock_logs.LockLog.Event> getSuppressibleEvents() {
        return EnumSet.of(
                LockLog.Event.UNKNOWN,
                LockLog.Event.UNKNOWN0,
                LockLog.Event.HISTORY_CLEARED,
                LockLog.Event.WIFI_HOST_DISCONNECT,
                LockLog.Event.WIFI_HOST_CONNECT,
                LockLog.Event.WIFI_AP_DISCONNECT,
                LockLog.Event.WIFI_AP_CONNECT,
                LockLog.Event.RESERVED_FOR_POWERUP,
                LockLog.Event.RESERVED_FOR_FUTURE,
                LockLog.Event.ALL_LOGS_CLEARED,
                LockLog.Event.LOCKED_BY_REMOTE,
                LockLog.Event.UNLOCKED_BY_REMOTE,
                LockLog.Event.RESET_SOURCE,
                LockLog.Event.WIFI_POWER_POLICY_UPDATED,
                LockLog.Event.WIFI_ENTER_ROAMING,
                LockLog.Event.WIFI_EXIT_ROAMING,
                LockLog.Event.WIFI_HOST_CONNECT_ERROR,
                LockLog.Event.WDOG_CHECKING_FAIL,
                LockLog.Event.ACTIVITY_ALARM_TRIGGERED,
                LockLog.Event.USER_DB_FAILURE,
                LockLog.Event.THREAD_DISCONNECTED,
                LockLog.Event.THREAD_CONNECTED,
                LockLog.Event.LOCK_LOST_ACCURATE_TIME,
                LockLog.Event.DEADLOCK_BY_KEYPAD,
                LockLog.Event.DEADLOCK_BY_MOBILE,
                LockLog.Event.DEADLOCK_BY_FOB,
                LockLog.Event.DEADLOCK_BY_KEYPAD_NFC,
                LockLog.Event.UNLOCKED_BY_IPB,
                LockLog.Event.LOCKED_BY_IPB,
                LockLog.Event.DPS_DOOR_OPEN,
                LockLog.Event.DPS_DOOR_CLOSED,
                LockLog.Event.DPS_ERROR,
                LockLog.Event.KEY_FOB_USER_ADDED,
                LockLog.Event.KEY_FOB_USER_UPDATED,
                LockLog.Event.KEY_FOB_USER_DELETED
        );
    }

    
    /**
     * The flag is set only when the Bluetooth alternative in readLogs was subscribed. In that case
     * extras are searched for a Boolean, with true passed as the default. Otherwise the result is
     * FALSE whatever the extras hold, so the {false} from the remote mapper is never consulted.
     */
    private Boolean isMoreLogsAvailableExtra(AtomicBoolean searchForMoreLogsAtomic, Object... extras) {
        return searchForMoreLogsAtomic.get() ? RxOperationQueue.searchExtrasFor(Boolean.class, extras, true) : Boolean.FALSE;
    }


    /*******************************************************************************************
     * Reads access codes from cache
     * @param thingName is the device id that wants access codes
     * @return one that will contain the list of access codes that is read from cache
     *******************************************************************************************/
    private Maybe<Pair<Integer, List<AccessCode>>> readAccessCodesFromCache(final String thingName) {
        // The result is a Maybe. When it completes with no value, readAccessCodesRx falls through
        // to a read from the lock.
        return AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), thingName);
    }

    /**
     * The current accessCodeLength (0 if attributes or length are absent) is captured before the
     * command runs. It is then used twice: as the parser's previous length and as the first
     * element of the result. For example, a stored length of 6 yields (6, codes) whichever path
     * produced the codes.
     */
    private Single<Pair<Integer, List<AccessCode>>> readAccessCodesFromDevice(final Context context, final String macId) {
        final int previousAccessCodeLength = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get().accessCodeLength().or(0).get();
        // The Bluetooth result carries the codes as its second element. Wrapping them in a
        // one-element Object[] gives it the same shape as the remote mapper, so the final map can
        // read second[0] from either path.
        final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService()
                .readAccessCodesRx(context, true)
                .map(deviceObjectPair -> Pair.create(deviceObjectPair.first, new Object[]{deviceObjectPair.second}));
        final RemoteCommand readAccessCodes = RemoteCommand.getAccessCodes(getSenseDevice(), macId);
        return sendCommand(readAccessCodes, remoteCommandResponse -> {
            // Null hex strings mean the response had no data. The loss is logged under the command
            // name, then SenseRemoteServiceException carrying the response error fails the Single.
            List<String> bytes = AccessCodeHexReader.readAccessCodeHexStrings(remoteCommandResponse.getResult(AccessCodeCommandResponse.class));

            List<AccessCode> parsedCodes;
            if (bytes == null) {
                final Exception exception = new Exception("No data present on response");
                com.telmetia.leopard.exceptions.ExceptionHandlerUtility.logException(exception, readAccessCodes.getName() + "(Rx)", "readAccessCodesRx", getSenseDevice());
                throw new SenseRemoteServiceException(remoteCommandResponse.getError());
            } else {
                final SenseDeviceAttributes attributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();
                try {
                    // Parsing uses the device type, the hex strings converted to byte arrays, the
                    // previous code length, and the timezone (0 if absent).
                    parsedCodes = AccessCodeCborParser.parse(getSenseDevice().deviceType(),
                            StringListConverter.convertStringListToByteArrayList(bytes),
                            previousAccessCodeLength,
                            attributes.timezone().or(0).get());
                } catch (AccessCode.InvalidAccessCodeLengthException e) {
                    // A length error is logged, then rethrown with the localized
                    // error_invalid_access_code_length text, so the context must be able to
                    // resolve app strings.
                    final String message = "Invalid access code length";
                    final Exception exception = new Exception(message);
                    com.telmetia.leopard.exceptions.ExceptionHandlerUtility.logException(exception, readAccessCodes.getName() + "(Rx)", "readAccessCodesRx", getSenseDevice());
                    throw new AccessCode.InvalidAccessCodeLengthException(context.getString(R.string.error_invalid_access_code_length));
                }
                return Pair.create(getSenseDevice(), new Object[]{parsedCodes});
            }
        }, RxOptional.maybe(bleCommandFallback))
                .map(deviceObjectsPair -> Pair.create(previousAccessCodeLength, (List<AccessCode>) deviceObjectsPair.second[0]));
    }


    /**
     * Wraps a listener so every success first passes through attributesToUpdate. If that function
     * throws, the caller sees a failure carrying the held device instead of a success. Failures
     * are forwarded with the held device, not the one that was received.
     */
    private com.telmetia.leopard.bluetooth.DeviceService.ResponseListener updateDeviceSettingsCache(com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener, Function<com.telmetia.leopard.model.lock.data.SenseDevice, com.telmetia.leopard.model.lock.data.SenseDevice> attributesToUpdate) {
        return new DeviceService.ResponseListener() {
            @Override
            public <T extends SenseDevice> void onSuccess(T senseDevice, Object... extras) {
                try {
                    final SenseDevice senseDeviceToReturn = attributesToUpdate.apply(senseDevice);
                    publishSuccess(senseDeviceToReturn, responseListener, extras);
                } catch (Exception exception) {
                    publishFailure(getSenseDevice(), responseListener, exception);
                }
            }

            @Override
            public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                publishFailure(getSenseDevice(), responseListener, throwable);
            }
        };
    }


    /**
     * Lock users are copied from the retrieved settings only when both device ids are equal.
     * Otherwise the device is returned unchanged, so settings from another lock never leak into
     * this one.
     */
    private SenseDevice updateLockUser(SenseDevice senseDeviceToUpdate, SenseDevice retrievedDeviceSettings) {
        if (Objects.equals(senseDeviceToUpdate.deviceId().or("").get(), retrievedDeviceSettings.deviceId().or("").get())) {
            return senseDeviceToUpdate.setUsers(SenseDeviceLockUsers.getLockUsers(retrievedDeviceSettings));
        }
        return senseDeviceToUpdate;
    }

    @Nonnull
    public static SenseRemoteDeviceService with(final SenseDevice senseDevice) {
        // The cast holds as long as setSenseDevice returns the same instance it was called on.
        return (SenseRemoteDeviceService) new SenseRemoteDeviceService().setSenseDevice(senseDevice);
    }

    @Override
    public void addAccessCode(final Context context,
                              final String qrCode,
                              final AccessCode accessCode,
                              final boolean sciKey,
                              final DeviceService.ResponseListener responseListener) {
        // Only lengths 4 to 8 inclusive reach the lock. A length of 3 or 9 takes the else branch,
        // which logs a CborException and publishes it as a failure without sending anything.
        if (accessCode.getAccessCodeLength() >= 4 && accessCode.getAccessCodeLength() <= 8) {
            // The Bluetooth Single is built here, before the remote command. It is only a
            // description of the work and does nothing until something subscribes to it.
            final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().addAccessCodeRx(context,
                    qrCode,
                    accessCode,
                    sciKey);

            final RemoteCommand addAccessCode;
            try {
                // Encoding the command can throw CborException. The failure is published and
                // logged, and the early return keeps any command from being sent.
                addAccessCode = RemoteCommand.addAccessCode(getSenseDevice(), qrCode, accessCode);
            } catch (CborException e) {
                publishFailure(getSenseDevice(), responseListener, e);
                ExceptionHandlerUtility.logException(e, "AddAccessCode(Rx)", "addAccessCode", getSenseDevice());
                return;
            }
            sendCommand(addAccessCode, remoteCommandResponse -> {
                // Local bookkeeping runs only for codes that have a uuid. The name is saved and
                // the code is cached with the length of its string. The cached list is then
                // re-read, and the device settings entry is cleared when exactly one code is now
                // cached. That inner subscription is independent, so its result never reaches the
                // listener.
                if (accessCode != null && !TextUtils.isEmpty(accessCode.getUuid())) {
                    MainApp.getSettingsInstance().addAccessCodename(accessCode);
                    AddAccessCodeBridge.addAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get(), accessCode, accessCode.getAccessCode().length());
                    AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get())
                            .doOnSuccess(pair -> {
                                if (pair.second.size() == 1)
                                    DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice().deviceId().or("").get());
                            })
                            .subscribe(pair -> Logger.d("Cleared settings cache"), throwable -> Logger.d("Unable to clear settings cache : " + throwable.getMessage()));
                }
                return Pair.create(getSenseDevice(), new Object[]{accessCode});
            }, RxOptional.maybe(bleCommandFallback))
                    .subscribe(senseDeviceObjectsPair -> {
                        // On success the dirty state is reset and the held device is published
                        // with the code as the extra; the device in the pair is not used.
                        accessCode.resetDirtyState();
                        publishSuccess(getSenseDevice(), responseListener, accessCode);
                    }, throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
        } else {
            final CborException invalidAccessCodeLengthException = StringConstructorBridge.create("INVALID ACCESS CODE LENGTH");
            ExceptionHandlerUtility.logException(invalidAccessCodeLengthException, "AddAccessCode(Rx)", "addAccessCode", getSenseDevice());
            publishFailure(getSenseDevice(), responseListener, invalidAccessCodeLengthException);
        }
    }

    @Override
    public void deleteAccessCode(final Context context,
                                 final String pin,
                                 final AccessCode accessCode,
                                 final DeviceService.ResponseListener responseListener) {
        // Unlike add and update, delete has no length check, and the command is always attempted.
        final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().deleteAccessCodeRx(context,
                pin,
                accessCode);
        final RemoteCommand deleteAccessCode;
        try {
            deleteAccessCode = RemoteCommand.deleteAccessCode(getSenseDevice(), pin, accessCode);
        } catch (CborException e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "DeleteAccessCode(Rx)", "deleteAccessCode", getSenseDevice());
            return;
        }

        // After the remote response, the saved name and the cached code are removed. The settings
        // cache entry is cleared once no cached codes remain for the device.
        sendCommand(deleteAccessCode, remoteCommandResponse -> {
            MainApp.getSettingsInstance().deleteAccessCode(accessCode);
            DeleteAccessCodeBridge.deleteAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get(), accessCode);

            AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get())
                    .doOnSuccess(pair -> {
                        if (pair.second.isEmpty())
                            DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice().deviceId().or("").get());
                    })
                    .subscribe(pair -> Logger.d("Cleared settings cache"), throwable -> Logger.d("Unable to clear settings cache : " + throwable.getMessage()));
            return Pair.<SenseDevice, Object[]>create(getSenseDevice(), EMPTY_EXTRAS);
        }, RxOptional.maybe(bleCommandFallback))
                .subscribe(senseDeviceObjectsPair -> publishSuccess(senseDeviceObjectsPair.first, responseListener), throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
    }

    @Override
    public void deleteAllAccessCodes(final Context context,
                                     final String pin,
                                     final DeviceService.ResponseListener responseListener) {
        // Always fails with MethodNotSupportedThrowable; no command is built or sent.
        publishFailure(getSenseDevice(),
                responseListener,
                new DeviceService.MethodNotSupportedThrowable("deleteAllAccessCodes not supported by Sense devices"));
    }

    /**
     * Returns a new DeviceApiService on every call.
     */
    public DeviceApiService deviceApi() {
        return new DeviceApiService();
    }

    /**
     * Filters out suppressed events and silenced forced entry events from the lock logs
     *
     * @param senseDevice with all {@link LockLog}s available
     * @return @{@link SenseDevice} with the filtered set of {@link LockLog}s.
     */
    protected Single<SenseDevice> filterLockLogs(SenseDevice senseDevice) {
        // The feature flag is read on every call. When it is true only the four events in
        // getNonSuppressibleEvents are dropped, otherwise the 35 in getSuppressibleEvents are.
        // Missing logs count as an empty list. For example, a WIFI_AP_CONNECT log survives with
        // the flag on and is dropped with it off.
        Boolean showSuppressibleEvents = RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build().isFeatureEnabled(FeatureFlag.SHOW_HISTORY_SUPPRESSIBLE_EVENTS);
        if (Boolean.TRUE.equals(showSuppressibleEvents)) {
            return Single.just(
                    senseDevice.logs(filterLogs(senseDevice.logs().or(ListsBridge.emptyList()).get(), senseDevice, getNonSuppressibleEvents())));
        }
        return Single.just(
                senseDevice.logs(filterLogs(senseDevice.logs().or(ListsBridge.emptyList()).get(), senseDevice, getSuppressibleEvents())));

    }

    /**
     * Each call builds a Bluetooth service from the device held at that moment. Fallbacks
     * therefore target whichever device was set when the command method ran.
     */
    public SenseBleDeviceService getBleService() {
        return com.telmetia.leopard.bluetooth.SenseBleDeviceService.with(getSenseDevice());
    }

    @Nonnull
    @Override
    public LockCommandApiService getCommandService() {
        // Supplies the command API that the inherited command handling sends through.
        return LockCommandServiceFactory.create();
    }

    @Override
    protected SenseRemoteEvent provideCommandEndEvent() {
        // Event published when a remote command finishes.
        return SenseRemoteEndFactory.createEndEvent();
    }

    @Override
    protected SenseRemoteEvent provideCommandStartEvent() {
        // Event published when a remote command starts; readAccessCodes publishes it explicitly
        // before reading.
        return SenseRemoteBeginFactory.createBeginEvent();
    }

    @Override
    public void getLockInformation(final android.content.Context context, final String macId, final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        // Goes through the settings cache first, so a cached entry is returned without contacting
        // the API.
        checkInCacheForLockSettings(context, macId, responseListener);
    }

    /**
     * Returns the lock information from the api, falling back to Bluetooth when the api call fails.
     *
     * @param context  context used for Bluetooth errors
     * @param macId    macId of the lock.
     * @return SenseDevice observable
     */
    public Single<SenseDevice> getLockInformationRx(final android.content.Context context, final String macId) {
        // The Bluetooth Single is built right away but, as an onErrorResumeNext argument, is
        // subscribed only if the API call fails. Both run on the io scheduler.
        return DeviceApiService.getLockRx(getSenseDevice().deviceId().or("").get())
                .onErrorResumeNext(getBleService().getLockInfoRx(context, macId))
                .subscribeOn(Schedulers.io());
    }


    @Override
    public void getLockStatus(android.content.Context context, String cachedMacAddress, com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener, boolean useCache) {
        // Every successful status is stored under its own device id. This is what later lets
        // checkInCacheForLockSettings answer from the cache.
        getLockStatusRx(context, cachedMacAddress)
                .doOnSuccess(senseDevice -> DeviceSettingsCacheManager.INSTANCE.cacheSettingsWith(senseDevice.deviceId().or("").get(), senseDevice))
                .subscribe(senseDevice -> this.publishSuccess(senseDevice, responseListener),
                        throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
    }


    public Single<SenseDevice> getLockStatusRx(android.content.Context context, String cachedMacAddress) {
        // Prefers network time. If it fails, system time is used, converted from milliseconds to
        // whole seconds by integer division, so 12,345 ms becomes 12.
        return NTPTimeClient.getCurrentNetworkTimeEpochSecondsWithCache(60000L)
                .onErrorReturn(throwable -> {
                    Logger.e("NTPTime", "Failed to get NTP time, falling back to system time", throwable);
                    return System.currentTimeMillis() / 1000L;
                })
                .flatMap(epochSeconds -> DeviceApiService.getLockRx(getSenseDevice().deviceId().or("").get())
                        .onErrorResumeNext(getBleService().getLockInfoRx(context, cachedMacAddress))
                        .map(senseDevice -> {
                            // The fetched time is written onto the fetched device's attributes,
                            // starting from fresh attributes when it has none. SENSE devices and
                            // devices with related devices also get a timezone of -999. Results
                            // arrive on the main thread.
                            SenseDeviceAttributes attributes = senseDevice.attributes().or(new SenseDeviceAttributes()).get().time(epochSeconds);
                            if (senseDevice.deviceType().equals(SenseDevice.DeviceType.SENSE) || senseDevice.hasRelatedDevices()) {
                                attributes.timezone(-999);
                            }
                            senseDevice.attributes(attributes);
                            return senseDevice;
                        }))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Limits the number of LockLogs returned
     *
     * @param senseDevice with all {@link LockLog}s available
     * @return @{@link SenseDevice} with only the first @{@link RemoteConfigUtility#getAuditsDisplayLimit()} maximum
     * {@link LockLog} events.
     */
    protected Single<SenseDevice> limitLockLogs(SenseDevice senseDevice) {
        // Keeps the first min(limit, size) logs. With a limit of 50, a list of 80 keeps 50 and a
        // list of 20 keeps all 20. A negative limit makes subList throw.
        int maxLogsToHandle = RemoteConfigUtility.INSTANCE.getAuditsDisplayLimit();
        List<LockLog> logs = senseDevice.logs().or(ListsBridge.emptyList()).get();
        return Single.just(
                senseDevice.logs(logs.subList(0, Math.min(maxLogsToHandle, logs.size()))));
    }


    @Override
    public void lock(final android.content.Context context, final String qrCode, final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        // Attributes are read without a default, so the held device must have them. They are
        // captured before sending so the failure handler can update them.
        final SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes().get();
        final RemoteCommand lock = RemoteCommand.lock(getSenseDevice(), qrCode);
        final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().lockRx(context, qrCode);

        sendCommand(lock, responseToPairMapper, RxOptional.maybe(bleCommandFallback))
                .subscribe(senseDeviceObjectsPair -> publishSuccess(senseDeviceObjectsPair.first, responseListener, senseDeviceObjectsPair.second),
                        throwable -> {
                            final SenseDevice originalSenseDevice = getSenseDevice();
                            senseDeviceAttributes.lockState(SenseDeviceAttributes.LockState.UNKNOWN);
                            originalSenseDevice.attributes(senseDeviceAttributes);
                            publishFailure(originalSenseDevice, responseListener, throwable);
                        });
    }

    @Override
    public SenseRemoteDeviceService onErrorFallbackToBleCommands(boolean fallbackToBleCommands) {
        // In this class only the save methods read the flag. When it is false they pass null to
        // updateLock, so an API error fails the call instead of retrying over Bluetooth. Returns
        // this for chaining.
        this.fallbackToBleCommands = fallbackToBleCommands;
        return this;
    }

    @Override
    public void saveAlarmSettings(final android.content.Context context,
                                  final String sciBytes,
                                  final int duration,
                                  final int sensitivity,
                                  final int beeperEnabled,
                                  final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        // Built even when the flag is false, but then never subscribed because null is passed
        // instead.
        final Single<SenseDevice> bleCommandFallback = getBleService().saveAlarmSettingsRx(context, sciBytes, duration, sensitivity, beeperEnabled);
        // Runs only after a successful update, inside the updateDeviceSettingsCache wrapper. It
        // sets the incoming device's attributes onto the held device and returns that device. If
        // it throws, the wrapper publishes a failure.
        Function<SenseDevice, SenseDevice> attributesToUpdate = (senseDevice) -> {
            final SenseDeviceAttributes updatedAttributes = DeviceAttributesUtilityKt.getLockAttributes(getSenseDevice());
            final SenseDeviceAttributes incomingAttributes = DeviceAttributesUtilityKt.getLockAttributes(senseDevice);
            incomingAttributes.alarmState().ifPresent(updatedAttributes::alarmState);

            return getSenseDevice().attributes(incomingAttributes);
        };
        // The patch starts from empty attributes, so only alarm state (from duration through
        // fromValue), sensitivity and buzzer are sent. If building it throws, withPatch sends a
        // device with empty attributes instead.
        updateLock(withPatch((attributes) -> attributes.alarmState(SenseDeviceAttributes.AlarmState.fromValue(duration))
                        .alarmSensitivity(sensitivity)
                        .actAlarmBuzzerEnabled(beeperEnabled)),
                updateDeviceSettingsCache(responseListener, attributesToUpdate),
                (!fallbackToBleCommands) ? null : bleCommandFallback);
    }

    @Override
    public void saveAlarmSettings(final android.content.Context context,
                                  final String sciBytes,
                                  final int duration,
                                  final int sensitivity,
                                  final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        // Same flow as the five-argument version, but without a buzzer setting in either the
        // Bluetooth call or the patch.
        final Single<SenseDevice> bleCommandFallback = getBleService().saveAlarmSettingsRx(context, sciBytes, duration, sensitivity);
        Function<SenseDevice, SenseDevice> attributesToUpdate = (senseDevice) -> {

            // Uses the held and incoming attributes with fresh defaults when absent, rather than
            // getLockAttributes.
            final SenseDeviceAttributes updatedAttributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();
            final SenseDeviceAttributes incomingAttributes = senseDevice.attributes().or(new SenseDeviceAttributes()).get();
            incomingAttributes.alarmState().ifPresent(updatedAttributes::alarmState);

            return getSenseDevice().attributes(incomingAttributes);
        };
        // Sends only alarm state and sensitivity; all other attributes are left out of the patch.
        updateLock(
                withPatch((attributes) -> attributes.alarmState(SenseDeviceAttributes.AlarmState.fromValue(duration))
                        .alarmSensitivity(sensitivity)),
                updateDeviceSettingsCache(responseListener, attributesToUpdate),
                !fallbackToBleCommands ? null : bleCommandFallback);
    }

    @Override
    public void saveAutoLockSettings(final android.content.Context context,
                                     final String sciBytes,
                                     final int autoLockDuration,
                                     final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        final Single<SenseDevice> bleCommandFallback = getBleService().saveAutoLockSettingsRx(context, sciBytes, autoLockDuration);
        // The listener is passed straight through with no wrapper, so the device returned by the
        // API or Bluetooth is published as it is.
        updateLock(withPatch((attributes) -> attributes.autoLockTime(autoLockDuration)),
                responseListener,
                (!fallbackToBleCommands) ? null : bleCommandFallback);
    }

    @Override
    public void saveBeeperSetting(final android.content.Context context,
                                  final String sciBytes,
                                  final int muteFlag,
                                  final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        final Single<SenseDevice> bleCommandFallback = getBleService().saveBeeperSettingRx(context, sciBytes, muteFlag);
        // muteFlag is stored in beeperEnabled unchanged; no inversion happens here.
        updateLock(withPatch((attributes) -> attributes.beeperEnabled(muteFlag)),
                responseListener,
                (!fallbackToBleCommands) ? null : bleCommandFallback);
    }

    @Override
    public void saveLockLeaveSetting(final android.content.Context context,
                                     final String sciBytes,
                                     final int lockLeave,
                                     final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        final Single<SenseDevice> bleCommandFallback = getBleService().saveLockLeaveSettingRx(context, sciBytes, lockLeave);
        // Patches only lockLeaveEnabled; the same fallback rule as the other save methods applies.
        updateLock(withPatch((attributes) -> attributes.lockLeaveEnabled(lockLeave)),
                responseListener,
                (!fallbackToBleCommands) ? null : bleCommandFallback);
    }


    @Override
    public void readAccessCodes(@Nonnull final Context context,
                                 final String pin,
                                 boolean searchLatestFromLock,
                                 final DeviceService.ResponseListener responseListener) {
        // The start event is published before any read. On success, the saved code names are
        // replaced by the returned list before the listener sees it, with the list as the extra.
        publishCommandEventStart();
        readAccessCodesRx(context, pin, searchLatestFromLock)
                .doOnSuccess(pair -> MainApp.getSettingsInstance().replaceAllAccessCodeNames(pair.second))
                .subscribe(pair -> publishSuccess(pair.first, responseListener, pair.second),
                        throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
    }


    /**
     * Returns the device with an updated accessCodeLength plus the code list. The attributes and
     * device id are captured once, at call time.
     */
    public Single<Pair<SenseDevice, List<AccessCode>>> readAccessCodesRx(final Context context, final String pin, boolean searchLatestFromLock) {
        final SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();
        final String thingName = getSenseDevice().deviceId().or("").get();
        // Reading from the lock replaces the held device with fresh lock info first, then reads
        // and caches the codes together with the previous length. The length becomes 0 when the
        // list is null or empty, otherwise the previous length. For example, a previous length of
        // 6 with three codes stays 6, and with no codes it becomes 0.
        if (searchLatestFromLock)
            return getLockInformationRx(context, pin)
                    .doOnSuccess(this::setSenseDevice)
                    .flatMap(senseDevice -> readAccessCodesFromDevice(context, pin))
                    .doOnSuccess(pair -> CacheAccessCodesBridge.cacheAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), thingName, pair.second, pair.first))
                    .map(pair -> Pair.create(
                            IsNullOrEmptyBridge.isNullOrEmpty(pair.second) ?
                                    getSenseDevice().attributes(getSenseDevice().attributes().or(new SenseDeviceAttributes()).get().accessCodeLength(0)) :
                                    getSenseDevice().attributes(getSenseDevice().attributes().or(new SenseDeviceAttributes()).get().accessCodeLength(pair.first)),
                            pair.second));
        else
            return readAccessCodesFromCache(thingName)
                    .map(pair -> Pair.create(
                            IsNullOrEmptyBridge.isNullOrEmpty(pair.second) ?
                                    getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(0)) :
                                    getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(pair.first)),
                            pair.second))
                    .switchIfEmpty(
                        /*
                           Read from the lock only when nothing is cached
                         */
                            readAccessCodesRx(context, pin, true).toMaybe())
                    .toSingle(Pair.create(getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(0)), ListsBridge.emptyList()));
    }

    @Override
    public void readLogs(final android.content.Context context,
                         final String key,
                         final int logCount,
                         final boolean searchReset,
                         final com.telmetia.leopard.bluetooth.DeviceService.ResponseListener responseListener) {
        // The held device's logs are emptied first, so results built from getSenseDevice later,
        // including the error fallback below, start without logs from an earlier read.
        getSenseDevice().logs(EmptyListProvider.createEmptyList());
        final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().readLogsRx(context, key, logCount, searchReset);

        // The remote request takes its count from the max_log_count_sense resource, starting at
        // offset 0. logCount and searchReset are passed only to the Bluetooth command.
        final RemoteCommand readLogs = RemoteCommand.readLogs(getSenseDevice(), key, context.getResources().getInteger(R.integer.max_log_count_sense), 0);

        // A null result fails with the response error. Otherwise null byte lists and null parse
        // results both become empty lists, the logs are set on the held device, and the extras are
        // {false}.
        Function<RemoteCommandResponse, Pair<SenseDevice, Object[]>> responseFunction = (remoteCommandResponse) -> {
            final LockLogCommandResponse lockLogCommandResponse = remoteCommandResponse.getResult(LockLogCommandResponse.class);

            if (lockLogCommandResponse == null) {
                throw new SenseRemoteServiceException(remoteCommandResponse.getError());
            } else {
                final List<LockLog> lockLogs = LogCborParserBridge.parseLogs(ListEmptyIfNullCaller.emptyIfNull(LockLogBytesReader.readLogsAsByteArray(lockLogCommandResponse)));
                return Pair.create(
                        getSenseDevice().logs(ListEmptyIfNullCaller.emptyIfNull(lockLogs)),
                        new Object[]{false});
            }
        };

        // Set only by doOnSubscribe on the Bluetooth Single. It records whether that path ran,
        // which isMoreLogsAvailableExtra checks at the end.
        AtomicBoolean searchForMoreLogsAtomic = new AtomicBoolean();

        final Single<Pair<SenseDevice, Object[]>> senseDeviceObjectsPairSingle =
                sendCommand(readLogs, responseFunction, RxOptional.maybe(bleCommandFallback.doOnSubscribe(disposable -> searchForMoreLogsAtomic.set(true))));

        // Steps run in this order: filter the logs, fetch lock info, merge lock users when the ids
        // match, read access codes (from the lock when searchReset is true, else from the cache),
        // then build display messages. Any error in these later steps is replaced by the held
        // device, and the original extras are kept, so the read still succeeds.
        senseDeviceObjectsPairSingle
                .flatMap(senseDeviceObjectsPair -> filterLockLogs(senseDeviceObjectsPair.first)
                        .map(senseDevice -> Pair.create(senseDevice, senseDeviceObjectsPair.second)))
                .flatMap(senseDeviceObjectsPair -> getLockInformationRx(context, key)
                        .flatMap(senseDevice -> LockLogMessageMapper.populateWithDisplayFriendlyLogMessages(
                                updateLockUser(senseDeviceObjectsPair.first, senseDevice),
                                readAccessCodesRx(context, key, searchReset).map(accessCodesPair -> Pair.create(accessCodesPair.first, new Object[]{accessCodesPair.second})),
                                Single.just(senseDevice)
                        ))
                        .onErrorReturnItem(getSenseDevice())
                        .map(senseDevice -> Pair.create(senseDevice, senseDeviceObjectsPair.second))
                )
                .subscribe((pair) -> publishSuccess(pair.first,
                                responseListener,
                                isMoreLogsAvailableExtra(searchForMoreLogsAtomic, pair.second)),
                        throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
    }

    /**
     * Applies the function to fresh attributes on a new device, so the patch holds only the fields
     * the function sets. If the function throws, a device with empty attributes is returned and
     * the update still goes ahead.
     */
    protected SenseDevice withPatch(final Function<SenseDeviceAttributes, SenseDeviceAttributes> attributesToUpdate) {
        try {
            return new SenseDevice().attributes(attributesToUpdate.apply(new SenseDeviceAttributes()));
        } catch (Exception exception) {
            return new SenseDevice().attributes(new SenseDeviceAttributes());
        }
    }

    @Override
    public void unlock(final Context context,
                       final String qrCode,
                       final DeviceService.ResponseListener responseListener) {
        // As in lock, the attributes must be present and are captured before sending.
        final SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes().get();
        final RemoteCommand unlock = RemoteCommand.unlock(getSenseDevice(), qrCode);
        final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().unlockRx(context, qrCode);
        // Uses the shared response mapper, so a successful response updates the held device's
        // lock, battery and alarm state.
        sendCommand(unlock, responseToPairMapper, RxOptional.maybe(bleCommandFallback))
                .subscribe(senseDeviceObjectsPair -> publishSuccess(senseDeviceObjectsPair.first, responseListener, senseDeviceObjectsPair.second),
                        throwable -> {
                            final SenseDevice originalSenseDevice = getSenseDevice();
                            // On failure, lockState becomes UNKNOWN on the held device, which is
                            // published with the error.
                            senseDeviceAttributes.lockState(SenseDeviceAttributes.LockState.UNKNOWN);
                            originalSenseDevice.attributes(senseDeviceAttributes);
                            publishFailure(originalSenseDevice, responseListener, throwable);
                        });
    }


    @Override
    public void updateAccessCode(final Context context,
                                 final String qrCode,
                                 final AccessCode accessCode,
                                 final DeviceService.ResponseListener responseListener) {
        // The same 4 to 8 inclusive length rule as addAccessCode applies, and the same failure is
        // published when a code is outside it.
        if (accessCode.getAccessCodeLength() >= 4 && accessCode.getAccessCodeLength() <= 8) {
            final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().updateAccessCodeRx(context, qrCode, accessCode);
            final RemoteCommand updateAccessCode;
            try {
                updateAccessCode = RemoteCommand.updateAccessCode(getSenseDevice(), qrCode, accessCode);
            } catch (CborException e) {
                publishFailure(getSenseDevice(), responseListener, e);
                ExceptionHandlerUtility.logException(e, "UpdateAccessCode(Rx)", "updateAccessCode", getSenseDevice());
                return;
            }
            sendCommand(updateAccessCode, remoteCommandResponse -> {
                // On a remote response the cached code is replaced with the value returned by
                // resetDirtyState. The subscriber resets the dirty state again on success,
                // whichever path produced the result.
                ReplaceAccessCodeBridge.replaceAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get(), accessCode.resetDirtyState());
                return Pair.create(getSenseDevice(), new Object[]{accessCode});
            }, RxOptional.maybe(bleCommandFallback))
                    .subscribe(senseDeviceObjectsPair -> {
                                accessCode.resetDirtyState();
                                publishSuccess(getSenseDevice(), responseListener, accessCode);
                            }
                            , throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
        } else {
            // Logged under UpdateAccessCode and published as a failure; nothing is sent to the
            // lock.
            final CborException invalidAccessCodeLengthException = StringConstructorBridge.create("INVALID ACCESS CODE LENGTH");
            ExceptionHandlerUtility.logException(invalidAccessCodeLengthException, "UpdateAccessCode", "updateAccessCode", getSenseDevice());
            publishFailure(getSenseDevice(), responseListener, invalidAccessCodeLengthException);
        }
    }

    protected void updateLock(final SenseDevice updatedLock,
                              final DeviceService.ResponseListener responseListener,
                              final Single<SenseDevice> bleCommandFallback) {
        // Patches through the API. On error it switches to the fallback if one was given,
        // otherwise it passes the error on. A successful result is written to the settings cache
        // before the listener runs on the main thread. Failures publish the held device.
        DeviceApiService.patchLock(getSenseDevice().deviceId().or("").get(), updatedLock)
                .onErrorResumeNext(apiException -> (bleCommandFallback == null) ? Single.error(apiException) : bleCommandFallback)
                .doOnSuccess(senseDevice -> DeviceSettingsCacheManager.INSTANCE.updateCacheFor(senseDevice))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(senseDevice -> publishSuccess(senseDevice, responseListener),
                        throwable -> publishFailure(getSenseDevice(), responseListener, throwable));
    }


    @Override
    public void updateTime(final Context context,
                           final String qrCode,
                           final DeviceService.ResponseListener responseListener) {
        // Uses the system clock in whole seconds, not network time as getLockStatusRx does.
        final long timeEpochSeconds = System.currentTimeMillis() / 1000L;
        SenseDevice originalSenseDevice = getSenseDevice();
        // Only devices that are not SENSE and have no related devices get the time alone. All
        // others also get a timezone of -999. The held device is changed before sending, so it
        // keeps these values even if the command fails.
        if (!originalSenseDevice.deviceType().equals(SenseDevice.DeviceType.SENSE) &&
                (!originalSenseDevice.hasRelatedDevices())) {
            originalSenseDevice.attributes(originalSenseDevice
                    .attributes()
                    .or(new SenseDeviceAttributes())
                    .get()
                    .time(timeEpochSeconds));
        } else {
            originalSenseDevice.attributes(originalSenseDevice
                    .attributes()
                    .or(new SenseDeviceAttributes())
                    .get()
                    .timezone(-999)
                    .time(timeEpochSeconds));
        }
        final Single<Pair<SenseDevice, Object[]>> bleCommandFallback = getBleService().updateTimeRx(context, qrCode);
        final RemoteCommand updateTime;
        // Built from the held device after the time and timezone have been applied.
        updateTime = RemoteCommand.updateDateTime(getSenseDevice(), qrCode);
        sendCommand(updateTime, remoteCommandResponse -> {
            // Ignores the response content and publishes the already-updated device with no
            // extras.
            return Pair.<SenseDevice, Object[]>create(originalSenseDevice, EMPTY_EXTRAS);
        }, RxOptional.maybe(bleCommandFallback))
                .subscribe(senseDeviceObjectsPair ->
                                publishSuccess(senseDeviceObjectsPair.first,
                                        responseListener),
                        throwable -> publishFailure(getSenseDevice(),
                                responseListener,
                                throwable));
    }

    @Override
    public void writeFirmware(final Context context,
                              final String qrCode,
                              final Firmware firmware,
                              final URI firmwareFileUri,
                              final boolean isUpdatedToFalcon,
                              final DeviceService.ResponseListener responseListener) {
        // Always fails with a plain Exception; no command is built or sent.
        publishFailure(
                getSenseDevice(),
                responseListener,
                new Exception("Remote Firmware on a sense device is not supported"));
    }
}
