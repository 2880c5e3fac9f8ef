package core.scan;

import sdk.core.ble.device.DeviceType;

/** What a Bluetooth LE advertisement tells about a device: its model. */
public class Advertisement {

    private final DeviceType deviceType;

    public Advertisement() {
        this(DeviceType.UNKNOWN);
    }

    public Advertisement(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /** The advertisement of a device that advertises the given name. */
    public static Advertisement fromAdvertisedName(String name) {
        return new Advertisement(DeviceType.fromAdvertisedName(name));
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
