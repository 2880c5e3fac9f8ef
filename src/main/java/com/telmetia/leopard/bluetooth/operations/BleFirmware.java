/*
 * Drives a firmware upload to a BLE peripheral as a chain of GATT callbacks, with currentOp
 * recording the current stage. After service discovery an MTU request is sent, and its completion
 * starts the transfer by writing the total file length. Each block then goes out as a length
 * write, one data write per packet and a CRC write, and an ACK read closes each block. Once no
 * packages remain, a command is written to the control point and the image status is read, which
 * leads either to a flash command or to a disconnect. Apart from a failed connect, results are
 * reported from disconnected(), which picks the message by the stage currentOp held when the link
 * dropped.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import app.reflect.BytesToStringConverter;
import app.reflect.FirmwareCurrentPackageBridge;
import app.reflect.FirmwareRemainingSendBridge;
import app.reflect.FirmwareSendCrcBridge;
import app.reflect.FirmwareSendLengthBridge;
import app.reflect.FirmwareSendPacketBridge;
import app.reflect.FirmwareSetupBridge;
import app.reflect.FirmwareTotalPackagesBridge;
import app.reflect.FirmwareWriteBlockSizeSetter;
import app.reflect.FirmwareWritePacketSizeSetter;
import app.reflect.BlockSizeBridge;
import app.reflect.PacketSizeBridge;
import app.reflect.RemainingPackagesBridge;
import app.reflect.StreamInstanceBridge;
import app.reflect.TotalLengthPackageBridge;
import app.reflect.UuidReader;

import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.FirmwareWriteData;
import com.telmetia.leopard.model.firmware.BleFirmwareTransferData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import core.ble.BleConnectionState;
import sdk.core.ble.operations.lookup.GattLookup;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

/**
 * Operation to write a firmware file to the lock specified by the supplied {@link BluetoothDevice}
 * object. This is accomplished by interacting with the lock using the Bluetooth peripheral APIs.
 * </p>
 */
public class BleFirmware extends BleConnectionState {

    private static final String FW_IMAGE_NONE = "4E6F6E65";
    private static final String FW_IMAGE_WAIT = "57616974";
    private static final String FW_IMAGE_BAD = "426164";
    /**
     * Characteristic name that is resolved through gattLookup. It is read after the verify command
     * to get the image status, which is compared against the three status strings above.
     */
    private static final String FW_IMG_VERSION = "FWImageVersion";

    /**
     * These names are resolved to UUIDs in gattLookup, both for writes and for matching the
     * characteristic in each read or write callback.
     */
    private static final String LEOPARD_CONTROL_POINT = "LeopardControlPoint";
    private static final String WRITE_CRC = "RxCRC";
    private static final String WRITE_LENGTH = "RxLength";
    private static final String WRITE_DATA = "RxData";
    private static final String WRITE_ACK = "RxACKNAK";
    /**
     * Compared with the first byte of the RxACKNAK value, read as an unsigned 8-bit integer.
     */
    private static final int ACK_VALUE = 1;

    /**
     * Incremented on each call to retryReadFirmwareVersionStatus. onCharacteristicRead allows an
     * empty status read to retry only while this is 2 or less.
     */
    private int retryCountReadFirmwareVersionStatus = 0;
    /**
     * Separator used in the callback log lines, before the current stage.
     */
    public static final String WITH_CURRENT_OP = " with current Op: ";

    /**
     * Marks the stage of the transfer. disconnected() also uses it to choose which result to
     * report, so each stage must be set before any write that can end in a disconnect.
     */
    private enum BleOperations {
        WAITING,
        WRITE_TOTAL_LENGTH,
        WRITE_FIRMWARE,
        VERIFY_FIRMWARE,
        FW_IMAGE_NONE,
        FW_IMAGE_BAD,
        FLASH_FIRMWARE
    }

    private Callback mCallback;
    private GattLookup gattLookup;
    private BleFirmwareTransferData bleFirmwareTransferData;
    /**
     * Holds the block and packet state of the transfer. It is created in writeTotalFileLength and
     * stays null until the MTU has changed.
     */
    private FirmwareWriteData write;
    /**
     * Only read in writeTotalFileLength, when the transfer data is built.
     */
    private URI fileUri;
    private BleOperations currentOp;

    /**
     * Constructor used to setup the object to communicate with the specified lock.
     *
     * @param device The {@link BluetoothDevice} used to facilitate the connection to the lock.
     * @param context The {@link Context} used to perform GATT operations.
     * @param bleFirmwareTransferData supplies the block and packet sizes for the transfer.
     * @param callback The {@link Callback} object to report progress and the result to.
     */
    public BleFirmware(BluetoothDevice device, Context context, BleFirmwareTransferData bleFirmwareTransferData, Callback callback) {
        super(device, context, true);
        // The GATT profile comes from a raw resource, and every characteristic name used here is
        // looked up in it.
        InputStream is = context.getResources().openRawResource(R.raw.firmware_gatt_profile);
        gattLookup = StreamInstanceBridge.instanceFromStream(is);

        // Starting at WAITING means a disconnect before the MTU change falls to the default branch
        // of disconnected() and reports the generic failure.
        currentOp = BleOperations.WAITING;
        mCallback = callback;
        this.bleFirmwareTransferData = bleFirmwareTransferData;
    }

    private void addDelayForValidatingFirmwareCompletion() {
        try {
            // Blocks the calling thread for one second. It runs before the status read after a
            // verify write, and before each retry.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Logger.e(e);
            // Restores the interrupt flag cleared by the catch so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    private void readFirmwareVersionStatus() {
        // The value arrives in onCharacteristicRead. A false return is only logged, so no read
        // result follows and nothing else moves the flow on.
        if (!getGatt().readCharacteristic(getCharacteristic(FW_IMG_VERSION))) {
            Logger.d("Calling false on validate firmware image");
        }
    }

    /**
     * connect(2) is only called when isConnected() reports false. The verify command is then
     * written again after the delay.
     */
    private void retryReadFirmwareVersionStatus() {
        Logger.d(getClass().getSimpleName() + ".retryReadFirmwareVersionStatus: Firmware validation failed, retrying to get the validation status.");
        if (!isConnected()) {
            connect(2);
        }
        addDelayForValidatingFirmwareCompletion();
        verifyFirmware();
        retryCountReadFirmwareVersionStatus++;
    }

    /**
     * Timeout posted by writeTotalFileLength. If the total length write has not completed within
     * 10 seconds, this disconnects while currentOp is still WRITE_TOTAL_LENGTH, so disconnected()
     * reports "try_again".
     */
    private transient Runnable totalLengthRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d("totalLengthRunnable");
            // Removing itself keeps a second posting from firing later.
            getPeripheralHandler().removeCallbacks(totalLengthRunnable);
            disconnect(false);
        }
    };

    private void verifyFirmware() {
        // Set before the write so that a failed write, and the disconnect it causes, route to
        // retryReadFirmwareVersionStatus in disconnected().
        currentOp = BleOperations.VERIFY_FIRMWARE;
        // This command differs from the flash command in verifyFirmwareStatus only in its first
        // byte.
        if (!writeCharacteristic(LEOPARD_CONTROL_POINT, new byte[] {(byte) 0x01, (byte) 0x01, (byte) 0x01}, 2)) {
            Logger.d("Failed to write TO Leopard Control Point: " + currentOp);
            disconnect(false);
        }
    }

    private void verifyFirmwareStatus(BluetoothGattCharacteristic characteristic) {
        Logger.d("read validate info: " + BytesToStringConverter.bytesToString(characteristic.getValue()));

        // A null string matches no case and leaves currentOp and the connection unchanged.
        String value = BytesToStringConverter.bytesToString(characteristic.getValue());

        if(value != null) {
            switch (value) {
                case FW_IMAGE_NONE:
                    // Recording the outcome before disconnecting lets disconnected() report the
                    // no-firmware message.
                    currentOp = BleOperations.FW_IMAGE_NONE;
                    disconnect(false);
                    break;
                case FW_IMAGE_WAIT:
                    Logger.i("Wait 500 ms and check fw image again");
                    try {
                        // Waits 500 ms and reads the status again. The result comes back through
                        // onCharacteristicRead to this switch, so polling repeats for as long as
                        // the status is the wait value.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Logger.e(e);
                        Thread.currentThread().interrupt();
                    }
                    if (!getGatt().readCharacteristic(getCharacteristic(FW_IMG_VERSION))) {
                        Logger.d("Calling false on validate firmware image");
                    }
                    break;
                case FW_IMAGE_BAD:
                    currentOp = BleOperations.FW_IMAGE_BAD;
                    disconnect(false);
                    break;
                default:
                    // Set before the flash write, so the disconnect that follows its completion in
                    // onCharacteristicWrite is reported as success.
                    currentOp = BleOperations.FLASH_FIRMWARE;
                    setBleState(BleConnectionState.BleState.PROCESSING);
                    if (!writeCharacteristic(LEOPARD_CONTROL_POINT, new byte[]{(byte) 0x02, (byte) 0x01, (byte) 0x01}, 2)) {
                        disconnect(false);
                    }
                    break;
            }
        }
    }

    private void verifyWrite() {
        // The ACK value is handled in onCharacteristicRead, which either starts the next block,
        // moves on to the verify command, or disconnects.
        if (!readCharacteristic(WRITE_ACK)) {
            Logger.d("Calling false on write ack for write data");
        }
    }

    private void writeData() {
        currentOp = BleOperations.WRITE_FIRMWARE;
        // Each completed RxData write calls back here. While the check reports packets left, the
        // next packet is written; once it reports none, the block's CRC is written instead.
        if (FirmwareRemainingSendBridge.sendRemainingCharacteristics(write)) {
            if (!writeCharacteristic(WRITE_DATA, FirmwareSendPacketBridge.getSendCharPacket(write), 2)) {
                Logger.d("Failed to write data: " + currentOp);
                disconnect(false);
            }
        } else {
            if (!writeCharacteristic(WRITE_CRC, FirmwareSendCrcBridge.getSendCrc(write), 2)) {
                Logger.d("Failed to write crc: " + currentOp);
                disconnect(false);
            }
        }
    }

    private void writeLength() {
        currentOp = BleOperations.WRITE_FIRMWARE;
        // Prepares the next block before progress is reported and its length is written. The
        // RxLength write completion then starts the packet writes, because currentOp is
        // WRITE_FIRMWARE.
        FirmwareSetupBridge.setupDataWrite(write);
        mCallback.updateProgress(FirmwareCurrentPackageBridge.currentWritePackage(write), FirmwareTotalPackagesBridge.totalWritePackages(write));
        if (!writeCharacteristic(WRITE_LENGTH, FirmwareSendLengthBridge.readSendLengthPackage(write), 2)) {
            Logger.d("Failed to write length: " + currentOp);
            disconnect(false);
        }
    }

    private void writeTotalFileLength() {
        // Posted before anything can fail, so the IOException path below must remove it again.
        getPeripheralHandler().postDelayed(totalLengthRunnable, 10000L);
        currentOp = BleOperations.WRITE_TOTAL_LENGTH;
        try {
            // Block and packet sizes are set before FirmwareWriteData is built from fileUri, so
            // setFileUri must have been called before the MTU changes. On IOException, the
            // connection is ended and the length write is skipped.
            FirmwareWriteBlockSizeSetter.writeMaxWriteBlockSize(BlockSizeBridge.readBlockSize(bleFirmwareTransferData));
            FirmwareWritePacketSizeSetter.writeMaxWritePacketSize(PacketSizeBridge.readPacketSize(bleFirmwareTransferData));
            // Reads the firmware from fileUri. An IOException here ends the connection while
            // currentOp is WRITE_TOTAL_LENGTH.
            write = new FirmwareWriteData(fileUri);
        } catch (IOException e) {
            Logger.e(e);
            getPeripheralHandler().removeCallbacks(totalLengthRunnable);
            disconnect(false);
            return;
        }
        // Its completion in onCharacteristicWrite cancels the timeout and reads the ACK.
        if (!writeCharacteristic(WRITE_LENGTH, TotalLengthPackageBridge.readTotalLengthPackage(write), 2)) {
            Logger.d(getClass().getSimpleName() + ".BluetoothGattCallback.onWriteCharacteristic: Failed write length package on write data");
            disconnect(false);
        }
    }

    @Override
    protected void connectFailed(BleException bleException) {
        // Every connect failure gives the same generic message, whatever the exception.
        mCallback.firmwareUpdateFailed(getContext().getString(R.string.firmware_failed));
    }

    @Override
    protected void disconnected() {
        Logger.d("Disconnected with operation: " + currentOp);
        switch (currentOp) {
            case FW_IMAGE_NONE:
                mCallback.firmwareUpdateFailed(getContext().getString(R.string.no_firmware));
                break;
            case FW_IMAGE_BAD:
                mCallback.firmwareUpdateFailed(getContext().getString(R.string.bad_firmware));
                break;
            case VERIFY_FIRMWARE:
                // A drop during verification does not fail the update: it reconnects if needed and
                // writes the verify command again.
                retryReadFirmwareVersionStatus();
                break;
            case FLASH_FIRMWARE:
                mCallback.firmwareUpdatedSuccessful();
                break;
            case WRITE_TOTAL_LENGTH:
                // The literal text "try_again" is passed on, not a string resource.
                mCallback.firmwareUpdateFailed("try_again");
                break;
            default:
                // Covers WAITING and WRITE_FIRMWARE, so a drop at any point in the block transfer
                // gives the generic failure.
                mCallback.firmwareUpdateFailed(getContext().getString(R.string.firmware_failed));
                break;
        }
    }

    @Override
    protected GattLookup getGattLookup() {
        return gattLookup;
    }

    @Override
    protected void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Notifications are only logged and do not move the transfer on.
        Logger.d(getClass().getSimpleName() + ".BluetoothGattCallback.onCharacteristicChanged: "
                + characteristic.getUuid().toString() + WITH_CURRENT_OP + currentOp.toString()
                + ", Return message: " + BytesToStringConverter.bytesToString(characteristic.getValue()));
    }

    @Override
    protected void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        Logger.d(getClass().getSimpleName() + ".BluetoothGattCallback." +
                "onCharacteristicRead: "
                + characteristic.getUuid().toString() + WITH_CURRENT_OP + currentOp.toString()
                + " with data: "
                + BytesToStringConverter.bytesToString(characteristic.getValue()));
        // Reads of any other characteristic are logged and then ignored.
        if (characteristic.getUuid().equals(UuidReader.getUuid(gattLookup, WRITE_ACK))) {
            // A null or empty value also counts as an ACK. For example, the byte 0x01 continues
            // the transfer, while 0x00 disconnects: that reports "try_again" after the total
            // length, or the generic failure after a block.
            if (characteristic.getValue() == null || characteristic.getValue().length == 0 || characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) == ACK_VALUE) {
                if (RemainingPackagesBridge.sendRemainingPackages(write)) {
                    writeLength();
                } else {
                    verifyFirmware();
                }
            } else {
                disconnect(false);
            }
        } else if (characteristic.getUuid().equals(UuidReader.getUuid(gattLookup, FW_IMG_VERSION))) {
            // Empty reads retry at counts 0, 1 and 2. Once the count reaches 3, the value goes to
            // verifyFirmwareStatus.
            if (BytesToStringConverter.bytesToString(characteristic.getValue()).equals("") && retryCountReadFirmwareVersionStatus <= 2) {
                retryReadFirmwareVersionStatus();
            } else {
                verifyFirmwareStatus(characteristic);
            }
        }
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        Logger.d(getClass().getSimpleName() + ".BluetoothGattCallback.onCharacteristicWrite: "
                + characteristic.getUuid().toString() + WITH_CURRENT_OP + currentOp.toString()
                + " with status: " + status);

        // RxLength is written first for the total length and then once per block. currentOp tells
        // the two cases apart.
        if (characteristic.getUuid().equals(UuidReader.getUuid(gattLookup, WRITE_LENGTH))) {
            if (currentOp == BleOperations.WRITE_TOTAL_LENGTH) {
                getPeripheralHandler().removeCallbacks(totalLengthRunnable);
                verifyWrite();
            } else if (currentOp == BleOperations.WRITE_FIRMWARE) {
                writeData();
            }
        }
        else if (characteristic.getUuid().equals(UuidReader.getUuid(gattLookup, WRITE_DATA))) {
            writeData();
        } else if (characteristic.getUuid().equals(UuidReader.getUuid(gattLookup, WRITE_CRC))) {
            // The CRC write closes a block. The ACK read then decides between the next block and
            // verification.
            verifyWrite();
        } else if (characteristic.getUuid().equals(UuidReader.getUuid(gattLookup, LEOPARD_CONTROL_POINT))) {
            // Any other stage ignores a control point write completion.
            if (currentOp == BleOperations.VERIFY_FIRMWARE) {
                addDelayForValidatingFirmwareCompletion();
                readFirmwareVersionStatus();
            } else if (currentOp == BleOperations.FLASH_FIRMWARE){
                disconnect(false);
            }
        }
    }

    @Override
    protected void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        // No-ops
    }

    @Override
    protected void onMtuChanged(int mtu) {
        // The transfer starts whatever MTU was granted. Packet and block sizes come from
        // bleFirmwareTransferData, not from mtu.
        writeTotalFileLength();
    }

    @Override
    protected void onServicesDiscovered(int status) {
        // Request a larger MTU; the transfer starts once the MTU has changed.
        requestMtu(getGatt(), 247);
        // The state is set right after the MTU request. The transfer itself waits for
        // onMtuChanged.
        setBleState(BleConnectionState.BleState.PROCESSING);
    }

    public void setFileUri(URI fileUri) {
        // Must be called before the MTU change, because writeTotalFileLength reads this value.
        this.fileUri = fileUri;
    }

    /**
     * Callback interface used to return the result of the specific operation this class is meant
     * to perform. One of these methods will be invoked based on the result of the GATT operations
     * performed by the various private methods of this class.
     * </p>
     */
    public interface Callback {

        /**
         * Invoked when the firmware update fails.
         */
        void firmwareUpdateFailed(String errorMessage);

        /**
         * Updates the progress of the writing of the firmware.
         * @param packageNumber The current package number.
         * @param totalPackages Total number of packages.
         */
        void updateProgress(int packageNumber, int totalPackages);

        /**
         * Invoked when the firmware update succeeds.
         */
        void firmwareUpdatedSuccessful();
    }
}
