/*
 * Reads up to a requested number of lock history logs over BLE as a notification-driven state
 * machine. currentOp records which request was last written, and each onCharacteristicChanged call
 * dispatches on it: secure connection, SAT extension, CAT authorization, a CHECK_LOG request
 * asking whether logs exist, then repeated READ_LOG requests for fixed-size groups. Each group is
 * filtered by event type and appended to mReadLogs until the target count is reached or the lock
 * reports no more. The result or a failure goes to the callback, which is then cleared, and
 * isOperationComplete treats a null callback as done.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.StreamEncoderFactory;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.BytesToStringConverter;
import app.reflect.ListEmptyIfNullCaller;
import app.reflect.SenseDataBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborAddMapBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.LogMoreAvailableBridge;
import app.reflect.LogParseBridge;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.features.FeatureFlag;
import com.telmetia.leopard.features.RuntimeFeatureFlagProvider;
import com.telmetia.leopard.model.lock_logs.LockLog;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleReadLogGroup extends SenseBlePeripheral {

  /**
   * Set to null as soon as a result or failure is delivered, so later paths that check for null
   * deliver nothing twice and isOperationComplete reports completion.
   */
  private Callback mCallback;
  /**
   * Target count compared against kept logs only, so events removed by the filter do not count
   * toward it.
   */
  private final int mNumberOfLogsToRead;
  /**
   * Sent as the value of key 1 in the inner map of every read request.
   */
  private final int mReadLogsInGroupOf;
  private final List<LockLog> mReadLogs = new ArrayList<>();
  private boolean mMoreLogAvailable;
  /**
   * Holds the application context from MainApp rather than the context argument, and is used here
   * only to look up error strings.
   */
  private final Context mContext;

  public BleReadLogGroup(BluetoothDevice device,
      Context context,
      int numberOfLogsToRead,
      int readLogsInGroupOf,
      Callback callback) {
    super(device, context);
    mContext = MainApp.getInstance().getApplicationContext();
    mCallback = callback;
    mNumberOfLogsToRead = numberOfLogsToRead;
    mReadLogsInGroupOf = readLogsInGroupOf;
  }

  /*
   * Asks the lock whether logs are available; the reply is handled as CHECK_LOG.
   */
  private void checkLogsAvailable() throws CborException {
    // A missing reply to CAT authorization is reported as an authorization failure, and no
    // CHECK_LOG request is written.
    if (response == null) {
      errorOut(mContext.getString(R.string.authorization_failed));
      return;
    }
    Logger.d("BleReadLogGroup :: checkLogsAvailable: response: " + BytesToStringConverter.bytesToString(response));
    DataItem responseData = getRpcKeyResult(response);
    if (hasRpcErrorCode(responseData)) {
      // The lock's RPC error code is kept in errorCode before the failure is reported.
      errorCode = getRpcErrorCode(responseData);
      errorOut(mContext.getString(R.string.authorization_failed));
      return;
    }

    // Builds the nested map {1: 8, 2: 2, 16: {0: 3, 1: 0, 2: {0: 0}}}, and the three end calls
    // close the innermost, middle and outer maps in that order.
    final CborBuilder builder = CborBuilderBridge.newCborBuilder();
    final MapBuilder map = CborAddMapBridge.addMap(builder);
    final ByteArrayOutputStream captureRequest = new ByteArrayOutputStream();
    CborEncodeBridge.encode(StreamEncoderFactory.newStreamEncoder(captureRequest),
        CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
            (MapBuilder) CborEndBridge.end(
                CborPutLongPairBridge.put(
                    CborPutMapBridge.putMap(
                        CborPutLongPairBridge.put(
                            CborPutLongPairBridge.put(
                                CborPutMapBridge.putMap(
                                    CborPutLongPairBridge.put(
                                        CborPutLongPairBridge.put(map, 1L, 8L),
                                        2L, 2L),
                                    16L),
                                0L, 3L),
                            1L, 0L),
                        2L),
                    0L, 0L))))));
    Logger.d("BleReadLogGroup :: checkLogsAvailable : request: " + BytesToStringConverter.bytesToString(
        captureRequest.toByteArray()));
    // The request is written into senseData first, and currentOp is set afterwards so the next
    // notification is parsed as a CHECK_LOG reply; writeData at the end of onCharacteristicChanged
    // runs while the state is still PROCESSING.
    SenseDataBridge.writeSenseData(senseData, captureRequest.toByteArray());
    currentOp = BleOperations.CHECK_LOG;
  }

  /**
   * Marks the operation failed and wraps the message in a flagged exception for the callback, at
   * most once.
   */
  private void errorOut(final String logMessage) {
    currentOp = BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onLogReadFailed(CborMessageFlagBridge.newFlaggedMessage(true, logMessage));
      mCallback = null;
    }
  }

  public Callback getCallback() {
    return mCallback;
  }

  @Override
  protected boolean isOperationComplete() {
    return mCallback == null;
  }

  @Override
  protected void onCharacteristicChanged() throws CborException, ParseException {
    // Dispatches on the request that was last written, because each handler both parses that reply
    // and prepares the next request.
    switch (currentOp) {
      case SECURE_CONNECTION_REQUEST:
        mintServerAuthenticationToken();
        break;
      case EXTEND_SAT:
        generateSessionData();
        sendCATPostPairing();
        break;
      case AUTHORIZE_CAT:
        checkLogsAvailable();
        break;
      case CHECK_LOG:
        // Emptied when the log check is answered, so the delivered list holds only groups read
        // after it.
        mReadLogs.clear();
        if (isLogsAvailable()) {
          readLogGroup();
        } else {
          // No logs, or a failed check, ends with an empty list and moreLogAvailable false. After
          // an error, errorOut has already cleared the callback, so this only resets the state and
          // disables notifications.
          completeLogRead(false);
        }
        break;
      case READ_LOG:
        onLogRead();
        break;
      default:
        Logger.i("Unexpected operation: " + currentOp);
    }
    // completeLogRead sets GATT_CONNECTED, which skips the write here; otherwise the request just
    // built is sent.
    if (getBleState() == BleConnectionState.State.PROCESSING) {
      writeData();
    }
  }

  @Override
  protected void operationFailed(BleException ex) {
    // Same failure path as errorOut, but passes the BLE exception through unchanged.
    currentOp = BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onLogReadFailed(ex);
      mCallback = null;
    }
  }

  /**
   * True only when the lock data is a positive unsigned integer; a null value or zero gives false,
   * and RPC errors also report the failure through errorOut.
   */
  private boolean isLogsAvailable() throws CborException {

    if (response == null) {
      errorOut(mContext.getString(R.string.reading_logs_failed));
      return false;
    }
    Logger.d("BleReadLogGroup :: isLogsAvailable: response: " + BytesToStringConverter.bytesToString(response));

    final DataItem responseData = getRpcKeyResult(response);
    if (hasRpcErrorCode(responseData)) {
      errorCode = getRpcErrorCode(responseData);
      errorOut(mContext.getString(R.string.reading_logs_failed));
      return false;
    }

    final DataItem lockData = processLockDataResponse(response);
    // The cast requires the lock data to be an UnsignedInteger, and intValue keeps only the low 32
    // bits.
    return lockData != null && BigIntegerValueAccessor.bigIntegerValue(
        (UnsignedInteger) lockData).intValue() > 0;
  }

  /**
   * Returns the remaining count, though callers test only for non-zero; with a target of 50, 30
   * kept and the lock flagging more, it gives 20, and once 50 are kept it gives 0 whatever the
   * flag says.
   */
  private int moreLogsToRequest() throws CborException, ParseException {
    if (mReadLogs.size() >= mNumberOfLogsToRead) {
      return 0;
    } else if (LogMoreAvailableBridge.isMoreLogsAvailable(response)) {
      return mNumberOfLogsToRead - mReadLogs.size();
    }
    return 0;
  }

  /*
   * Handles a group of logs read from the lock and requests the next group while more are
   * wanted and available.
   */
  private void onLogRead() throws CborException, ParseException {

    if (response == null) {
      errorOut(mContext.getString(R.string.reading_logs_failed));
      return;
    }
    Logger.d("BleReadLogGroup :: onLogRead: response: " + BytesToStringConverter.bytesToString(response));

    final DataItem responseData = getRpcKeyResult(response);
    if (hasRpcErrorCode(responseData)) {
      errorCode = getRpcErrorCode(responseData);
      errorOut(mContext.getString(R.string.reading_logs_failed));
      return;
    }

    // A null parse result becomes an empty list, so a group with no parsable logs adds nothing.
    final List<LockLog> logs = ListEmptyIfNullCaller.emptyIfNull(LogParseBridge.parseLog(response));

    // Holds the events to drop: the four-event set when the flag is on, otherwise the larger set.
    final Set<LockLog.Event> suppressibleEvents;

    if (RuntimeFeatureFlagProvider.RuntimeFeatureFlagProviderBuilder.build().
        isFeatureEnabled(FeatureFlag.SHOW_HISTORY_SUPPRESSIBLE_EVENTS)) {
      suppressibleEvents = getNonSuppressibleEvents();
    } else {
      suppressibleEvents = getSuppressibleEvents();
    }

    // With no scheduler, fromIterable, toList and subscribe run synchronously on this thread, so
    // mReadLogs is updated before moreLogsToRequest reads its size.
    Observable.fromIterable(logs)
        .filter(lockLog -> !suppressibleEvents.contains(lockLog.getEvent()))
        .toList()
        .subscribe(
            filteredLogs -> mReadLogs.addAll(filteredLogs),
            e -> Logger.e(e));

    // The group size is fixed, so the last group can exceed the target; with a target of 25 and
    // groups of 10 with nothing filtered, three groups give 30 logs, and the list is not trimmed.
    if (moreLogsToRequest() != 0) {
      readLogGroup();
    } else {
      // Passes the lock's flag from the last group, so stopping at the target while the lock still
      // holds logs reports true.
      completeLogRead(LogMoreAvailableBridge.isMoreLogsAvailable(response));
    }
  }

  /*
   * Requests the next group of logs from the lock; the reply is handled as READ_LOG.
   */
  private void readLogGroup() throws CborException {
    // Builds {1: 8, 2: 3, 16: {0: 3, 1: group size}}, and the two end calls close the inner map
    // and then the outer one.
    final CborBuilder logRequestBuilder = CborBuilderBridge.newCborBuilder();
    final CborBuilder map = (CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
        CborPutLongPairBridge.put(
            CborPutLongPairBridge.put(
                CborPutMapBridge.putMap(
                    CborPutLongPairBridge.put(
                        CborPutLongPairBridge.put(CborAddMapBridge.addMap(logRequestBuilder), 1L, 8L),
                        2L, 3L),
                    16L),
                0L, 3L),
            1L, mReadLogsInGroupOf)));
    final ByteArrayOutputStream logRequestOutputStream = new ByteArrayOutputStream();
    CborEncodeBridge.encode(StreamEncoderFactory.newStreamEncoder(logRequestOutputStream),
        CborBuildBridge.build(map));
    Logger.d("BleReadLogGroup :: readLogGroup : request: " + BytesToStringConverter.bytesToString(
        logRequestOutputStream.toByteArray()));
    SenseDataBridge.writeSenseData(senseData, logRequestOutputStream.toByteArray());
    // Set after the write so the reply is handled by onLogRead, which may call this again for the
    // next group.
    currentOp = BleOperations.READ_LOG;
  }

  /*
   * This method is invoked just before returning control to the callback
   */
  private void completeLogRead(final boolean moreLogAvailable) {
    // Leaving PROCESSING stops onCharacteristicChanged from writing any further request.
    setBleState(BleConnectionState.State.GATT_CONNECTED);
    mMoreLogAvailable = moreLogAvailable;
    /*
     * Disabling notifications
     */
    if (!writeIndicationDescriptor("RxData", false)) {
      Logger.d(" BleReadLogGroup :: completeLogRead : Subscription failed");
    }
    if (mCallback != null) {
      // Hands over mReadLogs itself together with the flag saved in mMoreLogAvailable.
      mCallback.onLogRead(mReadLogs, mMoreLogAvailable);
    }
    mCallback = null;
  }

  /**
   * Events dropped from the results when SHOW_HISTORY_SUPPRESSIBLE_EVENTS is off.
   */
  private Set<LockLog.Event> getSuppressibleEvents() {
    return EnumSet.of(LockLog.Event.UNKNOWN, LockLog.Event.UNKNOWN0, LockLog.Event.HISTORY_CLEARED,
        LockLog.Event.WIFI_HOST_DISCONNECT, LockLog.Event.WIFI_HOST_CONNECT,
        LockLog.Event.WIFI_AP_DISCONNECT, LockLog.Event.WIFI_AP_CONNECT, LockLog.Event.RESERVED_FOR_POWERUP,
        LockLog.Event.RESERVED_FOR_FUTURE,
        LockLog.Event.ALL_LOGS_CLEARED, LockLog.Event.LOCKED_BY_REMOTE, LockLog.Event.UNLOCKED_BY_REMOTE,
        LockLog.Event.RESET_SOURCE,
        LockLog.Event.WIFI_POWER_POLICY_UPDATED, LockLog.Event.WIFI_ENTER_ROAMING, LockLog.Event.WIFI_EXIT_ROAMING,
        LockLog.Event.WIFI_HOST_CONNECT_ERROR,
        LockLog.Event.WDOG_CHECKING_FAIL, LockLog.Event.ACTIVITY_ALARM_TRIGGERED, LockLog.Event.USER_DB_FAILURE,
        LockLog.Event.THREAD_DISCONNECTED,
        LockLog.Event.THREAD_CONNECTED, LockLog.Event.LOCK_LOST_ACCURATE_TIME, LockLog.Event.DEADLOCK_BY_KEYPAD,
        LockLog.Event.DEADLOCK_BY_MOBILE,
        LockLog.Event.DEADLOCK_BY_FOB, LockLog.Event.DEADLOCK_BY_KEYPAD_NFC, LockLog.Event.UNLOCKED_BY_IPB,
        LockLog.Event.LOCKED_BY_IPB,
        LockLog.Event.DPS_DOOR_OPEN, LockLog.Event.DPS_DOOR_CLOSED, LockLog.Event.DPS_ERROR,
        LockLog.Event.KEY_FOB_USER_ADDED, LockLog.Event.KEY_FOB_USER_UPDATED, LockLog.Event.KEY_FOB_USER_DELETED,
        LockLog.Event.UNLOCKED_BY_MECHANICAL_KEY,
        LockLog.Event.LOCKED_BY_DUAL_DOOR, LockLog.Event.UNLOCKED_BY_DUAL_DOOR,
        LockLog.Event.DEADLOCKED_BY_DUAL_DOOR, LockLog.Event.DUAL_DOOR_PAIRED, LockLog.Event.DUAL_DOOR_UNPAIRED
    );
  }

  /**
   * Events dropped when the flag is on, so every other event, including those in the larger set,
   * is kept.
   */
  private Set<LockLog.Event> getNonSuppressibleEvents() {
    return EnumSet.of(LockLog.Event.UNKNOWN, LockLog.Event.UNKNOWN0, LockLog.Event.HISTORY_CLEARED,
        LockLog.Event.USER_DB_FAILURE);
  }

  /**
   * Each run reaches the callback at most once, with either the logs or a failure, because every
   * delivering path clears mCallback.
   */
  public interface Callback {

    void onLogRead(List<LockLog> response, boolean moreLogAvailable);

    void onLogReadFailed(BleException ex);
  }
}
