/*
 * The cloud stand-in's calls on locks (not part of the app): a change of a device record's
 * attributes (PUT devices/{id}, as the app locks and unlocks a Wi-Fi lock and saves its settings)
 * and the commands of LockCommandApi (POST devices/{id}/commands: changelockstate, pinglock). The
 * cloud hands each to the device's Lock while the lock is online; the lock carries it out and
 * reports its new state, which the cloud publishes. A lock that is offline never answers: a
 * command times out at the cloud (504).
 */
package standin;

import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import standin.JsonHttp.Err;

final class LockRoutes {

    private LockRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("PUT", "cloud/devices/{id}", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            JsonObject body = r.json();
            if (body.has("name") && !body.get("name").isJsonNull()) {
                d.add("name", body.get("name"));
            }
            Lock lock = Lock.ofDevice(d.get("deviceId").getAsString());
            boolean changed = body.has("name");
            JsonObject attributes = body.has("attributes") && body.get("attributes").isJsonObject() ? body.getAsJsonObject("attributes") : new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> a : attributes.entrySet()) {
                if (a.getValue().isJsonNull()) {
                    continue;
                }
                if (lock == null) {
                    d.getAsJsonObject("attributes").add(a.getKey(), a.getValue());
                    changed = true;
                } else if (lock.online() && a.getKey().equals("scheduleLock")) {
                    HistoryRoutes.schedule(lock, a.getValue());
                } else if (lock.online() && a.getKey().equals("lockState")) {
                    lock.moveLater(a.getValue().getAsInt(), "cloud", r.user());
                } else if (lock.online() && lock.refuses()) {
                    throw new Err(600, "LockFailure", "The lock refused the setting " + a.getKey());
                } else if (lock.online()) {
                    lock.set(a.getKey(), a.getValue());
                }
            }
            // The lock reports what it carried out; the cloud publishes what it changed itself.
            if (changed) {
                cloud.publish(d);
            }
            return CloudStandIn.withRole(d, r.user());
        });
        cloud.route("POST", "cloud/devices/{id}/commands", r -> {
            JsonObject d = cloud.device(r, r.param("id"));
            JsonObject command = r.json();
            Lock lock = Lock.ofDevice(d.get("deviceId").getAsString());
            if (lock == null || !lock.online()) {
                throw new Err(504, "GatewayTimeout", "The lock did not answer");
            }
            String name = command.get("name").getAsString();
            JsonObject answer = new JsonObject();
            if (name.equals("changelockstate")) {
                int state = command.getAsJsonObject("data").get("state").getAsInt();
                try {
                    Thread.sleep(Lock.BOLT_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (!lock.move(state, "cloud", r.user())) {
                    throw new Err(600, "LockFailure", "The lock refused the state " + state);
                }
                answer.add("result", CloudStandIn.withRole(d, r.user()));
            } else if (name.equals("updatelockfirmware")) {
                FirmwareRoutes.update(lock, command.getAsJsonObject("data").get("firmwareVersionURL").getAsString());
            } else if (!name.equals("pinglock")) {
                // Access-code commands (AccessRoutes); other names are unknown.
                JsonObject done = AccessRoutes.command(lock, name, command.getAsJsonObject("data"));
                if (done == null) {
                    throw new Err(400, "BadRequest", "No such command: " + name);
                }
                return done;
            }
            answer.addProperty("commandId", CloudStandIn.newId());
            return answer;
        });
    }

    /**
     * Another client of the lock's owner (a second phone, say) changes the lock's state through
     * the cloud, over HTTP, as the app does: PUT devices/{id} with the new lockState.
     */
    static int sendFromAnotherClient(Lock lock, int lockState) throws Exception {
        JsonObject d = StandIns.cloud.table("devices").get(lock.deviceId());
        String owner = d.getAsJsonObject("_users").keySet().iterator().next();
        String body = "{\"attributes\":{\"lockState\":\"" + lockState + "\"}}";
        HttpRequest put = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + Integer.getInteger("standin.cloud.port", 8080) + "/cloud/devices/" + lock.deviceId()))
                .header("Authorization", "Bearer " + StandIns.cognito.token(owner))
                .header("Content-Type", "application/json")
                .PUT(HttpRequest.BodyPublishers.ofString(body)).build();
        return HttpClient.newHttpClient().send(put, HttpResponse.BodyHandlers.ofString()).statusCode();
    }
}
