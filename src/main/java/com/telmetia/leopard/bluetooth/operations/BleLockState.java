/*
 * Reads the lock's state over BLE and reports it in one multi-argument callback call. After CAT
 * authorization, the lock state response is unpacked from nested maps into lock, battery, alarm,
 * door and pairing fields. If the RoleBridge role name matches mRole, the operation completes
 * there. Otherwise it goes on through firmware version, lock mode, max user codes, time, access
 * code length and battery level before completing. Responses that fail RPC validation end the
 * operation through errorOut, and callback is cleared on every ending.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.BigIntegerValueAccessor;
import app.reflect.CborMessageFlagBridge;
import app.reflect.KeyedLookup;
import app.reflect.UnsignedIntegerFactory;
import bridge.RoleBridge;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.Number;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;
import com.telmetia.leopard.utilities.SimpleDataUtility;
import com.telmetia.leopard.utilities.sense_device_utilities.DeviceTypeUtilityKt;

import com.telmetia.core.exception.BleException;
import core.ble.BleConnectionState;
import app.logging.core.Logger;

public class BleLockState extends SenseBlePeripheral {
  public interface Callback {
    void onLockState(SenseDeviceAttributes.LockState lockState, SenseDeviceAttributes.BatteryState batteryState,
                     SenseDeviceAttributes.AlarmState alarmState, Integer batteryLevel,
                     long message_start_time, String main_firmware_version, int user_code_limit,
                     long time, int access_code_length,
                     SenseDeviceAttributes.LockMode lockMode, SenseDeviceAttributes.DoorState doorState,
                     Integer pairingState, String pairedMacAddress, Integer DoorConfig);
    void onLockStateFailed(BleException exception);
  }

  /**
   * Stays -1 unless the access code length step reads a number, for example when the role shortcut
   * skips that step.
   */
  protected int accessCodeLength = -1;
  /**
   * Error message strings come from the application context, not from the context passed to the
   * constructor.
   */
  private final Context mContext = MainApp.getInstance().getApplicationContext();
  private Callback callback;
  private SenseDevice.DeviceType deviceTypeId;
  private SenseDeviceAttributes.LockState lockState;
  private SenseDeviceAttributes.BatteryState batteryState;
  private SenseDeviceAttributes.AlarmState alarmState;
  private SenseDeviceAttributes.DoorState doorState;
  private Integer pairingState;
  private String pairedMacAddress;

  private Integer dualDoorConfig;

  public BleLockState(BluetoothDevice bluetoothDevice, Context context, Callback callback, SenseDevice.DeviceType deviceTypeId) {
    super(bluetoothDevice, context);
    this.callback = callback;
    this.deviceTypeId = deviceTypeId;
  }

  private void completeRequest() {
    setBleState(BleConnectionState.State.GATT_CONNECTED);
    if (!writeIndicationDescriptor("RxData", false)) {
      Logger.d(getClass().getSimpleName() + ".completeRequest: Subscription failed");
    }
    if (callback != null) {
      // The current time in milliseconds is passed as the message start time. Values from steps
      // that were not reached are passed as they stand.
      callback.onLockState(lockState, batteryState, alarmState, batteryLevel, System.currentTimeMillis(),
        mainFirmwareVersion, maxUserCodes, time, accessCodeLength, lockOpMode, doorState,
        pairingState, pairedMacAddress, dualDoorConfig);
    }
    callback = null;
  }

  /**
   * Passed as the failure handler to validateAndProcessRpcResponse; it builds the exception from
   * the message and reports it only if the callback is still set.
   */
  private void errorOut(String message) {
    currentOp = BleOperations.FAILURE;
    if (callback != null) {
      callback.onLockStateFailed(CborMessageFlagBridge.create(true, message));
      callback = null;
    }
  }

  private void fetchLockMode() throws CborException {
    // Group 27 is used for Walton devices and 23 for all others.
    super.saveLockConfigGroup(
      DeviceTypeUtilityKt.isWaltonLock(this.deviceTypeId) ? 27 : 23,
      1, BleOperations.GET_OP_MODE);
  }

  private void fetchUserMaxAccessCodeCount() throws CborException {
    super.saveLockConfigGroup(28, 1,
      BleOperations.GET_MAX_USER_CODES);
  }

  public Callback getCallback() {
    return callback;
  }

  @Override
  protected boolean isOperationComplete() {
    return callback == null;
  }

  private void processAccessCodeLength() throws CborException {
    DataItem data = validateAndProcessRpcResponse(
      response, mContext.getString(R.string.read_access_failed),
      "BleLockState :: processAccessCodeLength", this::errorOut);
    // A null result means validation failed and errorOut has already run, so accessCodeLength
    // keeps its value.
    if (data == null) {
      return;
    }
    data = processLockDataResponse(response);
    if (data != null) {
      accessCodeLength = BigIntegerValueAccessor.getValue((Number) data).intValue();
    }
  }

  private void processLockState() throws CborException {
    DataItem data = validateAndProcessRpcResponse(
      response, mContext.getString(R.string.unable_process_lock_state),
      "BleLockState :: processLockState",
      this::errorOut);
    if (data == null) {
      return;
    }
    // Descend through the nested response maps (keys 17, 1, 0, 0, 1) to the lock status map
    data = (Map) KeyedLookup.get((Map) KeyedLookup.get((Map) KeyedLookup.get((Map) KeyedLookup.get((Map) KeyedLookup.get((Map) data,
      UnsignedIntegerFactory.create(17L)), UnsignedIntegerFactory.create(1L)), UnsignedIntegerFactory.create(0L)), UnsignedIntegerFactory.create(0L)),
      UnsignedIntegerFactory.create(1L));
    lockState = SimpleDataUtility.getLockStatus((Map) data);
    batteryState = SimpleDataUtility.getBatteryState((Map) data);
    alarmState = SimpleDataUtility.getAlarmSelection((Map) data);
    doorState = SimpleDataUtility.getGetDoorState((Map) data);
    pairingState = SimpleDataUtility.getPairingState((Map) data);
    pairedMacAddress = SimpleDataUtility.getPairingMacAddress((Map) data);
    dualDoorConfig = SimpleDataUtility.getGetDualDoorConfig((Map) data);

    // Matching role, compared without case: lock state alone completes the operation and the
    // remaining reads are skipped.
    if (RoleBridge.getRoleName().equalsIgnoreCase(mRole)) {
      completeRequest();

    } else {
      requestMainFirmwareVersion();
    }
  }

  private void readAccessCodeLength() throws CborException {
    requestLockConfigGroupWithRequestId(15, 2, BleOperations.READ_ACCESS_CODE_LENGTH);
  }

  @Override
  protected void onCharacteristicChanged() throws CborException {
    // Each case handles the response to the previous request and issues the next one;
    // completeRequest runs after the battery level step, or after lock state on the role shortcut.
    switch (currentOp) {
      case SECURE_CONNECTION_REQUEST:
        mintServerAuthenticationToken();
        break;
      case EXTEND_SAT:
        generateSessionData();
        sendCATPostPairing();
        break;
      case AUTHORIZE_CAT:
        requestLockState();
        break;
      case REQUEST_LOCK_STATE:
        processLockState();
        break;
      case REQUEST_FIRMWARE_VERSION:
        processMainFirmwareVersion();
        fetchLockMode();
        break;
      case GET_OP_MODE:
        processLockMode();
        fetchUserMaxAccessCodeCount();
        break;
      case GET_MAX_USER_CODES:
        processUserMaxAccessCodeCount();
        requestCurrentTime();
        break;
      case REQUEST_CURRENT_TIME:
        processCurrentTime();
        readAccessCodeLength();
        break;
      case READ_ACCESS_CODE_LENGTH:
        processAccessCodeLength();
        // errorOut inside processAccessCodeLength clears the callback, so this check stops the
        // chain instead of requesting battery level after a failure.
        if (!isOperationComplete()) { requestBatteryLevel(); }
        break;
      case REQUEST_BATTERY_LEVEL:
        processBatteryLevel();
        completeRequest();
        break;
      default:
        Logger.i("Unexpected operation: " + this.currentOp);
        break;
    }

    // A request issued above is written only while the state is PROCESSING; completeRequest sets
    // GATT_CONNECTED, so nothing is sent after completion.
    if (getBleState() == BleConnectionState.State.PROCESSING) {
      writeData();
    }
  }

  @Override
  protected void operationFailed(BleException exception) {
    currentOp = BleOperations.FAILURE;
    if (callback != null) {
      callback.onLockStateFailed(exception);
      callback = null;
    }
  }

  @Override
  protected void requestLockState() throws CborException {
    // The response checked here is the one to the AUTHORIZE_CAT step. If validation fails,
    // errorOut ends the operation and the lock state is never requested.
    DataItem data = validateAndProcessRpcResponse(
      response, mContext.getString(R.string.authorization_failed),
      "BleLockState :: requestLockState",
      this::errorOut);
    if (data == null) {
      return;
    }
    super.requestLockState();
  }

  @Override
  protected boolean shouldRetryOperation() {
    // Retries are allowed for every step except the lock state request.
    return currentOp != BleOperations.REQUEST_LOCK_STATE;
  }
}
