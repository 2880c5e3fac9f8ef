/*
 * Sets a lock's clock over BLE once the shared pairing steps reach AUTHORIZE_CAT. On that response
 * it fetches network epoch seconds through NTPTimeClient, falling back to the device clock if the
 * fetch fails. It sends the value as lock data key 6 with SET_CURRENT_TIME as the next operation.
 * The lock's reply to that command completes the exchange and reports the seconds that were sent.
 * Success and failure both clear mCallback, which isOperationComplete checks.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.CborMessageFlagBridge;

import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.date_time.NTPTimeClient;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleUpdateTime extends SenseBlePeripheral {
    private final Context mContext = MainApp.getInstance().getApplicationContext();

    private Callback mCallback;

    /**
     * Holds the seconds last sent to the lock; completeRequest reports this value rather than
     * reading the time back.
     */
    private long currentTimeInSeconds;

    public BleUpdateTime(BluetoothDevice device, Context context, Callback callback) {
        super(device, context);

        mCallback = callback;
    }

    /**
     * Handles the lock's reply to the time command.
     */
    private void completeRequest() throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.unable_to_set_time),
            "BleUpdateTime :: completeRequest", this::errorOut) == null) {
            return;
        }

        // Leaving PROCESSING makes onCharacteristicChanged skip writeData after success.
        setBleState(BleConnectionState.State.GATT_CONNECTED);

        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleUpdateTime :: completeRequest : Subscription failed");
        }

        if (mCallback != null) {
            mCallback.onTimeUpdated(currentTimeInSeconds);
            mCallback = null;
        }
    }

    private void errorOut(final String message) {
        operationFailed(CborMessageFlagBridge.newFlaggedMessage(true, message));
    }

    private void setLockTime() throws CborException {
        if (validateAndProcessRpcResponse(response, mContext.getString(R.string.authorization_failed),
            "BleUpdateTime :: setLockTime", this::errorOut) == null) {
            return;
        }

        // The command is built inside the subscriber, so currentOp moves to SET_CURRENT_TIME only
        // when a time value or an error arrives.
        NTPTimeClient.getCurrentNetworkTimeEpochSecondsWithCache(60000)
            .subscribe(ntpTimeSeconds -> {
                currentTimeInSeconds = ntpTimeSeconds;
                Logger.d("Setting lock time to %d", currentTimeInSeconds);
                // The (int) cast narrows the seconds; any value above Integer.MAX_VALUE would wrap
                // to a negative number.
                saveLockDataCommand(6, (int) currentTimeInSeconds, BleOperations.SET_CURRENT_TIME);
            }, throwable -> {
                // Failed to get the NTP time, fall back to the system time
                Logger.e("Failed to fetch NTP time, falling back to system time", throwable);
                // Integer division drops the milliseconds, so for example 1700000000999 ms becomes
                // 1700000000 s.
                currentTimeInSeconds = System.currentTimeMillis() / 1000;
                Logger.d("Setting lock time to %d", currentTimeInSeconds);
                saveLockDataCommand(6, (int) currentTimeInSeconds, BleOperations.SET_CURRENT_TIME);
            });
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
                setLockTime();
                break;
            case SET_CURRENT_TIME:
                completeRequest();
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
            mCallback.onTimeUpdateFailed(exception);
            mCallback = null;
        }
    }

    public interface Callback {
        void onTimeUpdated(long currentTime);

        void onTimeUpdateFailed(BleException bleException);
    }
}
