package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.BytesToStringConverter;
import app.reflect.CborAddMapBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.SenseDataBridge;
import app.reflect.StreamEncoderFactory;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;
import com.telmetia.leopard.utilities.SimpleDataUtility;

import com.telmetia.core.exception.BleException;
import sdk.core.ble.state.BleStates;
import app.logging.core.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Reads the lock's WiFi MAC address as a string. It runs after the same secure-connection, SAT and
 * CAT steps as BleGetJITRStatus.
 */
public class BleGetLockWifiMacAddress extends SenseBlePeripheral {

    /**
     * BLE Callback
     */
    private Callback mCallback;

    /**
     * String resources come from the application context. The constructor's context is only passed
     * to the superclass.
     */
    private final Context mContext = MainApp.getInstance().getApplicationContext();

    public BleGetLockWifiMacAddress(BluetoothDevice bluetoothDevice,
                                    Context context,
                                    Callback callback) {
        super(bluetoothDevice, context);
        this.mCallback = callback;
    }

    /**
     * Validate response, process lock data, and out with success
     *
     * @throws CborException exception
     */
    private void completeReadWifiMacAddressInfo() throws CborException {
        // Failure has occurred in response validation
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.read_wifi_mac_id_failed), "BleGetLockWifiMacAddress :: completeReadWifiMacAddressInfo",
                error -> errorOut(error)) == null) {
            // errorOut has already reported the failure and set currentOp to FAILURE.
            return;
        }

        Logger.d("completeReadWifiMacAddressInfo:" + BytesToStringConverter.bytesToString(response));

        final String macAddress = SimpleDataUtility.asStringValue(processLockDataResponse(response));

        // A null or empty result is reported as empty_mac_id, so the success callback only ever
        // receives a non-empty string.
        if (macAddress == null || macAddress.isEmpty()) {
            errorOut(mContext.getString(R.string.empty_mac_id));
        } else {
            successOut(macAddress);
        }
    }

    /**
     * Update op status to FAILURE, emit the <code>lockWifiMacAddressFailed()</code>
     * callback, and set callback to null
     *
     * @param errorMsg {@link String} - message to output to failure callback
     */
    private void errorOut(String errorMsg) {
        currentOp = BleOperations.FAILURE;

        if (mCallback != null) {
            BleException e = CborMessageFlagBridge.newFlaggedMessage(true, errorMsg);

            mCallback.lockWifiMacAddressFailed(e);
            // Clearing the callback makes this the only report and makes isOperationComplete true.
            mCallback = null;
        }
    }

    /**
     * Write READ_LOCK_WIFI_MAC_ADDRESS message to the peripheral
     *
     * @throws CborException exception
     */
    private void readLockWifiMacAddress() throws CborException {
        // Failure has occurred in auth
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.authorization_failed), "BleGetLockWifiMacAddress :: readLockWifiMacAddress",
                error -> errorOut(error)) == null) {
            return;
        }

        // This differs from the JITR status request only in the value at key 2 (6 here) and the
        // value under key 1 inside key 16 (10 here).
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Request map: {1: 8, 2: 6, 16: {0: 6, 1: 10}}
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(stream),
                CborBuildBridge.buildList((CborBuilder) CborEndBridge.endMap((MapBuilder) CborEndBridge.endMap(
                        CborPutLongPairBridge.putLongPair(
                                CborPutLongPairBridge.putLongPair(
                                        CborPutMapBridge.putLongMap(
                                                CborPutLongPairBridge.putLongPair(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                1L, 8L),
                                                        2L, 6L),
                                                16L),
                                        0L, 6L),
                                1L, 10L)))));

        byte[] array_write_value = stream.toByteArray();

        // Set data to characteristic
        SenseDataBridge.writeSenseData(senseData, array_write_value);
        // This is set only after the request is written, so the reply is routed to
        // completeReadWifiMacAddressInfo.
        currentOp = BleOperations.READ_LOCK_WIFI_MAC_ADDRESS;
    }

    /**
     * Set ble peripheral state to {@link BleStates.BleConnectionState#GATT_CONNECTED},
     * write descriptor to peripheral, return callback, and set callback to null
     *
     * @param macAddress {@link String} - result
     */
    private void successOut(String macAddress) {
        // Leaving PROCESSING stops any further write after the result.
        setBleState(BleStates.BleConnectionState.GATT_CONNECTED);

        // Unsubscribe from RxData
        if (!writeIndicationDescriptor("RxData", false)) {
            // A failed unsubscribe is only logged; the success callback still fires.
            Logger.d("BleGetLockWifiMacAddress :: successOut: Subscription failed");
        }

        if (mCallback != null) {
            mCallback.lockWifiMacAddress(senseData, macAddress);
            mCallback = null;
        }
    }

    @Override
    protected boolean isOperationComplete() {
        // Done once the callback has been consumed by success or failure, or when it was null from
        // the start.
        return mCallback == null;
    }

    @Override
    protected void onCharacteristicChanged() throws CborException {
        // Each notification advances one step, keyed on currentOp: secure connection, SAT
        // extension, CAT authorisation, then the MAC read.
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST:
                mintServerAuthenticationToken();
                break;
            case EXTEND_SAT:
                generateSessionData();

                sendCATPostPairing();
                break;
            case AUTHORIZE_CAT:
                readLockWifiMacAddress();
                break;
            case READ_LOCK_WIFI_MAC_ADDRESS:
                completeReadWifiMacAddressInfo();
                break;
            default:
                Logger.i("Unexpected operation: " + currentOp);
                break;
        }

        // Write data back to peripheral
        if (getBleState() == BleStates.BleConnectionState.PROCESSING) {
            // While PROCESSING, currentOp equals READ_LOCK_WIFI_MAC_ADDRESS only in the
            // notification that just wrote the request. Only that write passes 5000. After the
            // reply, success sets GATT_CONNECTED and failure sets FAILURE.
            if (currentOp == BleOperations.READ_LOCK_WIFI_MAC_ADDRESS) {
                writeData(5000);
            } else {
                writeData();
            }
        }
    }

    @Override
    protected void operationFailed(BleException e) {
        // Failures raised outside this class follow the same path as errorOut, but pass the given
        // exception through unchanged.
        currentOp = BleOperations.FAILURE;

        if (mCallback != null) {
            mCallback.lockWifiMacAddressFailed(e);
            mCallback = null;
        }
    }


    public Callback getCallback() {
        return mCallback;
    }

    /**
     * BLE callback to interact with other classes
     */
    public interface Callback {
        /**
         * READ_LOCK_WIFI_MAC_ADDRESS operation was successful, and the MAC address returned from the lock has been provided
         * as a string.
         *
         * @param senseData
         * @param macAddress
         */
        void lockWifiMacAddress(SenseData senseData, String macAddress);

        /**
         * READ_LOCK_WIFI_MAC_ADDRESS operation failed, check the {@link BleException} to get the reason
         *
         * @param exception
         */
        void lockWifiMacAddressFailed(BleException exception);
    }

}
