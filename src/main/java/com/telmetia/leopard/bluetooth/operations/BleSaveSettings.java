/*
 * Writes pending lock settings over BLE, one setting per round trip after authorization. Each
 * setter stores a target, where -1 means nothing to send, and updates the shared attributes object
 * at once. Each response in the AUTHORIZE_CAT state runs checkFieldsToWrite. It sends the first
 * pending field in a fixed order and clears it to -1. Because each send names AUTHORIZE_CAT as the
 * next operation, the following response comes back into the same check. When no field is pending,
 * completeRequest reports the attributes. Setters must therefore be called before the
 * authorization response is handled.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.BytesToStringConverter;
import app.reflect.CborMessageFlagBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleSaveSettings extends SenseBlePeripheral {
    private final Context mContext = MainApp.getInstance().getApplicationContext();
    private final SenseDeviceAttributes attributes;
    /**
     * -1 is the "not pending" marker, so a target of -1 can never be sent.
     */
    private int mAlarmMode = -1;
    private int mAlarmModeSensitivity = -1;
    private int mLockAndLeave = -1;
    private int mAutoLockTime = -1;
    private int mBeeper = -1;
    private int mAlarmBuzzer = -1;

    private Callback mCallback;

    public BleSaveSettings(BluetoothDevice device, Context context, Callback callback, SenseDeviceAttributes attributes) {
        super(device, context);

        mCallback = callback;
        this.attributes = attributes;
    }

    /**
     * Runs once after authorization and again after each setting's reply, sending at most one
     * setting per call.
     */
    private void checkFieldsToWrite() throws CborException {
        // A missing reply is reported with the authorization message, even when it answers a
        // settings write.
        if (response == null) {
            errorOut(mContext.getString(R.string.authorization_failed));
            return;
        }

        Logger.d("BleSaveSettings :: decryptedResponse: " + BytesToStringConverter.bytesToString(response));

        DataItem data = getRpcKeyResult(response);
        if (hasRpcErrorCode(data)) {
            // The lock's RPC error code is kept in errorCode before the failure is reported.
            errorCode = getRpcErrorCode(data);
            errorOut(mContext.getString(R.string.authorization_failed));
            return;
        }

        // The order is alarm mode, sensitivity, lock and leave, auto-lock time, beeper. For
        // example, with only the beeper and the auto-lock time set, the auto-lock time goes first,
        // then the beeper, then completeRequest runs.
        if (-1 != mAlarmMode) {
            saveAlarmMode();
            mAlarmMode = -1;
        } else if (-1 != mAlarmModeSensitivity) {
            saveAlarmModeSensitivity();
            mAlarmModeSensitivity = -1;
        } else if (-1 != mLockAndLeave) {
            saveLockAndLeave();
            mLockAndLeave = -1;
        } else if (-1 != mAutoLockTime) {
            saveAutoLockTime();
            mAutoLockTime = -1;
        } else if (-1 != mBeeper) {
            saveBeeper();
            mBeeper = -1;
        } else {
            // Also reached straight after authorization when no setter was called, which reports
            // success without writing anything.
            completeRequest();
        }
    }

    private void completeRequest() throws CborException {
        Logger.d("BleSaveSettings :: decryptedResponse: " + BytesToStringConverter.bytesToString(response));

        // SAVED_SETTING has no case in the switch, so any later response only reaches the default
        // log line.
        currentOp = BleOperations.SAVED_SETTING;

        setBleState(BleConnectionState.State.GATT_CONNECTED);

        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d(getClass().getSimpleName() + ".completeRequest: Subscription failed");
        }

        if (mCallback != null) {
            mCallback.onSettingsSaved(attributes);
        }

        // Cleared unconditionally, which makes isOperationComplete true even when no callback was
        // supplied.
        mCallback = null;
    }

    /**
     * Has the same effect as operationFailed, but wraps the message in a flagged exception first.
     */
    private void errorOut(final String message) {
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.onSettingsSaveFailed(CborMessageFlagBridge.newFlaggedMessage(true, message));
            mCallback = null;
        }
    }

    private void saveAlarmMode() throws CborException {
        // Passing AUTHORIZE_CAT keeps currentOp there, so this setting's reply is handled by
        // checkFieldsToWrite again.
        saveLockConfigGroup(8, mAlarmMode, BleOperations.AUTHORIZE_CAT);
    }

    private void saveAlarmModeSensitivity() throws CborException {
        saveLockConfigGroup(10, mAlarmModeSensitivity, BleOperations.AUTHORIZE_CAT);
    }

    private void saveAutoLockTime() throws CborException {
        saveLockConfigGroup(4, mAutoLockTime, BleOperations.AUTHORIZE_CAT);
    }

    private void saveBeeper() throws CborException {
        saveLockConfigGroup(2, mBeeper, BleOperations.AUTHORIZE_CAT);
    }

    private void saveLockAndLeave() throws CborException {
        saveLockConfigGroup(12, mLockAndLeave, BleOperations.AUTHORIZE_CAT);
    }

    public Callback getCallback() {
        return mCallback;
    }

    public int getTargetAlarmBuzzer() {
        return mAlarmBuzzer;
    }

    /**
     * Returns -1 once the value has been sent, because checkFieldsToWrite resets each field after
     * writing it.
     */
    public int getTargetAlarmMode() {
        return mAlarmMode;
    }

    public int getTargetAlarmModeSensitivity() {
        return mAlarmModeSensitivity;
    }

    public int getTargetAutoLockTime() {
        return mAutoLockTime;
    }

    public int getTargetBeeper() {
        return mBeeper;
    }

    public int getTargetLockAndLeave() {
        return mLockAndLeave;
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
                checkFieldsToWrite();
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
        currentOp = BleOperations.FAILURE;
        if (mCallback != null) {
            mCallback.onSettingsSaveFailed(exception);
            mCallback = null;
        }
    }

    /**
     * Each setter updates attributes at once, before the lock confirms anything; that same object
     * is passed to onSettingsSaved.
     */
    public void setAlarmBuzzer(int target) {
        mAlarmBuzzer = target;
        attributes.actAlarmBuzzerEnabled(mAlarmBuzzer);
    }

    public void setAlarmMode(int target) {
        mAlarmMode = target;
        attributes.alarmState(SenseDeviceAttributes.AlarmState.fromValue(mAlarmMode));
    }

    public void setAlarmModeSensitivity(int target) {
        mAlarmModeSensitivity = target;
        attributes.alarmSensitivity(mAlarmModeSensitivity);
    }

    public void setAutoLockTime(int target) {
        mAutoLockTime = target;
        attributes.autoLockTime(mAutoLockTime);
    }

    public void setBeeper(int target) {
        mBeeper = target;
        attributes.beeperEnabled(mBeeper);
    }

    public void setLockAndLeave(int target) {
        mLockAndLeave = target;
        attributes.lockLeaveEnabled(mLockAndLeave);
    }

    public interface Callback {
        void onSettingsSaved(SenseDeviceAttributes attributes);

        void onSettingsSaveFailed(BleException bleException);
    }
}
