package bridge;

import com.telmetia.core.exception.BleException;

/** Makes the BleException a failed Bluetooth operation reports. */
public final class BleExceptionFactory {

    private BleExceptionFactory() {
    }

    public static BleException newBleException(String message) {
        return new BleException(message);
    }

    public static BleException create(String message) {
        return new BleException(message);
    }
}
