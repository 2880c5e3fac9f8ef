package core.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmetia.core.exception.BleException;

import java.util.LinkedList;
import java.util.UUID;

import sdk.core.ble.operations.lookup.GattLookup;
import timber.log.Timber;

/**
 * A Bluetooth LE peripheral reached over {@link BluetoothGatt}, and the state of its connection.
 * <p>
 * The GATT callbacks are handed to the subclass on the main thread. Reads and writes go through a
 * queue of {@link BleRequest}s, one at a time, as GATT allows; each callback starts the next one.
 * Characteristics are found by the names of the subclass's {@link GattLookup}.
 */
@SuppressLint("MissingPermission")
public abstract class BleConnectionState {

	/** Where the connection stands. */
	public enum State {
		DISCONNECTED,
		CONNECTING,
		/** Connected and idle. */
		GATT_CONNECTED,
		/** Connected and running an exchange. */
		PROCESSING
	}

	/** The states under the names some operations use for them. */
	public interface Status {
		State DISCONNECTED = State.DISCONNECTED;
		State CONNECTING = State.CONNECTING;
		State GATT_CONNECTED = State.GATT_CONNECTED;
		State PROCESSING = State.PROCESSING;
	}

	/** The states under the names some operations use for them. */
	public interface BleState {
		State DISCONNECTED = State.DISCONNECTED;
		State CONNECTING = State.CONNECTING;
		State GATT_CONNECTED = State.GATT_CONNECTED;
		State PROCESSING = State.PROCESSING;
	}

	/** The states under the names some operations use for them. */
	public interface Connection {
		State DISCONNECTED = State.DISCONNECTED;
		State CONNECTING = State.CONNECTING;
		State GATT_CONNECTED = State.GATT_CONNECTED;
		State PROCESSING = State.PROCESSING;
	}

	public static final State DISCONNECTED = State.DISCONNECTED;
	public static final State CONNECTING = State.CONNECTING;
	public static final State GATT_CONNECTED = State.GATT_CONNECTED;
	public static final State PROCESSING = State.PROCESSING;

	/** The Client Characteristic Configuration descriptor that switches notifications on and off. */
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BluetoothDevice device;
	private final Context context;
	private final boolean discoverServices;
	private final Handler peripheralHandler = new Handler(Looper.getMainLooper());
	private final LinkedList<BleRequest> requests = new LinkedList<>();
	private BleRequest currentRequest;
	private BluetoothGatt gatt;
	private volatile State bleState = State.DISCONNECTED;
	private boolean everConnected;
	private boolean reconnect;
	private int attemptsLeft;

	/**
	 * @param discoverServices whether the services are discovered as soon as the link is up (then
	 *                         {@link #onServicesDiscovered} follows)
	 */
	protected BleConnectionState(BluetoothDevice device, Context context, boolean discoverServices) {
		this.device = device;
		this.context = context;
		this.discoverServices = discoverServices;
	}

	// The subclass's part.

	protected abstract GattLookup getGattLookup();

	protected abstract void connectFailed(BleException bleException);

	protected abstract void disconnected();

	protected abstract void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);

	protected abstract void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status);

	protected abstract void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status);

	protected abstract void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status);

	protected abstract void onMtuChanged(int mtu);

	protected abstract void onServicesDiscovered(int status);

	// Connection.

	public void connect() {
		connect(1);
	}

	/** Connects, trying up to the given number of times before {@link #connectFailed} is told. */
	public void connect(int attempts) {
		attemptsLeft = Math.max(1, attempts);
		reconnect = false;
		openGatt();
	}

	private void openGatt() {
		attemptsLeft--;
		everConnected = false;
		bleState = State.CONNECTING;
		if (gatt != null) {
			gatt.close();
		}
		BluetoothGatt opened;
		try {
			opened = device == null ? null
					: device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
		} catch (SecurityException e) {
			bleState = State.DISCONNECTED;
			connectFailed(new BleException("ble_permission_error", e.getMessage()));
			return;
		}
		if (opened == null) {
			bleState = State.DISCONNECTED;
			connectFailed(new BleException("ble_connect_failed", "Could not open a GATT connection"));
			return;
		}
		gatt = opened;
	}

	/**
	 * Drops the link; {@link #disconnected()} follows once it is down.
	 *
	 * @param reconnect whether to connect again once the link is down instead of reporting it
	 */
	public void disconnect(boolean reconnect) {
		this.reconnect = reconnect;
		if (gatt == null) {
			bleState = State.DISCONNECTED;
			return;
		}
		gatt.disconnect();
	}

	public boolean isConnected() {
		return bleState == State.GATT_CONNECTED || bleState == State.PROCESSING;
	}

	public State getBleState() {
		return bleState;
	}

	protected void setBleState(State bleState) {
		this.bleState = bleState;
	}

	/**
	 * Follows each change of the link. Once it is up the services are discovered (when asked
	 * for); once it is down the GATT client is closed and the subclass hears of it: a link that
	 * never came up is tried again while attempts are left, then reported to
	 * {@link #connectFailed}; a link that was up is reported to {@link #disconnected()}.
	 */
	protected void onConnectionStateChanged(int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
			everConnected = true;
			bleState = State.GATT_CONNECTED;
			if (discoverServices && !gatt.discoverServices()) {
				disconnect(false);
			}
			return;
		}
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			// Connected with an error status: treat it as a failed attempt.
			gatt.disconnect();
			return;
		}
		if (newState != BluetoothProfile.STATE_DISCONNECTED) {
			return;
		}
		boolean wasConnected = everConnected;
		closeGatt();
		if (reconnect || (!wasConnected && attemptsLeft > 0)) {
			if (reconnect) {
				reconnect = false;
				attemptsLeft = Math.max(attemptsLeft, 1);
			}
			openGatt();
		} else if (!wasConnected) {
			connectFailed(new BleException("ble_connect_failed", "Connection failed with status " + status));
		} else {
			disconnected();
		}
	}

	private void closeGatt() {
		bleState = State.DISCONNECTED;
		requests.clear();
		currentRequest = null;
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
	}

	// GATT access.

	public BluetoothDevice getDevice() {
		return device;
	}

	protected Context getContext() {
		return context;
	}

	protected BluetoothGatt getGatt() {
		return gatt;
	}

	protected Handler getPeripheralHandler() {
		return peripheralHandler;
	}

	/** The characteristic that the lookup names so, from any service of the device, or null. */
	protected BluetoothGattCharacteristic getCharacteristic(String name) {
		GattLookup lookup = getGattLookup();
		UUID uuid = lookup == null ? null : lookup.getUUID(name);
		if (uuid == null || gatt == null) {
			return null;
		}
		for (BluetoothGattService service : gatt.getServices()) {
			BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
			if (characteristic != null) {
				return characteristic;
			}
		}
		return null;
	}

	/** Queues a read of the named characteristic; false when the device has no such one. */
	protected boolean readCharacteristic(String name) {
		final BluetoothGattCharacteristic characteristic = getCharacteristic(name);
		if (characteristic == null) {
			return false;
		}
		enqueue(new BleRequest(() -> {
			if (!gatt.readCharacteristic(characteristic)) {
				nextRequest();
			}
		}, BleRequest.RequestType.READ_CHARACTERISTIC));
		return true;
	}

	/**
	 * Queues a write of the value to the named characteristic with the given
	 * {@link BluetoothGattCharacteristic} write type; false when the device has no such one.
	 */
	@SuppressWarnings("deprecation")
	protected boolean writeCharacteristic(String name, final byte[] value, final int writeType) {
		final BluetoothGattCharacteristic characteristic = getCharacteristic(name);
		if (characteristic == null) {
			return false;
		}
		enqueue(new BleRequest(() -> {
			characteristic.setWriteType(writeType);
			characteristic.setValue(value);
			if (!gatt.writeCharacteristic(characteristic)) {
				nextRequest();
			}
		}, BleRequest.RequestType.WRITE_CHARACTERISTIC));
		return true;
	}

	/**
	 * Switches indications of the named characteristic on or off, both on this side and in its
	 * configuration descriptor; false when the device has no such characteristic or descriptor.
	 */
	@SuppressWarnings("deprecation")
	protected boolean writeIndicationDescriptor(String name, final boolean enable) {
		final BluetoothGattCharacteristic characteristic = getCharacteristic(name);
		final BluetoothGattDescriptor descriptor = characteristic == null ? null
				: characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
			return false;
		}
		enqueue(new BleRequest(() -> {
			descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			if (!gatt.writeDescriptor(descriptor)) {
				nextRequest();
			}
		}, BleRequest.RequestType.WRITE_DESCRIPTOR));
		return true;
	}

	protected void requestMtu(final BluetoothGatt gatt, final int mtu) {
		enqueue(new BleRequest(() -> {
			if (gatt == null || !gatt.requestMtu(mtu)) {
				nextRequest();
			}
		}, BleRequest.RequestType.REQUEST_MTU));
	}

	private void enqueue(BleRequest request) {
		requests.add(request);
		if (currentRequest == null) {
			nextRequest();
		}
	}

	private void nextRequest() {
		currentRequest = requests.poll();
		if (currentRequest != null && gatt != null) {
			currentRequest.getRunnable().run();
		} else {
			currentRequest = null;
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			Timber.d("%s: connection state %d, status %d", device.getAddress(), newState, status);
			peripheralHandler.post(() -> onConnectionStateChanged(status, newState));
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			peripheralHandler.post(() -> BleConnectionState.this.onServicesDiscovered(status));
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			final byte[] value = characteristic.getValue();
			peripheralHandler.post(() -> {
				nextRequest();
				characteristic.setValue(value);
				BleConnectionState.this.onCharacteristicRead(characteristic, status);
			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
			peripheralHandler.post(() -> {
				nextRequest();
				BleConnectionState.this.onCharacteristicWrite(characteristic, status);
			});
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
			final byte[] value = characteristic.getValue();
			peripheralHandler.post(() -> {
				characteristic.setValue(value);
				BleConnectionState.this.onCharacteristicChanged(characteristic);
			});
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			peripheralHandler.post(() -> {
				nextRequest();
				BleConnectionState.this.onDescriptorWrite(descriptor, status);
			});
		}

		@Override
		public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
			peripheralHandler.post(() -> {
				nextRequest();
				BleConnectionState.this.onMtuChanged(mtu);
			});
		}
	};
}
