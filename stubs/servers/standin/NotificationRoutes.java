/*
 * The cloud stand-in's notification preferences (not part of the app): the push notifications a
 * user takes for a device (GET notifications?deviceId=, one preference a notification definition,
 * kept in table "notifications" by id), added (POST notifications?deviceId=: the battery-life and
 * door-position ones) and changed (PUT notifications/{id}). As the cloud does once a device is on
 * an account, the user holds a preference, off, for each of the device's lock events.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import standin.JsonHttp.Err;

final class NotificationRoutes {

    /** The lock events a device's user may take notifications of. */
    private static final String[] LOCK_EVENTS = {"onstatelocked", "onstateunlocked", "onstatedeadlocked",
            "onbatterylowstate", "onalarmstate", "onactalarmstate"};

    private NotificationRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("GET", "cloud/notifications", r -> {
            String deviceId = cloud.device(r, r.query.get("deviceId")).get("deviceId").getAsString();
            JsonArray out = new JsonArray();
            cloud.table("notifications").values().stream().filter(n -> mine(n, r, deviceId)).forEach(out::add);
            if (out.isEmpty()) {
                for (String event : LOCK_EVENTS) {
                    JsonObject n = new JsonObject();
                    n.addProperty("notificationDefinitionId", event);
                    n.addProperty("active", false);
                    out.add(add(cloud, r, deviceId, n));
                }
            }
            return out;
        });
        cloud.route("POST", "cloud/notifications", r ->
                add(cloud, r, cloud.device(r, r.query.get("deviceId")).get("deviceId").getAsString(), r.json()));
        cloud.route("PUT", "cloud/notifications/{id}", r -> {
            JsonObject n = cloud.table("notifications").get(r.param("id"));
            if (n == null || !r.user().equals(n.get("_user").getAsString())) {
                throw new Err(404, "NotFound", "No notification " + r.param("id"));
            }
            for (Map.Entry<String, com.google.gson.JsonElement> kv : r.json().entrySet()) {
                n.add(kv.getKey(), kv.getValue());
            }
            return n;
        });
    }

    private static boolean mine(JsonObject n, CloudStandIn.Request r, String deviceId) {
        return deviceId.equals(n.get("deviceId").getAsString()) && r.user().equals(n.get("_user").getAsString());
    }

    private static JsonObject add(CloudStandIn cloud, CloudStandIn.Request r, String deviceId, JsonObject n) {
        String id = CloudStandIn.newId();
        n.addProperty("notificationId", id);
        n.addProperty("deviceId", deviceId);
        n.addProperty("_user", r.user());
        cloud.table("notifications").put(id, n);
        return n;
    }
}
