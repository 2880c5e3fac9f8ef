package core.scan;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

import java.util.Arrays;

import sdk.core.ble.device.DeviceType;

/**
 * What a Bluetooth LE advertisement tells about a device: its model, and from its manufacturer data
 * whether it is commissioned and its serial number. The lock's advertisement format is not available
 * here: this project reads the first manufacturer data as a flags byte (bit 0: commissioned) followed
 * by the serial number.
 */
public class Advertisement {

    private final DeviceType deviceType;
    private final byte[] manufacturerData;

    public Advertisement() {
        this(DeviceType.UNKNOWN);
    }

    public Advertisement(DeviceType deviceType) {
        this(deviceType, new byte[0]);
    }

    public Advertisement(DeviceType deviceType, byte[] manufacturerData) {
        this.deviceType = deviceType;
        this.manufacturerData = manufacturerData == null ? new byte[0] : manufacturerData;
    }

    /** The advertisement that a scan record carries. */
    public static Advertisement fromScanRecord(ScanRecord record) {
        if (record == null) {
            return fromAdvertisedName(null);
        }
        SparseArray<byte[]> data = record.getManufacturerSpecificData();
        return new Advertisement(DeviceType.fromAdvertisedName(record.getDeviceName()),
                data == null || data.size() == 0 ? null : data.valueAt(0));
    }

    public boolean isCommissioned() {
        return manufacturerData.length > 0 && (manufacturerData[0] & 1) != 0;
    }

    public byte[] getSerialNumber() {
        return manufacturerData.length > 1 ? Arrays.copyOfRange(manufacturerData, 1, manufacturerData.length) : new byte[0];
    }

    /** The advertisement of a device that advertises the given name. */
    public static Advertisement fromAdvertisedName(String name) {
        return new Advertisement(DeviceType.fromAdvertisedName(name));
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
