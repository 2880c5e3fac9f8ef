package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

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

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;
import com.telmetia.leopard.utilities.SimpleDataUtility;

import java.io.ByteArrayOutputStream;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

/**
 * Operation to secure the peripheral connection between the mobile device and the lock specified by
 * the supplied {@link BluetoothDevice} object and return the access point SSID.</p>
 */
public class BleGetAccessPointInfo extends SenseBlePeripheral {

    /**
     * The application context is stored; the context passed in only goes to the superclass.
     */
    private final Context mContext;
    private Callback mCallback;

    public BleGetAccessPointInfo(BluetoothDevice device, Context context, Callback callback) {
        super(device, context);
        mContext = MainApp.getInstance().getApplicationContext();
        mCallback = callback;
    }

    public Callback getCallback() { return mCallback; }

    /**
     * A null result from validateAndProcessRpcResponse means errorOut has already run. In the
     * reply map, key 0 holds the SSID and key 10 the strength.
     */
    private void completeGetAccessPointInfo() throws CborException {

        Map dataMap;
        final String failureMessage = mContext.getString(R.string.read_access_point_failed);

        if (validateAndProcessRpcResponse(response,
                failureMessage, "BleGetAccessPointInfo :: completeGetAccessPointInfo",
                this::errorOut) == null) {
            return;
        }
        dataMap = Map.class.cast(processLockDataResponse(response));

        if (dataMap != null) {

            final String ssid = SimpleDataUtility.asStringValue(
                    KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(0L)));

            final DataItem strengthDataItem = KeyedLookup.getKeyed(dataMap, UnsignedIntegerFactory.createLong(10L));

            Integer strength;

            // The strength may arrive as a signed or an unsigned integer, so both forms are read.
            if (SimpleDataUtility.isSignedIntValue(strengthDataItem)) {
                strength = SimpleDataUtility.asSignedIntValue(strengthDataItem);
            } else {
                strength = SimpleDataUtility.asUnsignedIntValue(strengthDataItem);
            }

            Logger.i("BleGetAccessPointInfo :: completeGetAccessPointInfo :: name: " + ssid
                    + " strength: " + strength);

            successOut(ssid, strength);

        } else {
            errorOut(failureMessage);
        }
    }

    /**
     * Clearing mCallback means only the first result is delivered and isOperationComplete()
     * becomes true.
     */
    private void errorOut(final String failureMessage) {
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.accessPointInfoFailed(CborMessageFlagBridge.newFlaggedMessage(true,
                    failureMessage));
            mCallback = null;
        }
    }

    /**
     * Runs after the CAT is authorised. The new state makes the next notification be parsed as the
     * access point reply.
     */
    private void readAccessPointInfo() throws CborException {

        final String message = mContext.getString(R.string.authorization_failed);

        if (validateAndProcessRpcResponse(response, message,
                "BleGetAccessPointInfo :: readAccessPointInfo", this::errorOut) == null) {
            return;
        }

        // Build the access point info request and hand it to the sense data to be written out later.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // Encodes a list holding the map {1: 8, 2: 4, 16: {0: 6, 1: 1}}. The nested map is opened
        // by putLongMap and closed by the first endMap.
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(byteArrayOutputStream),
                CborBuildBridge.buildList((CborBuilder) CborEndBridge.endMap((MapBuilder) CborEndBridge.endMap(
                        CborPutLongPairBridge.putLongPair(CborPutLongPairBridge.putLongPair(CborPutMapBridge.putLongMap(
                        CborPutLongPairBridge.putLongPair(CborPutLongPairBridge.putLongPair(CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder())
                        , 1L, 8L), 2L, 4L), 16L), 0L, 6L),
                        1L, 1L)))));

        SenseDataBridge.writeSenseData(senseData, byteArrayOutputStream.toByteArray());

        currentOp = BleOperations.REQUEST_ACCESS_POINT_PARAMS;
    }

    /**
     * Leaving PROCESSING stops the write loop in onCharacteristicChanged. Indications on RxData
     * are then turned off before senseData is handed to the caller.
     */
    private void successOut(final String ssid, final Integer strength) {

        setBleState(BleConnectionState.BleState.GATT_CONNECTED);
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleGetAccessPointInfo :: successOut: Subscription failed");
        }

        if (mCallback != null) {
            mCallback.accessPointInfo(senseData, ssid, strength);
            mCallback = null;
        }
    }

    @Override
    protected boolean isOperationComplete() { return mCallback == null; }

    /**
     * Expected order: SECURE_CONNECTION_REQUEST, EXTEND_SAT, AUTHORIZE_CAT,
     * REQUEST_ACCESS_POINT_PARAMS. Each reply moves currentOp on to the next step.
     */
    @Override
    protected void onCharacteristicChanged() throws CborException {

        // Process the received response and setup the queue state for the next op.
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST:
                mintServerAuthenticationToken();
                break;

            case EXTEND_SAT:
                generateSessionData();
                sendCATPostPairing();
                break;

            case AUTHORIZE_CAT:
                readAccessPointInfo();
                break;

            case REQUEST_ACCESS_POINT_PARAMS:
                completeGetAccessPointInfo();
                break;

            default:
                Logger.i("Unexpected operation: " + currentOp);
                break;
        }

        // Keep writing while still processing.
        if (getBleState() == BleConnectionState.BleState.PROCESSING) {
            if (currentOp == BleOperations.REQUEST_ACCESS_POINT_PARAMS) {
                writeData(5000);
            } else {
                writeData();
            }
        }
    }

    /**
     * Sets FAILURE and reports once. Any later result is dropped because mCallback is null.
     */
    @Override
    protected void operationFailed(BleException bleException) {
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.accessPointInfoFailed(bleException);
            mCallback = null;
        }
    }

    /**
     * Callback interface used to return the result of the specific operation this class is meant
     * to perform. One of these methods will be invoked based on the result of the GATT operations
     * performed by the various private methods of this class.
     * </p>
     */
    public interface Callback {

        /**
         * Callback invoked if the operation succeeds.
         *
         * @param dataHelper The {@link SenseData} object to use to write data to the lock.
         * @param ssid The access point name.
         * @param strength The RSSI of the access point.
         */
        void accessPointInfo(SenseData dataHelper, String ssid, Integer strength);

        /**
         * Callback invoked if the operation fails.
         *
         * @param e The {@link BleException} reporting the failure.
         */
        void accessPointInfoFailed(BleException e);
    }
}
