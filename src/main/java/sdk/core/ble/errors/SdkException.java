package sdk.core.ble.errors;

import com.telmetia.core.exception.BleException;

/** A failure that the Bluetooth LE layer reports to an operation, such as a connection that failed. */
public class SdkException extends BleException {

	public SdkException(String message) {
		super(message);
	}
}
