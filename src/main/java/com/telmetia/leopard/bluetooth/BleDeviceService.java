package com.telmetia.leopard.bluetooth;

import android.content.Context;

import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.firmware.Firmware;

import java.net.URI;
import java.util.List;

/**
 * Ble device service specific APIs
 */
public interface BleDeviceService {

    /**
     * Unlike the other methods, this takes no context or serial number.
     */
    void disconnect(final DeviceService.ResponseListener responseListener);

    /**
     * Same signature as DeviceService.getLockInformation, so one implementation can satisfy both
     * interfaces.
     */
    void getLockInformation(final Context context, final String serialNumberBoxPluged, final DeviceService.ResponseListener responseListener);

    /**
     * To Write the FirmWare File to Lock
     */
    void writeFirmware(final Context context, final String serialNumberBoxPluged, final Firmware firmware, final URI locationToSaveFile, final boolean isOpenCloseCommand, final DeviceService.ResponseListener responseListener);

    /**
     * To Commission Lock.
     */
    void commission(final Context context, final String serialNumberBoxPluged, final List<byte[]> awsCertInfo, final int sendCredentialsRetriesLeft, final DeviceService.ResponseListener responseListener);

    /**
     * It sets the Lock to Simultaneous Connection.
     *
     * @param context                current context
     * @param serialNumberBoxPluged  serial number of the lock
     */
    void enabledSimultaneousMode(final Context context, final String serialNumberBoxPluged, final DeviceService.ResponseListener responseListener);

    /**
     * Add access code
     */
    void addAccessCode(final Context context, final String serialNumberBoxPluged, final AccessCode accessCode, final boolean isOpenCloseCommand, final DeviceService.ResponseListener responseListener);

    /**
     * Delete the lock
     */
    void delete(final Context context, final String serialNumberBoxPluged, final DeviceService.ResponseListener responseListener);
}
