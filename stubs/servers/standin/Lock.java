/*
 * Stand-in for a lock (a device, not rebuilt; not part of the app). One Lock is one lock in the
 * world: its bolt, battery, door, settings, access codes and log. The app reaches it over
 * Bluetooth while it is near the phone (LockBle, through Robolectric's Bluetooth shadows) and
 * through the cloud stand-in while it is online, on Wi-Fi (LockRoutes). A command either way
 * changes this one state; an online lock reports each change to the cloud, which keeps it in the
 * lock's device record and publishes it on the broker. Its state is kept with the cloud's tables
 * (table "locks", by MAC address), so that a later run finds it.
 *
 * Its attributes carry the names of the cloud's device attributes (lockState, batteryLevel,
 * doorState, ... and the settings), so that a report copies them as they are.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public final class Lock {

    /** The bolt's states, as the app numbers them (SenseDeviceAttributes.LockState). */
    public static final int UNLOCKED = 0, LOCKED = 1, JAMMED = 2, DEADLOCKED = 6;
    /** How long the bolt takes to move. */
    static final long BOLT_MS = 800;

    private static final ScheduledExecutorService BOLT = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "lock-bolt");
        t.setDaemon(true);
        return t;
    });

    /** Its record in the cloud's table "locks" (the stand-in's own, never sent). */
    final JsonObject state;

    private Lock(JsonObject state) {
        this.state = state;
    }

    private static CloudStandIn cloud() {
        return StandIns.cloud;
    }

    /** A new lock out of its box, not yet added to an account: unlocked, battery full. */
    public static Lock add(String mac, String devicetypeId) {
        synchronized (cloud()) {
            JsonObject s = new JsonObject();
            s.addProperty("mac", mac.toUpperCase(Locale.US));
            s.addProperty("devicetypeId", devicetypeId);
            s.addProperty("near", false);
            s.addProperty("online", devicetypeId.contains("wifi"));
            byte[] secret = new byte[16];
            new SecureRandom().nextBytes(secret);
            s.addProperty("key", hex(secret));
            JsonObject a = new JsonObject();
            a.addProperty("lockState", UNLOCKED);
            a.addProperty("batteryLevel", 100);
            a.addProperty("doorState", 2);
            a.addProperty("macAddress", mac.toUpperCase(Locale.US));
            a.addProperty("serialNumber", mac.replace(":", ""));
            a.addProperty("manufacturerName", "Telmetia");
            a.addProperty("modelName", devicetypeId.toUpperCase(Locale.US));
            a.addProperty("mainFirmwareVersion", "10.0.0");
            if (!devicetypeId.startsWith("be479")) {
                // the firmware of its keypad, Bluetooth and Wi-Fi chips (not a Sense lock's)
                a.addProperty("keypadFirmwareVersion", "2.1.0");
                a.addProperty("bleFirmwareVersion", "3.2.0");
                a.addProperty("wifiFirmwareVersion", "4.3.0");
            }
            if (devicetypeId.contains("wifi")) {
                a.add("supportedFeatures", JsonParser.parseString("{\"scheduledLocking\": 1}"));
            }
            s.add("attributes", a);
            s.add("codes", new JsonArray());
            s.add("log", new JsonArray());
            cloud().table("locks").put(s.get("mac").getAsString(), s);
            cloud().save();
            Lock lock = new Lock(s);
            LockBle.attach(lock);
            return lock;
        }
    }

    /**
     * A new lock out of its box as {@link #add(String, String)} makes it, with the PIN printed on
     * its label and in the label's QR code. Its factory hands the cloud's payload service the lock's
     * payload.
     */
    public static Lock add(String mac, String devicetypeId, String pin) {
        Lock lock = add(mac, devicetypeId);
        synchronized (cloud()) {
            lock.state.addProperty("pin", pin);
            // on no network until the app gives it one
            lock.state.addProperty("online", false);
            byte[] data = new byte[32];
            new SecureRandom().nextBytes(data);
            JsonObject payload = new JsonObject();
            payload.addProperty("data", hex(data));
            cloud().table("payloads").put(lock.attributes().get("serialNumber").getAsString(), payload);
            cloud().save();
        }
        return lock;
    }

    /**
     * The setting standin.newlocks: "TYPE,PIN[,near]" for each lock, ";" between locks. Each is a
     * lock out of its box, not on an account yet (made once, then kept); a near one is in reach of
     * the phone. The log tells the picture of its label's QR code.
     */
    public static void makeFromSetting() throws IOException {
        for (String entry : System.getProperty("standin.newlocks", "").split(";")) {
            String[] f = entry.trim().split("\\s*,\\s*");
            if (f.length < 2) {
                continue;
            }
            int h = entry.trim().hashCode();
            String mac = String.format("C0:FF:EE:%02X:%02X:%02X", (h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF);
            Lock lock = of(mac) != null ? of(mac) : add(mac, f[0], f[1]);
            lock.near(f.length > 2 && f[2].equals("near"));
            JsonHttp.log("lock", mac + " (" + f[0] + ", PIN " + f[1] + (lock.commissioned() ? ", commissioned" : "") + "): its label's QR code " + lock.labelPicture());
        }
    }

    /** The lock with this MAC address, or null. */
    public static Lock of(String mac) {
        JsonObject s = mac == null ? null : cloud().table("locks").get(mac.toUpperCase(Locale.US));
        return s == null ? null : new Lock(s);
    }

    /** The lock of a device record of the cloud, or null. */
    public static Lock ofDevice(String deviceId) {
        for (Lock lock : all()) {
            if (deviceId.equals(lock.deviceId())) {
                return lock;
            }
        }
        return null;
    }

    /** The lock that a user's device record names so, or null. */
    public static Lock named(String name) {
        for (JsonObject d : cloud().table("devices").values()) {
            if (d.has("name") && name.equals(d.get("name").getAsString()) && ofDevice(d.get("deviceId").getAsString()) != null) {
                return ofDevice(d.get("deviceId").getAsString());
            }
        }
        return null;
    }

    public static List<Lock> all() {
        List<Lock> out = new ArrayList<>();
        synchronized (cloud()) {
            cloud().table("locks").values().forEach(s -> out.add(new Lock(s)));
        }
        return out;
    }

    /**
     * Puts this lock on the account of that email as if its owner had added it earlier: a device
     * record of the cloud (owner role, with the tokens the lock gave at commissioning) and an
     * entryway of that name in the owner's home of that name (made where missing; no home where
     * the name is empty: the lock stands alone on the home grid). Its id.
     */
    public String placeOn(String email, String name, String home) {
        String user = StandIns.cognito.sub(email);
        synchronized (cloud()) {
            JsonObject d = new JsonObject();
            String id = CloudStandIn.newId();
            d.addProperty("deviceId", id);
            d.addProperty("name", name);
            d.addProperty("devicetypeId", state.get("devicetypeId").getAsString());
            d.addProperty("physicalId", mac());
            d.addProperty("created", Instant.now().toString());
            JsonObject a = attributes().deepCopy();
            a.addProperty("SAT", sat());
            a.addProperty("CAT", cat(user));
            d.add("attributes", a);
            JsonObject users = new JsonObject();
            users.addProperty(user, "owner");
            d.add("_users", users);
            // the device's users as the cloud gives them with it (its owner)
            JsonObject owner = new JsonObject();
            owner.addProperty("identityId", user);
            owner.addProperty("role", "owner");
            owner.addProperty("friendlyName", StandIns.cognito.attributes(email).get("name"));
            d.add("users", new JsonArray());
            d.getAsJsonArray("users").add(owner);
            cloud().table("devices").put(id, d);
            state.addProperty("deviceId", id);
            if (home == null || home.isEmpty()) {
                report();
                return id;
            }
            JsonObject h = cloud().table("homes").values().stream()
                    .filter(x -> user.equals(x.get("_owner").getAsString()) && home.equals(x.get("name").getAsString()))
                    .findFirst().orElse(null);
            if (h == null) {
                h = new JsonObject();
                h.addProperty("homeId", CloudStandIn.newId());
                h.addProperty("name", home);
                h.add("entryways", new JsonArray());
                h.add("attributes", new JsonObject());
                h.addProperty("_owner", user);
                cloud().table("homes").put(h.get("homeId").getAsString(), h);
            }
            JsonObject e = new JsonObject();
            e.addProperty("entrywayId", CloudStandIn.newId());
            e.addProperty("name", name);
            e.addProperty("deviceId", id);
            JsonObject ea = new JsonObject();
            ea.addProperty("shouldDisplayEntryway", true);
            e.add("attributes", ea);
            h.getAsJsonArray("entryways").add(e);
            report();
            return id;
        }
    }

    /**
     * The setting standin.locks: "EMAIL,NAME,TYPE,HOME[,near]" for each lock, ";" between locks
     * (an empty HOME: in no home).
     * Each lock that the account does not hold yet is made and placed on it (the account must
     * exist); a near one is in reach of the phone.
     */
    public static void placeFromSetting() {
        for (String entry : System.getProperty("standin.locks", "").split(";")) {
            String[] f = entry.trim().split("\\s*,\\s*", -1);
            if (f.length < 4 || f[0].isEmpty()) {
                continue;
            }
            if (StandIns.cognito.sub(f[0]) == null) {
                JsonHttp.log("lock", "no account " + f[0] + " yet for the lock " + f[1] + ": sign up, then start again");
                continue;
            }
            String user = StandIns.cognito.sub(f[0]);
            boolean held = cloud().devicesOf(user).stream().anyMatch(d -> f[1].equals(d.get("name").getAsString()));
            if (!held) {
                String mac = String.format("C0:FF:EE:%02X:%02X:%02X", (entry.hashCode() >> 16) & 0xFF, (entry.hashCode() >> 8) & 0xFF, entry.hashCode() & 0xFF);
                Lock lock = of(mac) != null ? of(mac) : add(mac, f[2]);
                lock.placeOn(f[0], f[1], f[3]);
                lock.near(f.length > 4 && f[4].equals("near"));
                JsonHttp.log("lock", f[1] + " (" + f[2] + ", " + mac + ") placed on " + f[0] + " in " + f[3]);
            }
        }
    }

    /**
     * A step of the start command on the lock that its owner's device record names so: "near" or
     * "away" (the phone's reach), "online" or "offline" (its Wi-Fi), "battery:N" (its level in %),
     * "lock", "unlock" or "deadlock" (another client of the owner sends it through the cloud),
     * "refuse" or "accept" (it refuses changes of its settings, or takes them again).
     */
    public static void step(String name, String what) throws Exception {
        Lock lock = named(name);
        if (lock == null) {
            throw new IllegalArgumentException("no lock named " + name);
        }
        switch (what) {
            case "near": case "away":
                lock.near(what.equals("near"));
                break;
            case "online": case "offline":
                lock.online(what.equals("online"));
                break;
            case "refuse": case "accept":
                lock.refuse(what.equals("refuse"));
                break;
            case "lock": case "unlock": case "deadlock":
                int status = LockRoutes.sendFromAnotherClient(lock, what.equals("lock") ? LOCKED : what.equals("unlock") ? UNLOCKED : DEADLOCKED);
                JsonHttp.log("lock", "another client sent " + what + " to " + name + " through the cloud: " + status);
                break;
            default:
                if (what.startsWith("battery:")) {
                    lock.set("batteryLevel", Integer.parseInt(what.substring(8)));
                } else if (!HistoryRoutes.step(lock, what) && !LockFobs.step(lock, what)) {
                    throw new IllegalArgumentException("unknown lock step " + what);
                }
        }
    }

    /** On an account: commissioned by its owner's app, or placed there. */
    public boolean commissioned() {
        return state.has("commissioned") || deviceId() != null;
    }

    /**
     * A picture of the QR code on its label (written to standin.dir): model, serial as the app
     * reads it from the lock's advertisement (an Encode family lock's from its local name, others'
     * as the app writes them: Base64 of eight zero bytes and the eight of the advertisement), PIN.
     */
    public File labelPicture() throws IOException {
        byte[] serial = new byte[16];
        System.arraycopy(unhex(mac().replace(":", "")), 0, serial, 8, 6);
        String t = devicetypeId();
        String text = t.toUpperCase(Locale.US) + ";" + (t.startsWith("be489") || t.startsWith("be499") || t.startsWith("fe789")
                ? LockBle.advertisedName(this) : Base64.getEncoder().encodeToString(serial)) + ";" + state.get("pin").getAsString();
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = new File(System.getProperty("standin.dir", "target/standins"), "label-" + mac().replace(":", "") + ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    public String mac() {
        return state.get("mac").getAsString();
    }

    public String devicetypeId() {
        return state.get("devicetypeId").getAsString();
    }

    /** Its id in the cloud once it is on an account, else null. */
    public String deviceId() {
        return state.has("deviceId") ? state.get("deviceId").getAsString() : null;
    }

    /** Its state (the cloud's attribute names); change it through {@link #set}. */
    public JsonObject attributes() {
        return state.getAsJsonObject("attributes");
    }

    public int lockState() {
        synchronized (cloud()) {
            return attributes().get("lockState").getAsInt();
        }
    }

    public JsonArray codes() {
        return state.getAsJsonArray("codes");
    }

    public JsonArray log() {
        return state.getAsJsonArray("log");
    }

    public boolean near() {
        return state.get("near").getAsBoolean();
    }

    /** In reach of the phone's Bluetooth, or out of it. */
    public Lock near(boolean near) {
        synchronized (cloud()) {
            state.addProperty("near", near);
            cloud().save();
        }
        JsonHttp.log("lock", mac() + (near ? " is near the phone" : " is away from the phone"));
        if (!near) {
            LockBle.leave(this);
        }
        return this;
    }

    public boolean online() {
        return state.get("online").getAsBoolean();
    }

    /** Joined to the cloud over Wi-Fi, or cut off from it (the cloud then marks it unconnected). */
    public Lock online(boolean online) {
        synchronized (cloud()) {
            state.addProperty("online", online);
            JsonObject d = deviceId() == null ? null : cloud().table("devices").get(deviceId());
            if (d != null) {
                d.addProperty("connected", online);
                d.addProperty("connectivityUpdated", Instant.now().toString());
            }
            cloud().save();
        }
        JsonHttp.log("lock", mac() + (online ? " is online" : " is offline"));
        report();
        return this;
    }

    /** Whether the lock refuses a change of its settings (told so by a test or the step refuse). */
    public boolean refuses() {
        return state.has("refuses") && state.get("refuses").getAsBoolean();
    }

    /** From now on refuses every change of its settings, or takes them again. */
    public Lock refuse(boolean refuse) {
        synchronized (cloud()) {
            state.addProperty("refuses", refuse);
            cloud().save();
        }
        JsonHttp.log("lock", mac() + (refuse ? " refuses changes of its settings" : " takes changes of its settings"));
        return this;
    }

    /** Changes one attribute as the lock itself would (a turn of the thumb, a draining battery). */
    public Lock set(String attribute, Object value) {
        synchronized (cloud()) {
            attributes().add(attribute, JsonHttp.GSON.toJsonTree(value));
            cloud().save();
        }
        report();
        return this;
    }

    /**
     * The bolt moves to a state at a command (by "ble", "cloud", ...); the log notes it. A lock
     * without a deadbolt mode refuses DEADLOCKED. False where refused.
     */
    public boolean move(int lockState, String by) {
        return move(lockState, by, null);
    }

    /** The same, where the log also notes the user (an id of the cloud) who sent the command. */
    public boolean move(int lockState, String by, String user) {
        if (lockState == DEADLOCKED && !deadlocks() || lockState != LOCKED && lockState != UNLOCKED && lockState != DEADLOCKED) {
            return false;
        }
        synchronized (cloud()) {
            attributes().addProperty("lockState", lockState);
            JsonObject entry = new JsonObject();
            entry.addProperty("time", Instant.now().getEpochSecond());
            entry.addProperty("lockState", lockState);
            entry.addProperty("by", by);
            if (user != null) {
                entry.addProperty("user", user);
            }
            log().add(entry);
            cloud().save();
        }
        JsonHttp.log("lock", mac() + " bolt " + (lockState == UNLOCKED ? "unlocked" : lockState == LOCKED ? "locked" : "deadlocked") + " by " + by);
        report();
        return true;
    }

    /** The same after the bolt's travel time, on the lock's own clock. */
    void moveLater(int lockState, String by, String user) {
        BOLT.schedule(() -> move(lockState, by, user), BOLT_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Keeps a new access code (the cloud's JSON names: friendlyName, accessCode, accessCodeLength,
     * schedule1/2, activationSecs, expirationSecs, disabled) under a new accesscodeId, as the
     * lock does: the first code sets the lock's code length. Null where the lock refuses it (a
     * code it holds already, or one of another length than its codes).
     */
    public JsonObject addCode(JsonObject code, String by) {
        synchronized (cloud()) {
            int length = attributes().has("accessCodeLength") ? attributes().get("accessCodeLength").getAsInt() : 0;
            if (code(code.get("accessCode").getAsLong()) != null || length > 0 && !codes().isEmpty()
                    && code.has("accessCodeLength") && code.get("accessCodeLength").getAsInt() != length) {
                return null;
            }
            JsonObject kept = code.deepCopy();
            if (!kept.has("accesscodeId") || kept.get("accesscodeId").getAsString().isEmpty()) {
                kept.addProperty("accesscodeId", CloudStandIn.newId());
            }
            codes().add(kept);
            if (codes().size() == 1 && kept.has("accessCodeLength")) {
                attributes().add("accessCodeLength", kept.get("accessCodeLength"));
            }
            cloud().save();
            JsonHttp.log("lock", mac() + " keeps access code " + kept.get("friendlyName") + " (by " + by + ")");
            report();
            return kept;
        }
    }

    /** Replaces the access code of that accesscodeId; false where the lock holds none such. */
    public boolean updateCode(JsonObject code) {
        synchronized (cloud()) {
            String id = code.get("accesscodeId").getAsString();
            for (int i = 0; i < codes().size(); i++) {
                if (id.equals(codes().get(i).getAsJsonObject().get("accesscodeId").getAsString())) {
                    codes().set(i, code.deepCopy());
                    cloud().save();
                    report();
                    return true;
                }
            }
            return false;
        }
    }

    /** Forgets the access code of that id, or every code where id is null; false where it held none such. */
    public boolean deleteCode(String id) {
        synchronized (cloud()) {
            boolean removed = false;
            for (int i = codes().size() - 1; i >= 0; i--) {
                if (id == null || id.equals(codes().get(i).getAsJsonObject().get("accesscodeId").getAsString())) {
                    codes().remove(i);
                    removed = true;
                }
            }
            if (codes().isEmpty()) {
                attributes().addProperty("accessCodeLength", 0);
            }
            cloud().save();
            report();
            return removed || id == null;
        }
    }

    /** The access code the lock holds with that value, or null. */
    public JsonObject code(long value) {
        for (com.google.gson.JsonElement c : codes()) {
            if (c.getAsJsonObject().get("accessCode").getAsLong() == value) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Only the newer locks (Selene) offer a deadbolt mode. */
    public boolean deadlocks() {
        return devicetypeId().startsWith("gsel") || devicetypeId().startsWith("ssel");
    }

    /**
     * An online lock on an account tells the cloud its state: the cloud keeps it in the device
     * record and publishes it.
     */
    void report() {
        JsonObject d;
        synchronized (cloud()) {
            d = deviceId() == null ? null : cloud().table("devices").get(deviceId());
            if (d == null || !online()) {
                return;
            }
            JsonObject a = d.getAsJsonObject("attributes");
            for (String k : attributes().keySet()) {
                a.add(k, attributes().get(k).deepCopy());
            }
            String now = Instant.now().toString();
            d.addProperty("connected", true);
            d.addProperty("lastUpdated", now);
            d.addProperty("connectivityUpdated", now);
            cloud().save();
        }
        cloud().publish(d);
    }

    // Wi-Fi: the networks in the air around it, and the one it joins (LockBle, category 6).

    /** Scans the air: the access points in range, with their signals (dBm), kept until the next scan. */
    void scanWifi() {
        JsonArray found = new JsonArray();
        new java.util.TreeSet<>(Air.accessPoints.keySet()).forEach(ssid -> {
            JsonObject n = new JsonObject();
            n.addProperty("ssid", ssid);
            n.addProperty("rssi", -50 - 7 * found.size());
            found.add(n);
        });
        synchronized (cloud()) {
            state.add("wifiScan", found);
            cloud().save();
        }
        JsonHttp.log("lock", mac() + " found " + found.size() + " Wi-Fi networks");
    }

    /**
     * Joins that network, which must be in the air with that password. A lock on an account in
     * Bluetooth mode then registers with the cloud by its factory's payload (the one the payload
     * service holds for its serial number): from then on its record is of the Wi-Fi type, online. The
     * status as the app reads it (BleGetJITRStatus.WifiCommissionStatus): 2 on the cloud, 3 no
     * such network, 4 the cloud refused it, 6 a wrong password.
     */
    void joinWifi(String ssid, String password, byte[] payload) {
        int status;
        synchronized (cloud()) {
            JsonObject factory = cloud().table("payloads").get(attributes().get("serialNumber").getAsString());
            JsonObject d = deviceId() == null ? null : cloud().table("devices").get(deviceId());
            if (!Air.accessPoints.containsKey(ssid)) {
                status = 3;
            } else if (!Air.accessPoints.get(ssid).equals(password)) {
                status = 6;
            } else if (d != null && (d.get("devicetypeId").getAsString().contains("wifi") || factory != null && payload != null
                    && java.util.Arrays.equals(Base64.getDecoder().decode(factory.get("data").getAsString()), payload))) {
                status = 2;
                state.addProperty("wifiNetwork", ssid);
                d.addProperty("devicetypeId", d.get("devicetypeId").getAsString().replace("ble", "wifi"));
            } else {
                status = 4;
            }
            state.addProperty("wifiStatus", status);
            cloud().save();
        }
        JsonHttp.log("lock", mac() + (status == 2 ? " joined " : " could not join ") + ssid + " (status " + status + ")");
        if (status == 2) {
            online(true);
        }
    }

    /** How its last join went (see {@link #joinWifi}); 2 for a Wi-Fi lock on the cloud, 0 before any. */
    public int wifiStatus() {
        return state.has("wifiStatus") ? state.get("wifiStatus").getAsInt() : online() ? 2 : 0;
    }

    /** The network it is on: the one it joined, else (a Wi-Fi lock set up before) the home network. */
    public String wifiNetwork() {
        return state.has("wifiNetwork") ? state.get("wifiNetwork").getAsString() : Air.homeNetwork();
    }

    /** The server authentication token the lock gives its owner (hex): CBOR [] and bstr(key). */
    String sat() {
        return "8050" + state.get("key").getAsString();
    }

    /** A client authorization token that the lock issues to a user (hex); it knows it from then on. */
    String cat(String user) {
        String cat = hex(LockBle.tag(unhex(state.get("key").getAsString()), user.getBytes(StandardCharsets.UTF_8)));
        if (!state.has("cats")) {
            state.add("cats", new JsonArray());
        }
        if (!state.getAsJsonArray("cats").contains(new JsonPrimitive(cat))) {
            state.getAsJsonArray("cats").add(cat);
        }
        return cat;
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
