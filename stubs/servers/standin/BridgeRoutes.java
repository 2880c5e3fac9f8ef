/*
 * The cloud stand-in's calls on Wi-Fi adapters (not part of the app): the factory payload that the
 * app fetches for a bridge (payload-service/devices), which the bridge hands back to join the
 * account that asked for it; the bridge firmware that the firmware service offers (the version that
 * the setting standin.bridge.firmware names, none by default); a bridge's rename (PUT devices/{id}), its commands (POST
 * devices/{id}/commands: linklock, unlinklock, pingbridge, fwupdatebridge, deletebridge), which reach the bridge
 * while it is online, and its removal (DELETE devices/{id}), which unlinks its locks. Calls on other
 * devices pass on to the next route of the path.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.JsonHttp.Err;

final class BridgeRoutes {

    private BridgeRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("GET", "payload-service/devices", r -> {
            if (!"br400".equalsIgnoreCase(r.query.get("deviceType"))) {
                return CloudStandIn.PASS;
            }
            JsonObject payload = new JsonObject();
            payload.addProperty("data", CloudStandIn.newId());
            payload.addProperty("_user", r.user());
            payload.addProperty("_deviceType", r.query.get("deviceType"));
            payload.addProperty("_physicalId", r.query.get("physicalId"));
            cloud.table("bridgePayloads").put(payload.get("data").getAsString(), payload);
            return payload;
        });
        cloud.openRoute("GET", "firmware-service/firmware/{type}", r -> {
            if (!r.param("type").equals("sensegateway")) {
                return CloudStandIn.PASS;
            }
            JsonArray out = new JsonArray();
            String version = firmwareOffered();
            if (!version.isEmpty()) {
                JsonObject link = new JsonObject();
                link.addProperty("rel", "self");
                link.addProperty("href", firmwareLocation(version));
                JsonObject f = new JsonObject();
                f.addProperty("name", "BR400 " + version);
                f.addProperty("version", version);
                f.addProperty("description", "");
                f.addProperty("isPublic", true);
                f.addProperty("deviceType", "br400");
                f.add("links", new JsonArray());
                f.getAsJsonArray("links").add(link);
                f.addProperty("extendedVersion", "O");
                out.add(f);
            }
            return out;
        });
        cloud.route("PUT", "cloud/devices/{id}", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            if (!isBridge(d)) {
                return CloudStandIn.PASS;
            }
            JsonObject body = r.json();
            if (body.has("name") && !body.get("name").isJsonNull()) {
                d.add("name", body.get("name"));
            }
            return CloudStandIn.withRole(d, r.user());
        });
        cloud.route("POST", "cloud/devices/{id}/commands", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            if (!isBridge(d)) {
                return CloudStandIn.PASS;
            }
            Bridge bridge = StandIns.bridge;
            if (!bridge.serial().equalsIgnoreCase(d.get("serialNumber").getAsString()) || !bridge.online()) {
                throw new Err(504, "GatewayTimeout", "The bridge did not answer");
            }
            JsonObject command = r.json();
            JsonObject data = command.has("data") ? command.getAsJsonObject("data") : new JsonObject();
            switch (command.get("name").getAsString()) {
                case "linklock": {
                    JsonObject lock = cloud.device(r, data.get("deviceId").getAsString());
                    if (!locksInRange().contains(mac(lock))) {
                        throw new Err(400, "BadRequest", "The bridge does not see the lock");
                    }
                    related(lock).add(ref(d));
                    related(d).add(ref(lock));
                    // the bridge carries the cloud's commands to the lock from now on
                    Lock.of(mac(lock)).online(true);
                    break;
                }
                case "unlinklock": {
                    JsonObject lock = cloud.device(r, data.get("deviceId").getAsString());
                    unlink(d, lock);
                    break;
                }
                case "deletebridge":
                    bridge.factoryReset();
                    break;
                case "pingbridge":
                    break;
                case "fwupdatebridge":
                    // it fetches the image, runs it and reports its version
                    d.getAsJsonObject("attributes").addProperty("mainFirmwareVersion", bridge.update(data.get("firmwareVersionURL").getAsString()));
                    cloud.publish(d);
                    break;
                default:
                    throw new Err(400, "BadRequest", "No such command: " + command.get("name").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("commandId", CloudStandIn.newId());
            return answer;
        });
        cloud.route("DELETE", "cloud/devices/{id}", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            if (!isBridge(d)) {
                return CloudStandIn.PASS;
            }
            for (JsonElement lock : related(d).deepCopy()) {
                JsonObject l = cloud.table("devices").get(lock.getAsJsonObject().get("deviceId").getAsString());
                if (l != null) {
                    unlink(d, l);
                }
            }
            cloud.table("devices").remove(r.param("id"));
            return null;
        });
    }

    /**
     * The bridge hands the cloud the factory payload that the app fetched for it: a payload issued
     * for this bridge makes it a device of the account that asked for the payload.
     */
    static boolean commission(CloudStandIn cloud, Bridge bridge, String payloadId, String firmware) {
        synchronized (cloud) {
            JsonObject payload = cloud.table("bridgePayloads").remove(payloadId);
            if (payload == null || !bridge.serial().equalsIgnoreCase(payload.get("_physicalId").getAsString())) {
                return false;
            }
            String user = payload.get("_user").getAsString();
            JsonObject d = record(cloud, bridge);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("deviceId", CloudStandIn.newId());
                d.addProperty("devicetypeId", "br400");
                d.addProperty("serialNumber", bridge.serial());
                d.addProperty("physicalId", bridge.serial());
                d.addProperty("modelName", "BR400");
                d.addProperty("name", "");
                d.addProperty("_archetype", "bridge");
                d.add("relatedDevices", new JsonArray());
                d.add("_users", new JsonObject());
                cloud.table("devices").put(d.get("deviceId").getAsString(), d);
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("mainFirmwareVersion", firmware);
            attributes.addProperty("bleFirmwareVersion", "1.0");
            attributes.addProperty("manufacturerName", "Telmetia");
            d.add("attributes", attributes);
            d.getAsJsonObject("_users").addProperty(user, "owner");
            JsonObject u = cloud.table("users").get(user);
            JsonObject lockUser = new JsonObject();
            lockUser.addProperty("identityId", user);
            lockUser.addProperty("role", "owner");
            lockUser.addProperty("friendlyName", u == null || !u.has("friendlyName") ? "" : u.get("friendlyName").getAsString());
            JsonArray users = new JsonArray();
            users.add(lockUser);
            d.add("users", users);
            cloud.save();
            JsonHttp.log("cloud", "bridge " + bridge.serial() + " added for " + user);
            return true;
        }
    }

    /** The cloud's record of that bridge, or null. */
    static JsonObject record(CloudStandIn cloud, Bridge bridge) {
        return cloud.table("devices").values().stream()
                .filter(x -> isBridge(x) && bridge.serial().equalsIgnoreCase(x.get("serialNumber").getAsString()))
                .findFirst().orElse(null);
    }

    /** The newer firmware for bridges that the firmware service offers (setting standin.bridge.firmware), or "". */
    static String firmwareOffered() {
        return System.getProperty("standin.bridge.firmware", "");
    }

    /** Where the firmware service keeps a bridge firmware image. */
    static String firmwareLocation(String version) {
        return "http://127.0.0.1:" + Integer.getInteger("standin.cloud.port", 8080) + "/files/br400_" + version + ".bin";
    }

    /** The locks that the bridge sees over Bluetooth (the lock stand-ins): their MAC addresses. */
    static List<String> locksInRange() {
        List<String> out = new ArrayList<>();
        Lock.all().forEach(l -> out.add(l.mac()));
        return out;
    }

    private static void unlink(JsonObject bridge, JsonObject lock) {
        related(lock).remove(ref(bridge));
        related(bridge).remove(ref(lock));
        Lock l = Lock.ofDevice(lock.get("deviceId").getAsString());
        if (l != null && !l.devicetypeId().contains("wifi")) {
            l.online(false);
        }
    }

    private static boolean isBridge(JsonObject d) {
        return d.has("devicetypeId") && "br400".equals(d.get("devicetypeId").getAsString());
    }

    private static String mac(JsonObject d) {
        return d.has("attributes") && d.getAsJsonObject("attributes").has("macAddress")
                ? d.getAsJsonObject("attributes").get("macAddress").getAsString() : "";
    }

    private static JsonArray related(JsonObject d) {
        if (!d.has("relatedDevices") || !d.get("relatedDevices").isJsonArray()) {
            d.add("relatedDevices", new JsonArray());
        }
        return d.getAsJsonArray("relatedDevices");
    }

    private static JsonObject ref(JsonObject d) {
        JsonObject ref = new JsonObject();
        ref.add("deviceId", d.get("deviceId"));
        return ref;
    }
}
