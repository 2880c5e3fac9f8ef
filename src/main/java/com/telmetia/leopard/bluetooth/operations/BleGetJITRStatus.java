package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.SparseArray;

import app.reflect.BytesToStringConverter;
import app.reflect.CborAddMapBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.KeyedLookup;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.SenseDataBridge;
import app.reflect.StreamEncoderFactory;

import co.nstant.in.cbor.model.Map;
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
import java.text.ParseException;

/**
 * The operation is used for sending the GET_JITR_STATUS RPC call to the lock and reading back
 * the WiFi commissioning status of the lock.
 */
public class BleGetJITRStatus extends SenseBlePeripheral {

    /**
     * BLE Callback
     */
    private Callback mCallback;

    /**
     * String resources come from the application context. The constructor's context is only passed
     * to the superclass.
     */
    private final Context mContext = MainApp.getInstance().getApplicationContext();

    public BleGetJITRStatus(BluetoothDevice bluetoothDevice,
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
    private void completeReadJITRStatus() throws CborException {
        // Failure has occurred in response validation
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.error_in_jitr), "BleGetJITRStatus :: completeReadJITRStatus",
                error -> errorOut(error)) == null) {
            // errorOut has already reported the failure and set currentOp to FAILURE, so any later
            // notification reaches only the default branch.
            return;
        }

        // A non-null result of any other type throws ClassCastException here. A null result is
        // reported as an error below.
        Map jitrResponse = (Map) processLockDataResponse(response);

        if (jitrResponse != null) {
            // The status is the value under key 0 of the response map. A number with no enum entry
            // becomes STATUS_CODE_INVALID instead of failing.
            final int wifiCommissionMode = SimpleDataUtility.asUnsignedIntValue(
                    KeyedLookup.getKeyed(jitrResponse, UnsignedIntegerFactory.createLong(0L)));

            successOut(wifiCommissionMode);
        } else {
            errorOut(mContext.getString(R.string.error_in_jitr));
        }
    }

    /**
     * Update op status to FAILURE, emit the <code>onJITRFailure()</code>
     * callback, and set callback to null
     *
     * @param errorMsg {@link String} - message to output to failure callback
     */
    private void errorOut(String errorMsg) {
        currentOp = BleOperations.FAILURE;

        if (mCallback != null) {
            BleException e = CborMessageFlagBridge.newFlaggedMessage(true, errorMsg);

            mCallback.onJITRFailure(e);
            // Clearing the callback makes this the only report and makes isOperationComplete true.
            // Later errorOut or successOut calls report nothing.
            mCallback = null;
        }
    }

    /**
     * Write GET_JITR_STATUS message to the peripheral
     *
     * @throws CborException exception
     */
    private void readJITRStatus() throws CborException {
        // Failure has occurred in auth
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.authorization_failed), "BleGetJITRStatus :: readJITRStatus",
                error -> errorOut(error)) == null) {
            return;
        }

        // This differs from the WiFi MAC address request only in the value at key 2 (5 here) and
        // the value under key 1 inside key 16 (4 here).
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Request map: {1: 8, 2: 5, 16: {0: 6, 1: 4}}
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(stream),
                CborBuildBridge.buildList((CborBuilder) CborEndBridge.endMap((MapBuilder) CborEndBridge.endMap(
                        CborPutLongPairBridge.putLongPair(
                                CborPutLongPairBridge.putLongPair(
                                        CborPutMapBridge.putLongMap(
                                                CborPutLongPairBridge.putLongPair(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                1L, 8L),
                                                        2L, 5L),
                                                16L),
                                        0L, 6L),
                                1L, 4L)))));
        byte[] array_write_value = stream.toByteArray();

        Logger.d(BytesToStringConverter.bytesToString(array_write_value));

        // Set data to characteristic
        SenseDataBridge.writeSenseData(senseData, array_write_value);

        // This is set only after the request is written, so the lock's reply is routed to
        // completeReadJITRStatus. An early return above leaves currentOp at FAILURE.
        currentOp = BleOperations.READ_JITR_STATUS;
    }

    /**
     * Set ble peripheral state to {@link BleStates.BleConnectionState#GATT_CONNECTED},
     * write descriptor to peripheral, return callback, and set callback to null
     *
     * @param wifiCommissionMode - result
     */
    private void successOut(int wifiCommissionMode) {
        // Leaving PROCESSING stops onCharacteristicChanged from writing anything after the result.
        setBleState(BleStates.BleConnectionState.GATT_CONNECTED);

        // Unsubscribe from RxData
        if (!writeIndicationDescriptor("RxData", false)) {
            // A failed unsubscribe is only logged; the success callback still fires.
            Logger.d("BleGetJITRStatus :: successOut: Subscription failed");
        }

        if (mCallback != null) {
            mCallback.onJITRSuccess(senseData, WifiCommissionStatus.fromValue(wifiCommissionMode));
            mCallback = null;
        }
    }

    @Override
    protected boolean isOperationComplete() {
        // Done once the callback has been consumed by success or failure. A null callback passed
        // to the constructor counts as done from the start.
        return mCallback == null;
    }

    @Override
    protected void onCharacteristicChanged() throws CborException, ParseException {
        // Each notification advances one step, keyed on currentOp: secure connection, SAT
        // extension, CAT authorisation, then the status read.
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST:
                mintServerAuthenticationToken();
                break;
            case EXTEND_SAT:
                // Session data is generated before the CAT is sent within the same step.
                generateSessionData();

                sendCATPostPairing();
                break;
            case AUTHORIZE_CAT:
                readJITRStatus();
                break;
            case READ_JITR_STATUS:
                completeReadJITRStatus();
                break;
            default:
                Logger.i("Unexpected operation: " + currentOp);
                break;
        }

        // Write data back to peripheral
        if (getBleState() == BleStates.BleConnectionState.PROCESSING) {
            writeData();
        }
    }

    @Override
    protected void operationFailed(BleException e) {
        // Failures raised outside this class follow the same path as errorOut, but pass the given
        // exception through unchanged.
        currentOp = BleOperations.FAILURE;

        if (mCallback != null) {
            mCallback.onJITRFailure(e);
            mCallback = null;
        }
    }

    public Callback getCallback() {
        return mCallback;
    }

    public enum WifiCommissionStatus {
        STATUS_CODE_INVALID(-1),
        STATUS_CODE_WIFI_COMMISSION_STOPPED(0),
        STATUS_CODE_WIFI_COMMISSION_STARTED(1),
        STATUS_CODE_WIFI_COMMISSION_SUCCESS(2),
        STATUS_CODE_WIFI_COMMISSION_AP_ERROR(3),
        STATUS_CODE_WIFI_COMMISSION_HOST_ERROR(4),
        STATUS_CODE_WIFI_COMMISSION_IP_ACQUIRED(5),
        STATUS_CODE_WIFI_COMMISSION_AP_ERROR_WRONG_CREDENTIALS(6);

        /**
         * Keyed by each entry's value and filled once when the enum initialises, so fromValue is a
         * single lookup.
         */
        private static SparseArray<WifiCommissionStatus> map = new SparseArray<>();

        static {
            for (WifiCommissionStatus statusCode : WifiCommissionStatus.values()) {
                map.put(statusCode.value(), statusCode);
            }
        }

        private final int status;

        WifiCommissionStatus(int status) {
            this.status = status;
        }

        public static WifiCommissionStatus fromValue(int value) {
            // Any value without an entry, for example 7, gives STATUS_CODE_INVALID. So does -1,
            // because that is the entry's own value.
            return invalidIfNull(map.get(value));
        }

        private static WifiCommissionStatus invalidIfNull(WifiCommissionStatus statusCode) {
            return (statusCode != null) ? statusCode : STATUS_CODE_INVALID;
        }

        public int value() {
            return status;
        }

        /**
         * Check to see if this value matches any of the provided statuses
         */
        public boolean is(WifiCommissionStatus... statuses) {
            // With no arguments this returns false.
            for (WifiCommissionStatus status : statuses) {
                if (status == this) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * BLE callback to interact with other classes
     */
    public interface Callback {
        /**
         * JITR operation was successful, and the resulting information has been made available
         *
         * @param senseData
         * @param commissionStatus the WiFi commissioning status reported by the lock,
         *                         {@link WifiCommissionStatus#STATUS_CODE_INVALID} for an unknown value
         */
        void onJITRSuccess(SenseData senseData, WifiCommissionStatus commissionStatus);

        /**
         * JITR operation failed, check the {@link BleException} to get the reason
         *
         * @param exception
         */
        void onJITRFailure(BleException exception);
    }
}
