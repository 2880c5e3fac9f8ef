/*
 * Reads a fixed series of lock properties over BLE once the secure session is set up, fills one
 * LockInformation and hands it to the callback once. Each response arrives in
 * onCharacteristicChanged, which switches on currentOp. The case parses the response for the step
 * just issued, stores the result in lockInformation and issues the next request. After the time
 * zone step, requestOptionals adds the optional reads that were asked for and then calls
 * completeRequest. mCallback is non-null only while the operation runs, and clearing it is what
 * isOperationComplete reports.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.BigIntegerValueAccessor;
import app.reflect.BleExceptionFactory;
import app.reflect.BytesToStringConverter;
import app.reflect.KeyedLookup;
import app.reflect.UnsignedIntegerFactory;

import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.Number;

import com.telmetia.leopard.utilities.SimpleDataUtility;

import java.lang.reflect.Field;

import com.telmetia.core.exception.BleException;
import core.ble.BleConnectionState;
import app.logging.core.Logger;

public class BleLockInformation extends SenseBlePeripheral {
  /**
   * Request options for the optional reads, built fluently; both start false. requestOptionals
   * resets each flag to false as it consumes it, so the operation changes the instance it was
   * given.
   */
  public static class Information {
    private boolean wifiConfigInfoRequested = false;
    private boolean extendedVersions = false;

    public static Information withDefaultRequests() {
      return new Information();
    }

    /**
     * When true, an access point read runs after the fixed steps and fills wifiSsid.
     */
    public Information withAccessPointData(boolean wifiConfigInfoRequested) {
      this.wifiConfigInfoRequested = wifiConfigInfoRequested;
      return this;
    }

    /**
     * When true, an extended firmware versions read runs; its main version overwrites the one from
     * the REQUEST_FIRMWARE_VERSION step.
     */
    public Information withExtendedVersions(boolean requested) {
      extendedVersions = requested;
      return this;
    }
  }

  public interface Callback {
    void onLockInformation(LockInformation info);
    void onLockInformationFailed(BleException exception);
  }

  /**
   * Fields are written directly by the outer class's process methods. A step that is not reached
   * or not requested leaves its int at 0 and its String at null; for example, wifiSsid stays null
   * unless access point data was requested.
   */
  public class LockInformation {
    private String manufacturerName;
    private String modelName;
    private String serialNumber;
    private String mainFirmwareVersion;
    private String keypadFirmwareVersion;
    private String bleFirmwareVersion;
    private String wifiFirmwareVersion;
    private int batteryLevel;
    private int time;
    private int timezone;
    private int beeperEnabled;
    private int autoLockTime;
    private int alarmSelection;
    private int alarmSensitivity;
    private int lockLeaveEnabled;
    private int accessCodeLength;
    private String wifiSsid;

    public int accessCodeLength() {
      return accessCodeLength;
    }

    public int alarmSelection() {
      return alarmSelection;
    }

    public int alarmSensitivity() {
      return alarmSensitivity;
    }

    public int autoLockTime() {
      return autoLockTime;
    }

    public int batteryLevel() {
      return batteryLevel;
    }

    public int beeperEnabled() {
      return beeperEnabled;
    }

    public String bleFirmwareVersion() {
      return bleFirmwareVersion;
    }

    public String keypadFirmwareVersion() {
      return keypadFirmwareVersion;
    }

    public int lockLeaveEnabled() {
      return lockLeaveEnabled;
    }

    public String mainFirmwareVersion() {
      return mainFirmwareVersion;
    }

    public String manufacturerName() {
      return manufacturerName;
    }

    public String modelName() {
      return modelName;
    }

    public String serialNumber() {
      return serialNumber;
    }

    public int time() {
      return time;
    }

    public int timezone() {
      return timezone;
    }

    // Reflective dump of every declared field, used for logging
    @Override
    public String toString() {
      StringBuilder buffer = new StringBuilder();
      // Fields are walked with getDeclaredFields; the order of the output follows what reflection
      // returns.
      Field[] fields = LockInformation.class.getDeclaredFields();
      for (Field field : fields) {
        try {
          buffer.append(field.getName())
            .append(" : ")
            .append(field.get(this))
            .append("\n");
        } catch (IllegalStateException e) {
          buffer.append(field.getName()).append(" : [cannot retrieve value]\n");
        } catch (IllegalAccessException e) {
          // A field that cannot be accessed is left out of the output and only a warning is
          // logged, unlike the placeholder line written for IllegalStateException.
          Logger.w("[REFLECTIVE LOG OF LOCK INFORMATION FAILED]");
        }
      }
      return buffer.toString();
    }

    public String wifiFirmwareVersion() {
      return wifiFirmwareVersion;
    }

    public String wifiSsid() {
      return wifiSsid;
    }
  }

  /**
   * Non-null while the operation is running; completeRequest and operationFailed set it to null so
   * the callback fires at most once.
   */
  private Callback mCallback;
  /**
   * Replaced in the constructor, where a null argument becomes an instance with every option off.
   */
  private Information optionalRequests = new Information();
  /**
   * Collects results step by step; operationFailed replaces it with an empty instance so partial
   * values are dropped.
   */
  private LockInformation lockInformation = new LockInformation();

  public BleLockInformation(BluetoothDevice bluetoothDevice, Context context, Information requests, Callback callback) {
    super(bluetoothDevice, context);
    mCallback = callback;
    if (requests == null) {
      requests = new Information();
    }
    optionalRequests = requests;
  }

  private void completeRequest() {
    // Going back to GATT_CONNECTED means the PROCESSING check at the end of
    // onCharacteristicChanged writes nothing more. Turning off RxData indications is attempted,
    // but a failure is only logged and does not stop delivery.
    setBleState(BleConnectionState.State.GATT_CONNECTED);
    if (!writeIndicationDescriptor("RxData", false)) {
      Logger.d(getClass().getSimpleName() + ".completeRequest: Subscription failed");
    }
    if (mCallback != null) {
      if (lockInformation == null) {
        Logger.e("LOCK INFORMATION : [NULL]");
        mCallback.onLockInformationFailed(BleExceptionFactory.create("Lock Information retrieval failed"));
      } else {
        Logger.d("LOCK INFORMATION:\n%s", lockInformation);
        mCallback.onLockInformation(lockInformation);
      }
      mCallback = null;
    }
  }

  public Callback getCallback() { return mCallback; }

  @Override
  protected boolean isOperationComplete() {
    return mCallback == null;
  }

  /**
   * Every private process method follows this pattern: log the raw response, decode the lock data
   * payload, then convert it to an unsigned int or a String. Each one is called only from its
   * matching case in onCharacteristicChanged.
   */
  private void processAccessCodeLength() throws CborException {
    Logger.d("processAccessCodeLength:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.accessCodeLength = SimpleDataUtility.asUnsignedIntValue(data);
  }

  private void processAlarmSelection() throws CborException {
    Logger.d("processAlarmSelection:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.alarmSelection = SimpleDataUtility.asUnsignedIntValue(data);
  }

  private void processAlarmSensitivity() throws CborException {
    Logger.d("processAlarmSensitivity:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.alarmSensitivity = SimpleDataUtility.asUnsignedIntValue(data);
  }

  private void processAutoLockTime() throws CborException {
    Logger.d("processAutoLockTime:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.autoLockTime = SimpleDataUtility.asUnsignedIntValue(data);
  }

  private void processBeeperState() throws CborException {
    Logger.d("processBeeperState:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.beeperEnabled = SimpleDataUtility.asUnsignedIntValue(data);
  }

  private void processLockAndLeaveState() throws CborException {
    Logger.d("processLockAndLeaveState:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.lockLeaveEnabled = SimpleDataUtility.asUnsignedIntValue(data);
  }

  private void processManufacturerName() throws CborException {
    Logger.d("processManufacturerName:" + BytesToStringConverter.convert(response));
    DataItem data = processLockDataResponse(response);
    lockInformation.manufacturerName = SimpleDataUtility.asStringValue(data);
  }

  @Override
  protected void onCharacteristicChanged() throws CborException {
    // Each case handles the response to the request made by the previous case, then requests the
    // next step. For example, the AUTHORIZE_CAT response leads to requestManufacturerName; that
    // response is handled under REQUEST_MANUFACTURER_NAME, which stores the name and requests the
    // model name. Operations not listed fall through with nothing done.
    switch (currentOp) {
      case SECURE_CONNECTION_REQUEST:
        mintServerAuthenticationToken();
        break;
      case EXTEND_SAT:
        generateSessionData();
        sendCATPostPairing();
        break;
      case AUTHORIZE_CAT:
        requestManufacturerName();
        break;
      case REQUEST_MANUFACTURER_NAME:
        processManufacturerName();
        requestModelName();
        break;
      case REQUEST_MODEL_NAME:
        processModelName();
        requestSerialNumber();
        break;
      case REQUEST_SERIAL_NUMBER:
        processSerialNumber();
        requestMainFirmwareVersion();
        break;
      case REQUEST_FIRMWARE_VERSION:
        processMainFirmwareVersion();
        requestBatteryLevel();
        break;
      case REQUEST_BATTERY_LEVEL:
        processBatteryLevel();
        requestCurrentTime();
        break;
      case REQUEST_CURRENT_TIME:
        processCurrentTime();
        requestBeeperState();
        break;
      case REQUEST_BEEPER_STATE:
        processBeeperState();
        requestAutoLockTime();
        break;
      case REQUEST_AUTO_LOCK_TIME:
        processAutoLockTime();
        requestAlarmSelection();
        break;
      case REQUEST_ALARM_SELECTION:
        processAlarmSelection();
        requestAlarmSensitivity();
        break;
      case REQUEST_ALARM_SENSITIVITY:
        processAlarmSensitivity();
        requestLockAndLeaveState();
        break;
      case REQUEST_LOCK_AND_LEAVE_STATE:
        processLockAndLeaveState();
        requestAccessCodeLength();
        break;
      case REQUEST_ACCESS_CODE_LENGTH:
        processAccessCodeLength();
        requestTimeZone();
        break;
      // Last of the fixed steps; from here requestOptionals decides between an optional read and
      // completion.
      case REQUEST_TIME_ZONE:
        processTimeZone();
        requestOptionals();
        break;
      // Both optional cases go back into requestOptionals, which picks the next flag still set or
      // completes.
      case REQUEST_EXTENDED_FIRMWARE_VERSIONS:
        processExtendedFirmwareVersions();
        requestOptionals();
        break;
      case REQUEST_ACCESS_POINT_PARAMS:
        processAccessPointParams();
        requestOptionals();
        break;
    }

    // Any request issued above is sent only while the state is PROCESSING; after completeRequest
    // nothing is written.
    if (getBleState() == BleConnectionState.State.PROCESSING) {
      writeData();
    }
  }

  @Override
  protected void operationFailed(BleException exception) {
    // Marks the operation failed, discards the partial results and reports the exception once.
    currentOp = BleOperations.FAILURE;
    lockInformation = new LockInformation();
    if (mCallback != null) {
      mCallback.onLockInformationFailed(exception);
      mCallback = null;
    }
  }

  protected void processAccessPointParams() throws CborException {
    Logger.d("processAccessPointParams:" + BytesToStringConverter.convert(response));
    // The payload is a map: key 0 holds the SSID, and key 2 holds a security type that is only
    // logged, not stored. A null map leaves wifiSsid unchanged.
    Map data = (Map) processLockDataResponse(response);
    if (data != null) {
      lockInformation.wifiSsid = SimpleDataUtility.asStringValue(KeyedLookup.get(data, UnsignedIntegerFactory.create(0L)));
      int wifiSecurityType = BigIntegerValueAccessor.getValue((Number) KeyedLookup.get(data, UnsignedIntegerFactory.create(2L))).intValue();
      Logger.i("wifiSsid: " + lockInformation.wifiSsid + " wifiSecurityType: " + wifiSecurityType);
    }
  }

  @Override
  protected void processBatteryLevel() throws CborException {
    // Each of these overrides lets the superclass parse into its own field first, then copies that
    // field into lockInformation, so super must run before the copy.
    super.processBatteryLevel();
    lockInformation.batteryLevel = batteryLevel;
  }

  @Override
  protected void processCurrentTime() throws CborException {
    super.processCurrentTime();
    lockInformation.time = time;
  }

  protected void processExtendedFirmwareVersions() throws CborException {
    Logger.d("processExtendedFirmwareVersions:" + BytesToStringConverter.convert(response));
    // Keys 0 to 3 give the main, keypad, BLE and WiFi versions. The main version is also written
    // back to the inherited mainFirmwareVersion so both agree.
    Map data = (Map) processLockDataResponse(response);
    if (data != null) {
      lockInformation.mainFirmwareVersion = SimpleDataUtility.asStringValue(KeyedLookup.get(data, UnsignedIntegerFactory.create(0L)));
      lockInformation.keypadFirmwareVersion = SimpleDataUtility.asStringValue(KeyedLookup.get(data, UnsignedIntegerFactory.create(1L)));
      lockInformation.bleFirmwareVersion = SimpleDataUtility.asStringValue(KeyedLookup.get(data, UnsignedIntegerFactory.create(2L)));
      lockInformation.wifiFirmwareVersion = SimpleDataUtility.asStringValue(KeyedLookup.get(data, UnsignedIntegerFactory.create(3L)));
      this.mainFirmwareVersion = lockInformation.mainFirmwareVersion;
      Logger.i("mainFirmwareVersion: " + lockInformation.mainFirmwareVersion);
      Logger.i("keypadFirmwareVersion: " + lockInformation.keypadFirmwareVersion);
      Logger.i("bleFirmwareVersion: " + lockInformation.bleFirmwareVersion);
      Logger.i("wifiFirmwareVersion: " + lockInformation.wifiFirmwareVersion);
    }
  }

  @Override
  protected void processMainFirmwareVersion() throws CborException {
    super.processMainFirmwareVersion();
    lockInformation.mainFirmwareVersion = mainFirmwareVersion;
  }

  @Override
  protected void processModelName() throws CborException {
    super.processModelName();
    lockInformation.modelName = modelName;
  }

  @Override
  protected void processSerialNumber() throws CborException {
    super.processSerialNumber();
    lockInformation.serialNumber = serialNumber;
  }

  @Override
  protected void processTimeZone() throws CborException {
    super.processTimeZone();
    lockInformation.timezone = timezone;
  }

  /**
   * Each request method pairs a config group or data command number with the operation tag that
   * onCharacteristicChanged handles next. The number 15 appears twice, once as a config group here
   * and once as a lock data command for extended versions.
   */
  private void requestAccessCodeLength() throws CborException {
    requestLockConfigGroup(15, BleOperations.REQUEST_ACCESS_CODE_LENGTH);
  }

  private void requestAlarmSelection() throws CborException {
    requestLockConfigGroup(9, BleOperations.REQUEST_ALARM_SELECTION);
  }

  private void requestAlarmSensitivity() throws CborException {
    requestLockConfigGroup(11, BleOperations.REQUEST_ALARM_SENSITIVITY);
  }

  private void requestAutoLockTime() throws CborException {
    requestLockConfigGroup(5, BleOperations.REQUEST_AUTO_LOCK_TIME);
  }

  private void requestBeeperState() throws CborException {
    requestLockConfigGroup(3, BleOperations.REQUEST_BEEPER_STATE);
  }

  private void requestExtendedFirmwareVersions() throws CborException {
    requestLockDataCommand(15, BleOperations.REQUEST_EXTENDED_FIRMWARE_VERSIONS);
  }

  private void requestLockAndLeaveState() throws CborException {
    requestLockConfigGroup(13, BleOperations.REQUEST_LOCK_AND_LEAVE_STATE);
  }

  private void requestManufacturerName() throws CborException {
    requestLockDataCommand(2, BleOperations.REQUEST_MANUFACTURER_NAME);
  }

  // Runs each requested optional read once, then finishes
  private void requestOptionals() throws CborException {
    // Example: with both flags true, the first call after time zone requests extended versions and
    // clears that flag. The call after its response requests access point data. The third call
    // completes. With both flags false, completion follows time zone directly.
    if (optionalRequests.extendedVersions) {
      optionalRequests.extendedVersions = false;
      requestExtendedFirmwareVersions();
    } else if (optionalRequests.wifiConfigInfoRequested) {
      optionalRequests.wifiConfigInfoRequested = false;
      requestAccessPointParams();
    } else {
      completeRequest();
    }
  }

  protected void requestAccessPointParams() throws CborException {
    // Delegates to the inherited two-argument overload with 1 and the access point operation tag.
    requestAccessPointParams(1, BleOperations.REQUEST_ACCESS_POINT_PARAMS);
  }
}
