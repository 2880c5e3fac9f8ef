/*
 * Writes Wi-Fi credentials to an already-paired peripheral through a notification-driven state
 * machine. After the secure connection and SAT steps, it sends the CAT, optionally sends payload0,
 * then sends SSID and password, and reports through Callback. Each step first checks the previous
 * reply for a null value or an RPC error and exits through errorOut, or else writes the next CBOR
 * request and sets currentOp to the step expected next. The payload0 and Wi-Fi replies get a
 * 20-second write timeout. The callback is cleared after the first outcome, which makes
 * isOperationComplete true.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.reflect.StringFactory;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.MapPutter;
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

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleConfigureWiFiCredentials extends SenseBlePeripheral {
    /**
     * When null, the SEND_PAYLOAD0 step is skipped and the credentials go out directly after the
     * CAT is authorized.
     */
    private final byte[] mPayLoad0;
    private final String mSsid;
    private final String mPassword;
    /**
     * Taken from the application, not from the constructor argument, and used only to look up
     * error strings.
     */
    private final Context mContext = MainApp.getInstance().getApplicationContext();
    private Callback mCallback;

    public BleConfigureWiFiCredentials(BluetoothDevice device, Context context, byte[] payload0, String ssid, String password, Callback callback) {
        super(device, context);
        mPayLoad0 = payload0;
        mSsid = ssid;
        mPassword = password;
        mCallback = callback;
    }

    /**
     * Handles the Wi-Fi configuration reply. A null reply and an RPC error give different
     * messages, and both go through errorOut; any other reply counts as success.
     */
    private void completeWifiConfiguration() throws CborException {
        if (response == null) {
            String message = mContext.getString(R.string.configure_wifi_failed);
            errorOut(message);
            Logger.d("BleConfigureWiFiCredentials :: completeWifiConfiguration: " + "Configure Wifi failed");
            return;
        }
        Logger.d("BleConfigureWiFiCredentials :: completeWifiConfiguration: " + BytesToStringConverter.bytesToString(response));
        final DataItem resultItem = getRpcKeyResult(response);
        if (hasRpcErrorCode(resultItem)) {
            errorCode = getRpcErrorCode(resultItem);
            Logger.d("BleConfigureWiFiCredentials :: completeWifiConfiguration: " + "errorCode: " + errorCode);
            String message = mContext.getString(R.string.wifi_config_setting_failed);
            errorOut(message);
            return;
        }
        successOut();
    }

    /**
     * Runs after the CAT reply or the payload0 reply, whichever came last, and checks that reply
     * first. The request nests three maps: the outer one has 1→8, 2→4 and 16; the 16 map has 0→6,
     * 1→0 and a map under 2; that map holds SSID text at 0, password text at 1 and 2→1.
     */
    private void configureWifi(String ssid, String password) throws CborException {
        if (response == null) {
            Logger.d("BleConfigureWiFiCredentials :: configureWifi: " + "Payload data send failed");
            String message = mContext.getString(R.string.lock_wifi_config_error);
            errorOut(message);
            return;
        }
        Logger.d("BleConfigureWiFiCredentials :: configureWifi: " + BytesToStringConverter.bytesToString(response));
        final DataItem resultItem = getRpcKeyResult(response);
        if (hasRpcErrorCode(resultItem)) {
            errorCode = getRpcErrorCode(resultItem);
            Logger.d("BleConfigureWiFiCredentials :: configureWifi: " + "Payload error: " + "errorCode: " + errorCode);
            String message = mContext.getString(R.string.lock_wifi_config_error);
            errorOut(message);

            return;
        }
        // The SSID is logged, but the password is replaced by a placeholder.
        Logger.d("BleConfigureWiFiCredentials :: configureWifi: " + "ssid: " + ssid + " ; " + "password: <redacted>");
        ByteArrayOutputStream baosSetConfig = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosSetConfig),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutLongPairBridge.putLongPair(
                                MapPutter.put(
                                        MapPutter.put(
                                                CborPutMapBridge.putLongMap(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborPutLongPairBridge.putLongPair(
                                                                        CborPutMapBridge.putLongMap(
                                                                                CborPutLongPairBridge.putLongPair(
                                                                                        CborPutLongPairBridge.putLongPair(
                                                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                                                1L, 8L),
                                                                                        2L, 4L),
                                                                                16L),
                                                                        0L, 6L),
                                                                1L, 0L),
                                                        2L),
                                                UnsignedIntegerFactory.createLong(0L), StringFactory.newFromString(ssid)),
                                        UnsignedIntegerFactory.createLong(1L), StringFactory.newFromString(password)),
                                2L, 1L))))));
        byte[] dataToWrite = baosSetConfig.toByteArray();
        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.CONFIGURE_WIFI;
    }

    /**
     * Sets FAILURE and disconnects before notifying, so the callback sees the failed state.
     * Clearing the callback keeps a later operationFailed from reporting again.
     */
    private void errorOut(String message) {
        currentOp = SenseBlePeripheral.BleOperations.FAILURE;
        disconnect(false);
        if (mCallback != null) {
            mCallback.onWiFiCredentialsSaveFailed(CborMessageFlagBridge.newFlaggedMessage(true, message));
            mCallback = null;
        }
    }

    /**
     * A null return from validateAndProcessRpcResponse means the CAT reply failed; the lambda has
     * already logged errorCode and called errorOut. Otherwise payload0 is sent as a CBOR byte
     * string under key 0 of a map, nested under key 2 of the 16 map, next to 0→6 and 1→2.
     */
    private void sendPayload() throws CborException {
        if (validateAndProcessRpcResponse(response,
                mContext.getString(R.string.authorization_failed),
                "BleConfigureWiFiCredentials :: sendPayload", (msg) -> {
                    Logger.d("BleConfigureWiFiCredentials :: sendPayload: " + "errorCode: " + errorCode);
                    errorOut(msg);
                }) == null) {
            return;
        }
        ByteArrayOutputStream baosCommit = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosCommit),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        MapPutter.put(
                                CborPutMapBridge.putLongMap(
                                        CborPutLongPairBridge.putLongPair(
                                                CborPutLongPairBridge.putLongPair(
                                                        CborPutMapBridge.putLongMap(
                                                                CborPutLongPairBridge.putLongPair(
                                                                        CborPutLongPairBridge.putLongPair(
                                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                                1L, 8L),
                                                                        2L, 4L),
                                                                16L),
                                                        0L, 6L),
                                                1L, 2L),
                                        2L),
                                UnsignedIntegerFactory.createLong(0L), new ByteString(mPayLoad0)))))));

        Logger.d("BleConfigureWiFiCredentials :: " + "Payloa0 CBOR:" + BytesToStringConverter.bytesToString(baosCommit.toByteArray()));
        byte[] dataToWrite = baosCommit.toByteArray();

        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.SEND_PAYLOAD0;
    }

    /**
     * Setting GATT_CONNECTED stops the PROCESSING check in onCharacteristicChanged from writing
     * more data. A failed indication unsubscription is only logged and still counts as success.
     */
    private void successOut() {
        setBleState(BleConnectionState.State.GATT_CONNECTED);
        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d("BleConfigureWiFiCredentials :: completeWifiConfiguration: Subscription failed");
        }

        if (mCallback != null) {
            mCallback.onWiFiCredentialsSaved(senseData);
            mCallback = null;
        }
    }

    public Callback getCallback() {
        // Returns null once the flow has finished, either way.
        return mCallback;
    }

    @Override
    protected boolean isOperationComplete() {
        return mCallback == null;
    }

    /**
     * Only the steps from the secure connection onward are handled here; any other currentOp is
     * logged and left unchanged.
     */
    @Override
    protected void onCharacteristicChanged() throws CborException, ParseException {
        switch (currentOp) {
            case SECURE_CONNECTION_REQUEST: {
                mintServerAuthenticationToken();
                break;
            }
            case EXTEND_SAT: {
                generateSessionData();
                sendCATPostPairing();
                break;
            }
            // The presence of payload0 decides whether the next step is SEND_PAYLOAD0 or
            // CONFIGURE_WIFI.
            case AUTHORIZE_CAT:
                if (mPayLoad0 == null) {
                    Logger.d("BleConfigureWiFiCredentials :: sendPayload: " + "Wifi configured. Payload0 not needed");
                    configureWifi(mSsid, mPassword);
                } else {
                    sendPayload();
                }
                break;
            case SEND_PAYLOAD0: {
                configureWifi(mSsid, mPassword);
                break;
            }
            case CONFIGURE_WIFI:
                completeWifiConfiguration();
                break;
            default:
                Logger.i("Unexpected operation: " + currentOp);
        }

        if (getBleState() == BleConnectionState.State.PROCESSING) {
            // When the reply still to come belongs to payload0 or to the credentials, writeData
            // gets 20000 ms; every other step uses the no-argument writeData().
            if (currentOp == SenseBlePeripheral.BleOperations.SEND_PAYLOAD0
                    || currentOp == SenseBlePeripheral.BleOperations.CONFIGURE_WIFI) {
                writeData(20000); //20s
            } else {
                writeData();
            }
        }
    }

    /**
     * Unlike errorOut, this does not disconnect; it only records FAILURE and reports the given
     * exception once.
     */
    @Override
    protected void operationFailed(BleException error) {
        currentOp = SenseBlePeripheral.BleOperations.FAILURE;

        if (mCallback != null) {
            mCallback.onWiFiCredentialsSaveFailed(error);
            mCallback = null;
        }
    }

    /**
     * Exactly one of these is called, because every path that reports also clears mCallback first.
     */
    public interface Callback {
        void onWiFiCredentialsSaved(SenseData data);

        void onWiFiCredentialsSaveFailed(BleException v);
    }
}
