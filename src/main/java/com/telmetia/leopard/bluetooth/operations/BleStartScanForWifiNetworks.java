/*
 * Asks a lock over BLE to start scanning for Wi-Fi networks. After the shared pairing steps reach
 * AUTHORIZE_CAT, it sends a fixed request and switches to START_WIFI_SCAN. The reply's status
 * field decides between onScanStartSuccess and onScanStartFailure. Success means only that the
 * lock accepted the request. Either outcome clears mCallback, which is what isOperationComplete
 * checks.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.UnsignedIntegerFactory;
import app.reflect.KeyedLookup;
import app.reflect.StreamEncoderFactory;
import app.reflect.BytesToStringConverter;
import app.reflect.SenseDataBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborAddMapBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborEncodeBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.SimpleDataUtility;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleStartScanForWifiNetworks extends SenseBlePeripheral {

    /**
     * The key of the status value in the lock's reply map.
     */
    public static final int SCAN_REQUEST_REPONSE_PARAM_KEY = 0;
    private final Context mContext = MainApp.getInstance().getApplicationContext();
    private Callback mCallback;

    public BleStartScanForWifiNetworks(BluetoothDevice device, Context context, Callback callback) {
        super(device, context);

        mCallback = callback;
    }

    private void errorOut(final String message) {
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.onScanStartFailure(CborMessageFlagBridge.newFlaggedMessage(true, message));
            mCallback = null;
        }
    }

    private void onWifiNetworkScanComplete() throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.start_wifi_scan_failed),
            "BleStartScanForWifiNetworks :: onWifiNetworkScanComplete", errorMessage -> {
                Logger.d("BleStartScanForWifiNetworks :: onWifiNetworkScanComplete: Start Wifi scan failed, error: errorCode: " + errorCode);
                errorOut(errorMessage);
            }) == null) {
            return;
        }

        // The lock data must be a CBOR map here; any other DataItem type would throw
        // ClassCastException on the cast.
        Map data = (Map) processLockDataResponse(response);
        if (data != null) {
            DataItem returnValue = KeyedLookup.getKeyed(data, UnsignedIntegerFactory.createLong(SCAN_REQUEST_REPONSE_PARAM_KEY));
            int status = SimpleDataUtility.asUnsignedIntValue(returnValue);
            // Only status 0 counts as started. For example, a status of 1 is reported with the
            // start_wifi_scan_failed message.
            if (status == 0) {
                successOut();
            } else {
                errorOut(mContext.getString(R.string.start_wifi_scan_failed));
            }
        } else {
            // A valid reply without lock data is also treated as a failed start.
            errorOut(mContext.getString(R.string.start_wifi_scan_failed));
        }
    }

    private void startWifiNetworkScan() throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.authorization_failed),
            "BleStartScanForWifiNetworks :: startWifiNetworkScan", this::errorOut) == null) {
            return;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Builds the fixed map {1:8, 2:1, 16:{0:6, 1:8}}, closing the inner map first with two
        // endMap calls.
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(outputStream), CborBuildBridge.buildList((CborBuilder) CborEndBridge.endMap((MapBuilder) CborEndBridge.endMap(CborPutLongPairBridge.putLongPair(CborPutLongPairBridge.putLongPair(CborPutMapBridge.putLongMap(CborPutLongPairBridge.putLongPair(CborPutLongPairBridge.putLongPair(CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
            1, 8), 2, 1), 16),
            0, 6),
            1, 8)))));

        Logger.d("decryptedRequest: " + BytesToStringConverter.bytesToString(outputStream.toByteArray()));
        SenseDataBridge.writeSenseData(senseData, outputStream.toByteArray());

        // Routes the next response to onWifiNetworkScanComplete, and also selects the 10000
        // argument for writeData below.
        currentOp = BleOperations.START_WIFI_SCAN;
    }

    private void successOut() {
        // Leaving PROCESSING makes onCharacteristicChanged skip writeData after success.
        setBleState(BleConnectionState.State.GATT_CONNECTED);

        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleStartScanForWifiNetworks :: successOut: Subscription failed");
        }
        if (mCallback != null) {
            mCallback.onScanStartSuccess();
            mCallback = null;
        }
    }

    public Callback getCallback() {
        return mCallback;
    }

    @Override
    protected boolean isOperationComplete() {
        return mCallback == null;
    }

    @Override
    protected void onCharacteristicChanged() throws CborException, ParseException {
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST:
                mintServerAuthenticationToken();
                break;
            case EXTEND_SAT:
                generateSessionData();
                sendCATPostPairing();
                break;
            case AUTHORIZE_CAT:
                startWifiNetworkScan();
                break;
            case START_WIFI_SCAN:
                onWifiNetworkScanComplete();
                break;
            default:
                Logger.i("Unexpected operation: " + currentOp);
                break;
        }

        if (getBleState() == BleConnectionState.State.PROCESSING) {
            // Only the scan request is written with the argument 10000; every other step uses the
            // default writeData().
            if (currentOp == BleOperations.START_WIFI_SCAN) {
                writeData(10000);
            } else {
                writeData();
            }
        }
    }

    @Override
    protected void operationFailed(BleException exception) {
        // FAILURE has no case in the switch, so any later response only reaches the default log
        // line.
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.onScanStartFailure(exception);
            mCallback = null;
        }
    }

    public interface Callback {
        void onScanStartFailure(BleException exception);

        void onScanStartSuccess();
    }
}
