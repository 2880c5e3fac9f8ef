/*
 * Runs lock commands for one SenseDevice over Bluetooth Low Energy. Most commands publish a start
 * event and build a BLE operation object with a callback. They then pass it to run, which checks
 * state, reuses sense data from a connected cached peripheral for the same MAC, attaches the
 * stored tokens and connects. Callbacks write lock-reported values into the SenseDevice held by
 * the base class, update the access-code, credential and settings caches, and report through
 * publishSuccess or publishFailure to a ResponseListener. Many commands also have an Rx variant
 * that wraps the listener call in a Single subscribed on the io scheduler, and the BluetoothDevice
 * is resolved once at construction from the stored MAC address.
 */
package com.telmetia.leopard.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.reflect.AccountProvider;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.EmptyListProvider;
import app.reflect.SchlageAccountNameReader;
import app.reflect.LockUserOwnerCheck;
import app.reflect.LockUserAdminCheck;
import app.reflect.BleExceptionFactory;
import app.reflect.AccessCodeCacheAccess;
import app.reflect.AccessCodeQuery;
import app.reflect.SystemVersionCheck;
import app.reflect.LockUserNameSetter;
import app.reflect.SenseDeviceLockUsers;
import app.reflect.DateStringFormatter;
import app.reflect.SensePeripheralCacheAccess;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.ReplaceAccessCodeBridge;
import app.reflect.AddAccessCodeBridge;
import app.reflect.DeleteAccessCodeBridge;
import app.reflect.DisconnectAndClearBridge;
import app.reflect.ClearCacheForBridge;
import app.reflect.FormatAccessCodeHexBridge;
import app.reflect.TransferDataFactory;
import app.reflect.CacheAccessCodesBridge;
import app.reflect.GuestStringBridge;
import app.reflect.FormatAccessCodeDecimalBridge;
import app.reflect.SenseBleEventEndBridge;
import app.reflect.SenseBleEventBeginBridge;
import app.reflect.ListsBridge;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.bluetooth.operations.BleCommission;
import com.telmetia.leopard.bluetooth.operations.BleDelete;
import com.telmetia.leopard.bluetooth.operations.BleDeleteAccessCode;
import com.telmetia.leopard.bluetooth.operations.BleEnableSimultaneousMode;
import com.telmetia.leopard.bluetooth.operations.BleFirmware;
import com.telmetia.leopard.bluetooth.operations.BleLockInformation;
import com.telmetia.leopard.bluetooth.operations.BleLockState;
import com.telmetia.leopard.bluetooth.operations.BleLockUnlock;
import com.telmetia.leopard.bluetooth.operations.BleReadAccessCodeUsers;
import com.telmetia.leopard.bluetooth.operations.BleReadLogGroup;
import com.telmetia.leopard.bluetooth.operations.BleSaveAccessCode;
import com.telmetia.leopard.bluetooth.operations.BleSaveSettings;
import com.telmetia.leopard.bluetooth.operations.BleUpdateTime;
import com.telmetia.leopard.bluetooth.operations.SenseBlePeripheral;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;
import com.telmetia.leopard.event_bus.events.base.SenseEvent;
import com.telmetia.leopard.exceptions.ExceptionHandlerUtility;
import com.telmetia.leopard.model.CredentialKt;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.firmware.BleFirmwareTransferData;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.invite.LockUser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.lock_logs.LockLog;
import com.telmetia.leopard.model.lock_logs.LockLogMessageMapper;
import com.telmetia.leopard.utilities.CredentialCacheManager;
import com.telmetia.leopard.utilities.OperationQueue;
import com.telmetia.leopard.utilities.SenseDeviceService;
import com.telmetia.leopard.utilities.cache_manager.settings_cache.DeviceSettingsCacheManager;
import com.telmetia.leopard.utilities.date_time.TimeUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

import org.threeten.bp.Instant;

/**
 * Adds a resolved BluetoothDevice to the SenseDevice kept by SenseDeviceService. Callbacks call
 * getSenseDevice() when they fire rather than capturing it up front, so they see any changes made
 * to the device while the BLE operation was running.
 */
public class SenseBleDeviceService extends SenseDeviceService implements BleDeviceService, DeviceService {

    /**
     * Block and packet size pairs handed to TransferDataFactory by getMaxWriteBlockAndPacketSize:
     * this block size with the Sense packet size for Sense locks, and with the plain packet size
     * for locks matching neither check.
     */
    private static final int MAX_WRITE_BLOCK_SIZE = 1024;
    private static final int MAX_WRITE_PACKET_SIZE = 205;
    /**
     * Block and packet sizes used only for locks that is4096BlockSizeLock accepts and that are not
     * Sense locks.
     */
    private static final int MAX_WRITE_4096_BLOCK_SIZE = 4096;
    private static final int MAX_WRITE_4096_PACKET_SIZE = 241;
    private static final int MAX_WRITE_SENSE_PACKET_SIZE = 128;
    /**
     * Assigned only by setBluetoothDevice during construction. It stays null when the MAC is
     * absent or malformed or no adapter is available, and then checkState rejects every operation
     * with IllegalArgumentException.
     */
    protected BluetoothDevice bluetoothDevice;

    @Nonnull
    public static SenseBleDeviceService with(@Nonnull SenseDevice senseDevice) {

        // The constructor has already set the device, so this sets it a second time; the cast
        // narrows setSenseDevice's return value back to this class for callers.
        return ((SenseBleDeviceService) new SenseBleDeviceService(senseDevice).setSenseDevice(senseDevice));
    }

    public SenseBleDeviceService(@Nonnull SenseDevice senseDevice) {

        // The device must be stored before the attributes are read below, because they are read
        // back through getSenseDevice().
        super();

        setSenseDevice(senseDevice);

        // Missing attributes fall back to a fresh SenseDeviceAttributes, so the MAC lookup on the
        // next step always has an object to query.
        final @Nonnull SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();

        // An absent MAC falls back to an empty string, which cannot pass the address check in
        // setBluetoothDevice, so bluetoothDevice then stays null.
        setBluetoothDevice(senseDeviceAttributes.macAddress().or("").get());
    }

    /**
     * Looks up the system BluetoothManager and returns its adapter, or null when the service is
     * unavailable; setBluetoothDevice checks for that null.
     */
    private static BluetoothAdapter getBluetoothAdapter(Context context) {
        final BluetoothManager manager = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE));

        return manager != null ? manager.getAdapter() : null;
    }

    /**
     * Commissioning does not go through run(). There is no MAC-presence check, no cached sense
     * data and no tokens; the operation connects directly after checkState, passing 3 to connect
     * where run passes 2.
     */
    @Override
    public void commission(final @Nonnull Context context,
                           final String pin,
                           final List<byte[]> DSTTimes,
                           final int timeZoneOffset,
                           final DeviceService.ResponseListener responseListener) {

        // Published before any validation, so a start event goes out even when checkState rejects
        // the operation a few steps later.
        publishCommandEventStart();

        final BleCommission.Callback callback = new BleCommission.Callback() {

            @Override
            public void onCommission(String satToken,
                                     String catToken,
                                     String role,
                                     String modelName,
                                     String serialNumber,
                                     String macAddress,
                                     String firmwareVersion) {

                // This is the same SenseDevice instance the service holds, not a copy of it. Later
                // commands on this service therefore read the tokens and MAC written here,
                // including run when it attaches the sat and cat tokens.
                final SenseDevice updatedDevice = getSenseDevice();
                // The type is derived first from the reported model label. If the label is unknown
                // or null, getDeviceTypeFromModelName returns the current type and nothing
                // changes.
                updatedDevice.deviceTypeId(getDeviceTypeFromModelName(updatedDevice, modelName));
                // Merges the reported identity, the firmware version and both tokens into the
                // existing attributes, creating attributes if there were none. physicalId is set
                // to the reported MAC, the same value stored as macAddress.
                updatedDevice
                        .attributes(
                                updatedDevice.attributes()
                                        .or(new SenseDeviceAttributes())
                                        .get()
                                        .modelName(modelName)
                                        .serialNumber(serialNumber)
                                        .cat(catToken)
                                        .macAddress(macAddress)
                                        .sat(satToken)
                                        .mainFirmwareVersion(firmwareVersion)
                        )
                        .role(role)
                        .physicalId(macAddress);

                // No extra objects are passed, so Rx wrappers would see an empty extras array.
                publishSuccess(updatedDevice, responseListener);
            }

            @Override
            public void onCommissionFailed(BleException e) {
                // The BleException from the operation reaches the listener unchanged.
                publishFailure(getSenseDevice(), responseListener, e);
            }
        };

        // The application context is passed rather than the caller's context, so the BLE operation
        // holds no reference to a shorter-lived context such as an Activity.
        final BleCommission commission = new BleCommission(getBluetoothDevice(), context.getApplicationContext(), callback);

        commission.setPin(pin);
        commission.setDSTTimes(DSTTimes);
        commission.setTimeZoneOffset(timeZoneOffset);

        try {
            // The operation was just constructed, so in practice this only rejects a null
            // bluetoothDevice, which stays null when the MAC could not be resolved at
            // construction.
            checkState(commission);
        } catch (IllegalArgumentException e) {
            // The failure is published and logged, and the early return keeps connect from ever
            // being reached.
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "Commission(Ble)", "delete", getSenseDevice());
            return;
        }

        commission.connect(3);
    }

    /**
     * Lowercase labels matched against the model name reported during commissioning. Because the
     * input is lowercased first, a report of "BE489WB3" maps to DENALI_MCKINLEY_2_BLE.
     */
    private static final String MODEL_LABELS_BE489WB2 = "be489wb2";
    private static final String MODEL_LABELS_BE489WB3 = "be489wb3";
    private static final String MODEL_LABELS_FE789WB2 = "fe789wb2";
    private static final String MODEL_LABELS_BE499WB2 = "be499wb2";

    /**
     * Maps a known model name label reported by the lock to its device type; any other label
     * keeps the device's current type.
     * */
    private SenseDevice.DeviceType getDeviceTypeFromModelName(final SenseDevice device, final String modelNameLabel) {

        // A null label skips the switch and falls through to the current device type.
        if (modelNameLabel != null) {
            // The switch has no default branch, so any label outside the four constants falls out
            // and returns the existing type.
            switch (modelNameLabel.toLowerCase()) {
                case MODEL_LABELS_BE499WB2: return SenseDevice.DeviceType.JACKALOPE_MCKINLEY_BLE;
                case MODEL_LABELS_BE489WB2: return SenseDevice.DeviceType.DENALI_MCKINLEY_BLE;
                case MODEL_LABELS_BE489WB3: return SenseDevice.DeviceType.DENALI_MCKINLEY_2_BLE;
                case MODEL_LABELS_FE789WB2: return SenseDevice.DeviceType.ENCODE_LEVER_MCKINLEY_BLE;
            }
        }

        return device.deviceType();
    }

    /**
     * Writes a new access code to the lock. The fifth constructor argument of BleSaveAccessCode is
     * false here and true in updateAccessCode; shouldRemoveDupes is passed through unchanged.
     */
    @Override
    public void addAccessCode(final @Nonnull Context context,
                              final String uuid,
                              final AccessCode accessCode,
                              final boolean shouldRemoveDupes,
                              final DeviceService.ResponseListener responseListener) {

        // The start event is published before the code is reformatted or the operation is
        // validated, so failures thrown by run still follow a start event.
        publishCommandEventStart();

        final BleSaveAccessCode.Callback callback = new BleSaveAccessCode.Callback() {

            @Override
            public void onAccessCodeSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onAccessCodeSaved(SenseData senseData, AccessCode accessCodeOperation) {
                // Cache and settings updates happen only when the lock reports back a code with a
                // non-empty uuid. Otherwise success is still published, possibly with a null code
                // as the extra object.
                if (accessCodeOperation != null && !TextUtils.isEmpty(accessCodeOperation.getUuid())) {

                    // For Walton locks the code was sent in decimal form by setAccessCodeForLock.
                    // It is converted back through getFormattedAccessCode, which parses the
                    // current text as a base-10 long, before anything is cached.
                    if (DeviceTypeUtilityKt.isWaltonLock(getSenseDevice().deviceType())) {
                        accessCodeOperation.setAccessCode(getFormattedAccessCode(accessCodeOperation));
                    }

                    // Selene locks also keep the code as a credential keyed by device id. The
                    // length stored is that of the code text after any reformatting above.
                    if (DeviceTypeUtilityKt.isSeleneLock(getSenseDevice().deviceType())) {
                        CredentialCacheManager.getInstance().addCredential(getSenseDevice().deviceId().or("").get(),
                                CredentialKt.toCredential(accessCodeOperation), accessCodeOperation.getAccessCode().length());
                    }

                    MainApp.getSettingsInstance().addAccessCodename(accessCodeOperation);
                    // The length argument is the character count of the code text at this point.
                    // For example, a stored code of "1234" records length 4, and a reformatted
                    // Walton code records the length of its new form.
                    AddAccessCodeBridge.addAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get(),
                            accessCodeOperation, accessCodeOperation.getAccessCode().length());

                    // Re-reads the device's cache after the add. Exactly one entry means this was
                    // the first code, so cached settings are cleared and the next
                    // getLockInformation reads from the lock instead of the cache.
                    AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get())
                            .doOnSuccess(accessCodeListPair -> {
                                if(accessCodeListPair.second.size() == 1) {
                                    // An empty Maybe completes without either consumer running, so
                                    // nothing is logged in that case. This chain is not awaited;
                                    // publishSuccess below runs right after subscribe returns.
                                    DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice().deviceId().or("").get());
                                }
                            })
                            .subscribe(accessCodeListPair -> Logger.d("Cleared settings cache"),
                                    throwable -> Logger.d("Unable to clear settings cache : " + throwable.getMessage()));
                }

                // The saved code is passed as the extra object. The Rx wrapper exposes it as the
                // first element of the Pair's Object array.
                publishSuccess(getSenseDevice(), responseListener, accessCodeOperation);
            }
        };


        // setAccessCodeForLock rewrites the caller's AccessCode in place for Walton locks before
        // it is handed to the operation.
        final BleSaveAccessCode bleSaveAccessCode = new BleSaveAccessCode(getBluetoothDevice(), context.getApplicationContext(), setAccessCodeForLock(accessCode), shouldRemoveDupes, false, callback);

        try {
            // run throws IllegalStateException when the MAC is missing and
            // IllegalArgumentException from checkState. Both are caught here, published as
            // failures and logged.
            run(bleSaveAccessCode);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "AddAccessCode(Ble)", "addAccessCode", getSenseDevice());
        }
    }

    /**
     * Returns the {@link AccessCode} properly formatted for the device on which this service is operating.
     *
     * @param accessCode The {@link AccessCode} to modify.
     *
     * @return The {@link AccessCode} with the property set.
     * */
    private AccessCode setAccessCodeForLock(final AccessCode accessCode) {
        if (DeviceTypeUtilityKt.isWaltonLock(getSenseDevice().deviceType())) {
            // The decimal text replaces the code on the caller's own object, so the caller sees
            // the converted value after this returns.
            accessCode.setAccessCode(FormatAccessCodeDecimalBridge.formatAccessCodeToDecimal(accessCode.getAccessCode()));
        }

        return accessCode;
    }

    /**
     * Returns the most appropriate access code format {@link String} for the {@link SenseDevice}.
     *
     * @param accessCode The {@link AccessCode} whose {@link AccessCode#getAccessCode()} property is to be formatted.
     *
     * @return  An {@link AccessCode#getAccessCode()} value {@link String} formatted appropriately to the {@link com.telmetia.leopard.model.lock.data.SenseDevice}.
     * */
    private String getFormattedAccessCode(AccessCode accessCode) {
        if (DeviceTypeUtilityKt.isWaltonLock(getSenseDevice().deviceType())) {

            // Long.parseLong reads the current text in base 10 and throws NumberFormatException if
            // it is not a number. The code's getAccessCodeLength is passed along to the hex
            // formatter.
            return FormatAccessCodeHexBridge.formatAccessCodeToHexaDecimal(Long.parseLong(accessCode.getAccessCode()), accessCode.getAccessCodeLength());
        }
        else {
            return accessCode.getAccessCode();
        }
    }

    /**
     * Nothing runs until subscription. The whole addAccessCode call, including the start event and
     * the BLE connect, then starts on an io thread. Success emits the device paired with the
     * listener's extras, which here hold the saved AccessCode; failure emits the throwable.
     */
    public Single<Pair<SenseDevice, Object[]>> addAccessCodeRx(final @Nonnull Context context,
                                                               final String uuid,
                                                               final AccessCode accessCode,
                                                               final boolean shouldRemoveDupes) {
        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                SenseBleDeviceService.this.addAccessCode(context, uuid, accessCode, shouldRemoveDupes, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        emitter.onSuccess(Pair.create(senseDevice, objects));
                    }
                })
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Deletes the lock over BLE, but only when the device reports isOwner. Non-owners fail
     * immediately with no start event and no BLE traffic.
     */
    @Override
    public void delete(final @Nonnull Context context, String uuid, final DeviceService.ResponseListener responseListener) {

        if (getSenseDevice().isOwner()) {

            publishCommandEventStart();

            BleDelete.Callback callback = new BleDelete.Callback() {

                @Override
                public void onDelete() {

                    // disconnectAndClear receives only the shared peripheral cache manager and no
                    // MAC address. This runs before the per-device access-code and settings caches
                    // are cleared.
                    DisconnectAndClearBridge.disconnectAndClear(SensePeripheralCacheAccess.getSensePeripheralCacheManager());

                    ClearCacheForBridge.clearCacheFor(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get());

                    // This overload takes the SenseDevice itself, whereas the access-code paths
                    // clear settings by device id string.
                    DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice());

                    publishSuccess(getSenseDevice(), responseListener);
                }

                @Override
                public void onDeleteFailed(Exception e) {
                    // Any exception that is not a BleException is replaced with a generic
                    // BleException, so this callback always hands the listener a BleException.
                    if (e instanceof BleException) {
                        publishFailure(getSenseDevice(), responseListener, e);
                    } else {
                        publishFailure(getSenseDevice(), responseListener, BleExceptionFactory.newBleException("Unable to delete device."));
                    }
                }
            };

            final BleDelete delete = new BleDelete(getBluetoothDevice(), context.getApplicationContext(), callback);

            try {
                run(delete);
            } catch (Exception e) {
                publishFailure(getSenseDevice(), responseListener, e);
                ExceptionHandlerUtility.logException(e, "DeleteLock&FDR(Ble)", "delete()", getSenseDevice());
            }
        } else {
            // A plain Throwable is used here, not a BleException, and no command start event
            // precedes it.
            publishFailure(getSenseDevice(), responseListener, new Throwable("FDR Permission denied for non owner devices"));
        }

    }

    /**
     * Deletes one access code on the lock. For Walton locks the caller's object is converted to
     * decimal text before the start event, matching the form used when the code was added.
     */
    @Override
    public void deleteAccessCode(final @Nonnull Context context,
                                 final String uuid,
                                 final AccessCode accessCode,
                                 final DeviceService.ResponseListener responseListener) {

        if (DeviceTypeUtilityKt.isWaltonLock(getSenseDevice().deviceType())) {
            accessCode.setAccessCode(FormatAccessCodeDecimalBridge.formatAccessCodeToDecimal(accessCode.getAccessCode()));
        }

        publishCommandEventStart();

        final BleDeleteAccessCode.Callback callback = new BleDeleteAccessCode.Callback() {

            @Override
            public void accessCodeDeleted(SenseData senseData) {
                // The settings store and the caches are updated with the caller's AccessCode, not
                // with anything reported back by the lock.
                MainApp.getSettingsInstance().deleteAccessCode(accessCode);

                // Selene locks also drop the code as a credential, both from the settings store
                // and from CredentialCacheManager under this device id.
                if (DeviceTypeUtilityKt.isSeleneLock(getSenseDevice().deviceType())) {
                    MainApp.getSettingsInstance().deleteCredential(CredentialKt.toCredential(accessCode));

                    CredentialCacheManager.getInstance().deleteCredential(getSenseDevice().deviceId().or("").get(),
                            CredentialKt.toCredential(accessCode));
                }


                DeleteAccessCodeBridge.deleteAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get(), accessCode);

                // Mirrors addAccessCode. Settings are cleared when the cache becomes empty here,
                // and when it reaches one entry there, so the cached settings are refreshed
                // whenever the code count moves between zero and non-zero.
                AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get())
                        .doOnSuccess(accessCodeListPair -> {
                            if(accessCodeListPair.second.isEmpty()) {
                                DeviceSettingsCacheManager.INSTANCE.clearCacheFor(getSenseDevice().deviceId().or("").get());
                            }
                        })
                        .subscribe(accessCodeListPair -> Logger.d("Cleared settings cache"),
                                throwable -> Logger.d("Unable to clear settings cache : " + throwable.getMessage()));

                // Success carries no extra objects, so deleteAccessCodeRx emits an empty Object
                // array beside the device.
                publishSuccess(getSenseDevice(), responseListener);
            }

            @Override
            public void accessCodeDeleteFailed(BleException e) {
                // The original BleException is not passed on; listeners receive a new one with a
                // fixed message.
                publishFailure(getSenseDevice(), responseListener, BleExceptionFactory.newBleException("Failed to delete access code"));
            }
        };

        final BleDeleteAccessCode bleDeleteAccessCode = new BleDeleteAccessCode(getBluetoothDevice(), context.getApplicationContext(), accessCode, callback);

        try {
            run(bleDeleteAccessCode);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "DeleteAccessCode(Ble)", "deleteAccessCode", getSenseDevice());
        }
    }

    /**
     * Subscribing runs deleteAccessCode on an io thread and emits the device with the listener's
     * extras, or the failure's throwable.
     */
    public Single<Pair<SenseDevice, Object[]>> deleteAccessCodeRx(final @Nonnull Context context,
                                                                  final String uuid,
                                                                  final AccessCode accessCode) {
        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                SenseBleDeviceService.this.deleteAccessCode(context, uuid, accessCode, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        emitter.onSuccess(Pair.create(senseDevice, objects));
                    }
                })
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Fails synchronously through the listener with MethodNotSupportedThrowable. No start event is
     * published and no BLE operation is created.
     */
    @Override
    public void deleteAllAccessCodes(final Context context,
                                     final String uuid,
                                     final DeviceService.ResponseListener responseListener) {
        // Not supported for Sense BLE
        publishFailure(getSenseDevice(), responseListener, new MethodNotSupportedThrowable("deleteAllAccessCodes not supported by Sense devices"));
    }

    /**
     * Publishes the start event, then success immediately after disconnectAndClear returns,
     * without checking whether any peripheral was actually connected.
     */
    @Override
    public void disconnect(DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();
        DisconnectAndClearBridge.disconnectAndClear(SensePeripheralCacheAccess.getSensePeripheralCacheManager());
        publishSuccess(getSenseDevice(), responseListener);
    }

    /**
     * The attributes returned on success are ignored; the device is published as it was before the
     * call.
     */
    @Override
    public void enabledSimultaneousMode(Context context, String uuid, DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleEnableSimultaneousMode.Callback callback = new BleEnableSimultaneousMode.Callback() {

            @Override
            public void onMatterModeEnabledFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onMatterModeEnabledSuccess(SenseDeviceAttributes senseDeviceAttributes) {
                publishSuccess(getSenseDevice(), responseListener);
            }
        };

        // The current attributes, or an empty set if none exist, are given to the operation as its
        // starting values.
        final BleEnableSimultaneousMode bleEnableSimultaneousMode = new BleEnableSimultaneousMode(getBluetoothDevice(),
                context.getApplicationContext(), callback,
                getSenseDevice().attributes().or(new SenseDeviceAttributes()).get());

        try {
            run(bleEnableSimultaneousMode);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "EnableSimultaneousMode(Ble)", "EnableSimultaneousMode", getSenseDevice());
        }

    }

    /**
     * checkForTenSecondTimeDrift returning false marks the lock's reported time as needing
     * adjustment. Only owners queue the fix, so for non-owners a drifting clock is left as it is.
     */
    protected void checkLockTime(@Nonnull Context context, SenseDevice updatedSenseDevice, long time) {

        final boolean isTimeAdjustmentRequired = !TimeUtility.checkForTenSecondTimeDrift(time);

        if (updatedSenseDevice.isOwner() && isTimeAdjustmentRequired) {

            // The time update is added to the shared OperationQueue rather than calling updateTime
            // directly. The LockAction carries the freshly updated device and a null final
            // argument.
            OperationQueue.getInstance().addOperation(new LockAction(context, updatedSenseDevice, LockAction.Command.UPDATE_TIME, null));
        }
    }

    @Override
    protected SenseEvent provideCommandStartEvent() {
        // Supplies the BLE-specific start event that the base class publishes from
        // publishCommandEventStart.
        return SenseBleEventBeginBridge.begin();
    }

    @Override
    protected SenseEvent provideCommandEndEvent() {
        // Supplies the matching BLE-specific end event for the base class.
        return SenseBleEventEndBridge.end();
    }

    /**
     * A null input yields a new mutable empty list. Otherwise each log is kept in order unless
     * isSenseForcedEntrySilencedEvent flags it for this device; for example [a, silenced, b]
     * becomes [a, b].
     */
    protected List<LockLog> filterLogs(List<LockLog> lockLogs) {

        if (lockLogs == null) {
            return new ArrayList<>();
        }

        return lockLogs.stream()
                .filter(lockLog -> !lockLog.isSenseForcedEntrySilencedEvent(getSenseDevice()))
                .collect(Collectors.toList());
    }

    /**
     * createSingleResponseListener drops any extras and emits only the device. That device may be
     * the copy served from the settings cache instead of the service's own instance.
     */
    public Single<SenseDevice> getLockInfoRx(final @Nonnull Context context, String uuid) {
        return Single.<SenseDevice>create(emitter ->
                getLockInformation(context, uuid, createSingleResponseListener(emitter))
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Serves the settings cache when it holds an entry for this device id, and otherwise reads the
     * lock. Either way the start event is published first.
     */
    @Override
    public void getLockInformation(@Nonnull Context context, String uuid, DeviceService.ResponseListener responseListener) {

        publishCommandEventStart();

        checkInCacheForLockSettings(context, responseListener, new BleLockInformation.Callback() {

            @Override
            public void onLockInformation(BleLockInformation.LockInformation lockInformation) {
                // A null result is reported as a plain Exception, so listeners cannot assume a
                // BleException from this path.
                if (lockInformation == null) {
                    publishFailure(getSenseDevice(), responseListener, new Exception("LockInformation could not be retrieved"));
                    return;
                }
                // Mutates the service's own device. Every listed attribute is overwritten with the
                // lock's value, and fields not listed keep their previous values.
                final SenseDevice updatedSenseDevice = getSenseDevice();
                final SenseDeviceAttributes senseDeviceAttributes = updatedSenseDevice.attributes().or(new SenseDeviceAttributes()).get();
                // time is cast to long, and alarmSelection is converted through
                // AlarmState.fromValue before being stored as alarmState.
                updatedSenseDevice
                        .attributes(
                                senseDeviceAttributes.manufacturerName(lockInformation.manufacturerName())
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

                // Cache Lock Settings
                DeviceSettingsCacheManager.INSTANCE.cacheSettingsWith(updatedSenseDevice.deviceId().or("").get(), updatedSenseDevice);

                // Publishes the service's device, the same object just written to the settings
                // cache.
                publishSuccess(updatedSenseDevice, responseListener);
            }

            @Override
            public void onLockInformationFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }
        });
    }

    /**
     * The callback is getLockInformation's lock-information callback, so a permission failure here
     * goes through onLockInformationFailed and reaches the listener via publishFailure.
     */
    private void checkInCacheForLockSettings(final @Nonnull Context context,
                                             final ResponseListener responseListener,
                                             final BleLockInformation.Callback callback) {

        // Cached settings are published directly; otherwise they are read from the lock,
        // which needs the BLE permission depending on the OS version.
        DeviceSettingsCacheManager.INSTANCE.getCachedDeviceSettings(getSenseDevice().deviceId().or("").get()).ifPresent(deviceSettings -> {
            // A cache hit publishes deviceSettings.copy() directly. The service's own SenseDevice
            // is not refreshed from the cache and no BLE operation runs.
            publishSuccess(deviceSettings.copy(), responseListener);
            }).ifNotPresent(() -> {
            // When the stored BLE permission flag is false and the OS version check passes, the
            // read fails before any operation is built. The error strings come from app resources
            // through the context.
            if (!MainApp.getSettingsInstance().getBlePermissionFlag() && SystemVersionCheck.isAboveOsVersion(31)) {
                //noinspection ConstantConditions
                callback.onLockInformationFailed(new BleException(context.getString(R.string.ble_permission_error_key),
                        context.getString(R.string.ble_permissions_required)));
                return;
            }

            // withDefaultRequests selects what the lock is asked for, and the results come back
            // through the given callback.
            final BleLockInformation bleLockInformation = new BleLockInformation(getBluetoothDevice(), context.getApplicationContext(),
                    BleLockInformation.Information.withDefaultRequests(), callback);

            try {
                // A throw from run, such as a missing MAC, is published and logged here instead of
                // going to the callback.
                run(bleLockInformation);
            } catch (Exception e) {
                publishFailure(getSenseDevice(), responseListener, e);
                ExceptionHandlerUtility.logException(e, "GetLockInformation(Ble)", "getLockInformation", getSenseDevice());
            }
        });

    }

    /**
     * Reads the current lock state over BLE every time; the settings cache is neither consulted
     * nor written on this path.
     */
    @Override
    public void getLockStatus(@Nonnull Context context, String uuid, DeviceService.ResponseListener responseListener, boolean shouldRefreshCache) {
        publishCommandEventStart();

        final BleLockState.Callback callback = new BleLockState.Callback() {

            @Override
            public void onLockState(SenseDeviceAttributes.LockState lockState, SenseDeviceAttributes.BatteryState batteryState, SenseDeviceAttributes.AlarmState alarmState, Integer batteryLevelPercentage, long connectedAtMillis, String mainFirmwareVersion, int numberOfSupportedAccessCode, long time, int accessCodeLength, SenseDeviceAttributes.LockMode lockMode, SenseDeviceAttributes.DoorState doorState, Integer pairedLockStatus, String pairedLockMacAddress, Integer dualDoorConfigurationByte) {

                // Writes the reported state into the service's device. numberOfSupportedAccessCode
                // is stored as maxUserCodes, and connectivityUpdated is set from connectedAtMillis
                // formatted as a date string.
                final SenseDevice updatedSenseDevice = getSenseDevice();

                updatedSenseDevice
                        .connectivityUpdated(DateStringFormatter.getDateString(Instant.ofEpochMilli(connectedAtMillis)))
                        .attributes(
                                updatedSenseDevice.attributes().or(new SenseDeviceAttributes()).get()
                                        .lockState(lockState)
                                        .batteryLevel(batteryLevelPercentage)
                                        .batteryState(batteryState)
                                        .alarmState(alarmState)
                                        .mainFirmwareVersion(mainFirmwareVersion)
                                        .maxUserCodes(numberOfSupportedAccessCode)
                                        .accessCodeLength(accessCodeLength)
                                        .lockMode(lockMode)
                                        .doorState(doorState)
                                        .pairedLockStatus(pairedLockStatus)
                                        .pairedLockMacAddress(pairedLockMacAddress)
                                        .dualDoorConfig(dualDoorConfigurationByte)
                        );

                // Success is published before checkLockTime, so any UPDATE_TIME action is queued
                // only after listeners have been notified.
                publishSuccess(updatedSenseDevice, responseListener);

                // Check whether the lock time needs adjustment.
                checkLockTime(context, updatedSenseDevice, time);
            }

            @Override
            public void onLockStateFailed(BleException e) {

                // On failure the service's device is marked with LockState.INVALID before it is
                // published with the error, so observers of that device see the invalid state.
                final SenseDevice updatedSenseDevice = getSenseDevice();

                updatedSenseDevice
                        .attributes(
                                updatedSenseDevice.attributes().or(new SenseDeviceAttributes())
                                .get()
                                .lockState(SenseDeviceAttributes.LockState.INVALID)
                        );

                publishFailure(updatedSenseDevice, responseListener, e);
            }
        };

        // The device type id is passed so the operation knows which lock family it is reading.
        final BleLockState bleLockState = new BleLockState(getBluetoothDevice(), context.getApplicationContext(), callback, SenseDeviceUtilityKt.getDeviceTypeId(getSenseDevice()));

        try {
            run(bleLockState);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "GetLockStatus(Ble)", "getLockStatus", getSenseDevice());
        }
    }

    /**
     * Passes false for shouldRefreshCache and emits only the device.
     */
    public Single<SenseDevice> getLockStatusRx(@Nonnull Context context, String uuid) {
        return Single.<SenseDevice>create(emitter ->
                getLockStatus(context, uuid, createSingleResponseListener(emitter), false)
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Drives the lock to LOCKED through the same BleLockUnlock operation that unlock uses with
     * UNLOCKED.
     */
    @Override
    public void lock(@Nonnull Context context,
                     String uuid,
                     final DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleLockUnlock.Callback callback = new BleLockUnlock.Callback() {

            @Override
            public void onLockUnlock(SenseDeviceAttributes.LockState lockState, SenseDeviceAttributes.BatteryState batteryState, SenseDeviceAttributes.AlarmState alarmState, Integer batteryLevelPercentage, long connectedAtMillis, SenseDeviceAttributes.DoorState doorState) {

                // Writes the reported lock, battery, alarm and door state plus the connection time
                // into the service's device before publishing it.
                final SenseDevice updatedSenseDevice = getSenseDevice();

                updatedSenseDevice
                        .connectivityUpdated(DateStringFormatter.getDateString(Instant.ofEpochMilli(connectedAtMillis)))
                        .attributes(
                                updatedSenseDevice.attributes().or(new SenseDeviceAttributes())
                                .get()
                                .lockState(lockState)
                                .batteryState(batteryState)
                                .alarmState(alarmState)
                                .batteryLevel(batteryLevelPercentage)
                                .doorState(doorState)
                        );

                publishSuccess(updatedSenseDevice, responseListener);
            }

            @Override
            public void onLockUnlockFailed(BleException e) {

                // On failure, UNKNOWN is set on the attributes object that getLockAttributes
                // returns. Lock and unlock use UNKNOWN here, while getLockStatus uses INVALID.
                final SenseDevice updatedSenseDevice = getSenseDevice();

                final @Nonnull SenseDeviceAttributes senseDeviceAttributes = DeviceAttributesUtilityKt.getLockAttributes(updatedSenseDevice);

                senseDeviceAttributes.lockState(SenseDeviceAttributes.LockState.UNKNOWN);

                publishFailure(updatedSenseDevice, responseListener, e);
            }
        };

        final BleLockUnlock bleLockUnlock = new BleLockUnlock(getBluetoothDevice(), context.getApplicationContext(), callback);
        // The target state must be set before run connects, because this is the only difference
        // between a lock and an unlock operation.
        bleLockUnlock.setTargetState(SenseDeviceAttributes.LockState.LOCKED);

        try {
            run(bleLockUnlock);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "LockingDevice(Ble)", "lock", getSenseDevice());
        }
    }

    /**
     * Emits the device paired with the extras array, which lock leaves empty.
     */
    public Single<Pair<SenseDevice, Object[]>> lockRx(@Nonnull Context context, String uuid) {
        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                lock(context, uuid, createPairResponseListener(emitter))
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Success emits a Pair of the device and the listener's extras; failure emits the throwable.
     * The emitter is resolved once by whichever callback fires first.
     */
    protected @Nonnull DeviceService.ResponseListener createPairResponseListener(final SingleEmitter<Pair<SenseDevice, Object[]>> singleEmitter) {
        return new DeviceService.ResponseListener(){

            @Override
            public <T extends SenseDevice> void onFailure(T senseDevice, Throwable t) {
                singleEmitter.onError(t);
            }

            @Override
            public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                singleEmitter.onSuccess(Pair.create(senseDevice, objects));
            }
        };
    }

    /**
     * Success emits only the device, cast to T without a runtime check, and drops any extras.
     * Every caller in this class uses SenseDevice for T.
     */
    protected <T extends SenseDevice> DeviceService.ResponseListener createSingleResponseListener(final SingleEmitter<T> singleEmitter) {
        return new DeviceService.ResponseListener(){

            @Override
            public <U extends SenseDevice> void onFailure(U senseDevice, Throwable t) {
                singleEmitter.onError(t);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <U extends SenseDevice> void onSuccess(U senseDevice, Object... objects) {
                singleEmitter.onSuccess((T) senseDevice);
            }
        };
    }

    /**
     * Delegates to readAccessCodesRx. Before success is published, the names in the settings store
     * are replaced with the resulting list. No scheduler is applied, so a device read starts on
     * the calling thread.
     */
    @Override
    public void readAccessCodes(Context context,
                                final String uuid,
                                final boolean shouldRefreshDevice,
                                final DeviceService.ResponseListener responseListener) {

        publishCommandEventStart();

        readAccessCodesRx(context, shouldRefreshDevice)
                .doOnSuccess(r -> MainApp.getSettingsInstance().replaceAllAccessCodeNames(r.second))
                .subscribe(
                        resultPair -> publishSuccess(resultPair.first, responseListener, resultPair.second),
                        e -> publishFailure(getSenseDevice(), responseListener, e)
                );
    }

    /**
     * The cache's Maybe completes empty when no codes are stored for this id, which triggers the
     * device-read fallback in readAccessCodesRx.
     */
    private Maybe<Pair<Integer, List<AccessCode>>> readAccessCodesFromCache(final String uuid) {
        return AccessCodeQuery.getAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), uuid);
    }

    /**
     * Wraps BleReadAccessCodeUsers in a Single that emits maxUsers paired with the list read from
     * the lock.
     */
    private Single<Pair<Integer, List<AccessCode>>> readAccessCodesFromDevice(final Context context, final String uuid) {

        return Single.<Pair<Integer, List<AccessCode>>>create(singleEmitter ->
                {
                    final BleReadAccessCodeUsers.Callback callback
                            = new BleReadAccessCodeUsers.Callback() {

                        @Override
                        public void onAccessCodeUsersFailedRead(BleException e) {
                            singleEmitter.onError(e);
                        }

                        @Override
                        public void onAccessCodeUsersRead(AccessCode[] accessCodeUserList, int maxUsers) {
                            // Arrays.asList returns a fixed-size view backed by the array, so
                            // downstream code cannot add or remove entries from this list.
                            singleEmitter.onSuccess(Pair.create(maxUsers, Arrays.asList(accessCodeUserList)));
                        }
                    };

                    final BleReadAccessCodeUsers bleReadAccessCodeUsers
                            = new BleReadAccessCodeUsers(
                                    getBluetoothDevice(),
                                    context.getApplicationContext(),
                                    callback,
                                    getSenseDevice().deviceType());

                    // Single.create catches exceptions thrown by run, such as a missing MAC, and
                    // routes them to onError.
                    run(bleReadAccessCodeUsers);
                }
        );
    }

    /**
     * On the refresh path the lock is read, the result cached, and accessCodeLength set from the
     * pair's Integer, or to 0 when the list is null or empty. For example, (6, [a, b]) stores 6
     * and (6, []) stores 0. The cache path applies the same mapping.
     */
    public Single<Pair<SenseDevice, List<AccessCode>>> readAccessCodesRx(Context context,
                                                                                   boolean shouldRefreshDevice){

        // Captured once and then mutated through accessCodeLength in each map step, so every
        // branch writes to this same attributes object.
        final SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();
        final String deviceId = getSenseDevice().deviceId().or("").get();

        if(shouldRefreshDevice) {
            // Codes read from the lock are written to the access-code cache before the mapping
            // below, so a following cache read sees them.
            return readAccessCodesFromDevice(context, deviceId)
                    .doOnSuccess(codesToStore -> CacheAccessCodesBridge.cacheAccessCodesForDevice(AccessCodeCacheAccess.getAccessCodeCacheManager(), deviceId, codesToStore.second, codesToStore.first))
                    .map(senseDataAccessCodesPair -> Pair.create(
                            IsNullOrEmptyBridge.isNullOrEmpty(senseDataAccessCodesPair.second)
                                    ? getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(0))
                                    : getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(senseDataAccessCodesPair.first)),
                            senseDataAccessCodesPair.second
                    ));
        } else {
            // The recursive readAccessCodesRx(context, true) only assembles the device-read
            // Single. The BLE read starts only if the cache Maybe completes empty, and toSingle
            // supplies the empty-list default if the chain still ends empty.
            return readAccessCodesFromCache(deviceId)
                    .map(accessCodesPair ->
                            Pair.create(
                                    IsNullOrEmptyBridge.isNullOrEmpty(accessCodesPair.second)
                                       ? getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(0))
                                       : getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(accessCodesPair.first)),
                                    accessCodesPair.second
                            ))
                    .switchIfEmpty(readAccessCodesRx(context, true).toMaybe())
                    .toSingle(Pair.create(getSenseDevice().attributes(senseDeviceAttributes.accessCodeLength(0)), ListsBridge.emptyList()));
        }

    }

    /**
     * Reads a page of logs from the lock, then enriches them with display messages built from the
     * server's device record and the access code list.
     */
    @Override
    public void readLogs(final Context context,
                         final String uuid,
                         final int maxNumberOfLogs,
                         final boolean shouldRetrieveAccessCodesFromDevice,
                         final DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        // Set empty lock logs to reset to an empty view.
        getSenseDevice().logs(EmptyListProvider.createEmptyList());

        final BleReadLogGroup.Callback callback = new BleReadLogGroup.Callback() {

            @Override
            public void onLogRead(List<LockLog> lockLogList, boolean hasMoreLogs) {

                // Filtered logs are stored on the service's device before enrichment, so they are
                // already in place if the API call fails.
                setSenseDevice(getSenseDevice().logs(filterLogs(lockLogList)));

                // An API failure is replaced by the service's own device, so message mapping still
                // runs without server data.
                DeviceApiService.getLockRx(getSenseDevice().deviceId().or("").get())
                    .onErrorReturnItem(getSenseDevice())
                    .flatMap(lockDevice -> LockLogMessageMapper.populateWithDisplayFriendlyLogMessages(
                            updateAcountNameUser(lockDevice),
                            readAccessCodesRx(context, shouldRetrieveAccessCodesFromDevice)
                                .map(r -> {
                                    // The settings store's code names are replaced before the list
                                    // is repackaged into an Object array for the mapper.
                                    MainApp.getSettingsInstance().replaceAllAccessCodeNames(r.second);

                                    return Pair.create(r.first, new Object[] {r.second });
                                }),
                            Single.just(lockDevice)
                    ))
                    .onErrorReturn(throwable -> getSenseDevice().logs(ListEmptyIfNullCaller.emptyIfNull(lockLogList)))
                    .subscribe(senseDevice -> publishSuccess(senseDevice, responseListener, hasMoreLogs));
            }

            @Override
            public void onLogReadFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }
        };

        // maxNumberOfLogs and the constant 1 are passed straight to the log-group operation.
        final BleReadLogGroup bleReadLogGroup = new BleReadLogGroup(getBluetoothDevice(),
                                                                    context.getApplicationContext(),
                                                                    maxNumberOfLogs,
                                                                    1,
                                                                    callback);
        try {
            run(bleReadLogGroup);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);

            ExceptionHandlerUtility.logException(e, "ReadLogs(Ble)", "readLogs", getSenseDevice());
        }
    }

    /**
     * The extras array emitted with the device holds the hasMoreLogs Boolean from readLogs.
     */
    public Single<Pair<SenseDevice, Object[]>> readLogsRx(final @Nonnull Context context,
                                                          final String uuid,
                                                          final int maxNumberOfLogs,
                                                          final boolean shouldRetrieveAccessCodesFromDevice) {

        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                SenseBleDeviceService.this.readLogs(context, uuid, maxNumberOfLogs, shouldRetrieveAccessCodesFromDevice, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        emitter.onSuccess(Pair.create(senseDevice, objects));
                    }
                })
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Runs an operation against this lock: it checks state, reuses the sense data of an already
     * connected peripheral for the same MAC address, attaches the SAT and CAT tokens, then
     * connects. When the attributes carry no MAC address, nothing connects, an error is logged and
     * an IllegalStateException is thrown, which callers publish as a failure.
     */
    protected void run(SenseBlePeripheral bleOperation) {

        // Missing attributes fall back to a fresh object, so a device without attributes takes the
        // missing-MAC branch instead of failing on the Optional.
        final @Nonnull
        SenseDeviceAttributes senseDeviceAttributes = getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();

        senseDeviceAttributes.macAddress().ifPresent(macAddress -> {

            // Runs before any connection work, so a null bluetoothDevice or null operation throws
            // IllegalArgumentException to the caller.
            checkState(bleOperation);

            // Only a cached peripheral for the same MAC that is still connected passes its
            // SenseData to the new operation; an absent or disconnected one is ignored.
            final SenseBlePeripheral cachedPeripheral = SensePeripheralCacheAccess.getSensePeripheralCacheManager().peripheralFor(macAddress);
            if (checkConnectionFor(cachedPeripheral)) {
                bleOperation.setSenseData(cachedPeripheral.getSenseData());
            }

            final SenseDeviceAttributes attributes = getSenseDevice().attributes().get();
            // Tokens are attached only when both sat and cat are non-null. A missing role defaults
            // to the guest string and a missing device id to an empty string.
            if (attributes.sat() != null && attributes.cat() != null) {
                bleOperation.setTokens(
                        attributes.sat().or("").get(),
                        attributes.cat().or("").get(),
                        getSenseDevice().role().or(GuestStringBridge.getGuestString()).get(),
                        getSenseDevice().deviceId().or("").get(),
                        getSenseDevice().deviceType()
                );
            }

            // Connecting is the last step, so the sense data and tokens above are in place before
            // any callback can fire.
            bleOperation.connect(2);
        }).ifNotPresent(() -> {
            // The exception is logged and then thrown; each caller's catch block turns it into a
            // published failure.
            Logger.e(new IllegalStateException("Missing Mac address"));
            throw new IllegalStateException("Missing Mac address");
        });
    }

    /**
     * Like commission, this skips run. No tokens or cached sense data are attached, and connect is
     * called with no argument once checkState passes.
     */
    @Override
    public void writeFirmware(@Nonnull Context context,
                              String uuid,
                              Firmware firmware,
                              URI firmwarePath,
                              final boolean isHardwareCheckRequired,
                              final DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleFirmware.Callback callback = new BleFirmware.Callback() {

            @Override
            public void updateProgress(int written, int firmwareSize) {
                // Each progress update from the operation is forwarded to the listener through
                // SenseCommandUtility.onProgress with the bytes written and the total size.
                SenseCommandUtility.onProgress(getSenseDevice(), responseListener, written, firmwareSize);
            }

            @Override
            public void firmwareUpdatedSuccessful() {
                publishSuccess(getSenseDevice(), responseListener);
            }

            @Override
            public void firmwareUpdateFailed(String message) {
                // The failure message string is wrapped in a new BleException.
                publishFailure(getSenseDevice(), responseListener, BleExceptionFactory.newBleException(message));
            }
        };

        // Block and packet sizes are chosen from the device type by getMaxWriteBlockAndPacketSize.
        final BleFirmware ble = new BleFirmware(getBluetoothDevice(), context.getApplicationContext(), getMaxWriteBlockAndPacketSize(), callback);
        ble.setFileUri(firmwarePath);

        try {
            checkState(ble);
        } catch (IllegalArgumentException e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "WriteFirmware(Ble)", "writeFirmware", getSenseDevice());
            return;
        }

        ble.connect();
    }

    /**
     * Variant that also writes the buzzer setting. Sensitivity is written only when alarmState is
     * non-zero; for example alarmState 0 with sensitivity 3 sends no sensitivity, while the buzzer
     * is always set.
     */
    @Override
    public void saveAlarmSettings(final @Nonnull Context context,
                                  final String uuid,
                                  final int alarmState,
                                  final int alarmSensitivity,
                                  final int alarmBuzzer,
                                  DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleSaveSettings.Callback callback = new BleSaveSettings.Callback() {

            @Override
            public void onSettingsSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onSettingsSaved(SenseDeviceAttributes senseDeviceAttributes) {
                // attributes(...) stores the returned attributes on the service's device. The
                // settings cache and the listener therefore both receive the same updated device.
                DeviceSettingsCacheManager.INSTANCE.updateCacheFor(getSenseDevice().attributes(senseDeviceAttributes));
                publishSuccess(getSenseDevice().attributes(senseDeviceAttributes), responseListener);
            }
        };

        final BleSaveSettings bleSaveSettings = new BleSaveSettings(getBluetoothDevice(),
                context.getApplicationContext(),
                callback,
                getSenseDevice().attributes().or(new SenseDeviceAttributes()).get());

        bleSaveSettings.setAlarmMode(alarmState);
        if (alarmState != 0) {
            bleSaveSettings.setAlarmModeSensitivity(alarmSensitivity);
        }
        bleSaveSettings.setAlarmBuzzer(alarmBuzzer);

        try {
            run(bleSaveSettings);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "SavingAlarm(Ble)", "saveAlarmSettings", getSenseDevice());
        }
    }

    /**
     * Same as the buzzer overload except that no buzzer value is set on the operation.
     */
    @Override
    public void saveAlarmSettings(final @Nonnull Context context,
                                  final String uuid,
                                  final int alarmState,
                                  final int alarmSensitivity,
                                  DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleSaveSettings.Callback callback = new BleSaveSettings.Callback() {

            @Override
            public void onSettingsSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onSettingsSaved(SenseDeviceAttributes senseDeviceAttributes) {
                DeviceSettingsCacheManager.INSTANCE.updateCacheFor(getSenseDevice().attributes(senseDeviceAttributes));
                publishSuccess(getSenseDevice().attributes(senseDeviceAttributes), responseListener);
            }
        };

        final BleSaveSettings bleSaveSettings = new BleSaveSettings(getBluetoothDevice(),
                                                                    context.getApplicationContext(),
                                                                    callback,
                                                                    getSenseDevice().attributes().or(new SenseDeviceAttributes()).get());

        bleSaveSettings.setAlarmMode(alarmState);
        // Sensitivity is skipped when alarmState is zero, the same rule as in the buzzer overload.
        if (alarmState != 0) {
            bleSaveSettings.setAlarmModeSensitivity(alarmSensitivity);
        }

        try {
            run(bleSaveSettings);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "SavingAlarm(Ble)", "saveAlarmSettings", getSenseDevice());
        }
    }

    /**
     * Emits only the device, through createSingleResponseListener.
     */
    public Single<SenseDevice> saveAlarmSettingsRx(@Nonnull Context context,
                                                    String uuid,
                                                    int alarmState,
                                                    int alarmSensitivity) {

        return Single.<SenseDevice>create(singleEmitter ->
                saveAlarmSettings(context, uuid, alarmState, alarmSensitivity, createSingleResponseListener(singleEmitter))
        ).subscribeOn(Schedulers.io());

    }

    /**
     * Emits only the device from an inline listener, discarding any extras.
     */
    public Single<SenseDevice> saveAlarmSettingsRx(@Nonnull Context context,
                                                    String uuid,
                                                    int alarmState,
                                                    int alarmSensitivity,
                                                    int alarmBuzzer) {

        return Single.<SenseDevice>create(singleEmitter ->
                saveAlarmSettings(context, uuid, alarmState, alarmSensitivity, alarmBuzzer, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        singleEmitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        singleEmitter.onSuccess(senseDevice);
                    }
                })
        ).subscribeOn(Schedulers.io());

    }

    /**
     * Writes only the auto-lock time on top of the current attributes. On success the returned
     * attributes replace the device's attributes in both the cache and the published result.
     */
    @Override
    public void saveAutoLockSettings(final @Nonnull Context context,
                                     final String uuid,
                                     final int autoLockTime,
                                     DeviceService.ResponseListener responseListener) {

        publishCommandEventStart();

        final BleSaveSettings.Callback callback = new BleSaveSettings.Callback() {

            @Override
            public void onSettingsSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onSettingsSaved(SenseDeviceAttributes senseDeviceAttributes) {
                DeviceSettingsCacheManager.INSTANCE.updateCacheFor(getSenseDevice().attributes(senseDeviceAttributes));
                publishSuccess(getSenseDevice().attributes(senseDeviceAttributes), responseListener);
            }
        };

        final BleSaveSettings bleSaveSettings = new BleSaveSettings(getBluetoothDevice(), context.getApplicationContext(), callback, getSenseDevice().attributes().or(new SenseDeviceAttributes()).get());
        bleSaveSettings.setAutoLockTime(autoLockTime);

        try {
            run(bleSaveSettings);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "SavingAutoLock(Ble)", "saveAutoLockSettings", getSenseDevice());
        }
    }

    /**
     * Subscribing runs saveAutoLockSettings on an io thread and emits only the device.
     */
    public Single<SenseDevice> saveAutoLockSettingsRx(@Nonnull Context context,
                                                       String uuid,
                                                       int autoLockTime) {

        return Single.<SenseDevice>create(singleEmitter ->
                saveAutoLockSettings(context, uuid, autoLockTime, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        singleEmitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        singleEmitter.onSuccess(senseDevice);
                    }
                })
        ).subscribeOn(Schedulers.io());

    }

    /**
     * Writes the beeper setting starting from the current attributes, then caches and publishes
     * the returned attributes the same way as the other setting savers.
     */
    @Override
    public void saveBeeperSetting(final @Nonnull Context context, final String uuid, final int beeperSettings, DeviceService.ResponseListener responseListener) {

        publishCommandEventStart();

        final BleSaveSettings.Callback callback = new BleSaveSettings.Callback() {

            @Override
            public void onSettingsSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onSettingsSaved(SenseDeviceAttributes senseDeviceAttributes) {
                DeviceSettingsCacheManager.INSTANCE.updateCacheFor(getSenseDevice().attributes(senseDeviceAttributes));
                publishSuccess(getSenseDevice().attributes(senseDeviceAttributes), responseListener);
            }
        };

        final BleSaveSettings bleSaveSettings = new BleSaveSettings(getBluetoothDevice(), context.getApplicationContext(), callback, getSenseDevice().attributes().or(new SenseDeviceAttributes()).get());
        bleSaveSettings.setBeeper(beeperSettings);

        try {
            run(bleSaveSettings);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "SavingBeeper(Ble)", "saveBeeperSetting", getSenseDevice());
        }
    }

    /**
     * Emits only the device on success, or the failure's throwable.
     */
    public Single<SenseDevice> saveBeeperSettingRx(@Nonnull Context context,
                                                    String uuid,
                                                    int beeper) {

        return Single.<SenseDevice>create(singleEmitter ->
                saveBeeperSetting(context, uuid, beeper, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        singleEmitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        singleEmitter.onSuccess(senseDevice);
                    }
                })
        ).subscribeOn(Schedulers.io());

    }

    /**
     * Writes the lock-and-leave setting starting from the current attributes, then caches and
     * publishes the returned attributes.
     */
    @Override
    public void saveLockLeaveSetting(final @Nonnull Context context, final String uuid, final int lockLeaveSettings, DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleSaveSettings.Callback callback = new BleSaveSettings.Callback() {

            @Override
            public void onSettingsSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }

            @Override
            public void onSettingsSaved(SenseDeviceAttributes senseDeviceAttributes) {
                DeviceSettingsCacheManager.INSTANCE.updateCacheFor(getSenseDevice().attributes(senseDeviceAttributes));
                publishSuccess(getSenseDevice().attributes(senseDeviceAttributes), responseListener);
            }
        };

        final BleSaveSettings bleSaveSettings = new BleSaveSettings(getBluetoothDevice(), context.getApplicationContext(), callback, getSenseDevice().attributes().or(new SenseDeviceAttributes()).get());
        bleSaveSettings.setLockAndLeave(lockLeaveSettings);

        try {
            run(bleSaveSettings);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "SavingLockLeave(Ble)", "saveLockLeaveSetting", getSenseDevice());
        }
    }

    /**
     * Subscribing runs saveLockLeaveSetting on an io thread and emits only the device.
     */
    public Single<SenseDevice> saveLockLeaveSettingRx(@Nonnull Context context,
                                                       String uuid,
                                                       int lockLeave) {

        return Single.<SenseDevice>create(singleEmitter ->
                saveLockLeaveSetting(context, uuid, lockLeave, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        singleEmitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        singleEmitter.onSuccess(senseDevice);
                    }
                })
        ).subscribeOn(Schedulers.io());

    }

    /**
     * Same flow as lock but with target state UNLOCKED. The device is updated and published in a
     * single expression.
     */
    @Override
    public void unlock(@Nonnull Context context, String uuid, final DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleLockUnlock.Callback callback = new BleLockUnlock.Callback() {

            @Override
            public void onLockUnlock(SenseDeviceAttributes.LockState lockState, SenseDeviceAttributes.BatteryState batteryState, SenseDeviceAttributes.AlarmState alarmState, Integer batteryLevelPercentage, long connectedAtMillis, SenseDeviceAttributes.DoorState doorState) {

                final SenseDevice updatedSenseDevice = getSenseDevice();

                publishSuccess(
                        updatedSenseDevice
                                .connectivityUpdated(DateStringFormatter.getDateString(Instant.ofEpochMilli(connectedAtMillis)))
                                .attributes(
                                        updatedSenseDevice.attributes().or(new SenseDeviceAttributes()).get()
                                                .lockState(lockState)
                                                .batteryState(batteryState)
                                                .alarmState(alarmState)
                                                .batteryLevel(batteryLevelPercentage)
                                                .doorState(doorState)
                                ),
                        responseListener
                );
            }

            @Override
            public void onLockUnlockFailed(BleException e) {

                // As in lock, UNKNOWN is set on the attributes object that getLockAttributes
                // returns before the failure is published.
                final SenseDevice updatedSenseDevice = getSenseDevice();

                final @Nonnull SenseDeviceAttributes senseDeviceAttributes = DeviceAttributesUtilityKt.getLockAttributes(updatedSenseDevice);

                senseDeviceAttributes.lockState(SenseDeviceAttributes.LockState.UNKNOWN);

                publishFailure(updatedSenseDevice, responseListener, e);
            }
        };

        final BleLockUnlock bleLockUnlock = new BleLockUnlock(getBluetoothDevice(), context.getApplicationContext(), callback);
        bleLockUnlock.setTargetState(SenseDeviceAttributes.LockState.UNLOCKED);

        try {
            run(bleLockUnlock);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "UnlockingDevice(Ble)", "unlock", getSenseDevice());
        }
    }

    /**
     * Emits the device paired with the extras array, which unlock leaves empty.
     */
    public Single<Pair<SenseDevice, Object[]>> unlockRx(@Nonnull Context context, String uuid) {
        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                SenseBleDeviceService.this.unlock(context, uuid, createPairResponseListener(emitter))
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Rewrites an existing code on the lock. The fifth BleSaveAccessCode argument is true here and
     * duplicate removal is false; the caller's object is reformatted for Walton locks first.
     */
    @Override
    public void updateAccessCode(final @Nonnull Context context,
                                 final String uuid,
                                 final AccessCode accessCode,
                                 final DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleSaveAccessCode.Callback callback = new BleSaveAccessCode.Callback() {

            @Override
            public void onAccessCodeSaveFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }


            @Override
            public void onAccessCodeSaved(SenseData senseData, AccessCode editedAccessCode) {
                if (editedAccessCode != null && !TextUtils.isEmpty(editedAccessCode.getUuid())) {

                    // As in addAccessCode, the Walton decimal form is converted back through
                    // getFormattedAccessCode before caching.
                    if (DeviceTypeUtilityKt.isWaltonLock(getSenseDevice().deviceType())) {
                        editedAccessCode.setAccessCode(getFormattedAccessCode(editedAccessCode));
                    }

                    if (DeviceTypeUtilityKt.isSeleneLock(getSenseDevice().deviceType())) {
                        // Selene locks replace the stored credential instead of adding one, and no
                        // length is passed here.
                        CredentialCacheManager.getInstance().replaceCredential(getSenseDevice().deviceId().or("").get(),
                                CredentialKt.toCredential(editedAccessCode));
                    }

                    MainApp.getSettingsInstance().addAccessCodename(editedAccessCode);
                    // Unlike add and delete, this path does not re-read the cache or clear the
                    // settings cache afterwards.
                    ReplaceAccessCodeBridge.replaceAccessCode(AccessCodeCacheAccess.getAccessCodeCacheManager(), getSenseDevice().deviceId().or("").get(), editedAccessCode);
                }

                // The edited code, possibly null, becomes the extra object, which
                // updateAccessCodeRx exposes in the Pair's array.
                publishSuccess(getSenseDevice(), responseListener, editedAccessCode);
            }
        };

        // The updated code is sent in the lock's expected form, as produced by
        // setAccessCodeForLock.
        final BleSaveAccessCode bleSaveAccessCode = new BleSaveAccessCode(getBluetoothDevice(), context.getApplicationContext(), setAccessCodeForLock(accessCode), false, true, callback);

        try {
            run(bleSaveAccessCode);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "UpdateAccessCode(Ble)", "updateAccessCode", getSenseDevice());
        }
    }

    /**
     * Subscribing runs updateAccessCode on an io thread and emits the device with the edited code
     * in the extras array.
     */
    public Single<Pair<SenseDevice, Object[]>> updateAccessCodeRx(final @Nonnull Context context,
                                                                  final String uuid,
                                                                  final AccessCode accessCode) {
        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                SenseBleDeviceService.this.updateAccessCode(context, uuid, accessCode, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        emitter.onSuccess(Pair.create(senseDevice, objects));
                    }
                })
        ).subscribeOn(Schedulers.io());
    }

    /**
     * Sets the lock's clock over BLE. checkLockTime queues this same command for owners when drift
     * is detected.
     */
    @Override
    public void updateTime(@Nonnull Context context, String uuid, final DeviceService.ResponseListener responseListener) {
        publishCommandEventStart();

        final BleUpdateTime.Callback callback = new BleUpdateTime.Callback() {

            @Override
            public void onTimeUpdated(long time) {
                final SenseDevice updatedSenseDevice = getSenseDevice();
                // Both this cache update and the published device set the same reported time on
                // the service's attributes, so the cache and the listener agree.
                DeviceSettingsCacheManager.INSTANCE.updateCacheFor(getSenseDevice().attributes(updatedSenseDevice
                        .attributes()
                        .or(new SenseDeviceAttributes())
                        .get()
                        .time(time)));
                publishSuccess(
                        updatedSenseDevice
                                .attributes(
                                        updatedSenseDevice.attributes()
                                                .or(new SenseDeviceAttributes())
                                                .get()
                                                .time(time)
                                ),
                        responseListener);
            }

            @Override
            public void onTimeUpdateFailed(BleException e) {
                publishFailure(getSenseDevice(), responseListener, e);
            }
        };

        // The current time value is not passed from here; only the callback's reported time is
        // stored.
        final BleUpdateTime bleUpdateTime = new BleUpdateTime(getBluetoothDevice(), context.getApplicationContext(), callback);

        try {
            run(bleUpdateTime);
        } catch (Exception e) {
            publishFailure(getSenseDevice(), responseListener, e);
            ExceptionHandlerUtility.logException(e, "UpdateTime(Ble)", "updateTime", getSenseDevice());
        }
    }

    /**
     * Emits the device paired with the extras array, which updateTime leaves empty.
     */
    public Single<Pair<SenseDevice, Object[]>> updateTimeRx(@Nonnull Context context, String uuid) {
        return Single.<Pair<SenseDevice, Object[]>>create(emitter ->
                SenseBleDeviceService.this.updateTime(context, uuid, new DeviceService.ResponseListener() {
                    @Override
                    public <T extends SenseDevice> void onFailure(T senseDevice, Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public <T extends SenseDevice> void onSuccess(T senseDevice, Object... objects) {
                        emitter.onSuccess(Pair.create(senseDevice, objects));
                    }
                })
        ).subscribeOn(Schedulers.io());
    }

    /**
     * When the API device has the same id as the service's device, its lock users are read and the
     * matching users renamed to the current account name: owner users if the device is owned,
     * otherwise admin users if it is admin. The users are then set on the service's device, which
     * is returned in every case.
     */
    private SenseDevice updateAcountNameUser(SenseDevice updatedSenseDevice) {
        if (Objects.equals(getSenseDevice().deviceId().or("").get(), updatedSenseDevice.deviceId().or("").get())) {
            final List<LockUser> lockUsers = SenseDeviceLockUsers.getLockUsers(updatedSenseDevice);
            String accountName = SchlageAccountNameReader.readAccountName(AccountProvider.getAccount());
            if (updatedSenseDevice.isOwner()) {
                lockUsers.stream()
                        .filter(LockUserOwnerCheck::isLockUserOwner)
                        .forEach(lockUser -> LockUserNameSetter.setLockUserName(lockUser, accountName));
            } else if (updatedSenseDevice.isAdmin()) {
                lockUsers.stream()
                        .filter(LockUserAdminCheck::isLockUserAdmin)
                        .forEach(lockUser -> LockUserNameSetter.setLockUserName(lockUser, accountName));
            }
            // The renamed users are set on the service's device, not on the API device passed in.
            updatedSenseDevice = getSenseDevice().setUsers(lockUsers);
        } else {
            // For a different id the API device is discarded and the service's own device is
            // returned unchanged.
            updatedSenseDevice = getSenseDevice();
        }

        return updatedSenseDevice;
    }

    private boolean checkConnectionFor(BleConnectionState bleConnectionState) {
        // A null peripheral counts as not connected, so run simply skips reusing its sense data.
        return bleConnectionState != null && bleConnectionState.isConnected();
    }

    protected void checkState(BleConnectionState bleConnectionState) {
        // The Bluetooth device is checked first, so with both values null the message names the
        // Bluetooth device.
        if (getBluetoothDevice() == null) {
            throw new IllegalArgumentException("Bluetooth device is null");
        } else if (bleConnectionState == null) {
            throw new IllegalArgumentException("BLE Peripheral is null");
        }
    }

    protected BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    private BleFirmwareTransferData getMaxWriteBlockAndPacketSize() {

        BleFirmwareTransferData bleFirmwareTransferData ;

        // The Sense check comes first, so a device matching both checks gets the Sense packet size
        // with the 1024 block size.
        if (DeviceTypeUtilityKt.isSenseLock(getSenseDevice())) {//Sense lock
            bleFirmwareTransferData = TransferDataFactory.createTransferData(MAX_WRITE_BLOCK_SIZE, MAX_WRITE_SENSE_PACKET_SIZE);

        } else if (SenseDeviceUtilityKt.is4096BlockSizeLock(getSenseDevice())) {

            bleFirmwareTransferData = TransferDataFactory.createTransferData(MAX_WRITE_4096_BLOCK_SIZE, MAX_WRITE_4096_PACKET_SIZE);

        } else {
            bleFirmwareTransferData = TransferDataFactory.createTransferData(MAX_WRITE_BLOCK_SIZE, MAX_WRITE_PACKET_SIZE);

        }

        return bleFirmwareTransferData;
    }

    private void setBluetoothDevice(@Nonnull String macAddress) {

        // The application instance supplies the context for the adapter lookup, because no caller
        // context exists at construction.
        final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter(MainApp.getInstance());

        // The address is uppercased because BluetoothAdapter.checkBluetoothAddress accepts only
        // uppercase hex digits in colon-separated form. If the address is invalid or the adapter
        // is null, the field stays null.
        if (macAddress != null && BluetoothAdapter.checkBluetoothAddress(macAddress.toUpperCase()) && bluetoothAdapter != null) {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(macAddress.toUpperCase());
        }
    }
}
