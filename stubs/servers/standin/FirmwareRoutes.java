/*
 * The firmware service, in the cloud stand-in (not part of the app): the firmware published for a
 * device type (GET firmware-service/firmware/{type}) and its file (GET
 * firmware-service/files/{type}/{version}). What it publishes comes from the setting
 * standin.firmware, "TYPE,VERSION,FILE" (";" between), kept in table "firmware". A lock told to
 * update (the command updatelockfirmware, with the file's URL) downloads the file and reports the
 * version it holds.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.JsonHttp.Err;

public final class FirmwareRoutes {

    private FirmwareRoutes() {
    }

    static void register(CloudStandIn cloud) {
        for (String f : System.getProperty("standin.firmware", "").split(";")) {
            String[] p = f.split(",");
            if (p.length == 3) {
                publish(cloud, p[0].trim(), p[1].trim(), p[2].trim());
            }
        }
        cloud.openRoute("GET", "firmware-service/firmware/{type}", r -> {
            JsonArray out = new JsonArray();
            cloud.table("firmware").values().stream()
                    .filter(f -> f.get("deviceType").getAsString().equals(r.param("type"))).forEach(out::add);
            return out;
        });
        cloud.openRoute("GET", "firmware-service/files/{type}/{version}", r -> {
            JsonObject f = cloud.table("firmware").get(r.param("type") + "/" + r.param("version"));
            try {
                return Files.readAllBytes(Path.of(f.get("_file").getAsString()));
            } catch (IOException | NullPointerException e) {
                throw new Err(404, "NotFound", "No firmware " + r.path);
            }
        });
    }

    /** Publishes the file as that version of the type's firmware. */
    public static void publish(CloudStandIn cloud, String type, String version, String file) {
        JsonObject f = new JsonObject();
        f.addProperty("deviceType", type);
        f.addProperty("name", type + " " + version);
        f.addProperty("version", version);
        f.addProperty("description", Path.of(file).getFileName().toString());
        f.addProperty("isPublic", true);
        f.addProperty("extendedVersion", "O");
        JsonObject self = new JsonObject();
        self.addProperty("rel", "self");
        self.addProperty("href", "http://127.0.0.1:" + Integer.getInteger("standin.cloud.port", 8080)
                + "/firmware-service/files/" + type + "/" + version);
        JsonArray links = new JsonArray();
        links.add(self);
        f.add("links", links);
        f.addProperty("_file", file);
        synchronized (cloud) {
            cloud.table("firmware").put(type + "/" + version, f);
            cloud.save();
        }
    }

    /**
     * The lock downloads the firmware at that URL (after the command's answer) and, once it holds
     * it, runs it: it reports the version that the service published the file as.
     */
    static void update(Lock lock, String url) {
        new Thread(() -> {
            try {
                HttpResponse<byte[]> file = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                        HttpResponse.BodyHandlers.ofByteArray());
                synchronized (StandIns.cloud) {
                    for (JsonObject f : StandIns.cloud.table("firmware").values()) {
                        if (file.statusCode() == 200 && f.getAsJsonArray("links").get(0).getAsJsonObject().get("href").getAsString().equals(url)) {
                            JsonHttp.log("lock", lock.mac() + " took " + file.body().length + " bytes of firmware " + f.get("version").getAsString());
                            lock.set("mainFirmwareVersion", f.get("version").getAsString());
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                JsonHttp.log("lock", lock.mac() + " could not download " + url + ": " + e);
            }
        }, "lock-firmware").start();
    }
}
