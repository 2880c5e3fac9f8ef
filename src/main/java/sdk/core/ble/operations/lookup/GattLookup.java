package sdk.core.ble.operations.lookup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * A GATT profile: the UUID of each service and characteristic by its name (such as "RxData"),
 * read from a JSON profile whose "services" array holds objects with a "name" and a "uuid", each
 * with its characteristics in an array of the same objects.
 */
public class GattLookup {

    private final Map<String, UUID> uuids = new HashMap<>();

    private GattLookup() {
    }

    public static GattLookup getInstance(InputStream profile) {
        GattLookup lookup = new GattLookup();
        lookup.read(JsonParser.parseReader(new InputStreamReader(profile, StandardCharsets.UTF_8)).getAsJsonObject());
        return lookup;
    }

    private void read(JsonObject object) {
        if (object.has("name") && object.has("uuid")) {
            uuids.put(object.get("name").getAsString(), UUID.fromString(object.get("uuid").getAsString()));
        }
        for (Entry<String, JsonElement> member : object.entrySet()) {
            if (member.getValue().isJsonArray()) {
                for (JsonElement item : member.getValue().getAsJsonArray()) {
                    read(item.getAsJsonObject());
                }
            }
        }
    }

    /** The UUID named so in the profile, or null. */
    public UUID getUUID(String name) {
        return uuids.get(name);
    }
}
