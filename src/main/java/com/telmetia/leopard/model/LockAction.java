/*
 * Wraps one command aimed at a lock device, with the device, a listener and an untyped array of
 * extras, and acts as its own response listener toward the device service. A caller invokes
 * performAction(listener). That method checks guest-offline and BLE-permission preconditions and
 * makes sure a user id is stored, fetching the user when it is empty. It then resolves the device
 * service on an io thread and continues on the main thread. Guest locks, and BLE locks last synced
 * at least an hour ago, first get their cat and sat attributes refreshed from the server.
 * handleLockAction then validates the extras for the command and calls the matching service
 * method, and results reach the action listener only after the operation listener is told the
 * operation completed.
 */
package com.telmetia.leopard.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.reflect.AccountProvider;
import app.reflect.NotFoundErrorChecker;
import app.reflect.UserIdReader;
import app.reflect.SystemVersionCheck;
import app.reflect.UserIdBridge;
import app.reflect.HttpForbiddenChecker;
import app.reflect.AccountUserSetter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.api.generic.ApiCallback;
import com.telmetia.leopard.api.lock.service.DeviceApiService;
import com.telmetia.leopard.api.user.service.UserApiService;
import com.telmetia.leopard.bluetooth.BleDeviceService;
import com.telmetia.leopard.bluetooth.DenaliBleDeviceService;
import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.bluetooth.ScanLocksManager;
import com.telmetia.leopard.event_bus.Operation;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.dual_door.DualDoorConfig;
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.model.user.User;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.utilities.DeviceUtility;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.SenseDeviceServiceProvider;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceAttributesUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;
import com.telmetia.leopard.utilities.sense_device_utilities.SenseDeviceUtilityKt;
import com.google.common.base.Objects;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

/**
 * An action implementation with associated data. Extending the
 * DeviceService.ResponseListener class gives this object, a consumer
 * (DeviceService) and a response listener (Same object, feedback of action executed on
 * device) in a single object.
 * <p>
 * This class is used for performing action on devices.
 */
public class LockAction extends DeviceService.ResponseListener implements Operation {

    /**
     * Used as the first line of the toString output.
     */
    private static final String LOG_TAG = LockAction.class.getSimpleName();

    /**
     * Read and written through the synchronized isInProgress and setInProgress methods. Within
     * this class it is only set, to false, on the path of performAction that has nothing to run.
     */
    private boolean mIsActionInProgress;
    /**
     * Selects the branch in handleLockAction. When it is null, performAction runs nothing and only
     * reports completion.
     */
    private Command mTargetAction;
    /**
     * The constructor rejects null, but the no-arg constructor leaves it null. setSenseDevice
     * replaces it after the server refresh, and every later service lookup and callback uses the
     * replaced value.
     */
    private SenseDevice mLock;
    /**
     * Receives the forwarded success, progress and failure callbacks. It may be null, in which
     * case only the operation listener hears about completion.
     */
    private DeviceService.ResponseListener mActionListener;
    /**
     * Positional extras whose meaning depends on the command; for example, COMMISSION expects
     * [String, List, Integer]. The value is an empty array when the varargs constructor gets no
     * extras, and null when the no-arg constructor is used.
     */
    private Object[] mOpExtras;
    /**
     * For SCAN_LOCK this must be an Activity. Guest-lock removal happens only when it is a
     * MainActivity.
     */
    private Context mContext;
    /**
     * Replaced on each performAction call. It is notified before the action listener in both
     * onSuccess and onFailure, but not in onProgress.
     */
    private Operation.OperationListener mOperationListener;


    /**
     * Leaves every field null, so performAction on such an instance only reports completion, and
     * toString falls back to the default form.
     */
    public LockAction() {
    }

    /**
     * Instantiates a new Device action.
     *
     * @param context        Context used to perform the action
     * @param lock           SenseDevice on which action needs to be performed
     * @param action         Action to perform on device
     * @param actionListener Response listener to get updates for action results/errors
     */
    public LockAction(Context context, SenseDevice lock, LockAction.Command action, DeviceService.ResponseListener actionListener,
        Object... opExtras) {

        // Only the device is checked; the context, the command and the listener may be null.
        if (lock == null) {
            throw new IllegalArgumentException("SenseDevice must not be null");
        }

        // Calling the constructor with no trailing arguments yields a zero-length array here,
        // which extrasInaccessible treats the same as null.
        mOpExtras = opExtras;
        mContext = context;
        mLock = lock;
        mTargetAction = action;
        mActionListener = actionListener;
    }

    /**
     * Helper function to check Network connectivity and whether lock is WIFI enabled
     *
     * @return - true if WiFi enabled lock and NW not available, false - otherwise
     */
    private boolean checkNetworkAvailabilityForWifiLocks() {
        // The check fails the command only when the phone is offline and the device is in the
        // Wi-Fi lock family. For example, an offline BLE-only lock gets false and the command goes
        // ahead over Bluetooth.
        return !NetworkUtility.isNetworkAvailable(mContext) && DeviceTypeUtilityKt.isEncodeFamilyWifiLock(getSenseDevice());
    }

    /**
     * Checker for inaccessible action extras
     *
     * @return the boolean
     */
    private boolean extrasInaccessible() {
        // Covers only presence. A non-empty array with wrong types passes here and is caught,
        // where it is caught at all, by the type checks of each case.
        return mOpExtras == null || mOpExtras.length == 0;
    }

    /**
     * Gets extra mismatch exception.
     *
     * @return the extra mismatch exception
     */
    private IllegalArgumentException getExtraMismatchException() {
        // Returned, not thrown: callers hand it straight to onFailure, as with the two sibling
        // factories below.
        return new IllegalArgumentException("Extras needed for operation mismatch");
    }

    /**
     * Gets missing value exception.
     *
     * @return the missing value exception
     */
    private IllegalArgumentException getMissingValueException() {
        return new IllegalArgumentException("Missing required value");
    }

    /**
     * An IllegalStateException rather than an IllegalArgumentException, because the request itself
     * is valid but the phone has no network.
     */
    private IllegalStateException getNoNetworkForWifiLocksException() {
        return new IllegalStateException("Internet required for wifi enabled locks");
    }

    /**
     * Shared dispatch entry for both the direct path and the path after the refresh.
     */
    private void handleCommandService(DeviceService service) {
        try {
            handleLockAction(service);
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Only these two exception types become an onFailure here; any other runtime exception
            // leaves this method.
            Logger.e(e, e.getMessage());
            onFailure(mLock, e);
        }
    }

    /**
     * COMMISSION and SCAN_LOCK skip the server round-trip and dispatch at once. Other commands
     * fetch the device from the server when the lock is a guest lock, or when the resolved service
     * is a BLE service and the last sync is at least an hour old.
     */
    private void handleGuestLockAndCatstarBehaviour(DeviceService service) {
        if (mTargetAction == Command.COMMISSION || mTargetAction == Command.SCAN_LOCK) {
            handleCommandService(service);
        } else {
            // For example, a last sync 90 minutes ago gives toHours() of 1 and counts, while 59
            // minutes gives 0 and does not. A lastSynced of Instant.MAX is excluded explicitly.
            boolean isDeviceSynced = mLock.lastSynced() != Instant.MAX
                && Duration.between(mLock.lastSynced(), Instant.now()).toHours() >= 1;
            // Captured as final so the error lambda below can decide whether to attempt guest-lock
            // removal.
            final boolean isGuestLock = mLock.isGuest();
            if (isGuestLock || (DeviceUtility.isBleDeviceService(service) && isDeviceSynced)) {
                // The fetch runs on an io thread, and the success and error handlers run on the
                // main thread.
                final Single<SenseDevice> getLockSingle = DeviceApiService.getLockRx(SenseDeviceUtilityKt.getDeviceId(mLock));
                getLockSingle.subscribeOn(Schedulers.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .doOnSuccess(senseDevice -> {
                                 // Only cat and sat are copied from the server copy onto the local
                                 // device; every other local attribute is kept as it was.
                                 final SenseDevice senseDeviceFromLocal = getSenseDevice();
                                 DeviceAttributesUtilityKt.getLockAttributes(senseDeviceFromLocal).cat(DeviceAttributesUtilityKt.getCat(senseDevice));
                                 DeviceAttributesUtilityKt.getLockAttributes(senseDeviceFromLocal).sat(DeviceAttributesUtilityKt.getSat(senseDevice));
                                 setSenseDevice(senseDeviceFromLocal);
                             })
                             .flatMap(senseDevice -> getCommandService())
                             .subscribe(this::handleCommandService, error -> {
                                 Logger.e(error, error.getMessage());
                                 // Only guest locks are considered for removal. The failure is
                                 // reported afterwards either way.
                                 if (isGuestLock) {
                                     removeGuestLockIfAccessRevoked(error);
                                 }
                                 onFailure(mLock, error);
                             });

            } else {
                // Covers owner or admin locks on a non-BLE service, and BLE locks synced within
                // the last hour.
                handleCommandService(service);
            }
        }
    }

    /**
     * Handle action.
     *
     * @param deviceService the device service
     */
    private void handleLockAction(final DeviceService deviceService) {


        // Get the current user id from the stored user account
        String readUserId = UserIdBridge.readUserId(AccountProvider.getAccount());

        // Each case either calls onFailure or calls one service method with this object as the
        // callback, so the result later returns through onSuccess, onProgress or onFailure. Most
        // cases use the resolved deviceService, but some always go through the BLE or Denali
        // service regardless of what was resolved.
        switch (mTargetAction) {

            case COMMISSION:

                // The network check comes before the extras check, so an offline Wi-Fi lock
                // reports no network even when its extras are also missing.
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // COMMISSION needs exactly three extras: a String passkey, a List of fingerprints
                // and an Integer of current traits. Any other shape is reported as an extras
                // mismatch.
                if (mOpExtras != null && mOpExtras.length == 3
                    && mOpExtras[0] instanceof String && mOpExtras[1] instanceof List && mOpExtras[2] instanceof Integer) {

                    String passkey = (String) mOpExtras[0];
                    List<byte[]> fingerprintList = (List<byte[]>) mOpExtras[1];
                    int currentTraits = (int) mOpExtras[2];
                    // Commissioning always goes through the BLE service, whatever deviceService
                    // was resolved.
                    getBleCommandService().commission(mContext, passkey, fingerprintList, currentTraits, this);

                } else {

                    onFailure(getSenseDevice(), getExtraMismatchException());
                }
                break;

            case LOCK:

                // LOCK and UNLOCK have no network or extras precondition here and use only the
                // stored user id.
                deviceService.lock(mContext, readUserId, this);
                break;

            case UNLOCK:

                deviceService.unlock(mContext, readUserId, this);
                break;

            case GET_STATUS:

                // GET_STATUS takes its first extra as a Boolean and passes it through as the last
                // argument.
                deviceService.getLockStatus(mContext, readUserId, this, (Boolean) mOpExtras[0]);
                break;

            case GET_LOCK_INFO:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // With no extras, the resolved service handles the call. When the first extra is
                // Boolean.TRUE, the BLE service is used instead. Any other first extra leads to no
                // service call.
                if (extrasInaccessible()) {

                    deviceService.getLockInformation(mContext, readUserId, this);

                } else if (Boolean.TRUE.equals(mOpExtras[0])) {

                    getBleCommandService().getLockInformation(mContext, readUserId, this);
                }

                break;

            case UPDATE_TIME:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // UPDATE_TIME needs no extras, only the Wi-Fi network precondition.
                deviceService.updateTime(mContext, readUserId, this);
                break;

            case READ_LOGS:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                if (extrasInaccessible()) {
                    // cant continue throw
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // READ_LOGS reads an Integer first and a Boolean second from the extras.
                deviceService.readLogs(mContext, readUserId, (Integer) mOpExtras[0], (Boolean) mOpExtras[1], this);
                break;

            case READ_ACCESS_CODE_USERS:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // A first extra that is not a Boolean is reported as a missing value here, not as
                // an extras mismatch.
                if (extrasInaccessible() || !(mOpExtras[0] instanceof Boolean)) {
                    // cant continue throw
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                deviceService.readAccessCodes(mContext, readUserId, (Boolean) mOpExtras[0], this);
                break;

            case DELETE_ACCESS_CODE:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // Unlike READ_ACCESS_CODE_USERS, a wrong type here is reported as an extras
                // mismatch.
                if (extrasInaccessible() || !(mOpExtras[0] instanceof AccessCode)) {
                    onFailure(getSenseDevice(), getExtraMismatchException());
                    break;
                }

                // The code to delete is the first extra; only its type was checked above.
                AccessCode accessCode = (AccessCode) mOpExtras[0];
                deviceService.deleteAccessCode(mContext, readUserId, accessCode, this);
                break;

            case DELETE_ALL_ACCESS_CODE:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // Needs no extras; the whole set is cleared through the resolved service.
                deviceService.deleteAllAccessCodes(mContext, readUserId, this);
                break;

            case SAVE_ACCESS_CODE:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // SAVE_ACCESS_CODE sends the first extra as an AccessCode to updateAccessCode.
                deviceService.updateAccessCode(mContext, readUserId, (AccessCode) mOpExtras[0], this);
                break;

            case ADD_ACCESS_CODE:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // ADD_ACCESS_CODE needs exactly [AccessCode, Boolean limit flag]. For example,
                // [code] alone or three extras gives a missing value, while [code, "x"] gives an
                // extras mismatch.
                if (mOpExtras.length == 2) {
                    if (mOpExtras[1] instanceof Boolean) {
                        Boolean isLimitAccessCodeUsageOn = (Boolean) mOpExtras[1];
                        deviceService.addAccessCode(mContext, readUserId, (AccessCode) mOpExtras[0],
                            isLimitAccessCodeUsageOn, this);

                    } else {
                        onFailure(getSenseDevice(), getExtraMismatchException());
                    }
                } else {
                    onFailure(getSenseDevice(), getMissingValueException());
                }
                break;

            case ALARM_MODE:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // Locks other than Sense locks also send the alarm buzzer value
                if (!DeviceTypeUtilityKt.isSenseLock(mLock)) {

                    // Non-Sense locks take a path that adds the buzzer value to the alarm settings
                    // sent to the lock.
                    saveAlarmModeSettingsWithBuzzer(deviceService, readUserId);
                } else {

                    saveAlarmModeSettings(deviceService, readUserId);
                }
                break;
            case AUTO_LOCK: {
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // AUTO_LOCK takes its value from the device's stored attributes, not from the
                // extras. A device with no attributes falls back to a freshly built
                // SenseDeviceAttributes, and an absent time fails with a missing value.
                final SenseDeviceAttributes sdAttributes = mLock.attributes().or(new SenseDeviceAttributes()).get();
                sdAttributes
                    .autoLockTime()
                    .ifPresent(time -> deviceService.saveAutoLockSettings(mContext, readUserId, time, this))
                    .ifNotPresent(() -> onFailure(this.mLock, getMissingValueException()));
            }
            break;
            case ONE_TOUCH_LOCKING: {
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                final SenseDeviceAttributes sdAttributes = mLock.attributes().or(new SenseDeviceAttributes()).get();
                // lockLeaveEnabled falls back to 0 when unset, so the saved value is 0 rather than
                // a failure.
                sdAttributes.lockLeaveEnabled().or(0).ifPresent(value -> deviceService.saveLockLeaveSetting(mContext, readUserId, value, this))
                            .ifNotPresent(() -> onFailure(this.mLock, getMissingValueException()));
            }
            break;
            case KEY_PRESS_BEEP:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                // The beeper setting, like the auto-lock time, is read from the stored attributes,
                // and an absent value fails with a missing value.
                final SenseDeviceAttributes sdAttributes = mLock.attributes().or(new SenseDeviceAttributes()).get();
                sdAttributes
                    .beeperEnabled()
                    .ifPresent(beeper -> deviceService.saveBeeperSetting(mContext, readUserId, beeper, this))
                    .ifNotPresent(() -> onFailure(this.mLock, getMissingValueException()));
                break;

            case DELETE_LOCK:

                // Deletion always goes over BLE, with no network or extras precondition.
                getBleCommandService().delete(mContext, readUserId, this);
                break;

            case UPDATE_FIRMWARE:

                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }

                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // UPDATE_FIRMWARE needs exactly [Firmware, URI, Boolean, Boolean]; the fourth
                // element is the downgrade flag.
                if (mOpExtras.length == 4 && mOpExtras[0] instanceof Firmware
                    && mOpExtras[1] instanceof URI
                    && mOpExtras[2] instanceof Boolean
                    && mOpExtras[3] instanceof Boolean) {

                    final Boolean isDownGrade = (Boolean) mOpExtras[3];
                    // Only a non-Sense lock that is not downgrading uses the resolved service. For
                    // example, a non-Sense lock with a downgrade flag of true goes over BLE, as
                    // does every Sense lock.
                    if (!DeviceTypeUtilityKt.isSenseLock(getSenseDevice()) && !Boolean.TRUE.equals(isDownGrade)) {
                        deviceService.writeFirmware(mContext, readUserId, (Firmware) mOpExtras[0], (URI) mOpExtras[1], (Boolean) mOpExtras[2], this);
                    } else {
                        getBleCommandService().writeFirmware(mContext, readUserId, (Firmware) mOpExtras[0], (URI) mOpExtras[1], (Boolean) mOpExtras[2], this);
                    }
                } else {

                    onFailure(getSenseDevice(), getExtraMismatchException());
                }
                break;

            case DISCONNECT:
                // Disconnect always targets the BLE service and needs no user id.
                getBleCommandService().disconnect(this);
                break;

            case WIFI_COMMISSIONING:

                // WIFI_COMMISSIONING has no network precondition, only the extras check.
                if (extrasInaccessible()) {
                    // cant continue throw
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // Two shapes are accepted: three extras as [byte[], String, String], or two as
                // [String, String], in which case null is sent in place of the byte array.
                boolean isIotPayloadExtraPresent = mOpExtras != null && mOpExtras.length == 3;
                boolean isNetworkPayloadExtraPresent = mOpExtras != null && mOpExtras.length == 2;

                if (isIotPayloadExtraPresent && mOpExtras[0] instanceof byte[] && mOpExtras[1] instanceof String && mOpExtras[2] instanceof String) {
                    getDenaliBleCommandService().addWiFiCredentials(mContext, (byte[]) mOpExtras[0],
                        (String) mOpExtras[1], (String) mOpExtras[2], this);
                } else if (isNetworkPayloadExtraPresent
                    && mOpExtras[0] instanceof String
                    && mOpExtras[1] instanceof String) {
                    getDenaliBleCommandService().addWiFiCredentials(mContext, null,
                        (String) mOpExtras[0], (String) mOpExtras[1], this);
                } else {
                    onFailure(getSenseDevice(), getExtraMismatchException());
                }
                break;

            case READ_JITR_STATUS:

                if (extrasInaccessible()) {
                    // cant continue throw
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // READ_JITR_STATUS needs exactly two Integers, which are passed in order to
                // pollWifiConfigStatus.
                if (mOpExtras != null && mOpExtras.length == 2 && mOpExtras[0] instanceof Integer
                    && mOpExtras[1] instanceof Integer) {
                    getDenaliBleCommandService().pollWifiConfigStatus(mContext, (int) mOpExtras[0],
                        (int) mOpExtras[1], this);
                } else {
                    onFailure(getSenseDevice(), getExtraMismatchException());
                }
                break;
            case GET_ACCESS_POINT_INFO:
                // Needs no extras or user id and always uses the Denali service.
                Logger.d("GET_ACCESS_POINT_INFO");
                getDenaliBleCommandService().getLockAccessPointInfo(mContext, this);
                break;
            case GET_LOCK_WIFI_MAC_ADDRESS:
                // Same pattern as GET_ACCESS_POINT_INFO: no extras, and always the Denali service.
                Logger.d("GET_LOCK_WIFI_MAC_ADDRESS");
                getDenaliBleCommandService().getLockWifiMacAddress(mContext, this);
                break;
            case WIFI_NETWORKS_LIST:

                if (extrasInaccessible()) {
                    // cant continue throw
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // WIFI_NETWORKS_LIST needs exactly two Integers, which are passed in order to
                // scanAndPollWifiNetworks.
                if (mOpExtras != null && mOpExtras.length == 2 && mOpExtras[0] instanceof Integer
                    && mOpExtras[1] instanceof Integer) {
                    getDenaliBleCommandService().scanAndPollWifiNetworks(mContext, (int) mOpExtras[0], (int) mOpExtras[1], this);
                } else {
                    onFailure(getSenseDevice(), getExtraMismatchException());
                }
                break;

            case ENABLE_MATTER_MODE:
                // Always goes through the BLE service, with no network or extras precondition.
                getBleCommandService().enabledSimultaneousMode(mContext, readUserId, this);
                break;

            case DEADLOCKED:
                // Uses the resolved service with only the user id.
                deviceService.deadlock(mContext, readUserId, this);
                break;

            case SCAN_LOCK:

                // Scanning needs an Activity context. Any other context fails with a plain
                // Exception. The manager reports back to this object as its listener.
                if (mContext instanceof Activity) {
                    final Activity activityContext = (Activity) mContext;
                    final ScanLocksManager scanLocksManager = ScanLocksManager.with(getSenseDevice(), activityContext, null, this);
                    scanLocksManager.startScan();

                } else {
                    onFailure(getSenseDevice(),
                        new Exception("Context provided is not an activity for scan operation"));
                }
                break;
            case ADD_CREDENTIAL:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // ADD_CREDENTIAL sends its first extra as a Credential.
                deviceService.addCredential(mContext, readUserId, (Credential) mOpExtras[0], this);
                break;
            case UPDATE_CREDENTIAL:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // UPDATE_CREDENTIAL sends its first extra as a Credential.
                deviceService.updateCredential(mContext, readUserId, (Credential) mOpExtras[0], this);
                break;
            case DELETE_CREDENTIAL:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                // As with DELETE_ACCESS_CODE, a wrong type is reported as an extras mismatch.
                if (extrasInaccessible() || !(mOpExtras[0] instanceof Credential)) {
                    onFailure(getSenseDevice(), getExtraMismatchException());
                    break;
                }
                Credential credential = (Credential) mOpExtras[0];
                deviceService.deleteCredential(mContext, readUserId, credential, this);
                break;
            case DELETE_ALL_CREDENTIAL:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                // Needs no extras; all credentials are cleared through the resolved service.
                deviceService.deleteAllCredentials(mContext, readUserId, this);
                break;
            case READ_CREDENTIAL:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // READ_CREDENTIAL passes its first extra as a Boolean.
                deviceService.readCredentials(mContext, readUserId, (Boolean) mOpExtras[0], this);
                break;
            case SET_CREDENTIAL_ENROLLMENT_MODE:
                // Nothing is performed for this command
                break;
            case DUAL_DOOR_CLIENT:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }

                // DUAL_DOOR_CLIENT sends its first extra as a String.
                deviceService.sendDualDoorClientSetup(mContext, readUserId, (String) mOpExtras[0], this);
                break;
            case DUAL_DOOR_SERVER:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // DUAL_DOOR_SERVER sends its first extra as the pairing data.
                deviceService.sendDualDoorServerSetup(mContext, readUserId, (DualDoorLockPairingData) mOpExtras[0], this);
                break;
            case DUAL_DOOR_PAIR:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // DUAL_DOOR_PAIR reads two extras: the pairing data first and the config second.
                deviceService.startDualDoorPairing(mContext, readUserId, (DualDoorLockPairingData) mOpExtras[0], (DualDoorConfig) mOpExtras[1], this);
                break;
            case DUAL_DOOR_UNPAIR:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // DUAL_DOOR_UNPAIR sends its first extra as a String.
                deviceService.startDualDoorUnPairing(mContext, readUserId, (String) mOpExtras[0], this);
                break;
            case DUAL_DOOR_UPDATE_CONFIG:
                if (checkNetworkAvailabilityForWifiLocks()) {
                    onFailure(getSenseDevice(), getNoNetworkForWifiLocksException());
                    break;
                }
                if (extrasInaccessible()) {
                    onFailure(getSenseDevice(), getMissingValueException());
                    break;
                }
                // DUAL_DOOR_UPDATE_CONFIG sends its first extra as a DualDoorConfig.
                deviceService.updateDualDoorConfig(mContext, readUserId, (DualDoorConfig) mOpExtras[0], this);
                break;
        }
    }

    /**
     * A permission failure is possible only when the lock is BLE, is remote while offline, or is a
     * guest lock, and the stored BLE permission flag is false. In that case the result is that of
     * isAboveOsVersion(31). For example, a BLE lock whose flag is already true always returns
     * false.
     */
    private boolean isCheckForBlePermissionNeeded() {
        if ((mLock.isBle() || (mLock.isRemote() && !NetworkUtility.isNetworkAvailable(mContext)) || mLock.isGuest()) && !MainApp.getSettingsInstance().getBlePermissionFlag()) {
            return SystemVersionCheck.isAboveOsVersion(31);
        }
        return false;
    }

    /**
     * Resolves the service off the main thread, then runs the refresh and dispatch on the main
     * thread inside doOnSuccess. The subscribe consumers are empty because success and errors are
     * handled in the doOn side effects. In RxJava 2, an exception thrown inside doOnSuccess
     * becomes an error, so it also reaches onFailure through doOnError.
     */
    private void performAction() {
        getCommandService()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(this::handleGuestLockAndCatstarBehaviour)
            .doOnError(error -> {
                Logger.e(error, error.getMessage());
                onFailure(mLock, error);
            })
            .subscribe(service -> { }, error -> { });
    }

    /**
     * Called only from the error handler of the guest refresh, before that failure is reported.
     */
    private void removeGuestLockIfAccessRevoked(Throwable throwable) {
        // Removal happens only for a not-found or forbidden error, and only when the context is the
        // MainActivity. Any other error just reaches onFailure.
        if ((NotFoundErrorChecker.isNotFoundError(throwable) || HttpForbiddenChecker.isForbidden(throwable)) && mContext instanceof MainActivity) {
            // The lock is removed from the stored settings and, by device id, from the home
            // repository together with its association.
            MainApp.getSettingsInstance().deleteLock(mLock);
            ((MainActivity) mContext).getHomeRepository().deleteLockAndAssociation(SenseDeviceUtilityKt.getDeviceId(mLock));
        }
    }

    /**
     * Sense-lock path. Both alarmState and alarmSensitivity must be present, and the state is sent
     * as its value().
     */
    private void saveAlarmModeSettings(DeviceService deviceService, String readUserId) {
        final SenseDeviceAttributes attributes = DeviceAttributesUtilityKt.getLockAttributes(mLock);
        // One failure action is shared by both absent branches, so a missing state or a missing
        // sensitivity each reports exactly one missing-value failure.
        final Action onFailureAction = () -> onFailure(mLock, getMissingValueException());
        attributes.alarmState()
                  .ifPresent(
                      state -> attributes.alarmSensitivity()
                                          .ifPresent(sensitiveLevel -> deviceService
                                              .saveAlarmSettings(mContext, readUserId, state.value(), sensitiveLevel, this))
                                          .ifNotPresent(onFailureAction))
                  .ifNotPresent(onFailureAction);
    }

    private void saveAlarmModeSettingsWithBuzzer(DeviceService deviceService, String readUserId) {
        final SenseDeviceAttributes attributes = DeviceAttributesUtilityKt.getLockAttributes(mLock);

        // Read before the presence checks and defaults to 0 when unset, so only the state and
        // sensitivity can make this path fail.
        int actAlarmBuzzerVal = attributes.actAlarmBuzzerEnabled().or(0).get();

        final Action onFailureAction = () -> onFailure(mLock, getMissingValueException());
        attributes.alarmState()
                  .ifPresent(
                      state -> attributes.alarmSensitivity()
                                          .ifPresent(
                                              sensitiveLevel -> deviceService
                                                  .saveAlarmSettings(mContext, readUserId, state.value(), sensitiveLevel,
                                                      actAlarmBuzzerVal, this))
                                          .ifNotPresent(onFailureAction))
                  .ifNotPresent(onFailureAction);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        // Equal only with the same command, an equal device and the very same extras array object.
        // Two actions built with equal but separate extras arrays compare unequal, which matches
        // the identity-based array hash in hashCode.
        if (o instanceof LockAction) {
            LockAction action = (LockAction) o;
            return mTargetAction == action.mTargetAction &&
                mLock.equals(action.mLock) &&
                mOpExtras == action.mOpExtras;
        }

        return false;
    }

    /**
     * Gets the ble command service of the lock
     *
     * @return Get the ble service registered to the sense lock
     */
    public BleDeviceService getBleCommandService() {
        // Looked up from the current device on each call. Commands that must go over Bluetooth use
        // this regardless of which service was resolved.
        return SenseDeviceServiceProvider.with(mLock).getBleService();
    }

    public Command getCommand() {
        return mTargetAction;
    }


    /**
     * Provides the device service used to perform the command on the device.
     *
     * @return A single device service depicting the behaviour of the device
     */
    public Single<DeviceService> getCommandService() {
        // Looked up from the current device on each call. performAction subscribes to it once, and
        // the guest refresh subscribes to it again.
        return SenseDeviceServiceProvider.with(mLock).getSenseDevice(mContext);
    }

    public DenaliBleDeviceService getDenaliBleCommandService() {
        // Used only by the Wi-Fi setup commands: credentials, status polling, access point info,
        // MAC address and network scan.
        return DenaliBleDeviceService.with(mLock);
    }

    /**
     * Get the extra from given index
     *
     * @param index Desired index of the element
     * @return Returns an object with specified index
     */
    public Object getExtra(int index) {
        // Out-of-range indexes give null. For example, with two extras index 1 returns the second
        // element and index 2 returns null.
        if (mOpExtras != null && mOpExtras.length - 1 >= index) {
            return mOpExtras[index];
        } else {
            return null;
        }
    }

    /**
     * Get Extras associated with the action
     *
     * @return Returns array of extras
     */
    public Object[] getExtras() {
        // Returns the stored array itself, so callers see and share the same elements.
        return mOpExtras;
    }

    /**
     * Gets the SenseDevice associated/on which the action needs to be performed
     *
     * @return underlying SenseDevice
     */
    public SenseDevice getSenseDevice() {
        return mLock;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // trying to protect the hashcode from NPE
        return Objects.hashCode(mTargetAction, mLock, mOpExtras);
    }

    /**
     * Synchronized together with setInProgress so the flag is read and written under this object's
     * lock.
     */
    @Override
    public synchronized boolean isInProgress() {
        return mIsActionInProgress;
    }

    @Override
    public void onFailure(SenseDevice senseDevice, Throwable throwable) {
        // The operation listener is told about completion before the action listener sees the
        // error. Both listeners are null-checked.
        if (mOperationListener != null) {
            mOperationListener.onComplete(this);
        }
        if (mActionListener != null) {
            mActionListener.onFailure(senseDevice, throwable);
        }
    }

    @Override
    public void onProgress(SenseDevice senseDevice, int state, int totalState) {
        // Progress goes only to the action listener; the operation is not complete yet.
        if (mActionListener != null) {
            mActionListener.onProgress(senseDevice, state, totalState);
        }
    }

    @Override
    public void onSuccess(SenseDevice senseDevice, Object... obj) {

        // Same order as onFailure: completion first, then the result objects are forwarded
        // unchanged.
        if (mOperationListener != null) {
            mOperationListener.onComplete(this);
        }

        if (mActionListener != null) {
            mActionListener.onSuccess(senseDevice, obj);
        }
    }

    /**
     * Perform action
     *
     * @param listener Listener notified when the operation completes
     */
    @Override
    public void performAction(OperationListener listener) {

        // Stored before any check so that early failures, which go through onFailure, also notify
        // this listener.
        mOperationListener = listener;

        if (mTargetAction != null && getSenseDevice() != null) {
            // A guest lock fails at once when offline, with a BleException keyed
            // "no_internet_connectivity".
            if (mLock.isGuest() && !NetworkUtility.isNetworkAvailable(mContext)) {
                onFailure(mLock, new BleException("no_internet_connectivity", mContext.getString(R.string.offline_snackbar_message)));
                return;
            }
            // The permission failure uses a key and a message from string resources.
            if (isCheckForBlePermissionNeeded()) {
                onFailure(mLock, new BleException(mContext.getString(R.string.ble_permission_error_key),
                    mContext.getString(R.string.ble_permissions_required)));
                return;
            }

            // First check for the stored user id; if it is empty, fetch the user
            if (TextUtils.isEmpty(UserIdBridge.readUserId(AccountProvider.getAccount()))) {
                // When the fetch fails, owners and admins proceed without a stored user id, while
                // other roles get the fetch error.
                UserApiService.get(new ApiCallback<User>() {
                    @Override
                    public void onFailure(Throwable error) {

                        if (mLock.isOwner() || mLock.isAdmin()) { // Apply only for owners and admin
                            performAction();
                        } else {
                            // Qualified with LockAction.this because an unqualified onFailure here
                            // would resolve only against the anonymous callback's own onFailure.
                            LockAction.this.onFailure(mLock, error);
                        }
                    }

                    @Override
                    public void onSuccess(User user) {
                        // The fetched user is saved on the account and its id in the settings
                        // before dispatch.
                        AccountUserSetter.setAccountUser(AccountProvider.getAccount(), user);
                        MainApp.getSettingsInstance().setUserUUID(UserIdReader.readUserId(user));
                        performAction();
                    }
                });
            } else {  //Using existing userid, when it is available
                performAction();
            }
        } else { // Sanity, no need to run
            // Reached when the command or device is null, for example after the no-arg
            // constructor; it reports completion with no result.
            setInProgress(false);
            mOperationListener.onComplete(this);
        }
    }

    @Override
    public synchronized void setInProgress(boolean inProgress) {
        // The only writer of the flag, shared with isInProgress under the same lock.
        mIsActionInProgress = inProgress;
    }

    /**
     * Sets sense device.
     *
     * @param device the device
     */
    public void setSenseDevice(SenseDevice device) {
        // All later service lookups and callbacks use this device, including the refreshed copy
        // set after the server fetch.
        mLock = device;
    }

    /**
     * Returns to stringified self, mostly used for debug
     */
    @Override
    public String toString() {

        // Falls back to Object's form when the device or command is missing.
        if (mLock == null || mTargetAction == null) {
            return super.toString();
        }

        StringBuilder b = new StringBuilder();
        b.append(LOG_TAG);
        // Shows the MAC address, or an empty string when there are no attributes or no address.
        b.append("\nDEVICE:" + mLock.attributes().or(new SenseDeviceAttributes()).get().macAddress().or("").get());
        b.append("\nOPERATION:" + mTargetAction);

        if (mOpExtras != null) {
            b.append("\nEXTRA:" + Arrays.toString(mOpExtras));
        }

        b.append("\nIn Progress:" + mIsActionInProgress);
        return b.toString();
    }

    /**
     * The enum Command for action
     */
    public enum Command {
        /**
         * Each constant has one case in handleLockAction. COMMISSION and SCAN_LOCK also bypass the
         * server refresh in handleGuestLockAndCatstarBehaviour.
         */
        COMMISSION, LOCK, UNLOCK, GET_STATUS, GET_LOCK_INFO,
        UPDATE_TIME, READ_LOGS, READ_ACCESS_CODE_USERS, DELETE_ACCESS_CODE, DELETE_ALL_ACCESS_CODE,
        SAVE_ACCESS_CODE, ADD_ACCESS_CODE, ALARM_MODE, AUTO_LOCK, ONE_TOUCH_LOCKING, KEY_PRESS_BEEP,
        DELETE_LOCK, UPDATE_FIRMWARE, DISCONNECT, WIFI_COMMISSIONING, READ_JITR_STATUS,
        GET_ACCESS_POINT_INFO, GET_LOCK_WIFI_MAC_ADDRESS, WIFI_NETWORKS_LIST, SCAN_LOCK,
        ENABLE_MATTER_MODE, DEADLOCKED, SET_CREDENTIAL_ENROLLMENT_MODE,
        ADD_CREDENTIAL, UPDATE_CREDENTIAL, DELETE_CREDENTIAL, READ_CREDENTIAL, DELETE_ALL_CREDENTIAL,
        DUAL_DOOR_CLIENT, DUAL_DOOR_SERVER, DUAL_DOOR_PAIR, DUAL_DOOR_UNPAIR,
        DUAL_DOOR_UPDATE_CONFIG
    }
}
