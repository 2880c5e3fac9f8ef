/*
 * Runs a lock or unlock exchange with a peripheral over BLE as a state machine keyed on currentOp.
 * Each characteristic change moves one step through the secure connection, token extension and
 * authorization steps, then sends the command for targetState and parses the lock's reply. A
 * single Callback receives the result, and the field is nulled after the first success or failure,
 * so at most one outcome is reported. isOperationComplete reports done once that happens or once a
 * 10-second timer, started when the command is sent, has fired. setTargetState must be called
 * before the authorization reply arrives, because sendLockUnlockCommand reads
 * targetState.ordinal().
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.utilities.SimpleDataUtility;

import com.telmetia.core.exception.BleException;
import core.ble.BleConnectionState;
import app.logging.core.Logger;

import app.reflect.CborMessageFlagBridge;

public class BleLockUnlock extends SenseBlePeripheral {

  private final Context mContext = MainApp.getInstance().getApplicationContext();
  private Callback mCallback;
  private SenseDeviceAttributes.LockState targetState;
  private SenseDeviceAttributes.DoorState doorState;
  private SenseDeviceAttributes.AlarmState mAlarmState;
  private SenseDeviceAttributes.LockState lockState;
  private SenseDeviceAttributes.BatteryState batteryState;
  /**
   * Set by a main-looper timer 10 s after the command is sent, so isOperationComplete can report
   * done even if no reply ever arrives.
   */
  private Boolean operationTimeoutReached = false;

  public BleLockUnlock(BluetoothDevice device, Context context,
      Callback callback) {
    super(device, context);
    mCallback = callback;
  }

  /**
   * Returns the connection to GATT_CONNECTED so onCharacteristicChanged writes nothing more, turns
   * off RxData indications, and reports the parsed state; a failed unsubscribe is only logged.
   */
  private void completeLockUnlock() {
    setBleState(BleConnectionState.Status.GATT_CONNECTED);
    if (!writeIndicationDescriptor("RxData", false)) {
      Logger.d("BleLockState :: completeLockUnlock : Subscription failed");
    }
    if (mCallback != null) {
      mCallback.onLockUnlock(lockState, batteryState, mAlarmState,
          batteryLevel, System.currentTimeMillis(),
          doorState);
      // Nulling the callback makes isOperationComplete true and stops a later operationFailed from
      // reporting a second outcome.
      mCallback = null;
    }
  }

  /**
   * Turns validation failure text into a flagged exception and sends it through operationFailed,
   * so every failure is reported through one route.
   */
  private void errorOut(String error) {
    operationFailed(CborMessageFlagBridge.newFlaggedMessage(true, error));
  }

  private void processLockUnlock() throws CborException {
    // A null result means validation failed and errorOut has already reported it, so no parsing
    // happens.
    if (validateAndProcessRpcResponse(response,
        mContext.getString(R.string.authorization_failed),
        "BleLockUnlock :: processLockUnlock", this::errorOut) == null) {
      return;
    }
    DataItem newItem = processLockDataResponse(response);
    // The cast expects the decoded reply to be a CBOR map; each SimpleDataUtility getter below
    // reads one field from it.
    Map data = (Map) newItem;

    lockState = SimpleDataUtility.getLockStatus(data);
    mAlarmState = SimpleDataUtility.getAlarmSelection(data);
    batteryState = SimpleDataUtility.getBatteryState(data);
    // batteryLevel is inherited rather than declared here and is handed to the callback with the
    // other fields.
    batteryLevel = SimpleDataUtility.getBatteryLevel(data);
    doorState = SimpleDataUtility.getGetDoorState(data);
    completeLockUnlock();
  }

  @Override
  protected boolean isOperationComplete() {
    return mCallback == null || operationTimeoutReached;
  }

  @Override
  protected void onCharacteristicChanged() throws CborException {
    // Determine which state and reply with a response
    switch (currentOp) {
      case SECURE_CONNECTION_REQUEST:
        mintServerAuthenticationToken();
        break;
      case EXTEND_SAT:
        generateSessionData();
        sendCATPostPairing();
        break;
      case AUTHORIZE_CAT:
        sendLockUnlockCommand();
        break;
      case LOCK_UNLOCK_COMMAND:
        processLockUnlock();
        break;
      default:
        Logger.i("Unexpected operation: " + currentOp);
    }


    // Data is sent only while the state is PROCESSING; completeLockUnlock sets GATT_CONNECTED, so
    // nothing is written after the result.
    if (getBleState() == BleConnectionState.Status.PROCESSING) {
      if (currentOp == SenseBlePeripheral.BleOperations.LOCK_UNLOCK_COMMAND) {
        // The lock/unlock command gets a 15 second write timeout.
        writeData(15000);
      } else {
        writeData();
      }
    }
  }

  @Override
  protected void operationFailed(BleException error) {
    // With currentOp set to FAILURE, a later characteristic change falls into the default branch
    // and is only logged.
    currentOp = SenseBlePeripheral.BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onLockUnlockFailed(error);
      mCallback = null;
    }
  }

  private void sendLockUnlockCommand() throws CborException {
    if (validateAndProcessRpcResponse(response,
        mContext.getString(R.string.authorization_failed),
        "BleLockUnlock :: sendLockUnlockCommand", this::errorOut) == null) {
      return;
    }
    // The timer is re-armed for each command and never cancelled; after a success,
    // isOperationComplete is already true, so the late flag changes nothing.
    operationTimeoutReached = false;
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(() -> operationTimeoutReached = true, 10_000);
    // The request ID is always 0 here, and the target state goes out as its enum ordinal, so
    // reordering LockState changes the value sent to the lock.
    int mRequestID = 0;
    saveLockDataCommand(mRequestID, targetState.ordinal(),
        SenseBlePeripheral.BleOperations.LOCK_UNLOCK_COMMAND);
  }

  public Callback getCallback() {
    return mCallback;
  }

  public SenseDeviceAttributes.LockState getTargetState() {
    return targetState;
  }

  public void setTargetState(SenseDeviceAttributes.LockState state) {
    targetState = state;
  }

  public interface Callback {

    /**
     * batteryUpdateTimestamp is the phone's clock at the moment of completion, not a time reported
     * by the lock.
     */
    void onLockUnlock(SenseDeviceAttributes.LockState lockState,
        SenseDeviceAttributes.BatteryState batteryState,
        SenseDeviceAttributes.AlarmState alarmState, Integer batteryLevel, long batteryUpdateTimestamp,
        SenseDeviceAttributes.DoorState doorState);

    void onLockUnlockFailed(BleException error);
  }
}
