/*
 * Stand-ins for Google's Geocoding and Address Validation APIs (not part of the app): the app's
 * hidden base URLs SBLE9 and SBLEE point at the cloud stand-in's geocoding/ and
 * address-validation/ (StandIns), and the app sends no bearer token there. They answer from the
 * addresses that the setting places.file gives (the file that the Places stand-in in the app reads
 * too: a JSON array of places in the Geocoding API's result form). Each validation the app asks
 * for is kept in the table "addressValidations".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class AddressRoutes {
    private AddressRoutes() {
    }

    static void register(CloudStandIn cloud) {
        cloud.openRoute("GET", "geocoding/maps/api/geocode/json", r -> {
            String placeId = r.query.get("place_id");
            JsonArray results = new JsonArray();
            for (JsonObject place : places()) {
                if (place.get("place_id").getAsString().equals(placeId)) {
                    JsonObject result = place.deepCopy();
                    JsonObject viewport = new JsonObject();
                    viewport.add("northeast", place.getAsJsonObject("geometry").get("location"));
                    viewport.add("southwest", place.getAsJsonObject("geometry").get("location"));
                    result.getAsJsonObject("geometry").add("viewport", viewport);
                    results.add(result);
                }
            }
            JsonObject out = new JsonObject();
            out.add("results", results);
            out.addProperty("status", placeId == null ? "INVALID_REQUEST" : results.size() == 0 ? "ZERO_RESULTS" : "OK");
            return out;
        });
        cloud.openRoute("POST", "address-validation/v1:validateAddress", r -> {
            JsonArray lines = r.json().getAsJsonObject("address").getAsJsonArray("addressLines");
            List<String> sent = new ArrayList<>();
            lines.forEach(line -> sent.add(line.getAsString()));
            // The held place whose address begins with the lines sent (the app cuts what follows
            // the postal code); else the address comes back as it was sent, with no parts known.
            JsonObject found = null;
            for (JsonObject place : places()) {
                if (found == null && key(place.get("formatted_address").getAsString()).startsWith(key(String.join(", ", sent)))) {
                    found = place;
                }
            }
            JsonObject address = new JsonObject();
            address.addProperty("formattedAddress", found == null ? String.join(", ", sent) : found.get("formatted_address").getAsString());
            JsonArray components = new JsonArray();
            for (JsonElement part : found == null || !found.has("address_components") ? new JsonArray() : found.getAsJsonArray("address_components")) {
                JsonObject name = new JsonObject();
                name.addProperty("text", part.getAsJsonObject().get("long_name").getAsString());
                JsonObject component = new JsonObject();
                component.add("componentName", name);
                component.add("componentType", part.getAsJsonObject().getAsJsonArray("types").get(0));
                components.add(component);
            }
            address.add("addressComponents", components);
            String responseId = CloudStandIn.newId();
            JsonObject asked = new JsonObject();
            asked.add("addressLines", lines);
            asked.add("placeId", found == null ? null : found.get("place_id"));
            cloud.table("addressValidations").put(responseId, asked);
            JsonObject result = new JsonObject();
            result.add("address", address);
            JsonObject out = new JsonObject();
            out.addProperty("responseId", responseId);
            out.add("result", result);
            return out;
        });
    }

    /** The addresses that the setting places.file gives (none without it). */
    static List<JsonObject> places() {
        String path = System.getProperty("places.file");
        List<JsonObject> out = new ArrayList<>();
        try {
            if (path != null && new File(path).isFile()) {
                JsonParser.parseString(Files.readString(new File(path).toPath())).getAsJsonArray().forEach(p -> out.add(p.getAsJsonObject()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        return out;
    }

    /** An address as letters and digits alone, in lower case, to compare. */
    private static String key(String address) {
        return address.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
    }
}
