/*
 * Wakes a device by opening a connection and closing it as soon as it reports connected, then
 * telling the caller through Callback. Success comes from onConnectionStateChanged and failure
 * from connectFailed. Each clears mCallback after calling it, so the caller hears at most one
 * outcome. The other GATT callbacks do nothing, since no service or characteristic is used.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import sdk.core.ble.operations.lookup.GattLookup;
import sdk.core.ble.operations.BleOperation;
import sdk.core.ble.errors.SdkException;
import app.logging.core.Logger;

/**
 * This BleOperation implementation allows for connecting and waking up a device.
 */
public class BleWakeUp extends BleOperation {

	/**
	 * Set to null once an outcome is delivered, so later connection events stay silent.
	 */
	private Callback mCallback;

	/**
	 * Constructor.
	 *
	 * @param device The device to connect to
	 * @param context  Current Context for this application
	 */
	public BleWakeUp(BluetoothDevice device, Context context, Callback listener) {
		super(device, context, true);

		mCallback = listener;
	}

	public BluetoothDevice getBleDevice(){
		return getDevice();
	}

	//region Overridden Methods
	@Override
	protected GattLookup getGattLookup() {
		return null;
	}

	@Override
	protected void connectFailed(SdkException reason) {
		// The null check skips the report if success was already delivered or no listener was
		// given.
		if (mCallback != null) {
			mCallback.onWakeUpFailed(reason);
			mCallback = null;
		}
	}

	@Override
	protected void disconnected() {
	}

	@Override
	protected void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
	}

	@Override
	protected void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	protected void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	protected void onServicesDiscovered(int status) {
	}

	@Override
	protected void onConnectionStateChanged(int status, int newState) {
		// The base class sees the state change first, before this operation disconnects.
		super.onConnectionStateChanged(status, newState);
		if (newState == BluetoothGatt.STATE_CONNECTED) {
			Logger.v(this.getClass().getSimpleName() + ": onConnectionStateChanged : calling disconnect");
			// Nothing is read or written; the link is closed as soon as it is up, before the
			// listener is notified.
			disconnect(false);

			if ( mCallback != null ) {
				mCallback.onWakeUpSuccess();
				mCallback = null;
			}
		}
	}

	@Override
	protected void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
	}

	@Override
	protected void onMtuChanged(int status) {
	}

	/**
	 * Returns null once success or failure has been reported.
	 */
	public Callback getCallback() {
		return mCallback;
	}

	//endregion

	/**
	 * Callback
	 */
	public interface Callback {
		void onWakeUpSuccess();
		void onWakeUpFailed(SdkException reason);
	}
}
