/*
 * Runs lock commands over Bluetooth LE for one SenseDevice by wrapping a SenseBleDeviceService,
 * and checks before most commands that the device is an Encode-family BLE lock. Simple commands
 * are handed straight to the wrapped service. The rest build a Ble* operation with a callback, run
 * it on the wrapped service, and turn each callback into publishSuccess or publishFailure on the
 * caller's ResponseListener, often writing results into the shared SenseDevice's attributes first.
 * Rx wrappers turn these listener callbacks into Observables and Singles, so Wi-Fi scanning and
 * commissioning status can be polled with retryWhen and a timeout. Lock information is served from
 * DeviceSettingsCacheManager when cached, and is otherwise read over BLE and then cached.
 */
package com.telmetia.leopard.bluetooth;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccessCodeCacheDeleter;
import app.reflect.AccessCodeQuery;
import app.reflect.SchlageAccountNameReader;
import app.reflect.AccountProvider;
import app.reflect.DenaliBleBeginEvent;
import app.reflect.DenaliBleEndEvent;
import app.reflect.EmptyListProvider;
import helpers.ExceptionFactory;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.LockUserAdminCheck;
import app.reflect.LockUserNameSetter;
import app.reflect.LockUserOwnerCheck;
import app.reflect.SenseDeviceLockUsers;
import app.reflect.SystemVersionCheck;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.BleConfigureWiFiCredentials;
import com.telmetia.leopard.bluetooth.operations.BleDeleteAllAccessCode;
import com.telmetia.leopard.bluetooth.operations.BleGetAccessPointInfo;
import com.telmetia.leopard.bluetooth.operations.BleGetJITRStatus;
import com.telmetia.leopard.bluetooth.operations.BleGetJITRStatus.WifiCommissionStatus;
import com.telmetia.leopard.bluetooth.operations.BleGetLockWifiMacAddress;
import com.telmetia.leopard.bluetooth.operations.BleLockInformation;
import com.telmetia.leopard.bluetooth.operations.BleReadLogGroup;
import com.telmetia.leopard.bluetooth.operations.BleReadWifiNetworks;
import com.telmetia.leopard.bluetooth.operations.BleStartScanForWifiNetworks;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;
import com.telmetia.leopard.event_bus.events.DenaliBleEvent;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.exceptions.WifiConfigException;
import com.telmetia.leopard.model.ScanResult;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.model.lock_logs.LockLogMessageMapper;
import com.telmetia.leopard.rx.RxObservableRetryWhen;
import com.telmetia.leopard.utilities.CredentialCacheManager;
import com.telmetia.leopard.utilities.SenseDeviceService;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import com.telmetia.core.exception.BleException;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import app.logging.core.Logger;

/**
 * Every public command either forwards to mSenseDeviceService or runs its own BLE operation. The
 * SenseDevice stored through setSenseDevice and read through getSenseDevice is the state that all
 * callbacks read and mutate, so results from one command stay on the device for later ones.
 */
public class DenaliBleDeviceService extends SenseDeviceService implements DeviceService, BleDeviceService {

    /**
     * log messages to identify the response flow
     */
    public static final String DENALI_BLE_SERVICE_RESPONSE = "DenaliBleDeviceService :: Response received";
    /**
     * Logged at verbose level when an operation callback reports failure;
     * DENALI_BLE_SERVICE_RESPONSE is its counterpart on success.
     */
    public static final String DENALI_BLE_FAILED_RESPONSE = "DenaliBleDeviceService :: Failed response";

    /**
     * Wrapped service that holds the Bluetooth device handle and runs every Ble* operation built
     * here. It is set once in the constructor and read through senseBleDeviceService().
     */
    @Nonnull
    private final SenseBleDeviceService mSenseDeviceService;

    /**
     * Private, so instances come only from with(), which also attaches the SenseDevice.
     */
    private DenaliBleDeviceService(@Nonnull SenseBleDeviceService senseDeviceService) {
        mSenseDeviceService = senseDeviceService;
    }

    /**
     * Serves lock settings from the cache when it can, otherwise reads them over BLE. On a cache
     * hit, the cached device's copy() is published straight to the listener and callback is never
     * called. On a miss, callback receives either the permission failure or the BLE result. A
     * synchronous exception from run goes to the listener, not to callback.
     */
    private void checkInCacheForLockSettings(@Nonnull Context ctx, @Nonnull ResponseListener listener, @Nonnull BleLockInformation.Callback callback) {
        DeviceSettingsCacheManager cacheManager = DeviceSettingsCacheManager.INSTANCE;
        // An absent device id becomes the empty-string key, so the lookup runs even for a device
        // without an id.
        cacheManager.getCachedDeviceSettings(getSenseDevice().deviceId().or("").get())
                .ifPresent(senseDevice -> publishSuccess(senseDevice.copy(), listener))
                .ifNotPresent(() -> {
                    // The permission check applies only when the OS is above Android S. If the
                    // stored BLE permission flag is false there, the failure goes to callback as a
                    // BleException built from string resources, and no BLE work starts.
                    if (!MainApp.getSettingsInstance().getBlePermissionFlag() && SystemVersionCheck.isAboveOsVersion(Build.VERSION_CODES.S)) {
                        BleException bleEx = new BleException(ctx.getString(R.string.ble_permission_error_key), ctx.getString(R.string.ble_permissions_required));
                        callback.onLockInformationFailed(bleEx);
                        return;
                    }
                    // The Information request decides what the lock is asked for: the default
                    // reads, plus extended firmware versions for Encode-family locks and access
                    // point data when the lock is a Wi-Fi lock in Wi-Fi mode.
                    BleLockInformation bleLockInformation = new BleLockInformation(senseBleDeviceService().getBluetoothDevice(),
                            ctx.getApplicationContext(),
                            BleLockInformation.Information.withDefaultRequests()
                                    .withExtendedVersions(DeviceTypeUtilityKt.isEncodeFamilyLock(getSenseDevice()))
                                    .withAccessPointData(getSenseDevice().deviceType().isWifiLockInWifiMode()),
                            callback);
                    // run can throw before any callback fires. The error is then published to the
                    // listener and also logged with the device through ExceptionHandlerUtility.
                    try {
                        senseBleDeviceService().run(bleLockInformation);
                    } catch (Exception e) {
                        publishFailure(getSenseDevice(), listener, e);

                        ExceptionHandlerUtility.logException(e,
                                "GetLockInformation(Ble)",
                                "getLockInformation",
                                getSenseDevice());
                    }
                });
    }

    /**
     * Reads the Wi-Fi commissioning (JITR) status over BLE. On success the WifiCommissionStatus is
     * passed as an extra argument to publishSuccess, and getJITRStatusRx looks it up there.
     */
    private void getJITRStatus(@Nonnull Context ctx, @Nonnull ResponseListener listener) {
        BleGetJITRStatus.Callback callback = new BleGetJITRStatus.Callback() {
            @Override
            public void onJITRSuccess(@Nonnull SenseData senseData, @Nonnull WifiCommissionStatus status) {
                Logger.v(DENALI_BLE_SERVICE_RESPONSE);
                publishSuccess(getSenseDevice(), listener, status);
            }

            @Override
            public void onJITRFailure(@Nonnull BleException bleException) {
                Logger.v(DENALI_BLE_FAILED_RESPONSE);
                publishFailure(getSenseDevice(), listener, bleException);
            }
        };
        BleGetJITRStatus bleJITR = new BleGetJITRStatus(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), callback);
        try {
            senseBleDeviceService().run(bleJITR);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
        }
    }

    /**
     * Creates a cold Observable. Each subscription, including each resubscription by retryWhen in
     * wifiConfigPolling, starts a fresh BLE status read. It emits exactly one status and
     * completes, or errors.
     */
    @Nonnull
    private Observable<WifiCommissionStatus> getJITRStatusRx(@Nonnull Context ctx) {
        return Observable.create(e -> {
            ResponseListener listener = new ResponseListener() {
                @Override
                public <T extends SenseDevice> void onSuccess(@Nonnull T senseDevice, Object... args) {
                    // STATUS_CODE_INVALID is the default when no extras arrive or none of them is
                    // a WifiCommissionStatus. wifiConfigPolling treats that value as "retry", and
                    // as a failure if it is still the final status.
                    WifiCommissionStatus status = WifiCommissionStatus.STATUS_CODE_INVALID;
                    if (args != null && args.length > 0) {
                        status = searchExtrasFor(WifiCommissionStatus.class,
                                args,
                                WifiCommissionStatus.STATUS_CODE_INVALID
                        );
                    }
                    e.onNext(status);
                    e.onComplete();
                }

                @Override
                public <T extends SenseDevice> void onFailure(@Nonnull T senseDevice, Throwable throwable) {
                    Logger.d(throwable);
                    // The error is forwarded only while a subscriber is attached, so a failure
                    // that arrives after disposal (for example after the 90 second timeout in
                    // pollWifiConfigStatus) is dropped.
                    if (!e.isDisposed()) {
                        e.onError(throwable);
                    }
                }
            };
            getJITRStatus(ctx, listener);
        });
    }

    /**
     * Reads the lock's list of Wi-Fi networks. The list and its ScanResultStatus are published as
     * two extras, in that order, and readWifiNetworksRx picks them back out by type.
     */
    private void readWifiNetworks(@Nonnull Context ctx, @Nonnull ResponseListener listener) {
        BleReadWifiNetworks.Callback callback = new BleReadWifiNetworks.Callback() {
            @Override
            public void onWifiNetworksRead(List<ScanResult> list, BleReadWifiNetworks.ScanResultStatus status) {
                Logger.v(DENALI_BLE_SERVICE_RESPONSE);
                publishSuccess(getSenseDevice(), listener, list, status);
            }

            @Override
            public void onWifiNetworksReadFailed(@Nonnull BleException e) {
                Logger.v(DENALI_BLE_FAILED_RESPONSE);
                publishFailure(getSenseDevice(), listener, e);
            }
        };
        BleReadWifiNetworks bleReadWifiNetworks = new BleReadWifiNetworks(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), callback);

        try {
            senseBleDeviceService().run(bleReadWifiNetworks);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
        }
    }

    /**
     * Asks the lock to start a Wi-Fi network scan. Success carries no extras; it only means the
     * lock accepted the request, and the results are fetched later with readWifiNetworks.
     */
    private void startScanForWifiNetworks(@Nonnull Context ctx, @Nonnull ResponseListener listener){
        BleStartScanForWifiNetworks.Callback callback = new BleStartScanForWifiNetworks.Callback() {
            @Override
            public void onScanStartSuccess() {
                Logger.v(DENALI_BLE_SERVICE_RESPONSE);
                publishSuccess(getSenseDevice(), listener);
            }

            @Override
            public void onScanStartFailure(@Nonnull BleException e) {
                Logger.v(DENALI_BLE_FAILED_RESPONSE);
                publishFailure(getSenseDevice(), listener, e);
            }
        };

        BleStartScanForWifiNetworks bleStartScanForWifiNetworks = new BleStartScanForWifiNetworks(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), callback);

        try {
            senseBleDeviceService().run(bleStartScanForWifiNetworks);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
        }
    }

    /**
     * Copies the users decoded from a freshly read device onto the current device. If the two
     * device ids differ (an absent id counts as ""), the current device is returned unchanged. If
     * the ids match, users are decoded, named, and set onto getSenseDevice(), and that result is
     * returned.
     */
    private SenseDevice updateLockUser(SenseDevice senseDeviceWithoutNames) {
        // If the device Id's match, then we'll update the internal device with the users that have a proper name.
        if (!Objects.equals(getSenseDevice().deviceId().or("").get(), senseDeviceWithoutNames.deviceId().or("").get())) {
            return getSenseDevice();
        }

        // The users come from the freshly read device, not from the current one.
        List<LockUser> decodedUsers = SenseDeviceLockUsers.getLockUsers(senseDeviceWithoutNames);
        String accountName = SchlageAccountNameReader.readAccountName(AccountProvider.getAccount());

        // Prior to updating the device, we will try to apply a friendly name to the user that matches the device.
        if (senseDeviceWithoutNames.isOwner()) {
            decodedUsers.stream()
                    .filter(LockUserOwnerCheck::isLockUserOwner)
                    .forEach(lockUser -> LockUserNameSetter.setLockUserName(lockUser, accountName));
        } else if (senseDeviceWithoutNames.isAdmin()) {
            decodedUsers.stream()
                    .filter(LockUserAdminCheck::isLockUserAdmin)
                    .forEach(lockUser -> LockUserNameSetter.setLockUserName(lockUser, accountName));
        }

        return getSenseDevice().setUsers(decodedUsers);
    }

    /**
     * Throws IllegalStateException with the actual device type in its message when the device is
     * not an Encode-family BLE lock. Callers catch it and publish it as a failure.
     */
    private void verifyDenaliDeviceType() {
        if (!DeviceTypeUtilityKt.isEncodeFamilyBleLock(getSenseDevice())) {
            throw new IllegalStateException(String.format("DenaliBleDeviceService:: [Expected : Denali-compatible lock ] [Actual : %s]", getSenseDevice().deviceType()));
        }
    }

    /**
     * Same check as verifyDenaliDeviceType, but the failure is logged and published here. Callers
     * must return right away when this returns false, or the listener would also get the result of
     * the command.
     */
    private boolean verifyDeviceTypeWithErrorHandling(@Nonnull ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
            return true;
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return false;
        }
    }

    /*
        --------------------------------------------------------------
        Public Declarations
        --------------------------------------------------------------
     */

    /**
     * Just a convenience method to get a {@link DenaliBleDeviceService} with a {@link SenseDevice}
     *
     * @param senseDevice the {@link SenseDevice} that should be used
     * @return {@link DenaliBleDeviceService}
     */
    @Nonnull
    public static DenaliBleDeviceService with(@Nonnull SenseDevice senseDevice) {
        // The wrapper and the wrapped service are built around the same SenseDevice instance.
        return(DenaliBleDeviceService)
                new DenaliBleDeviceService(SenseBleDeviceService.with(senseDevice))
                        .setSenseDevice(senseDevice);
    }

    /**
     * Type check first, then delegation. A non-Encode device gets a published failure, and the
     * wrapped service is never called.
     */
    @Override
    public void addAccessCode(Context ctx, String bleMacAddress, AccessCode addAccessCode, boolean isSupportV3, ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        senseBleDeviceService().addAccessCode(ctx, bleMacAddress, addAccessCode, isSupportV3, listener);
    }

    /**
     * Sends the Wi-Fi password bytes, agent and name to the lock without a device type check.
     * Success publishes the device with no extras. Whether the lock actually joins the network is
     * reported later through the JITR status.
     */
    public void addWiFiCredentials(@Nonnull Context ctx, byte[] wifiPassword, String agent, String name,
                               @Nonnull ResponseListener listener){

        // A null context is reported through the listener instead of throwing from
        // getApplicationContext below.
        if (ctx == null) {
            publishFailure(getSenseDevice(), listener, new Exception("Context is null"));
            return;
        }

        BleConfigureWiFiCredentials.Callback callback = new BleConfigureWiFiCredentials.Callback(){
            @Override
            public void onWiFiCredentialsSaved(@Nonnull SenseData senseData) {
                Logger.v(DENALI_BLE_SERVICE_RESPONSE);
                publishSuccess(getSenseDevice(), listener);
            }

            @Override
            public void onWiFiCredentialsSaveFailed(@Nonnull BleException e) {
                Logger.v(DENALI_BLE_FAILED_RESPONSE);
                publishFailure(getSenseDevice(), listener, e);
            }
        };
        BleConfigureWiFiCredentials bleConfigureWiFiCredentials = new BleConfigureWiFiCredentials(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), wifiPassword, agent, name, callback);
        try {
            senseBleDeviceService().run(bleConfigureWiFiCredentials);
        }
        catch(Exception e){
            publishFailure(getSenseDevice(),listener,e);
        }
    }

    /**
     * Although IllegalStateException is declared, a type check failure is caught here and
     * published, not thrown.
     */
    @Override
    public void commission(@Nonnull Context ctx, String bleMacAddress, @Nonnull List<byte[]> mPAt, int accessCodeLength, @Nonnull ResponseListener listener) throws IllegalStateException {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        senseBleDeviceService().commission(ctx, bleMacAddress, mPAt, accessCodeLength, listener);
    }

    /**
     * Deletion is forwarded with no device type check.
     */
    @Override
    public void delete(@Nonnull Context ctx, String bleMacAddress, @Nonnull ResponseListener listener) {
        senseBleDeviceService().delete(ctx, bleMacAddress, listener);
    }

    /**
     * The device type is checked before the single access code is handed to the wrapped service.
     */
    @Override
    public void deleteAccessCode(Context ctx, String bleMacAddress, AccessCode deleteAccessCode, ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        senseBleDeviceService().deleteAccessCode(ctx, bleMacAddress, deleteAccessCode, listener);
    }

    /**
     * Clears every access code on the lock over BLE, then clears the matching local data. The
     * success callback updates the device and several caches before it publishes.
     */
    @Override
    public void deleteAllAccessCodes(Context ctx, String bleMacAddress, ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }

        // The start event is posted only after the type check passes, so a type failure sends no
        // start event.
        publishCommandEventStart();

        BleDeleteAllAccessCode.Callback callback = new BleDeleteAllAccessCode.Callback() {
            @Override
            public void accessCodeDeleted(@Nonnull SenseData senseData) {
                // The stored access code length on the device's attributes is set to -1 after the
                // lock confirms the wipe.
                getSenseDevice()
                        .attributes()
                        .or(new SenseDeviceAttributes())
                        .get()
                        .accessCodeLength(-1);

                // Selene locks also drop their credentials, both app-wide in settings and in the
                // per-device CredentialCacheManager entry.
                if(DeviceTypeUtilityKt.isSeleneLock(getSenseDevice().deviceType())){
                    MainApp.getSettingsInstance().deleteAllCredentials();
                    CredentialCacheManager credentialCacheManager = CredentialCacheManager.getInstance();
                    credentialCacheManager.deleteAllCredentials(getSenseDevice().deviceId().or("").get());
                }

                // App-wide stored access codes are removed before the per-device cache is cleared.
                MainApp.getSettingsInstance().deleteAllAccessCodes();

                // Clear the cached access codes for this device as well.
                AccessCodeCacheDeleter.deleteAllAccessCodes(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get());

                // The settings cache for this device is cleared only after the access code query
                // succeeds. The subscription runs on its own, so publishSuccess below does not
                // wait for it, and a query failure is only logged.
                AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get())
                        .doOnSuccess(results -> DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice().deviceId().or("").get()))
                        .subscribe(results -> Logger.d("Cleared settings cache"), throwable -> Logger.d("Unable to clear settings cache : " + throwable.getMessage()));

                publishSuccess(getSenseDevice(), listener);
            }

            @Override
            public void accessCodeDeleteFailed(@Nonnull BleException bleException) {
                // The BleException is replaced by a generic exception, so listeners get only a
                // fixed message.
                publishFailure(getSenseDevice(), listener, ExceptionFactory.createException("Failed to delete access code"));
            }
        };
        BleDeleteAllAccessCode bleDeleteAllAccessCode = new BleDeleteAllAccessCode(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), callback);
        // If run throws, the failure is published and logged, and neither callback method runs.
        try {
            senseBleDeviceService().run(bleDeleteAllAccessCode);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
            ExceptionHandlerUtility.logException(e,
                    "DeleteAllAccessCode(Ble)",
                    "deleteAllAccessCode",
                    getSenseDevice());
        }
    }

    /**
     * Disconnection is left to the wrapped service.
     */
    @Override
    public void disconnect(ResponseListener listener) {
        senseBleDeviceService().disconnect(listener);
    }

    /**
     * The type is checked before delegating, like the other lock-specific commands.
     */
    @Override
    public void enabledSimultaneousMode(Context ctx, String bleMacAddress, ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        senseBleDeviceService().enabledSimultaneousMode(ctx, bleMacAddress, listener);
    }

    /**
     * Reads the access point the lock is joined to and stores its SSID in the device attributes.
     * The start event is posted before the context check, so a null context still produces a start
     * event followed by a failure.
     */
    public void getLockAccessPointInfo(@Nonnull Context ctx, @Nonnull ResponseListener listener) {
        publishCommandEventStart();

        if (ctx == null) {
            publishFailure(getSenseDevice(), listener, new Exception("Context is null"));
            return;
        }

        BleGetAccessPointInfo.Callback callback = new BleGetAccessPointInfo.Callback() {
            @Override
            public void accessPointInfo(@Nonnull SenseData senseData, @Nonnull String ssid, Integer rssi) {
                SenseDevice senseDevice = getSenseDevice();
                // Reassigning attributes means a device that had none gets a new
                // SenseDeviceAttributes holding the SSID.
                senseDevice.attributes(
                        senseDevice.attributes()
                                .or(new SenseDeviceAttributes())
                                .get()
                                .wifiSsid(ssid)
                );
                publishSuccess(getSenseDevice(), listener);
            }

            @Override
            public void accessPointInfoFailed(@Nonnull BleException bleException) {
                publishFailure(getSenseDevice(), listener, bleException);
            }
        };
        // Run failures are published and logged with the device, like the other self-built
        // operations.
        BleGetAccessPointInfo bleGetAccessPointInfo = new BleGetAccessPointInfo(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), callback);
        try {
            senseBleDeviceService().run(bleGetAccessPointInfo);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
            ExceptionHandlerUtility.logException(e,
                    "GetAccessPoint(Ble)",
                    "getaccesspoint",
                    getSenseDevice());
        }
    }

    /**
     * Posts the start event, then goes cache first. The callback below runs only on a cache miss.
     * It copies every LockInformation field into the attributes, caches the device, and publishes
     * it.
     */
    @Override
    public void getLockInformation(Context ctx, String bleMacAddress, ResponseListener listener) {
        publishCommandEventStart();

        checkInCacheForLockSettings(ctx, listener, new BleLockInformation.Callback() {
            @Override
            public void onLockInformation(BleLockInformation.LockInformation lockInformation) {
                // A null result fails the request, and the device is left unchanged.
                if (lockInformation == null) {
                    publishFailure(getSenseDevice(), listener, new Exception("LockInformation could not be retrieved"));
                    return;
                }

                SenseDevice senseDevice = getSenseDevice();
                // Most fields are copied as they are. The exceptions are time, which is widened to
                // long, and alarmSelection, which becomes an AlarmState through fromValue.
                senseDevice.attributes(senseDevice.attributes().or(new SenseDeviceAttributes()).get()
                        .manufacturerName(lockInformation.manufacturerName())
                        .modelName(lockInformation.modelName())
                        .serialNumber(lockInformation.serialNumber())
                        .mainFirmwareVersion(lockInformation.mainFirmwareVersion())
                        .keypadFirmwareVersion(lockInformation.keypadFirmwareVersion())
                        .bleFirmwareVersion(lockInformation.bleFirmwareVersion())
                        .wifiFirmwareVersion(lockInformation.wifiFirmwareVersion())
                        .batteryLevel(lockInformation.batteryLevel())
                        .time((long) lockInformation.time())
                        .beeperEnabled(lockInformation.beeperEnabled())
                        .autoLockTime(lockInformation.autoLockTime())
                        .alarmState(SenseDeviceAttributes.AlarmState.fromValue(lockInformation.alarmSelection()))
                        .alarmSensitivity(lockInformation.alarmSensitivity())
                        .lockLeaveEnabled(lockInformation.lockLeaveEnabled())
                        .accessCodeLength(lockInformation.accessCodeLength())
                        .timezone(lockInformation.timezone())
                        .wifiSsid(lockInformation.wifiSsid())
                );

                // Caching under the device id means the next getLockInformation for this device is
                // answered by checkInCacheForLockSettings without BLE.
                DeviceSettingsCacheManager.INSTANCE.cacheSettingsWith(senseDevice.deviceId().or("").get(),
                        senseDevice);

                publishSuccess(senseDevice, listener);
            }

            @Override
            public void onLockInformationFailed(@Nonnull BleException bleException) {
                publishFailure(getSenseDevice(), listener, bleException);
            }
        });
    }

    /**
     * Status reads are forwarded with no type check. refreshSettings is passed through unchanged.
     */
    @Override
    public void getLockStatus(@Nonnull Context ctx, String bleMacAddress, @Nonnull ResponseListener listener, boolean refreshSettings) {
        senseBleDeviceService().getLockStatus(ctx, bleMacAddress, listener, refreshSettings);
    }

    /**
     * Reads the lock's Wi-Fi MAC address, stores it in the attributes (creating them if absent),
     * and publishes the device.
     */
    public void getLockWifiMacAddress(@Nonnull Context ctx, @Nonnull ResponseListener listener) {
        publishCommandEventStart();

        BleGetLockWifiMacAddress.Callback callback = new BleGetLockWifiMacAddress.Callback() {
            @Override
            public void lockWifiMacAddress(@Nonnull SenseData senseData, @Nonnull String macAddress) {
                SenseDevice senseDevice = getSenseDevice();
                senseDevice.attributes(
                        senseDevice.attributes()
                                .or(new SenseDeviceAttributes())
                                .get()
                                .wifiMacAddress(macAddress)
                );
                publishSuccess(getSenseDevice(), listener);
            }

            @Override
            public void lockWifiMacAddressFailed(@Nonnull BleException bleException) {
                publishFailure(getSenseDevice(), listener, bleException);
            }
        };

        // A synchronous run failure is published and logged. The callback is not invoked in that
        // case.
        BleGetLockWifiMacAddress bleGetLockWifiMacAddress = new BleGetLockWifiMacAddress(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), callback);
        try {
            senseBleDeviceService().run(bleGetLockWifiMacAddress);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
            ExceptionHandlerUtility.logException(e,
                    "GetWifiMacAddress(Ble)",
                    "getWifiMacAddress",
                    getSenseDevice());
        }
    }

    /**
     * Locking is forwarded with no device type check.
     */
    @Override
    public void lock(@Nonnull Context ctx, String bleMacAddress, @Nonnull ResponseListener listener) {
        Logger.v("DenaliBleService : lock");
        senseBleDeviceService().lock(ctx, bleMacAddress, listener);
    }

    /**
     * The wrapped service's Single emits a triple, and only its first element, the device, is
     * kept.
     */
    @Nonnull
    public Single<SenseDevice> lockRx(@Nonnull Context ctx, @Nonnull String bleMacAddress) {
        Logger.v("DenaliBleService : lock");
        return senseBleDeviceService().lockRx(ctx, bleMacAddress).map(triple -> triple.first);
    }

    /**
     * Subscribes wifiConfigPolling with a 90 second overall timeout and delivers results on the
     * main thread. The timeout covers all retries together. For example, 10 retries spaced 10
     * seconds apart would need 100 seconds, so the timeout error would be published first. Success
     * publishes the polled device; any error, including a WifiConfigException with the status,
     * goes to publishFailure.
     */
    public void pollWifiConfigStatus(@Nonnull Context ctx, final int retryCount, final int intervalDelayInSec,
                                     @Nonnull ResponseListener listener) {
        wifiConfigPolling(ctx, retryCount, intervalDelayInSec)
                .timeout(90, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(senseDevice -> publishSuccess(senseDevice, listener),
                        throwable -> publishFailure(getSenseDevice(), listener, throwable));
    }

    /**
     * Supplies the end event posted when a command finishes. It pairs with
     * provideCommandStartEvent.
     */
    @Nonnull
    @Override
    protected DenaliBleEvent provideCommandEndEvent() {
        return DenaliBleEndEvent.endBleEvent();
    }

    /**
     * Supplies the begin event that publishCommandEventStart posts before BLE commands.
     */
    @Nonnull
    @Override
    protected DenaliBleEvent provideCommandStartEvent() {
        return DenaliBleBeginEvent.beginBleEvent();
    }

    /**
     * isSupportV3 is passed through unchanged once the type check passes.
     */
    @Override
    public void readAccessCodes(Context ctx, String bleMacAddress, boolean isSupportV3, ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        senseBleDeviceService().readAccessCodes(ctx, bleMacAddress, isSupportV3, listener);
    }

    /**
     * Reads one group of lock logs, then fills in user names and readable log messages. The
     * callback chain publishes the device with the logs and passes hasMoreLogs as an extra, so the
     * caller can tell whether more groups remain.
     */
    @Override
    public void readLogs(@Nonnull Context ctx, String userId, int identifier, boolean fetchAccessCodeFromDevice, @Nonnull ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        publishCommandEventStart();

        // Old logs are cleared before the read, so the published device carries only logs from
        // this read.
        getSenseDevice().logs(EmptyListProvider.createEmptyList());
        BleReadLogGroup.Callback callback = new BleReadLogGroup.Callback() {
            @Override
            public void onLogRead(List<LockLog> lockLogs, boolean hasMoreLogs) {
                // The filtered logs are stored on the current device before the follow-up lock
                // info read, so the fallback and the mapper both start from them.
                setSenseDevice(getSenseDevice().logs(
                        senseBleDeviceService().filterLogs(lockLogs)));

                // The fallback device is built only when an error reaches onErrorReturn. If
                // any later step fails, the device is published with the raw lockLogs (an empty
                // list when null) instead of the filtered, display-friendly ones. hasMoreLogs is
                // passed through either way.
                senseBleDeviceService().getLockInfoRx(ctx, userId)
                        .flatMap(senseDevice -> {
                            // The fetched device only lends its users. updateLockUser keeps the
                            // current device, and so its filtered logs, whenever the ids match.
                            SenseDevice senseDeviceToReturn = updateLockUser(senseDevice);
                            return LockLogMessageMapper.populateWithDisplayFriendlyLogMessages(
                                    senseDeviceToReturn,
                                    senseBleDeviceService().readAccessCodesRx(ctx, fetchAccessCodeFromDevice).map(deviceAndUserCodes -> {
                                        MainApp.getSettingsInstance().replaceAllAccessCodeNames(deviceAndUserCodes.second);
                                        return Pair.create(deviceAndUserCodes.first, new Object[]{deviceAndUserCodes.second});
                                    }),
                                    Single.just(senseDevice));
                        }).onErrorReturn(throwable -> getSenseDevice().logs(ListEmptyIfNullCaller.emptyIfNull(lockLogs)))
                        .subscribe(senseDevice -> publishSuccess(senseDevice, listener, hasMoreLogs));
            }

            @Override
            public void onLogReadFailed(@Nonnull BleException bleException) {
                publishFailure(getSenseDevice(), listener, bleException);
            }
        };
        // identifier selects the log group to read; 4 is passed to the operation unchanged.
        BleReadLogGroup bleReadLogGroup = new BleReadLogGroup(senseBleDeviceService().getBluetoothDevice(),
                ctx.getApplicationContext(), identifier, 4, callback);
        try {
            senseBleDeviceService().run(bleReadLogGroup);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), listener, e);
            ExceptionHandlerUtility.logException(e,
                    "ReadLogs(Ble)",
                    "readLogs",
                    getSenseDevice());
        }
    }

    /**
     * Adapts readWifiNetworks to a Single. The list is found as an ArrayList extra and is null
     * when absent. The status defaults to INVALID, which scanAndPollWifiNetworks treats as a scan
     * still in progress.
     */
    @Nonnull
    protected Single<Pair<List<ScanResult>,
            BleReadWifiNetworks.ScanResultStatus>> readWifiNetworksRx(@Nonnull Context ctx) {
        return Single.create(emitter -> {
            ResponseListener listener = new ResponseListener() {
                @Override
                public <T extends SenseDevice> void onSuccess(@Nonnull T senseDevice, Object... args) {
                    List<ScanResult> scanResults = searchExtrasFor(ArrayList.class,
                            args,
                            null);
                    BleReadWifiNetworks.ScanResultStatus scanResultStatus = searchExtrasFor(BleReadWifiNetworks.ScanResultStatus.class,
                            args,
                            BleReadWifiNetworks.ScanResultStatus.INVALID);
                    emitter.onSuccess(Pair.create(scanResults, scanResultStatus));

                }

                @Override
                public <T extends SenseDevice> void onFailure(@Nonnull T senseDevice, Throwable throwable) {
                    Logger.d(throwable);
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }
            };
            readWifiNetworks(ctx, listener);
        });
    }

    /**
     * This overload also passes alarmEventCount; the other overload omits it.
     */
    @Override
    public void saveAlarmSettings(Context ctx, String bleMacAddress, int alarmState, int alarmSensitivity, int alarmEventCount, ResponseListener listener) {
        if (!verifyDeviceTypeWithErrorHandling(listener)) {
            return;
        }
        senseBleDeviceService().saveAlarmSettings(ctx, bleMacAddress, alarmState, alarmSensitivity, alarmEventCount, listener);
    }

    /**
     * Same type check as the overload above, then delegation without an event count.
     */
    @Override
    public void saveAlarmSettings(Context ctx, String bleMacAddress, int alarmState, int alarmSensitivity, ResponseListener listener) {
        if (!verifyDeviceTypeWithErrorHandling(listener)) {
            return;
        }
        senseBleDeviceService().saveAlarmSettings(ctx, bleMacAddress, alarmState, alarmSensitivity, listener);
    }

    /**
     * autoLockTime is forwarded unchanged after the shared type check.
     */
    @Override
    public void saveAutoLockSettings(@Nonnull Context ctx, String bleMacAddress, int autoLockTime, @Nonnull ResponseListener listener) {
        if (!verifyDeviceTypeWithErrorHandling(listener)) {
            return;
        }
        senseBleDeviceService().saveAutoLockSettings(ctx, bleMacAddress, autoLockTime, listener);
    }

    /**
     * beeperState is forwarded unchanged after the shared type check.
     */
    @Override
    public void saveBeeperSetting(@Nonnull Context ctx, String bleMacAddress, int beeperState, @Nonnull ResponseListener listener) {
        if (!verifyDeviceTypeWithErrorHandling(listener)) {
            return;
        }
        senseBleDeviceService().saveBeeperSetting(ctx, bleMacAddress, beeperState, listener);
    }

    /**
     * state is forwarded unchanged after the shared type check.
     */
    @Override
    public void saveLockLeaveSetting(@Nonnull Context ctx, String bleMacAddress, int state, @Nonnull ResponseListener listener) {
        if (!verifyDeviceTypeWithErrorHandling(listener)) {
            return;
        }
        senseBleDeviceService().saveLockLeaveSetting(ctx, bleMacAddress, state, listener);
    }

    /**
     * Starts a scan once, waits 5 seconds, then reads the networks. While the status is
     * SCAN_IN_PROGRESS or INVALID, the read is retried. retryWhen wraps only the read inside the
     * flatMap, so the scan is never restarted; only the read repeats. Success publishes the scan
     * result list as an extra.
     */
    public void scanAndPollWifiNetworks(@Nonnull Context ctx, final int retryCount, final int intervalDelayInSec,
                                        @Nonnull ResponseListener listener){
        // delayError is false, so an error from starting the scan is passed on at once instead of
        // after the 5 second delay.
        startScanForWifiNetworksRx(ctx)
                .delay(5, TimeUnit.SECONDS, false)
                .flatMap(senseDevice-> readWifiNetworksRx(ctx)
                        .flatMap(scanResultListPair -> {
                            // Turning an unfinished status into an error is what drives retryWhen
                            // to read again.
                            if(scanResultListPair.second.is(BleReadWifiNetworks.ScanResultStatus.SCAN_IN_PROGRESS,
                                BleReadWifiNetworks.ScanResultStatus.INVALID))
                                return Single.error(new Throwable("Scan in progress"));
                            return Single.just(scanResultListPair);
                        })

                        .toObservable()
                        .retryWhen(RxObservableRetryWhen.delayedRetryOf(retryCount, intervalDelayInSec))
                        .flatMap(scanResultAndStatusTriple ->{
                            // A status that is still unfinished at this point becomes a terminal
                            // error.
                            if(scanResultAndStatusTriple.second.is(BleReadWifiNetworks.ScanResultStatus.SCAN_IN_PROGRESS, BleReadWifiNetworks.ScanResultStatus.INVALID)) return Observable.error(new Throwable("error reading Wifi networks"));
                            return Observable.just(scanResultAndStatusTriple.first);
                        })
                )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(scanResults -> publishSuccess(getSenseDevice(), listener, scanResults),
                throwable -> publishFailure(getSenseDevice(), listener, throwable));
    }

    /**
     * Package-private accessor for the wrapped service, used by every delegating command.
     */
    @Nonnull
    SenseBleDeviceService senseBleDeviceService() {
        return mSenseDeviceService;
    }


    /**
     * Adapts startScanForWifiNetworks to an Observable that emits the device once and then
     * completes, or errors.
     */
    @Nonnull
    protected Observable<SenseDevice> startScanForWifiNetworksRx(@Nonnull Context ctx) {
        return Observable.create(emitter -> {
            ResponseListener listener = new ResponseListener(){
                @Override
                public <T extends SenseDevice> void onFailure(@Nonnull T senseDevice, Throwable throwable) {
                    Logger.d(throwable);
                    emitter.onError(throwable);
                }

                @Override
                public <T extends SenseDevice> void onSuccess(@Nonnull T senseDevice, Object... args) {
                    emitter.onNext(senseDevice);
                    emitter.onComplete();
                }
            };
            startScanForWifiNetworks(ctx, listener);
        });
    }

    /**
     * Unlocking is forwarded with no device type check.
     */
    @Override
    public void unlock(@Nonnull Context ctx, String bleMacAddress, @Nonnull ResponseListener listener) {
        Logger.v("DenaliBleService : unlock");
        senseBleDeviceService().unlock(ctx, bleMacAddress, listener);
    }

    /**
     * As in lockRx, only the device is kept from the wrapped service's triple.
     */
    @Nonnull
    public Single<SenseDevice> unlockRx(@Nonnull Context ctx, @Nonnull String bleMacAddress) {
        Logger.v("DenaliBleService : unlock");
        return senseBleDeviceService().unlockRx(ctx, bleMacAddress).map(triple -> triple.first);
    }

    /**
     * The type is checked before the changed access code is handed to the wrapped service.
     */
    @Override
    public void updateAccessCode(Context ctx, String bleMacAddress, AccessCode updateAccessCode, ResponseListener listener) {
        try {
            verifyDenaliDeviceType();
        } catch (Exception e) {
            Logger.e(e);
            publishFailure(getSenseDevice(), listener, e);
            return;
        }
        senseBleDeviceService().updateAccessCode(ctx, bleMacAddress, updateAccessCode, listener);
    }

    /**
     * Uses the shared check-and-publish helper before asking the wrapped service to update the
     * lock's time.
     */
    @Override
    public void updateTime(@Nonnull Context ctx, String bleMacAddress, @Nonnull ResponseListener listener) {
        if (!verifyDeviceTypeWithErrorHandling(listener)) {
            return;
        }
        senseBleDeviceService().updateTime(ctx, bleMacAddress, listener);
    }

    /**
     * Polls the JITR status until it settles. STARTED or INVALID becomes an error that makes
     * retryWhen read again after the delay. A settled status that is STOPPED, AP_ERROR,
     * HOST_ERROR, AP_ERROR_WRONG_CREDENTIALS or INVALID becomes a WifiConfigException holding that
     * status. Any other status emits the current device. For example, STARTED, STARTED, then
     * WRONG_CREDENTIALS gives two retries and then a WifiConfigException.
     */
    @Nonnull
    protected Observable<SenseDevice> wifiConfigPolling(@Nonnull Context ctx,
                                                        int retryCount, int intervalDelayInSec) {
        Logger.v("DenaliBleService wifiConfigPolling : setPollingInterval : RETRY_COUNT: " + retryCount +
                ", INTERVAL_DELAY(in seconds): " + intervalDelayInSec);
        return getJITRStatusRx(ctx)
                .doOnNext(jitrCommissionStatus -> Logger.d(jitrCommissionStatus.name()))
                .flatMap(jitrStatusTriple ->{
                    // Errors here feed retryWhen. If retries run out, the last error is passed on
                    // instead of reaching the check below.
                    if(jitrStatusTriple.is(WifiCommissionStatus.STATUS_CODE_WIFI_COMMISSION_STARTED, WifiCommissionStatus.STATUS_CODE_INVALID))
                        return Observable.error(new Throwable("JITR in progress"));
                    return Observable.just(jitrStatusTriple);
                })
                .retryWhen(RxObservableRetryWhen.delayedRetryOf(retryCount, intervalDelayInSec))
                .flatMap(jitrStatusTriple -> {
                    if(jitrStatusTriple.is(WifiCommissionStatus.STATUS_CODE_WIFI_COMMISSION_STOPPED,
                            WifiCommissionStatus.STATUS_CODE_WIFI_COMMISSION_AP_ERROR,
                            WifiCommissionStatus.STATUS_CODE_WIFI_COMMISSION_HOST_ERROR,
                            WifiCommissionStatus.STATUS_CODE_WIFI_COMMISSION_AP_ERROR_WRONG_CREDENTIALS,
                            WifiCommissionStatus.STATUS_CODE_INVALID))
                        return Observable.error(new WifiConfigException("Error in JITR", jitrStatusTriple));
                    return Observable.just(getSenseDevice());
                });
    }

    /**
     * Firmware writes are forwarded with no device type check, and all arguments are passed
     * through unchanged.
     */
    @Override
    public void writeFirmware(Context ctx, String bleMacAddress, Firmware firmware, URI localFileUri, boolean promptForDFUCompletionToast, ResponseListener listener) {
        senseBleDeviceService().writeFirmware(ctx, bleMacAddress, firmware, localFileUri, promptForDFUCompletionToast, listener);
    }
}
