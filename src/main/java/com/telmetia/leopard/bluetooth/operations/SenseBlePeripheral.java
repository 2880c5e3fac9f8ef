package com.telmetia.leopard.bluetooth.operations;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import app.reflect.SensePeripheralCacheAccess;

import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import com.telmetia.core.exception.BleException;
import com.telmetia.core.operations.support.HexConverter;
import com.telmetia.leopard.R;
import com.telmetia.leopard.bluetooth.operations.support.Macaroon;
import com.telmetia.leopard.bluetooth.operations.support.SenseData;
import com.telmetia.leopard.cbor_commands.SenseCborParser;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.function.Consumer;

import core.ble.BleConnectionState;
import sdk.core.ble.operations.lookup.GattLookup;
import timber.log.Timber;

/**
 * A lock reached over Bluetooth LE that speaks the Sense protocol: CBOR requests and replies on
 * the "RxData" characteristic (written by the app, indicated by the lock), framed in packets by
 * {@link SenseData} and, once a session is set up, encrypted with its key.
 * <p>
 * A request is a map {1: service, 2: request id, 16: {0: category, 1: item, 2: value}}; a reply
 * holds its result under 17, or an error {3: {4: code}}. An operation subclass runs one exchange:
 * the connection request, the server authentication token (SAT) extended with both sides' nonces,
 * the session key derived from it, the client authorization token (CAT), then its own requests.
 * Each reply goes to {@link #onCharacteristicChanged()} with {@link #currentOp} naming the step it
 * answers; the subclass stages the next request and calls {@link #writeData()}.
 */
public abstract class SenseBlePeripheral extends BleConnectionState {

	/** The steps of an exchange; {@link #currentOp} names the one whose reply is awaited. */
	public enum BleOperations {
		UNSECURE_CONNECTION_REQUEST,
		SECURE_CONNECTION_REQUEST,
		PAIRING_START,
		SEND_CLIENT_COMMITMENT,
		EXTEND_SAT,
		AUTHORIZE_CAT,
		ACCESS_CONTROL_CLAIM,
		ACCESS_CONTROL_CLAIM_COMPLETE,
		SET_TIMEZONE,
		SET_DST_TIMES,
		SET_CURRENT_TIME,
		SET_ACCESS_CODE_LENGTH,
		SET_ENROLLMENT_MODE,
		SAVED_SETTING,
		REQUEST_LOCK_STATE,
		REQUEST_SERIAL_NUMBER,
		REQUEST_MODEL_NAME,
		REQUEST_MANUFACTURER_NAME,
		REQUEST_FIRMWARE_VERSION,
		REQUEST_EXTENDED_FIRMWARE_VERSIONS,
		REQUEST_CURRENT_TIME,
		REQUEST_TIME_ZONE,
		REQUEST_BATTERY_LEVEL,
		REQUEST_BEEPER_STATE,
		REQUEST_AUTO_LOCK_TIME,
		REQUEST_ALARM_SELECTION,
		REQUEST_ALARM_SENSITIVITY,
		REQUEST_LOCK_AND_LEAVE_STATE,
		REQUEST_ACCESS_CODE_LENGTH,
		REQUEST_ACCESS_POINT_PARAMS,
		READ_ACCESS_CODE_LENGTH,
		GET_OP_MODE,
		GET_MAX_USER_CODES,
		LOCK_UNLOCK_COMMAND,
		SAVE_ACCESS_CODE,
		DELETE_ACCESS_CODE,
		DELETE_ALL_ACCESS_CODE,
		CHECK_ACCESS_CODE_USERS,
		READ_ACCESS_USERS,
		ADD_CREDENTIAL,
		DELETE_CREDENTIAL,
		DELETE_ALL_CREDENTIAL,
		READ_CREDENTIALS,
		DELETE_LOCK,
		CHECK_LOG,
		READ_LOG,
		CONFIGURE_WIFI,
		SEND_PAYLOAD0,
		START_WIFI_SCAN,
		CHECK_SCAN_IN_PROGRESS,
		READ_WIFI_NETWORK,
		READ_LOCK_WIFI_MAC_ADDRESS,
		READ_JITR_STATUS,
		DUAL_DOOR_PAIR_SETUP,
		DUAL_DOOR_PAIR,
		DUAL_DOOR_UNPAIR,
		DUAL_DOOR_UPDATE_CONFIG,
		ENABLE_SIMULTANEOUS_MODE,
		FAILURE
	}

	/** The characteristic that carries requests and, by indication, replies. */
	protected static final String DATA_CHARACTERISTIC = "RxData";
	/** A reply that has not come after this long fails the operation. */
	private static final int DEFAULT_WRITE_TIMEOUT_MS = 10_000;

	// Request layout.
	private static final long KEY_SERVICE = 1L;
	private static final long KEY_REQUEST_ID = 2L;
	private static final long KEY_PARAMETERS = 16L;
	private static final long KEY_RESULT = 17L;
	private static final long SERVICE_AUTHORIZATION = 5L;
	private static final long SERVICE_LOCK = 8L;
	private static final long CATEGORY_LOCK_DATA_READ = 1L;
	private static final long CATEGORY_LOCK_DATA_WRITE = 2L;
	private static final long CATEGORY_CONFIG_READ = 4L;
	private static final long CATEGORY_CONFIG_WRITE = 5L;
	private static final long CATEGORY_WIFI = 6L;
	private static final long TOKEN_SAT = 0L;
	private static final long TOKEN_CAT = 1L;

	// Lock data items and configuration groups.
	private static final int ITEM_LOCK_STATE = 0;
	private static final int ITEM_MODEL_NAME = 3;
	private static final int ITEM_SERIAL_NUMBER = 4;
	private static final int ITEM_FIRMWARE_VERSION = 5;
	private static final int ITEM_CURRENT_TIME = 6;
	private static final int ITEM_BATTERY_LEVEL = 7;
	private static final int GROUP_TIME_ZONE = 20;
	private static final int GROUP_LEGACY_OP_MODE = 23;

	// Connection request: its first byte, then 1 for a secure one followed by the client nonce.
	private static final byte CONNECTION_SECURE = 1;
	private static final byte CONNECTION_UNSECURE = 0;
	private static final int NONCE_LENGTH = 8;

	// Packet framing: the low half of each packet's first byte.
	private static final int FRAME_FIRST = 0x8;
	private static final int FRAME_MIDDLE = 0x0;
	private static final int FRAME_LAST = 0x4;
	private static final int FRAME_SINGLE = 0xC;

	private static final SecureRandom RANDOM = new SecureRandom();

	protected SenseData senseData;
	/** The last reply, decrypted. */
	protected byte[] response;
	protected BleOperations currentOp = BleOperations.SECURE_CONNECTION_REQUEST;
	/** The code of the last RPC error. */
	protected int errorCode;
	protected byte[] mSat;
	protected byte[] mCat;
	protected String mRole;
	protected String mDeviceId;
	protected SenseDevice.DeviceType mDeviceType;

	// What the common requests read.
	protected Integer batteryLevel;
	protected String mainFirmwareVersion;
	protected String modelName;
	protected String serialNumber;
	protected int time;
	protected int timezone;
	protected int maxUserCodes;
	protected SenseDeviceAttributes.LockMode lockOpMode;

	private GattLookup gattLookup;
	private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
	private final Runnable replyTimeout = () -> {
		Timber.w("%s: no reply to %s", getClass().getSimpleName(), currentOp);
		operationFailed(new BleException("ble_timeout", "The lock did not answer"));
		disconnect(false);
	};
	private byte[] clientNonce;
	private byte[] serverNonce;
	private byte[] extendedSatTag;
	private int requestId;
	private int requestedConfigGroup;
	private boolean retried;

	protected SenseBlePeripheral(BluetoothDevice device, Context context) {
		super(device, context, true);
		try {
			senseData = new SenseData(new byte[0]);
		} catch (Throwable e) {
			throw new IllegalStateException(e);
		}
	}

	// The subclass's part.

	/** Handles {@link #response}, the reply to {@link #currentOp}, and stages what follows. */
	protected abstract void onCharacteristicChanged() throws Exception;

	/** Whether the operation has reported its result, so a lost link is no failure. */
	protected abstract boolean isOperationComplete();

	protected abstract void operationFailed(BleException error);

	/** Whether the exchange may start over once when the link drops before the result. */
	protected boolean shouldRetryOperation() {
		return true;
	}

	// Tokens and session.

	public BluetoothDevice getBleDevice() {
		return getDevice();
	}

	public SenseData getSenseData() {
		return senseData;
	}

	/** Takes over the session of another peripheral of the same lock. */
	public void setSenseData(SenseData senseData) {
		this.senseData = senseData;
	}

	/**
	 * The tokens the lock gave at commissioning (in hex), the user's role and the device's id and
	 * type.
	 */
	public void setTokens(String sat, String cat, String role, String deviceId, SenseDevice.DeviceType deviceType) {
		mSat = HexConverter.stringToBytes(sat);
		mCat = HexConverter.stringToBytes(cat);
		mRole = role;
		mDeviceId = deviceId;
		mDeviceType = deviceType;
	}

	/** Stages the connection request that opens a session with the SAT. */
	protected void setupSecureConnectionRequest() {
		clientNonce = new byte[NONCE_LENGTH];
		RANDOM.nextBytes(clientNonce);
		stageConnectionRequest(CONNECTION_SECURE, clientNonce);
		currentOp = BleOperations.SECURE_CONNECTION_REQUEST;
	}

	private void setupUnsecureConnectionRequest() {
		stageConnectionRequest(CONNECTION_UNSECURE, new byte[0]);
		currentOp = BleOperations.UNSECURE_CONNECTION_REQUEST;
	}

	private void stageConnectionRequest(byte kind, byte[] nonce) {
		try {
			senseData.resetCounters();
			byte first = senseData.calculateConnectionRequestByte();
			byte[] request = new byte[2 + nonce.length];
			request[0] = first;
			request[1] = kind;
			System.arraycopy(nonce, 0, request, 2, nonce.length);
			senseData.setWriteData(request);
			senseData.setConnectionRequest();
		} catch (Throwable e) {
			operationFailed(new BleException("ble_session", String.valueOf(e.getMessage())));
		}
	}

	/**
	 * Answers the secure connection request: the lock's nonce goes, with the client's, into a
	 * caveat of the SAT, which is sent back extended.
	 */
	protected void mintServerAuthenticationToken() throws CborException {
		DataItem result = validateAndProcessRpcResponse(response, authorizationFailed(),
				"mintServerAuthenticationToken", this::failWith);
		if (result == null) {
			return;
		}
		DataItem answer = result instanceof Map ? ((Map) result).get(new UnsignedInteger(KEY_RESULT)) : null;
		serverNonce = answer instanceof Map ? bytes(((Map) answer).get(new UnsignedInteger(0))) : null;
		if (mSat == null || mSat.length == 0 || serverNonce == null) {
			failWith(authorizationFailed());
			return;
		}
		Macaroon sat = Macaroon.decode(mSat);
		byte[] caveat = concat(serverNonce, clientNonce);
		sat.addCaveat(caveat);
		extendedSatTag = Macaroon.computeTag(sat.getTag(), caveat);
		sat.setTag(extendedSatTag);
		stage(authorization(TOKEN_SAT, sat.encode()));
		currentOp = BleOperations.EXTEND_SAT;
	}

	/** Once the lock took the extended SAT, both sides derive the session key from its tag. */
	protected void generateSessionData() throws CborException {
		if (validateAndProcessRpcResponse(response, authorizationFailed(), "generateSessionData",
				this::failWith) == null || extendedSatTag == null) {
			return;
		}
		byte[] sessionKey = Macaroon.computeTag(extendedSatTag, concat(clientNonce, serverNonce));
		senseData.setSessionData(sessionKey, Arrays.copyOf(serverNonce, NONCE_LENGTH));
	}

	/** Stages the CAT that authorizes this user in the session. */
	protected void sendCATPostPairing() throws CborException {
		if (mCat == null) {
			failWith(authorizationFailed());
			return;
		}
		stage(authorization(TOKEN_CAT, mCat));
		currentOp = BleOperations.AUTHORIZE_CAT;
	}

	private Map authorization(long tokenType, byte[] token) {
		Map parameters = new Map();
		parameters.put(new UnsignedInteger(0), new UnsignedInteger(tokenType));
		parameters.put(new UnsignedInteger(1), new UnsignedInteger(0));
		parameters.put(new UnsignedInteger(2), new ByteString(token));
		return request(SERVICE_AUTHORIZATION, parameters);
	}

	private String authorizationFailed() {
		return getContext().getString(R.string.authorization_failed);
	}

	private void failWith(String message) {
		currentOp = BleOperations.FAILURE;
		operationFailed(new BleException(message));
	}

	// Replies.

	/** The first CBOR item of a reply. */
	protected DataItem getRpcKeyResult(byte[] response) throws CborException {
		return Parser.keyResult(response);
	}

	protected boolean hasRpcErrorCode(DataItem result) {
		return result instanceof Map && Parser.hasError(result);
	}

	protected int getRpcErrorCode(DataItem result) {
		return Parser.errorCode(result);
	}

	/** The lock data of a reply (under 17 and 17), or a CborException for an RPC error. */
	protected DataItem processLockDataResponse(byte[] response) throws CborException {
		return Parser.lockData(response);
	}

	/**
	 * The reply as a CBOR item, or null after telling errorOut of a missing reply or an RPC error
	 * (whose code goes to {@link #errorCode}).
	 */
	protected DataItem validateAndProcessRpcResponse(byte[] response, String errorMessage, String logTag,
			Consumer<String> errorOut) throws CborException {
		if (response == null || response.length == 0) {
			Timber.d("%s: no response", logTag);
			errorOut.accept(errorMessage);
			return null;
		}
		DataItem result = getRpcKeyResult(response);
		if (hasRpcErrorCode(result)) {
			errorCode = getRpcErrorCode(result);
			Timber.d("%s: error code %d", logTag, errorCode);
			errorOut.accept(errorMessage);
			return null;
		}
		return result;
	}

	// Common requests.

	protected void requestLockState() throws CborException {
		requestLockDataCommand(ITEM_LOCK_STATE, BleOperations.REQUEST_LOCK_STATE);
	}

	protected void requestMainFirmwareVersion() throws CborException {
		requestLockDataCommand(ITEM_FIRMWARE_VERSION, BleOperations.REQUEST_FIRMWARE_VERSION);
	}

	protected void processMainFirmwareVersion() throws CborException {
		mainFirmwareVersion = text(processLockDataResponse(response));
	}

	protected void requestModelName() throws CborException {
		requestLockDataCommand(ITEM_MODEL_NAME, BleOperations.REQUEST_MODEL_NAME);
	}

	protected void processModelName() throws CborException {
		modelName = text(processLockDataResponse(response));
	}

	protected void requestSerialNumber() throws CborException {
		requestLockDataCommand(ITEM_SERIAL_NUMBER, BleOperations.REQUEST_SERIAL_NUMBER);
	}

	protected void processSerialNumber() throws CborException {
		serialNumber = text(processLockDataResponse(response));
	}

	protected void requestCurrentTime() throws CborException {
		requestLockDataCommand(ITEM_CURRENT_TIME, BleOperations.REQUEST_CURRENT_TIME);
	}

	protected void processCurrentTime() throws CborException {
		time = number(processLockDataResponse(response));
	}

	protected void requestTimeZone() throws CborException {
		requestLockConfigGroup(GROUP_TIME_ZONE, BleOperations.REQUEST_TIME_ZONE);
	}

	protected void processTimeZone() throws CborException {
		timezone = number(processLockDataResponse(response));
	}

	protected void requestBatteryLevel() throws CborException {
		requestLockDataCommand(ITEM_BATTERY_LEVEL, BleOperations.REQUEST_BATTERY_LEVEL);
	}

	protected void processBatteryLevel() throws CborException {
		batteryLevel = number(processLockDataResponse(response));
	}

	/** Reads the operating mode from the group last asked for (the legacy numbering for 23). */
	protected void processLockMode() throws CborException {
		SenseDeviceAttributes.LockMode mode = SenseDeviceAttributes.LockMode.fromKey(
				number(processLockDataResponse(response)), requestedConfigGroup == GROUP_LEGACY_OP_MODE);
		lockOpMode = mode == null ? SenseDeviceAttributes.LockMode.UNKNOWN : mode;
	}

	protected void processUserMaxAccessCodeCount() throws CborException {
		maxUserCodes = number(processLockDataResponse(response));
	}

	protected void requestLockDataCommand(int item, BleOperations operation) throws CborException {
		stageLockRequest(nextRequestId(), CATEGORY_LOCK_DATA_READ, item, null, operation);
	}

	protected void saveLockDataCommand(int item, int value, BleOperations operation) throws CborException {
		stageLockRequest(nextRequestId(), CATEGORY_LOCK_DATA_WRITE, item, value, operation);
	}

	protected void requestLockConfigGroup(int group, BleOperations operation) throws CborException {
		requestLockConfigGroupWithRequestId(group, nextRequestId(), operation);
	}

	protected void requestLockConfigGroupWithRequestId(int group, int requestId, BleOperations operation)
			throws CborException {
		requestedConfigGroup = group;
		stageLockRequest(requestId, CATEGORY_CONFIG_READ, group, null, operation);
	}

	protected void saveLockConfigGroup(int group, int value, BleOperations operation) throws CborException {
		requestedConfigGroup = group;
		stageLockRequest(nextRequestId(), CATEGORY_CONFIG_WRITE, group, value, operation);
	}

	protected void requestAccessPointParams(int item, BleOperations operation) throws CborException {
		stageLockRequest(nextRequestId(), CATEGORY_WIFI, item, null, operation);
	}

	private void stageLockRequest(int id, long category, int item, Integer value, BleOperations operation)
			throws CborException {
		Map parameters = new Map();
		parameters.put(new UnsignedInteger(0), new UnsignedInteger(category));
		parameters.put(new UnsignedInteger(1), new UnsignedInteger(item));
		if (value != null) {
			Map wrapped = new Map();
			wrapped.put(new UnsignedInteger(0), value < 0 ? new NegativeInteger(value) : new UnsignedInteger(value));
			parameters.put(new UnsignedInteger(2), wrapped);
		}
		Map request = new Map();
		request.put(new UnsignedInteger(KEY_SERVICE), new UnsignedInteger(SERVICE_LOCK));
		request.put(new UnsignedInteger(KEY_REQUEST_ID), new UnsignedInteger(id));
		request.put(new UnsignedInteger(KEY_PARAMETERS), parameters);
		stage(request);
		currentOp = operation;
	}

	private Map request(long service, Map parameters) {
		Map request = new Map();
		request.put(new UnsignedInteger(KEY_SERVICE), new UnsignedInteger(service));
		request.put(new UnsignedInteger(KEY_REQUEST_ID), new UnsignedInteger(nextRequestId()));
		request.put(new UnsignedInteger(KEY_PARAMETERS), parameters);
		return request;
	}

	private int nextRequestId() {
		requestId = requestId % 255 + 1;
		return requestId;
	}

	private void stage(DataItem request) throws CborException {
		ByteArrayOutputStream encoded = new ByteArrayOutputStream();
		new CborEncoder(encoded).encode(request);
		senseData.setWriteData(encoded.toByteArray());
	}

	// Writing.

	protected void writeData() {
		writeData(DEFAULT_WRITE_TIMEOUT_MS);
	}

	/** Sends the staged request, packet by packet, and waits up to the given time for the reply. */
	protected void writeData(int replyTimeoutMs) {
		try {
			do {
				if (!senseData.setupDataWrite()) {
					failWith("Nothing to write");
					return;
				}
				while (senseData.sendRemainingCharacteristics()) {
					if (!writeCharacteristic(DATA_CHARACTERISTIC, senseData.getSendCharPacket(),
							BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)) {
						failWith("Write failed");
						disconnect(false);
						return;
					}
				}
			} while (senseData.sendRemainingPackages());
		} catch (Throwable e) {
			failWith(String.valueOf(e.getMessage()));
			return;
		}
		getPeripheralHandler().removeCallbacks(replyTimeout);
		getPeripheralHandler().postDelayed(replyTimeout, replyTimeoutMs);
	}

	// GATT.

	@Override
	protected GattLookup getGattLookup() {
		if (gattLookup == null) {
			gattLookup = GattLookup.getInstance(getContext().getResources().openRawResource(R.raw.sense_gatt_profile));
		}
		return gattLookup;
	}

	/** Caches this peripheral and subscribes to the replies; the connection request follows. */
	@Override
	protected void onServicesDiscovered(int status) {
		SensePeripheralCacheAccess.getSensePeripheralCacheManager().cache(this);
		setBleState(BleConnectionState.State.PROCESSING);
		currentOp = BleOperations.SECURE_CONNECTION_REQUEST;
		if (!writeIndicationDescriptor(DATA_CHARACTERISTIC, true)) {
			Timber.d("%s.onServicesDiscovered: Subscription failed", getClass().getSimpleName());
			disconnect(false);
		}
	}

	@Override
	protected void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
		boolean subscribed = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
		if (!subscribed || getBleState() != BleConnectionState.State.PROCESSING) {
			return;
		}
		if (currentOp == BleOperations.UNSECURE_CONNECTION_REQUEST) {
			setupUnsecureConnectionRequest();
		} else {
			setupSecureConnectionRequest();
		}
		writeData();
	}

	/** Gathers the packets of a reply; a whole reply goes, decrypted, to the subclass. */
	@Override
	protected void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
		byte[] packet = characteristic.getValue();
		if (packet == null || packet.length == 0) {
			return;
		}
		int frame = packet[0] & 0x0F;
		if (frame == FRAME_FIRST || frame == FRAME_SINGLE) {
			incoming.reset();
		}
		incoming.write(packet, 1, packet.length - 1);
		if (frame != FRAME_LAST && frame != FRAME_SINGLE) {
			return;
		}
		getPeripheralHandler().removeCallbacks(replyTimeout);
		try {
			response = senseData.decryptData(incoming.toByteArray());
			onCharacteristicChanged();
		} catch (Throwable e) {
			Timber.e(e, "%s: reply to %s", getClass().getSimpleName(), currentOp);
			failWith(String.valueOf(e.getMessage()));
		}
	}

	@Override
	protected void onCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	protected void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	protected void onMtuChanged(int mtu) {
	}

	@Override
	protected void connectFailed(BleException bleException) {
		operationFailed(bleException);
	}

	/** A link lost before the result starts the exchange over once, where allowed, or fails. */
	@Override
	protected void disconnected() {
		getPeripheralHandler().removeCallbacks(replyTimeout);
		if (isOperationComplete()) {
			return;
		}
		if (!retried && currentOp != BleOperations.FAILURE && shouldRetryOperation()) {
			retried = true;
			connect();
			return;
		}
		operationFailed(new BleException("ble_disconnected", "The lock disconnected"));
	}

	// CBOR values.

	private static int number(DataItem item) {
		if (item instanceof Map) {
			item = ((Map) item).get(new UnsignedInteger(0));
		}
		if (item instanceof UnsignedInteger) {
			return ((UnsignedInteger) item).getValue().intValue();
		}
		if (item instanceof NegativeInteger) {
			return ((NegativeInteger) item).getValue().intValue();
		}
		return 0;
	}

	private static String text(DataItem item) {
		if (item instanceof Map) {
			item = ((Map) item).get(new UnsignedInteger(0));
		}
		if (item instanceof UnicodeString) {
			return ((UnicodeString) item).getString();
		}
		if (item instanceof ByteString) {
			return HexConverter.bytesToString(((ByteString) item).getBytes());
		}
		return "";
	}

	private static byte[] bytes(DataItem item) {
		return item instanceof ByteString ? ((ByteString) item).getBytes() : null;
	}

	private static byte[] concat(byte[] first, byte[] second) {
		byte[] joined = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, joined, first.length, second.length);
		return joined;
	}

	/** Reaches the reply helpers of {@link SenseCborParser}. */
	private static final class Parser extends SenseCborParser {

		static DataItem keyResult(byte[] response) throws CborException {
			return getRpcKeyResult(response);
		}

		static boolean hasError(DataItem result) {
			return hasRpcErrorCode(result);
		}

		static int errorCode(DataItem result) {
			return getRpcErrorCode(result);
		}

		static DataItem lockData(byte[] response) throws CborException {
			return processLockDataResponse(response);
		}
	}
}
