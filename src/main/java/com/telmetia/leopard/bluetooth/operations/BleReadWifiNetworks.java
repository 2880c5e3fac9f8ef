package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.SparseArray;

import app.reflect.UnsignedIntegerFactory;
import app.reflect.KeyedLookup;
import app.reflect.StreamEncoderFactory;
import app.reflect.BytesToStringConverter;
import app.reflect.SenseDataBridge;
import app.reflect.CborMessageFlagBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborAddMapBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.ScanResultFactory;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.model.ScanResult;
import com.telmetia.leopard.utilities.SimpleDataUtility;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

/**
 * Reads from the lock the wifi networks it found near it.
 */
public class BleReadWifiNetworks extends SenseBlePeripheral {

  /**
   * Here the constants are defined for parsing the response data received from lock. The response
   * data will be in {@link Map} format
   */
  //The key of scan_response status field
  private static final int NETWORK_INFO_STATUS_PARAM_KEY = 0;
  //The key of ssid field in wifi scan entry
  private static final int NETWORK_INFO_NAME_PARAM_KEY = 1;
  //The key of rssi field in wifi scan entry
  private static final int NETWORK_INFO_RSSI_PARAM_KEY = 2;
  //The key of flag to indicate whether there are more wifi scan entries
  private static final int NETWORK_INFO_RECORD_PARAM_KEY = 3;
  //The flag to indicate there are more wifi scan entries
  private static final int MORE_ENTRIES = 1;
  private final Context mContext;
  /**
   * Cleared at CHECK_SCAN_IN_PROGRESS. One network is appended per INFO_INCLUDED reply.
   */
  private List<ScanResult> mWifiNetworks = new ArrayList<>();
  private Callback mCallback;

  public BleReadWifiNetworks(BluetoothDevice device,
      Context context,
      Callback callback) {
    super(device, context);
    mContext = MainApp.getInstance().getApplicationContext();
    mCallback = callback;
  }

  /**
   * Checks whether the scan result holds network info. When a scan is in progress or no info is
   * present the read is completed; returns true only when the status is
   * ScanResultStatus.INFO_INCLUDED.
   */
  private boolean checkScanResultForInfo() throws CborException {
    Logger.d("decryptedResponse: " + BytesToStringConverter.bytesToString(response));
    // isNotValidResponse already calls errorOut on a null or error reply, so only false needs
    // returning here.
    if (!isNotValidResponse()) {
      // The cast assumes the lock data is a CBOR map. Any other type throws ClassCastException.
      Map deviceInfoResponse = (Map) processLockDataResponse(response);
      if (deviceInfoResponse != null) {
        int responseStatus = SimpleDataUtility
            .asUnsignedIntValue(KeyedLookup.getKeyed(deviceInfoResponse,
                UnsignedIntegerFactory.createLong(NETWORK_INFO_STATUS_PARAM_KEY)));
        // A running scan or an empty result completes the read with an empty list and the matching
        // status, leaving the caller to decide whether to ask again.
        if (responseStatus == ScanResultStatus.SCAN_IN_PROGRESS.value()
            || responseStatus == ScanResultStatus.NO_INFO_PRESENT.value()) {
          completeWifiNetworkRead(responseStatus);
        } else if (responseStatus == ScanResultStatus.INFO_INCLUDED.value()) {
          return true;
        } else {
          // Any other status ends the read with failure.
          errorOut(mContext.getString(R.string.fetch_wifi_networks_failed));
        }
      } else {
        errorOut(mContext.getString(R.string.fetch_wifi_networks_failed));
      }
    }
    return false;
  }

  /**
   * Enum to define the status codes received from the lock in response to request issued for
   * collecting the nearby wifi network/access points information
   */
  public enum ScanResultStatus {
    //INVALID to be used to denote an invalid enum value returned
    INVALID(-1),
    INFO_INCLUDED(0), SCAN_IN_PROGRESS(1),
    NO_INFO_PRESENT(2);

    /**
     * Filled in the static block below. It is keyed on the int status, including -1 for INVALID.
     */
    private static SparseArray<ScanResultStatus> map = new SparseArray<>();

    static {
      for (ScanResultStatus scanResultStatus : ScanResultStatus
          .values()) {
        map.put(scanResultStatus.value(), scanResultStatus);
      }
    }

    private final int status;

    ScanResultStatus(int status) {
      this.status = status;
    }

    /**
     * Unknown values map to INVALID instead of null. Example: fromValue(7) gives INVALID, while
     * fromValue(1) gives SCAN_IN_PROGRESS.
     */
    public static ScanResultStatus fromValue(int status) {
      return invalidIfNull(map.get(status));
    }

    private static ScanResultStatus invalidIfNull(ScanResultStatus scanResultStatus) {
      if (scanResultStatus == null) {
        return ScanResultStatus.INVALID;
      }
      return scanResultStatus;
    }

    /**
     * True when this status equals any argument. With no arguments it is false.
     */
    public boolean is(ScanResultStatus... statuses) {
      for (ScanResultStatus scanResultStatus : statuses) {
        if (scanResultStatus == this) {
          return true;
        }
      }
      return false;
    }

    public int value() {
      return status;
    }
  }

  /**
   * Moves the state off PROCESSING first, so onCharacteristicChanged writes nothing further.
   * Notifications are then turned off and the callback runs at most once.
   */
  private void completeWifiNetworkRead(int responseStatus) {
    setBleState(BleConnectionState.State.GATT_CONNECTED);
    /*
     * Disabling notifications
     */
    if (!writeIndicationDescriptor("RxData", false)) {
      Logger.d("BleReadWifiNetworks :: completeWifiNetworkRead: Subscription failed");
    }
    if (mCallback != null) {
      mCallback.onWifiNetworksRead(mWifiNetworks, ScanResultStatus.fromValue(responseStatus));
      mCallback = null;
    }
  }

  private void errorOut(final String logMessage) {
    currentOp = BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onWifiNetworksReadFailed(CborMessageFlagBridge.newFlaggedMessage(true, logMessage));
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
    switch (currentOp) {
      case SECURE_CONNECTION_REQUEST:
        mintServerAuthenticationToken();
        break;
      case EXTEND_SAT:
        generateSessionData();
        sendCATPostPairing();
        break;
      case AUTHORIZE_CAT:
        /*
         * Ask the lock for its scan result; the reply tells whether a scan is still in progress
         */
        readScanResult(true);
        break;
      case CHECK_SCAN_IN_PROGRESS:
        mWifiNetworks.clear();
        // The reply to the scan check may already carry the first network. In that case the same
        // response is parsed at once rather than requested again.
        final boolean readScanResult = checkScanResultForInfo();
        if (readScanResult) {
          onReadScanResult();
        }
        break;
      case READ_WIFI_NETWORK:
        onReadScanResult();
        break;
      default:
        Logger.i("Unexpected operation: " + currentOp);
    }
    if (getBleState() == BleConnectionState.State.PROCESSING) {
      writeData();
    }
  }

  @Override
  protected void operationFailed(BleException ex) {
    currentOp = BleOperations.FAILURE;
    if (mCallback != null) {
      mCallback.onWifiNetworksReadFailed(ex);
      mCallback = null;
    }
  }

  /**
   * Returns true and reports failure on a null reply or one holding an RPC error code, which is
   * stored in errorCode.
   */
  private boolean isNotValidResponse() throws CborException {
    if (response == null) {
      Logger.d("BleReadWifiNetworks :: isNotValidResponse: Get list of networks failed");
      errorOut(mContext.getString(R.string.fetch_wifi_networks_failed));
      return true;
    }

    final DataItem responseData = getRpcKeyResult(response);
    if (hasRpcErrorCode(responseData)) {
      errorCode = getRpcErrorCode(responseData);
      Logger.d(
          "BleReadWifiNetworks :: isNotValidResponse: Get list of networks failed, error: errorCode: "
              + errorCode);
      errorOut(mContext.getString(R.string.fetch_wifi_networks_failed));
      return true;
    }

    return false;
  }

  /**
   * issue request to read the scan result. The scan result is a record of nearby wifi networks
   * found during the last scan triggered for nearby wifi networks
   */
  private void readScanResult(boolean scanning) throws CborException {
    // Validates the reply to the previous step, either authorization or the last scan entry,
    // before writing the next request.
    if (isNotValidResponse()) {
      return;
    }
    final CborBuilder builder = CborBuilderBridge.newCborBuilder();
    final MapBuilder map = CborAddMapBridge.addMap(builder);
    final ByteArrayOutputStream requestNearbyLocksDataOS = new ByteArrayOutputStream();
    // Layout {1:8, 2:3, 16:{0:6, 1:9}}. It is identical for the first check and every follow-up
    // read.
    CborEncodeBridge.encode(StreamEncoderFactory.newStreamEncoder(requestNearbyLocksDataOS),
        CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
            CborPutLongPairBridge.put(
                CborPutLongPairBridge.put(
                    CborPutMapBridge.putMap(
                        CborPutLongPairBridge.put(
                            CborPutLongPairBridge.put(map, 1L, 8L),
                            2L, 3L),
                        16L),
                    0L, 6L),
                1L, 9L)))));
    Logger.d("decryptedRequest: " + BytesToStringConverter.bytesToString(requestNearbyLocksDataOS.toByteArray()));
    //write the request to the lock
    SenseDataBridge.writeSenseData(senseData, requestNearbyLocksDataOS.toByteArray());
    // Only the expected reply state differs. The first read may find a scan in progress, while
    // later ones must carry a network.
    if (scanning) {
      currentOp = BleOperations.CHECK_SCAN_IN_PROGRESS;
    } else {
      currentOp = BleOperations.READ_WIFI_NETWORK;
    }
  }

  /**
   * Parses the scan result. The scan result is a record of nearby wifi networks found during the
   * last scan triggered for nearby wifi networks.
   */
  private void onReadScanResult() throws CborException {
    if (isNotValidResponse()) {
      return;
    }
    Map deviceInfoResponse = (Map) processLockDataResponse(response);
    if (deviceInfoResponse != null) {
      //a status of INFO_INCLUDED means the response carries a network
      int responseStatus = SimpleDataUtility
          .asUnsignedIntValue(KeyedLookup.getKeyed(deviceInfoResponse,
              UnsignedIntegerFactory.createLong(NETWORK_INFO_STATUS_PARAM_KEY)));
      // Read before the status check but only used when the status is INFO_INCLUDED.
      int moreFlag = SimpleDataUtility
          .asUnsignedIntValue(KeyedLookup.getKeyed(deviceInfoResponse,
              UnsignedIntegerFactory.createLong(NETWORK_INFO_RECORD_PARAM_KEY)));
      // Any status other than INFO_INCLUDED is a failure here, including SCAN_IN_PROGRESS, unlike
      // in checkScanResultForInfo.
      if (responseStatus == ScanResultStatus.INFO_INCLUDED.value()) {
        saveRetrievedWifiNetworks(deviceInfoResponse);

        //looking for more wifi networks
        if (moreFlag == MORE_ENTRIES) {
          Logger.i("BleReadWifiNetworks :: onReadScanResult : found more networks");
          // Each reply holds one network, so one request is sent per remaining entry.
          readScanResult(false);
        } else {
          Logger.i("BleReadWifiNetworks :: onReadScanResult : Fetched all networks");
          // responseStatus is INFO_INCLUDED here, so the caller gets the collected list with that
          // status.
          completeWifiNetworkRead(responseStatus);
        }
      } else {
        errorOut(mContext.getString(R.string.error_reading_scan_result));
      }
    } else {
      errorOut(mContext.getString(R.string.lock_data_response_null));
    }
  }

  /**
   * Each reply carries a single entry, with the name under key 1 and the signal strength under key
   * 2.
   */
  private void saveRetrievedWifiNetworks(Map deviceInfoResponse) {
    //Retrieve the network name and signal strength from the response
    String networkName = SimpleDataUtility
        .asStringValue(KeyedLookup.getKeyed(deviceInfoResponse,
            UnsignedIntegerFactory.createLong(NETWORK_INFO_NAME_PARAM_KEY)));
    //signal strength can be negative
    int signalStrength;
    final DataItem signalStrengthEntry = KeyedLookup.getKeyed(deviceInfoResponse,
        UnsignedIntegerFactory.createLong(NETWORK_INFO_RSSI_PARAM_KEY));
    // CBOR gives negative integers a different major type from unsigned ones, so both forms are
    // read. An RSSI of -60, for example, arrives as a negative integer.
    if (SimpleDataUtility.isSignedIntValue(signalStrengthEntry)) {
      signalStrength = SimpleDataUtility.asSignedIntValue(signalStrengthEntry);
    } else {
      signalStrength = SimpleDataUtility.asUnsignedIntValue(signalStrengthEntry);
    }
    Logger.i(
        "BleReadWifiNetworks :: saveRetrievedWifiNetworks :: Wifi network found :: name: "
            + networkName
            + " strength: " + signalStrength);
    mWifiNetworks.add(ScanResultFactory.newScanResult(networkName, signalStrength));
  }

  public interface Callback {

    void onWifiNetworksRead(List<ScanResult> response, ScanResultStatus scanResultStatus);

    void onWifiNetworksReadFailed(BleException ex);
  }
}
