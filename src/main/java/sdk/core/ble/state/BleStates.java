package sdk.core.ble.state;

import core.ble.BleConnectionState.State;

/** The connection states of a peripheral under the name some operations use for them. */
public final class BleStates {

	public interface BleConnectionState {
		State DISCONNECTED = State.DISCONNECTED;
		State CONNECTING = State.CONNECTING;
		State GATT_CONNECTED = State.GATT_CONNECTED;
		State PROCESSING = State.PROCESSING;
	}

	private BleStates() {
	}
}
