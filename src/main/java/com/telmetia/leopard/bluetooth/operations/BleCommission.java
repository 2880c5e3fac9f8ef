/*
 * Runs a commissioning handshake with a BLE peripheral as a state machine driven by notifications.
 * Each call to onCharacteristicChanged switches on currentOp, reads the reply held in response,
 * writes the next CBOR request through writeSenseData and sets currentOp to the step whose reply
 * comes next. The chain goes: start pairing, send a SPAKE P-224 commitment, decrypt the CAT and
 * SAT tokens, set up the secure connection, pair the CAT, claim access control, set time zone and
 * DST, and read serial number, model name and firmware version. It ends with onCommission. setPin,
 * setTimeZoneOffset and setDSTTimes feed later steps, so they must be called before those replies
 * arrive. Success or failure clears mCallback, and isOperationComplete reports that.
 */
package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import reflect.BytesGetterBridge;
import app.reflect.BytesToStringConverter;
import app.reflect.CborAddMapBridge;
import app.reflect.CborBuildBridge;
import app.reflect.CborBuilderBridge;
import app.reflect.CborEncodeBridge;
import app.reflect.CborEndBridge;
import app.reflect.CborPutBytesBridge;
import app.reflect.CborPutLongPairBridge;
import app.reflect.CborPutMapBridge;
import app.reflect.EaxBridge;
import app.reflect.EaxDecryptBridge;
import app.reflect.IsNullOrEmptyBridge;
import app.reflect.KeyedLookup;
import app.reflect.KeysCollector;
import app.reflect.ListDecodeBridge;
import app.reflect.UnsignedIntegerFactory;
import app.reflect.MapPutter;
import app.reflect.BigIntegerReader;
import app.reflect.BigIntegerValueAccessor;
import app.reflect.PeripheralCacheBridge;
import app.reflect.RoleNameBridge;
import app.reflect.SenseDataBridge;
import app.reflect.SensePeripheralCacheAccess;
import app.reflect.StreamConstructorBridge;
import app.reflect.StreamEncoderFactory;

import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.UnsignedInteger;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.builder.MapBuilder;
import co.nstant.in.cbor.CborException;

import com.google.android.apps.weave.gcd.security.SpakeP224;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import core.ble.BleConnectionState;
import com.telmetia.core.exception.BleException;
import app.logging.core.Logger;

public class BleCommission extends SenseBlePeripheral {
    public static final String DECRYPTED_RESPONSE = "decryptedResponse: ";
    /**
     * Shared SPAKE key set by computeClientSpakeCommitment. Its first 16 bytes key EAX for both
     * the outgoing timestamp and the incoming tokens, so it must be set before
     * calculateEncryptedTimestamp or decryptTokens runs.
     */
    private byte[] commitmentkey;
    /**
     * Cleared after the first success or failure report, which is what isOperationComplete tests.
     */
    private Callback mCallback;
    /**
     * Password fed to SpakeP224.newClientInstance when the PAIRING_START reply arrives, so it must
     * be set before then.
     */
    private String mPin;
    /**
     * Sent at the ACCESS_CONTROL_CLAIM_COMPLETE step; it stays 0 if setTimeZoneOffset is never
     * called.
     */
    private int mTimeZoneOffset;
    /**
     * When non-empty, sendDSTTimes reads entries 0 and 1, so the list needs at least two byte
     * arrays. Null or empty skips the DST write entirely.
     */
    private List<byte[]> dstTimes;

    public BleCommission(BluetoothDevice device, Context context, Callback callback) {
        super(device, context);
        mCallback = callback;
    }

    /**
     * Encodes the map {0: timestamp} as CBOR and EAX-encrypts it with the first 16 bytes of
     * commitmentkey. It therefore depends on computeClientSpakeCommitment having set the key just
     * before.
     */
    private byte[] calculateEncryptedTimestamp(Long timestamp) throws CborException {
        ByteArrayOutputStream baosTimeStamp = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosTimeStamp),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end(
                        MapPutter.put(
                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                UnsignedIntegerFactory.createLong(0L), new UnsignedInteger(timestamp.longValue())))));
        return EaxBridge.encryptEax(
                baosTimeStamp.toByteArray(),
                Arrays.copyOfRange(commitmentkey, 0, 16)
        );
    }

    /**
     * Final step after the firmware version is read. Moving the state to GATT_CONNECTED stops
     * onCharacteristicChanged from calling writeData again. Turning off RxData indications only
     * logs on failure, so the result is still reported. Tokens are passed as strings from
     * bytesToString, and the MAC is an empty string when there is no device.
     */
    private void completePairing() {
        setBleState(BleConnectionState.State.GATT_CONNECTED);

        if (!writeIndicationDescriptor("RxData", false)) {
            Logger.d(this.getClass().getSimpleName() + ".completePairing: Subscription failed");
        }

        mCallback.onCommission(
                BytesToStringConverter.bytesToString(mSat),
                BytesToStringConverter.bytesToString(mCat),
                RoleNameBridge.roleNameOwner(),
                modelName,
                serialNumber,
                getDevice() != null ? getDevice().getAddress() : "",
                mainFirmwareVersion
        );
        // Clearing the callback makes isOperationComplete true and stops a later operationFailed
        // from reporting a second outcome.
        mCallback = null;
    }

    /**
     * Handles the reply to startPairing. A result that is not a map is logged, and the method
     * returns without writing or changing currentOp. A key 3 in the result is taken as an RPC
     * error: it records errorCode, sets FAILURE and disconnects. Otherwise the server id and the
     * server PAKE bytes are read from keys 0 and 1 of the map under key 17.
     */
    private void computeClientSpakeCommitment() throws CborException {
        Logger.d(DECRYPTED_RESPONSE + BytesToStringConverter.bytesToString(response));
        DataItem resultItem = getRpcKeyResult(response);

        if (!(resultItem instanceof Map)) {
            Logger.w("Result not instance of Map; can't compute spake commitment");
            return;
        }

        Map resultMap = (Map) resultItem;
        // check for error
        if (KeysCollector.getKeys(resultMap).contains(UnsignedIntegerFactory.createLong(3L))) {
            errorCode = getRpcErrorCode(resultItem);
            currentOp = SenseBlePeripheral.BleOperations.FAILURE;

            disconnect(false);
            return;
        }

        resultMap = (Map) KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(17L));

        DataItem server_spake_id = KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(0L));
        DataItem server_spake_pake = KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(1L));
        // intValue() keeps the low 32 bits and the mask reads them as unsigned, so the id always
        // lies in 0..4294967295. A signed -1 becomes 4294967295, and an unsigned 4294967301 (2^32
        // + 5) becomes 5. Any item that is not an UnsignedInteger is cast to NegativeInteger.
        Long server_spake_id_long = server_spake_id instanceof UnsignedInteger ?
                BigIntegerValueAccessor.getBigIntegerValue((UnsignedInteger) server_spake_id).intValue() & 0xFFFFFFFFL :
                BigIntegerReader.readBigInteger((NegativeInteger) server_spake_id).intValue() & 0xFFFFFFFFL;
        // The request sends back the same id the server gave, after the unsigned 32-bit
        // normalization above.
        UnsignedInteger client_spake_id = new UnsignedInteger(server_spake_id_long.longValue());

        // computeKey must run before computeCommitment and before calculateEncryptedTimestamp,
        // since both rely on the key derived from the server's PAKE bytes. On SpakeException only
        // a log is written, and currentOp stays PAIRING_START.
        try {
            SpakeP224 spake = SpakeP224.newClientInstance(mPin);
            commitmentkey = spake.computeKey(BytesGetterBridge.getBytes((ByteString) server_spake_pake));
            byte[] clientCommitment = spake.computeCommitment();

            // Dividing milliseconds by 1000 gives whole Unix seconds, so 1234567 ms becomes 1234.
            byte[] encryptedTimestamp = calculateEncryptedTimestamp(System.currentTimeMillis() / 1000L);
            ByteArrayOutputStream baosSendCommit = new ByteArrayOutputStream();

            // Builds an outer map with pairs 1→3 and 2→2 and a nested map under 16 holding
            // 0→client id, 1→commitment bytes and 2→encrypted timestamp. The two end() calls close
            // the nested map and then the outer one, in that order.
            CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosSendCommit),
                    CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                            CborPutBytesBridge.putBytes(
                                    CborPutBytesBridge.putBytes(
                                            MapPutter.put(
                                                    CborPutMapBridge.putLongMap(
                                                            CborPutLongPairBridge.putLongPair(
                                                                    CborPutLongPairBridge.putLongPair(
                                                                            CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                            1L, 3L),
                                                                    2L, 2L),
                                                            16L),
                                                    UnsignedIntegerFactory.createLong(0L), client_spake_id),
                                            1L, clientCommitment),
                                    2L, encryptedTimestamp)))));
            byte[] dataToWrite = baosSendCommit.toByteArray();

            SenseDataBridge.writeSenseData(senseData, dataToWrite);
            // currentOp changes only after the write, so the next notification goes to
            // decryptTokens.
            currentOp = SenseBlePeripheral.BleOperations.SEND_CLIENT_COMMITMENT;
        } catch (SpakeP224.SpakeException e) {
            Logger.e(e);
        }
    }

    /**
     * Handles the ACCESS_CONTROL_CLAIM reply. It takes the bytes at key 0 of the map under 17 and
     * overwrites mCat with them, so completePairing reports this value, not the one from
     * decryptTokens. The result is cast straight to Map with no error-code check. The same bytes
     * go back under key 0 of the nested 16 map, next to pairs 1→25 and 2→5.
     */
    private void confirmAccessControl() throws CborException {
        // The reply is not logged here, unlike the other steps.
        Logger.d(DECRYPTED_RESPONSE + "<redacted>");
        DataItem resultItem = getRpcKeyResult(response);
        Map resultMap = (Map) resultItem;
        resultMap = (Map) KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(17L));
        mCat = BytesGetterBridge.getBytes((ByteString) KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(0L)));

        ByteArrayOutputStream baosCommit = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosCommit),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutBytesBridge.putBytes(
                                CborPutMapBridge.putLongMap(
                                        CborPutLongPairBridge.putLongPair(
                                                CborPutLongPairBridge.putLongPair(
                                                        CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                        1L, 25L),
                                                2L, 5L),
                                        16L),
                                0L, mCat)))));
        byte[] dataToWrite = baosCommit.toByteArray();

        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.ACCESS_CONTROL_CLAIM_COMPLETE;
    }

    /**
     * Handles the reply to the client commitment. On an RPC error it sets FAILURE, which
     * onCharacteristicChanged checks to skip setupSecureConnectionRequest. Otherwise the
     * ciphertext at key 0 of the map under 17 is EAX-decrypted with the same 16-byte key used for
     * the timestamp. The plaintext is itself CBOR, and its first item must be a map with the CAT
     * at key 0 and the SAT at key 1.
     */
    private void decryptTokens() throws CborException {
        Logger.d("response: " + BytesToStringConverter.bytesToString(response));
        DataItem resultItem = getRpcKeyResult(response);

        if (hasRpcErrorCode(resultItem)) {
            errorCode = getRpcErrorCode(resultItem);
            currentOp = SenseBlePeripheral.BleOperations.FAILURE;
            disconnect(false);
            return;
        }

        Map resultMap = (Map) resultItem;
        resultMap = (Map) KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(17L));
        byte[] tokensEncrypted = BytesGetterBridge.getBytes((ByteString) KeyedLookup.getKeyed(resultMap, UnsignedIntegerFactory.createLong(0L)));

        byte[] tokensDecrypted = EaxDecryptBridge.decrypt(tokensEncrypted, Arrays.copyOfRange(commitmentkey, 0, 16));
        Logger.d("DECRYPTED TOKENS: <redacted>");

        //Parse out the tokens
        ByteArrayInputStream bais = new ByteArrayInputStream(tokensDecrypted);

        List dataItems = ListDecodeBridge.decodeList(StreamConstructorBridge.openFromStream(bais));
        Map innerDataItems = (Map) dataItems.get(0);

        DataItem catBytes = KeyedLookup.getKeyed(innerDataItems, UnsignedIntegerFactory.createLong(0L));
        DataItem satBytes = KeyedLookup.getKeyed(innerDataItems, UnsignedIntegerFactory.createLong(1L));

        mCat = BytesGetterBridge.getBytes((ByteString) catBytes);
        mSat = BytesGetterBridge.getBytes((ByteString) satBytes);

        Logger.d("CAT: <redacted>");
        Logger.d("SAT: <redacted>");
    }

    /**
     * The reply content is only logged. The request is a flat map with pairs 1→24 and 2→4 and no
     * nested 16 map, so only one end() is needed.
     */
    private void requestAccessControlClaim() throws CborException {
        Logger.d(DECRYPTED_RESPONSE + BytesToStringConverter.bytesToString(response));
        ByteArrayOutputStream baosCommit = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosCommit),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end(
                        CborPutLongPairBridge.putLongPair(
                                CborPutLongPairBridge.putLongPair(
                                        CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                        1L, 24L),
                                2L, 4L))));
        byte[] dataToWrite = baosCommit.toByteArray();

        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.ACCESS_CONTROL_CLAIM;
    }

    /**
     * Sends the CAT from decryptTokens under key 2 of the nested 16 map, after 0→1 and 1→0. It
     * runs right after generateSessionData in the EXTEND_SAT case.
     */
    private void sendCATPairing() throws CborException {
        ByteArrayOutputStream baosCommit = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosCommit),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutBytesBridge.putBytes(
                                CborPutLongPairBridge.putLongPair(
                                        CborPutLongPairBridge.putLongPair(
                                                CborPutMapBridge.putLongMap(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborPutLongPairBridge.putLongPair(
                                                                        CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                        1L, 5L),
                                                                2L, 3L),
                                                        16L),
                                                0L, 1L),
                                        1L, 0L),
                                2L, mCat)))));

        byte[] dataToWrite = baosCommit.toByteArray();

        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.AUTHORIZE_CAT;
    }

    /**
     * With no DST data it calls requestSerialNumber directly, so currentOp never becomes
     * SET_DST_TIMES and the flow moves on to the serial number reply.
     */
    private void sendDSTTimes() throws CborException {
        if (IsNullOrEmptyBridge.isNullOrEmpty(dstTimes)) {
            requestSerialNumber();
            return;
        }

        ByteArrayOutputStream baosCommit = new ByteArrayOutputStream();
        // Three map levels, hence three end() calls. The outer map holds 1→8, 2→1 and 16; the 16
        // map holds 0→5, 1→18 and a map under 2; that inner map holds 0→1, 1→dstTimes[0] and
        // 2→dstTimes[1].
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosCommit),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutBytesBridge.putBytes(
                                CborPutBytesBridge.putBytes(
                                        CborPutLongPairBridge.putLongPair(
                                                CborPutMapBridge.putLongMap(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborPutLongPairBridge.putLongPair(
                                                                        CborPutMapBridge.putLongMap(
                                                                                CborPutLongPairBridge.putLongPair(
                                                                                        CborPutLongPairBridge.putLongPair(
                                                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                                                1L, 8L),
                                                                                        2L, 1L),
                                                                                16L),
                                                                        0L, 5L),
                                                                1L, 18L),
                                                        2L),
                                                0L, 1L),
                                        1L, dstTimes.get(0)),
                                2L, dstTimes.get(1)))))));

        Logger.d("DST TIMES: " + BytesToStringConverter.bytesToString(baosCommit.toByteArray()));
        byte[] dataToWrite = baosCommit.toByteArray();

        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.SET_DST_TIMES;
    }

    /**
     * The reply to this write arrives as SET_TIMEZONE, set through the third argument, and
     * triggers sendDSTTimes.
     */
    private void setTimeZone(int offset) throws CborException {
        saveLockConfigGroup(20, offset, SenseBlePeripheral.BleOperations.SET_TIMEZONE);
    }

    /**
     * First request after services are discovered; the reply to the unsecure connection request is
     * not read. It sends 1→2 and 2→1 with a nested 16 map of 0→1 and 1→0.
     */
    private void startPairing() throws CborException {
        ByteArrayOutputStream baosCommit = new ByteArrayOutputStream();
        CborEncodeBridge.encodeCbor(StreamEncoderFactory.newStreamEncoder(baosCommit),
                CborBuildBridge.build((CborBuilder) CborEndBridge.end((MapBuilder) CborEndBridge.end(
                        CborPutLongPairBridge.putLongPair(
                                CborPutLongPairBridge.putLongPair(
                                        CborPutMapBridge.putLongMap(
                                                CborPutLongPairBridge.putLongPair(
                                                        CborPutLongPairBridge.putLongPair(
                                                                CborAddMapBridge.addMap(CborBuilderBridge.newCborBuilder()),
                                                                1L, 2L),
                                                        2L, 1L),
                                                16L),
                                        0L, 1L),
                                1L, 0L)))));
        byte[] dataToWrite = baosCommit.toByteArray();

        SenseDataBridge.writeSenseData(senseData, dataToWrite);
        currentOp = SenseBlePeripheral.BleOperations.PAIRING_START;
    }

    @Override
    protected boolean isOperationComplete() {
        // Becomes true once completePairing or operationFailed has cleared the callback.
        return mCallback == null;
    }

    /**
     * Each case handles the reply to the request sent in the step before, and most of them queue
     * the next request. The dispatch order therefore has to match the order in which currentOp
     * values are set.
     */
    @Override
    protected void onCharacteristicChanged() throws CborException {
        switch (currentOp) {
            case UNSECURE_CONNECTION_REQUEST: {
                startPairing();
                break;
            }
            case PAIRING_START: {
                computeClientSpakeCommitment();
                break;
            }
            case SEND_CLIENT_COMMITMENT: {
                decryptTokens();
                // decryptTokens sets FAILURE on an RPC error, and the secure connection request
                // must not be sent after that.
                if (currentOp == SenseBlePeripheral.BleOperations.FAILURE) {
                    break;
                }
                setupSecureConnectionRequest();
                break;
            }
            case SECURE_CONNECTION_REQUEST: {
                mintServerAuthenticationToken();
                break;
            }
            case EXTEND_SAT: {
                // generateSessionData must come before sendCATPairing, which writes the next
                // request straight away.
                generateSessionData();
                sendCATPairing();
                break;
            }
            case AUTHORIZE_CAT: {
                requestAccessControlClaim();
                break;
            }
            case ACCESS_CONTROL_CLAIM: {
                confirmAccessControl();
                break;
            }
            case ACCESS_CONTROL_CLAIM_COMPLETE: {
                setTimeZone(mTimeZoneOffset);
                break;
            }
            case SET_TIMEZONE: {
                sendDSTTimes();
                break;
            }
            case SET_DST_TIMES: {
                requestSerialNumber();
                break;
            }
            case REQUEST_SERIAL_NUMBER: {
                // The three information reads are chained: each case parses its reply, then
                // requests the next value.
                processSerialNumber();
                requestModelName();
                break;
            }
            case REQUEST_MODEL_NAME: {
                processModelName();
                requestMainFirmwareVersion();
                break;
            }
            case REQUEST_FIRMWARE_VERSION: {
                processMainFirmwareVersion();
                completePairing();
                break;
            }
            default: Logger.i("Unexpected operation: " + currentOp);
        }

        // writeData runs only while the state is still PROCESSING. completePairing sets
        // GATT_CONNECTED, so nothing is written after the last step.
        if (getBleState() == BleConnectionState.State.PROCESSING) {
            writeData();
        }
    }

    @Override
    protected void onServicesDiscovered(int status) {
        PeripheralCacheBridge.cache(SensePeripheralCacheAccess.getSensePeripheralCacheManager(), this);

        setBleState(BleConnectionState.State.PROCESSING);
        // currentOp must be UNSECURE_CONNECTION_REQUEST before the first indication arrives so
        // that startPairing handles it.
        currentOp = SenseBlePeripheral.BleOperations.UNSECURE_CONNECTION_REQUEST;

        // Without the RxData indication subscription no replies can arrive, so a failed
        // subscription disconnects at once.
        if (!writeIndicationDescriptor("RxData", true)) {
            Logger.d("%s.BluetoothGattCallback.onServicesDiscovered: Subscription failed", "BleLockUnlock");
            disconnect(false);
        }
    }

    /**
     * The null check makes the failure report fire at most once and never after a successful
     * onCommission.
     */
    @Override
    protected void operationFailed(BleException error) {
        currentOp = SenseBlePeripheral.BleOperations.FAILURE;

        if (mCallback != null) {
            mCallback.onCommissionFailed(error);
            mCallback = null;
        }
    }

    public void setDSTTimes(List<byte[]> dstTimes) {
        this.dstTimes = dstTimes;
    }

    public void setPin(String pin) {
        mPin = pin;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.mTimeZoneOffset = timeZoneOffset;
    }

    /**
     * onCommission passes the tokens as strings made by bytesToString and an empty MAC when there
     * is no device; onCommissionFailed receives the BleException given to operationFailed.
     */
    public interface Callback {
        void onCommission(String sat,
                          String cat,
                          String role,
                          String modelName,
                          String serialNo,
                          String macAddress,
                          String firmwareVersion);

        void onCommissionFailed(BleException reason);
    }
}
