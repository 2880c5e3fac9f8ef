/*
 * Stand-in for the Wi-Fi adapter (the bridge: a device, not part of the app). Plugged in, it opens
 * its own access point (BR400-<serial>, open) in the air; its local HTTP API
 * (api/bridge/commission/retrofit_api/BridgeApi) answers on loopback at the address that the app's
 * setting precommissioned_bridge_url names (standin.bridge.port, 8082) and, once it has joined a
 * network, at the address that it announces over mDNS on that network (standin.bridge.host,
 * 127.0.0.2, port 80, as the app reaches a discovered bridge). It decrypts the network and password
 * that the app sends with the PIN on its label, and joins that network when it is in the air with
 * that password; it hands the factory payload to the cloud stand-in, which adds it to the account
 * that asked for the payload; it sees over Bluetooth the locks that the cloud holds. What it holds
 * is kept in bridge.json. Settings: standin.bridge.serial, standin.bridge.pin.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Bridge {

    static final class State {
        String serial;
        String pin;
        String firmware = "1.2.0";
        boolean pluggedIn = true;
        /** The network it was given, and joined when it could. */
        String network;
        String password;
        boolean joined;
        String status = "not commissioned";
    }

    private final File file;
    private final String host;
    /** What it holds is changed under the cloud's lock, as it and the cloud call each other. */
    private final CloudStandIn cloud;
    private State state;

    Bridge(File file, int port, String host, CloudStandIn cloud) throws IOException {
        this.file = file;
        this.host = host;
        this.cloud = cloud;
        this.state = JsonHttp.load(file, State.class);
        if (state.serial == null) {
            state.serial = System.getProperty("standin.bridge.serial", "00A1B2C3");
            state.pin = System.getProperty("standin.bridge.pin", "5Xk2Rq9T");
        }
        for (InetSocketAddress at : new InetSocketAddress[]{new InetSocketAddress("127.0.0.1", port), new InetSocketAddress(host, 80)}) {
            HttpServer server = HttpServer.create(at, 0);
            server.createContext("/", this::handle);
            server.start();
        }
        air();
        JsonHttp.log("bridge", ssid() + " (PIN " + state.pin + ") on http://127.0.0.1:" + port + "/ and, on its network, http://" + host + "/");
    }

    void reset() {
        synchronized (cloud) {
            String serial = state.serial;
            String pin = state.pin;
            state = new State();
            state.serial = serial;
            state.pin = pin;
            air();
        }
    }

    public String ssid() {
        return "BR400-" + state.serial;
    }

    public String serial() {
        return state.serial;
    }

    /** Plugs it in (its access point opens, and it rejoins its network) or pulls its plug. */
    public void plug(boolean in) {
        synchronized (cloud) {
            state.pluggedIn = in;
            air();
        }
    }

    /** The network it has joined, or null. */
    public String network() {
        synchronized (cloud) {
            return state.joined ? state.network : null;
        }
    }

    public boolean online() {
        synchronized (cloud) {
            return state.pluggedIn && state.joined;
        }
    }

    /** A factory reset: it forgets its network and its commissioning. */
    void factoryReset() {
        synchronized (cloud) {
            state.network = null;
            state.password = null;
            state.joined = false;
            state.status = "not commissioned";
            air();
        }
    }

    /** It fetches the image at the location it is given and runs the version that it holds; its version. */
    String update(String url) throws JsonHttp.Err {
        synchronized (cloud) {
            String version = BridgeRoutes.firmwareOffered();
            if (version.isEmpty() || !url.equals(BridgeRoutes.firmwareLocation(version))) {
                throw new JsonHttp.Err(404, "NotFound", "No firmware at " + url);
            }
            state.firmware = version;
            JsonHttp.log("bridge", "firmware " + version);
            air();
            return version;
        }
    }

    /**
     * As if its owner had set it up earlier: on the phone's network, and a device of that account
     * (through the factory payload, as a set-up hands it on) with that name. Its device id.
     */
    public String placeOn(String email, String name) {
        synchronized (cloud) {
            state.network = Air.phoneNetwork();
            state.password = Air.accessPoints.get(state.network);
            state.joined = true;
            state.status = "completed";
            air();
            JsonObject payload = new JsonObject();
            payload.addProperty("data", CloudStandIn.newId());
            payload.addProperty("_user", StandIns.cognito.sub(email));
            payload.addProperty("_physicalId", state.serial);
            cloud.table("bridgePayloads").put(payload.get("data").getAsString(), payload);
            BridgeRoutes.commission(cloud, this, payload.get("data").getAsString(), state.firmware);
            JsonObject d = BridgeRoutes.record(cloud, this);
            d.addProperty("name", name);
            cloud.save();
            return d.get("deviceId").getAsString();
        }
    }

    /** Its access point and its mDNS service, as it is plugged in and on a network. */
    private void air() {
        if (state.pluggedIn) {
            Air.accessPoints.put(ssid(), "");
        } else {
            Air.accessPoints.remove(ssid());
        }
        if (state.pluggedIn && state.joined) {
            Air.services.put(this, new Air.Service(state.network, ssid(), "_http._tcp.", host, 80));
        } else {
            Air.services.remove(this);
        }
        JsonHttp.save(file, state);
    }

    private JsonObject info() {
        JsonObject info = new JsonObject();
        info.addProperty("type", "br400");
        info.addProperty("uptime", "0");
        info.addProperty("firmware_version", state.firmware);
        info.addProperty("status", state.status);
        info.addProperty("serial_number", state.serial);
        info.addProperty("hardware_version", "1.0");
        return info;
    }

    private Object answer(String method, String path, byte[] body) throws JsonHttp.Err {
        synchronized (cloud) {
            return answerHeld(method, path, body);
        }
    }

    private Object answerHeld(String method, String path, byte[] body) throws JsonHttp.Err {
        if (!state.pluggedIn) {
            throw new JsonHttp.Err(503, "Unplugged", "unplugged");
        }
        switch (method + " " + path) {
            case "GET v1/prov/networks": {
                JsonArray points = new JsonArray();
                Air.accessPoints.keySet().stream().filter(ssid -> !ssid.equals(ssid())).forEach(ssid -> {
                    JsonObject p = new JsonObject();
                    p.addProperty("ssid", ssid);
                    p.addProperty("rssi", -55);
                    points.add(p);
                });
                JsonObject out = new JsonObject();
                out.add("access_points", points);
                return out;
            }
            case "POST v2/prov/registration": {
                JsonObject given = decrypt(body);
                state.network = given.get("ssid").getAsString();
                state.password = given.get("password").getAsString();
                state.joined = state.password.equals(Air.accessPoints.get(state.network));
                JsonHttp.log("bridge", (state.joined ? "joined " : "cannot join ") + state.network);
                air();
                return null;
            }
            case "GET bridge/info":
            case "GET bridge/v1/commission/status":
                return info();
            case "POST bridge/v2/commission/start": {
                String payload = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("data").getAsString();
                state.status = BridgeRoutes.commission(cloud, this, payload, state.firmware) ? "completed" : "rejected";
                air();
                return null;
            }
            case "POST bridge/update_mcu":
                update(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().get("url").getAsString());
                return null;
            case "GET bridge/ble/scan": {
                JsonArray scan = new JsonArray();
                BridgeRoutes.locksInRange().forEach(mac -> {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", mac);
                    d.addProperty("rssi", "-60");
                    scan.add(d);
                });
                JsonObject out = new JsonObject();
                out.add("scan_list", scan);
                return out;
            }
            default:
                throw new JsonHttp.Err(404, "NotFound", "No such call: " + method + " /" + path);
        }
    }

    /** The network and password that the app encrypted with the PIN on the label (AES-256, zero IV). */
    private JsonObject decrypt(byte[] body) throws JsonHttp.Err {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest((state.pin + "|" + state.serial).getBytes(StandardCharsets.UTF_8));
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            byte[] plain = aes.doFinal(body);
            // the padded nonce first, then the JSON, padded with zeros
            int end = plain.length;
            while (end > 16 && plain[end - 1] == 0) {
                end--;
            }
            return JsonParser.parseString(new String(Arrays.copyOfRange(plain, 16, end), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new JsonHttp.Err(400, "BadRequest", "cannot read the payload with this bridge's PIN");
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        int status;
        String out;
        try {
            Object answer = answer(ex.getRequestMethod(), path, body);
            status = 200;
            out = answer == null ? null : answer.toString();
        } catch (JsonHttp.Err e) {
            status = e.status;
            out = "{\"message\":\"" + e.getMessage() + "\"}";
        }
        JsonHttp.log("bridge", ex.getRequestMethod() + " /" + path + " -> " + status);
        JsonHttp.send(ex, status, "application/json", out);
    }
}
