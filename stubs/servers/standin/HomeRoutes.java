/*
 * The cloud stand-in's calls for homes (not part of the app): homes with their entryways, the
 * locks placed in entryways (device association), home photos, and the banner images that
 * GET marketing/images names. A home is kept in table "homes" with "_owner" (the user's id); a
 * photo in table "images" with "_home"; a banner in table "banners" with "_image" (its picture,
 * Base64), served at the address its "bannersImageUrl" gives.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;

import standin.CloudStandIn.Request;
import standin.JsonHttp.Err;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.route("POST", "cloud/homes", r -> {
            JsonObject home = r.json();
            home.addProperty("homeId", CloudStandIn.newId());
            home.add("entryways", new JsonArray());
            home.addProperty("_owner", r.user());
            cloud.table("homes").put(home.get("homeId").getAsString(), home);
            return home;
        });
        cloud.route("GET", "cloud/homes/{homeId}", r -> home(cloud, r));
        cloud.route("PUT", "cloud/homes/{homeId}", r -> {
            JsonObject home = home(cloud, r);
            JsonObject sent = r.json();
            home.add("name", sent.get("name"));
            home.add("attributes", sent.get("attributes"));
            return home;
        });
        cloud.route("DELETE", "cloud/homes/{homeId}", r -> {
            home(cloud, r);
            cloud.table("homes").remove(r.param("homeId"));
            cloud.table("images").values().removeIf(i -> i.get("_home").getAsString().equals(r.param("homeId")));
            return null;
        });

        cloud.route("POST", "cloud/homes/{homeId}/entryways", r -> {
            JsonObject home = home(cloud, r);
            JsonArray created = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
                JsonObject entryway = e.getAsJsonObject();
                entryway.addProperty("entrywayId", CloudStandIn.newId());
                home.getAsJsonArray("entryways").add(entryway);
                created.add(entryway);
            }
            JsonObject out = new JsonObject();
            out.addProperty("homeId", r.param("homeId"));
            out.add("entryways", created);
            return out;
        });
        cloud.route("PUT", "cloud/homes/{homeId}/entryways/{entrywayId}", r -> {
            JsonObject entryway = entryway(home(cloud, r), r.param("entrywayId"));
            JsonObject sent = r.json();
            entryway.add("name", sent.get("name"));
            entryway.add("attributes", sent.get("attributes"));
            JsonObject out = entryway.deepCopy();
            out.addProperty("homeId", r.param("homeId"));
            return out;
        });
        cloud.route("DELETE", "cloud/homes/{homeId}/entryways/{entrywayId}", r -> {
            JsonObject home = home(cloud, r);
            home.getAsJsonArray("entryways").remove(entryway(home, r.param("entrywayId")));
            return null;
        });

        // A lock stands in one entryway at a time: placing it takes it out of any other.
        cloud.route("POST", "cloud/homes/{homeId}/devices/{deviceId}", r -> {
            cloud.device(r, r.param("deviceId"));
            JsonObject entryway = entryway(home(cloud, r), r.json().get("entrywayId").getAsString());
            takeOut(cloud, r.user(), r.param("deviceId"));
            entryway.addProperty("deviceId", r.param("deviceId"));
            JsonObject out = new JsonObject();
            out.add("entrywayId", entryway.get("entrywayId"));
            out.addProperty("deviceId", r.param("deviceId"));
            out.addProperty("homeId", r.param("homeId"));
            return out;
        });
        cloud.route("DELETE", "cloud/homes/{homeId}/devices/{deviceId}", r -> {
            for (JsonElement e : home(cloud, r).getAsJsonArray("entryways")) {
                if (r.param("deviceId").equals(deviceIn(e.getAsJsonObject()))) {
                    e.getAsJsonObject().remove("deviceId");
                    return null;
                }
            }
            throw new Err(404, "NotFound", "No device " + r.param("deviceId") + " in home " + r.param("homeId"));
        });

        cloud.route("POST", "cloud/homes/{homeId}/images", r -> {
            JsonObject home = home(cloud, r);
            JsonObject image = r.json();
            image.addProperty("imageId", CloudStandIn.newId());
            image.addProperty("_home", r.param("homeId"));
            cloud.table("images").put(image.get("imageId").getAsString(), image);
            home.add("imageId", image.get("imageId"));
            JsonObject out = new JsonObject();
            out.add("imageId", image.get("imageId"));
            return out;
        });
        cloud.route("GET", "cloud/homes/{homeId}/images/{imageId}", r -> image(cloud, r));
        cloud.route("PUT", "cloud/homes/{homeId}/images/{imageId}", r -> {
            image(cloud, r).add("imageBase64", r.json().get("imageBase64"));
            return null;
        });
        cloud.route("DELETE", "cloud/homes/{homeId}/images/{imageId}", r -> {
            image(cloud, r);
            cloud.table("images").remove(r.param("imageId"));
            home(cloud, r).remove("imageId");
            return null;
        });

        cloud.openRoute("GET", "cloud/marketing/banners/{file}", r -> {
            for (JsonObject banner : cloud.table("banners").values()) {
                if (banner.get("bannersImageUrl").getAsString().endsWith("/" + r.param("file"))) {
                    return Base64.getDecoder().decode(banner.get("_image").getAsString());
                }
            }
            throw new Err(404, "NotFound", "No banner image " + r.param("file"));
        });
    }

    /** The user's home of the call's {homeId}, else a 404. */
    private static JsonObject home(CloudStandIn cloud, Request r) throws Err {
        JsonObject home = cloud.table("homes").get(r.param("homeId"));
        if (home == null || !r.user().equals(home.get("_owner").getAsString())) {
            throw new Err(404, "NotFound", "No home " + r.param("homeId"));
        }
        return home;
    }

    private static JsonObject entryway(JsonObject home, String entrywayId) throws Err {
        for (JsonElement e : home.getAsJsonArray("entryways")) {
            if (entrywayId.equals(e.getAsJsonObject().get("entrywayId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new Err(404, "NotFound", "No entryway " + entrywayId);
    }

    private static String deviceIn(JsonObject entryway) {
        return entryway.has("deviceId") && !entryway.get("deviceId").isJsonNull() ? entryway.get("deviceId").getAsString() : null;
    }

    private static void takeOut(CloudStandIn cloud, String user, String deviceId) {
        for (JsonObject home : cloud.table("homes").values()) {
            if (user.equals(home.get("_owner").getAsString())) {
                home.getAsJsonArray("entryways").forEach(e -> {
                    if (deviceId.equals(deviceIn(e.getAsJsonObject()))) {
                        e.getAsJsonObject().remove("deviceId");
                    }
                });
            }
        }
    }

    /** The image of the call's {imageId} in the user's home {homeId}, else a 404. */
    private static JsonObject image(CloudStandIn cloud, Request r) throws Err {
        home(cloud, r);
        JsonObject image = cloud.table("images").get(r.param("imageId"));
        if (image == null || !image.get("_home").getAsString().equals(r.param("homeId"))) {
            throw new Err(404, "NotFound", "No image " + r.param("imageId"));
        }
        return image;
    }
}
