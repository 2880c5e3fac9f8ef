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
import app.reflect.SenseDataBridge;
import app.reflect.SenseDataResetBridge;
import app.reflect.StreamEncoderFactory;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;

import java.io.ByteArrayOutputStream;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

/**
 * Runs the lock delete as a reply-driven sequence: SECURE_CONNECTION_REQUEST, EXTEND_SAT,
 * AUTHORIZE_CAT, DELETE_LOCK. Success is reported only from disconnected(), and only when
 * DELETE_LOCK is still the current step.
 */
public class BleDelete extends SenseBlePeripheral {

    public interface Callback {
        void onDelete();
        void onDeleteFailed(Exception error);
    }

    private Callback mCallback;
    private boolean mDeleteConfirmed = false;
    private final Context mContext = MainApp.getInstance().getApplicationContext();

    /**
     *  Implement SenseBlePeripheral and pass through callback handling.
     * @param d BluetoothDevice
     * @param c context
     * @param r callback
     */
    public BleDelete(BluetoothDevice d, Context c, Callback r) {
        super(d, c);
        mCallback = r;
    }

    /**
     * Complete delete operation and disconnect.
     */
    private void completeDeletion() throws CborException {
        // Returns null after errorOut has already reported the failure, so this method must stop
        // here.
        co.nstant.in.cbor.model.DataItem decryptedResponse = validateAndProcessRpcResponse(
                response,
                mContext.getString(R.string.authorization_failed),
                "BleDelete :: completeDeletion",
                this::errorOut);
        if (decryptedResponse == null) {
            return;
        }

        // Leaving PROCESSING stops onCharacteristicChanged from calling writeData again after this
        // final reply.
        setBleState(BleConnectionState.State.GATT_CONNECTED);
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleDelete :: completeDeletion : Subscription failed");
        }
        // currentOp is still DELETE_LOCK here, so the disconnect that follows reports onDelete.
        mDeleteConfirmed = true;
        disconnect(false);
    }

    /**
     * Write the command to delete the lock.
     */
    private void deleteLock() throws CborException {
        co.nstant.in.cbor.model.DataItem decryptedCatResponse = validateAndProcessRpcResponse(
                response,
                mContext.getString(R.string.authorization_failed),
                "BleDelete :: deleteLock",
                this::errorOut);
        if (decryptedCatResponse == null) {
            return;
        }

        // The result is an outer map {1:8, 2:2, 16:{0:3, 1:3}}. The inner end() closes the key 16
        // map and the outer end() closes the top map, so the casts must follow that nesting.
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        // Build the CBOR map request and encode it into the stream
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newEncoder(ba),
                CborBuildBridge.buildList((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutLongPairBridge.putLongPair(
                                CborPutLongPairBridge.putLongPair(
                                        CborPutMapBridge.putLongMap(
                                                CborPutLongPairBridge.putLongPair(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                1L, 8L),
                                                        2L, 2L),
                                                16L),
                                        0L, 3L),
                                1L, 3L)))));
        SenseDataBridge.writeSenseData(this.senseData, ba.toByteArray());
        // Set after the write so the next reply is routed to completeDeletion.
        currentOp = BleOperations.DELETE_LOCK;
    }

    /**
     * The characteristic changed. Advance to the next operation.
     */
    @Override
    protected void onCharacteristicChanged() throws CborException {
        // Each case handles the reply to the step that currentOp names, then moves on to the next
        // step.
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST:
                mintServerAuthenticationToken();
                break;
            case EXTEND_SAT:
                generateSessionData();
                sendCATPostPairing();
                break;
            case AUTHORIZE_CAT:
                deleteLock();
                break;
            case DELETE_LOCK:
                completeDeletion();
                break;
            // FAILURE and any other step are only logged, so late replies after an error do
            // nothing.
            default:
                Logger.i("Unexpected operation: " + currentOp);
        }

        /* send or receive more data from the device */
        if (getBleState() == BleConnectionState.State.PROCESSING) writeData();
    }

    @Override
    protected void disconnected() {
        Logger.d("Disconnected with operation: " + currentOp);
        // senseData is checked for null before its counters are reset.
        if (this.senseData != null) SenseDataResetBridge.resetCounters(this.senseData);

        if (this.mCallback != null) {
            // Success needs DELETE_LOCK to be current and the lock's reply to have been validated.
            if (currentOp == BleOperations.DELETE_LOCK && mDeleteConfirmed) {
                mCallback.onDelete();
                // Clearing the callback makes the report fire once and makes isOperationComplete
                // true.
                mCallback = null;
            } else {
                mCallback.onDeleteFailed(CborMessageFlagBridge.newFlaggedMessage(true,
                        "Device was disconnected"));
                mCallback = null;
            }
        }
    }

    /**
     * Is the operation complete?
     * @return true once the callback has been notified
     */
    @Override
    protected boolean isOperationComplete() {
        // Completion means a result was reported, whether it was success or failure.
        return mCallback == null;
    }

    /**
     * Return the callback.
     * @return callback function
     */
    public Callback getCallback() {
        return mCallback;
    }

    /**
     * Something went wrong. This is the error and cleanup step
     * @param exception Exception to report back
     */
    @Override
    protected void operationFailed(BleException exception) {
        // FAILURE sends later replies to the default case and keeps disconnected() from reporting
        // success.
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.onDeleteFailed(exception);
            mCallback = null;
        }
    }

    /**
     * Report a failure with the given message.
     * @param cause Exception to return to caller
     */
    private void errorOut(String cause) {
        // Goes through operationFailed so the failure takes the same report-once path.
        operationFailed(CborMessageFlagBridge.newFlaggedMessage(true, cause));
    }
}
