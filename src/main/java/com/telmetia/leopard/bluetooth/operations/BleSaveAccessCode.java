/*
 * Saves one access code on a lock over BLE as a chain of request and response steps. Each response
 * arrives through onCharacteristicChanged, which dispatches on currentOp through the shared
 * pairing steps to AUTHORIZE_CAT. When mSetAccessCodeLength is set, it next sends the code length
 * and then the add or update command; otherwise it sends the command directly. The response to the
 * command finishes the exchange. Each step checks the response with validateAndProcessRpcResponse
 * and hands errorOut to it as the failure handler. mCallback doubles as the completion flag: it is
 * cleared after the first reported outcome, so isOperationComplete turns true and no second
 * callback can fire.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.StreamEncoderFactory;
import app.reflect.BytesToStringConverter;
import app.reflect.SenseDataBridge;
import app.reflect.CborMessageBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborAddMapBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.AccessCodeCborBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;
import com.telmetia.leopard.enums.RemoteCommandType;
import com.telmetia.leopard.model.accesscode.AccessCode;

import java.io.ByteArrayOutputStream;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleSaveAccessCode extends SenseBlePeripheral {
    private final Context mContext = MainApp.getInstance().getApplicationContext();
    /**
     * When true, the length message goes out before the save command.
     */
    private final AccessCode mAccessCode;
    /**
     * Chooses UPDATE_ACCESS_CODE over ADD_ACCESS_CODE for the command sent in saveAccessCode.
     */
    private final boolean mSetAccessCodeLength;
    private final boolean mUpdateAccessCode;
    /**
     * Not final because it is set to null once a success or failure has been reported.
     */
    private Callback mCallback;

    public BleSaveAccessCode(BluetoothDevice device, Context context, AccessCode accessCode, boolean setAccessCodeLength, boolean updateAccessCode, Callback callback) {
        super(device, context);

        mCallback = callback;
        mAccessCode = accessCode;
        mSetAccessCodeLength = setAccessCodeLength;
        mUpdateAccessCode = updateAccessCode;
    }

    /**
     * Handles the lock's reply to the add or update command, the last step of the exchange.
     */
    private void completeSave() throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.saving_access_code_failed),
            "BleSaveAccessCode :: completeSave", this::errorOut) == null) {
            return;
        }

        // Leaving PROCESSING makes onCharacteristicChanged skip its trailing writeData, so nothing
        // more is sent.
        setBleState(BleConnectionState.State.GATT_CONNECTED);

        // A failed unsubscribe is only logged and does not turn the save into a failure.
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleSaveAccessCode :: completeSave : Subscription failed");
        }

        DataItem data = processLockDataResponse(response);

        // Both branches clear the callback, so a valid reply with no lock data still ends the
        // operation, as a failure with an empty message.
        if (mCallback != null) {
            if (data != null) {
                // The dirty state is cleared before the listener runs, so the listener sees the
                // code as stored on the lock.
                mAccessCode.resetDirtyState();

                mCallback.onAccessCodeSaved(senseData, mAccessCode);
            } else {
                mCallback.onAccessCodeSaveFailed(CborMessageBridge.newMessage());
            }
            mCallback = null;
        }
    }

    private void errorOut(final String message) {
        operationFailed(CborMessageFlagBridge.newFlaggedMessage(true, message));
    }

    /**
     * Reached either straight after authorization or after the length reply, depending on
     * mSetAccessCodeLength.
     */
    private void saveAccessCode(boolean updateAccessCode) throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.authorization_failed),
            "BleSaveAccessCode :: saveAccessCode", this::errorOut) == null) {
            return;
        }

        byte[] decryptedRequest;

        if (updateAccessCode) {
            decryptedRequest = AccessCodeCborBridge.cborCommandForAccessCode(
                mAccessCode, RemoteCommandType.UPDATE_ACCESS_CODE);
        } else {
            decryptedRequest = AccessCodeCborBridge.cborCommandForAccessCode(
                mAccessCode, RemoteCommandType.ADD_ACCESS_CODE);
        }

        // The request carries the access code itself, so only its size is logged
        Logger.d("BleSaveAccessCode :: saveAccessCode: request length:" + decryptedRequest.length);

        // This only fills senseData; onCharacteristicChanged then calls writeData while the state
        // is PROCESSING.
        SenseDataBridge.writeSenseData(senseData, decryptedRequest);

        // Routes the next response to completeSave.
        currentOp = BleOperations.SAVE_ACCESS_CODE;
    }

    private void saveAccessCodeLength() throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.authorization_failed),
            "BleSaveAccessCode :: saveAccessCodeLength", this::errorOut) == null) {
            return;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Builds the map {1:8, 2:2, 16:{0:5, 1:14, 2:{0:n}}}, where n is the character count of
        // the access code string. The three endMap calls close the innermost map first, then the
        // middle one, then the outer one. For example, a six-character code gives {0:6} as the
        // innermost map.
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(outputStream), CborBuildBridge.buildList((CborBuilder) CborEndBridge.endMap((MapBuilder) CborEndBridge.endMap((MapBuilder) CborEndBridge.endMap(
                                    CborPutLongPairBridge.putLongPair(CborPutMapBridge.putLongMap(CborPutLongPairBridge.putLongPair(CborPutLongPairBridge.putLongPair(CborPutMapBridge.putLongMap(CborPutLongPairBridge.putLongPair(CborPutLongPairBridge.putLongPair(CborAddMapBridge.addMap(
                                    CborBuilderBridge.newCborBuilder()),
                                    1, 8), 2, 2), 16), 0, 5),
                                    1, 14), 2), 0, mAccessCode.getAccessCode().length()))))));

        // Unlike the save command, this payload holds only the length, so it is logged in full.
        Logger.d(BytesToStringConverter.bytesToString(outputStream.toByteArray()));
        SenseDataBridge.writeSenseData(senseData, outputStream.toByteArray());

        // Routes the next response to saveAccessCode.
        currentOp = BleOperations.SET_ACCESS_CODE_LENGTH;
    }

    public Callback getCallback() {
        return mCallback;
    }

    @Override
    protected boolean isOperationComplete() {
        return mCallback == null;
    }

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
                // With the flag set, the length goes first and SET_ACCESS_CODE_LENGTH then leads
                // into the save.
                if (mSetAccessCodeLength) {
                    saveAccessCodeLength();
                } else{
                    saveAccessCode(mUpdateAccessCode);
                }
                break;
            case SET_ACCESS_CODE_LENGTH:
                saveAccessCode(mUpdateAccessCode);
                break;
            case SAVE_ACCESS_CODE:
                completeSave();
                break;
            default:
                Logger.i("Unexpected operation: " + currentOp);
                break;
        }

        if (getBleState() == BleConnectionState.State.PROCESSING) {
            writeData();
        }
    }

    @Override
    protected void operationFailed(BleException exception) {
        // FAILURE has no case in the switch, so any later response only reaches the default log
        // line.
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.onAccessCodeSaveFailed(exception);
            mCallback = null;
        }
    }

    public interface Callback {
        void onAccessCodeSaved(SenseData senseData, AccessCode accessCode);

        void onAccessCodeSaveFailed(BleException bleException);
    }
}
