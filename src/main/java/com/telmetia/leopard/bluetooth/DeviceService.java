/*
 * Defines the contract for sending commands to a lock identified by its serial number. Results
 * come back asynchronously through a ResponseListener instead of a return value. The core commands
 * are abstract and must be implemented. The deadlock, credential and dual-door commands are
 * default methods that throw UnsupportedOperationException, so only implementations that override
 * them accept those calls. ResponseListener carries success payloads as an untyped varargs array,
 * and searchExtrasFor lets receivers pull out a value of a given class.
 */
package com.telmetia.leopard.bluetooth;

import android.content.Context;

import com.telmetia.leopard.model.Credential;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.dual_door.DualDoorConfig;
import com.telmetia.leopard.model.dual_door.DualDoorLockPairingData;
import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import java.net.URI;

/**
 * Calling a default-only method on an implementation that doesn't override it fails at the call
 * site, and the listener then receives nothing.
 */
public interface DeviceService {

    void unlock(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener);
    void lock(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener);
    void getLockStatus(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener, final boolean isOpenCloseCommand);
    void readLogs(final Context context, final String serialNumberBoxPluged, int previousCount, final boolean isOpenCloseCommand, final ResponseListener responseListener);
    void getLockInformation(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener);
    void updateTime(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener);
    void readAccessCodes(final Context context, final String serialNumberBoxPluged, final boolean isOpenCloseCommand, final ResponseListener responseListener);
    void deleteAllAccessCodes(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener);
    void deleteAccessCode(final Context context, final String serialNumberBoxPluged, final AccessCode accessCode, final ResponseListener responseListener);
    void updateAccessCode(final Context context, final String serialNumberBoxPluged, final AccessCode accessCode, final ResponseListener responseListener);
    void addAccessCode(final Context context, final String serialNumberBoxPluged, final AccessCode accessCode, final boolean isOpenCloseCommand, final ResponseListener responseListener);
    /**
     * Two overloads: this one also takes a duration; the next one leaves it out.
     */
    void saveAlarmSettings(final Context context, final String serialNumberBoxPluged, final int setting, final int volume, final int duration, final ResponseListener responseListener);
    void saveAlarmSettings(final Context context, final String serialNumberBoxPluged, final int setting, final int volume, final ResponseListener responseListener);
    void saveAutoLockSettings(final Context context, final String serialNumberBoxPluged, final int setting, final ResponseListener responseListener);
    void saveLockLeaveSetting(final Context context, final String serialNumberBoxPluged, final int setting, final ResponseListener responseListener);
    void saveBeeperSetting(final Context context, final String serialNumberBoxPluged, final int setting, final ResponseListener responseListener);
    void writeFirmware(final Context context, final String serialNumberBoxPluged, final Firmware firmware, final URI locationToSaveFile, final boolean isOpenCloseCommand, final ResponseListener responseListener);

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void deadlock(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener) {
        // Thrown synchronously rather than reported through responseListener.onFailure. Callers
        // must catch it, or call this only on implementations that override it.
        throw new UnsupportedOperationException("Deadlock is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void readCredentials(final Context context, final String serialNumberBoxPluged, final boolean addNewCredentialToServer, final ResponseListener responseListener) {
        // Follows the same rule; addNewCredentialToServer has an effect only in an overriding
        // implementation.
        throw new UnsupportedOperationException("addCredential is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void addCredential(final Context context, final String serialNumberBoxPluged, Credential credential, final ResponseListener responseListener) {
        throw new UnsupportedOperationException("addCredential is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void updateCredential(final Context context, final String serialNumberBoxPluged, final Credential credential, final ResponseListener responseListener) {
        throw new UnsupportedOperationException("updateCredential is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void deleteCredential(final Context context, final String serialNumberBoxPluged, final Credential credential, final ResponseListener responseListener) {
        throw new UnsupportedOperationException("deleteCredential is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void deleteAllCredentials(final Context context, final String serialNumberBoxPluged, final ResponseListener responseListener) {
        throw new UnsupportedOperationException("deleteAllCredential is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void sendDualDoorClientSetup(final Context context, final String leftDeviceId, final String rightDeviceId, final DeviceService.ResponseListener responseListener) {
        // Takes two device ids instead of a single serial number and, like the other dual-door
        // defaults, throws unless overridden.
        throw new UnsupportedOperationException("dual door setup is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void sendDualDoorServerSetup(final Context context, final String serialNumberBoxPluged, final DualDoorLockPairingData dualDoorLockPairingData, final ResponseListener responseListener) {
        throw new UnsupportedOperationException("dual door setup is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void  startDualDoorPairing(final Context context, final String serialNumberBoxPluged, final DualDoorLockPairingData dualDoorLockPairingData, final DualDoorConfig dualDoorConfig, final ResponseListener responseListener) {
        // Pairing takes both the pairing data and the config, while updateDualDoorConfig takes
        // only the config. Both throw by default.
        throw new UnsupportedOperationException("dual door setup is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void updateDualDoorConfig(final Context context, final String serialNumberBoxPluged, DualDoorConfig dualDoorConfig, final DeviceService.ResponseListener responseListener) {
        throw new UnsupportedOperationException("dual door config update is supported in next generation devices only");
    }

    /**
     * @implNote Only Supported in NextGeneration Devices
     */
    default void startDualDoorUnPairing(final Context context, final String leftDeviceId, final String rightDeviceId, final DeviceService.ResponseListener responseListener) {
        throw new UnsupportedOperationException("dual door unpairing is supported in next generation devices only");
    }


    /**
     * Extends Throwable directly rather than Exception, so it is a checked type and can be passed
     * to ResponseListener.onFailure, which accepts any Throwable. Nothing in this interface throws
     * it.
     */
    class MethodNotSupportedThrowable extends Throwable {
        public MethodNotSupportedThrowable(final String errorMessage) {
            super(errorMessage);
        }
    }

    /*************************
     * ResponseListener
     ************************/

    abstract class ResponseListener {

        /**
         * The extras are untyped; receivers pull typed values out of them with searchExtrasFor.
         */
        public abstract <T extends SenseDevice> void onSuccess(T sense, Object... object);
        public abstract <T extends SenseDevice> void onFailure(T sense, Throwable throwable);
        /**
         * Will be implemented optionally
         * @param <T> Type of the lock
         */
        public <T extends SenseDevice> void onProgress(T sense, int slot, int totalEvents) {
            // By default, we do nothing.
        }

        /**
         * Returns the first extra whose runtime class is exactly classToSearchAgainst. Returns
         * defaultValue when the array is null or nothing matches.
         */
        public <T> T searchExtrasFor(final Class<T> classToSearchAgainst, final Object[] objectList, final T defaultValue) {
            if (objectList == null) {
                return defaultValue;
            }

            for (final Object obj : objectList) {
                // Class equality requires an exact match, so subclasses are skipped, unlike
                // instanceof, and null entries are skipped too. For extras [null, 5, "on"], asking
                // for String.class returns "on", but asking for Number.class returns the default
                // because 5 is an Integer.
                if (obj != null && obj.getClass().equals(classToSearchAgainst)) {
                    // The cast cannot fail, because the class check above matched exactly.
                    return classToSearchAgainst.cast(obj);
                }
            }

            return defaultValue;

        }

    }

}
