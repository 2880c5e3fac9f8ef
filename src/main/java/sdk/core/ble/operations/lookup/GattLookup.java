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
 * read from a JSON object whose string members map names to UUIDs; members that are objects
 * (a service and its characteristics) are read the same way.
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
        for (Entry<String, JsonElement> member : object.entrySet()) {
            JsonElement value = member.getValue();
            if (value.isJsonObject()) {
                read(value.getAsJsonObject());
            } else if (value.isJsonPrimitive()) {
                uuids.put(member.getKey(), UUID.fromString(value.getAsString()));
            }
        }
    }

    /** The UUID named so in the profile, or null. */
    public UUID getUUID(String name) {
        return uuids.get(name);
    }
}
