/*
 * The cloud stand-in's calls for adding a lock (not part of the app): the new device record that
 * the app posts after commissioning a lock (POST devices), the device's association with an
 * entryway of a home (homes/{homeId}/devices/{deviceId}), the CAT* service (catstar/{deviceId})
 * and the factory's payload service (payload-service/devices). Each keeps what it is given and
 * answers from what it holds. A record whose MAC address is a Lock's is that lock's: the lock
 * reports to it from then on.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

import standin.JsonHttp.Err;

final class CommissionRoutes {

    private CommissionRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("POST", "cloud/devices", r -> {
            JsonObject d = r.json();
            String id = CloudStandIn.newId();
            d.addProperty("deviceId", id);
            d.addProperty("created", Instant.now().toString());
            JsonObject users = new JsonObject();
            users.addProperty(r.user(), "owner");
            d.add("_users", users);
            cloud.table("devices").put(id, d);
            JsonElement mac = d.has("attributes") ? d.getAsJsonObject("attributes").get("macAddress") : null;
            Lock lock = mac == null || mac.isJsonNull() ? null : Lock.of(mac.getAsString());
            if (lock != null && lock.commissioned() && lock.deviceId() == null) {
                lock.state.addProperty("deviceId", id);
                lock.report();
            }
            return CloudStandIn.withRole(d, r.user());
        });
        cloud.route("POST", "cloud/homes/{homeId}/devices/{deviceId}", r -> {
            cloud.device(r, r.param("deviceId"));
            JsonObject entryway = entryway(home(cloud, r), r.json().get("entrywayId").getAsString());
            entryway.addProperty("deviceId", r.param("deviceId"));
            JsonObject out = new JsonObject();
            out.addProperty("homeId", r.param("homeId"));
            out.add("entrywayId", entryway.get("entrywayId"));
            out.addProperty("deviceId", r.param("deviceId"));
            return out;
        });
        cloud.route("DELETE", "cloud/homes/{homeId}/devices/{deviceId}", r -> {
            home(cloud, r).getAsJsonArray("entryways").forEach(e -> {
                if (r.param("deviceId").equals(string(e.getAsJsonObject(), "deviceId"))) {
                    e.getAsJsonObject().remove("deviceId");
                }
            });
            return null;
        });
        cloud.route("PUT", "cloud/homes/{homeId}/entryways/{entrywayId}", r -> {
            JsonObject entryway = entryway(home(cloud, r), r.param("entrywayId"));
            JsonObject body = r.json();
            body.entrySet().forEach(kv -> entryway.add(kv.getKey(), kv.getValue()));
            JsonObject out = entryway.deepCopy();
            out.addProperty("homeId", r.param("homeId"));
            return out;
        });
        cloud.route("POST", "catstar-service/catstar/{deviceId}", r -> {
            JsonObject device = cloud.device(r, r.param("deviceId"));
            JsonObject c = r.json();
            c.add("CAT", device.getAsJsonObject("attributes").get("CAT"));
            cloud.table("catstar").put(r.param("deviceId"), c);
            return c;
        });
        cloud.route("GET", "payload-service/devices", r -> {
            JsonObject p = cloud.table("payloads").get(r.query.getOrDefault("physicalId", ""));
            if (p == null) {
                throw new Err(404, "NotFound", "No payload for " + r.query.get("physicalId"));
            }
            return p;
        });
    }

    /** A home of the signed-in user, else a 404. */
    private static JsonObject home(CloudStandIn cloud, CloudStandIn.Request r) throws Err {
        JsonObject h = cloud.table("homes").get(r.param("homeId"));
        if (h == null || !r.user().equals(string(h, "_owner"))) {
            throw new Err(404, "NotFound", "No home " + r.param("homeId"));
        }
        return h;
    }

    private static JsonObject entryway(JsonObject home, String entrywayId) throws Err {
        for (JsonElement e : home.getAsJsonArray("entryways")) {
            if (entrywayId.equals(string(e.getAsJsonObject(), "entrywayId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Err(404, "NotFound", "No entryway " + entrywayId);
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
