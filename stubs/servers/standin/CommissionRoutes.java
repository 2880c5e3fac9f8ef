/*
 * The cloud stand-in's calls for adding a lock (not part of the app): the new device record that
 * the app posts after commissioning a lock (POST devices), the CAT* service (catstar/{deviceId})
 * and the factory's payload service (payload-service/devices); HomeRoutes places the lock in an
 * entryway. Each keeps what it is given and answers from what it holds. A record whose MAC address is a Lock's is that lock's: the lock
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
}
