/*
 * The Bluetooth side of the lock stand-in (not part of the app): each Lock as the phone's radio
 * meets it, through Robolectric's Bluetooth shadows. While a lock is near it advertises to the
 * app's running scans (its local name tells its type, bit 0 of its manufacturer data that it is
 * commissioned) and takes the app's GATT connections: its one service and the "RxData"
 * characteristic of res/raw/sense_gatt_profile.json, written by the app and indicated back. A lock
 * away from the phone lets a connection fail as the Android stack does (status 133 after a while).
 *
 * It answers the Sense protocol that the app's operations speak (SenseBlePeripheral): packets of
 * 19 bytes framed by the low half of the first byte; a connection request with the app's nonce,
 * answered with its own; the owner's SAT extended with both nonces, from which both sides derive
 * the session key; the CAT; then CBOR requests {1: service, 2: id, 16: {0: category, 1: item,
 * 2: {0: value}}}, encrypted with AES-EAX, answered {17: result} or {3: {4: code}}. Each request
 * is answered by {@link Session#answer} from the Lock's state: add a command's handling there.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.model.Array;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;
import co.nstant.in.cbor.model.UnsignedInteger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.google.android.apps.weave.gcd.security.SpakeP224;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.EAXBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public final class LockBle {

    static final UUID SERVICE = UUID.fromString("3c377447-9ce4-47af-9769-02c44ed82525");
    static final UUID RX_DATA = UUID.fromString("abb7ea1f-de32-44cd-9160-7bd34d649ebe");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** How long the phone's stack tries to reach a lock that is not there. */
    static final long CONNECT_FAIL_MS = 3000;
    /** How long the lock takes to check a PIN while it is commissioned (the app's clock). */
    static final long PIN_CHECK_MS = 1000;
    static final long ADVERTISING_MS = 1000;

    private static Context app;
    private static Handler main;
    private static final List<Session> SESSIONS = new ArrayList<>();

    private LockBle() {
    }

    /**
     * The phone that the app runs on (a new one for each start of the app): its Bluetooth is on,
     * every lock can be met, and the near ones advertise.
     */
    public static synchronized void bind(Context context) {
        app = context;
        main = new Handler(Looper.getMainLooper());
        SESSIONS.clear();
        shadowOf(adapter()).setEnabled(true);
        Lock.all().forEach(LockBle::attach);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (app == context) {
                    Lock.all().stream().filter(Lock::near).forEach(LockBle::advertise);
                    main.postDelayed(this, ADVERTISING_MS);
                }
            }
        });
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Makes a lock one that the phone's radio can meet. */
    static synchronized void attach(Lock lock) {
        if (app == null) {
            return;
        }
        // getRemoteDevice keeps one BluetoothDevice an address: the app's own call for this MAC
        // later returns this one, with its name and interceptor.
        BluetoothDevice device = adapter().getRemoteDevice(lock.mac());
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(advertisedName(lock));
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        String mac = lock.mac();
        shadow.setGattConnectionInterceptor(gatt -> connect(mac, gatt));
    }

    /** A lock that left the phone's reach drops its links. */
    static synchronized void leave(Lock lock) {
        for (Session s : new ArrayList<>(SESSIONS)) {
            if (s.mac.equals(lock.mac())) {
                SESSIONS.remove(s);
                main.post(() -> {
                    shadowOf(s.gatt).setGattCallback(s.app);
                    s.gatt.disconnect();
                    s.app.onConnectionStateChange(s.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
                });
            }
        }
    }

    /** The type the app reads from the local name (sdk.core.ble.device.DeviceType), and its serial. */
    static String advertisedName(Lock lock) {
        String t = lock.devicetypeId();
        String type = t.startsWith("be479") ? "LEOPARD" : t.startsWith("be489") ? "DENALI" : t.startsWith("be499") ? "JACKALOPE"
                : t.startsWith("fe789") ? "ENCODE_LEVER" : t.startsWith("be459") ? "WIFI_KEYPAD_DEADBOLT" : t.startsWith("be889") ? "WALTON"
                : t.startsWith("gselent") ? "GAINSBOROUGH_SELENE_ENTRANCE" : t.startsWith("gselsec") ? "GAINSBOROUGH_SELENE_SECURE"
                : t.startsWith("sselent") ? "SCHLAGE_SELENE_ENTRANCE" : "SCHLAGE_SELENE_SECURE";
        return type + " " + lock.mac().replace(":", "").substring(8);
    }

    private static void advertise(Lock lock) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(2);
        o.write(0x01);
        o.write(0x06);
        byte[] n = advertisedName(lock).getBytes(StandardCharsets.US_ASCII);
        o.write(n.length + 1);
        o.write(0x09);
        o.write(n, 0, n.length);
        byte[] serial = Arrays.copyOf(Lock.unhex(lock.mac().replace(":", "")), 8);
        o.write(3 + 1 + serial.length);
        o.write(0xFF);
        o.write(0x0F);
        o.write(0x0F);
        o.write(lock.commissioned() ? 1 : 0);
        o.write(serial, 0, serial.length);
        BluetoothDevice device = adapter().getRemoteDevice(lock.mac());
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(Arrays.copyOf(o.toByteArray(), 62)), -55, SystemClock.elapsedRealtimeNanos());
        BluetoothLeScanner scanner = adapter().getBluetoothLeScanner();
        for (ShadowBluetoothLeScanner.ScanParams p : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
            if (p.scanCallback() != null && (p.scanFilters() == null || p.scanFilters().isEmpty() || p.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                p.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /** Inside the app's connectGatt: a near lock offers its service and connects; one away never answers. */
    private static synchronized void connect(String mac, BluetoothGatt gatt) {
        Lock lock = Lock.of(mac);
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattCallback appCallback = sg.getGattCallback();
        if (lock == null || !lock.near()) {
            main.postDelayed(() -> appCallback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED), CONNECT_FAIL_MS);
            return;
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(rx);
        Session session = new Session(mac, gatt, appCallback, rx);
        SESSIONS.add(session);
        sg.setGattCallback(session);
        // connectGatt returns first; then the link is up.
        main.post(() -> sg.notifyConnection(mac));
    }

    /**
     * The tag of the lock's tokens as the app's Macaroon.computeTag makes it: HmacSha256Algorithm's
     * compute(key, message), an HMAC-SHA256 whose secret is the message, cut to 16 bytes.
     */
    static byte[] tag(byte[] key, byte[] message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(message, "HmacSHA256"));
            return Arrays.copyOf(mac.doFinal(key), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] x, byte[] y) {
        byte[] r = Arrays.copyOf(x, x.length + y.length);
        System.arraycopy(y, 0, r, x.length, y.length);
        return r;
    }

    /** One GATT link of the app to a lock: it passes every callback on and answers the app's writes. */
    static final class Session extends BluetoothGattCallback {
        final String mac;
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic rx;
        private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
        private byte[] clientNonce;
        private final byte[] serverNonce = new byte[8];
        private byte[] extendedTag;
        private byte[] sessionKey;
        private int clientCounter;
        private int serverCounter;
        /** The lock's side of the key exchange on its PIN while it is commissioned. */
        private SpakeP224 spake;
        /** The app's time the lock takes over its next answer (checking a PIN takes it a moment). */
        private long pause;

        Session(String mac, BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic rx) {
            this.mac = mac;
            this.gatt = gatt;
            this.app = app;
            this.rx = rx;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (LockBle.class) {
                    SESSIONS.remove(this);
                }
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] v = c.getValue() == null ? new byte[0] : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            try {
                received(v);
            } catch (Exception e) {
                JsonHttp.log("lock", mac + " could not read a request: " + e);
            }
        }

        private void received(byte[] v) throws Exception {
            if ((v[0] & 0x0F) == 0 && (v[0] & 0x80) != 0 && v.length >= 2 && (v.length == 2 || v.length == 10)) {
                // A connection request: a new session, its nonce against the app's.
                clientNonce = Arrays.copyOfRange(v, 2, v.length);
                new java.security.SecureRandom().nextBytes(serverNonce);
                sessionKey = null;
                extendedTag = null;
                clientCounter = serverCounter = 1;
                Map nonce = new Map();
                nonce.put(new UnsignedInteger(0), new ByteString(serverNonce));
                reply(result(nonce));
                return;
            }
            int frame = v[0] & 0x0F;
            if (frame == 0x8 || frame == 0xC) {
                incoming.reset();
            }
            incoming.write(v, 1, v.length - 1);
            if (frame != 0x4 && frame != 0xC) {
                return;
            }
            byte[] message = incoming.toByteArray();
            if (sessionKey != null) {
                message = eax(false, message, clientCounter++, 0x01);
            }
            Map request = (Map) new CborDecoder(new ByteArrayInputStream(message)).decode().get(0);
            requestId = number(request.get(new UnsignedInteger(2)));
            Map answer = answer(number(request.get(new UnsignedInteger(1))), (Map) request.get(new UnsignedInteger(16)));
            if (answer != null) {
                reply(answer);
            }
            if (extendedTag != null && sessionKey == null) {
                sessionKey = tag(extendedTag, concat(clientNonce, serverNonce));
            }
        }

        /** The id of the request being answered (the credential requests carry fixed ones, LockFobs). */
        private long requestId;

        /** Where a fob read over this link has got to (LockFobs). */
        private final int[] fobPlace = {0};

        /** Where a log read over this link has got to (HistoryRoutes.bleLogs). */
        private final int[] logPlace = {0};

        /**
         * The answer to one request (its service and parameters), from the lock's state: a map for
         * {17: ...}, or an error {3: {4: code}}; null where the lock answers later. A new command
         * of the protocol is answered here.
         */
        private Map answer(long service, Map p) throws Exception {
            Lock lock = Lock.of(mac);
            if (service == 2 || service == 3 || service == 24 || service == 25) {
                return commission(lock, service, p);
            }
            long category = number(p.get(new UnsignedInteger(0)));
            long item = number(p.get(new UnsignedInteger(1)));
            DataItem value = p.get(new UnsignedInteger(2));
            if (service == 5 && category == 0) {
                // The owner's SAT, extended with the nonces: its tag must be the lock's own.
                List<DataItem> sat = new CborDecoder(new ByteArrayInputStream(((ByteString) value).getBytes())).decode();
                byte[] expected = tag(Lock.unhex(lock.state.get("key").getAsString()), concat(serverNonce, clientNonce));
                byte[] given = ((ByteString) sat.get(sat.size() - 1)).getBytes();
                if (!(sat.get(0) instanceof Array) || !Arrays.equals(expected, given)) {
                    return error(1);
                }
                extendedTag = given;
                return result(new Map());
            }
            if (service == 5) {
                // A user's CAT: the lock knows the ones it issued.
                String cat = Lock.hex(((ByteString) value).getBytes());
                return lock.state.has("cats") && lock.state.getAsJsonArray("cats").contains(new com.google.gson.JsonPrimitive(cat)) ? result(new Map()) : error(2);
            }
            if (service != 8 || sessionKey == null) {
                return error(3);
            }
            if ((category == 4 || category == 5) && (item == 23 || item == 27 || item == 28)) {
                // Groups that BleLockState reads in a write's form (its 1 sets nothing): the
                // operating mode, Schlage mode until group 26 is written 1 (Matter: simultaneous
                // mode), in the older numbering for 23; and the user code capacity, where one is set.
                long matter = lock.attributes().has("config26") ? lock.attributes().get("config26").getAsLong() : 0;
                long held = lock.attributes().has("config28") ? lock.attributes().get("config28").getAsLong() : 0;
                return result(data(new UnsignedInteger(item == 28 ? held : item == 23 ? matter : matter == 1 ? 3 : 1)));
            }
            if ((category == 5 || category == 7) && lock.refuses()) {
                JsonHttp.log("lock", mac + " refused a change of its settings");
                return error(10);
            }
            if (category == 7) {
                Map linked = DualDoor.answer(lock, item, (Map) value);
                return linked == null ? error(11) : result(data(linked));
            }
            if (category == 6) {
                return wifi(lock, item, (Map) value);
            }
            if (category == 5 && value instanceof Map && ((Map) value).get(new UnsignedInteger(0)) instanceof NegativeInteger) {
                // A setting below zero (the time zone west of UTC), kept as it was sent.
                lock.set("config" + item, ((NegativeInteger) ((Map) value).get(new UnsignedInteger(0))).getValue().longValue());
                return result(data(value));
            }
            if (category == 2 && item == 0) {
                // The bolt: the operation's state (SenseDeviceAttributes.LockState) by its ordinal.
                int target = (int) number(((Map) value).get(new UnsignedInteger(0)));
                if (!lock.move(target, "ble")) {
                    return error(4);
                }
                return result(data(status(lock)));
            }
            if (category == 1 && item == 0) {
                // The state read, nested as BleLockState reads it: {17: {1: {0: {0: {1: status}}}}}.
                Map m = status(lock);
                for (int key : new int[]{1, 0, 0, 1}) {
                    Map outer = new Map();
                    outer.put(new UnsignedInteger(key), m);
                    m = outer;
                }
                return result(m);
            }
            if (category == 1) {
                String[] items = {null, null, "manufacturerName", "modelName", "serialNumber", "mainFirmwareVersion", null, "batteryLevel"};
                if (item == 6) {
                    return result(data(value(new UnsignedInteger(System.currentTimeMillis() / 1000))));
                }
                if (item == 15) {
                    // the extended firmware versions (main, keypad, BLE, Wi-Fi) that the lock holds
                    String[] versions = {"mainFirmwareVersion", "keypadFirmwareVersion", "bleFirmwareVersion", "wifiFirmwareVersion"};
                    Map v = new Map();
                    for (int k = 0; k < versions.length; k++) {
                        if (lock.attributes().has(versions[k])) {
                            v.put(new UnsignedInteger(k), new UnicodeString(lock.attributes().get(versions[k]).getAsString()));
                        }
                    }
                    return result(data(v));
                }
                String name = item < items.length ? items[(int) item] : null;
                if (name == null || !lock.attributes().has(name)) {
                    return error(5);
                }
                com.google.gson.JsonPrimitive a = lock.attributes().getAsJsonPrimitive(name);
                DataItem v = a.isNumber() ? new UnsignedInteger(a.getAsLong()) : new UnicodeString(a.getAsString());
                // the manufacturer's name comes plain, as BleLockInformation reads it
                return result(data(item == 2 ? v : value(v)));
            }
            if (LockFobs.asks(lock, category, item, requestId)) {
                return LockFobs.answer(lock, this, fobPlace, item, value);
            }
            if (category == 3 && item == 3) {
                // Deleted from the account: a factory reset, after which it is on no account and
                // knows no user's CAT.
                synchronized (StandIns.cloud) {
                    lock.state.remove("deviceId");
                    lock.state.remove("cats");
                    StandIns.cloud.save();
                }
                JsonHttp.log("lock", mac + " reset to its factory settings");
                return result(new Map());
            }
            if (category == 3) {
                // a group of log entries (the app reads 1 or 4 at a time; 3 is the reset above)
                return result(data(HistoryRoutes.bleLogs(lock, logPlace, item, value)));
            }
            if (category == 5 && item == 14 || category == 4 && item == 15) {
                // The access code length: written as group 14, read as group 15 (a plain number).
                if (category == 5) {
                    lock.set("accessCodeLength", number(((Map) value).get(new UnsignedInteger(0))));
                }
                return result(data(new UnsignedInteger(lock.attributes().has("accessCodeLength") ? lock.attributes().get("accessCodeLength").getAsLong() : 0)));
            }
            if (category == 4 && (value instanceof Map && item != 5 || item == 2 || item == 5 && readCodes != null)) {
                return accessCodes(lock, item, (Map) value);
            }
            if (category == 4 || category == 5) {
                // A configuration group: read, or written with its value. The settings are read
                // one group above the one they are written to (beeper 2/3, auto-lock 4/5, alarm
                // 8/9, sensitivity 10/11, one-touch locking 12/13).
                String key = "config" + (category == 4 && item % 2 == 1 && item >= 3 && item <= 13 ? item - 1 : item);
                if (category == 5) {
                    lock.set(key, number(((Map) value).get(new UnsignedInteger(0))));
                }
                long v = lock.attributes().has(key) ? lock.attributes().get(key).getAsLong() : 0;
                // a plain number, as BleLockInformation reads it
                return result(data(new UnsignedInteger(v)));
            }
            return error(6);
        }

        /**
         * Commissioning, over a link without a session: the key exchange on the lock's PIN (SPAKE2
         * on P-224, as the app's SpakeP224 runs it), where a wrong PIN gives the two sides other
         * keys, so that the app's timestamp does not open; then the lock's tokens (a CAT for the
         * pairing and its SAT) under that key. In the session that the SAT opens, the owner's claim
         * gets a CAT of its own, and once it is confirmed the lock is on an account.
         */
        private Map commission(Lock lock, long service, Map p) throws Exception {
            if (service == 2) {
                if (lock.commissioned() || !lock.state.has("pin")) {
                    return error(7);
                }
                spake = SpakeP224.newServerInstance(lock.state.get("pin").getAsString());
                Map m = new Map();
                m.put(new UnsignedInteger(0), new UnsignedInteger(1));
                m.put(new UnsignedInteger(1), new ByteString(spake.computeCommitment()));
                return result(m);
            }
            if (service == 3) {
                pause = PIN_CHECK_MS;
                byte[] key = spake == null ? null : Arrays.copyOf(spake.computeKey(((ByteString) p.get(new UnsignedInteger(1))).getBytes()), 16);
                if (key == null || pinKeyed(false, ((ByteString) p.get(new UnsignedInteger(2))).getBytes(), key, 0) == null) {
                    JsonHttp.log("lock", mac + " refused to be commissioned: the PIN does not match");
                    return error(8);
                }
                Map tokens = new Map();
                synchronized (StandIns.cloud) {
                    tokens.put(new UnsignedInteger(0), new ByteString(Lock.unhex(lock.cat("pairing"))));
                    StandIns.cloud.save();
                }
                tokens.put(new UnsignedInteger(1), new ByteString(Lock.unhex(lock.sat())));
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                new CborEncoder(o).encode(tokens);
                return result(value(new ByteString(pinKeyed(true, o.toByteArray(), key, 1))));
            }
            if (sessionKey == null) {
                return error(3);
            }
            if (service == 24) {
                synchronized (StandIns.cloud) {
                    Map m = value(new ByteString(Lock.unhex(lock.cat("owner " + Lock.hex(serverNonce)))));
                    StandIns.cloud.save();
                    return result(m);
                }
            }
            if (!lock.state.has("cats") || !lock.state.getAsJsonArray("cats").contains(new com.google.gson.JsonPrimitive(Lock.hex(((ByteString) p.get(new UnsignedInteger(0))).getBytes())))) {
                return error(2);
            }
            synchronized (StandIns.cloud) {
                lock.state.addProperty("commissioned", true);
                StandIns.cloud.save();
            }
            JsonHttp.log("lock", mac + " is commissioned");
            return result(new Map());
        }

        /** The key exchange's AES-EAX, with a one-byte nonce (0 from the app, 1 from the lock); null where it does not open. */
        private static byte[] pinKeyed(boolean encrypt, byte[] data, byte[] key, int nonce) {
            EAXBlockCipher c = new EAXBlockCipher(AESEngine.newInstance());
            c.init(encrypt, new AEADParameters(new KeyParameter(key), 96, new byte[]{(byte) nonce}));
            byte[] out = new byte[c.getOutputSize(data.length)];
            try {
                c.doFinal(out, c.processBytes(data, 0, data.length, out, 0));
                return out;
            } catch (InvalidCipherTextException e) {
                return null;
            }
        }

        // Wi-Fi (category 6): the networks the lock finds, and the one it is given.

        /** The session that this link's read of the networks found belongs to, and the next one to read. */
        private byte[] wifiReadSession;
        private int wifiReadPlace;

        /**
         * The Wi-Fi requests, as the app's operations send them: item 8 starts a scan of the air
         * ({0: 0}: started; BleStartScanForWifiNetworks), item 9 reads what the last scan found, a
         * network a reply ({0: 0, 1: SSID, 2: RSSI, 3: 1 while more follow}, or {0: 2}: none;
         * BleReadWifiNetworks), item 2 hands it its factory's payload for the cloud and item 0 the
         * network to join ({0: SSID, 1: password}; BleConfigureWiFiCredentials), item 4 reads how the
         * join went ({0: BleGetJITRStatus.WifiCommissionStatus}), item 1 the network it is on ({0:
         * SSID, 2: security, 10: RSSI}; BleGetAccessPointInfo) and item 10 its Wi-Fi MAC address.
         */
        private Map wifi(Lock lock, long item, Map v) {
            if (item == 8) {
                lock.scanWifi();
                return result(data(value(new UnsignedInteger(0))));
            }
            if (item == 9) {
                if (!Arrays.equals(wifiReadSession, serverNonce)) {
                    wifiReadSession = serverNonce.clone();
                    wifiReadPlace = 0;
                }
                com.google.gson.JsonArray found = lock.state.has("wifiScan") ? lock.state.getAsJsonArray("wifiScan") : new com.google.gson.JsonArray();
                if (found.isEmpty()) {
                    return result(data(value(new UnsignedInteger(2))));
                }
                com.google.gson.JsonObject n = found.get(wifiReadPlace).getAsJsonObject();
                wifiReadPlace = (wifiReadPlace + 1) % found.size();
                Map m = value(new UnsignedInteger(0));
                m.put(new UnsignedInteger(1), new UnicodeString(n.get("ssid").getAsString()));
                m.put(new UnsignedInteger(2), new NegativeInteger(n.get("rssi").getAsLong()));
                m.put(new UnsignedInteger(3), new UnsignedInteger(wifiReadPlace == 0 ? 0 : 1));
                return result(data(m));
            }
            if (item == 2) {
                synchronized (StandIns.cloud) {
                    lock.state.addProperty("wifiPayload", Lock.hex(((ByteString) v.get(new UnsignedInteger(0))).getBytes()));
                }
                return result(data(new Map()));
            }
            if (item == 0) {
                byte[] payload;
                synchronized (StandIns.cloud) {
                    payload = lock.state.has("wifiPayload") ? Lock.unhex(lock.state.remove("wifiPayload").getAsString()) : null;
                }
                lock.joinWifi(((UnicodeString) v.get(new UnsignedInteger(0))).getString(), ((UnicodeString) v.get(new UnsignedInteger(1))).getString(), payload);
                return result(data(new Map()));
            }
            if (item == 4) {
                return result(data(value(new UnsignedInteger(lock.wifiStatus()))));
            }
            if (item == 1 && lock.online()) {
                Map m = value(new UnicodeString(lock.wifiNetwork()));
                m.put(new UnsignedInteger(2), new UnsignedInteger(3));
                m.put(new UnsignedInteger(10), new NegativeInteger(-50));
                return result(data(m));
            }
            if (item == 10) {
                // its Wi-Fi radio's address, next to its Bluetooth one
                String mac = lock.mac();
                return result(data(new UnicodeString(String.format("%s:%02X", mac.substring(0, 14), (Integer.parseInt(mac.substring(15), 16) + 1) & 0xFF))));
            }
            return error(6);
        }

        /** The codes left to read, from item 6 (a read starts) on; item 5 reads the next one. */
        private java.util.Deque<com.google.gson.JsonObject> readCodes;

        /**
         * The access code requests (category 4): item 0 adds {0: uuid, 1: name, 2: code, 3/4:
         * schedules, 5: disabled, 6/7: dates}, 4 updates it, 1 deletes the code {2: code}, 2
         * deletes all, 6 starts a read (answers how many) and 5 reads the next code, with key 10
         * telling how many more follow.
         */
        private Map accessCodes(Lock lock, long item, Map v) {
            if (item == 6) {
                readCodes = new java.util.ArrayDeque<>();
                lock.codes().forEach(c -> readCodes.add(c.getAsJsonObject()));
                return result(data(new UnsignedInteger(readCodes.size())));
            }
            if (item == 5) {
                com.google.gson.JsonObject c = readCodes.poll();
                if (c == null) {
                    readCodes = null;
                    return error(7);
                }
                Map m = new Map();
                m.put(new UnsignedInteger(0), new ByteString(uuid(c.get("accesscodeId").getAsString())));
                m.put(new UnsignedInteger(1), new UnicodeString(c.get("friendlyName").getAsString()));
                m.put(new UnsignedInteger(2), new UnsignedInteger(c.get("accessCode").getAsLong()));
                for (int k = 3; k <= 4; k++) {
                    if (c.has("schedule" + (k - 2)) && c.get("schedule" + (k - 2)).isJsonObject()) {
                        com.google.gson.JsonObject s = c.getAsJsonObject("schedule" + (k - 2));
                        m.put(new UnsignedInteger(k), new ByteString(new byte[]{s.get("startHour").getAsByte(), s.get("startMinute").getAsByte(),
                                s.get("endHour").getAsByte(), s.get("endMinute").getAsByte(), (byte) Integer.parseInt(s.get("daysOfWeek").getAsString(), 16)}));
                    }
                }
                m.put(new UnsignedInteger(5), new UnsignedInteger(c.has("disabled") && c.get("disabled").getAsInt() != 0 ? 1 : 0));
                m.put(new UnsignedInteger(6), new UnsignedInteger(c.has("activationSecs") ? c.get("activationSecs").getAsLong() : 0));
                m.put(new UnsignedInteger(7), new UnsignedInteger(c.has("expirationSecs") ? c.get("expirationSecs").getAsLong() : 0));
                m.put(new UnsignedInteger(8), new UnsignedInteger(c.get("accessCodeLength").getAsLong()));
                m.put(new UnsignedInteger(10), new UnsignedInteger(readCodes.size()));
                return result(data(m));
            }
            if (item == 1) {
                com.google.gson.JsonObject c = lock.code(number(v.get(new UnsignedInteger(2))));
                return c != null && lock.deleteCode(c.get("accesscodeId").getAsString()) ? result(data(new Map())) : error(8);
            }
            if (item == 2) {
                lock.deleteCode(null);
                return result(data(new Map()));
            }
            // Add (0) or update (4): the code as the cloud keeps it.
            com.google.gson.JsonObject c = new com.google.gson.JsonObject();
            c.addProperty("accesscodeId", uuidString(((ByteString) v.get(new UnsignedInteger(0))).getBytes()));
            c.addProperty("friendlyName", ((UnicodeString) v.get(new UnsignedInteger(1))).getString());
            c.addProperty("accessCode", number(v.get(new UnsignedInteger(2))));
            c.add("accessCodeLength", lock.attributes().get("accessCodeLength"));
            for (int k = 3; k <= 4; k++) {
                if (v.get(new UnsignedInteger(k)) instanceof ByteString) {
                    byte[] b = ((ByteString) v.get(new UnsignedInteger(k))).getBytes();
                    com.google.gson.JsonObject s = new com.google.gson.JsonObject();
                    s.addProperty("startHour", b[0]);
                    s.addProperty("startMinute", b[1]);
                    s.addProperty("endHour", b[2]);
                    s.addProperty("endMinute", b[3]);
                    s.addProperty("daysOfWeek", String.format("%02X", b[4]));
                    c.add("schedule" + (k - 2), s);
                }
            }
            c.addProperty("disabled", number(v.get(new UnsignedInteger(5))));
            if (v.get(new UnsignedInteger(6)) != null) {
                c.addProperty("activationSecs", number(v.get(new UnsignedInteger(6))));
                c.addProperty("expirationSecs", number(v.get(new UnsignedInteger(7))));
            }
            boolean kept = item == 0 ? lock.addCode(c, "ble") != null : lock.updateCode(c);
            return kept ? result(data(new Map())) : error(9);
        }

        private static byte[] uuid(String id) {
            UUID u = UUID.fromString(id);
            return java.nio.ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
        }

        private static String uuidString(byte[] b) {
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(b);
            return b.length == 16 ? new UUID(buf.getLong(), buf.getLong()).toString() : CloudStandIn.newId();
        }

        /** The bolt, battery and door, under the keys that SimpleDataUtility reads. */
        private static Map status(Lock lock) {
            Map m = new Map();
            m.put(new UnsignedInteger(0), new UnsignedInteger(lock.lockState()));
            int level = lock.attributes().get("batteryLevel").getAsInt();
            m.put(new UnsignedInteger(12), new UnsignedInteger(level > 20 ? 0 : level > 5 ? 1 : 2));
            m.put(new UnsignedInteger(21), new UnsignedInteger(level));
            m.put(new UnsignedInteger(25), new UnsignedInteger(lock.attributes().get("doorState").getAsInt()));
            DualDoor.status(lock, m);
            return m;
        }

        private static Map value(DataItem v) {
            Map m = new Map();
            m.put(new UnsignedInteger(0), v);
            return m;
        }

        /** Lock data, where SenseCborParser reads it: {17: {17: data}}. */
        static Map data(DataItem d) {
            Map m = new Map();
            m.put(new UnsignedInteger(17), d);
            return m;
        }

        static Map result(DataItem value) {
            Map m = new Map();
            m.put(new UnsignedInteger(17), value);
            return m;
        }

        static Map error(int code) {
            Map inner = new Map();
            inner.put(new UnsignedInteger(4), new UnsignedInteger(code));
            Map m = new Map();
            m.put(new UnsignedInteger(3), inner);
            return m;
        }

        private static long number(DataItem d) {
            return d instanceof UnsignedInteger ? ((UnsignedInteger) d).getValue().longValue() : -1;
        }

        /** Sends an answer as indications of RxData, after the write that asked for it. */
        void reply(Map message) throws Exception {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            new CborEncoder(o).encode(message);
            byte[] data = o.toByteArray();
            if (sessionKey != null) {
                data = eax(true, data, serverCounter++, 0x03);
            }
            List<byte[]> packets = new ArrayList<>();
            if (data.length <= 19) {
                packets.add(concat(new byte[]{0x0C}, data));
            } else {
                for (int off = 0, i = 0; off < data.length; off += 19, i++) {
                    int end = Math.min(data.length, off + 19);
                    int frame = off == 0 ? 0x8 : end == data.length ? 0x4 : 0x0;
                    packets.add(concat(new byte[]{(byte) (((i & 7) << 4) | frame)}, Arrays.copyOfRange(data, off, end)));
                }
            }
            for (byte[] packet : packets) {
                main.postDelayed(() -> indicate(packet), pause);
            }
            pause = 0;
        }

        @SuppressWarnings("deprecation")
        private void indicate(byte[] packet) {
            rx.setValue(packet);
            app.onCharacteristicChanged(gatt, rx, packet);
        }

        private byte[] eax(boolean encrypt, byte[] data, int counter, int direction) throws Exception {
            byte[] nonce = concat(Arrays.copyOf(serverNonce, 8), new byte[]{(byte) direction, 0, 0, (byte) counter});
            EAXBlockCipher c = new EAXBlockCipher(AESEngine.newInstance());
            c.init(encrypt, new AEADParameters(new KeyParameter(sessionKey), 96, nonce));
            byte[] out = new byte[c.getOutputSize(data.length)];
            c.doFinal(out, c.processBytes(data, 0, data.length, out, 0));
            return out;
        }
    }
}
