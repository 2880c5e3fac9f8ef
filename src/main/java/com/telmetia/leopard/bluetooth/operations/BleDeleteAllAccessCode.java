/*
 * Clears every access code on a lock over Bluetooth, with each device notification stepping a
 * currentOp state machine inside onCharacteristicChanged. After the SenseBlePeripheral handshake
 * steps, deleteAllAccessCode answers the validated AUTHORIZE_CAT reply by writing a delete-all
 * command and moving to DELETE_ALL_ACCESS_CODE. completeDelete then checks and parses the lock's
 * reply. The result reaches the Callback at most once, because every reporting path clears
 * mCallback after calling it, and isOperationComplete tests exactly that. On success the
 * connection stays open.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.AccessCodeDeleteAllCommandBridge;
import app.reflect.BytesToStringConverter;
import app.reflect.CborMessageFlagBridge;
import app.reflect.SenseDataBridge;

import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleDeleteAllAccessCode extends SenseBlePeripheral {

    public interface Callback {
        void accessCodeDeleted(SenseData d);
        void accessCodeDeleteFailed(BleException error);
    }

    /**
     * Non-null until a result is reported; its nulling both prevents a second report and marks the
     * operation complete.
     */
    private Callback mCallback;
    private final Context mContext = MainApp.getInstance().getApplicationContext();

    /**
     *  Implement SenseBlePeripheral and pass through callback handling.
     * @param d BluetoothDevice
     * @param c context
     * @param r callback
     */
    public BleDeleteAllAccessCode(BluetoothDevice d, Context c, Callback r) {
        super(d, c);
        mCallback = r;
    }

    /**
     * Complete the delete access code operation. Succeed if response is not null.
     */
    private void completeDelete() throws CborException {
        co.nstant.in.cbor.model.DataItem decryptedResponse = validateAndProcessRpcResponse(
                response,
                mContext.getString(R.string.authorization_failed),
                "BleDeleteAllAccessCode :: completeDelete",
                this::errorOut);
        // The lock's reply goes through the same validation as the authorization reply; on a null
        // result this step returns without reporting anything itself.
        if (decryptedResponse == null) {
            return;
        }

        // A non-null parse is taken as the lock accepting the delete; null is reported through
        // errorOut.
        Object genericResponse = processLockDataResponse(response);
        if (genericResponse != null) {
            successOut();
        } else {
            errorOut(mContext.getString(R.string.response_null));
        }
    }

    /**
     * Write the command to delete all access codes
     */
    private void deleteAllAccessCode() throws CborException {
        co.nstant.in.cbor.model.DataItem decryptedCatResponse = validateAndProcessRpcResponse(
                response,
                mContext.getString(R.string.authorization_failed),
                "BleDeleteAllAccessCode :: deleteAllAccessCode",
                this::errorOut);
        // Without a validated authorization reply the delete-all command is not sent.
        if (decryptedCatResponse == null) {
            return;
        }

        // The command takes no arguments, so the same encoded request clears all codes on any
        // lock.
        final byte[] accessCodeCborResponse = AccessCodeDeleteAllCommandBridge.cborForDeleteAllAccessCodes();
        Logger.d(BytesToStringConverter.bytesToString(accessCodeCborResponse));
        SenseDataBridge.writeSenseData(this.senseData, accessCodeCborResponse);
        // Changed only after the write, so the reply to this command is routed to completeDelete.
        currentOp = BleOperations.DELETE_ALL_ACCESS_CODE;
    }

    /**
     * The characteristic changed. Advance to the next operation.
     */
    @Override
    protected void onCharacteristicChanged() throws CborException {
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST:
                mintServerAuthenticationToken();
                break;
            case EXTEND_SAT:
                generateSessionData();
                sendCATPostPairing();
                break;
            case AUTHORIZE_CAT:
                deleteAllAccessCode();
                break;
            case DELETE_ALL_ACCESS_CODE:
                completeDelete();
                break;
            // This also catches FAILURE, so any notification arriving after errorOut or
            // operationFailed only logs.
            default:
                Logger.i("Unexpected operation: " + currentOp);
        }

        /* send or receive more data from the device */
        if (getBleState() == BleConnectionState.State.PROCESSING) writeData();
    }

    /**
     * Return true once the callback has been notified.
     */
   @Override
   protected boolean isOperationComplete() {
        return mCallback == null;
    }

    /**
     * Return the callback.
     */
    public Callback getCallback() {
        return mCallback;
    }

    /**
     * Return the Failure.
     * @param exception BleException
     */
    @Override
    protected void operationFailed(BleException exception) {
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.accessCodeDeleteFailed(exception);
            mCallback = null;
        }
    }

    /**
     * Notify app of failure
     * @param s Long description to provide user guidance
     */
    private void errorOut(String s) {
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.accessCodeDeleteFailed(CborMessageFlagBridge.newFlaggedMessage(true, s));
            mCallback = null;
        }
    }

    /**
     * The delete succeeded. We are still connected.
     */
    private void successOut() {
        // Switching out of PROCESSING stops the writeData call at the end of
        // onCharacteristicChanged, finishing the exchange while staying connected. Turning off the
        // RxData indication is best effort: a failure is only logged.
        setBleState(BleConnectionState.State.GATT_CONNECTED);
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleDeleteAllAccessCode :: successOut: Subscription failed");
        }

        if (mCallback != null) {
            mCallback.accessCodeDeleted(senseData); // delete was successful
            mCallback = null;
        }
    }
}
