/*
 * Reads the list of access code users from a lock over BLE as a state machine keyed on currentOp.
 * After the secure connection, token extension and authorization steps, it requests the time zone,
 * then the access code length, then checks whether any users exist, and then reads one user record
 * per reply until the lock signals that none remain. Parsed codes build up in mReadAccessCodeUsers
 * and are delivered with the length through a single Callback, which is nulled after the first
 * success or failure. A 240-second timer started in the constructor also makes isOperationComplete
 * report done.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.cbor_commands.AccessCodeCborParser;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import com.telmetia.core.exception.BleException;
import core.ble.BleConnectionState;
import app.logging.core.Logger;

import app.reflect.BigIntegerValueAccessor;
import app.reflect.BytesToStringConverter;
import app.reflect.CborAddMapBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.MatterModeNameBridge;
import app.reflect.SenseDataBridge;
import app.reflect.StreamEncoderFactory;

public class BleReadAccessCodeUsers extends SenseBlePeripheral {

  /**
   * Milliseconds; 240000 ms is four minutes, covering the whole multi-record read rather than a
   * single reply.
   */
  private static final int ACCESS_CODE_TIMEOUT_DURATION = 240000;
  /**
   * Gains one entry per parsed record and is cleared when the availability reply arrives, before
   * any record is read.
   */
  protected List<AccessCode> mReadAccessCodeUsers = new ArrayList<>();
  /**
   * Length reported by the lock; 0 ends the read at once with an empty list, and any other value
   * is passed to the parser for each record.
   */
  protected int mAccessCodeLength = 0;
  private final Context mContext = MainApp.getInstance().getApplicationContext();
  private final SenseDevice.DeviceType deviceType;
  private Callback mCallback;
  /**
   * Starts true, so the first nonzero length leads to the availability check; any later length
   * reply skips the check and reads a record directly.
   */
  private boolean isAccessCodeLoadedBefore = true;
  private boolean operationTimeout = false;

  public BleReadAccessCodeUsers(BluetoothDevice device, Context context,
      Callback callback, SenseDevice.DeviceType deviceType) {
    super(device, context);
    mCallback = callback;
    this.deviceType = deviceType;
    // The timer starts at construction, so connecting and authenticating also count against the
    // four minutes; it is never cancelled.
    Handler handler = new Handler(Looper.getMainLooper());
    operationTimeout = false;
    handler.postDelayed(() -> operationTimeout = true, ACCESS_CODE_TIMEOUT_DURATION);
  }

  private void checkAccessCodeUsersAvailable() throws CborException {
    // Builds a nested-map CBOR request with the bridge helpers, logs it, and stores it in
    // senseData; the next reply is then handled as CHECK_ACCESS_CODE_USERS.
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(os),
        CborBuildBridge.buildList((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
            (MapBuilder) CborEndBridge.end(CborPutLongPairBridge.put(CborPutMapBridge.putMap(
                CborPutLongPairBridge.put(CborPutLongPairBridge.put(CborPutMapBridge.putMap(
                    CborPutLongPairBridge.put(CborPutLongPairBridge.put(
                        CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()), 1L, 8L),
                        2L, 3L), 16L), 0L, 4L), 1L, 6L), 2L), 0L, 0L))))));
    Logger.d("BleReadAccessCodeUsers :: checkAccessCodeUsersAvailable: request: "
        + BytesToStringConverter.bytesToString(os.toByteArray()));
    SenseDataBridge.writeSenseData(senseData, os.toByteArray());
    currentOp = SenseBlePeripheral.BleOperations.CHECK_ACCESS_CODE_USERS;
  }

  private void completeAccessCodeUsersRead() {
    setBleState(BleConnectionState.Status.GATT_CONNECTED);
    if (!writeIndicationDescriptor("RxData", false)) {
      Logger.d("BleReadAccessCodeUsers :: completeAccessCodeUsersRead : Subscription failed");
    }
    if (mCallback != null) {
      mCallback.onAccessCodeUsersRead(
          mReadAccessCodeUsers.toArray(new AccessCode[mReadAccessCodeUsers.size()]),
          mAccessCodeLength);
    }

    // Nulled even when already null, which makes isOperationComplete true.
    mCallback = null;
  }

  /**
   * Has the same effect as operationFailed: the FAILURE state and a single report through the
   * callback.
   */
  private void errorOut(String error) {
    currentOp = SenseBlePeripheral.BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onAccessCodeUsersFailedRead(CborMessageFlagBridge.newFlaggedMessage(true, error));
      mCallback = null;
    }
  }

  // True when the lock reports a value greater than zero for the access code users.
  private boolean isAccessCodeUsersAvailable() throws CborException {
    // The first call only validates, and a null result means errorOut has already reported.
    // Example: a payload decoding to 3 gives true, while 0 or a null decode gives false.
    DataItem item = validateAndProcessRpcResponse(response,
        mContext.getString(R.string.read_access_failed),
        "BleReadAccessCodeUsers :: isAccessCodeUsersAvailable", this::errorOut);
    if (item == null) {
      return false;
    }
    item = processLockDataResponse(response);
    return item != null
        && BigIntegerValueAccessor.getBigIntegerValue((UnsignedInteger) item).intValue() > 0;
  }

  /**
   * Parses one record using the current length and time zone, appends it, and then either asks for
   * the next record or finishes, depending on a flag in the same reply.
   */
  private void onAccessCodeUserRead() throws CborException, ParseException {

    DataItem item = validateAndProcessRpcResponse(response,
        mContext.getString(R.string.read_access_failed),
        "BleReadAccessCodeUsers :: onAccessCodeUserRead", this::errorOut);
    if (item == null) {
      return;
    }
    AccessCode accessCode;
    try {
      accessCode = AccessCodeCborParser
          .parse(deviceType, response, mAccessCodeLength,
              timezone);

    } catch (AccessCode.InvalidAccessCodeLengthException e) {
      // Rethrown as ParseException so that onCharacteristicChanged reports it through
      // operationFailed; offset 0 carries no position.
      throw new ParseException(
          getContext().getString(R.string.error_invalid_access_code_length), 0);
    }

    if (accessCode != null) {
      mReadAccessCodeUsers.add(accessCode);
      // Renames over the whole list after every append, starting at 1, and each call's return
      // value becomes the position passed for the next entry.
      int position = 1;
      for (AccessCode accessCode1 : mReadAccessCodeUsers) {
        position = MatterModeNameBridge.updateNameIfMatterMode(accessCode1, position);
      }
    }

    // Checked even when the parser returned null, so a skipped record does not stop the listing.
    if (AccessCodeCborParser.isMoreAccessCodeUsersAvailableToBeRead(response)) {
      // Read the next Access Code User
      readAccessCodeUser();
    } else {
      completeAccessCodeUsersRead();
    }
  }

  /**
   * Keeps the previous length, starting at 0, when the payload does not decode. Length 0 ends with
   * an empty list, the first nonzero length starts the availability check, and any later one reads
   * records directly.
   */
  private void processAccessCodeLength() throws CborException {
    DataItem item = validateAndProcessRpcResponse(response,
        mContext.getString(R.string.read_access_failed),
        "BleReadAccessCodeUsers :: processAccessCodeLength", this::errorOut);
    if (item == null) {
      return;
    }
    item = processLockDataResponse(response);
    if (item != null) {
      mAccessCodeLength = BigIntegerValueAccessor.getBigIntegerValue((UnsignedInteger) item).intValue();
    }
    if (mAccessCodeLength == 0) {
      // No access code length: there are no access code users to read
      completeAccessCodeUsersRead();
    } else if (isAccessCodeLoadedBefore) {
      isAccessCodeLoadedBefore = false;
      checkAccessCodeUsersAvailable();
    } else {
      readAccessCodeUser();
    }
  }

  private void readAccessCodeLength() throws CborException {
    // Uses the base class config-group request and tags the reply READ_ACCESS_CODE_LENGTH, so
    // processAccessCodeLength handles it.
    requestLockConfigGroupWithRequestId(15, 2,
        SenseBlePeripheral.BleOperations.READ_ACCESS_CODE_LENGTH);
  }

  private void readAccessCodeUser() throws CborException {
    // Builds the per-record request and stores it in senseData; each following reply is handled by
    // onAccessCodeUserRead until the lock reports no more records.
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(os),
        CborBuildBridge.buildList((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
            CborPutLongPairBridge.put(CborPutLongPairBridge.put(CborPutMapBridge.putMap(
                CborPutLongPairBridge.put(CborPutLongPairBridge.put(
                    CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()), 1L, 8L),
                    2L, 4L), 16L), 0L, 4L), 1L, 5L)))));
    Logger.d("BleReadAccessCodeUsers :: onAccessCodeUserRead: request: "
        + BytesToStringConverter.bytesToString(os.toByteArray()));
    SenseDataBridge.writeSenseData(senseData, os.toByteArray());
    currentOp = SenseBlePeripheral.BleOperations.READ_ACCESS_USERS;
  }

  public Callback getCallback() {
    return mCallback;
  }

  @Override
  protected boolean isOperationComplete() {
    // Checks if we have a callback defined (set to null once complete) or
    // once operation timeout is exceeded
    return mCallback == null || operationTimeout;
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
        requestTimeZone();
        break;
      case REQUEST_TIME_ZONE:
        processTimeZone();
        break;
      case READ_ACCESS_CODE_LENGTH:
        processAccessCodeLength();
        break;
      case CHECK_ACCESS_CODE_USERS:
        // Clearing here means a restarted listing never mixes with earlier results.
        mReadAccessCodeUsers.clear();
        if (isAccessCodeUsersAvailable()) {
          // Access Code Users are available
          readAccessCodeUser();
        } else {
          completeAccessCodeUsersRead();
        }
        break;
      case READ_ACCESS_USERS:
        // A malformed record ends the operation through the callback instead of propagating out of
        // this method.
        try {
          onAccessCodeUserRead();
        } catch (ParseException e) {
          operationFailed(new BleException(e.getMessage()));
        }
        break;
      default:
        Logger.i("Unexpected operation: " + currentOp);
    }

    // Each step stores its request in senseData, and it is sent only while PROCESSING; completion
    // sets GATT_CONNECTED, which stops further writes.
    if (getBleState() == BleConnectionState.Status.PROCESSING) {
      writeData();
    }
  }

  @Override
  protected void operationFailed(BleException error) {
    currentOp = SenseBlePeripheral.BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onAccessCodeUsersFailedRead(error);
      mCallback = null;
    }
  }

  @Override
  protected void processTimeZone() throws CborException {
    // Validates the time zone reply before the base class handles it, then goes straight on to the
    // length request; the inherited timezone is later passed to the record parser.
    DataItem item = validateAndProcessRpcResponse(response,
        mContext.getString(R.string.read_access_failed),
        "BleReadAccessCodeUsers :: processTimeZone", this::errorOut);
    if (item == null) {
      return;
    }
    super.processTimeZone();

    readAccessCodeLength();
  }

  @Override
  protected void requestTimeZone() throws CborException {
    // Runs on the authorization reply, which is checked with the authorization error text before
    // the step is handed to the base class.
    DataItem item = validateAndProcessRpcResponse(response,
        mContext.getString(R.string.authorization_failed),
        "BleReadAccessCodeUsers :: requestTimeZone", this::errorOut);

    if (item == null) {
      return;
    }
    super.requestTimeZone();

  }

  /**
   * At most one of these is called per operation, because the field is nulled after each call.
   */
  public interface Callback {

    void onAccessCodeUsersRead(AccessCode[] accessCodeUsers, int accessCodeLength);

    void onAccessCodeUsersFailedRead(BleException error);
  }
}
