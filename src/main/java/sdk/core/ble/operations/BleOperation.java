package sdk.core.ble.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.telmetia.core.exception.BleException;

import core.ble.BleConnectionState;
import sdk.core.ble.errors.SdkException;

/**
 * A GATT peripheral operation that hears of a failed connection as an {@link SdkException}.
 */
public abstract class BleOperation extends BleConnectionState {

	protected BleOperation(BluetoothDevice device, Context context, boolean discoverServices) {
		super(device, context, discoverServices);
	}

	protected abstract void connectFailed(SdkException reason);

	@Override
	protected final void connectFailed(BleException bleException) {
		connectFailed(bleException instanceof SdkException ? (SdkException) bleException
				: new SdkException(bleException.getMessage()));
	}
}
